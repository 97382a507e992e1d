/*
 * Holds an account link's mode and status as nullable strings read from JSON.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountLinkRemote(
    @Json(name = "mode")
    val mode: String? = null,
    @Json(name = "status")
    val status: String? = null,
)
