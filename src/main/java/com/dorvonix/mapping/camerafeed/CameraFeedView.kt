/*
 * Shows the live camera image in Compose. The view-model overload reads image, visibility and
 * opacity from the model and passes them to the stateless overload. That overload draws the image
 * at the given alpha. In portrait it also lays gradient bands over the top and bottom edges,
 * fading into the primary background.
 */
package com.dorvonix.mapping.camerafeed

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun CameraFeedView(model: CameraFeedViewModel = hiltViewModel()) {
    // Each value is collected as Compose state, so a new image, visibility or opacity recomposes
    // the view.
    val bitmap by model.image.collectAsState()
    val isVisible by model.isVisible.collectAsState()
    val opacity by model.videoOpacity.collectAsState()
    CameraFeedView(bitmap, isVisible, opacity)
}


@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        CameraFeedView(
            hiltViewModel()
        )
    }
}



/**
 * This overload draws only from its three arguments and needs no view model.
 */
@Composable
fun CameraFeedView(bitmap: ImageBitmap?, isVisible: Boolean, opacity: Float) {
    // When hidden, nothing is emitted, so the feed takes no layout space instead of being drawn
    // transparent.
    if (!isVisible) {
        return
    }

    // The fades come after the image, so they are drawn on top of it in the same box.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Video
        if (bitmap != null) {
            // With a null bitmap the image is skipped and only the portrait fades remain; Fit
            // keeps the aspect ratio and fits the whole frame inside.
            Image(
                bitmap = bitmap,
                contentDescription = "Live Camera Feed",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        alpha = opacity // 0 = invisible, 1 = fully visible
                    },
                contentScale = ContentScale.Fit
            )
        }

        val configuration = LocalConfiguration.current
        // Rotating the device changes the configuration, which recomposes the view and adds or
        // drops the fades.
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // Fade edges over camera (only in portrait)
        if (isPortrait) {
            // The top band is 120 dp and the bottom band 60 dp, each shading between the primary
            // background and transparent.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // TOP fade - primary background to transparent
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    DSColor.backgroundPrimary,
                                    androidx.compose.ui.graphics.Color.Transparent
                                )
                            )
                        )
                )

                // The weighted spacer takes the remaining height, pushing the bottom band to the
                // column's lower edge.
                Spacer(modifier = Modifier.weight(1f))

                // BOTTOM fade - transparent to primary background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    androidx.compose.ui.graphics.Color.Transparent,
                                    DSColor.backgroundPrimary
                                )
                            )
                        )
                )
            }
        }
    }
}
