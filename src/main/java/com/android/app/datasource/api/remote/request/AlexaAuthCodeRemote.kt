/*
 * Moshi-mapped request body holding an authorization code, a redirect URI and a refresh token,
 * each optional and null by default.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlexaAuthCodeRemote(
    @Json(name = "serviceAuthCode") val serviceAuthCode: String? = null,
    @Json(name = "redirectUri") val redirectUri: String? = null,
    @Json(name = "refreshToken") val refreshToken: String? = null,
)
