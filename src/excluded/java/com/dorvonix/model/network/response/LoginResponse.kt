/*
 * Gson-mapped login reply holding an authentication token, its expiry, a challenge-response string
 * and a code.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent keys leave nulls.
 */
data class LoginResponse(
    @SerializedName("authentication_token") var authenticationToken: String?,
    @SerializedName("authentication_token_expires_in") var authenticationTokenExpiresIn: Int?,
    @SerializedName("challenge-response") var challengeResponse: String?,
    @SerializedName("code") var code: Int?
)
