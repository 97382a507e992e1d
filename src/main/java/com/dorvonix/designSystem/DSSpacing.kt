/*
 * Holds thirteen fixed Dp sizes from ZERO up to XXXXL at 80 dp; each is a multiple of 4 except SMX
 * (6) and XXS (2).
 */
package com.dorvonix.designSystem

import androidx.compose.ui.unit.Dp

/**
 * Spacing values of the design system
 */
object DSSpacing {
    val XXXXL = Dp(80f)
    val XXXL = Dp(64f)
    val XXL = Dp(48f)
    val XL = Dp(32f)
    val LG = Dp(24f)
    val MDL = Dp(20f)
    val MD = Dp(16f)
    val MDS = Dp(12f)
    val SM = Dp(8f)
    val SMX = Dp(6f)
    val XS = Dp(4f)
    val XXS = Dp(2f)
    val ZERO = Dp(0f)
}
