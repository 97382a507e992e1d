/*
 * Draws a tappable close icon on a circular background for the scanner screen. The internal
 * composable gets its view model from Hilt and forwards taps to onClose. The private overload
 * holds the layout, so the preview can pass a plain callback and needs no view model.
 */
package com.dorvonix.mapping.scanner.closeButton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.designSystem.DSSpacing

@Preview
@Composable
internal fun PreviewScannerCloseButton() {
    // The empty lambda makes taps do nothing here.
    ScannerCloseButton(onClose = {})
}

@Composable
internal fun ScannerCloseButton(model: ScannerCloseButtonViewModel = hiltViewModel()) {
    ScannerCloseButton(onClose = { model.onClose() })
}

@Composable
private fun ScannerCloseButton(
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                color = DSColor.backgroundPopup,
                shape = CircleShape,
            )
            .pointerInput(Unit) {
                detectTapGestures(onTap = { onClose() })
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier
                .size(DSIconSize.LG.dp)
                .padding(DSSpacing.SM),
            colorFilter = ColorFilter.tint(DSColor.textPrimary),
        )
    }
}
