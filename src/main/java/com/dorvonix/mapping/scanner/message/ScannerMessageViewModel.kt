/*
 * Turns each scanner state from the mapping context into three UI flows: message text, spinner
 * flag and visibility. The collection runs in viewModelScope, so it stops when the view model is
 * cleared, and each state is fully handled before the next one.
 */
package com.dorvonix.mapping.scanner.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
class ScannerMessageViewModel @Inject constructor(
    private val useCase: ScannerMessageUseCase,
    context: MappingContext
) : ViewModel() {
    private val _text = MutableStateFlow("")
    val text: StateFlow<String> = _text.asStateFlow()

    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _activityIndicator = MutableStateFlow(false)
    val activityIndicator: StateFlow<Boolean> = _activityIndicator.asStateFlow()

    init {
        context.scannerState
            .onEach {
                handleState(it)
            }.launchIn(viewModelScope)
    }

    private suspend fun handleState(state: ScannerState) {
        // A null message becomes an empty string, which also hides the view below.
        val message = useCase.message(state).orEmpty()
        _text.emit(message)
        _activityIndicator.emit(useCase.showInlineActivityIndicator(state))
        // Visibility is set last and depends only on the message, so an empty message hides the
        // card even when the spinner flag is true.
        _isVisible.emit(message.isNotEmpty())
    }
}
