/*
 * Holds the refresh token that Moshi reads and writes as the JSON field refresh_token.
 */
package com.android.app.datasource.api.remote.response.auth.refreshtoken

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token") val refreshToken: String,
)
