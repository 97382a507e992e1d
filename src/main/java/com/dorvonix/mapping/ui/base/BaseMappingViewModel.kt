/*
 * Lets view models send one-off navigation actions: navigateTo emits from viewModelScope, and
 * collectors of navigationAction receive each action.
 */
package com.dorvonix.mapping.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.arch.navigation.NavAction
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

open class BaseMappingViewModel @Inject constructor() : ViewModel() {
    /**
     * With no replay or buffer, an action emitted while nothing collects is dropped.
     */
    private val _navigationAction = MutableSharedFlow<NavAction>()
    val navigationAction: SharedFlow<NavAction> = _navigationAction.asSharedFlow()

    fun navigateTo(destination: NavAction) {
        viewModelScope.launch {
            _navigationAction.emit(destination)
        }
    }
}
