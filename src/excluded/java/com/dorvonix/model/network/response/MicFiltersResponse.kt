/*
 * Gson-mapped reply with microphone filter settings and a status code. Callers read micFilters to
 * turn it into the domain MicFilters model rather than using the raw fields.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.MicFilters

data class MicFiltersResponse(
    @SerializedName("filters") var filters: List<String>? = null,
    @SerializedName("brightness_depth") var brightnessDepth: Int? = null,
    @SerializedName("hue_depth") var hueDepth: Int? = null,
    @SerializedName("saturation_depth") var saturationDepth: Int? = null,
    @SerializedName("silence_threshold") var silenceThreshold: Int? = null,
    @SerializedName("active_range") var activeRange: Int? = null,
    @SerializedName("code") var code: Int?
) {
    /**
     * Built anew on every read from the current field values. It passes every setting except code,
     * and null fields stay null.
     */
    val micFilters: MicFilters
        get() = MicFilters(
            filters = filters,
            brightnessDepth = brightnessDepth,
            hueDepth = hueDepth,
            saturationDepth = saturationDepth,
            silenceThreshold = silenceThreshold,
            activeRange = activeRange
        )
}
