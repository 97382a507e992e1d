/*
 * Holds editable settings for an alternating-colors pattern: speed, shift, angle and zoom, a color
 * count, and seven color slots as unsigned byte arrays, each empty by default.
 */
package com.dorvonix.fxwizard.model.buffer

@ExperimentalUnsignedTypes
class AlternateColorsConfig(
    var speed: Double = 0.0,
    var numberOfColors: Int = 0,
    var shift: Double = 0.0,
    var angle: Double = 0.0,
    var zoom: Double = 0.0,
    var color1: UByteArray = ubyteArrayOf(),
    var color2: UByteArray = ubyteArrayOf(),
    var color3: UByteArray = ubyteArrayOf(),
    var color4: UByteArray = ubyteArrayOf(),
    var color5: UByteArray = ubyteArrayOf(),
    var color6: UByteArray = ubyteArrayOf(),
    var color7: UByteArray = ubyteArrayOf()
) : PatternConfig() {

}
