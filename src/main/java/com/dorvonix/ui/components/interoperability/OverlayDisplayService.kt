/*
 * Holds the app-wide overlay state (an optional bottom sheet, an optional dialog and a loader
 * flag) in one StateFlow that observers collect while callers show or hide each part. As a
 * singleton, every injection point shares this same state.
 */
package com.dorvonix.ui.components.interoperability

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.PopupDescriptor
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class OverlayDisplayService @Inject constructor() {
    private val _state = MutableStateFlow(OverlayState())
    val state: StateFlow<OverlayState> = _state.asStateFlow()

    fun hideBottomSheet() {
        // Each update copies the current state and changes one field, so other overlays stay as
        // they were; showing again replaces whatever was shown.
        _state.value = _state.value.copy(bottomSheetData = null)
    }

    fun hideDialog() {
        _state.value = _state.value.copy(dialogData = null)
    }

    fun hideLoader() {
        _state.value = _state.value.copy(showLoader = false)
    }

    fun isShowingDialog(): Boolean {
        return _state.value.dialogData != null
    }

    fun showBottomSheet(value: BaseBottomSheetData) {
        _state.value = _state.value.copy(bottomSheetData = value)
    }

    fun showDialog(value: PopupDescriptor) {
        _state.value = _state.value.copy(dialogData = value)
    }

    fun showLoader() {
        _state.value = _state.value.copy(showLoader = true)
    }
}
