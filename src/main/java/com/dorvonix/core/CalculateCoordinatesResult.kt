/*
 * Mutable holder for the LED count, position arrays and XY/XZ aspects, both defaulting to 1.0.
 */
package com.dorvonix.core

import org.json.JSONArray

data class CalculateCoordinatesResult(
    var numberOfLeds: Int? = null,
    var ledsPositions: JSONArray? = null,
    var originalLedsPositions: JSONArray? = null,
    var aspectXY: Double = 1.0,
    var aspectXZ: Double = 1.0
)
