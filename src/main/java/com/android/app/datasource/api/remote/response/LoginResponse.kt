/*
 * Holds a login reply: an authentication token, its expiry, a challenge response and a code, all
 * nullable and null when absent.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "authentication_token") var authenticationToken: String? = null,
    @Json(name = "authentication_token_expires_in") var authenticationTokenExpiresIn: Int? = null,
    @Json(name = "challenge-response") var challengeResponse: String? = null,
    @Json(name = "code") var code: Int? = null
)
