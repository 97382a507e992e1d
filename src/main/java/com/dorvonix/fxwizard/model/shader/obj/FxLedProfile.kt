/*
 * LED channel layouts, the byte count each layout takes, and a lookup by name.
 */
package com.dorvonix.fxwizard.model.shader.obj

enum class FxLedProfile {
    RGB, RGBW, AWW, RBW;

    val numBytes: Int
        get() = when (this) {
            RGB, AWW, RBW -> 3
            RGBW -> 4
        }

    companion object {
        /**
         * Matching ignores case, so "rgbw" gives RGBW; an unknown name gives RGB.
         */
        fun fromLedProfile(ledProfile: String) = values().firstOrNull {
            it.name.equals(ledProfile, ignoreCase = true)
        } ?: RGB
    }
}
