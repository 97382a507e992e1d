/*
 * Keeps screen state and one-shot navigation events for view models that extend it. Dialog and
 * bottom-sheet helpers rewrite the single mainScreenState value. Forward and back navigation go
 * out on two shared flows, from coroutines in viewModelScope. Subclasses can emit on those flows
 * through the protected accessors.
 */
package com.dorvonix.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.arch.navigation.BackData
import com.dorvonix.arch.navigation.MainScreenState
import com.dorvonix.arch.navigation.ScreenBase
import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.MainDialogData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    /**
     * Public and mutable, so outside code can replace it; each helper below copies the current
     * value and changes only its own fields.
     */
    val mainScreenState = MutableStateFlow(MainScreenState(openDialog = false))

    /**
     * No replay or buffer: an event emitted while nothing collects is dropped, and emit suspends
     * until every active collector takes it.
     */
    private val _navigationState = MutableSharedFlow<ScreenBase>()
    val navigationState: SharedFlow<ScreenBase> = _navigationState

    private val _navigationBack = MutableSharedFlow<BackData>()
    val navigationBack: SharedFlow<BackData> = _navigationBack

    fun navigateTo(destination: ScreenBase) {
        // Emitting in a coroutine keeps callers non-suspending; a pending emit is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            Timber.tag("onboardingmultiple").d("navigateTo ${destination.route}")
            mutableNavigationState.emit(destination)
        }
    }

    open fun goBack(data: Map<String,Any>? = mapOf()) {
        viewModelScope.launch {
            // Data defaults to an empty map and may be null; it goes unchanged into BackData.
            mutableNavigationBack.emit(BackData(true, data))
        }
    }

    open fun openDialog(dialogData: MainDialogData) {
        val screenState = mainScreenState.value
        mainScreenState.value = screenState.copy(openDialog = true, dialogData = dialogData)
    }

    open fun closeDialog() {
        val screenState = mainScreenState.value
        mainScreenState.value = screenState.copy(openDialog = false, dialogData = null)
    }

    protected val mutableNavigationState: MutableSharedFlow<ScreenBase>
        get() = _navigationState

    protected val mutableNavigationBack: MutableSharedFlow<BackData>
        get() = _navigationBack

    fun showBottomSheet(value: BaseBottomSheetData) {
        val screenState = mainScreenState.value
        mainScreenState.value = screenState.copy(bottomSheetData = value)
    }

    fun hideBottomSheet() {
        val screenState = mainScreenState.value
        mainScreenState.value = screenState.copy(bottomSheetData = null)
    }

}
