/*
 * Holds an optional username and password, each defaulting to null, under JSON keys of the same
 * names.
 */
package com.android.app.datasource.api.remote.response.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequest(
    @Json(name = "username") val username: String? = null,
    @Json(name = "password") val password: String? = null
)
