/*
 * Sizes the mapping bottom sheet from the current configuration: a screen fraction that caps the
 * sheet at 500dp, and side padding used only in landscape.
 */
package com.dorvonix.mapping.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import com.dorvonix.designSystem.DSSpacing
import kotlin.math.min

private const val BOTTOM_SHEET_DEFAULT_WIDTH_DP = 500

// Fraction of the screen (height in landscape, width otherwise) taken by a sheet capped at BOTTOM_SHEET_DEFAULT_WIDTH_DP.
@Composable
fun bottomSheetFractionWidth(): Float {
    val configuration = LocalConfiguration.current
    val screenWidthDp = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        configuration.screenHeightDp
    } else {
        configuration.screenWidthDp
    }
    // A 400dp screen gives 400/400 = 1.0, the full width; an 800dp screen gives 500/800 = 0.625.
    return min(screenWidthDp, BOTTOM_SHEET_DEFAULT_WIDTH_DP).toFloat() / screenWidthDp
}

@Composable
fun bottomSheetHorizontalPadding(): Dp {
    if (LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE) return DSSpacing.ZERO

    return DSSpacing.XXXL
}
