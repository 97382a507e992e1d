package com.android.app.entity.wizard.buffer

/**
 * Sparkle color effect configuration.
 */
class SparkleConfig(
    var fade: Double = 0.0,
    var intensity: Double = 0.0,
    var numberOfColors:Int = 0,
    var color1: UByteArray = UByteArray(0),
    var color2: UByteArray = UByteArray(0),
    var color3: UByteArray = UByteArray(0),
    var color4: UByteArray = UByteArray(0),
    var color5: UByteArray = UByteArray(0),
    var color6: UByteArray = UByteArray(0),
    var color7: UByteArray = UByteArray(0)
):PatternConfig()
