/*
 * Draws a full-screen black overlay whose darkness follows an opacity held by
 * AlphaOverlayViewModel. The public overload collects the view model's StateFlow and passes each
 * value to the internal overload. That overload animates toward the value and applies the animated
 * result to the box.
 */
package com.dorvonix.mapping.scanner.overlays

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun AlphaOverlayView(
    model: AlphaOverlayViewModel = hiltViewModel(),
) {
    val opacity by model.opacity.collectAsState()
    AlphaOverlayView(
        opacity
    )
}

@Composable
internal fun AlphaOverlayView(
    targetOpacity: Float
) {
    val opacity: State<Float> = animateFloatAsState(
        targetOpacity,
        label = ""
    )

    // Alpha is applied twice, as colour alpha and as layer alpha, so the two multiply: a target of
    // 0.6 shows 0.6 × 0.6 = 0.36 black.
    Box(
        Modifier
            .fillMaxSize()
            .background(DSColor.black.copy(alpha = opacity.value))
            .graphicsLayer { alpha = opacity.value }
    )
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        AlphaOverlayView()
    }
}
