/*
 * Bundles the capture and module settings for one mapping run and converts them into the internal
 * settings enums. The display strings are computed once at construction. The enum getters
 * recompute on every read and throw IllegalArgumentException for an unknown LED profile or
 * orientation degree.
 */
package com.dorvonix.mapping

import com.dorvonix.mapping.internal.MappingSettings

/**
 * @param attitude attitude quaternion
 * @param mapping4g : if true -> using 4G LedSequenceEncoding, otherwise using 2021 LedSequenceEncoding
 */
class MappingParams(
    val modules: List<MappingModule>,
    val mappingType: String,
    val attitude: FloatArray,
    val orientationDegree: Int,
    val previewWidth: Int,
    val previewHeight: Int,
    val focalPx: Double,
    val fieldOfView: Double,
    val isPixelArtAllowed: Boolean,
    val mapping4g: Boolean,
    val stabilization: Boolean
) {
    /**
     * Only 0, 180 and 360 count as portrait; every other degree value, even ones getOrientation
     * rejects, yields "landscape".
     */
    val orientation: String = if (this.orientationDegree == 0 || this.orientationDegree == 180 || this.orientationDegree == 360)
        "portrait"
    else
        "landscape"
    val attitudeList: List<Double> = attitude.map { it.toDouble() }.toList()
    /**
     * Width and height swap in landscape, so a 1920x1080 preview in landscape gives "{1080,
     * 1920}".
     */
    val captureFrameSize = "{${if (this.orientation == "portrait") previewWidth else previewHeight}, ${if (this.orientation == "portrait") previewHeight else previewWidth}}"

    internal val interpolationMode get() = if (mappingType.is2D()) 
        MappingSettings.InterpolationMode.INTERPOLATE_AND_EXTRAPOLATE else
        MappingSettings.InterpolationMode.NO_INTERPOLATION

    /**
     * Only the first module's profile is read, and an empty module list makes first() throw
     * NoSuchElementException.
     */
    internal val ledProfileType get() = when (this.modules.first().ledProfile) {
        "AWW" -> MappingSettings.LedProfileType.AWW
        "RBW" -> MappingSettings.LedProfileType.RBW
        "RGB" -> MappingSettings.LedProfileType.RGB
        "RGBW" -> MappingSettings.LedProfileType.RGBW
        else -> {
            throw IllegalArgumentException("LedProfileType not found with this ${this.modules.first().ledProfile}")
        }
    }

    /**
     * True selects LSE_2020 and false selects LSE_2021.
     */
    internal val ledSequenceEncoding get() = when (this.mapping4g) {
        true -> MappingSettings.LedSequenceEncoding.LSE_2020
        else -> MappingSettings.LedSequenceEncoding.LSE_2021
    }

    /**
     * Unlike the orientation string, a value such as 45 throws here instead of falling back.
     */
    internal fun getOrientation(): MappingSettings.PhoneOrientation = when (this.orientationDegree) {
        0, 360 -> MappingSettings.PhoneOrientation.PORTRAIT
        90 -> MappingSettings.PhoneOrientation.LANDSCAPE_RIGHT
        180 -> MappingSettings.PhoneOrientation.PORTRAIT_UPSIDE_DOWN
        270 -> MappingSettings.PhoneOrientation.LANDSCAPE_LEFT
        else -> {
            throw IllegalArgumentException("Orientation not found with this $orientationDegree")
        }
    }

    /**
     * Pixel art needs all three conditions, so a single non-square module gives FREE_LAYOUT.
     */
    internal val setupType get() = if (isSquares() && mappingType.is2D() && isPixelArtAllowed) 
        MappingSettings.SetupType.PIXELART_WITH_FALLBACK
    else 
        MappingSettings.SetupType.FREE_LAYOUT
    
    fun hasSomeSquares() = this.modules.any { it.isSquares }

    /**
     * On an empty module list this returns true, while hasSomeSquares returns false.
     */
    fun isSquares() = this.modules.all { it.isSquares }
}
