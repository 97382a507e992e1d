/*
 * Holds a composable lambda that draws CameraFeedView inside a red-backgrounded Box aligned
 * top-start, so the feed is shown without any ViewModel or live frame.
 */
package com.dorvonix.mapping.camerafeed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object CameraFeedViewComposables {
    val lambda1: @Composable () -> Unit
        @Composable get() = { Box(
            modifier = Modifier
                .background(Color.Red),
            contentAlignment = Alignment.TopStart
        ) {
            // Passes null as the first argument, with visibility on and opacity at 1.0 as fixed
            // values.
            CameraFeedView(null, isVisible = true, opacity = 1.0f)
        } }
}
