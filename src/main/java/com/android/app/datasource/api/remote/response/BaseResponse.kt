/*
 * Holds the reply's integer "code", which is null when the key is absent.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse(
    @Json(name = "code")
    var code: Int? = null
)
