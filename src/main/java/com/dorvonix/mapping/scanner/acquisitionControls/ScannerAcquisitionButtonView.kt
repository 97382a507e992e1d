/*
 * Draws a round start button for scanner acquisition. The first overload collects progress, ring
 * and fill colors, icon and enabled state from the view model's flows. It passes plain values to
 * the second overload, which does the drawing. That overload draws an outer ring, a white progress
 * arc from twelve o'clock and a filled inner circle holding stacked icons and an optional label. A
 * tap anywhere in the button calls startMapping.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mappingflow.R
import com.dorvonix.theme.DorvonixAppTheme

/**
 * Each collectAsState subscription triggers recomposition when its flow emits, so the stateless
 * overload always receives the latest snapshot.
 */
@Composable
fun ScannerAcquisitionButtonView(
    model: ScannerAcquisitionControlsViewModel = hiltViewModel()
) {

    val progress by model.progress.collectAsState()
    val outerCircleColor by model.outerCircleColor.collectAsState()
    val innerCircleColor by model.innerCircleColor.collectAsState()
    val innerCircleIcon by model.innerCircleIcon.collectAsState()
    val enabled by model.isEnabled.collectAsState()

    // Keyed on model, so the same lambda instance is reused across recompositions unless the view
    // model itself changes.
    val onStartMapping = remember(model) { { model.startMapping() } }

    // A null icon from the view model falls back to the generic single mapping drawable, since the
    // stateless overload requires a non-null resource id.
    ScannerAcquisitionButtonView(
        progress = progress,
        outerCircleColor = outerCircleColor,
        innerCircleColor = innerCircleColor,
        innerCircleIcon = innerCircleIcon ?: R.drawable.mapping_type_single_generic,
        enabled = enabled,
        startMapping = onStartMapping
    )

}

/**
 * progress is scaled by 360 into the arc's sweep, so 0.25 draws a quarter ring and 1.0 a full one.
 */
@Composable
fun ScannerAcquisitionButtonView(
    progress: Float,
    outerCircleColor: Color,
    innerCircleColor: Color,
    innerCircleIcon: Int,
    enabled: Boolean,
    startMapping: () -> Unit
) {

    val spaceWidth = 3.dp
    val buttonSize = 83.dp
    val innerCircleSize = 66.dp
    val outerImageSize = 31.dp
    val innerImageSize = 22.dp
    // 31dp minus 22dp gives 9dp; half of that, 4.5dp, is used as top and start padding to center
    // the inner icon over the outline icon.
    val spaceBetweenImages = outerImageSize - innerImageSize

    val whiteTransparent = Color.White.copy(alpha = 0.30f)

    Box(
        modifier = Modifier
            .height(buttonSize)
            .width(buttonSize)
            .background(Color.Transparent)
            .padding(spaceWidth)
            .pointerInput(Unit) {
                // The tap handler is not gated by enabled, so startMapping is called whenever the
                // button is tapped.
                detectTapGestures(
                    onTap = { startMapping() }
                )
            },
        contentAlignment = Alignment.Center

    ) {

        // The 3dp padding above constrains this 83dp request to 77dp. Circles drawn without a
        // radius use half of that smaller size and are centered.
        Canvas(
            modifier = Modifier
                .size(buttonSize)
        ) {

            // Draw the outer circle ring
            drawCircle(
                color = outerCircleColor,
                style = Stroke(
                    width = spaceWidth.toPx()
                )
            )

            // Draw the animated loader
            drawArc(
                color = Color.White,
                startAngle = -90f,
                sweepAngle = progress * 360,
                useCenter = false,
                style = Stroke(spaceWidth.toPx())
            )

            // Inner fill radius is 33dp, half of innerCircleSize, leaving a gap between it and the
            // stroked ring.
            drawCircle(
                color = innerCircleColor,
                radius = innerCircleSize.toPx() / 2
            )
        }

        // Repeats the inner circle's color and size as a clipped background so the icons and label
        // sit on the same fill.
        Box(
            modifier = Modifier
                .width(innerCircleSize)
                .height(innerCircleSize)
                .background(
                    color = innerCircleColor,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(DSSpacing.XXS), horizontalAlignment = Alignment.CenterHorizontally) {
                // TopStart stacking overlays both icons from the same corner; the inner icon's
                // padding then shifts it into the outline's center.
                Box(contentAlignment = Alignment.TopStart) {
                    Icon(
                        painter = painterResource(id = R.drawable.mapping_strategy_scanner_outlines),
                        contentDescription = null,
                        tint = Color.Black,
                        modifier = Modifier
                            .width(outerImageSize)
                            .height(outerImageSize),
                    )

                    Icon(
                        painter = painterResource(id = innerCircleIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = spaceBetweenImages / 2, start = spaceBetweenImages / 2)
                            .width(innerImageSize),
                        tint = Color.Black
                    )
                }
                // The start label appears only when enabled; when disabled, the column holds just
                // the icons.
                if (enabled) {
                    Text(text = stringResource(R.string.mapping_action_start),
                        color = Color.Black,
                        style = DSTypography.boldCaptionMapping)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Wraps the stateful overload in the app theme so design system colors and typography resolve
    // in the preview.
    DorvonixAppTheme {
        ScannerAcquisitionButtonView()
    }
}
