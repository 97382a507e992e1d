/*
 * Draws the onboarding welcome page: a cropped dotted background, a centered logo, and a
 * bottom-anchored greeting with a start button. The internal WelcomeScreen gets its view model
 * from Hilt, collects the model's navigationAction flow and maps each OobeNavAction to one of two
 * caller-supplied navigation callbacks. Pressing start only calls model.navigate(), so navigation
 * happens when that flow later emits a matching action. The private stateless overload holds the
 * layout and is also what the preview renders.
 */
package com.dorvonix.feature.oobe.ui.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.R
import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.oobe.R as OobeR
import com.dorvonix.feature.oobe.models.OobeNavAction

@Preview
@Composable
private fun Preview() {
    // An empty lambda makes the start button do nothing in the preview.
    WelcomeScreen {}
}

@Composable
private fun DorvonixLogo() {
    // The fractions apply to the centering Box that fills the screen, so the logo gets at most 40%
    // of the screen width and 20% of its height.
    Image(
        painter = painterResource(id = R.drawable.dorvonix_logo),
        contentDescription = null,
        modifier =
            Modifier
                .fillMaxWidth(0.4F)
                .fillMaxHeight(0.2F)
    )
}

@Composable
internal fun WelcomeScreen(
    model: WelcomeViewModel = hiltViewModel(),
    goToCarousel: () -> Unit,
    goToLoginOrRegister: () -> Unit
) {
    // Starting from null means the first composition matches no action and falls into the empty
    // else branch.
    val navigationAction by model.navigationAction.collectAsState(initial = null)

    // Keyed on the collected value, the effect reruns only when the action changes; an equal
    // action arriving again does not navigate a second time.
    LaunchedEffect(navigationAction) {
        when (navigationAction) {
            is OobeNavAction.GoToCarousel -> {
                goToCarousel()
            }
            is OobeNavAction.GoToLoginOrRegister -> {
                goToLoginOrRegister()
            }
            else -> {}
        }
    }
    WelcomeScreen {
        model.navigate()
    }
}

@Composable
private fun WelcomeScreen(onStart: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the dots to cover the whole screen while keeping their aspect ratio, cutting
        // off whatever overflows.
        Image(
            painter = painterResource(R.drawable.bgdots),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Box children stack in order, so the column declared next is drawn over the logo and the
        // background.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            DorvonixLogo()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(DSSpacing.MD),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(OobeR.string.oobe_welcome),
                color = DSColor.white,
                textAlign = TextAlign.Center,
                style = DSTypography.heading300
            )
            Spacer(Modifier.height(DSSpacing.XL))
            Button(
                style = CustomButtonStyle.Primary,
                text = stringResource(id = OobeR.string.oobe_start),
                onClick = onStart
            )
        }
    }
}
