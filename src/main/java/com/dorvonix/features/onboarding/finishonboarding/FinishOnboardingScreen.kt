/*
 * Shows the final onboarding screen, where the user chooses between starting to use the app and
 * adding another device. The public composable reads the view model's state and blocks back
 * navigation. When the state asks for it, it ends the host activity. It then hands drawing to a
 * private overload that takes no state, so the two buttons only report clicks back to the view
 * model. The preview renders that overload with empty callbacks, so it needs no view model.
 */
package com.dorvonix.features.onboarding.finishonboarding

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.models.FinishOnboardingUiState
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.buttons.DorvonixButtonSecondary
import com.dorvonix.ui.components.texts.TitlePage
import com.dorvonix.ui.components.utils.Spacer14
import com.dorvonix.ui.components.utils.Spacer20
import com.dorvonix.ui.components.utils.Spacer26
import com.dorvonix.ui.components.utils.Spacer30
import com.dorvonix.ui.components.utils.Spacer40

@Composable
fun FinishOnboardingScreen(viewModel: FinishOnboardingViewModel) {
    val context = LocalContext.current
    // The safe cast yields null when the composition's context is not an Activity; every activity
    // call below is then skipped without error.
    val activity = context as? Activity
    // Each new emission of uiState causes a recomposition, which is how the close request below
    // gets noticed.
    val uiState by viewModel.uiState.collectAsState()

    // Back navigation is swallowed on this screen.
    BackHandler { }

    // The result is set before finish() so the calling activity receives RESULT_OK with
    // continueIntent. If continueIntent is null, the activity still finishes but no result is set.
    if (uiState.closeActivityAfterContinue) {
        uiState.continueIntent?.let { activity?.setResult(Activity.RESULT_OK, it) }
        activity?.finish()
    }

    // Button clicks only call the view model. Any effect, such as closing the screen, comes back
    // through uiState and the check above.
    FinishOnboardingScreen(
        onStartUsingApp = { viewModel.onSelectStartUsingApp() },
        onAddAnotherDevice = { viewModel.onSelectAddAnotherDevice() },
    )
}

/**
 * Uses the overload without state, so the preview needs no view model or Activity.
 */
@Preview
@Composable
private fun Preview() {
    FinishOnboardingScreen(
        onStartUsingApp = {},
        onAddAnotherDevice = {},
    )
}

/**
 * Lays out a full-screen dotted background, a title and a rounded card that fills the remaining
 * height and holds an illustration, a message and two buttons.
 */
@Composable
private fun FinishOnboardingScreen(
    onStartUsingApp: () -> Unit,
    onAddAnotherDevice: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.bgdots),
            contentDescription = "background_image",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer40()

            TitlePage(
                Modifier,
                text = stringResource(R.string.prodConfig_configComplete_header),
            )

            Spacer14()

            // The modifiers apply in order: clip, then padding, then background. Because padding
            // comes before background, the 26/25/26/30 dp inset acts as an outer margin where the
            // dots show through, and the card colour fills only the area inside it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .padding(start = 26.dp, top = 25.dp, end = 26.dp, bottom = 30.dp)
                    .background(color = DSColor.background200, shape = RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer20()

                // weight(1f) gives the illustration whatever height is left after the spacers and
                // the bottom column, so the text and buttons keep their full size and the image
                // shrinks on short screens.
                Image(
                    painter = painterResource(id = R.drawable.ic_gallery_effects),
                    contentDescription = "background_image",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(24.dp)
                )

                Column(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer30()

                    Text(
                        text = stringResource(R.string.prodConfig_configComplete_text),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = openSandSansFamily,
                        textAlign = TextAlign.Center
                    )

                    Spacer40()

                    // The primary button continues into the app through onStartUsingApp.
                    DorvonixButtonPrimary(
                        text = stringResource(R.string.prodConfig_configComplete_gotoGallery),
                        onClick = onStartUsingApp,
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer26()

                    // The secondary button starts setup of another device through
                    // onAddAnotherDevice.
                    DorvonixButtonSecondary(
                        text = stringResource(R.string.prodConfig_configComplete_addAnotherDevice),
                        onClick = onAddAnotherDevice,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    Spacer26()
                }
            }
        }
    }
}
