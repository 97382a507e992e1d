/*
 * Publishes the scanner control panel's contents as read-only StateFlows, recomputed through
 * ScannerControlPanelUseCase each time MappingContext emits a new scanner state. Collection starts
 * in init and runs in viewModelScope, so it stops when the ViewModel is cleared. Until the first
 * state arrives, each flow holds its default: no buttons, null texts and false flags.
 * requestReview works apart from the state flow and only passes a still-living activity on to
 * ReviewManager.
 */
package com.dorvonix.mapping.scanner.controlPanel

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.utility.manager.ReviewManager

import dagger.hilt.android.lifecycle.HiltViewModel

import java.lang.ref.WeakReference
import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ScannerControlPanelViewModel @Inject constructor(
    private val useCase: ScannerControlPanelUseCase,
    context: MappingContext,
    override val diagnostics: MappingDiagnosticsUseCase,
    private val reviewManager: ReviewManager,
) : ViewModel(), MappingLoggable {

    /**
     * Only handle writes each private MutableStateFlow; the public asStateFlow views let
     * collectors read the value but never set it.
     */
    private val _buttons: MutableStateFlow<List<ButtonDescriptor>> = MutableStateFlow(emptyList())
    val buttons: StateFlow<List<ButtonDescriptor>> = _buttons.asStateFlow()

    private val _title: MutableStateFlow<String?> = MutableStateFlow(null)
    val title: StateFlow<String?> = _title.asStateFlow()

    private val _message: MutableStateFlow<String?> = MutableStateFlow(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _info: MutableStateFlow<String?> = MutableStateFlow(null)
    val info: StateFlow<String?> = _info.asStateFlow()

    private val _isVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _showFeedbackLegend = MutableStateFlow(false)
    val showFeedbackLegend: StateFlow<Boolean> = _showFeedbackLegend.asStateFlow()

    /**
     * True exactly while the scanner state is ShowPreview, since handle feeds it from
     * useCase.isShowPreview.
     */
    private val _showReviewRequest = MutableStateFlow(false)
    val showReviewRequest: StateFlow<Boolean> = _showReviewRequest.asStateFlow()

    init {
        // Every emitted state is handled in turn on viewModelScope. An exception thrown by the use
        // case would end the collection.
        context.scannerState.onEach {
            handle(it)
        }.launchIn(viewModelScope)
    }

    /**
     * The seven flows are updated one after another, not as a single unit, so a collector reading
     * several of them may briefly see new buttons next to the old title. StateFlow emit does not
     * suspend, and a collector is not notified when the new value equals the current one.
     */
    private suspend fun handle(state: ScannerState) {
        _buttons.emit(useCase.buttons(state))
        _title.emit(useCase.title(state))
        _message.emit(useCase.message(state))
        _info.emit(useCase.info(state))
        _isVisible.emit(useCase.isVisible(state))
        _showFeedbackLegend.emit(useCase.showFeedbackLegend(state))
        _showReviewRequest.emit(useCase.isShowPreview(state))
    }

    /**
     * Waits 2000 ms before asking, holding the activity only weakly and skipping it if it is gone
     * by then. The wait is cancelled if the ViewModel is cleared first. Each call starts its own
     * delay and request.
     */
    fun requestReview(activity: Activity) {
        val activityRef = WeakReference(activity)
        viewModelScope.launch {
            delay(2000)
            activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                reviewManager.requestReview(it)
            }
        }
    }
}
