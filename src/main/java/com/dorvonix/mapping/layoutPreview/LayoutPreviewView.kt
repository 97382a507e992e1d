/*
 * Shows a centered canvas of colored points while the view model reports it visible. The public
 * overload reads four state flows from a Hilt-provided view model and passes their current values
 * to a private stateless overload, which either draws nothing or places the canvas between two
 * equal spacers.
 */
package com.dorvonix.mapping.layoutPreview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun LayoutPreviewView(
	model: LayoutPreviewViewModel = hiltViewModel()
) {
	// Each collectAsState subscribes to a state flow, so any new value recomposes this function.
	val isVisible: Boolean by model.isVisible.collectAsState()
	val radius: Float by model.radius.collectAsState()
	val points: List<ColoredPoint> by model.points.collectAsState()
	val size: Float by model.size.collectAsState()

	// This resolves to the private four-argument overload, which the preview also calls without a
	// view model.
	LayoutPreviewView(isVisible, radius, size, points)
}

@Preview
@Composable
fun LayoutPreviewViewPreview() {
	Box(
		modifier = Modifier
			.width(200.dp)
			.height(300.dp),
		contentAlignment = Alignment.TopStart,
	) {
		LayoutPreviewView(
			true,
			5f,
			250f,
			listOf(
				ColoredPoint(Color.Red, Color.Transparent, 0f, 0f, 0f),
				ColoredPoint(Color.Blue, Color.Transparent, 0f, 50f, 0f),
				ColoredPoint(Color.Green, Color.Transparent, 50f, 100f, 0f),
				ColoredPoint(Color.White, Color.White, 100f, 0f, 0f),
				ColoredPoint(Color.Yellow, Color.Yellow, 100f, 100f, 0f),
				ColoredPoint(Color.Magenta, Color.Magenta, 50f, 50f, 0f)
			)
		)
	}

}

@Composable
private fun LayoutPreviewView(
	isVisible: Boolean,
	radius: Float,
	size: Float,
	points: List<ColoredPoint>
) {
	// Returning early emits no layout, so nothing takes up space.
	if (!isVisible) return

	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		// Equal weights split the leftover width evenly on both sides, centering the canvas.
		Spacer(Modifier.weight(1f))
		LayoutPreviewCanvas(radius, size, points)
		Spacer(Modifier.weight(1f))
	}
}
