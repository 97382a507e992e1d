/*
 * Gson-mapped token response whose properties mirror snake_case JSON keys one to one; created and
 * updated stay raw strings and expires_in is an Int.
 */
package com.dorvonix.architecture.network.bean.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token")
    val access_token: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("expires_in")
    val expires_in: Int,
    @SerializedName("refresh_token")
    val refresh_token: String,
    @SerializedName("token_type")
    val token_type: String,
    @SerializedName("updated")
    val updated: String
)
