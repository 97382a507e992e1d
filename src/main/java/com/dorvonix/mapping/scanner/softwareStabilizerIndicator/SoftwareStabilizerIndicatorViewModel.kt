/*
 * Turns scanner state changes into an opacity for the stabilizer indicator. Each state from the
 * mapping context goes through the use case with the current tripod flag, and the result is
 * published on a read-only StateFlow.
 */
package com.dorvonix.mapping.scanner.softwareStabilizerIndicator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class SoftwareStabilizerIndicatorViewModel @Inject constructor(
    private val useCase: MappingSoftwareStabilizerIndicatorUseCase,
    private val context: MappingContext
): ViewModel() {

    /**
     * The icon starts hidden at 0 until the first scanner state is handled.
     */
    private val _opacity: MutableStateFlow<Float> = MutableStateFlow(0.0f)
    val opacity: StateFlow<Float> = _opacity.asStateFlow()

    private val _iconSize: MutableStateFlow<DSIconSize> = MutableStateFlow(DSIconSize.LG)
    val iconSize: StateFlow<DSIconSize> = _iconSize.asStateFlow()

    init {
        // The collection is tied to viewModelScope, so it stops when the view model is cleared.
        context.scannerState
            .onEach { handle(it) }
            .launchIn(viewModelScope)
    }

    private suspend fun handle(state: ScannerState) {

        // The tripod flag is read only when a state arrives, so a tripod change alone leaves the
        // opacity as it is until the next scanner state.
        _opacity.emit(
            useCase.opacity(
                tripodDetected = context.tripodDetected,
                state = state
            )
        )
    }
}
