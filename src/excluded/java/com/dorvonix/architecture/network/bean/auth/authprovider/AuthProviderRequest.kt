/*
 * Gson request body that sends an access token under the JSON key access_token.
 */
package com.dorvonix.architecture.network.bean.auth.authprovider

import com.google.gson.annotations.SerializedName

data class AuthProviderRequest(
        @SerializedName("access_token")
        val accessToken: String
)
