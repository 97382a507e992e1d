/*
 * Holds an optional access token, defaulting to null, under the JSON key access_token.
 */
package com.android.app.datasource.api.remote.response.auth.authprovider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthProviderRequest(
    @Json(name = "access_token")
    val accessToken: String? = null
)
