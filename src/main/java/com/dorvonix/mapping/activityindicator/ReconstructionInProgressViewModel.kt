/*
 * Decides whether the reconstruction progress screen is shown, based on the mapping context's
 * scanner state. The init block collects that state in viewModelScope, which ends the collection
 * when the view model is cleared, and each state it receives overwrites the flag.
 */
package com.dorvonix.mapping.activityindicator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ReconstructionInProgressViewModel @Inject constructor(
    mappingContext: MappingContext
): ViewModel() {

    /**
     * Starts false, so the screen stays hidden until the first scanner state arrives.
     */
    private val _isVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible

    init {
        mappingContext.scannerState
            .onEach { scannerState -> handleState(scannerState) }
            .launchIn(viewModelScope)
    }

    private fun handleState(state: ScannerState) {
        _isVisible.value = visibleForState(state)
    }

    private fun visibleForState(state: ScannerState): Boolean {
        // Only these two states show the screen; any other state hides it again.
        return state is ScannerState.ReconstructionInProgress || state is ScannerState.PreparePreview
    }
}
