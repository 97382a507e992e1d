/*
 * Holds required action and email strings plus optional meta text that defaults to null, each
 * under a JSON key of the same name.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserActionRequest(

    @Json(name = "action")
    val action: String,

    @Json(name = "email")
    val email: String,

    @Json(name = "meta")
    val meta: String? = null
)
