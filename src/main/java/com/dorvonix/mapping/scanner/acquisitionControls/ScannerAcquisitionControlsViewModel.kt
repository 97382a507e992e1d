/*
 * Turns the shared scanner state into UI state for the acquisition control: its visibility,
 * enabled flag, progress, and circle colors and icon. The collector started in init reruns
 * handleState in viewModelScope for every scanner state, so each exposed flow follows the latest
 * state. startMapping writes back to that same context flow, and the resulting Starting state
 * comes back through handleState.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.scanner.isMappingEnabled
import com.dorvonix.mapping.scanner.stepIndex
import com.dorvonix.mapping.scanner.strategySelection.SelectedStrategyIconUseCase
import com.dorvonix.mappingflow.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ScannerAcquisitionControlsViewModel @Inject constructor(
    private val context: MappingContext,
    private val iconUseCase: SelectedStrategyIconUseCase,
    private val controlsUseCase: ScannerAcquisitionControlsUseCase
) : ViewModel() {

    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _isEnabled = MutableStateFlow(false)
    val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress.asStateFlow()

    private val _innerCircleColor = MutableStateFlow(Color.White)
    val innerCircleColor: StateFlow<Color> = _innerCircleColor.asStateFlow()

    /**
     * Stays null until the first scanner state has been handled.
     */
    private val _innerCircleIcon = MutableStateFlow<Int?>(null)
    val innerCircleIcon: StateFlow<Int?> = _innerCircleIcon.asStateFlow()

    private val _outerCircleColor = MutableStateFlow(Color.White)
    val outerCircleColor: StateFlow<Color> = _outerCircleColor.asStateFlow()

    init {
        context.scannerState
            .onEach { handleState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Rebuilds every flow from the given state alone, so it keeps no memory of earlier states;
     * when mapping is not enabled, both circles are dimmed to half alpha.
     */
    private suspend fun handleState(state: ScannerState) {
        _isVisible.emit(controlsUseCase.visible(state))
        _innerCircleIcon.emit(icon())
        if (state.isMappingEnabled()) {
            _isEnabled.emit(true)
            _innerCircleColor.emit(Color.White)
            _outerCircleColor.emit(Color.White)
        } else {
            _isEnabled.emit(false)
            _innerCircleColor.emit(Color.White.copy(alpha = .5f))
            _outerCircleColor.emit(Color.White.copy(alpha = .5f))
        }
        // frameIndex is zero-based, hence the +1: frameIndex 4 of 10 required frames gives (4 + 1)
        // / 10 = 0.5, and the last frame gives 1.0.
        when (state) {
            is ScannerState.FrameAcquisition -> _progress.emit((state.frameIndex + 1F) / state.requiredFrames)
            else -> _progress.emit(0f)
        }
    }

    /**
     * Any resource id other than the selected 2D icon is passed through unchanged.
     */
    private fun icon(): Int {
        val image = iconUseCase.image(context)
        return if (image == R.drawable.mapping_strategy_icon_2d_selected) {
            // The selected 2D strategy icon is shown in its variant without the outline.
            R.drawable.mapping_strategy_icon_2d_selected_no_outline
        } else {
            image
        }
    }

    fun startMapping() {
        viewModelScope.launch {
            // The first call turns isEnabled off before emitting, so a repeated call after it
            // returns without emitting a second Starting state.
            if (!_isEnabled.value) return@launch
            _isEnabled.emit(false)
            // Falls back to step 0 when the current state carries no step index.
            val index = context.scannerState.value.stepIndex() ?: 0
            context.scannerState.emit(ScannerState.Starting(index))
        }
    }
}
