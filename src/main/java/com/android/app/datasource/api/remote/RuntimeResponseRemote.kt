/*
 * Response body whose only mapped key is error, which stays null when the key is absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuntimeResponseRemote(
    @Json(name = "error")
    var error: RuntimeErrorRemote? = null,
)
