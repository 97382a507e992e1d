/*
 * Exposes camera-choice options and panel visibility to the UI as state flows, driven by the
 * shared mapping context. On creation it subscribes to scanner state for visibility and to the
 * camera session's multi-lens support, then asks the use case for a default camera and loads the
 * option list. When multi-lens support flips, the stored camera is cleared, a default is chosen
 * again and the list is rebuilt. Choosing a selectable option records it, shows any warning popup
 * for its sensor type and refreshes the list.
 */
package com.dorvonix.mapping.scanner.cameraOptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorvonix.mapping.camera.MappingCameraType
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.cameraWarnings.CameraWarningsUseCase
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class CameraOptionsViewModel @Inject constructor(
    private val mappingContext: MappingContext,
    internal val useCase: CameraOptionsUseCase,
    private val warningsUseCase: CameraWarningsUseCase,
    private val popupDisplayService: MappingPopupDisplayService,
    override val diagnostics: MappingDiagnosticsUseCase
) : ViewModel(), MappingLoggable {

    /**
     * Starts as true, so a first emitted value of true matches and changes nothing, while a first
     * emitted false triggers the full reset.
     */
    private var supportsMultiLens: Boolean = true

    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _options = MutableStateFlow(listOf<CameraOptionItem>())
    val options: StateFlow<List<CameraOptionItem>> = _options.asStateFlow()

    init {
        bindState()
        bindSupportsMultiLens()
        selectDefaultCameraIfNeeded()
        reloadOptions()
    }

    private fun bindState() {
        mappingContext.scannerState.onEach { state ->
            _isVisible.value = useCase.isVisible(state)
        }.launchIn(viewModelScope)
    }

    private fun bindSupportsMultiLens() {
        mappingContext.cameraSession.supportsMultiLens.onEach { supports ->
            // A change in multi-lens support invalidates the current camera choice.
            if (supportsMultiLens != supports) {
                supportsMultiLens = supports
                // Cleared before the use case call so the default selection that follows starts
                // from no camera.
                mappingContext.camera = null
                useCase.selectDefaultCameraIfNeeded(supportsMultiLens)
                reloadOptions()
            }
        }.launchIn(viewModelScope)
    }

    internal fun reloadOptions() {
        _options.value = useCase.options(supportsMultiLens)
    }

    private fun selectDefaultCameraIfNeeded() {
        viewModelScope.launch {
            useCase.selectDefaultCameraIfNeeded(supportsMultiLens)
        }
    }

    internal fun showApplicableWarnings(cameraType: MappingCameraType) {
        val popup = warningsUseCase.alert(cameraType)
        // A null alert means no warning applies to this sensor type, so no dialog is shown.
        popup?.let { popupDisplayService.showDialog(it) }
    }

    fun onSelection(option: CameraOptionItem) {
        viewModelScope.launch {
            // Options that are not selectable are ignored completely: nothing is recorded, no
            // warning is shown and the list is not reloaded.
            if (option.isSelectable) {
                useCase.didSelect(option)
                showApplicableWarnings(option.camera.sensorType)
                reloadOptions()
            }
        }
    }
}
