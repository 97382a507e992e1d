/*
 * Holds the refresh token sent under the JSON key refresh_token.
 */
package com.brilalia.com.presentation.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token") val refreshToken: String
)
