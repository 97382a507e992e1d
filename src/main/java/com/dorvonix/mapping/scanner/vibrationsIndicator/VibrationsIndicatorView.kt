/*
 * Draws the tripod icon with a size and opacity that come from the view model. The no-argument
 * overload collects both state flows and passes plain values to the stateless overload, which the
 * preview also calls with fixed values.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.R
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.theme.DorvonixAppTheme

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        VibrationsIndicatorView(1f, DSIconSize.LG)
    }
}

@Composable
fun VibrationsIndicatorView(model: VibrationsIndicatorViewModel = hiltViewModel()) {
    val opacity by model.opacity.collectAsState()
    val iconSize by model.iconSize.collectAsState()

    VibrationsIndicatorView(opacity, iconSize)
}

@Composable
fun VibrationsIndicatorView(opacity: Float, iconSize: DSIconSize) {
    // Each new opacity target is eased from the previous value, so a switch from 0 to 1 fades in
    // instead of snapping.
    val animatable by animateFloatAsState(opacity, label = "")

    Image(
        painterResource(R.drawable.tripod),
        null,
        modifier = Modifier
            .size(iconSize.dp)
            .alpha(animatable),
    )
}
