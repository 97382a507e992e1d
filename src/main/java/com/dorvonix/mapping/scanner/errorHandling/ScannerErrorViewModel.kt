/*
 * Collects scanner states from the mapping context and turns each one into an optional popup that
 * the popup service shows. Collection starts in init and runs in viewModelScope until the view
 * model is cleared. When an invalid-mapping feedback failure arrives while a dialog is open, that
 * dialog is hidden first. Collection then pauses one second before the new alert is built.
 */
package com.dorvonix.mapping.scanner.errorHandling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import com.dorvonix.models.dialogs.PopupDescriptor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ScannerErrorViewModel @Inject constructor(
    private val mappingContext: MappingContext,
    private val scannerError: ScannerErrorUseCase,
    private val popupDisplayService: MappingPopupDisplayService,
) : ViewModel() {

    init {
        bindScannerState()
    }

    // Handling

    private fun bindScannerState() = flow {
        val scannerState = mappingContext.scannerState
        // The delay runs inside collect, so later states wait behind it and are handled one at a
        // time, in order.
        scannerState.collect { state ->
            if (
                state is ScannerState.FeedbackGenerationFailure
                && state.reason == FeedbackGenerationFailureReason.InvalidMapping
                && popupDisplayService.isShowingDialog()
            ) {
                popupDisplayService.hideDialog()
                // wait till previous dialog is dismissed
                delay(1.seconds)
            }
            // The callback passed to alert hides whichever dialog is current. A null result means
            // the state needs no popup, so nothing is emitted.
            val alertDialog = scannerError.alert(state, mappingContext) {
                popupDisplayService.hideDialog()
            }
            if (alertDialog != null) emit(alertDialog)
        }
    }
        .onEach { handle(it) }
        .launchIn(viewModelScope)

    // Output

    private fun handle(popup: PopupDescriptor) {
        popupDisplayService.showDialog(popup)
    }
}
