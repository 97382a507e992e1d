/*
 * Holds the integer codes that MappingJNI.setup expects. There is one enum per coded Int
 * parameter, and each entry carries its numeric code in value.
 */
package com.dorvonix.mapping.internal

object MappingSettings {

    enum class SetupType(val value: Int) {
        FREE_LAYOUT(1),
        PIXELART(2),
        PLANE_WITH_SQUARE(3),
        PIXELART_WITH_FALLBACK(4)
    }

    enum class LedProfileType(val value: Int) {
        RGB(1),
        RGBW(2),
        RBW(3),
        AWW(4)
    }

    enum class SessionType(val value: Int) {
        STEP(1),
        OPENLOOP(2)
    }

    enum class PhoneOrientation(val value: Int) {
        PORTRAIT(1),
        PORTRAIT_UPSIDE_DOWN(2),
        LANDSCAPE_RIGHT(3),
        LANDSCAPE_LEFT(4),
    }

    /**
     * These codes start at 2 and the others start at 1, while ordinals start at 0, so only value
     * may be passed across JNI.
     */
    enum class LedSequenceEncoding(val value: Int) {
        LSE_2020(2),
        LSE_2021(3)
    }

    enum class InterpolationMode(val value: Int) {
        NO_INTERPOLATION(1),
        INTERPOLATE(2),
        EXTRAPOLATE(3),
        INTERPOLATE_AND_EXTRAPOLATE(4)
    }

}
