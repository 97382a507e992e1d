/*
 * Holds mutable pattern settings as a PatternConfig subtype: motion and placement numbers plus
 * seven colour byte arrays, each defaulting to zero or an empty array.
 */
package com.android.app.entity.wizard.buffer

/**
 * As a plain class rather than a data class, its equality is by reference only.
 */
class SunConfig(var angle: Double = 0.0,
                var speed: Double = 0.0,
                var shiftX: Double = 0.0,
                var shiftY: Double = 0.0,
                var zoom: Double = 0.0,
                var numberOfColors:Int = 0,
                var color1:UByteArray = UByteArray(0),
                var color2:UByteArray = UByteArray(0),
                var color3:UByteArray = UByteArray(0),
                var color4:UByteArray = UByteArray(0),
                var color5:UByteArray = UByteArray(0),
                var color6:UByteArray = UByteArray(0),
                var color7:UByteArray = UByteArray(0)) : PatternConfig(){
}
