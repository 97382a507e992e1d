/*
 * Shows a bottom-anchored panel of buttons and text driven by a view model. The stateful entry
 * collects the model's flows and, only while the model reports the panel visible, passes the
 * values to a stateless overload that does the layout. A separate effect, keyed on the review
 * flag, asks the model to request a review using the current Activity. The previews call the
 * contents composable directly with sample text, with no view model involved.
 */
package com.dorvonix.mapping.scanner.controlPanel

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.mapping.ui.bottomSheetFractionWidth
import com.dorvonix.mapping.ui.bottomSheetHorizontalPadding
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun ScannerControlPanel(model: ScannerControlPanelViewModel = hiltViewModel()) {
    val buttons by model.buttons.collectAsState()
    val title by model.title.collectAsState()
    val message by model.message.collectAsState()
    val info by model.info.collectAsState()
    val isVisible by model.isVisible.collectAsState()
    val showFeedbackLegend by model.showFeedbackLegend.collectAsState()
    val showReviewRequest by model.showReviewRequest.collectAsState()
    val activityContext = LocalContext.current
    // The effect restarts each time showReviewRequest changes and calls requestReview only when it
    // turns true; the cast requires the composition's context to be an Activity.
    LaunchedEffect(showReviewRequest) {
        if (showReviewRequest) model.requestReview(activityContext as Activity)
    }
    // While hidden, nothing is composed, so the remembered scroll state in the overload is
    // discarded and starts again at the top when the panel is shown again.
    if (isVisible) {
        ScannerControlPanel(
            buttons,
            title,
            message,
            info,
            showFeedbackLegend
        )
    }
}

/**
 * Stateless layout taking plain values, so it can be composed without a view model; a null title,
 * message or info is passed through unchanged to the contents.
 */
@Composable
internal fun ScannerControlPanel(
    buttons: List<ButtonDescriptor>,
    title: String?,
    message: String?,
    info: String?,
    showFeedbackLegend: Boolean
) {
    // The width fraction and side padding come from the shared bottom-sheet helpers.
    val horizontalWidth = bottomSheetFractionWidth()
    val horizontalPadding = bottomSheetHorizontalPadding()

    val scrollState = rememberScrollState()

    // BottomCenter alignment pins the panel to the bottom edge while fillMaxSize lets the Box span
    // the screen.
    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = horizontalPadding),
        Alignment.BottomCenter
    ) {
        // Because clip and background follow verticalScroll, they apply to the scrolled content,
        // so the rounded top corners and background move with it.
        ScannerControlPanelContents(
            Modifier
                .fillMaxWidth(horizontalWidth)
                .verticalScroll(scrollState)
                .clip(DesignSystem.Popups.topLargeCornerRadiusShape)
                .background(DSColor.background100),
            buttons,
            title,
            message,
            info,
            showFeedbackLegend
        )
    }
}

@Preview
@Composable
private fun ScannerControlPanelPreview() {
    DorvonixAppTheme {
        Box(Modifier.fillMaxSize(), Alignment.BottomCenter) {
            ScannerControlPanelContents(
                Modifier.fillMaxWidth(.8f), listOf(), "Title",
                "This is the message:\n\nBut wait there's more!", "Some info!\n\nThis isn't the end yet!", false
            )
        }
    }
}

/**
 * Uses a 1280 by 800 dp tablet spec to check the landscape layout.
 */
@Preview(
    device = "spec:id=reference_tablet,shape=Normal,width=1280,height=800,unit=dp,dpi=240"
)
@Composable
private fun ScannerControlPanelPreviewLandscape() {
    DorvonixAppTheme {
        Box(Modifier.fillMaxSize(), Alignment.BottomCenter) {
            ScannerControlPanelContents(
                Modifier.fillMaxWidth(.8f), listOf(), "Title",
                "This is the message:\n\nBut wait there's more!", "Some info!\n\nThis isn't the end yet!", false
            )
        }
    }
}
