/*
 * Shows the current scanner tip as a sheet anchored to the bottom of the screen. The public
 * composable collects the tip from a Hilt-provided view model and passes it, with the model's
 * disable and close actions, to a private stateless composable. That composable draws nothing
 * while the tip is null. Otherwise it shows a "don't show again" button, the tip page and a
 * completion button inside a scrollable surface. Both previews drive the stateless version
 * directly with a fixed tip and no-op callbacks.
 */
package com.dorvonix.mapping.scanner.tips

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.mapping.tips.ScannerMappingTip
import com.dorvonix.mapping.ui.bottomSheetFractionWidth
import com.dorvonix.mapping.ui.bottomSheetHorizontalPadding
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.mappingflow.R

/**
 * Default-device preview that needs no view model, since it calls the stateless overload.
 */
@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        ScannerTipsView(
            tip = ScannerMappingTip.SpreadAngles.Generic3D,
            onDisable = {},
            onClose = {}
        )
    }
}

/**
 * Tablet landscape spec, useful for checking the reduced sheet width fraction and the shorter
 * illustration.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240")
@Composable
private fun ScannerControlPanelPreviewLandscape() {
    DorvonixAppTheme {
        ScannerTipsView(
            tip = ScannerMappingTip.SpreadAngles.Generic3D,
            onDisable = {},
            onClose = {}
        )
    }
}

/**
 * Centred column of title, illustration and message, all read from resource IDs on the tip.
 */
@Composable
private fun ScannerTipPage(tip: ScannerMappingTip) {
    // Smaller illustration in landscape so the page fits the reduced height
    val imageHeight = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
        170.dp
    else
        220.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(tip.titleResource),
            color = DSColor.textPrimary,
            textAlign = TextAlign.Center,
            style = DSTypography.largeTitle
        )
        // The image is decorative, so it has no content description. ContentScale.Fit keeps its
        // aspect ratio within the full-width box of fixed height, so it may not fill the box.
        Image(
            painter = painterResource(tip.imageResource),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(tip.messageResource),
            color = DSColor.textPrimary,
            textAlign = TextAlign.Center,
            style = DSTypography.text
        )
    }
}

/**
 * collectAsState re-runs this composable whenever the model's tip changes. The model's methods are
 * passed as references, so the stateless view never touches the model.
 */
@Composable
fun ScannerTipsView(
    model: ScannerTipsViewModel = hiltViewModel()
) {
    val tip = model.tip.collectAsState()
    ScannerTipsView(
        tip = tip.value,
        onDisable = model::disableScannerTips,
        onClose = model::closeTips
    )
}

/**
 * Holds no tip state of its own. Its output depends only on its arguments plus the sheet width and
 * padding helpers.
 */
@Composable
private fun ScannerTipsView(
    tip: ScannerMappingTip?,
    onDisable: () -> Unit,
    onClose: () -> Unit
) {

    // These values and the scroll state are read before the null check. This keeps the remembered
    // scroll state in place while the tip is null.
    val widthFraction = bottomSheetFractionWidth()
    val horizontalPadding = bottomSheetHorizontalPadding()
    val scrollState = rememberScrollState()

    // A null tip emits no UI, so the sheet disappears rather than showing an empty surface.
    if (tip == null) return

    // Filling the available space and aligning to BottomCenter pins the sheet to the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Padding comes before fillMaxWidth, so the fraction applies to the width left after
        // padding. For example, 1000 dp with 24 dp on each side and a fraction of 0.5 gives 476
        // dp. verticalScroll lets tall content scroll.
        Surface(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth(widthFraction)
                .verticalScroll(scrollState),
            shape = DesignSystem.Popups.topLargeCornerRadiusShape,
            color = DSColor.backgroundPrimary,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = DSSpacing.MD)
                    .padding(bottom = DSSpacing.MD)
                    .padding(top = DSSpacing.XS),
                verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
                horizontalAlignment = Alignment.Start
            ) {
                // Arrangement.End places the disable button at the top-right of the sheet.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onDisable) {
                        Text(
                            stringResource(R.string.mapping_scanner_tips_dont_show_again).uppercase(),
                            style = DSTypography.bodyTitle
                        )
                    }
                }

                ScannerTipPage(tip)

                Spacer(Modifier.height(DSSpacing.SM))

                // The completion button only calls onClose. The disable path is handled separately
                // by the top button.
                Button(
                    style = CustomButtonStyle.Primary,
                    text = stringResource(R.string.mapping_scanner_tips_completion).uppercase(),
                    onClick = onClose
                )

                // This trailing spacer adds to the MD bottom padding beneath the button.
                Spacer(Modifier.height(DSSpacing.SM))
            }
        }
    }
}
