/*
 * Turns the mapping context's scanner state into the icon, names and opacity that the
 * selected-strategy view shows. Each state runs through handleState, which sets all four flows.
 * The opacity comes from the state, while the names and image come from the use case reading the
 * context. The init block handles Loading once before it starts following the context's state
 * flow.
 */
package com.dorvonix.mapping.scanner.strategySelection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mappingflow.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class MappingStrategySelectedViewModel @Inject constructor(
    private val useCase: SelectedStrategyIconUseCase,
    private val context: MappingContext
) : ViewModel() {

    private val _shapeName = MutableStateFlow("...")
    val shapeName: StateFlow<String> = _shapeName

    private val _strategyName = MutableStateFlow("...")
    val strategyName: StateFlow<String> = _strategyName

    private val _image = MutableStateFlow(R.drawable.mapping_strategy_icon_3d_selected)
    val image: StateFlow<Int> = _image

    private val _opacity = MutableStateFlow(0.0f)
    val opacity: StateFlow<Float> = _opacity

    init {
        // Runs synchronously during construction, so the flows already hold computed values before
        // the first emission from the context arrives.
        handleState(ScannerState.Loading)

        // launchIn collects on viewModelScope, so the collection stops when the view model is
        // cleared.
        context.scannerState
            .onEach { handleState(it) }
            .launchIn(viewModelScope)
    }

    private fun handleState(state: ScannerState) {
        // For example, ShowPreview gives 0.0f and Loading gives 1.0f.
        _opacity.value = if (state.isVisible()) 1.0f else 0.0f
        // The use case reads these values from the context again on every state change, not from
        // the state itself.
        _shapeName.value = useCase.shapeName(context)
        _strategyName.value = useCase.strategyName(context)
        _image.value = useCase.image(context)
    }

    // Hidden while the preview is being prepared or shown.
    private fun ScannerState.isVisible(): Boolean {
        // Only the two preview states hide the view; Loading and every other state fall through to
        // true.
        return when (this) {
            is ScannerState.PreparePreview -> false
            is ScannerState.ShowPreview -> false
            else -> true
        }
    }
}
