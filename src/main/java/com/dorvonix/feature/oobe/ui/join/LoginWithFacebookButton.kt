/*
 * Draws a full-width, rounded sign-in button in a fixed brand blue, showing the Facebook icon
 * followed by a localized label, and passes taps straight to the caller's onClick. Shape, colors
 * and elevation are set here; height, text color and typography come from the design system.
 */
package com.dorvonix.feature.oobe.ui.join

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.feature.oobe.R
import com.dorvonix.ui.components.utils.Spacer8

@Composable
fun LoginWithFacebookButton(
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(size = 40.dp)
    // The disabled state uses the brand color at 50% alpha, though this Button leaves enabled at
    // its default of true.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = FacebookBrandColor,
        disabledContainerColor = FacebookBrandColor.copy(alpha = 0.5f),
    )
    // Elevation is null, so the button draws no shadow in any state.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(height = DesignSystem.Buttons.height),
        shape = shape,
        colors = buttonColors,
        elevation = null
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and rely on the
            // text label.
            Image(
                painterResource(R.drawable.ic_fb_icon),
                contentDescription = null
            )
            Spacer8()
            Text(
                text = stringResource(id = R.string.join_and_login_facebook),
                color = DSColor.white,
                textAlign = TextAlign.Center,
                style = DSTypography.regularButton
            )
        }
    }
}

/**
 * Fully opaque, with a leading 0xFF alpha byte, and private to this file.
 */
private val FacebookBrandColor = Color(0xFF1877F2)
