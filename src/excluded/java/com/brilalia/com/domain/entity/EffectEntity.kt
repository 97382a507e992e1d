/*
 * Holds one effect's data as parsed from JSON under either Gson or Moshi annotations, plus helpers
 * that narrow its settings to an LED profile and resolve its identifier. The identifier can come
 * from either of two UUID fields, and parseUUID can fill the uppercase one from the effect's
 * source text.
 */
package com.brilalia.com.domain.entity

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.dorvonix.model.MicFilters

import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class EffectEntity(

    @SerializedName("compatibleProfiles") var compatibleProfiles: List<String>?,
    @SerializedName("frameInterval") var frameInterval: Double? = null,
    @SerializedName("frames") var frames: List<String>? = null,
    @SerializedName("gammaCorrection") var gammaCorrection: Double? = null,
    @SerializedName("incompatibleLayouts") var incompatibleLayouts: List<String>?,
    @SerializedName("compatibleLayouts") var compatibleLayouts: List<String>?,
    @SerializedName("mic") var mic: String? = null,
    @SerializedName("settings") var settings: List<SettingEntity>?,
    @SerializedName("source") var source: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("name") var name: String? = null,
    @SerializedName("UUID") var UUID: String?,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("ledProfiles") var ledProfiles: List<String>? = null,
    @SerializedName("layoutType") var layoutType: List<String>? = null,
    var isEffectCompiledForDevice: Boolean = false,
    var micFilters: MicFilters? = null,
) {
    /**
     * Declared outside the primary constructor, so data-class equals, hashCode, toString and copy
     * ignore it.
     */
    var compiledUuid: String? = null

    fun getFilteredSettings(ledProfile: String): List<SettingEntity>? {
        // Drops only color-well settings (case-insensitive) whose non-empty space differs from
        // ledProfile; a color-well with space "rgbw" is removed for profile "rgb" but kept for
        // "RGBW". Returns null when settings is null.
        return settings?.filter {
            !(it.type.equals(
                "color-well",
                true
            ) && !it.space.isNullOrEmpty() && !it.space.equals(ledProfile, true))
        }?.toMutableList()?.let {
            ArrayList(it)
        }
    }

    fun getUniqueId(): String? {
        // Treats an empty UUID like null and falls back to uuid.
        return if (UUID.isNullOrEmpty()) uuid else UUID
    }

    fun is3d(): Boolean {
        // True only when exactly one layout is listed and it is "3d".
        return compatibleLayouts?.size == 1 && compatibleLayouts?.get(0) == "3d"
    }

    fun parseUUID() {
        if (!source.isNullOrEmpty()) {
            // Case-sensitive and needs whitespace after UUID; ".*" is greedy within one line, so
            // "UUID = 'abc';" yields group "= 'abc'", then "abc" after stripping.
            val matcher = Pattern.compile("UUID\\s(.*);").matcher(source)
            if (matcher.find()) {
                UUID = matcher.group(1)?.substringAfter("=")?.replace("'", "")?.trim()
            } else {
                // Lowercase spelling is tried only if the uppercase one finds nothing; if neither
                // matches, UUID keeps its current value.
                val matcher = Pattern.compile("uuid\\s(.*);").matcher(source)
                if (matcher.find()) {
                    UUID = matcher.group(1)?.substringAfter("=")?.replace("'", "")
                        ?.trim()
                }
            }
        }
    }
}
