/*
 * Draws the given count as large white digits centred in all the space the parent allows, and the
 * preview wraps empty content in the app theme.
 */
package com.dorvonix.mapping.camerafeed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily

@Composable
internal fun CountdownOverlay(count: Int) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The Int is shown through string templating, so a negative count appears with a leading
        // minus sign.
        Text(
            text = "$count",
            color = Color.White,
            fontSize = 100.sp,
            fontFamily = openSandSansFamily
        )
    }
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme(false) {

    }
}
