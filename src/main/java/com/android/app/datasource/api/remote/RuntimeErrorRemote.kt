/*
 * An error entry with an optional numeric code and description, both null by default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuntimeErrorRemote(
    @Json(name = "code")
    var code: Int? = null,
    @Json(name = "description")
    var description: String? = null,
)
