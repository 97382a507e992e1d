/*
 * Holds one frame's bytes together with its LedSequenceFrame and its colored points.
 */
package com.dorvonix.mapping.layoutPreview

import com.dorvonix.mapping.LedSequenceFrame

class AnimationFrame(
    val frame: ByteArray,
    val ledSequence: LedSequenceFrame,
    val points: List<ColoredPoint>,
)
