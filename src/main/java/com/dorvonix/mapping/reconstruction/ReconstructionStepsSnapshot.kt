/*
 * Holds a serializable record of a reconstruction session and turns its captured frames into
 * Scene2D objects. The nested classes form a tree: the snapshot holds the input and optional
 * feedback, the input holds the per-frame result items plus session metadata, and each result item
 * holds sensor readings and a list of layout points. to2dScenes walks the result items and copies
 * each one's fields across. All properties are val, so the conversion can be repeated.
 */
package com.dorvonix.mapping.reconstruction

import com.dorvonix.mapping.models.Scene2D
import com.dorvonix.mapping.models.Scene2DItem
import com.dorvonix.utility.sensors.PhoneOrientation
import kotlinx.serialization.Serializable

/**
 * Serializable snapshot of a reconstruction session: its uuid, the captured
 * input and feedback, and the optional session meta.
 */
@Serializable
data class ReconstructionStepsSnapshot(
    val uuid: String,
    val snapshot: Snapshot,
    val meta: ReconstructionData.Meta?
) {
    /**
     * Builds one Scene2D per snapshot result item, in the order of the results.
     */
    fun to2dScenes(): List<Scene2D> {
        // map keeps the order of the results, and an empty results list gives an empty scene list;
        // the raw orientation string is passed through here, not uiOrientation.
        return this.snapshot.input.results.map {
            Scene2D(
                accelerometer = it.accelerometer,
                attitude = it.attitude,
                orientation = it.orientation,
                captureFrameSize = it.captureFrameSize,
                focalLength = it.focalLength,
                layout = it.layout.map { pixel ->
                    Scene2DItem(
                        x = pixel.x,
                        y = pixel.y,
                        idx = pixel.idx
                    )
                }
            )
        }
    }

    /**
     * feedback is nullable, so a snapshot can be stored before any feedback exists.
     */
    @Serializable
    data class Snapshot(
        val input: SnapshotInput,
        val feedback: ReconstructionFeedback?
    )

    /**
     * rawMeta has a default, so kotlinx.serialization accepts input that omits the field and sets
     * it to null.
     */
    @Serializable
    data class SnapshotInput(
        val results: List<SnapshotResultItem>,
        val sessionMetadata: SessionMetadata,
        val rawMeta: String? = null
    )

    @Serializable
    data class SessionMetadata(
        val targetStrip: TargetStrip,
        val discontinuities: List<Int>,
        val calibrationMode: String
    )

    @Serializable
    data class TargetStrip(
        val ledCount: Int
    )

    /**
     * Because the class holds FloatArray properties, the generated equals and hashCode compare
     * those arrays by reference, not by content.
     */
    @Serializable
    data class SnapshotResultItem(
        val orientation: String,
        val accelerometer: FloatArray,
        val attitude: FloatArray,
        val layout: List<SnapshotLayoutItem>,
        val captureFrameSize: String,
        val focalLength: Double
    ) {
        /**
         * Maps the raw orientation string to a PhoneOrientation, defaulting to portrait.
         */
         val uiOrientation: PhoneOrientation
                get() = when (this.orientation) {
                    "portrait" -> PhoneOrientation.PORTRAIT
                    "landscapeLeft" -> PhoneOrientation.LANDSCAPE_LEFT
                    "portraitUpsideDown" -> PhoneOrientation.PORTRAIT_UPSIDE_DOWN
                    "landscapeRight" -> PhoneOrientation.LANDSCAPE_RIGHT
                    "landscape" -> PhoneOrientation.LANDSCAPE_LEFT
                    else -> PhoneOrientation.PORTRAIT
                }
    }

    /**
     * to2dScenes uses named arguments, so the declared order y, idx, z, x does not affect the
     * mapping.
     */
    @Serializable
    data class SnapshotLayoutItem(
        val y: Int,
        val idx: Int,
        val z: Int,
        val x: Int
    )
}
