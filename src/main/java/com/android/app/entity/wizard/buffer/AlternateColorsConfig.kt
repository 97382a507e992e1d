package com.android.app.entity.wizard.buffer

/**
 * Alternating colors effect configuration.
 */
class AlternateColorsConfig(
    var speed: Double = 0.0,
    var numberOfColors:Int = 0,
    var shift: Double = 0.0,
    var angle:Double = 0.0,
    var zoom:Double = 0.0,
    var color1: UByteArray = UByteArray(0),
    var color2: UByteArray = UByteArray(0),
    var color3: UByteArray = UByteArray(0),
    var color4: UByteArray = UByteArray(0),
    var color5: UByteArray = UByteArray(0),
    var color6: UByteArray = UByteArray(0),
    var color7: UByteArray = UByteArray(0),
): PatternConfig()
