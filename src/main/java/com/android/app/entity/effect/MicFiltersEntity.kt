/*
 * Holds mutable, serializable microphone filter settings: a list of filter names plus optional
 * integer depths, a silence threshold and an active range. allFilterSupported checks the filter
 * list against an LED profile.
 */
package com.android.app.entity.effect

import com.android.app.entity.Filters
import com.android.app.entity.Led
import java.io.Serializable

data class MicFiltersEntity(
    var filters: List<String>? = null,
    var brightnessDepth: Int? = null,
    var hueDepth: Int? = null,
    var saturationDepth: Int? = null,
    var silenceThreshold: Int? = null,
    var activeRange: Int? = null
) : Serializable {

    /**
     * RGB and RGBW accept any list, and profiles other than the four listed always get false.
     */
    fun allFilterSupported(ledProfile: Led.Profile): Boolean {
        return when (ledProfile) {
            Led.Profile.RGB  -> true
            Led.Profile.RGBW -> true
            // A null filters list makes `none` yield null, and `== true` turns that into false,
            // while an empty list passes. For RBW and AWW, any hue rotation, hue colour or
            // saturation entry fails the check.
            Led.Profile.RBW  -> filters?.none { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value } == true
            Led.Profile.AWW  -> filters?.none { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value } == true
            else             -> false
        }
    }

}
