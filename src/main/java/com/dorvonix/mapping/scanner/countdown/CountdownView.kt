/*
 * Shows a countdown string, centered horizontally, that crossfades whenever its text changes. The
 * public composable reads the view model's text state and hands the current value to a private
 * stateless overload, which the preview also calls directly so it renders without a view model.
 */
package com.dorvonix.mapping.scanner.countdown

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun CountdownView(
    model: CountdownViewModel = hiltViewModel(),
) {
    // collectAsState makes this recompose with each new text value the view model emits.
    CountdownView(model.text.collectAsState().value)
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        CountdownView("5")
    }
}

@Composable
private fun CountdownView(
    text: String
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        AnimatedContent(
            targetState = text,
            transitionSpec = {
                if (targetState != "") {
                    // Both branches use the same 300 ms fade, so a change to an empty string
                    // animates exactly like any other change.
                    fadeIn(tween(300)) togetherWith fadeOut(tween(300))
                } else {
                    fadeIn(tween(300)) togetherWith fadeOut(tween(300))
                }
            },
            label = "",
        ) {
            // `it` is the text belonging to this content slot, so the outgoing and incoming
            // strings are both drawn during the crossfade.
            Text(
                text = it,
                color = DSColor.textPrimary,
                style = DSTypography.countdown,
            )
        }
    }
}
