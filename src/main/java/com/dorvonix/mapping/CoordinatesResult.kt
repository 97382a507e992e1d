/*
 * Carries LED coordinates as JSON arrays, raw and normalized, together with the LED count and two
 * aspect ratios.
 */
package com.dorvonix.mapping

import org.json.JSONArray

data class CoordinatesResult(
    var numberOfLeds: Int,
    var originalCoords: JSONArray,
    var normalizedCoords: JSONArray,
    var aspectXY: Double,
    var aspectXZ: Double
) {
    companion object {
        /**
         * Gives zero LEDs, new empty arrays and both aspect ratios 1.0.
         */
        fun empty(): CoordinatesResult {
            return CoordinatesResult(
                0,
                JSONArray(),
                JSONArray(),
                1.0,
                1.0
            )
        }
    }
}
