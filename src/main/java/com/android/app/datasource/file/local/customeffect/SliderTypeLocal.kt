/*
 * Lists the slider kinds, each read from or written as the lowercase JSON string in its @Json
 * name.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json

enum class SliderTypeLocal {
    @Json(name = "hue")
    HUE,

    @Json(name = "brightness")
    BRIGHTNESS,

    @Json(name = "sat_and_bright")
    SAT_AND_BRIGHT,

    @Json(name = "aww")
    AWW,

    @Json(name = "rgbw")
    RGBW
}
