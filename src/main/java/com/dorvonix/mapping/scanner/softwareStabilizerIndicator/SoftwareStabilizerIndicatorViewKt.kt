/*
 * Shows a tripod icon whose alpha follows the view model's opacity. The public composable collects
 * opacity and icon size as Compose state and passes them to a private stateless overload, which
 * animates the alpha and draws the icon.
 */
package com.dorvonix.mapping.scanner.softwareStabilizerIndicator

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

@Composable
fun SoftwareStabilizerIndicatorView(
    model: SoftwareStabilizerIndicatorViewModel = hiltViewModel()
) {

    val opacity: Float by model.opacity.collectAsState()
    val iconSize: DSIconSize by model.iconSize.collectAsState()

    SoftwareStabilizerIndicatorView(opacity, iconSize)
}

@Composable
private fun SoftwareStabilizerIndicatorView(
    opacity: Float,
    iconSize: DSIconSize
) {

    // The opacity arrives as 0 or 1, so animating it fades the icon in and out instead of
    // switching it abruptly.
    val animatedOpacity: Float by animateFloatAsState(
        targetValue = opacity,
        label = ""
    )

    Image(
        painter = painterResource(R.drawable.tripod),
        contentDescription = null,
        modifier = Modifier
            .size(iconSize.dp)
            .alpha(animatedOpacity)
    )
}

@Composable
@Preview
private fun Preview() {
    DorvonixAppTheme {
        // The preview calls the stateless overload at full opacity, so it needs no view model.
        SoftwareStabilizerIndicatorView(1.0f, DSIconSize.LG)
    }
}
