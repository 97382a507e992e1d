/*
 * Carries optional action and unique id strings, both null by default, under JSON keys action and
 * unique_id.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetCurrentMusicDriverRequest(
    @Json(name = "action")
    var action: String? = null,
    @Json(name = "unique_id")
    var uniqueId: String? = null
)
