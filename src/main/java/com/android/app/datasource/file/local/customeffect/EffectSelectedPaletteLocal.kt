/*
 * Pairs an LED profile with a palette index; both are required and non-null in JSON.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.Led
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSelectedPaletteLocal(
    @Json(name = "led_profile")
    var ledProfile: Led.Profile,

    @Json(name = "index")
    var index: Int
)
