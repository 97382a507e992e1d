/*
 * Drives a preview of an LED mapping, using the device id, 2D/3D flag, aspect, coordinate strings
 * and preview size read from saved state. loadBackground runs the first pass: it loads the device,
 * fits the background image to the preview's aspect, builds the layout drawn over it, then
 * compiles a preview script into frames. A loop streams those frames to the device over UDP and
 * posts each frame buffer to the UI. startWork and stopWork set the isStopped flag that
 * compileMappingPreview checks before it switches the LED mode and starts rendering. The lateinit
 * device field must be set by initialize before any step that reads it.
 */
package com.android.app.ui.view.mapping.preview

import android.app.Application
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.model.layout.LayoutModel
import com.android.app.ui.model.layout.PreviewLayoutModel
import com.android.app.ui.view.base.StreamingViewModel
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class MappingPreviewViewModel @Inject constructor(
    private val context: Application,
    state: SavedStateHandle,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val getObjectUseCase: GetObjectUseCase,
    deviceAuthRepository: DeviceAuthRepository,
    setLedModeUseCase: SetLedModeWithPreviousUseCase,
    firebaseManager: FirebaseManager,
    app: Application
) : StreamingViewModel(
    deviceLocalDataSource,
    deviceAuthRepository,
    setLedModeUseCase,
    deviceRepository,
    firebaseManager,
    app
) {

    companion object {
        private const val TAG = "MappingPreviewVM"
    }

    /**
     * Fitted background size computed in loadBackground, posted before the layout is built.
     */
    val backgroundLiveData = MutableLiveData<Size?>()
    val layoutLiveData = MutableLiveData<LayoutModel>()
    val layoutBufferLiveData = MutableLiveData<LayoutBufferModel?>()
    /**
     * Posted true once compilation ends, whether it succeeded or threw.
     */
    val compilePreviewCompleted = SingleLiveData<Boolean?>()

    /**
     * Assigned only in initialize; callers check isInitialized before they go on.
     */
    private lateinit var device: DorvonixDeviceEntity

    /**
     * Missing arguments fall back to these defaults: empty id, 2D, aspect 1.0, empty coordinates
     * and a zero preview size.
     */
    private val dorvonixDeviceId: String =
        state.get<String>("ARGS_DEVICE_ID") ?: ""
    private val is2d: Boolean =
        state.get<Boolean>("ARGS_IS_2D") ?: true
    private val aspectXY: Double =
        state.get<Double>("ARGS_ASPECT_XY") ?: 1.0
    private val originalCoords: String =
        state.get<String>("ARGS_LED_POSITIONS_ORIGINAL") ?: ""
    private val normalizedCoords: String =
        state.get<String>("ARGS_LED_POSITIONS_NORMALIZED") ?: ""
    private val previewWidth: Int =
        state.get<Int>("ARGS_PREVIEW_WIDTH") ?: 0
    private val previewHeight: Int =
        state.get<Int>("ARGS_PREVIEW_HEIGHT") ?: 0

    /**
     * Keeps the last compiled result, so a later startWork can restart rendering without compiling
     * again.
     */
    private var effectRenderingModel: EffectRenderingModel? = null
    /**
     * Non-null while a rendering loop is running; startRenderingPreview uses it as a guard against
     * a second loop.
     */
    private var renderingJob: Job? = null
    /**
     * Set by startWork and stopWork; a compile that finishes after stopWork sees true and starts
     * nothing.
     */
    private var isStopped = false

    data class EffectRenderingModel(
        val device: DorvonixDeviceEntity,
        val frameInterval: Double,
        val byteArray: ByteArray
    )

    private fun effectRendering(
        device: DorvonixDeviceEntity,
        frameInterval: Double,
        byteArray: ByteArray
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        /**
         * Frames are computed once per rendering job; a null result ends the coroutine before any
         * frame is sent.
         */
        val frames = calculateStreamFramesAndPortions(device, byteArray) ?: run {
            Timber.tag(TAG).e("calculateStreamFramesAndPortions failed")
            return@launch
        }
        /**
         * A new UDP stream starts only when none exists or the previous one has completed, so this
         * loop runs at most one at a time.
         */
        var streamJob: Job? = null
        /**
         * For example, a frameInterval of 0.04 seconds gives a 40 ms delay between frames.
         */
        val delayMillis = (frameInterval * 1_000).toLong()

        /**
         * The frames repeat endlessly until the job is cancelled; the inner isActive check lets
         * cancellation stop mid-cycle.
         */
        while (isActive) {
            for (frame in frames) {
                if (!isActive) break
                if (streamJob == null || streamJob.isCompleted) {
                    streamJob = startUdpStreaming(device, frame.portions, false)
                }
                // postValue is used because this runs on the IO dispatcher.
                layoutBufferLiveData.postValue(
                    LayoutBufferModel(buffer = frame.frame, ledProfile = device.ledProfile)
                )
                delay(delayMillis)
            }
        }
    }

    private suspend fun compileMappingPreview() {
        try {
            val (frameInterval, byteArray) = compileEffectsRepository
                .compileMappingPreviewScript(device, normalizedCoords)

            // Stored before the isStopped check, so a later startWork can still render it.
            effectRenderingModel = EffectRenderingModel(
                device = device,
                frameInterval = frameInterval,
                byteArray = byteArray,
            )

            // LED mode is switched for streaming before frames start being sent, unless work has
            // been stopped meanwhile.
            withContext(Dispatchers.Main) {
                if (!isStopped) {
                    setLedModeForStreaming()
                    startRenderingPreview()
                }
            }

        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "compileMappingPreview failed")
        }
        // Runs after the catch as well, so the UI always learns that compilation has ended.
        compilePreviewCompleted.postValue(true)
    }

    suspend fun initialize() {
        Timber.tag(TAG).d("Device's mac is $dorvonixDeviceId")
        // A null lookup leaves device unset, and the caller's isInitialized check then stops the
        // work.
        getObjectUseCase.execute(dorvonixDeviceId)?.let { device = it }
        if (!::device.isInitialized) return
        Timber.tag(TAG).d("Device found: $device")
    }

    fun loadBackground(backgroundWidth: Int, backgroundHeight: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            initialize()
            if (!::device.isInitialized) return@launch

            Timber.tag(TAG).v(
                "loadBackground: backgroundWidth=$backgroundWidth, backgrounHeight=$backgroundHeight"
            )
            // Example: a 400x300 preview gives 1.333; an 800x400 background gives 2.0.
            val previewAspect = previewWidth.toFloat() / previewHeight
            val backgroundAspect = backgroundWidth.toFloat() / backgroundHeight
            // In 2D, 2.0 < 1.333 is false, so the width is kept: factor 800/400 = 2 and height
            // 800/1.333 = 600, which covers the background. In 3D the comparison is reversed, so
            // the height is kept: factor 400/300 and width 533, which fits inside it.
            val keepingHeight = if (is2d) {
                backgroundAspect < previewAspect
            } else {
                backgroundAspect > previewAspect
            }
            Timber.tag(TAG).v(
                "loadBackground: previewAspect=$previewAspect, backgroundAspect=$backgroundAspect"
            )
            val resizeFactor: Float
            val newWidth: Int
            val newHeight: Int
            if (keepingHeight) {
                newHeight = backgroundHeight
                resizeFactor = newHeight.toFloat() / previewHeight
                Timber.tag(TAG).d(
                    "loadBackground: resizing keeping height with factor=$resizeFactor"
                )
                newWidth = (newHeight * previewAspect).toInt()
            } else {
                newWidth = backgroundWidth
                resizeFactor = newWidth.toFloat() / previewWidth
                Timber.tag(TAG).d(
                    "loadBackground: resizing keeping width with factor=$resizeFactor"
                )
                newHeight = (newWidth / previewAspect).toInt()
            }

            backgroundLiveData.postValue(Size(newWidth, newHeight))

            // 2D uses the original coordinates with the computed resize factor.
            if (is2d) {
                getLayoutModel(
                    originalCoords,
                    aspectXY.toFloat(),
                    is2d,
                    newWidth,
                    newHeight,
                    resizeFactor,
                )
            } else {
                // for 3D preview we use normalized coordinates
                getLayoutModel(
                    normalizedCoords,
                    aspectXY.toFloat(),
                    is2d,
                    newWidth,
                    newHeight,
                    resizeFactor
                )
            }
            // getLayoutModel only launches its own coroutine, so compilation runs alongside the
            // layout load rather than after it.
            compileMappingPreview()
        }
    }

    /*
     Creating layout model that will be displayed over background image
     */
    private fun getLayoutModel(
        coords: String,
        aspectRatio: Float,
        is2d: Boolean,
        newWidth: Int,
        newHeight: Int,
        resizeFactor: Float
    ) {
        // Runs in a separate coroutine; its result reaches the UI only through layoutLiveData.
        viewModelScope.launch(Dispatchers.IO) {
            val layoutEntity = deviceRepository.getDeviceLayout(
                coords,
                aspectRatio
            )
            Timber.tag(TAG).v(
                "getLayoutModel: is2d=$is2d, aspect=$aspectRatio, coords=${coords.length}"
            )
            // The device type string follows the is2d argument, and the MAC is passed only for a
            // device that is not a group.
            val layout = DeviceLayoutEntity
                .createNewLayout(
                    coordinates = layoutEntity.coordinates,
                    isGroup = false,
                    uuid = device.uuid,
                    aspectRatio = layoutEntity.aspectRatio,
                    deviceType = if (is2d) "2d" else "3d",
                    mac = if (!device.isGroup) device.macAddress else null
                )

            // The branch follows the created layout's is2D flag, not the is2d parameter.
            val deviceLayout = if (layout.is2D) {
                PreviewLayoutModel(
                    context,
                    layout,
                    newWidth,
                    newHeight,
                    resizeFactor
                )
            } else {
                DeviceLayoutModel.fullSize(
                    context,
                    layout,
                    newWidth,
                    newHeight,
                    null,
                    true
                )
            }
            layoutLiveData.postValue(deviceLayout)
        }
    }

    /*
        Restoring animation that was set before mapping preview
     */
    fun restoreDeviceAnimation() {
        viewModelScope.launch {
            // Without a compiled model there is nothing to restore, so the call does nothing.
            val model = effectRenderingModel ?: return@launch
            // Prefers the locally stored copy of the device and falls back to the one captured at
            // compile time.
            val currentDevice = deviceLocalDataSource.getStoredDevice(model.device)
                ?: model.device

            restoreAnimationUseCase.execute(currentDevice)
        }
    }

    override fun setLedModeForStreaming() {
        // Uses the loaded device, so it may be called only after initialize has set it.
        super.setLedMode(device)
    }

    fun startRenderingPreview() {
        // A second start while a loop is running is ignored. Without a compiled model it also
        // returns; compileMappingPreview starts rendering once compilation is done.
        if (renderingJob != null) return
        val model = effectRenderingModel ?: return
        renderingJob = effectRendering(
            model.device,
            model.frameInterval,
            model.byteArray
        )
    }

    fun startWork() {
        isStopped = false
        // Runs initialize again before it switches mode, so the device is loaded even if
        // loadBackground has not run yet.
        viewModelScope.launch {
            initialize()
            if (!::device.isInitialized) return@launch
            setLedModeForStreaming()
            startRenderingPreview()
        }
    }

    fun stopRenderingPreview() {
        renderingJob?.cancel()
        // Clearing the job lets a later startRenderingPreview launch a fresh loop.
        renderingJob = null
        stopUdpStreaming()
    }

    fun stopWork() {
        isStopped = true
        stopRenderingPreview()
        // The earlier animation is restored only after rendering and streaming have been stopped.
        restoreDeviceAnimation()
    }
}
