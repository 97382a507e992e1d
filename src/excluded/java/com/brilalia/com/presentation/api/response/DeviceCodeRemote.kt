/*
 * Holds an optional integer code, which defaults to null.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceCodeRemote(
    @Json(name = "code")
    var code : Int? 	= null
)
