/*
 * Holds a palette for JSON storage: an optional list of colors and a required LED profile.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.Led
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectPaletteLocal(
    @Json(name = "colors") var colors: List<EffectColorLocal>?,
    @Json(name = "led_profile") var ledProfile: Led.Profile
)
