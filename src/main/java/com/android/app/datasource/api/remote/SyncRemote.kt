/*
 * Carries one sync record between JSON and Kotlin, mapping snake_case keys to properties and
 * defaulting any that are absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncRemote(
    @Json(name = "master_id") val masterId: String? = null,
    @Json(name = "slave_id") val slaveId: String? = null,
    @Json(name = "mode") val mode: String = "",
    @Json(name = "compat_mode") val compatMode: Int = 0
)
