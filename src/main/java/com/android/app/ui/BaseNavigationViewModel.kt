/*
 * Gives view models one shared flow of navigation routes and one of dialog data, each exposed
 * read-only. Subclasses emit dialogs through the protected mutable view, and any caller can emit
 * routes.
 */
package com.android.app.ui

import androidx.lifecycle.ViewModel
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.navigation.NavigationRoute
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

open class BaseNavigationViewModel : ViewModel() {
    /**
     * With no replay or buffer, a value emitted while nothing collects is lost.
     */
    internal val _navigationState = MutableSharedFlow<NavigationRoute>()
    val navigationState: SharedFlow<NavigationRoute> = _navigationState

    private val _dialogState = MutableSharedFlow<ActionDialogData>()
    val dialogState: SharedFlow<ActionDialogData> = _dialogState

    protected val mutableDialogState: MutableSharedFlow<ActionDialogData>
        get() = _dialogState

    val mutableNavigationState: MutableSharedFlow<NavigationRoute>
        get() = _navigationState
}
