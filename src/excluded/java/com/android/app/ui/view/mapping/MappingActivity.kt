/*
 * Runs a camera-based LED mapping session. CameraX binds a back-camera preview and an RGBA
 * analysis stream, a rotation-vector sensor tracks device attitude, and MappingViewModel receives
 * the frames, the ISO and the attitude. The flow is: onStart checks the camera permission,
 * setUpCamera fetches the provider asynchronously, and bindCameraUseCases binds the use cases. The
 * start button then locks the camera and calls startMapping. Each takePictureLiveData event opens
 * the pauseAnalysis gate for one frame. View-model LiveData drive the progress bar, the dialogs,
 * the orientation lock and the preview fragment, and they finish the activity with a result.
 * pauseAnalysis is shared between the main thread and the camera executor thread.
 */
package com.android.app.ui.view.mapping

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.util.Size
import android.view.MenuItem
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.android.app.entity.DeviceStatus
import com.android.app.entity.Led
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.base.BaseActivity
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.mapping.preview.MappingPreviewFragment
import com.dorvonix.R
import com.dorvonix.databinding.ActivityMappingBinding
import com.dorvonix.mapping.MappingManager
import com.dorvonix.mapping.is2D
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import timber.log.Timber
import java.util.concurrent.ExecutorService
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Hilt generates Hilt_MappingActivity as a subclass of the class given in the annotation, so this
 * activity inherits from BaseActivity through it.
 */
@AndroidEntryPoint(BaseActivity::class)
class MappingActivity : Hilt_MappingActivity() {

    /**
     * Scoped to this activity by viewModels(), so the view model and its mapping state survive
     * configuration changes.
     */
    private val viewModel: MappingViewModel by viewModels()

    private lateinit var binding: ActivityMappingBinding
    /**
     * Created at the end of onCreate and shut down in onDestroy. The frame analyzer runs on this
     * single thread, so frames are processed one at a time.
     */
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var sensorManager: SensorManager
    /**
     * Null until the future in setUpCamera completes. bindCameraUseCases throws while it is null,
     * and runCatching turns that into an error dialog.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    private var preview: Preview? = null
    private var imageAnalyzer: ImageAnalysis? = null
    /**
     * Holds the interop extender that attaches the capture callback recording mCapturedIso.
     */
    private var camera2Interop: Camera2Interop.Extender<ImageAnalysis>? = null
    private var camera: Camera? = null
    private var retryDialog: TitleDialogFragment? = null

    /**
     * Quaternion in x, y, z, w order. The sensor listener overwrites it on every event, and
     * startMapping reads a snapshot of it when the start button is pressed.
     */
    private var mLastAttitudeQuaternion: FloatArray = DEFAULT_ATTITUDE
    private var mAttitudeSensor: Sensor? = null
    /**
     * Sensor sensitivity of the most recent completed capture: 0 before any capture and -1 when a
     * result has no sensitivity value.
     */
    private var mCapturedIso: Int = 0
    /**
     * Shared progress dialog, created on first use and driven by both elaborateLoading and
     * saveLayoutLoading.
     */
    private val mLoadingDialog by lazy { ProgressDialogFragment.newInstance() }
    private var titleDialogFragment: TitleDialogFragment? = null
    /**
     * Volatile because the analyzer reads and writes it on cameraExecutor while the
     * takePictureLiveData observer clears it on the main thread. It starts true so no frame is
     * forwarded before the first picture request.
     */
    @Volatile
    private var pauseAnalysis = true
    /**
     * True while MappingPreviewFragment is on the back stack. It disables the back button and
     * makes closePreviewOrFinish retry instead of finishing.
     */
    private var mappingPreviewVisible = false
    /**
     * Read from EXTRA_SHOULD_GO_TO_MAIN with a default of true. Only getCallingIntent with
     * isFromOnBoarding writes the extra, and it writes false.
     */
    private var mHasToGoToMain = false

