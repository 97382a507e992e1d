/*
 * Enum of LED channel profiles that Gson can read in either case; each constant carries an
 * uppercase value string.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class LedProfile(val value: String) : Serializable {

    @SerializedName("RGB")
    RGB("RGB"),

    @SerializedName("RGBW")
    RGBW("RGBW"),

    @SerializedName("AWW")
    AWW("AWW"),

    @SerializedName("RBW")
    RBW("RBW"),

    /**
     * Lowercase twins accept lowercase JSON names and share the uppercase constants' values.
     */
    @SerializedName("rgb")
    rgb("RGB"),

    @SerializedName("rgbw")
    rgbw("RGBW"),

    @SerializedName("aww")
    aww("AWW"),

    @SerializedName("rbw")
    rbw("RBW");

    companion object {
        fun fromLedProfile(ledProfile: String?): LedProfile {
            val name = ledProfile?.uppercase() ?: ""

            // Declaration order makes uppercase constants match first, so "rbw" yields RBW, never
            // rbw; null or unknown input falls back to RGB.
            values().forEach {
                if (it.name.uppercase() == name) {
                    return it
                }
            }

            return RGB
        }
    }
}
