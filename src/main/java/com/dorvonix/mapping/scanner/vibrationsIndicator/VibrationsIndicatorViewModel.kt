/*
 * Turns the vibration status and scanner state into an opacity that the indicator UI can observe.
 * At construction, the view model combines the use case's vibration stream for the mapping context
 * with the context's scanner state. Each pair goes to the use case, which computes an opacity that
 * is published through a state flow. The collection runs in viewModelScope, so it stops when the
 * view model is cleared.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.utility.sensors.models.VibrationsStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class VibrationsIndicatorViewModel @Inject constructor(
    private val useCase: MappingVibrationsIndicatorUseCase,
    mappingContext: MappingContext,
    override val diagnostics: MappingDiagnosticsUseCase
): ViewModel(), MappingLoggable {

    /**
     * Opacity stays at 0 until both combined flows have emitted at least once, because combine
     * waits for a first value from each.
     */
    private val _opacity = MutableStateFlow(0f)
    val opacity: StateFlow<Float> = _opacity.asStateFlow()

    /**
     * This class never changes the icon size after setting it to the large size.
     */
    private val _iconSize = MutableStateFlow(DSIconSize.LG)
    val iconSize: StateFlow<DSIconSize> = _iconSize.asStateFlow()

    init {
        combine(
            useCase.vibrationStatus(mappingContext),
            mappingContext.scannerState
        ) { vibrations, state ->
            Pair(vibrations, state)
        }.onEach { (vibrations, state) ->
            handle(vibrations, state)
        }.launchIn(viewModelScope)
    }

    private suspend fun handle(vibrations: VibrationsStatus, state: ScannerState) {
        val opacity = useCase.opacity(vibrations, state)
        _opacity.emit(opacity)
    }
}
