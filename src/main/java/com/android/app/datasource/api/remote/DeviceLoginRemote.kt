/*
 * Holds a device login result: an authentication token, its expiry value, a challenge response and
 * a code. The fields are all nullable and have no defaults, so every constructor call passes all
 * four.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLoginRemote(
    @Json(name = "authentication_token") var authenticationToken: String?,
    @Json(name = "authentication_token_expires_in") var authenticationTokenExpiresIn: Int?,
    @Json(name = "challenge-response") var challengeResponse: String?,
    @Json(name = "code") var code: Int?
)
