/*
 * Moshi-mapped music configuration for a device: eight nullable integers, each read from the
 * snake_case JSON key in its annotation and left null when that key is absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only code is a var, so it alone can be reassigned after parsing.
 */
@JsonClass(generateAdapter = true)
data class DeviceMusicConfigRemote(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "auto_mood_mode") val autoMoodMode: Int? = null,
    @Json(name = "mood_index") val moodIndex: Int? = null,
    @Json(name = "effect_index") val effectIndex: Int? = null,
    @Json(name = "moods_number") val moodsNumber: Int? = null,
    @Json(name = "led_mode") val ledMode: Int? = null,
    @Json(name = "skip_off") val skipOff: Int? = null,
    @Json(name = "keep_index") val keepIndex: Int? = null,
)
