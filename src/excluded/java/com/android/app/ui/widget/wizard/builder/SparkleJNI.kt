/*
 * Declares the native sparkle colour computation taking intensity, fade, colours, time and
 * position.
 */
package com.android.app.ui.widget.wizard.builder

class SparkleJNI {
  external fun computeSparklePattern(
    intensity: Float,
    fade: Float,
    colorsNo: Int,
    colors: FloatArray,
    time: Double,
    x: Float,
    y: Float
  ): FloatArray
}
