/*
 * Draws a small round "?" button that calls the given callback when tapped, for use over other
 * mapping content.
 */
package com.dorvonix.mapping.tips

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun QuestionMarkTips(onClick: () -> Unit) {
  // Passing onClick to Surface makes the whole circle clickable. Padding comes before size, so the
  // 16dp sits outside the 36dp circle, giving a footprint of 16 + 36 + 16 = 68dp on each axis.
  Surface(
    onClick = onClick,
    modifier = Modifier
      .padding(16.dp)
      .size(36.dp),
    shape = CircleShape,
    color = Color.Black.copy(alpha = 0.7f),
    content = {
      Box(
        contentAlignment = Alignment.Center,
        content = {
          Text(
            text = "?",
            style = MaterialTheme.typography.bodyLarge,
            color = Color.White,
          )
        }
      )
    }
  )
}

/**
 * Shows the button inside the app theme with an empty click handler, for design-time preview only.
 */
@Preview
@Composable
private fun Preview() {
  DorvonixAppTheme {
    QuestionMarkTips {}
  }
}
