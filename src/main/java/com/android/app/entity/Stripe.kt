/*
 * Mutable LED strip settings: preset, frame interval, looping style and an array of LEDs, which
 * starts empty.
 */
package com.android.app.entity

class Stripe {
    var presetID = 0
    var frameInterval = 0.0
    var loopingStyle = 0
    var leds: Array<Led> = arrayOf()
}
