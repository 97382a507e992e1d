/*
 * Draws a checkbox on a Canvas: a rounded outline in the given color and, when checked, a green
 * tick. The tick's three points are placed as percentages of the canvas size, so the mark scales
 * with whatever size the modifier gives. A private preview renders a 36dp checked box with a red
 * outline.
 */
package com.dorvonix.ui.components.checks

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun Preview() {
    TwCheckbox(
        Modifier
            .width(36.dp)
            .height(36.dp),
        checked = true,
        color = Color.Red
    )
}

@Composable
fun TwCheckbox(modifier: Modifier, checked: Boolean, color: Color = Color.White) {
    // The outline fills the whole canvas with a 10px corner radius and a 3px stroke in raw pixels.
    // The tick below converts 3dp through the screen density, so the two strokes match only at a
    // density of 1.
    Canvas(
        modifier = modifier,
        onDraw = {
            drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = CornerRadius(10f, 10f),
                style = Stroke(width = 3f)
            )

            if (checked) {
                val w = size.width
                val h = size.height
                // Check mark points are given as percentages of the canvas size
                val trim = 100f

                val path = Path().apply {
                    reset()
                    // On a 100x100 px canvas the tick runs from (20, 50) down to (40, 70), then up
                    // to (80, 30). Since y grows downward, the middle point is the lowest.
                    moveTo(w * 20f / trim, h * 50f / trim)
                    lineTo(w * 40f / trim, h * 70f / trim)
                    lineTo(w * 80f / trim, h * 30f / trim)
                }

                drawPath(
                    path = path,
                    color = Color.Green,
                    style = Stroke(width = 3.dp.toPx())
                )
            }
        }
    )
}
