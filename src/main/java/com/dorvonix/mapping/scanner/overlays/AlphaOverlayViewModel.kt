/*
 * Derives the overlay opacity from the mapping scanner state: 0.6 while that state reports an
 * error, otherwise 0.0. The init block subscribes in viewModelScope, so updates stop when the view
 * model is cleared. Until the first emission arrives, the opacity stays at 0.0.
 */
package com.dorvonix.mapping.scanner.overlays

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.thereIsAnError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class AlphaOverlayViewModel @Inject constructor(
    context: MappingContext
) : ViewModel() {

    private val _opacity = MutableStateFlow(0.0f)
    val opacity = _opacity.asStateFlow()

    init {
        context.scannerState
            .map { it.thereIsAnError() }
            .map { isErrorState ->
                if (isErrorState) 0.6f else 0.0f
            }
            .onEach { _opacity.value = it }
            .launchIn(viewModelScope)
    }
}
