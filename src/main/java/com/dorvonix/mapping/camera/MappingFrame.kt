/*
 * Pairs a bitmap and its time with mapping metadata and two indices; the secondary constructors
 * build one from a VideoFrame, either replacing its time or keeping it.
 */
package com.dorvonix.mapping.camera

import android.graphics.Bitmap
import com.dorvonix.mapping.metadata.MappingMetadata

data class MappingFrame(
    val image: Bitmap,
    val time: Long,
    val meta: MappingMetadata,
    val frameIndex: Int,
    val stepIndex: Int
) {
    constructor(cameraFrame: VideoFrame, meta: MappingMetadata, time: Long, frameIndex: Int, stepIndex: Int)
        : this(cameraFrame.image, time, meta, frameIndex, stepIndex)
    constructor(cameraFrame: VideoFrame, meta: MappingMetadata, frameIndex: Int, stepIndex: Int)
        : this(cameraFrame.image, cameraFrame.time, meta, frameIndex, stepIndex)
}
