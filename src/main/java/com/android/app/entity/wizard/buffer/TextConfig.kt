/*
 * Holds mutable text pattern settings plus an optional pre-rendered frame image; the generated
 * equality compares the textColor array by reference, not content.
 */
package com.android.app.entity.wizard.buffer

data class TextConfig(var text: String = "",
                      var textColor: UByteArray = UByteArray(0),
                      var zoom: Double = 0.0,
                      var speed: Double = 0.0,
                      var shiftX:Double = 0.0,
                      var shiftY:Double = 0.0,
                      var startTime:Long = 0,
                      var numberOfColors:Int = 0,
                      var renderedFrameImageInfo: TextRenderedImage? = null) : PatternConfig()
