/*
 * Shows a help dialog for resetting: an animation and a centred body text that scroll together,
 * with one primary button fixed below them. Both the button and any dismiss request call the same
 * onSelectConfirm callback, so the caller gets a single signal however the dialog closes. A
 * private preview renders it inside the app theme.
 */
package com.dorvonix.features.onboarding.reset

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.R
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.animations.TwLottie
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.dialogs.DorvonixDialog

@Composable
fun HelpResetDialog(
    onSelectConfirm: () -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // Dismissal is routed to the same callback as the button, so closing the dialog counts as
    // confirming.
    DorvonixDialog(
        onDismissRequest = onSelectConfirm,
    ) {
        Column(Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
            // Only the animation and text scroll; the button sits outside this column, so it stays
            // visible when the text is long.
            Column(Modifier.verticalScroll(scrollState)) {
                // The fixed 300 by 240 dp box with Crop fills the whole area and trims any
                // animation edges that do not match that aspect ratio.
                TwLottie(
                    rawRes = R.raw.dorvonix_plus_bluetooth_icon,
                    modifier = Modifier
                        .height(300.dp)
                        .width(240.dp),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    stringResource(R.string.onboarding_share_reset_body),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = openSandSansFamily,
                    textAlign = TextAlign.Center,
                )
            }

            // The 16 dp vertical padding separates the button from the scrolling content, and
            // fillMaxWidth stretches it across the dialog.
            DorvonixButtonPrimary(
                text = stringResource(R.string.groupCreate_next),
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                onClick = onSelectConfirm
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The Scaffold supplies the content padding that the Box applies, and a no-op callback is
    // enough for rendering.
    DorvonixAppTheme {
        Scaffold {
            Box(Modifier.padding(it)) {
                HelpResetDialog(
                    onSelectConfirm = {},
                )
            }
        }
    }
}
