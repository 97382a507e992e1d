/*
 * Shows a full-screen help page with a stretched background image, a centred title, and a card
 * holding an animation, body text and a close button. The public overload takes the view model,
 * subscribes to its uiState and passes a lambda that calls goBack to the private overload, which
 * draws the layout. The preview calls the private overload with an empty lambda, so it needs no
 * view model.
 */
package com.dorvonix.features.onboarding.reset.permissions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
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
import com.dorvonix.ui.components.texts.TitlePage
import com.dorvonix.ui.components.utils.Spacer25
import com.dorvonix.ui.components.utils.Spacer30
import com.dorvonix.ui.elements.DorvonixBox

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        // The trailing lambda selects the private onClose overload, so tapping close in the
        // preview does nothing.
        ResetDeviceHelpScreen {  }
    }
}

@Composable
fun ResetDeviceHelpScreen(viewModel: ResetDeviceHelpViewModel) {
    // collectAsState subscribes this composable to uiState, so a new emitted state triggers
    // recomposition.
    val state = viewModel.uiState.collectAsState().value
    // The lambda argument resolves to the private overload taking () -> Unit, not back to this
    // one.
    ResetDeviceHelpScreen {
        viewModel.goBack()
    }
}

@Composable
private fun ResetDeviceHelpScreen(onClose: () -> Unit) {
    // Children of the Box are stacked in order, so the Image is drawn beneath the Column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the full screen and ignores its aspect ratio.
        Image(
            painter = painterResource(R.drawable.img_splash),
            contentDescription = "background_image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitlePage(
                text = stringResource(id = R.string.onboarding_share_reset_title),
                modifier = Modifier
                    .padding(top = 25.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer25()
            DorvonixBox(
                Modifier.fillMaxWidth()
            ) {
                TwLottie(
                    rawRes = R.raw.dorvonix_plus_bluetooth_icon,
                    modifier = Modifier
                        .height(350.dp)
                        .padding(40.dp),
                    contentScale = ContentScale.FillHeight
                )
                Spacer30()
                Text(
                    text = stringResource(id = R.string.onboarding_share_reset_body),
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = openSandSansFamily,
                    textAlign = TextAlign.Center
                )
                Spacer25()
                DorvonixButtonPrimary(
                    text = "CLOSE",
                    modifier = Modifier.padding(start = 32.dp, top = 15.dp, end = 32.dp, bottom = 24.dp),
                    onClick = { onClose() },
                )
            }
        }
    }
}
