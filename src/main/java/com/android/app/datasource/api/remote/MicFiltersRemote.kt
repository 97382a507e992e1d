/*
 * Holds microphone filter settings read from JSON: a list of filter names and five integer
 * settings, each nullable and null when its key is absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicFiltersRemote(
    @Json(name = "filters") var filters: List<String>? = null,
    @Json(name = "brightness_depth") var brightnessDepth: Int? = null,
    @Json(name = "hue_depth") var hueDepth: Int? = null,
    @Json(name = "saturation_depth") var saturationDepth: Int? = null,
    @Json(name = "silence_threshold") var silenceThreshold: Int? = null,
    @Json(name = "active_range") var activeRange: Int? = null,
)
