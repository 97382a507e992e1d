/*
 * Wraps one required refresh token string, sent under the JSON key refresh_token.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(

    @Json(name = "refresh_token")
    val refreshToken: String
)
