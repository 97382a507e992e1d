/*
 * Builds a fixed 100 by 100 grid of layout points: 10,000 points in all, each with z = 1. A
 * point's x comes from the inner loop index and spans -1 to 0.98. Its y comes from the outer index
 * and spans 0 to 0.99, so the list is filled one row of constant y at a time. Any throwable yields
 * an empty list.
 */
package com.dorvonix.fxwizard.utils

import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord

object CoordinatesUtils {

    fun getSquareCoordinates(): List<FxLayoutCoord> {
        var layoutCoords: List<FxLayoutCoord>
        try {
            val coords = ArrayList<FxLayoutCoord>()
            for (x in 0 until 100) {
                for (y in 0 until 100) {
                    coords.add(
                        FxLayoutCoord(
                            x = (y.toDouble() * 0.01) * 2 - 1,
                            y = x.toDouble() * 0.01,
                            z = 1.0
                        )
                    )
                }
            }
            layoutCoords = coords
        } catch (exception: Throwable) {
            layoutCoords = ArrayList()
        }
        return layoutCoords
    }
}
