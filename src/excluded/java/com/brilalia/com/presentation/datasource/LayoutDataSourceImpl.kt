/*
 * Builds lists of FxLayoutCoord positions, one per LED in output order, for a triangular, a
 * wave-shaped and a rectangular grid layout. Each builder fills a new list on every call and
 * shares no mutable state with the others. The builders use the private triangle helpers and
 * linearInterpolate to spread indices over ranges. Degenerate counts give an empty list. A failure
 * keeps the partial list in two builders but returns an empty list in the grid builder.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.brilalia.com.data.datasource.LayoutDataSource
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Implementation of LayoutDataSource interface
 */
class LayoutDataSourceImpl @Inject constructor(
    private val context: Context
) : LayoutDataSource {

    // Layout options flags
    private var kXLedLayout_HorizontalFirst = 0x00
    /**
     * Bit values tested against the options argument of buildMatrixLayout; a clear bit means the
     * matching zero-valued default applies.
     */
    private val kXLedLayout_VerticalFirst = 0x01
    private var kXLedLayout_LeftToRight = 0x00
    private val kXLedLayout_RightToLeft = 0x02
    private var kXLedLayout_TopToBottom = 0x00
    private val kXLedLayout_BottomToTop = 0x04
    private val kXLedLayout_Boustrophedon = 0x08

    /**
     * Triangle number formula: x * (x+1) / 2
     */
    private fun triangle(x: Int): Int {
        // For example, triangle(3) = 6.
        return x * (x + 1) / 2
    }

    /**
     * Triangular root formula: (sqrt(8x+1) - 1) / 2
     */
    private fun triangularRoot(x: Int): Int {
        // The result is truncated to an Int. For x = 7, sqrt(57) ≈ 7.55 gives 3, and triangle(3) =
        // 6 does not exceed 7. A negative x gives NaN, which converts to 0.
        return ((sqrt((x * 8 + 1.0f).toDouble()) - 1.0) / 2.0).toInt()
    }

    /**
     * 2D Layout implementation
     */
    override suspend fun build2dLayout(coordinateCount: Int): List<FxLayoutCoord> {
        val coords = mutableListOf<FxLayoutCoord>()

        try {
            // initialize helper variables
            val n = coordinateCount
            // onColCount columns of heights onColCount down to 1 hold triangle(onColCount)
            // coordinates. The remainder is at most onColCount, so giving one extra to each
            // leading column uses it all up. For n = 7 there are 3 columns and a remainder of 1.
            var onColCount = triangularRoot(n)
            var remainder = n - triangle(onColCount)

            if (onColCount > 0) {
                var colIdx = 0
                while (true) {
                    // colIdx is incremented before it is used, so colHeight below equals
                    // onColCount - currentCol.
                    val currentCol = colIdx++
                    val colHeight = onColCount - colIdx + 1
                    val offColCount = onColCount - colIdx
                    // h is the half-spread of the column, shrinking toward 0. For n = 7 it gives
                    // 1.0, 0.5 and 0.0.
                    val h = if (onColCount > 1) {
                        (offColCount * 1.0) / ((onColCount - 1) * 1.0)
                    } else {
                        1.0
                    }
                    val colX = if (onColCount > 1) {
                        // Spreads columns evenly from 0 to 1: three columns get 0, 0.5 and 1.
                        linearInterpolate(0.0, 1.0, currentCol.toDouble() / (onColCount - 1))
                    } else {
                        0.0
                    }

                    // add extra led to complete the triangle
                    var realColHeight = colHeight
                    if (realColHeight > 0) {
                        if (remainder > 0) {
                            realColHeight += 1
                            remainder -= 1
                        }
                    }

                    if (realColHeight > 0) {
                        var rowIdx = 0
                        while (true) {
                            val currentRow = rowIdx++
                            val flipRow = if (currentCol % 2 != 0) {
                                realColHeight - 1 - currentRow + 1
                            } else {
                                rowIdx
                            }

                            val w1 = if (realColHeight > 1) {
                                // Maps flipRow 1 to -h and flipRow realColHeight to h. For n = 7,
                                // the first column has 4 rows and gives -1, -1/3, 1/3, 1.
                                linearInterpolate(-h, h, (flipRow - 1).toDouble() / (realColHeight - 1))
                            } else {
                                0.0
                            }

                            val coordinate = FxLayoutCoord(w1, colX, 0.0)
                            coords.add(coordinate)

                            if (currentRow >= realColHeight - 1) {
                                break
                            }
                        }
                    }

                    if (colIdx >= onColCount) {
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            // Keep the coordinates built so far
        }

        return coords
    }

    /**
     * Linear Layout implementation
     */
    override suspend fun buildLinearLayout(coordinateCount: Int): List<FxLayoutCoord> {
        val coords = mutableListOf<FxLayoutCoord>()

        try {
            val n = coordinateCount.toDouble()
            // Adds one half sine period for every 50 coordinates.
            val halfTurns = floor(n / 50.0)
            val thetaEnd = (2.0 + halfTurns) * 0.5 * Math.PI
            val step = 360.0 / n

            // Skips zero or negative counts, for which step would not be finite.
            if (coordinateCount > 0) {
                var colIdx = 0
                while (true) {
                    val currentIdx = colIdx++
                    val phi = currentIdx * step
                    // The angle runs from 0 up to just under (2 + halfTurns)π. So 10 coordinates
                    // trace one period and 100 trace two, negated and scaled to amplitude 0.8.
                    val w = 0.0 - sin((phi / 180.0) * thetaEnd) * 0.8
                    // t = index / n runs from 0 to (n - 1) / n.
                    val t = phi / 360.0

                    val coordinate = FxLayoutCoord(w, t, 1.0)
                    coords.add(coordinate)

                    if (colIdx >= coordinateCount) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Keep the coordinates built so far
        }

        return coords
    }

    /**
     * Matrix Layout implementation
     */
    override suspend fun buildMatrixLayout(columnCount: Int, rowCount: Int, options: Int): List<FxLayoutCoord> {
        val coords = mutableListOf<FxLayoutCoord>()

        // A failure here discards any partial output and returns an empty list.
        try {
            val totalLeds = columnCount * rowCount

            if (totalLeds > 0) {
                var colIdx = 0
                while (true) {
                    val currentIdx = colIdx++

                    var col: Int
                    var row: Int

                    // col steps through rowCount positions and row counts the finished runs. With
                    // Boustrophedon, even-numbered runs are reversed.
                    if ((options and kXLedLayout_VerticalFirst) != 0) {
                        // Vertical first layout
                        col = currentIdx % rowCount
                        row = currentIdx / rowCount

                        if ((options and kXLedLayout_Boustrophedon) != 0) {
                            if (row % 2 == 0) {
                                col = rowCount - 1 - col
                            }
                        }
                    } else {
                        // Horizontal first layout
                        col = currentIdx / columnCount
                        // row steps through columnCount positions and col counts runs. For 3
                        // columns × 2 rows with options 0x08, index 0 gets row 2.
                        row = currentIdx % columnCount

                        if ((options and kXLedLayout_Boustrophedon) != 0) {
                            if (col % 2 == 0) {
                                row = columnCount - 1 - row
                            }
                        }
                    }

                    // Apply flipping
                    if ((options and kXLedLayout_BottomToTop) != 0) {
                        // The flips apply after ordering, so they combine with either branch.
                        col = rowCount - 1 - col
                    }

                    if ((options and kXLedLayout_RightToLeft) != 0) {
                        row = columnCount - 1 - row
                    }

                    // Calculate coordinates
                    val x = if (columnCount == 1) {
                        1.0
                    } else {
                        // x runs from -1 to 1 by row, and a single column sits at 1.0.
                        linearInterpolate(-1.0, 1.0, row.toDouble() / (columnCount - 1).toDouble())
                    }

                    val y = if (rowCount == 1) {
                        1.0
                    } else {
                        // col 0 maps to y = 1 and the last to 0. For 3 × 2 with options 0, index 3
                        // gives (-1, 0).
                        linearInterpolate(1.0, 0.0, col.toDouble() / (rowCount - 1).toDouble())
                    }

                    val coordinate = FxLayoutCoord(x, y, 0.0)
                    coords.add(coordinate)

                    if (colIdx >= columnCount * rowCount) {
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            // Return empty list for exceptions
            return emptyList()
        }

        return coords
    }

    /**
     * Linear interpolation helper method
     */
    private fun linearInterpolate(a: Double, b: Double, t: Double): Double {
        // t = 0 gives a and t = 1 gives b; a t outside 0..1 extrapolates.
        return a * (1.0 - t) + b * t
    }
}
