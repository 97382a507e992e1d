/*
 * Declares the Kotlin side of a native mapping engine. Every function here is an external JNI
 * method whose body lives in native code. The class adds no logic of its own beyond holding the
 * params it was constructed with, so any required call order, and the meaning of the Int return
 * values, are defined natively.
 */
package com.dorvonix.mapping.internal

import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.MappingModule
import com.dorvonix.mapping.MappingParams
import com.dorvonix.mapping.SquarePortRangeList

internal class MappingJNI(val params: MappingParams) {

    external fun destroy(): Int

    // Please refer to MappingSettings when delivering the parameters!
    external fun setup(
        sessionType: Int,
        setupType: Int,
        ledProfileType: Int,
        interpolationMode: Int,
        ledSequenceEncoding: Int,
        enableStabilization: Boolean,
        focalPx: Double,
        attitudeQuaternion: FloatArray,
        orientation: Int,
        params: Array<MappingModule>,
    ): Int

    /**
     * The pixels are passed as a raw byte array alongside their width and height, the same three
     * values that RGBAImage bundles.
     */
    external fun pushImage(image: ByteArray, width: Int, height: Int): Int

    external fun elaborateResults(): Int

    /**
     * The return type is nullable, so native code may yield no frame, and callers must handle
     * null.
     */
    external fun generateNextLedSequence(): LedSequenceFrame?

    external fun compactIndexes(): Int

    /**
     * Layouts come back as flat DoubleArrays, so callers must know how many values make up each
     * point.
     */
    external fun detectedNormalizeLayout(framesAtOrigin: Boolean): DoubleArray

    external fun detectedLayout3dSinglePass(): DoubleArray

    external fun detectedOriginalLayout(halfImageDim: Boolean): DoubleArray

    external fun findSquaresPortRanges(): Array<SquarePortRangeList>

    external fun create(): Int

    external fun getResults(): Results

    external fun getResultsForPreview(): Results

    external fun getResultsAspectXY(): Double

    external fun getResultsAspectXZ(): Double

    external fun elaborateGarlandForPreview(): Int

    external fun elaborateGarland(): Int

    external fun getSetupType(): Int

    external fun getSettingsLedCount(): Int

    external fun getStepCount(): Int

}
