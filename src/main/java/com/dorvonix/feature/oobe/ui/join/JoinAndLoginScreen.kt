/*
 * Builds the join-and-login entry screen in Compose: a box with a dotted background holds a column
 * with the logo at the top, the login and register buttons in the middle, and a Facebook button
 * with the terms and privacy sentence at the bottom. The public composable gets a view model from
 * Hilt but passes only the three click callbacks to a private overload. The layout therefore keeps
 * no state of its own and hands every action back to the caller through those lambdas. Each
 * private helper draws one section.
 */
package com.dorvonix.feature.oobe.ui.join

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.oobe.R
import com.dorvonix.ui.components.utils.Spacer26

@Composable
fun JoinAndLoginScreen(
    model: JoinAndLoginViewModel = hiltViewModel(),
    onRegisterClick: () -> Unit,
    onLoginClick: () -> Unit,
    onFacebookLoginClick: () -> Unit,
) {
    // This call has no model argument and starts with a lambda, so it resolves to the private
    // overload, not back to this function. The model is never read.
    JoinAndLoginScreen(onRegisterClick, onLoginClick, onFacebookLoginClick)
}

@Composable
private fun JoinAndLoginScreen(
    onRegisterClick: () -> Unit,
    onLoginClick: () -> Unit,
    onFacebookLoginClick: () -> Unit,
) {
    JoinAndLoginScaffold {
        // With three children, SpaceBetween puts the logo at the top edge, the social block at the
        // bottom edge, and the buttons in the space between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DorvonixLogo()
            LoginOrRegister(onRegisterClick, onLoginClick)
            SocialAndPrivacy(onFacebookLoginClick)
        }
    }
}

@Composable
private fun JoinAndLoginScaffold(
    content: @Composable () -> Unit,
) {
    // Paint comes before padding, so the dots image covers the full box while the content is inset
    // by DSSpacing.LG. ContentScale.Fit keeps the image's aspect ratio.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = com.dorvonix.R.drawable.bgdots),
                    contentScale = ContentScale.Fit,
                ).padding(DSSpacing.LG),
    ) {
        content()
    }
}

@Composable
private fun LoginOrRegister(
    onRegisterClick: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // Login uses the primary style and the no-account option the tertiary one, so login reads as
    // the main action.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Button(
            style = CustomButtonStyle.Primary,
            text = stringResource(R.string.join_and_login_log_in_to_dorvonix),
            onClick = onLoginClick,
        )
        Button(
            style = CustomButtonStyle.TertiaryWhite,
            text = stringResource(R.string.join_and_login_no_account),
            onClick = onRegisterClick,
        )
    }
}

@Composable
private fun SocialAndPrivacy(onFacebookLoginClick: () -> Unit) {
    // Children align to the start, but the terms text centres its own lines through
    // TextAlign.Center.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        LoginWithFacebookButton(onFacebookLoginClick)
        Spacer26()
        TosAndPrivacyText()
    }
}

@Composable
private fun TosAndPrivacyText() {
    val tos = stringResource(R.string.join_and_login_signup_tos)
    val privacy = stringResource(R.string.join_and_login_signup_privacy)
    // The terms and privacy phrases are placed into the formatted sentence, so both appear word
    // for word inside gdpr. That is what lets indexOf find their ranges below.
    val gdpr =
        stringResource(
            R.string.join_and_login_signup_gdpr,
            tos,
            privacy,
        )
    // Underlined links over the terms and privacy phrases inside the full sentence
    val annotated =
        buildAnnotatedString {
            append(gdpr)
            // The range is the first match of tos, end exclusive. If tos is "Terms" and starts at
            // index 10, the link spans 10 to 15.
            addLink(
                LinkAnnotation.Url(
                    "https://links.example/app-tos",
                    TextLinkStyles(
                        SpanStyle(
                            textDecoration = TextDecoration.Underline,
                        ),
                    ),
                ),
                start = gdpr.indexOf(tos),
                end = gdpr.indexOf(tos) + tos.length,
            )
            addLink(
                LinkAnnotation.Url(
                    "https://links.example/app-privacy",
                    TextLinkStyles(
                        SpanStyle(
                            textDecoration = TextDecoration.Underline,
                        ),
                    ),
                ),
                start = gdpr.indexOf(privacy),
                end = gdpr.indexOf(privacy) + privacy.length,
            )
        }
    // Tapping a LinkAnnotation.Url span opens its address through Compose's UriHandler, so no
    // click handler is needed here.
    Text(text = annotated, color = DSColor.white, textAlign = TextAlign.Center, style = DSTypography.body100)
}

@Composable
private fun DorvonixLogo() {
    // The logo is sized to 60% of the width and 20% of the height available. A null
    // contentDescription marks it as decorative for accessibility.
    Image(
        painter = painterResource(id = com.dorvonix.R.drawable.dorvonix_logo),
        contentDescription = null,
        modifier =
            Modifier
                .fillMaxWidth(0.6f)
                .fillMaxHeight(0.2f),
    )
}

@Preview
@Composable
private fun Preview() {
    // Only callbacks are passed, so the preview uses the private overload and needs no Hilt view
    // model.
    JoinAndLoginScreen(
        onRegisterClick = { },
        onLoginClick = { },
        onFacebookLoginClick = { },
    )
}
