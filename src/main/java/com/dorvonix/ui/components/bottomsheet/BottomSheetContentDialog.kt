/*
 * Lays out the content of a bottom-sheet dialog from a BottomSheetData: an optional icon and
 * centred text, then up to three full-width buttons, the first primary and the rest secondary.
 * Each optional part is drawn only when its field is non-null, while the fixed spacers between
 * parts always render.
 */
package com.dorvonix.ui.components.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvonix.designSystem.DSColor
import com.dorvonix.models.bottomsheet.BottomSheetData
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.buttons.DorvonixButtonSecondary
import com.dorvonix.ui.components.utils.Spacer16
import com.dorvonix.ui.components.utils.Spacer24
import com.dorvonix.ui.components.utils.Spacer36
import com.dorvonix.ui.components.utils.Spacer8

@Composable
fun BottomSheetContentDialog(
    data: BottomSheetData
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer36()

        // Width is capped at 60dp and the null content description marks the icon as decorative.
        // The 16dp spacer below appears only with it.
        data.topIconImage?.let { image ->
            Image(
                painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.widthIn(0.dp, 60.dp)
            )
            Spacer16()
        }

        // With neither icon nor text, the 36dp and 24dp spacers stack into a 60dp gap above the
        // buttons.
        data.text?.let {
            Text(
                text = it,
                color = DSColor.colorPrimary,
                fontSize = 14.sp,
                fontFamily = openSandSansFamily,
                textAlign = TextAlign.Center,
            )
        }

        Spacer24()

        // Whether the button shows depends only on its text, so a button with a null click handler
        // still shows and does nothing when tapped.
        data.firstButtonText?.let {
            DorvonixButtonPrimary(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                icon = data.firstButtonIcon,
                onClick = {
                    data.onClickFirstButton?.invoke()
                },
            )
        }

        // Spacers stay even when a button is missing; with only the third button present, 24 + 8 +
        // 8 = 40dp sit above it.
        Spacer8()

        data.secondButtonText?.let {
            DorvonixButtonSecondary(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                icon = data.secondButtonIcon,
                onClick = {
                    data.onClickSecondButton?.invoke()
                },
            )
        }

        Spacer8()

        // Uses the same secondary style as the second button; only its text, icon and handler
        // differ.
        data.thirdButtonText?.let {
            DorvonixButtonSecondary(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                icon = data.thirdButtonIcon,
                onClick = {
                    data.onClickThirdButton?.invoke()
                },
            )
        }

        Spacer36()
    }
}


@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
    }
}
