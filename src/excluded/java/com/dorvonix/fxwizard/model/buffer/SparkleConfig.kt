/*
 * Mutable sparkle settings: fade, intensity, a color count and seven unsigned-byte color slots,
 * all zero or empty by default. Nothing here ties numberOfColors to how many slots are filled, so
 * code that reads the slots must check both.
 */
package com.dorvonix.fxwizard.model.buffer

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class SparkleConfig(
    var fade: Double = 0.0,
    var intensity: Double = 0.0,
    var numberOfColors: Int = 0,
    var color1: UByteArray = ubyteArrayOf(),
    var color2: UByteArray = ubyteArrayOf(),
    var color3: UByteArray = ubyteArrayOf(),
    var color4: UByteArray = ubyteArrayOf(),
    var color5: UByteArray = ubyteArrayOf(),
    var color6: UByteArray = ubyteArrayOf(),
    var color7: UByteArray = ubyteArrayOf()
): PatternConfig()
