/*
 * Wraps a Material 3 Scaffold with screen-wide overlays driven by an optional
 * DorvonixScaffoldState. The Scaffold is laid out first inside a full-size Column. A bottom sheet,
 * a dialog and a loading overlay are then added when the state carries sheet data, carries dialog
 * data or has showLoader set to true. With a null state, only the Scaffold appears.
 */
package com.dorvonix.ui.components.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog

import com.dorvonix.designSystem.DSColor
import com.dorvonix.models.scaffold.DorvonixScaffoldState
import com.dorvonix.ui.components.bottomsheet.MainBottomSheet
import com.dorvonix.ui.components.dialogs.MainDialogScreen

@Composable
fun DorvonixScaffold(
    modifier: Modifier = Modifier,
    state: DorvonixScaffoldState? = null,
    topBar: @Composable () -> Unit = {},
    content: @Composable ((PaddingValues) -> Unit),
) {
    // The outer Column always fills the screen with a fresh Modifier, while the caller's modifier
    // is passed only to the Scaffold.
    Column(
        modifier =
            Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // containerColor is fixed to DSColor.backgroundPrimary, so callers cannot change the
        // background.
        Scaffold(
            modifier = modifier,
            topBar = topBar,
            containerColor = DSColor.backgroundPrimary,
            content = content,
        )
        if (state?.bottomSheetData != null) {
            MainBottomSheet(state.bottomSheetData)
        }
        if (state?.dialogData != null) {
            MainDialogScreen(state.dialogData)
        }
        // Comparing with true treats a null state like false, so the loader stays hidden.
        if (state?.showLoader == true) {
            LoadingOverlay()
        }
    }
}

@androidx.compose.runtime.Composable
fun LoadingOverlay() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Dismiss requests are ignored; the overlay stays while the loader is shown.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}
