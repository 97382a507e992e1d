/*
 * Gson model of a token response, with each snake_case property mapped to the JSON key of the same
 * name.
 */
package com.dorvonix.architecture.network.bean.auth.authprovider

import com.google.gson.annotations.SerializedName

/**
 * created and updated stay raw strings, and no date parsing happens here.
 */
data class AuthProviderResponse(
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
