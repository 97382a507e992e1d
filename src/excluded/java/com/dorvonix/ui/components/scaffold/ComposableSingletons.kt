/*
 * Keeps two reusable composable lambdas as single shared values: an empty one and a spinner.
 */
package com.dorvonix.ui.components.scaffold

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit =
        {}

    /**
     * Draws the same white spinner that LoadingOverlay shows.
     */
    internal val lambda2: @Composable () -> Unit =
        {
            CircularProgressIndicator(color = Color.White)
        }
}
