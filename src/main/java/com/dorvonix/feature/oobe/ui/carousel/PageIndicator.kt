/*
 * Carousel page indicator sizes: the selected bar is 32dp wide, twice the usual 16dp.
 */
package com.dorvonix.feature.oobe.ui.carousel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object PageIndicator {
    val width: Dp = 16.dp
    val widthSelected: Dp = 32.dp
    val height: Dp = 4.dp
}
