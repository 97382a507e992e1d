/*
 * Draws whatever the shared overlay state asks for, placing a bottom sheet, a popup and a blocking
 * loader in that order inside a full-screen column. It recomposes whenever the view model's flow
 * emits, so show and hide calls on the service appear here.
 */
package com.dorvonix.ui.components.interoperability

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.models.dialogs.SimplePopup
import com.dorvonix.ui.components.bottomsheet.MainBottomSheet

@Composable
fun OverlayDisplayer(model: OverlayDisplayerViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each overlay is drawn only while its data is non-null; clearing it through the service
        // removes it on the next recomposition.
        state.bottomSheetData?.let { data ->
            MainBottomSheet(data)
        }
        state.dialogData?.let { data ->
            SimplePopup(data)
        }
        // The loader flag is independent of the sheet and dialog fields, so the loader can appear
        // on top of either.
        if (state.showLoader) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The loader cannot be dismissed by the user.
                Dialog(
                    onDismissRequest = {}
                ) {
                    // No Surface wraps the indicator, unlike DorvonixDialog, so it shows without a
                    // card behind it.
                    CircularProgressIndicator(
                        color = Color.White
                    )
                }
            }
        }
    }
}
