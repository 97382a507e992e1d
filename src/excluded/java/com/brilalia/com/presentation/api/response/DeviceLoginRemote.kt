/*
 * Holds the login response fields, all nullable; generateAdapter = true makes Moshi use
 * DeviceLoginRemoteJsonAdapter, and the @Json names map the wire keys.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLoginRemote(
    @Json(name = "authentication_token")
    var authenticationToken: String?,
    @Json(name = "authentication_token_expires_in")
    var authenticationTokenExpiresIn: Int?,
    @Json(name = "challenge-response")
    var challengeResponse: String?,
    @Json(name = "code")
    var code: Int?,
)
