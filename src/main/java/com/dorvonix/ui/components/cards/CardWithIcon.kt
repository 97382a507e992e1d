/*
 * Draws a tappable card: a rounded surface whose content is an image stretched to full width above
 * a line of white text. When `enabled` is false, the content is shown at half opacity and no click
 * handler is attached, so taps do nothing. The preview renders one card inside the app theme.
 */
package com.dorvonix.ui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvonix.R
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.backgroundCardBox
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.utils.Spacer24

@Composable
fun CardWithIcon(
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // Only the Column receives this alpha, so a disabled card keeps its background colour at full
    // strength while the image and text fade.
    val alpha = if (enabled) 1f else 0.5f
    // A disabled card gets a bare Modifier, with no click handling and no ripple. Because
    // clickable comes before padding in the chain, the 8dp vertical margin also responds to taps.
    val surfaceModifier = if (enabled) Modifier.clickable {
        onClick()
    } else {
        Modifier
    }
    Surface(
        modifier = surfaceModifier
            .padding(
                vertical = 8.dp,
                horizontal = 0.dp,
            )
            .clip(shape = RoundedCornerShape(16.dp)),
        color = backgroundCardBox,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The two paddings add up: 8 + 16 = 24dp above and below, and 0 + 16 = 16dp on each
            // side.
            Column(
                modifier = Modifier
                    .padding(
                        vertical = 8.dp,
                        horizontal = 0.dp,
                    )
                    .padding(
                        16.dp,
                    )
                    .alpha(alpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The null description marks the image as decorative, leaving the Text to carry
                // the meaning.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer24()
                Text(
                    fontFamily = openSandSansFamily,
                    text = text,
                    color = Color.White,
                    fontSize = 16.sp,
                )
            }
        }
        Spacer24()
    }
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        // The preview uses an empty click lambda and the default `enabled = true`, so it shows the
        // full-opacity state.
        CardWithIcon("Prova", R.drawable.ic_effect_placeholder, { })
    }
}
