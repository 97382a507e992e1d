/*
 * Draws colored points as circles on a fixed-size Compose canvas. The public entry converts a
 * pixel size to Dp, and a private composable draws each point as a filled circle followed by an
 * outlined circle of the same radius. A preview passes six sample points straight to that private
 * composable with its size given in Dp.
 */
package com.dorvonix.mapping.layoutPreview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * radius and the point coordinates are canvas pixels, used as given with no scaling to the canvas
 * size.
 */
@Composable
fun LayoutPreviewCanvas(
    radius: Float,
    sizeDorvonix: Float,
    points: List<ColoredPoint>
) {
    // sizeDorvonix is in pixels. Converting it to Dp makes requiredSize give that same pixel size
    // at any screen density.
    val sizeDp = LocalDensity.current.run { sizeDorvonix.toDp() }

    LayoutPreviewCanvasContent(
        radius = radius,
        sizeDp = sizeDp,
        points = points
    )
}

@Composable
private fun LayoutPreviewCanvasContent(
    radius: Float,
    sizeDp: Dp,
    points: List<ColoredPoint>,
) {
    // requiredSize keeps this exact size even when the parent's constraints differ.
    Canvas(
        modifier = Modifier
            .requiredSize(sizeDp),
        onDraw = {
            points.forEach { point ->
                drawCircle(
                    color = point.fill,
                    radius = radius,
                    center = Offset(point.x, point.y),
                    style = Fill
                )

                // Drawn after the fill so the 1-pixel outline stays on top, and with a transparent
                // fill only this ring shows.
                drawCircle(
                    color = point.stroke,
                    radius = radius,
                    center = Offset(point.x, point.y),
                    style = Stroke(width = 1f)
                )
            }
        }
    )
}

@Composable
@Preview
fun SomethingSomethingCanvasPreview() {
    Box(modifier = Modifier
        .width(30.dp)
        .height(30.dp)) {
        // At density 3, 30dp is 90 pixels, so the points at x or y 100 fall past the canvas edge.
        LayoutPreviewCanvasContent(radius = 5f, sizeDp = 30.dp, points = listOf(
            ColoredPoint(stroke = Color.Red, fill = Color.Transparent, 0f ,0f, 0f),
            ColoredPoint(stroke = Color.Blue, fill = Color.Transparent, 0f, 50f ,0f),
            ColoredPoint(stroke = Color.Green, fill = Color.Transparent,50f, 100f, 0f),
            ColoredPoint(stroke = Color.White, fill = Color.White, 100f, 0f, 0f),
            ColoredPoint(stroke = Color.Yellow, fill = Color.Yellow, 100f,100f,0f),
            ColoredPoint(stroke = Color.Magenta, fill = Color.Magenta, 50f,50f, 0f),
        ))
    }
}
