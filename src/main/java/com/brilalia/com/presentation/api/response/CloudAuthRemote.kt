/*
 * Models the token response: the access token, refresh token and token type must be present, while
 * created, expires_in and updated may be null or missing.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudAuthRemote(
    @Json(name = "access_token") val access_token: String,
    @Json(name = "created") val created: String?,
    @Json(name = "expires_in") val expires_in: Int?,
    @Json(name = "refresh_token") val refresh_token: String,
    @Json(name = "token_type") val token_type: String,
    @Json(name = "updated") val updated: String?
)
