/*
 * Models three motion readings as subclasses of one sealed base: acceleration and rotation carry
 * x, y, z, while attitude adds a fourth component w. Each subclass offers an all-zero instance and
 * flattens itself to a FloatArray in component order.
 */
package com.dorvonix.utility.sensors.models

sealed class MotionData(
    open val x: Float,
    open val y: Float,
    open val z: Float,
    open val w: Float? = null,
) {

    data class Acceleration(
        override val x: Float,
        override val y: Float,
        override val z: Float,
    ) : MotionData(x, y, z) {
        companion object {
            val zero = Acceleration(0f, 0f, 0f)
        }

        fun toFloatArray() = floatArrayOf(x, y, z)
    }

    data class Rotation(
        override val x: Float,
        override val y: Float,
        override val z: Float,
    ) : MotionData(x, y, z) {
        companion object {
            val zero = Rotation(0f, 0f, 0f)
        }

        fun toFloatArray() = floatArrayOf(x, y, z)
    }

    data class Attitude(
        override val x: Float,
        override val y: Float,
        override val z: Float,
        override val w: Float,
    ) : MotionData(x, y, z, w) {
        companion object {
            val zero = Attitude(0f, 0f, 0f, 0f)
        }

        /**
         * Four elements, with w last.
         */
        fun toFloatArray() = floatArrayOf(x, y, z, w)
    }
}
