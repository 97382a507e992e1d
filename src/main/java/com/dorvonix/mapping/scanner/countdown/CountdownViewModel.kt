/*
 * Mirrors the shared scanner state into a countdown label, showing the remaining seconds while the
 * state is a Countdown and an empty string otherwise. Collection starts at construction in
 * viewModelScope and stops when the view model is cleared.
 */
package com.dorvonix.mapping.scanner.countdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class CountdownViewModel @Inject constructor(
    context: MappingContext,
) : ViewModel() {
    private val _text = MutableStateFlow("")
    val text = _text.asStateFlow()

    init {
        context.scannerState.map {
            if (it is ScannerState.Countdown)
                it.secondsLeft
            else
                0
        }
            .map {
                // Zero and negative counts, including the 0 used for non-countdown states, show
                // nothing: 3 shows "3" and 0 shows "".
                if (it > 0)
                    it.toString()
                else
                    ""
            }
            .onEach {
                _text.value = it
            }
            .launchIn(this.viewModelScope)
    }
}
