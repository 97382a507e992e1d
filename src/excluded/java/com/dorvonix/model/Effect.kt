/*
 * Holds one lighting effect as read from JSON and adds helpers over its fields. It picks the
 * effective id from two UUID fields, keeps only the color-well settings that fit an LED profile,
 * detects a 3d-only layout, and reads a UUID out of the script source into UUID. It also turns the
 * frame strings into stripes through AnimationHelper. The fields are mutable, so parseUUID can
 * overwrite UUID after loading.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.dorvonix.core.helper.AnimationHelper
import com.dorvonix.scripting.XLedAnimation
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class Effect(

    @field:SerializedName("compatibleProfiles")

    var compatibleProfiles: List<String>?,

    @field:SerializedName("frameInterval")

    var frameInterval: Double?,

    @field:SerializedName("frames")

    var frames: List<String>?,

    @field:SerializedName("gammaCorrection")

    var gammaCorrection: Double?,

    @field:SerializedName("incompatibleLayouts")

    var incompatibleLayouts: List<String>?,

    @field:SerializedName("compatibleLayouts")

    var compatibleLayouts: List<String>?,

    @field:SerializedName("mic")

    var mic: String?,

    @field:SerializedName("settings")

    var settings: List<Setting>?,

    @field:SerializedName("source")

    var source: String?,

    @field:SerializedName("title")

    var title: String?,

    @field:SerializedName("UUID")

    var UUID: String?,

    @field:SerializedName("uuid")

    var uuid: String?,

    @field:SerializedName("type")

    var type: String? = null,
) {
    /**
     * Falls back to uuid only when UUID is null or empty, so the result is null when both are
     * missing.
     */
    val uniqueId get() = if (UUID.isNullOrEmpty()) uuid else UUID
    fun getFilteredSettings(ledProfile: String): List<Setting>? {
        // Returns null when settings is null. Only settings whose type is "color-well" (any case)
        // can be dropped, and they are kept when space is null or empty or equals ledProfile
        // ignoring case.
        val filteredList = settings?.filter {
            when {
                it.type.equals("color-well", ignoreCase = true) -> {
                    it.space.isNullOrEmpty() || it.space.equals(ledProfile, ignoreCase = true)
                }
                else -> true
            }
        }
        return filteredList
    }

    /**
     * True only for a list of exactly one entry equal to "3d", matched case-sensitively; a null
     * list gives false because null == 1 is false.
     */
    fun is3d() = compatibleLayouts?.size == 1 && compatibleLayouts!![0] == "3d"

    // Reads the UUID declared in the script source, trying "UUID" first and then "uuid"
    fun parseUUID() {
        if (!source.isNullOrEmpty()) {
            // The pattern needs whitespace after the name and runs greedily to the last ';' on
            // that line; for "UUID = 'abc';" group 1 is "= 'abc'", which becomes "abc". Without
            // '=', substringAfter keeps the whole group. An empty source, or no match, leaves UUID
            // unchanged.
            val matcher = Pattern.compile("UUID\\s(.*);").matcher(source)
            if (matcher.find()) {
                UUID = matcher.group(1)?.substringAfter("=")?.replace("'", "")?.trim()
            } else {
                val lowerCaseMatcher = Pattern.compile("uuid\\s(.*);").matcher(source)
                if (lowerCaseMatcher.find()) {
                    // The lowercase match is still stored in UUID, not uuid.
                    UUID = lowerCaseMatcher.group(1)?.substringAfter("=")?.replace("'", "")?.trim()
                }
            }
        }
    }

    fun getFrames(ledColorSpace: Led.LedColorSpace): List<Stripe> {
        val helper = AnimationHelper()
        // Uses XLedAnimation.GAMMA_CORRECTION when the effect has no gammaCorrection; frames is
        // passed on even when null.
        return helper.getFramesFromList(frames, ledColorSpace, gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION)
    }
}
