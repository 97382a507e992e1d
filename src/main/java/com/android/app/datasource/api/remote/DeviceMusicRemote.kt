/*
 * Moshi-mapped music state of a device: flags, a driver-set number and a mood index as nullable
 * Ints, and mode and driver names as nullable Strings, all mutable and null when their key is
 * missing.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMusicRemote(
    @Json(name = "enabled") var enabled: Int? = null,
    @Json(name = "active") var active: Int? = null,
    @Json(name = "mode") var mode: String? = null,
    @Json(name = "auto_mode") var autoMode: String? = null,
    @Json(name = "current_driver") var currentDriver: String? = null,
    @Json(name = "current_driverset") var currentDriverset: Int? = null,
    @Json(name = "mood_index") var moodIndex: Int? = null
)
