package com.dorvonix.mapping.layoutPreview

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.dependencies.MappingUdpStreamingUseCase
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.concurrent.timer
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This View Model handles layout preview animation.
 *
 * Frames are shown on screen and streamed to the mapped object at the same time.
 */
@HiltViewModel
class LayoutPreviewViewModel @Inject constructor(
    private val mappingContext: MappingContext,
    private val application: Application,
    private val useCase: LayoutPreviewUseCase,
    private val mappingObjectStreaming: MappingObjectStreamingUseCase,
    private val mappingUdpStreaming: MappingUdpStreamingUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : ViewModel(), MappingLoggable {

    /**
     * Visibility of preview. Followed from `scannerState`: shown on `ShowPreview`, hidden on other states.
     */
    private val _isVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Visibility of preview. Followed from `scannerState`: shown on `ShowPreview`, hidden on other states.
     */
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    /**
     * Calculated coordinates with colors that are used for UI representation. Updated at every step of animation.
     */
    private val _points: MutableStateFlow<List<ColoredPoint>> = MutableStateFlow(emptyList())

    /**
     * Calculated coordinates with colors that are used for UI representation. Updated at every step of animation.
     */
    val points: StateFlow<List<ColoredPoint>> = _points.asStateFlow()

    /**
     * Radius of individual LED. Depends on the number of points in the layout.
     */
    private val _radius: MutableStateFlow<Float> = MutableStateFlow(10f)

    /**
     * Radius of individual LED. Depends on the number of points in the layout.
     */
    val radius: StateFlow<Float> = _radius.asStateFlow()

    /**
     * Size of the area used for drawing UI points, based on the smaller screen dimension.
     */
    private val _size: MutableStateFlow<Float> = MutableStateFlow(1f)

    /**
     * Size of the area used for drawing UI points, based on the smaller screen dimension.
     */
    val size: StateFlow<Float> = _size.asStateFlow()

    private var animation: List<AnimationFrame> = emptyList()
    private var currentFrameIndex: Int = 0
    private var fps: Double = 1.0
    private var previewTimer: Timer? = null
    private var streamingScope: CoroutineScope? = null
    private var udpStreaming: Boolean = false

    init {
        val screenSize = getScreenSize()
        // For example, a 1080 x 2340 screen gives 1080 * 0.95 = 1026.
        _size.value = min(screenSize.first, screenSize.second) * 0.95f
        // Start to follow state of mapping because we want toggle visibility of preview based on it.
        bindState()
    }

    /** Update visibility of animation buffer based on scanner state. */
    private fun bindState() {
        // Collection is tied to viewModelScope and stops when the ViewModel is cleared.
        mappingContext.scannerState
            .onEach { handle(it) }
            .launchIn(viewModelScope)
    }

    private fun getScreenSize(): Pair<Int, Int> {
        val windowManager =
            application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // currentWindowMetrics exists only from API 30. Older versions read the deprecated default
        // display metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            bounds.width() to bounds.height()
        } else {
            @Suppress("DEPRECATION")
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels to displayMetrics.heightPixels
        }
    }

    private suspend fun handle(state: ScannerState) {
        // Init here because we need to prepare animation ahead of time.
        when (state) {
            is ScannerState.PreparePreview -> {
                preparePreview(state.layout)
            }

            is ScannerState.ShowPreview -> {
                startPreview()
            }

            else -> {
                // Hide preview on any other state.
                stopPreview()
            }
        }
    }

    private suspend fun preparePreview(layout: DeviceLayoutEntity) {
        // Adjust the size of points to the layout so they fit inside the UI.
        _radius.value = useCase.ledRadius(layout.coordinates?.size ?: 0, size.value)
        // Prepare all animation buffers ahead of time and keep them for the preview.
        fps = useCase.previewFps(mappingContext.entity)
        animation = useCase.animationBuffer(mappingContext.entity, layout, size.value)
        // The streaming mode is chosen once per prepare, and every frame in startPreview reads it.
        udpStreaming = mappingUdpStreaming.canUseUdpStreaming(mappingContext.entity)
        if (udpStreaming) {
            log("Using UDP streaming")
            mappingUdpStreaming.start(mappingContext.entity)
        } else {
            log("Using API streaming")
            mappingObjectStreaming.setRealTime(mappingContext.entity)
        }
        // Moving to next step as we are able to animate current buffers.

        mappingContext.scannerState.emit(ScannerState.ShowPreview(layout))
    }

    private fun startPreview() {
        // Stop any running preview.
        stopPreview()
        // Scope for all running streaming operations.
        streamingScope = CoroutineScope(Dispatchers.Default + Job())
        _isVisible.value = true
        // A layout or script that gives no frames shows an empty preview and streams nothing.
        if (animation.isEmpty()) return
        // Interval between frames in milliseconds.
        val delay = (1000 / fps).toLong()
        previewTimer = java.util.Timer("previewTimer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                // This runs on the timer's thread, not the main thread. Points reach the UI only
                // through the StateFlow.
                override fun run() {
                    // Animation must not be empty here, since the modulo divides by its size. The
                    // index is advanced before it is read, so after a reset to 0 the first frame
                    // shown is index 1. With 3 frames the order is 1, 2, 0, 1, and so on.
                    currentFrameIndex++
                    currentFrameIndex %= animation.size
                    val frame = animation[currentFrameIndex]
                    // Update points values that are calculated previously and displayed on UI.
                    _points.value = frame.points
                    // Each frame's send runs as its own coroutine, so a slow send does not hold up
                    // the next timer tick, and sends may overlap.
                    streamingScope?.launch {
                        // Send the prepared frame to the mapped object.
                        if (udpStreaming) {
                            mappingUdpStreaming.send(frame.frame, mappingContext.entity)
                        } else {
                            mappingObjectStreaming.asyncSend(
                                frame.ledSequence,
                                mappingContext.entity,
                            )
                        }
                    }
                }
            }, 0L, delay)
        }
    }

    private fun stopPreview() {
        _isVisible.value = false
        // Cancelling the scope drops any sends still pending for earlier frames.
        streamingScope?.cancel()
        streamingScope = null
        // Hide preview and cancel preview timer to stop animation.
        previewTimer?.cancel()
        previewTimer = null

        // The next preview starts its frame count from the beginning, and the UI clears its
        // points.
        currentFrameIndex = 0
        _points.value = emptyList()
    }

    override fun onCleared() {
        stopPreview()
        super.onCleared()
    }
}
