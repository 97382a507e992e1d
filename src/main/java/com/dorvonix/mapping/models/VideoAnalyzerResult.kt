/*
 * Bundles the elaboration result, port range lists, a pixel-art flag and detected versus expected
 * LED counts; as a plain class it compares by identity.
 */
package com.dorvonix.mapping.models

import com.dorvonix.mapping.MappingManager
import com.dorvonix.mapping.SquarePortRangeList

class VideoAnalyzerResult(
    val result: MappingManager.ElaborateResult,
    val portRanges: Array<SquarePortRangeList>,
    val isPixelArt: Boolean,
    val detectedLedCount: Int,
    val expectedLedCount: Int
)
