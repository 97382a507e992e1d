/*
 * Holds a fixed set of spacing sizes in density-independent pixels as private constants and
 * exposes each one through a public read-only property, so layout code reads its sizes from one
 * shared object.
 */
package com.dorvonix.ui.components.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimen {
    /**
     * The backing constants are set once, when the object is first accessed. Their declaration
     * order does not matter because none depends on another. Padding20 and Padding32 hold the same
     * sizes as Margin20 and Margin32.
     */
    private val Margin2 = 2.dp
    private val Margin4 = 4.dp
    private val Margin6 = 6.dp
    private val Margin8 = 8.dp
    private val Margin10 = 10.dp
    private val Margin12 = 12.dp
    private val Margin13 = 13.dp
    private val Margin16 = 16.dp
    private val Margin18 = 18.dp
    private val Margin14 = 14.dp
    private val Margin20 = 20.dp
    private val Margin26 = 26.dp
    private val Padding20 = 20.dp
    private val Padding32 = 32.dp
    private val Margin25 = 25.dp
    private val Margin24 = 24.dp
    private val Margin30 = 30.dp
    private val Margin32 = 32.dp
    private val Margin36 = 36.dp
    private val Margin40 = 40.dp
    private val Margin44 = 44.dp
    private val Margin48 = 48.dp
    private val Margin56 = 56.dp
    private val Margin60 = 60.dp
    private val Margin80 = 80.dp
    private val Margin90 = 90.dp


    /**
     * Each getter only returns its backing constant, so every read gives the same Dp value, and
     * changing a size means editing only the constant above.
     */
    val margin10: Dp get() = Margin10
    val margin12: Dp get() = Margin12
    val margin13: Dp get() = Margin13
    val margin14: Dp get() = Margin14
    val margin16: Dp get() = Margin16
    val margin18: Dp get() = Margin18
    val margin2: Dp get() = Margin2
    val margin20: Dp get() = Margin20
    val margin24: Dp get() = Margin24
    val margin25: Dp get() = Margin25
    val margin26: Dp get() = Margin26
    val margin30: Dp get() = Margin30
    val margin32: Dp get() = Margin32
    val margin36: Dp get() = Margin36
    val margin4: Dp get() = Margin4
    val margin40: Dp get() = Margin40
    val margin44: Dp get() = Margin44
    val margin48: Dp get() = Margin48
    val margin56: Dp get() = Margin56
    val margin6: Dp get() = Margin6
    val margin60: Dp get() = Margin60
    val margin8: Dp get() = Margin8
    val margin80: Dp get() = Margin80
    val margin90: Dp get() = Margin90
    val padding32: Dp get() = Padding32
    val padding20: Dp get() = Padding20
}
