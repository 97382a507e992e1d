/*
 * Shows a modal dialog built from a nullable MainDialogData, and draws nothing while that data is
 * null. The data's type picks one layout inside a shared rounded card: an icon and a single
 * button, a spinner, a spinner with a caption, stacked buttons, or side-by-side buttons. Button
 * taps and dismiss requests only call the callbacks held in the data. Nothing here hides the
 * dialog, so the caller closes it by passing null on the next composition. Private helpers give
 * titles, progress captions and messages their shared white text styling, and the previews compose
 * sample data inside the app theme.
 */
package com.dorvonix.ui.components.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvonix.R
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.theme.backgroundDialog
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.buttons.DorvonixButtonSecondary
import com.dorvonix.ui.components.utils.Spacer10
import com.dorvonix.ui.components.utils.Spacer16
import com.dorvonix.ui.components.utils.Spacer20
import com.dorvonix.ui.components.utils.Spacer32
import com.dorvonix.ui.components.utils.Spacer8

/**
 * Callers control whether the dialog is visible through the data they pass, so the same composable
 * both opens and closes the window across recompositions.
 */
@Composable
fun MainDialogScreen(
    data: MainDialogData?
) {
    // When data becomes null, Dialog leaves the composition, which removes its window; this is the
    // only way the dialog disappears.
    if (data != null) {
        // A dismiss request, from a back press or from an outside tap when dismissOnClickOutside
        // is true, runs the first button's callback, so dismissing behaves like pressing the
        // primary button. Turning off usePlatformDefaultWidth lets the card stretch across the
        // screen instead of keeping the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { data.onClickFirstButton?.invoke() },
            properties = DialogProperties(
                dismissOnClickOutside = data.dismissOnClickOutside,
                usePlatformDefaultWidth = false
            )
        ) {
            // The platform width is off, so this 15dp horizontal padding is the only margin
            // between the card and the screen edges.
            Box(modifier = Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.TopStart) {
                // The card is clipped and filled with the same 20dp rounded shape. The clip trims
                // child content at the corners, and the shaped background draws the rounded fill.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(color = backgroundDialog, shape = RoundedCornerShape(20.dp))
                        .padding(start = 15.dp, top = 25.dp, end = 15.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This is a when statement, so a type with no branch here renders an empty
                    // padded card.
                    when (data.type) {
                        BaseDialogType.SINGLE_BUTTON -> {
                            // With an icon, the image is capped at 60dp wide and followed by 16dp
                            // of space. Without one, only an 8dp gap is left above the title.
                            data.topIconImage?.let {
                                Image(
                                    painter = painterResource(id = it),
                                    contentDescription = "Image dialog",
                                    modifier = Modifier.widthIn(min = 0.dp, max = 60.dp)
                                )
                                Spacer16()
                            } ?: Spacer8()
                            data.dialogTitle?.let {
                                DialogTitle(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth()
                                )
                                Spacer16()
                            }

                            // The message is optional, but the 20dp gap after it is always kept,
                            // so the button spacing stays the same.
                            data.dialogMessage?.let { DialogMessage(text = it) }
                            Spacer20()
                            // The button is drawn only when it has text. Its padding is uneven,
                            // 20dp at the start and 32dp at the end, plus 20dp below.
                            data.firstButtonText?.let {
                                DorvonixButtonPrimary(
                                    text = it,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, end = 32.dp, bottom = 20.dp)
                                ) {
                                    data.onClickFirstButton?.invoke()
                                }
                            }
                        }

                        // This branch reads no text or button fields. With no buttons, it can only
                        // be left through onDismissRequest or by the caller passing null.
                        BaseDialogType.PROGRESS -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 15.dp, top = 35.dp, end = 15.dp, bottom = 35.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The indicator is sized 45dp wide by 55dp tall and centred inside
                                // a box padded 35dp above and below.
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .height(55.dp)
                                        .width(45.dp)
                                )
                            }
                        }

                        // The caption sits above the spinner. For example, the preview's "1 of 3"
                        // appears in title-sized text, then a 20dp gap, then the indicator.
                        BaseDialogType.PROGRESS_TEXT -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 15.dp, top = 35.dp, end = 15.dp, bottom = 35.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Column(
                                    modifier = Modifier.align(Alignment.Center),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Without a caption, this branch looks like PROGRESS, with
                                    // only the spinner centred.
                                    data.dialogTextProgress?.let {
                                        DialogProgressText(it)
                                        Spacer20()
                                    }
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .height(55.dp)
                                            .width(45.dp)
                                    )
                                }
                            }
                        }

                        // Here the 16dp spacer sits outside the icon's let. So the space below an
                        // icon is 16dp, and with no icon it is 10dp plus 16dp, or 26dp.
                        BaseDialogType.DOUBLE_BUTTON -> {
                            data.topIconImage?.let {
                                Image(
                                    painter = painterResource(id = it),
                                    contentDescription = "Image dialog",
                                    modifier = Modifier.widthIn(min = 0.dp, max = 60.dp)
                                )
                            } ?: Spacer10()

                            Spacer16()
                            data.dialogTitle?.let {
                                DialogTitle(
                                    text = it,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp))
                                Spacer16()
                            }

                            // The message gets the same 15dp side inset as the title, which
                            // DialogMessage applies before filling the width.
                            data.dialogMessage?.let { DialogMessage(text = it, modifier = Modifier.padding(horizontal = 15.dp)) }

                            Spacer20()

                            // The buttons are stacked full width with the primary one on top. The
                            // 8dp spacer between them stays even when one of the button texts is
                            // null.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                data.firstButtonText?.let {
                                    DorvonixButtonPrimary(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        data.onClickFirstButton?.invoke()
                                    }
                                }
                                Spacer8()
                                data.secondButtonText?.let {
                                    DorvonixButtonSecondary(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        data.onClickSecondButton?.invoke()
                                    }
                                }
                            }
                            Spacer10()
                        }

                        // The legacy layout ignores topIconImage and puts 32dp of space above the
                        // title and below the buttons.
                        BaseDialogType.DOUBLE_BUTTON_LEGACY -> {
                            Spacer32()

                            data.dialogTitle?.let {
                                DialogTitle(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth())
                                Spacer16()
                            }
                            data.dialogMessage?.let { DialogMessage(text = it) }
                            Spacer32()
                            // The secondary button is on the left and the primary on the right.
                            // Each has weight 1f, so they split the width left after the 16dp
                            // spacer equally. If one text is null, the other button takes all of
                            // that width.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                data.secondButtonText?.let {
                                    DorvonixButtonSecondary(
                                        modifier = Modifier.weight(1f),
                                        text = it
                                    ) {
                                        data.onClickSecondButton?.invoke()
                                    }
                                }
                                Spacer16()
                                data.firstButtonText?.let {
                                    DorvonixButtonPrimary(
                                        modifier = Modifier.weight(1f),
                                        text = it
                                    ) {
                                        data.onClickFirstButton?.invoke()
                                    }
                                }
                            }
                            Spacer32()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The title is 22sp, light weight and centred. Callers pass their own modifier to set width and
 * padding.
 */
