/*
 * Holds microphone filter names plus depth, threshold and range settings, mapped for Gson and
 * Moshi and also java.io.Serializable. The two allFilterSupported overloads answer the same
 * question for a profile given either as a string or as Led.LedColorSpace. The rgb and rgbw
 * profiles accept every filter, while rbw and aww reject any hue-rotation, hue-color or saturation
 * filter. toJson turns the object into an org.json JSONObject by way of Gson.
 */
package com.dorvonix.model

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.dorvonix.extension.Filters
import com.dorvonix.extension.MappingUtils
import org.json.JSONObject
import java.io.Serializable

/**
 * Model for microphone filters
 */
@JsonClass(generateAdapter = true)
data class MicFilters(@SerializedName("filters") var filters: List<String?>? = null,
                      @SerializedName("brightness_depth") var brightnessDepth: Int? = null,
                      @SerializedName("hue_depth") var hueDepth: Int? = null,
                      @SerializedName("saturation_depth") var saturationDepth: Int? = null,
                      @SerializedName("silence_threshold") var silenceThreshold: Int? = null,
                      @SerializedName("active_range") var activeRange: Int? = null) : Serializable {
    /**
     * Check if all filters are supported by given LED profile
     *
     * @param ledProfile LED profile string representation according to device LED layout (aww, rbw, rgb, rgbw)
     * @return true if all filters are supported by given LED profile
     */
    fun allFilterSupported(ledProfile: String): Boolean {
        // Matching is exact and case-sensitive. For rbw and aww, a null filters list makes the
        // safe-call chain yield null, and null == 0 is false, while an empty list gives true.
        // Example: filters holding only the HUE_ROT value under rbw filter down to size 1, so the
        // result is false.
        when (ledProfile) {
            "rgb", "rgbw" -> return true
            "rbw" -> return filters
                    ?.filter { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value }
                    ?.size == 0
            "aww" -> return filters
                    ?.filter { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value }
                    ?.size == 0
        }
        // Reached only for profile strings other than the four listed, which are reported as
        // unsupported.
        return false
    }

    /**
     * Mirrors the string overload branch for branch, including the false result when filters is
     * null under RBW or AWW.
     */
    fun allFilterSupported(ledColorSpace: Led.LedColorSpace): Boolean {
        when (ledColorSpace) {
            Led.LedColorSpace.RGB, Led.LedColorSpace.RGBW -> return true
            Led.LedColorSpace.RBW -> return filters
                    ?.filter { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value }
                    ?.size == 0
            Led.LedColorSpace.AWW -> return filters
                    ?.filter { it == Filters.HUE_ROT.value || it == Filters.HUE_COL.value || it == Filters.SATURATION.value }
                    ?.size == 0
        }
        // Reached for any LedColorSpace constant not named in the when.
        return false
    }

    fun toJson(): JSONObject {
        // Key names follow the SerializedName annotations, and which fields appear depends on how
        // the shared MappingUtils.gson instance is configured.
        val data = MappingUtils.gson.toJson(this)
        val parser = JsonParser()
        val element = parser.parse(data).asJsonObject
        // The Gson JsonObject is rendered back to text so org.json can build its own JSONObject,
        // since the two libraries' object types are not interchangeable.
        return JSONObject(element.toString())
    }
}