    /**
     * Always the negation of mHasToGoToMain, since both are read from the same extra with the same
     * default.
     */
    var fromOnboarding = false

    // Forwards one frame to the view model each time a picture is requested, dropping the others
    private val rgbaAnalyzer = ImageAnalysis.Analyzer { imageProxy ->
        if (pauseAnalysis) {
            // Frames must be closed for CameraX to deliver the next one. With
            // STRATEGY_KEEP_ONLY_LATEST, an unclosed proxy would stall the stream.
            imageProxy.close()
        } else {
            // Closes the gate before the handoff, so later frames are dropped until the next
            // picture request. This branch does not close the proxy; it passes it to
            // sendImageFrame.
            pauseAnalysis = true
            viewModel.sendImageFrame(imageProxy = imageProxy)
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the attitude only updates while the
     * activity is in the foreground.
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // An event with no values resets the attitude to DEFAULT_ATTITUDE instead of keeping
            // the previous reading.
            mLastAttitudeQuaternion = when (val values = event?.values) {
                null -> {
                    DEFAULT_ATTITUDE
                }
                else -> {
                    toQuaternion(values)
                }
            }
        }

        // Accuracy changes are ignored; every reading is used as it arrives.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            return
        }
    }

    // Activity Result API
    private val requestMultiplePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            // The camera is only set up after the permission is granted; a denial never reaches
            // setUpCamera.
            setUpCamera()
        } else {
            // The dialog cannot be cancelled, so the user must confirm. The preview is then closed
            // or the activity finishes.
            Dialogs.showInfoOnUI(
                activity = this,
                fragmentManager = supportFragmentManager,
                title = R.string.error,
                message = R.string.camera_disabled,
                cancelable = false
            ) {
                closePreviewOrFinish()
            }
        }
    }

    /**
     * The retry action resets the whole mapping and the cancel action closes the preview or
     * finishes. status may be null when no reconstruction status was received.
     */
    private fun askToRetry3DReconstruction(status: Int?, isNetworkError: Boolean = false, isGenericError: Boolean = false) {
        Dialogs.askToRetry3DReconstruction(this, supportFragmentManager, status, isNetworkError, isGenericError,
            { viewModel.resetMapping() }, { closePreviewOrFinish() })
    }

    private fun askToRetry(isNetworkError: Boolean, from: String, exception: Throwable) {
        // Only one retry dialog at a time: a new one is built when none exists or the existing one
        // is no longer visible. The dismiss listener clears the reference.
        if (retryDialog == null || retryDialog?.isVisible == false) {
            // A network failure and a poor-quality result get different messages, but both offer
            // the same repeat and cancel actions.
            val message = if (isNetworkError) {
                R.string.calibration_ko_v3
            } else {
                R.string.calibration_completed_with_poor_results
            }
            val dialog = TitleDialogFragment.newInstance(
                title = null,
                message = getString(message)
            )
                .setPositiveButton(getString(R.string.repeat_mapping)) {
                    // The mapping is retried before the dialog is dismissed. The dismiss listener
                    // then clears retryDialog.
                    viewModel.retryMapping()

                    it.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                    // Cancelling leaves the flow: a visible preview triggers a retry, otherwise
                    // the activity finishes.
                    closePreviewOrFinish()
                }
                .setOnDismissListener {
                    retryDialog = null
                }

            retryDialog = dialog

            dialog?.showSafeDialog(this, supportFragmentManager)
        }
    }

    /**
     * Reached from the OK button of the partial-result dialog. It lets the user either map another
     * 2D scene or accept the result and start saving.
     */
    internal fun showFinishDialog() {
        TitleDialogFragment.newInstance(
            message = getString(R.string.mapping_add_scene)
        )

                .setPositiveButton(getString(R.string.mapping_add_another)) { dialog ->
                    viewModel.resetMapping2d()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.mapping_im_satisfied)) { dialog ->
                    showLoaderDialog(show = false)
                    updateLoader(text = getString(R.string.mapping_reconstruction_progress))
                    // The loader text is set before saving starts, so the progress dialog shows
                    // the reconstruction message while saveMappingResult runs.
                    viewModel.saveMappingResult()
                    dialog.dismiss()
                }
                .showSafeDialog(this, supportFragmentManager)
    }

    /**
     * Called on every onStart, so the camera is bound again each time the activity comes back to
     * the foreground.
     */
    private fun checkPermissions() {
        Timber.tag(TAG).d("checkCameraPermission")
        // An empty list means every permission is granted, so the system prompt is skipped and the
        // camera is set up directly.
        val permissionsToRequest = getMissingPermissions()
        if (permissionsToRequest.isEmpty()) {
            setUpCamera()
        } else {
            requestMultiplePermissions.launch(permissionsToRequest.toTypedArray())
        }
    }

    /**
     * Only CAMERA is checked. The result is empty when it is granted and contains that one entry
     * otherwise.
     */
    private fun getMissingPermissions(): List<String> =
        mutableListOf<String>(Manifest.permission.CAMERA)
            .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }

    /**
     * Obtains the camera provider and then binds the preview and analysis use cases.
     */
    private fun setUpCamera() {
        // Listener for the provided camera
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so binding and view access happen on the UI
        // thread. get() does not block because the future has already completed when the listener
        // runs.
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                bindCameraUseCases()
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Declares and binds preview and analysis use cases
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCameraUseCases() = runCatching {
        // The display can be null before the view is attached; ROTATION_0 is used then.
        val rotation = binding.root.display?.rotation ?: ROTATION_0
        Timber.tag(TAG).d("Rotation: $rotation")
        // Landscape rotations request a wide frame and the others a tall one. For example,
        // ROTATION_90 gives Size(1920, 1080) and ROTATION_0 gives Size(1080, 1920).
        val resolution = if (rotation == ROTATION_90 || rotation == ROTATION_270) {
            Size(1920, 1080)
        } else {
            Size(1080, 1920)
        }
        Timber.tag(TAG).d("Resolution: $resolution")

        // CameraProvider
        val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        if (!hasBackCamera()) {
            throw IllegalStateException("Back camera is unavailable")
        }

        // CameraSelector
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview = Preview.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .build()

        // Output rotation makes analysis frames arrive upright for the target rotation.
        // STRATEGY_KEEP_ONLY_LATEST drops stale frames while the single executor is busy.
        val imageAnalyzerBuilder = ImageAnalysis.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .setOutputImageRotationEnabled(true)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)

        // The extender must wrap the builder before build(), because interop options are read from
        // the builder configuration.
        camera2Interop = Camera2Interop.Extender(imageAnalyzerBuilder).apply {
            setSessionCaptureCallback(object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    super.onCaptureCompleted(session, request, result)

                    // Refreshed on every completed capture, so mCapturedIso tracks the latest
                    // frame's ISO at the moment the start button is pressed.
                    mCapturedIso = result.get(CaptureResult.SENSOR_SENSITIVITY) ?: -1
                }
            })
        }

        imageAnalyzer = imageAnalyzerBuilder.build()
            .also {
                it.setAnalyzer(cameraExecutor, rgbaAnalyzer)
            }

        // Unbinding first lets this method run again, for example from onConfigurationChanged,
        // without binding duplicate use cases.
        cameraProvider.unbindAll()

        // Binding to this activity's lifecycle makes CameraX start and stop the camera as the
        // activity starts and stops.
        camera = cameraSelector?.let {
            cameraProvider.bindToLifecycle(
                this,
                it,
                preview,
                imageAnalyzer
            )
        }

        // Initial capture settings: auto focus, auto white balance, auto exposure, and an exposure
        // compensation of -2 in units of the camera's compensation step.
        camera?.cameraControl?.let {
            Camera2CameraControl.from(it)
                .setCaptureRequestOptions(
                    CaptureRequestOptions.Builder()
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, -2)
                        .build()
                )
        }

        // The surface provider is attached after binding. The resolution queries below are only
        // logged.
        preview?.setSurfaceProvider(binding.viewFinder.surfaceProvider)
        val surfaceResolution = preview?.resolutionInfo?.resolution
        Timber.tag(TAG).d("Preview: resolution=$surfaceResolution")
        val analysisResolution = imageAnalyzer?.resolutionInfo?.resolution
        Timber.tag(TAG).i("ImageAnalyzer: resolution=$analysisResolution")
    }.onFailure { exception ->
        Timber.tag(TAG).e(exception, "Use case binding failed")
        // Any failure in binding shows an error dialog whose OK button finishes the activity.
        TitleDialogFragment.newInstance(
            title = getString(R.string.error),
            message = getString(R.string.global_error)
        )
            .setPositiveButton(getString(R.string.global_ok)) {
                it.dismiss()
                finish()
            }.showSafeDialog(this, supportFragmentManager)
    }

    /**
     * Returns whichever of 4:3 or 16:9 is closer to the long/short side ratio. For example,
     * 1920x1080 gives 1.778, which is 0.444 from 4:3 and 0 from 16:9, so the result is RATIO_16_9.
     * Ties go to 4:3 because of <=.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * getQuaternionFromVector writes w, x, y, z. The copy below reorders it to x, y, z, w, so [w,
     * x, y, z] becomes [x, y, z, w].
     */
    private fun toQuaternion(values: FloatArray) = FloatArray(4).let { quaternion ->
        SensorManager.getQuaternionFromVector(quaternion, values)

        floatArrayOf(quaternion[1], quaternion[2], quaternion[3], quaternion[0])
    }

    /**
     * Binds only the preview again. It does nothing if bindCameraUseCases never set a selector.
     */
    private fun startCameraPreview() {
        val sel = cameraSelector ?: return
        cameraProvider?.bindToLifecycle(this, sel, preview)
    }

    /**
     * Unbinds only the preview; the analysis use case stays bound.
     */
    private fun stopCameraPreview() {
        cameraProvider?.unbind(preview)
    }

    /**
     * Starts a focus scan and locks exposure and white balance, so the frames taken during mapping
     * share the same camera settings.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun lockCamera() {
        Timber.tag(TAG).d("lockCamera: af, ae, awb")
        camera?.cameraControl?.let {
            Camera2CameraControl.from(it)
                .setCaptureRequestOptions(
                    CaptureRequestOptions.Builder()
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, true)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, true)
                        .build()
                )
        }
    }

    /**
     * Maps degrees to a fixed orientation: 0 or 360 to portrait, 90 to reverse landscape, 180 to
     * reverse portrait, 270 to landscape. Any other value leaves requestedOrientation unchanged.
     */
    private fun lockOrientation(orientation: Int) {
        when (orientation) {
            0, 360 -> requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            90 -> requestedOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            180 -> requestedOrientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT
            270 -> requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Reverses lockCamera on a mapping reset: it idles the focus trigger, switches to
     * continuous-picture focus and releases the exposure and white-balance locks.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun unlockCamera() {
        Timber.tag(TAG).d("unlockCamera: af, ae, awb")
        camera?.cameraControl?.let {
            Camera2CameraControl.from(it)
                .setCaptureRequestOptions(
                    CaptureRequestOptions.Builder()
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, false)
                        .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, false)
                        .build()
                )
        }
    }

    /**
     * Both checks return false while the camera provider has not been obtained yet.
     */
    private fun hasBackCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    private fun hasFrontCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

    /**
     * Binds the use cases again so the new display rotation selects the matching resolution and
     * target rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bindCameraUseCases()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        sensorManager = getSystemService(SensorManager::class.java)
        // The attitude sensor is chosen once here and reused by every onResume registration.
        mAttitudeSensor = getAttitudeSensor(sensorManager)

        binding = ActivityMappingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            // A missing extra counts as true, so only an explicit false marks an onboarding
            // launch.
            mHasToGoToMain = it.getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, true)
            fromOnboarding = !it.getBooleanExtra(EXTRA_SHOULD_GO_TO_MAIN, true)
        }

        setSupportActionBar(binding.toolbarView.toolbarWidget)
        // Enable back button
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The button hides itself, locks the camera and passes the analysis resolution, the camera
        // info, and the ISO and attitude captured at the moment of the press.
        binding.buttonStartPairing.setOnClickListener {
            it.visibility = View.GONE
            lockCamera()
            viewModel.startMapping(imageAnalyzer?.getResolutionInfo(), camera?.cameraInfo, mCapturedIso, mLastAttitudeQuaternion)
        }

        viewModel.mappingStartLiveData.observe(this) { cfg ->
            Timber.tag(TAG).d("Initializing mapping: stepCount=${cfg.stepCount}")
            // The progress bar is sized to the step count and reset to 0. It stays hidden until
            // the first picture request.
            binding.toolbarView.mappingProgressBar.max = cfg.stepCount
            binding.toolbarView.mappingProgressBar.visibility = View.GONE
            binding.toolbarView.mappingProgressBar.progress = 0
        }

        viewModel.mappingResetLiveData.observe(this) {
            // A reset unlocks the camera and restores the preview. The start button comes back
            // only when containerPreview holds no fragment view.
            unlockCamera()
            startCameraPreview()
            binding.buttonStartPairing.visibility = if (binding.containerPreview.childCount == 0) View.VISIBLE else View.GONE
            binding.toolbarView.mappingProgressBar.visibility = View.GONE
        }

        viewModel.retryLiveData.observe(this) { (isNetworkError, from, ex) ->
            askToRetry(isNetworkError, from, ex)
        }

        viewModel.lockOrientationLiveData.observe(this) {
            Timber.tag(TAG).d("orientation degree:$it")
            // -1 releases the orientation lock; any other value is passed to lockOrientation.
            if (it != -1) {
                lockOrientation(it)
            } else {
                requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            }
        }

        viewModel.closePreviewLiveData.observe(this) {
            // Pops the preview fragment added by navigateToMappingPreview and restores the toolbar
            // that was hidden there.
            supportFragmentManager.popBackStack()
            mappingPreviewVisible = false
            binding.toolbarView.root.visibility = View.VISIBLE
        }

        viewModel.takePictureLiveData.observe(this) {
            binding.toolbarView.mappingProgressBar.visibility = View.VISIBLE
            // Each picture request advances the progress by one and opens the gate for a single
            // frame, which the analyzer then closes.
            binding.toolbarView.mappingProgressBar.progress += 1
            pauseAnalysis = false
        }
        viewModel.refreshOptionsMenuLiveData.observe(this) {
            invalidateOptionsMenu()
        }

        viewModel.stopCameraProcessLiveData.observe(this) {
            stopCameraPreview()
        }

        // dialogShown is null whenever the model, its result or its status is null. That case
        // falls through to the generic-error retry dialog below.
        viewModel.mapping3dPartialResultLiveData.observe(this) { model ->
            val dialogShown = model?.result?.status?.let { status ->
                hideDialog()
                val step = getString(R.string.android_mapping_step, model.mappingStep)
                // The two "%ld" placeholders are replaced in order with the found count and the
                // device LED count. For example, "%ld of %ld" with 12 and 50 becomes "12 of 50".
                val leds = getString(R.string.mapping_found_leds)
                    .replaceFirst("%ld", model.ledFound.toString(), true)
                    .replaceFirst("%ld", model.deviceNumberOfLeds.toString(), true)
                // The AWW LED profile gets its own visual hint; every other profile shares the
                // default hint.
                val visualHint = when (model.ledProfile) {
                    Led.Profile.AWW -> R.string.mapping_visual_hint_aww
                    else -> R.string.mapping_visual_hint
                }

                // Any previous step dialog is hidden before it is replaced, so only one is shown.
                titleDialogFragment?.hideDialog()
                titleDialogFragment = TitleDialogFragment.newInstance(
                    title = String.format("%s. %s", step, leds),
                    message = getString(visualHint)
                )
                // Confirming the step result leads to the choice between adding another scene and
                // finishing.
                titleDialogFragment?.setPositiveButton(getString(R.string.global_ok)) {
                    showFinishDialog()
                    it.dismiss()
                }

                titleDialogFragment?.showSafeDialog(this, supportFragmentManager)
            }

            if (dialogShown == null) {
                hideDialog()
                askToRetry3DReconstruction(null, false, true)
            }
        }

        viewModel.retry3dLiveData.observe(this) { status ->
            hideDialog()
            // A status of -1 is reported as a generic error; any other status is passed through as
            // a reconstruction status.
            askToRetry3DReconstruction(status, false, status == -1)
        }
        viewModel.elaborateLoading.observe(this) { action ->
            if (action is ShowLoader) {
                // Shown with an explicit tag; saveLayoutLoading below drives the same dialog
                // instance without one.
                mLoadingDialog.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
            } else {
                mLoadingDialog.hideDialog()
            }
        }

        viewModel.showMappingPreviewLiveData.observe(this) { model ->
            Timber.tag(TAG).d("Elaborate result ledCount:${model.result.ledCount} - MappingType:${model.result.mappingType}")
            hideDialog()
            // Any open dialog is dismissed before the preview fragment replaces containerPreview.
            navigateToMappingPreview(model.deviceId, model.result)
        }

        viewModel.layoutSavedLiveData.observe(this) { saved ->
            if (saved) {
                // Both branches finish with RESULT_OK. The onboarding branch attaches an empty
                // Intent, while the main branch attaches none.
                if (mHasToGoToMain) {
                    goBack(null)
                } else {
                    goBackToOnboarding()
                }
            } else {
                // A failed save only shows an error dialog; the activity stays open.
                TitleDialogFragment.newInstance(title = getString(R.string.error), message = getString(R.string.global_generic_problem))
                    .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                    }
                    .showDialog(supportFragmentManager)
            }
        }
        viewModel.saveLayoutLoading.observe(this) { action ->
            if (action is ShowLoader) {
                mLoadingDialog.showSafeDialog(this, supportFragmentManager)
            } else {
                mLoadingDialog.hideDialog()
            }
        }

        // An ONLINE status is ignored. Any other status that carries a model opens the retry
        // dialog.
        viewModel.devicesConnections.observe(this) { (status, model) ->
            when (status) {
                DeviceStatus.ONLINE -> Unit
                else -> model?.also { askToRetry(it.isNetworkError, it.from, it.exception) }
            }
        }

        // Created last in onCreate. bindCameraUseCases only runs after onStart, by which point
        // this executor exists.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        // Stops the analyzer thread. Tasks already queued still run, but no new frames are
        // accepted.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Every menu item, including the home/up button, simply finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here stops sensor delivery while the activity is paused.
        sensorManager.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()

        // Pairs with onPause, so each resume registers the listener exactly once.
        sensorManager.registerListener(sensorListener, mAttitudeSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onStart() {
        super.onStart()
        // The permission check and data load repeat on every start, so returning from the
        // background binds the camera again and reloads.
        checkPermissions()
        viewModel.loadData()
    }

    override fun onBackPressed() {
        // Back presses are swallowed while the mapping preview is visible; only leaving through
        // closePreviewOrFinish works then.
        if (!mappingPreviewVisible) {
            super.onBackPressed()
        }
    }

    private fun goBackToOnboarding() {
        Timber.tag(TAG).d("goBackToOnboarding")
        goBack(Intent())
    }

    private fun goBack(intent: Intent?) {
        Timber.tag(TAG).d("goBack")
        // The result is set before finish() so the caller receives RESULT_OK. The transition
        // override after finish applies the slide-out exit animation.
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    /**
     * Each fallback is only tried when the previous sensor type is missing. The result is null if
     * none of the three exists.
     */
    private fun getAttitudeSensor(sensorManager: SensorManager): Sensor? {
        // Prefer the rotation vector sensor, then fall back to the geomagnetic
        // and finally to the game rotation vector sensor.
        var sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        Timber.tag(TAG).i("Using Rotation Vector sensor")

        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
            Timber.tag(TAG).i("Using Geomagnetic Rotation Vector sensor")
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
                Timber.tag(TAG).i("Using Game Rotation Vector sensor")
            }
        }

        return sensor
    }

    private fun navigateToMappingPreview(deviceId: String, result: MappingManager.ElaborateResult) {
        // Coordinates are passed as their toString() forms, while the sizes and flags keep their
        // types. The 2D flag comes from the mapping type.
        val is2D = result.mappingType.is2D
        val bundle = bundleOf(
            "ARGS_DEVICE_ID" to deviceId,
            "ARGS_ASPECT_XY" to result.aspectXY,
            "ARGS_LED_POSITIONS_ORIGINAL" to result.originalCoords?.toString(),
            "ARGS_LED_POSITIONS_NORMALIZED" to result.normalizedCoords?.toString(),
            "ARGS_IS_2D" to is2D,
            "ARGS_IMAGE_PATH" to viewModel.getPreviewFilePath(),
            "ARGS_PREVIEW_WIDTH" to result.resolution.width,
            "ARGS_PREVIEW_HEIGHT" to result.resolution.height
        )
        binding.toolbarView.root.visibility = View.GONE
        // The fragment replaces containerPreview and is added to the back stack, so
        // closePreviewLiveData's popBackStack removes it. The flag is set before the commit, and
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        val fragment = MappingPreviewFragment().apply { arguments = bundle }
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerPreview, fragment)
            .addToBackStack(null)
            .also { mappingPreviewVisible = true }
            .commitAllowingStateLoss()
    }

    /**
     * While the preview is shown, closing retries the mapping instead of leaving the activity.
     */
    internal fun closePreviewOrFinish() {
        if (mappingPreviewVisible) {
            viewModel.retryMapping()
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "MappingActivity"

        /**
         * Attitude in the x, y, z, w order of toQuaternion, used until the first sensor event and
         * whenever an event has no values.
         */
        private val DEFAULT_ATTITUDE = floatArrayOf(0.707f, 0.0f, 0.0f, 0.707f)

        // Camera 16:9 or 4:3 ratio
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        /**
         * Reference ratios compared by aspectRatio.
         */
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

        /**
         * Only getCallingIntent writes this extra, and only with false; onCreate reads its absence
         * as true.
         */
        const val EXTRA_SHOULD_GO_TO_MAIN = "EXTRA_SHOULD_GO_TO_MAIN"
        const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        const val EXTRA_IS_ADVANCED = "EXTRA_IS_ADVANCED"

        fun getCallingIntent(
            activity: Activity,
            deviceId: String,
            isAdvanced: Boolean,
            isFromOnBoarding: Boolean
        ): Intent =
            Intent(activity, MappingActivity::class.java)
                .apply { putExtra(EXTRA_DEVICE_ID, deviceId) }
                .apply { putExtra(EXTRA_IS_ADVANCED, isAdvanced) }
                .apply {
                    // Omitted for non-onboarding launches, which onCreate reads as going back to
                    // main.
                    if (isFromOnBoarding) putExtra(EXTRA_SHOULD_GO_TO_MAIN, false)
                }
    }
}