@Composable
private fun DialogTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 22.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Light,
        fontFamily = openSandSansFamily,
    )
}

/**
 * This uses the same styling as DialogTitle but takes no modifier and always fills the width, so
 * the caption stays centred above the spinner.
 */
@Composable
private fun DialogProgressText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 22.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Light,
        fontFamily = openSandSansFamily,
    )
}

/**
 * fillMaxWidth comes after the caller's modifier. Padding passed in is therefore applied outside
 * the fill: with 15dp horizontal padding, the text spans the full width minus 30dp.
 */
@Composable
private fun DialogMessage(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Normal,
        fontFamily = openSandSansFamily
    )
}

/**
 * The type and callbacks come from MainDialogData's defaults. No click handlers are passed, so the
 * button has no effect here.
 */
@Composable
@Preview
private fun PreviewSingleButton() {
    // This preview is not wrapped in DorvonixAppTheme, unlike the others.
    MainDialogScreen(
        data = MainDialogData(
            dialogTitle = "Title",
            dialogMessage = "Message",
            firstButtonText = stringResource(id = R.string.global_ok)
        )
    )
}

@Composable
@Preview
private fun PreviewDoubleButton() {
    // These previews wrap the dialog in DorvonixAppTheme so themed children, such as the buttons
    // and the progress indicator, render with the app's styling.
    DorvonixAppTheme {
        MainDialogScreen(
            data = MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                dialogTitle = "Do you want to disconnect from current DORVONIX?",
                dialogMessage = "You won't be able to control your DORVONIX unit until you connect to it again.",
                firstButtonText = stringResource(id = R.string.global_ok),
                secondButtonText = stringResource(id = R.string.global_cancel)
            )
        )
    }
}

@Composable
@Preview
private fun PreviewDoubleButtonLegacy() {
    DorvonixAppTheme {
        // This uses the same texts as PreviewDoubleButton, so the two layouts can be compared side
        // by side: stacked buttons there, a row here with Cancel on the left.
        MainDialogScreen(
            data = MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON_LEGACY,
                dialogTitle = "Do you want to disconnect from current DORVONIX?",
                dialogMessage = "You won't be able to control your DORVONIX unit until you connect to it again.",
                firstButtonText = stringResource(id = R.string.global_ok),
                secondButtonText = stringResource(id = R.string.global_cancel)
            )
        )
    }
}

@Composable
@Preview
private fun PreviewProgress() {
    DorvonixAppTheme {
        // Only the type is set, which is enough because the PROGRESS branch reads no other field.
        MainDialogScreen(
            data = MainDialogData(
                type = BaseDialogType.PROGRESS
            )
        )
    }
}

@Composable
@Preview
private fun PreviewProgressText() {
    DorvonixAppTheme {
        MainDialogScreen(
            data = MainDialogData(
                type = BaseDialogType.PROGRESS_TEXT,
                dialogTextProgress = "1 of 3"
            )
        )
    }
}
