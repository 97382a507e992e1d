/*
 * Holds a composable lambda that draws CountdownOverlay with the value 3 inside a blue Material3
 * Surface.
 */
package com.dorvonix.mapping.camerafeed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CountdownOverlayComposables {
    val lambda2: @Composable () -> Unit
        @Composable get() = { Surface(color = Color.Blue) {
            CountdownOverlay(3)
        } }
}
