/*
 * Small numeric conversions for UI scaling.
 */
package com.android.app.ui.ext

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun Float.roundToHalf(): Float = (((2 * this).roundToInt()) / 2.0).toFloat()
fun Float.toOriginalScaleFactor(): Float = exp(this)
fun Float.toLogScaleFactor(): Float = ln(this)
/**
 * For width 700: 700/35 = 20, capped to 15, times sqrt(150/150) = 1, giving radius 15.
 */
fun Int.widthToRadius(numberOfLeds: Int): Int =
    ((this / 35).coerceAtMost(15) * sqrt(150.0 / numberOfLeds)).roundToInt()
