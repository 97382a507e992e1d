/*
 * Builds a fixed 100-by-100 grid of CoordinateEntity points, filled row by row with y in the outer
 * loop, so list index i maps to column i % 100 and row i / 100.
 */
package com.android.app.ui.widget.wizard.utils

import com.android.app.entity.CoordinateEntity

object CoordinatesUtils {

    fun getSquareCoordinates(): List<CoordinateEntity> {
        return try {
            val coordinates = mutableListOf<CoordinateEntity>()
            for (y in 0 until 100) {
                for (x in 0 until 100) {
                    // Steps are 0.02 in X and 0.01 in Y; for example, x = 50 and y = 25 gives
                    // roughly (0.0, 0.25, 1.0).
                    coordinates.add(
                        CoordinateEntity(
                            x * 0.01 * 2 - 1, // Actual X coordinate in range [-1, 1)
                            y * 0.01, // Actual Y coordinate in range [0, 1)
                            1.0 // Actual Z coordinate, always 1
                        )
                    )
                }
            }
            coordinates
        } catch (e: Throwable) {
            mutableListOf()
        }
    }
}
