/*
 * Holds one feature entry from JSON, where every property is nullable, so an absent or null key
 * gives null rather than an error.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureRemote(
    @Json(name = "name") val name: String?,
    @Json(name = "disabled") val disabled: Boolean?,
    @Json(name = "value") val value: String?,
    @Json(name = "users") val users: List<Int>?
)
