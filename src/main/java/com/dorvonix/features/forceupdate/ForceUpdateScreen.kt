/*
 * Renders the mandatory update screen from the view model's state: a full-screen background, a
 * title, a message with the change log, an update button, and the app version at the bottom. The
 * update parameters come from the hosting activity's intent extras and are passed to the view
 * model during composition. Pressing the button sets a flag in the state; the screen then opens
 * the URL and clears the flag.
 */
package com.dorvonix.features.forceupdate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.R
import com.dorvonix.main.NewMainActivity
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.texts.Message
import com.dorvonix.ui.components.texts.TitlePage

@Composable
fun ForceUpdateScreen(
    viewModel: ForceUpdateViewModel,
) {
    val state = viewModel.uiState.collectAsState().value
    // If the context is not a NewMainActivity, the bundle is null and checkUpdate only sets the
    // version.
    val activity = LocalContext.current as? NewMainActivity
    val bundle = activity?.intent?.extras

    // This is called directly in the composable body, so it reruns on every recomposition and
    // rewrites the version and change log from the same bundle.
    viewModel.checkUpdate(bundle)

    val uriHandler = LocalUriHandler.current

    // Opening the page is a one-shot event: webOpened resets openPage so the next recomposition
    // does not open the URI again.
    if (state.openPage) {
        uriHandler.openUri(state.webPage)
        viewModel.webOpened()
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.img_splash),
            contentDescription = "background_image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitlePage(
                Modifier
                    .padding(top = 80.dp)
                    .align(Alignment.CenterHorizontally),
                stringResource(R.string.mandatoryUpdate_title),
            )

            // The change log follows the fixed message after a blank line, and it stays empty when
            // no update data was passed.
            Message(
                Modifier.padding(start = 20.dp, top = 60.dp, end = 20.dp),
                stringResource(id = R.string.mandatoryUpdate_message) + "\n\n " + state.changeLog,
            )

            DorvonixButtonPrimary(
                stringResource(R.string.mandatoryUpdate_update),
                Modifier
                    .padding(start = 32.dp, top = 80.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = {
                    viewModel.onSelectButtonUpdate()
                },
            )
        }

        // Declared after the column inside the Box, so it draws on top, pinned to the bottom
        // centre.
        Text(
            text = state.appVersion,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            fontFamily = openSandSansFamily,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 5.dp),
        )
    }
}
