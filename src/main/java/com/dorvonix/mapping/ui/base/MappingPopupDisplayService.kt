/*
 * Holds the popup state in one StateFlow. Each show or hide call copies the current
 * MappingPopupDisplayState and changes one field, so a dialog, a bottom sheet and the loader are
 * set independently and can all show at once. As a singleton, every injector shares this state,
 * which MappingPopupDisplayViewModel exposes to the overlay.
 */
package com.dorvonix.mapping.ui.base

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.PopupDescriptor
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class MappingPopupDisplayService @Inject constructor() {
    private val _state = MutableStateFlow(MappingPopupDisplayState())
    val state: StateFlow<MappingPopupDisplayState> = _state.asStateFlow()

    fun showDialog(value: PopupDescriptor) {
        _state.value = state.value.copy(dialogData = value)
    }

    fun hideDialog() {
        _state.value = state.value.copy(dialogData = null)
    }

    fun isShowingDialog() = _state.value.dialogData != null

    fun showBottomSheet(value: BaseBottomSheetData) {
        _state.value = state.value.copy(bottomSheetData = value)
    }

    fun hideBottomSheet() {
        _state.value = state.value.copy(bottomSheetData = null)
    }

    /**
     * The loader is a plain flag, so one hideLoader clears it however many showLoader calls came
     * before.
     */
    fun showLoader() {
        _state.value = state.value.copy(showLoader = true)
    }

    fun hideLoader() {
        _state.value = state.value.copy(showLoader = false)
    }
}
