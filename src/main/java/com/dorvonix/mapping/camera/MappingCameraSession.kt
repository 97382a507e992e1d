/*
 * Runs a CameraX session on the back camera that binds a preview and an image-analysis stream and
 * publishes each analyzed frame as a timestamped bitmap through a state flow. start() builds the
 * provider, use cases and executor in a fixed order, binds them to the caller's lifecycle, then
 * watches the camera state for errors; stop() and teardown() undo this. Orientation changes and
 * teardown replace the latest frame with a 1x1 black placeholder. Capture settings (focus,
 * exposure, white balance, frame rate) can be locked or released through Camera2 interop, and the
 * camera characteristics feed the field-of-view and pixel focal-length estimates.
 */
package com.dorvonix.mapping.camera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.Range
import android.util.Size
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.utility.precisetime.PreciseClockService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.atan
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.withContext

class MappingCameraSession
@Inject
constructor(
    private val application: Application,
    private val cameraManager: CameraManager,
    private val orientation: MappingOrientationService,
    private val cameraResolutionUseCase: MappingCameraResolutionUseCase,
    private val preciseClockService: PreciseClockService,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {
    // Each of these fields is null until start() assigns it; stop() clears camera and cameraId but
    // leaves the rest for the next start() to replace.
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null
    private var cameraExecutor: ExecutorService? = null
    private var isStarted: Boolean = false
    // Holds only the newest frame; videoFeed() hides its initial null from collectors.
    private val videoFeed = MutableStateFlow<VideoFrame?>(null)

    private var cameraId: String? = null
    private var orientationJob: Job? = null
    private var cameraErrorJob: Job? = null
    // Read only when the configuration is locked, so changing it takes effect on the next call to
    // setAutomaticConfiguration(false).
    var requireHighFps: Boolean = false

    private var cameraSelector: CameraSelector = buildCameraSelector()
    private var rgbaAnalyzer: ImageAnalysis.Analyzer = buildRgbaAnalyzer()
    // Placeholder until start() loads the value from cameraResolutionUseCase, which must happen
    // before any resolution selector is built.
    private var requestedResolution: Size = Size(1, 1)
    // Set after binding to the size the analysis stream actually got, or 0x0 when CameraX reports
    // none; focalLength() scales by it.
    var resolution: Size = Size(1, 1)

    // Starts true and is only ever cleared, by disableMultiLensAndRestart() after a stream
    // configuration error.
    private val _supportsMultiLens = MutableStateFlow(true)
    val supportsMultiLens: StateFlow<Boolean> = _supportsMultiLens.asStateFlow()

    // Takes the timestamp before the bitmap conversion, so the frame time reflects when analysis
    // began rather than when conversion finished.
    @OptIn(ExperimentalGetImage::class)
    private fun analyze(imageProxy: ImageProxy) {
        val time = preciseClockService.currentTime().time
        val image = imageProxy.toBitmap()
        videoFeed.value = VideoFrame(image, time)
    }

    // Cancels any previous collector so repeated starts don't stack them; if no camera is bound,
    // the job becomes null and no errors are watched.
    private fun bindCameraErrorState(lifecycleOwner: LifecycleOwner) {
        cameraErrorJob?.cancel()
        cameraErrorJob = camera
            ?.cameraInfo
            ?.cameraState
            ?.asFlow()
            ?.mapNotNull { it.error }
            ?.onEach { handleCameraStateError(it) }
            ?.launchIn(lifecycleOwner.lifecycleScope)
    }

    // Each orientation emission blanks the feed until the next analyzed frame replaces the
    // placeholder.
    private fun bindOrientation(scope: LifecycleCoroutineScope) {
        orientationJob?.cancel()
        orientationJob = orientation
            .observeOrientation()
            .onEach { clearImage() }
            .launchIn(scope)
    }

    @OptIn(ExperimentalCamera2Interop::class)
    private fun buildCameraPreview(mappingCamera: MappingCamera?): Preview {
        val previewBuilder = Preview.Builder().setResolutionSelector(buildResolutionSelector())

        // Physical lens selection is only applied on API 28+ and for non-default cameras
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (mappingCamera != null && !mappingCamera.isDefault) {
                // The analysis use case gets the same physical lens in buildImageAnalysis().
                Camera2Interop.Extender(previewBuilder).setPhysicalCameraId(mappingCamera.id)
            }
        }
        return previewBuilder.build()
    }

    // Waits for the process-wide provider future off the main thread, then resumes in the caller's
    // context.
    private suspend fun buildCameraProvider() =
        withContext(Dispatchers.IO) {
            return@withContext ProcessCameraProvider.getInstance(application).await()
        }

    private fun buildCameraSelector(): CameraSelector =
        CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

    // The analyzer is attached only if cameraExecutor already exists, which is why start() creates
    // the executor before calling this.
    @OptIn(ExperimentalCamera2Interop::class)
    private fun buildImageAnalysis(mappingCamera: MappingCamera?): ImageAnalysis {
        val analysisBuilder =
            ImageAnalysis.Builder()
                .setOutputImageRotationEnabled(true)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setResolutionSelector(buildResolutionSelector())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mappingCamera != null && !mappingCamera.isDefault) {
            Camera2Interop.Extender(analysisBuilder).setPhysicalCameraId(mappingCamera.id)
        }
        val analysis = analysisBuilder.build()
        cameraExecutor?.let { analysis.setAnalyzer(it, rgbaAnalyzer) }
        return analysis
    }

    // Both use cases share this selector: requestedResolution is the bound size, the second
    // argument is the raw fallback rule value, and a 16:9 aspect ratio is preferred with automatic
    // fallback.
    private fun buildResolutionSelector(): ResolutionSelector =
        ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    requestedResolution,
                    4
                )
            )
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()

    // Closing the proxy after each frame is required under KEEP_ONLY_LATEST; otherwise CameraX
    // stops delivering new images.
    private fun buildRgbaAnalyzer(): ImageAnalysis.Analyzer {
        return ImageAnalysis.Analyzer { imageProxy ->
            analyze(imageProxy)
            imageProxy.close()
        }
    }

    // Returns null when start() received no MappingCamera, which pushes getMaxFps() and
    // fieldOfView() onto their defaults.
    @OptIn(ExperimentalCamera2Interop::class)
    private fun cameraCharacteristics(): CameraCharacteristics? =
        cameraId?.let { cameraManager.getCameraCharacteristics(it) }

    // Reuses the last frame's timestamp, or 0 when no frame exists yet, so the placeholder keeps
    // the timeline it replaces.
    private fun clearImage() {
        val image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        image.setPixel(0, 0, Color.BLACK)
        videoFeed.value = VideoFrame(image, videoFeed.value?.time ?: 0)
    }

    // Tears the session down, waits 200 ms, and only then reports that multi-lens is unsupported;
    // nothing here starts the camera again.
    private suspend fun disableMultiLensAndRestart() {
        teardown()
        delay(200)
        _supportsMultiLens.value = false
    }

    // Ranges at or above 100 fps are dropped, then the one with the largest upper+lower sum wins;
    // for example, [15,30], [30,30], [60,60] and [120,120] give sums 45, 60 and 120 after the
    // filter and select [60,60]. Without characteristics it returns [0,30].
    private fun getMaxFps(): Range<Int> {
        val availableRanges: Array<Range<Int>> =
            cameraCharacteristics()
                ?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                ?: return Range<Int>(0, 30)

        val refinedRanges = availableRanges.filter { it.upper < 100 }
        return refinedRanges.maxBy { it.upper + it.lower }
    }

    // Only ERROR_STREAM_CONFIG triggers a recovery step; every other handled code is only logged.
    private suspend fun handleCameraStateError(error: CameraState.StateError) {
        when (error.code) {
            CameraState.ERROR_STREAM_CONFIG ->
                run {
                    logError("Camera stream config error!")
                    disableMultiLensAndRestart()
                }
            CameraState.ERROR_CAMERA_IN_USE -> logError("Camera in use!")
            CameraState.ERROR_MAX_CAMERAS_IN_USE -> logError("Max cameras in use!")
            CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> logError("Recoverable error!")
            CameraState.ERROR_CAMERA_DISABLED -> logError("Camera is disabled.")
            CameraState.ERROR_CAMERA_FATAL_ERROR -> logError("Fatal camera error.")
            CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> logError("Fatal camera error.")
        }
    }

    // Starts a one-shot autofocus trigger and locks auto-exposure and auto white balance, so
    // frames keep consistent settings; it does nothing if no camera is bound.
    @OptIn(ExperimentalCamera2Interop::class)
    private fun lockCameraConfiguration() {
        val cameraControl = camera?.cameraControl ?: return
        val camera2CameraControl = Camera2CameraControl.from(cameraControl)

        val captureRequestOptions =
            CaptureRequestOptions.Builder()
                // Lock Focus
                .setCaptureRequestOption(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_START
                )
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, true)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, true)
                .apply {
                    if (requireHighFps) {
                        setCaptureRequestOption(
                            CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                            getMaxFps()
                        )
                    }
                }
                .build()
        camera2CameraControl.setCaptureRequestOptions(captureRequestOptions)
    }

    // Gives queued analysis work up to 500 ms to finish before forcing shutdown, and also forces
    // shutdown if the wait is interrupted.
    private fun shutdownCameraExecutor() {
        cameraExecutor?.shutdown()

        try {
            if (cameraExecutor?.awaitTermination(500, TimeUnit.MILLISECONDS)!!.not()
            ) {
                cameraExecutor?.shutdownNow()
            }
        } catch (e: InterruptedException) {
            cameraExecutor?.shutdownNow()
        }
    }

    // Undoes lockCameraConfiguration(): autofocus goes back to continuous mode, the locks are
    // released, and exposure compensation is set to -2 steps.
    @OptIn(ExperimentalCamera2Interop::class)
    private fun unlockCameraConfiguration() {
        val cameraControl = camera?.cameraControl ?: return
        val camera2CameraControl = Camera2CameraControl.from(cameraControl)

        val captureRequestOptions =
            CaptureRequestOptions.Builder()
                // Unlock Focus
                .setCaptureRequestOption(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE
                )
                .setCaptureRequestOption(
                    CaptureRequest.CONTROL_AF_MODE,
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, false)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, false)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, -2)
                .build()
        camera2CameraControl.setCaptureRequestOptions(captureRequestOptions)
    }

    // Returns the angle in degrees across the sensor's longer side, defaulting to 60 without
    // characteristics or sensor size; for example, a 6.4x4.8 mm sensor with a 4 mm lens gives
    // 2*atan(6.4/8) ≈ 1.35 rad ≈ 77.3 degrees. A missing focal length falls back to 1.
    fun fieldOfView(): Double {
        val characteristics = cameraCharacteristics() ?: return 60.0
        val sensorSize =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: return 60.0
        val focalLength =
            characteristics
                .get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                ?.firstOrNull() ?: 1f

        val verticalAngle =
            2f *
                atan(
                    maxOf(sensorSize.height, sensorSize.width) /
                        (2f * focalLength)
                )

        return verticalAngle * 180f / Math.PI
    }

    // Converts fieldOfView() into a focal length in pixels along the longer side of resolution;
    // for example, 1920x1080 at 77.3 degrees gives 0.5*1920/tan(38.66 degrees) = 960/0.8 = 1200.
    fun focalLength(): Double =
        0.5 *
            maxOf(resolution.height, resolution.width) /
            tan(
                0.5 *
                    fieldOfView() *
                    Math.PI / 180
            )

    // Returns a separate immutable ARGB_8888 copy, so the caller's bitmap is not the one stored in
    // the feed.
    fun latestAvailableFrameAsRgba8888(): VideoFrame? {
        val frame = videoFeed.value ?: return null
        return VideoFrame(
            frame.image.copy(Bitmap.Config.ARGB_8888, false)!!,
            frame.time
        )
    }

    // Passing true releases the locks; false applies lockCameraConfiguration(), including the
    // high-fps range when requireHighFps is set.
    fun setAutomaticConfiguration(enabled: Boolean) {
        if (enabled) unlockCameraConfiguration() else lockCameraConfiguration()
    }

    // Runs on the main thread because CameraX binding must happen there; a second start first
    // stops the running session.
    suspend fun start(lifecycleOwner: LifecycleOwner, mappingCamera: MappingCamera?) {
        withContext(Dispatchers.Main) {
            if (isStarted) {
                stop()
            }
            bindOrientation(lifecycleOwner.lifecycleScope)
            isStarted = true
            cameraExecutor = Executors.newSingleThreadExecutor()
            // The order matters: requestedResolution must be set before the builders read it, and
            // the executor must exist before buildImageAnalysis().
            requestedResolution = cameraResolutionUseCase.resolution()
            cameraSelector = buildCameraSelector()
            cameraProvider = buildCameraProvider()
            rgbaAnalyzer = buildRgbaAnalyzer()
            preview = buildCameraPreview(mappingCamera)
            imageAnalysis = buildImageAnalysis(mappingCamera)

            // Unbinds everything already on this provider, so only this session's preview and
            // analysis stay bound.
            cameraProvider?.unbindAll()
            cameraId = mappingCamera?.id
            camera =
                cameraProvider?.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )

            // The actual stream size is known only after binding, so it is read here and not from
            // requestedResolution.
            resolution = imageAnalysis?.resolutionInfo?.resolution ?: Size(0, 0)
            log("Starting with #${mappingCamera?.id ?: "n/a"} ${resolution.width}x${resolution.height}")
            bindCameraErrorState(lifecycleOwner)
        }
    }

    // Calling stop() on a stopped session does nothing; the orientation job is kept and is
    // replaced on the next start().
    suspend fun stop() {
        withContext(Dispatchers.Main) {
            if (isStarted.not()) return@withContext
            isStarted = false
            cameraProvider?.unbindAll()
            shutdownCameraExecutor()
            camera = null
            cameraId = null
        }
    }

    // Leaves the black placeholder as the last frame, so collectors don't keep showing the final
    // camera image.
    suspend fun teardown() {
        stop()
        clearImage()
    }

    fun videoFeed(): Flow<VideoFrame> = videoFeed.filterNotNull()
}
