/*
 * Drives a Compose screen through a shared flow of one-shot navigation actions and one scaffold
 * state. The scaffold state holds loader, dialog and bottom-sheet fields. Each show or hide helper
 * copies the current state and changes one field, so the three overlays are set independently.
 */
package com.dorvonix.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.arch.navigation.NavAction
import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.models.scaffold.DorvonixScaffoldState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

open class ComposeViewModel: ViewModel() {

    /**
     * No replay: actions emitted before a collector subscribes are lost.
     */
    private val _navigationAction = MutableSharedFlow<NavAction>()
    val navigationAction = _navigationAction.asSharedFlow()

    fun navigateTo(destination: NavAction) {
        // Launched so callers need not suspend; emit waits for collectors and is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            _navigationAction.emit(destination)
        }
    }

    private val _scaffoldState = MutableStateFlow(DorvonixScaffoldState())
    val scaffoldState = _scaffoldState.asStateFlow()

    fun showLoader() {
        _scaffoldState.value = scaffoldState.value.copy(showLoader = true)
    }

    fun hideLoader() {
        _scaffoldState.value = scaffoldState.value.copy(showLoader = false)
    }

    fun showDialog(dialogData: MainDialogData) {
        _scaffoldState.value = scaffoldState.value.copy(dialogData = dialogData)
    }

    fun hideDialog() {
        _scaffoldState.value = scaffoldState.value.copy(dialogData = null)
    }

    fun showBottomSheet(value: BaseBottomSheetData) {
        _scaffoldState.value = scaffoldState.value.copy(bottomSheetData = value)
    }

    fun hideBottomSheet() {
        _scaffoldState.value = scaffoldState.value.copy(bottomSheetData = null)
    }

}
