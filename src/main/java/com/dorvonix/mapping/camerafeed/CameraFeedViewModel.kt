/*
 * Turns the mapping context's camera frames and scanner state into Compose-ready StateFlows for
 * the camera feed view. Two collectors start in init and run in viewModelScope, so both stop when
 * the ViewModel is cleared. One converts each video event's image to an ImageBitmap, and the other
 * asks CameraFeedUseCase whether the feed should show for each scanner state.
 */
package com.dorvonix.mapping.camerafeed

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class CameraFeedViewModel @Inject constructor(
    private val context: MappingContext,
    private val cameraFeedUseCase: CameraFeedUseCase
) : ViewModel() {
    /**
     * Stays null until the first frame arrives, and then always holds the most recent frame.
     */
    private val _image = MutableStateFlow<ImageBitmap?>(null)
    val image: StateFlow<ImageBitmap?> = _image.asStateFlow()
    private val _isVisible = MutableStateFlow(true)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()
    private val _videoOpacity = MutableStateFlow(1.0f)
    val videoOpacity: StateFlow<Float> = _videoOpacity.asStateFlow()

    /**
     * Both collectors start here and run concurrently, so the order of these two calls does not
     * order their emissions.
     */
    init {
        bindVideoFeed()
        bindState()
    }

    /**
     * Binds any state changes to the camera feed view.
     */
    private fun bindState() {
        // Each scanner state is mapped through the use case and then written, so isVisible follows
        // the newest state.
        context.scannerState
            .map { it -> cameraFeedUseCase.isVisible(it) }
            .onEach { visible ->
                _isVisible.value = visible
            }
            .launchIn(viewModelScope)
    }

    /**
     * Binds the video feed from the session to the image state.
     */
    private fun bindVideoFeed() {
        // Each event replaces the previous frame, and no older frames are kept.
        context.cameraSession.videoFeed()
            .onEach { event ->
                _image.value = event.image.asImageBitmap()
            }
            .launchIn(viewModelScope)
    }
}
