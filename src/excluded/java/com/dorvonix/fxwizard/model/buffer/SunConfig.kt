/*
 * Mutable sun-pattern settings: angle, speed, X and Y shift, zoom, a color count and seven
 * unsigned-byte color slots. Every default is zero or empty, so zoom and speed start at 0.0,
 * unlike PlasmaConfig's 1.0.
 */
package com.dorvonix.fxwizard.model.buffer

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class SunConfig(
    var angle: Double = 0.0,
    var speed: Double = 0.0,
    var shiftX: Double = 0.0,
    var shiftY: Double = 0.0,
    var zoom: Double = 0.0,
    var numberOfColors: Int = 0,
    var color1: UByteArray = ubyteArrayOf(),
    var color2: UByteArray = ubyteArrayOf(),
    var color3: UByteArray = ubyteArrayOf(),
    var color4: UByteArray = ubyteArrayOf(),
    var color5: UByteArray = ubyteArrayOf(),
    var color6: UByteArray = ubyteArrayOf(),
    var color7: UByteArray = ubyteArrayOf()
) : PatternConfig()
