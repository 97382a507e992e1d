/*
 * Holds the data of a reconstruction run: a list of sessions plus one Meta for the run. Each
 * Session pairs its ordered StepResults with SessionMetadata. Each StepResult records the device
 * orientation, focal length, attitude and accelerometer arrays, frame size text and integer LED
 * layout positions. The nested types are marked @Serializable, and @SerialName sets each enum
 * value's wire name; the outer class has no such annotation.
 */
package com.dorvonix.mapping.reconstruction

import com.android.app.entity.Led
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

data class ReconstructionData(val sessions: List<Session>, val meta: Meta) {

    @Serializable
    enum class CalibrationMode {
        @SerialName("2d")
        TWO_D,
        @SerialName("3d-single-pass")
        THREE_D_SINGLE_PASS,
        @SerialName("3d-front-back")
        THREE_D_FRONT_BACK,
        @SerialName("3d-reconstruction")
        THREE_D_RECONSTRUCTION,
        @SerialName("2d-rectification")
        TWO_D_RECTIFICATION;
    }

    @Serializable
    enum class FeedbackType {
        @SerialName("standard")
        STANDARD,
        @SerialName("simple")
        SIMPLE,
        @SerialName("reconstruction")
        RECONSTRUCTION;
    }

    @Serializable
    data class LayoutItem(val idx: Int, val x: Int, val y: Int, val z: Int)

    @Serializable
    data class Meta(
        val date: Double?,
        val ledCount: Int,
        val ledProfile: Led.Profile,
        val strategy: MappingStrategy,
        val objectShape: MappingObjectShape,
        val feedbackType: FeedbackType,
    )

    @Serializable
    enum class Orientation {
        @SerialName("portrait")
        PORTRAIT,

        @SerialName("portraitUpsideDown")
        PORTRAIT_UPSIDE_DOWN,

        @SerialName("landscapeRight")
        LANDSCAPE_RIGHT,

        @SerialName("landscapeLeft")
        LANDSCAPE_LEFT;

        /**
         * The when has no else branch, so adding an Orientation value fails to compile until this
         * method and surfaceOrientation both map it.
         */
        fun degrees(): Int {
            return when (this) {
                PORTRAIT -> 0
                PORTRAIT_UPSIDE_DOWN -> 180
                LANDSCAPE_RIGHT -> 90
                LANDSCAPE_LEFT -> 270
            }
        }

        fun isLandscape(): Boolean {
            return this == LANDSCAPE_LEFT || this == LANDSCAPE_RIGHT
        }

        /**
         * These codes are not degrees() divided by 90. LANDSCAPE_RIGHT gives 90 degrees but code
         * 3, and LANDSCAPE_LEFT gives 270 but code 1; only the two portrait values agree.
         */
        fun surfaceOrientation(): Int {
            return when (this) {
                PORTRAIT -> 0
                PORTRAIT_UPSIDE_DOWN -> 2
                LANDSCAPE_RIGHT -> 3
                LANDSCAPE_LEFT -> 1
            }
        }
    }

    @Serializable
    data class Session(val results: List<StepResult>, val sessionMetadata: SessionMetadata)

    @Serializable
    data class SessionMetadata(
        val discontinuities: List<Int>,
        val calibrationMode: CalibrationMode,
        val targetStrip: SessionMetadataTargetStrip,
    )

    @Serializable
    data class SessionMetadataTargetStrip(val ledCount: Int)

    /**
     * The generated equals and hashCode compare the attitude and accelerometer FloatArrays by
     * reference, so two results with equal values in new arrays are not equal.
     */
    @Serializable
    data class StepResult(
        val orientation: Orientation,
        val focalLength: Double,
        val attitude: FloatArray,
        val captureFrameSize: String,
        val layout: List<LayoutItem>,
        val accelerometer: FloatArray,
    )
}
