/*
 * Draws whatever the shared popup state holds and recomposes on each change: a bottom sheet, a
 * dialog and a loading overlay, each only while its field is set.
 */
package com.dorvonix.mapping.ui.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.ui.components.scaffold.LoadingOverlay
import com.dorvonix.models.dialogs.SimplePopup
import com.dorvonix.ui.components.bottomsheet.MainBottomSheet

@Composable
fun MappingPopupOverlay(model: MappingPopupDisplayViewModel = hiltViewModel()) {
    // collectAsState starts from the StateFlow's current value, so popups set before this composes
    // show at once.
    val state by model.state.collectAsState()

    // Children go inside a full-size column in a fixed order: sheet, then dialog, then loader.
    Column(Modifier.fillMaxSize()) {
        state.bottomSheetData?.let {
            MainBottomSheet(it)
        }

        state.dialogData?.let {
            SimplePopup(it)
        }

        if (state.showLoader) {
            LoadingOverlay()
        }
    }
}
