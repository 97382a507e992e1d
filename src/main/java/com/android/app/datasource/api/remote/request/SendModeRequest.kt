/*
 * Carries an optional send mode string, serialized under the lowercase JSON key sendmode.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendModeRequest(
    @Json(name = "sendmode")
    var sendMode: String? = null
)
