/*
 * Declares a native call that computes a sparkle pattern as a float array.
 */
package com.dorvonix.tools.compile.effectsnative

class SparkleJNI {


    external fun computeSparklePattern(
        intensity: Float,
        fade: Float,
        colorsNo: Int,
        colors: FloatArray,
        time: Double,
        x: Float,
        y: Float,
    ): FloatArray
}
