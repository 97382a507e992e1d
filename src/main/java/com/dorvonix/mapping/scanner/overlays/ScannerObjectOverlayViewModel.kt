/*
 * Keeps a scanner overlay's image and horizontal padding in step with the scanner state in the
 * mapping context and the device orientation. Whenever either source emits, the latest pair goes
 * to handle, which asks the use case for the image and picks padding by orientation. Until both
 * sources have emitted, the flows hold null and LG.
 */
package com.dorvonix.mapping.scanner.overlays

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.scanner.ScannerState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ScannerObjectOverlayViewModel @Inject constructor(
    orientationService: MappingOrientationService,
    private val useCase: ScannerObjectOverlayUseCase,
    private val context: MappingContext,
) : ViewModel() {

    private val _image = MutableStateFlow<Int?>(null)
    val image = _image.asStateFlow()

    private val _horizontalPadding = MutableStateFlow(DSSpacing.LG)
    val horizontalPadding = _horizontalPadding.asStateFlow()

    init {
        // combine emits only once both sources have a value, and launchIn ties collection to
        // viewModelScope, so it stops when the view model is cleared.
        combine(
            context.scannerState,
            orientationService.observeOrientation()
        ) { state, orientation -> orientation to state }
            .onEach { (orientation, state) -> handle(orientation, state) }
            .launchIn(viewModelScope)
    }

    private suspend fun handle(orientation: ReconstructionData.Orientation, state: ScannerState) {
        // The strategy is read at call time, not observed, so changing it alone triggers no
        // update.
        val image = useCase.image(orientation, state, context.strategy)
        // Landscape widens padding to XXL. Padding is emitted before the image, so collectors can
        // briefly see new padding with the old image.
        _horizontalPadding.emit(if (orientation.isLandscape()) DSSpacing.XXL else DSSpacing.LG)
        _image.emit(image)
    }
}
