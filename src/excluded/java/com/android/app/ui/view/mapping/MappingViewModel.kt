/*
 * Runs a camera-based LED mapping session for a device or group. It loads the device, switches its
 * modules to RT mode, lights test frames over TCP and feeds camera frames to MappingManager until
 * a step is complete. TCP acknowledgments are collected in tcpRenderCountSend, and once there are
 * as many as there are hosts, takePictureLiveData asks the screen to capture; sendImageFrame then
 * analyzes the captured frame. "2D" and "3D single pass" results go straight to a preview, while
 * "3D multi" results are accumulated step by step, uploaded as partial results, then reconstructed
 * by the cloud in saveMappingResult. loadData must finish before startMapping, because only
 * initialize sets device, mappingType, the animator and the TCP renderer.
 */
package com.android.app.ui.view.mapping

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.media.Image
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import android.util.SizeF
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ResolutionInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.EffectSettingsMapper
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.mapping.AppInfoEntity
import com.android.app.entity.mapping.MappingCoordinateEntity
import com.android.app.entity.mapping.MappingResultItemEntity
import com.android.app.entity.mapping.MappingResultsEntity
import com.android.app.entity.mapping.SessionMetadataEntity
import com.android.app.repository.CloudRepository
import com.android.app.repository.DeviceRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.stripe.CvManagerStripeMapper
import com.android.app.ui.component.stripe.StripeAnimator
import com.android.app.ui.component.stripe.TcpStripeRender
import com.android.app.ui.ext.convertLayoutToCoords
import com.android.app.ui.ext.convertToNormalizedLayout
import com.android.app.ui.ext.delayAction
import com.android.app.ui.ext.fromSquareRanges
import com.android.app.ui.ext.getOrientation
import com.android.app.ui.ext.getRandomStripe
import com.android.app.ui.ext.getVersionCode
import com.android.app.ui.ext.getVersionName
import com.android.app.ui.ext.toBitmap
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.mapping.Mapping3dFinalResult
import com.android.app.ui.model.mapping.Mapping3dPartialModel
import com.android.app.ui.model.mapping.MappingInitModel
import com.android.app.ui.model.mapping.MappingPreviewModel
import com.android.app.usecase.FetchMaxSupportedLedUseCase
import com.android.app.usecase.GetLedConfigUseCase
import com.android.app.usecase.SetLedConfigForSquareUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.android.app.usecase.mapping.ConfirmMappingUseCase
import com.dorvonix.R
import com.dorvonix.mapping.MappingManager
import com.dorvonix.mapping.MappingModule
import com.dorvonix.mapping.MappingParams
import com.dorvonix.mapping.MappingStatus
import com.dorvonix.mapping.is2D
import com.dorvonix.models.RetryModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import timber.log.Timber

/**
 * Holds all state for one mapping screen. The session inputs are read once from SavedStateHandle,
 * and every result reaches the UI through postValue on the LiveData fields.
 */
@HiltViewModel
class MappingViewModel @Inject constructor(
    val context: Application,
    val state: SavedStateHandle,
    private val deviceClientStore: DeviceClientStore,
    private val deviceRepository: DeviceRepository,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val cloudRepository: CloudRepository,
    private val setLedConfigForSquareUseCase: SetLedConfigForSquareUseCase,
    private val getLedConfigUseCase: GetLedConfigUseCase,
    private val mappingManager: MappingManager,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val confirmMappingUseCase: ConfirmMappingUseCase,
    private val getObjectUseCase: GetObjectUseCase,
    private val fetchMaxSupportedLedUseCase: FetchMaxSupportedLedUseCase
) : ViewModel() {

    /**
     * Points to preview.jpg inside the app cache directory and is built once, when the ViewModel
     * is created.
     */
    val previewFilePath: String = "${context.cacheDir}${File.separator}preview.jpg"
    /**
     * One-shot events for the screen. Many are posted from coroutines, some of them on the IO
     * dispatcher, and postValue delivers them to observers on the main thread.
     */
    val mappingStartLiveData = SingleLiveData<MappingInitModel>()
    val mappingResetLiveData = SingleLiveData<Boolean>()
    val lockOrientationLiveData = SingleLiveData<Int>()
    val takePictureLiveData = SingleLiveData<Boolean>()
    val refreshOptionsMenuLiveData = SingleLiveData<Boolean>()
    val stopCameraProcessLiveData = SingleLiveData<Boolean>()
    /**
     * elaborateLoading brackets elaborateAndSendMappingResult and saveLayoutLoading brackets
     * confirmMapping. Once ShowLoader is posted, the same call posts HideLoader whether the work
     * succeeds or fails.
     */
    val elaborateLoading = SingleLiveData<LoaderAction>()
    val closePreviewLiveData = SingleLiveData<Boolean>()
    val saveLayoutLoading = SingleLiveData<LoaderAction>()
    /**
     * Besides being an event, its current value is the result that confirmMapping turns into a
     * saved layout.
     */
    val showMappingPreviewLiveData = SingleLiveData<MappingPreviewModel>()
    val mapping3dPartialResultLiveData = SingleLiveData<Mapping3dPartialModel>()
    val layoutSavedLiveData = SingleLiveData<Boolean>()
    /**
     * retryLiveData reports failures of the capture and elaboration loop. retry3dLiveData carries
     * the cloud status of the final 3D reconstruction, or -1 when the call throws or returns no
     * status.
     */
    val retryLiveData = SingleLiveData<RetryModel>()
    val retry3dLiveData = SingleLiveData<Int>()
    /**
     * A missing extra gives an empty id or a non-advanced session. The advanced flag alone forces
     * the "3D multi" type in initialize.
     */
    private val dorvonixDeviceId: String = state.get<String>("EXTRA_DEVICE_ID").orEmpty()
    private val isAdvanced: Boolean = state.get<Boolean>("EXTRA_IS_ADVANCED") ?: false

    /**
     * Both stay null until initialize finds the device. Most entry points check them and log a
     * warning instead of throwing.
     */
    private var device: DorvonixDeviceEntity? = null
    private var mappingType: String? = null

    /**
     * Latest connection state. It is fed by the repository flow in setupConnectionsFlow, by
     * setLedModeToRT and by TCP errors, and a RetryModel comes with OFFLINE.
     */
    val devicesConnections = MutableLiveData<Pair<DeviceStatus, RetryModel?>>()
    /**
     * Both are created in initialize. The animator reaches the devices only after
     * setupNetworkRender attaches tcpStripeRender to it, and the renderer is also used directly
     * for single frames.
     */
    private var stripeAnimator: StripeAnimator? = null
    private var tcpStripeRender: TcpStripeRender? = null
    /**
     * Hosts that acknowledged the current TCP frame; an entry is added per acknowledgment, so
     * duplicates are possible. It is cleared after each photo request, on a TCP error and on
     * reset.
     */
    private val tcpRenderCountSend = mutableListOf<String>()
    /**
     * The device's host list, captured in startMapping and empty until then. Its size is the
     * number of acknowledgments a photo needs.
     */
    private var tcpRenderHostAddress: List<String> = emptyList()

    /**
     * Hosts on which RT mode was enabled. When its size matches tcpRenderHostAddress, the network
     * render is attached.
     */
    private var tcpRenderDeviceHostAddressCounter = mutableListOf<String>()

    /**
     * Built by startMapping and reused for every 3D step until the next startMapping. Partial
     * results read the attitude, orientation and camera data from it.
     */
    private var mMappingParams: MappingParams? = null

    /**
     * The list of the discontinuities, that is an index list that identifies segments.
     */
    private var discontinuities: MutableSet<Int> = mutableSetOf()

    /**
     * Set by startMapping. While it is false, camera frames are closed without being analyzed.
     */
    private var isMapping2dProcessing: Boolean = false
    /**
     * Frames handed to the mapping engine in the current session. resetMapping2d sets it back to
     * 0, and it appears in saved frame file names.
     */
    private var mapping2dRTFrameCount = 0
    /**
     * Last elaboration result. The 3D final preview reuses its resolution.
     */
    private var mapping2dResult: MappingManager.ElaborateResult? = null
    /**
     * Set on every resetMapping2d. It is the 3D session start timestamp and the start point of the
     * duration written by saveMappingResult.
     */
    private var mapping2dSessionStartTime: Long? = null

    // Mapping 3d partial result
    private var mapping3dStepResultList: MappingResultsEntity? = null
    /**
     * Number of "3D multi" steps accumulated so far. While it is 0, resetMapping2d sends a random
     * stripe.
     */
    private var mapping3dStepCount = 0

    /**
     * Port configuration of the square modules, read in initialize. resetMapping2d writes it back
     * after elaboration has changed it.
     */
    private var currentLedConfigList = listOf<LedConfigEntity>()

    /**
     * Receives TCP render acknowledgments once registerTCPFrameListener hands it to
     * tcpStripeRender. It is detached again at the start of every resetMapping2d.
     */
    private val tcpResponseListener = object : NetworkClient.GenericHostResponseListener {
        // An error throws away the acknowledgments collected so far, so no photo is taken for that
        // frame. It also reports the devices OFFLINE with a toast.
        override fun onError(exception: Exception?) {
            Timber.tag(TAG).e(exception, "setLedModeToRT: onError called")
            tcpRenderCountSend.clear()
            devicesConnections.postValue(
                DeviceStatus.OFFLINE to RetryModel(
                    needShowToast = true,
                    tag = "tcpResponseListener.onError",
                    throwable = exception
                )
            )
        }

        // Each acknowledging host is recorded 150 ms later, under the same lock sendImageFrame
        // uses, and then readiness is checked. With two hosts, for example, the photo request goes
        // out only after the second delayed add.
        override fun onSuccess(host: String) {
            Timber.tag(TAG).d("setLedModeToRT: onSuccess called")
            delayAction(150L) {
                synchronized(tcpRenderCountSend) {
                    tcpRenderCountSend.add(host)
                    takePictureIfReady()
                }
            }
        }
    }

    /**
     * initialize must finish before the reset, because the reset needs the device to switch LEDs
     * to RT mode and send a random stripe. Running both in one coroutine keeps that order.
     */
    fun loadData() {
        viewModelScope.launch {
            initialize()
            resetMapping2d()
        }
    }

    /**
     * Releases the mapping engine and stops the animator. The framework cancels the coroutines in
     * viewModelScope.
     */
    override fun onCleared() {
        mappingManager.destroy()
        stripeAnimator?.stop()
        stripeAnimator?.destroy()
        super.onCleared()
    }

    /**
     * Loads the device and prepares everything a session needs. If the lookup returns null, the
     * fields stay unset and later calls bail out on the null device.
     */
    private suspend fun initialize() {
        Timber.tag(TAG).d("init: device's mac is $dorvonixDeviceId")
        val detectedDevices = getObjectUseCase.execute(dorvonixDeviceId) ?: run {
            Timber.tag(TAG).w("initialize: device is null")
            return
        }

        deviceRepository.invalidateSummaryCache(detectedDevices.macAddress)
        deviceRepository.forceUpdateSummaryByDevice(detectedDevices)

        device = detectedDevices
        assignMaxSupportedLedFromGestalt(detectedDevices)
        Timber.tag(TAG).i("init: device found -> $device")
        setupConnectionsFlow(detectedDevices)

        // Color animator setup
        stripeAnimator = StripeAnimator(detectedDevices, effectSettingsMapper).apply {
            setUsePrimaryUiRender(false)
        }

        // Mapping type
        val mappingTypes = deviceRepository.getMappingTypes(detectedDevices)
        // The advanced flag takes priority. Otherwise a device reporting "3D single pass", in any
        // letter case, uses that type, and every other device uses "2D"; for example, types ["2D",
        // "3d Single Pass"] without advanced give "3D single pass".
        mappingType = when {
            isAdvanced -> "3D multi"
            mappingTypes.any { it.equals("3D single pass", ignoreCase = true) } -> "3D single pass"
            else -> "2D"
        }

        // Kept sorted. generateMapping3dStepList adds index 0 to this same set before it is
        // uploaded.
        discontinuities = detectedDevices.discountinuities().toSortedSet()
        tcpStripeRender = TcpStripeRender(deviceClientStore, detectedDevices)

        // Save current port configuration
        saveCurrentPortConfiguration()
    }

    /**
     * Call if need to manage the camera preview frame.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun sendImageFrame(imageProxy: ImageProxy) {
        // Runs on IO. A frame is analyzed only while a session is active and the acknowledgment
        // count has reached the host count; every other frame is closed at once so CameraX can
        // deliver the next one.
        viewModelScope.launch(Dispatchers.IO) {
            val mediaImage = imageProxy.image

            if (isMapping2dProcessing && isToShotImage()) {
                // Under the lock, the acknowledgments are cleared first, so the next photo waits
                // for acknowledgments of the frame rendered below.
                synchronized(tcpRenderCountSend) {
                    tcpRenderCountSend.clear()

                    // Here bitmap is the media Image. fillPlanes copies its planes into the
                    // engine's buffer inside the elaborateFrame callback.
                    mediaImage?.let { bitmap ->
                        val imageSize = Size(bitmap.width, bitmap.height)
                        // A true result starts elaboration of the step, and false moves on to the
                        // next RT frame. An exception, including one from fillPlanes, posts a
                        // retry and ends handling of this frame after the proxy is closed.
                        val elaborateCall = runCatching {
                            mappingManager.elaborateFrame(
                                width = bitmap.width,
                                height = bitmap.height,
                                rotationDegrees = imageProxy.imageInfo.rotationDegrees
                            ) { bb -> bitmap.fillPlanes(bb).getOrThrow() }
                        }.onFailure { error ->
                            Timber.tag(TAG).e(error, "elaborateFrame failed")
                            retryLiveData.postValue(RetryModel(needShowToast = false, throwable = error))
                        }.getOrNull()

                        // The proxy is closed only after the engine has copied the planes, because
                        // the Image belongs to it.
                        imageProxy.close()
                        if (elaborateCall == null) return@let

                        mapping2dRTFrameCount += 1
                        refreshOptionsMenuLiveData.postValue(true)
                        // Elaboration runs in a child coroutine, so this block and its lock end
                        // without waiting for it. The elaboration itself stops the camera.
                        if (elaborateCall) {
                            launch { elaborateAndSendMappingResult(imageSize) }
                        } else {
                            renderNextRTFrame()
                        }

                        // The acknowledgment list was just cleared, so this posts a request only
                        // for a device with no hosts. Otherwise the request comes from
                        // tcpResponseListener.onSuccess.
                        takePictureIfReady()
                    } ?: run {
                        Timber.tag(TAG).e("bitmap can't be null")
                        imageProxy.close()
                        renderNextRTFrame()
                        takePictureIfReady()
                    }
                }
            } else {
                imageProxy.close()
            }
        }
    }

    /**
     * Start the mapping session with the current camera setup.
     */
    fun startMapping(
        resolutionInfo: ResolutionInfo?,
        cameraInfo: CameraInfo?,
        iso: Int,
        attitudeQuaternion: FloatArray
    ) {
        // Needs device and mappingType from loadData. The order is: params and engine first, then
        // the orientation lock and step count for the UI, then the TCP listener before the first
        // RT frame so its acknowledgments are counted. A photo is requested directly only if RT
        // mode succeeded on all modules.
        Timber.tag(TAG).i("Mapping started: type=$mappingType")
        viewModelScope.launch {
            device?.let { currentDevice ->
                mappingType?.let { type ->
                    tcpRenderHostAddress = currentDevice.hostsAddressList
                    mMappingParams = createMappingParams(
                        context,
                        currentDevice,
                        resolutionInfo,
                        cameraInfo,
                        iso,
                        type,
                        attitudeQuaternion
                    )

                    // A failed init is only logged, and the steps below still run.
                    val setResult = mappingManager.create(mMappingParams!!)
                    if (setResult != MappingStatus.SUCCESS) {
                        Timber.tag(TAG).e("Failed to init mapping manager!")
                    }

                    // The lock angle comes from the new params. resetMapping posts -1 to release
                    // it.
                    lockOrientationLiveData.postValue(mMappingParams!!.orientationDegree)

                    // Falls back to 0 steps if the engine throws.
                    val stepCount = runCatching { mappingManager.stepCount }.getOrDefault(0)
                    mappingStartLiveData.postValue(MappingInitModel(stepCount))

                    isMapping2dProcessing = true
                    registerTCPFrameListener()
                    renderNextRTFrame()
                    if (setLedModeToRT()) {
                        takePictureIfReady()
                    }
                } ?: Timber.tag(TAG).w("startMapping >> Mapping type is null")
            } ?: Timber.tag(TAG).w("startMapping >> device is null")
        }
    }

    // Try to generate the mapping layout
    private suspend fun elaborateAndSendMappingResult(imageSize: Size) {
        // The camera is stopped, and the loader stays visible for the whole elaboration.
        stopCameraProcessLiveData.postValue(true)

        elaborateLoading.postValue(ShowLoader)
        val result = runCatching {
            Timber.tag(TAG).i("Mapping elaboration started: imageSize=$imageSize")
            // The engine calls back with square ranges during elaboration. They become the port
            // configuration of the square modules, which resetMapping2d later restores.
            mappingManager.elaborate(imageSize) { squaredList ->
                // Config led.
                setLedConfig(squaredList.fromSquareRanges())
            }
        }
        result.onSuccess { mappingResult ->
            mapping2dResult = mappingResult

            // A result with zero LEDs is treated as a failed capture and asks for a retry without
            // a toast.
            if (mappingResult.ledCount > 0) {
                val currentDevice = device
                if (currentDevice != null) {
                    // Branches on the type carried in the result, not on the mappingType field.
                    when (mappingResult.mappingType) {
                        "2D", "3D single pass" -> {
                            Timber.tag(TAG).i("Mapping elaboration finished: result=$mappingResult")
                            showMappingPreviewLiveData.postValue(
                                MappingPreviewModel(
                                    macAddress = currentDevice.uuid,
                                    result = mappingResult
                                )
                            )
                        }

                        "3D multi" -> {
                            // A failed partial upload posts a retry and leaves the success block,
                            // so no feedback stripe is sent; the loader is still hidden below. A
                            // null partial, from a missing device or params, is passed on and only
                            // logged by show3dFeedbackStripe.
                            val mapping3dPartialResult = runCatching { getMapping3dPartialResult(mappingResult) }
                                .onFailure { error ->
                                    Timber.tag(TAG).e(error, "sendPartialMapping failed")
                                    retryLiveData.postValue(RetryModel(needShowToast = false, throwable = error))
                                }
                                .getOrElse { return@onSuccess }
                            show3dFeedbackStripe(mapping3dPartialResult)
                            mapping3dPartialResultLiveData.postValue(mapping3dPartialResult)
                        }

                        else -> {
                            // Type not found!
                            Timber.tag(TAG).e("Unsupported mappingType:${mappingResult.mappingType}")
                        }
                    }
                }
            } else {
                Timber.tag(TAG).e("No led found")
                retryLiveData.postValue(RetryModel(needShowToast = false))
            }
        }.onFailure { error ->
            Timber.tag(TAG).i(error)
            retryLiveData.postValue(RetryModel(needShowToast = false, throwable = error))
        }

        elaborateLoading.postValue(HideLoader)
    }

    /**
     * Save the frame as JPEG to Dorvonix/Mapping/Frames folder in the documents directory.
     */
    private fun Image.saveFrameAsJpeg(): Result<Unit?> {
        // I/O errors end up in the returned Result instead of being thrown. The name holds the
        // frame size and mapping2dRTFrameCount, for example frame_w1920_h1080_3.jpeg when the
        // counter is 3, and the counter restarts at 0 on every resetMapping2d.
        return runCatching {
            val subFolder = File("Dorvonix").resolve("Mapping").resolve("Frames")
            val fileName = "frame_w${width}_h${height}_$mapping2dRTFrameCount.jpeg"
            var outputStream: OutputStream? = null
            val mimeType = "image/jpg"
            // From Android Q on, the file goes through MediaStore under
            // Documents/Dorvonix/Mapping/Frames. On older versions it is written straight to that
            // public folder, which is created if missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOCUMENTS + File.separator + subFolder + File.separator
                )
                // insert may return null. The stream then stays null, nothing is written and the
                // Result is still a success.
                val imageUri =
                    resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                outputStream = imageUri?.let { resolver.openOutputStream(it) }
            } else {
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).resolve(subFolder)
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }
                outputStream = FileOutputStream(imagesDir.resolve(fileName))
            }
            outputStream?.let {
                // The Image is converted to a Bitmap and written at JPEG quality 100.
                toBitmap(context).compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            outputStream?.close()
        }
    }

    /**
     * Clear log past session.
     */
    private fun clearLogs() = kotlin.runCatching {
        // On Q and later, any MediaStore file whose display name contains "setup" or "frame" is
        // deleted, wherever it is stored. On older versions the whole Documents/Dorvonix folder is
        // removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Errors are captured in the returned Result instead of being thrown.
            val uri = MediaStore.Files.getContentUri("external")
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ? OR " +
                    MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"
            val selectionArgs = arrayOf("%" + "setup" + "%", "%" + "frame" + "%")
            // The number of deleted rows is only logged.
            val deletedRows = context.contentResolver.delete(uri, selection, selectionArgs)
            Timber.tag(TAG).d("rowsDeleted=$deletedRows")
        } else {
            val rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            rootDir.resolve("Dorvonix").deleteRecursively()
        }
    }

    /**
     * Perform mapping confirm and change in name.
     */
    fun confirmMapping(isUpdate: Boolean) {
        // Runs on IO. Without a device it returns before the loader is shown; otherwise the loader
        // surrounds the save.
        viewModelScope.launch(Dispatchers.IO) {
            val currentDevice = device ?: return@launch

            saveLayoutLoading.postValue(ShowLoader)

            runCatching {
                // Reads the preview currently held. If there is none, the block returns null,
                // which still counts as success and posts true.
                val currentData = showMappingPreviewLiveData.value ?: return@runCatching null

                // Missing normalized coordinates are parsed from an empty string.
                val normalizedLayout = coordinateMapper.fromJson<CoordinateEntity>(
                    currentData.result.normalizedCoords?.toString() ?: ""
                )

                // For 2D the XZ aspect is fixed to 1.0 and the layout is tagged "2d". A group gets
                // no MAC address, and a single device gets its own.
                val isMapping2D = mappingType?.is2D() == true
                val deviceLayoutEntity = DeviceLayoutEntity.createNewLayout(
                    normalizedLayout,
                    false,
                    currentDevice.uuid,
                    currentData.result.aspectXY,
                    if (isMapping2D) 1.0 else currentData.result.aspectXZ,
                    if (isMapping2D) "2d" else "3d",
                    if (currentDevice.isGroup) {
                        null
                    } else {
                        currentDevice.macAddress
                    },
                    currentData.result.geometry
                )

                // The RT animation is stopped before the layout is confirmed.
                stripeAnimator?.stop()

                // setNameAndColor is true for a new mapping and false when isUpdate is set. Any
                // exception posts false to layoutSavedLiveData.
                confirmMappingUseCase.execute(
                    ConfirmMappingUseCase.Params(
                        targetObject = currentDevice,
                        layout = deviceLayoutEntity,
                        setNameAndColor = !isUpdate
                    )
                )
            }.onSuccess {
                layoutSavedLiveData.postValue(true)
            }.onFailure { error ->
                Timber.tag(TAG).e(error)
                layoutSavedLiveData.postValue(false)
            }

            saveLayoutLoading.postValue(HideLoader)
        }
    }

    /**
     * Generate the params for the mapping manager.
     */
    @SuppressLint("UnsafeOptInUsageError")
    suspend fun createMappingParams(
        context: Context,
        device: DorvonixDeviceEntity,
        cameraResolution: ResolutionInfo?,
        cameraInfo: CameraInfo?,
        iso: Int,
        mappingType: String,
        attitudeList: FloatArray
    ): MappingParams {
        // Calculating camera data not available in the cameraX
        val w: Int
        val h: Int
        val landscape: Boolean
        val sizeSensor: SizeF?
        val focalLength: Float
        // At 90 or 270 degrees width and height swap and the frame counts as portrait; for
        // example, 1920x1080 at 90 gives w=1080, h=1920, landscape=false. A null info or any other
        // angle throws, so cameraResolution is non-null from here on.
        when (cameraResolution?.rotationDegrees) {
            90, 270 -> {
                w = cameraResolution.resolution.height
                h = cameraResolution.resolution.width
                landscape = false
            }

            0, 180 -> {
                w = cameraResolution.resolution.width
                h = cameraResolution.resolution.height
                landscape = true
            }

            else -> throw IllegalStateException("Resolution is not valid.")
        }
        // Without a CameraInfo or the characteristic, the sensor size becomes 0x0 and the focal
        // length 1. Only the first available focal length is used.
        val camera2CameraInfo = cameraInfo?.let { Camera2CameraInfo.from(it) }
        sizeSensor = camera2CameraInfo
            ?.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            ?: SizeF(0f, 0f)
        focalLength = camera2CameraInfo
            ?.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull()
            ?: 1f

        // The field of view comes from the sensor size and focal length. The focal length in
        // pixels comes from that angle and the unrotated resolution.
        val fieldOfView = MappingParams.calculateFieldOfViewDegrees(landscape, sizeSensor, focalLength)
        val focalLengthValue = MappingParams.getFocalPx(landscape, cameraResolution.resolution, fieldOfView)

        val deviceOrientation = context.getOrientation()
        Timber.tag(TAG).i(
            "Mapping params: w=${w}, h=${h}, focalLength=$focalLength, fieldOfView=$fieldOfView, " +
                    "focalPx=$focalLengthValue, iso=$iso, attitude=${Arrays.toString(attitudeList)}, " +
                    "orientation=$deviceOrientation"
        )
        // One MappingModule per entry of devicesList, in the same order. w and h are the rotated
        // sizes, and iso and the attitude quaternion pass through unchanged.
        return MappingParams(
            moduleList = device.devicesList.map {
                MappingModule(
                    ledCountPerModule = it.numberOfLeds,
                    isSquare = it.isSquares,
                    mappingConfigMandatory = it.mappingConfigMandatory,
                    ledProfile = it.ledProfile.value,
                    dimmer = it.needsDimmedMapping
                )
            },
            deviceType = mappingType,
            quaternion = attitudeList,
            orientation = deviceOrientation,
            stepFrameDimensionLength = w,
            stepFrameDimensionWidth = h,
            focalLength = focalLengthValue,
            fieldOfView = fieldOfView,
            iso = iso
        )
    }

    /**
     * Perform soft reset for continuous 2d/3d mapping.
     */
    fun resetMapping() {
        // Drops the accumulated 3D steps so the next result starts a new upload list. It then
        // releases the orientation lock and runs the 2D reset.
        Timber.tag(TAG).i("Mapping 3d reset.")
        mapping3dStepResultList = null
        mapping3dStepCount = 0

        lockOrientationLiveData.postValue(-1)
        resetMapping2d()
    }

    /**
     * Reset the 2d mapping session and put the devices back in RT mode.
     */
    fun resetMapping2d() {
        // The listener is detached first and RT mode is set again, which may attach the network
        // render. Only then are both host lists cleared, so the next startMapping counts from
        // zero.
        viewModelScope.launch {
            Timber.tag(TAG).i("Mapping 2d reset")
            unregisterTCPFrameListener()
            setLedModeToRT()

            // In a "3D multi" session that already has steps, the feedback stripe stays on the
            // LEDs. In every other case a random stripe is sent.
            if (mappingType != "3D multi" || mapping3dStepCount == 0) {
                showRandomStripe()
            }

            // The engine is destroyed here and rebuilt by the next startMapping.
            mappingManager.destroy()
            mapping2dRTFrameCount = 0
            mapping2dResult = null
            // Restarts the session clock used for the 3D start timestamp and duration.
            mapping2dSessionStartTime = System.currentTimeMillis()

            tcpRenderDeviceHostAddressCounter.clear()
            tcpRenderCountSend.clear()

            stripeAnimator?.clearNetworkRenderList()

            mappingResetLiveData.postValue(true)
            // Restore port configuration
            runCatching {
                // Writes back the configuration saved in initialize. A failure is only logged.
                if (currentLedConfigList.isNotEmpty()) {
                    setLedConfig(currentLedConfigList)
                }
            }.onFailure { error ->
                Timber.tag(TAG).e(error, "resetMapping: restoreLastPortConfiguration failed")
            }

            // Unlock orientation
            if (mappingType != "3D multi") {
                // In "3D multi" the lock set by startMapping stays on between steps, and
                // resetMapping releases it.
                lockOrientationLiveData.postValue(-1)
            }
        }
    }

    /**
     * Ask for retry mapping.
     */
    fun retryMapping() {
        // The reset runs in a coroutine, so the feedback stripe below is sent without waiting for
        // it. With the step count back at 0, that reset also sends a random stripe.
        closePreviewLiveData.postValue(true)
        resetMapping() // Reset data and restart progress.

        mapping3dPartialResultLiveData.value?.let {
            show3dFeedbackStripe(it)
        }
    }

    /**
     * Send final data to the cloud.
     */
    fun saveMappingResult() {
        // The duration is whole seconds from the last resetMapping2d until now, divided as
        // integers before conversion: 125,400 ms gives 125.0. Nothing is sent when no 3D step was
        // collected.
        val mappingEndTime = System.currentTimeMillis()
        val sessionStartTime = mapping2dSessionStartTime
        if (sessionStartTime != null) {
            mapping3dStepResultList?.sessionMetadata?.let { metaData ->
                mapping3dStepResultList = mapping3dStepResultList
                    ?.copy(sessionMetadata = metaData.copy(
                        durationSeconds = ((mappingEndTime - sessionStartTime) / 1000).toDouble()
                    ))
            }
        }
        mapping3dStepResultList?.let { sendMapping3dFinalResult(it) }
    }

    /**
     * Returns null without counting a step when device or params are missing. Otherwise the step
     * count grows, the first step creates the upload list and later steps append to it, and the
     * whole list so far is sent each time; an exception from the upload reaches the caller.
     */
    private suspend fun getMapping3dPartialResult(elaborateResult: MappingManager.ElaborateResult): Mapping3dPartialModel? {
        Timber.tag(TAG).i("Mapping partial elaboration finished: step=$mapping3dStepCount, result=$elaborateResult")
        val currentDevice = device ?: return null
        val currentParams = mMappingParams ?: return null
        val ledCount = elaborateResult.ledCount
        val ledsPosition = elaborateResult.originalCoords

        mapping3dStepCount += 1

        val stepResultList = mapping3dStepResultList?.let { mappingStep ->
            updateMapping3dStepList(
                mappingStep,
                currentParams,
                ledsPosition
            )
        } ?: generateMapping3dStepList(
            ledsPosition = ledsPosition,
            device = currentDevice,
            mappingSessionStartTimestamp = mapping2dSessionStartTime,
            discontinuities = discontinuities,
            mappingParams = currentParams
        )
        mapping3dStepResultList = stepResultList

        val feedback = cloudRepository.sendPartialMapping(stepResultList)

        return Mapping3dPartialModel(
            context = context,
            elaborateResult = elaborateResult,
            networkResponse = feedback,
            ledCountFound = ledCount,
            ledCountExpected = currentDevice.numberOfLeds,
            mappingStepCount = mapping3dStepCount,
            ledProfile = currentDevice.ledProfile
        )
    }

    private suspend fun generateMapping3dStepList(
        ledsPosition: JSONArray,
        device: DorvonixDeviceEntity,
        mappingSessionStartTimestamp: Long?,
        discontinuities: MutableSet<Int>,
        mappingParams: MappingParams
    ): MappingResultsEntity {
        // Uses the params of the latest startMapping: attitude, orientation and the LED
        // coordinates converted from the engine's JSON.
        val resultItemSingle = MappingResultItemEntity(
            qw = mappingParams.attitudeList,
            coords = ledsPosition.convertLayoutToCoords(),
            orientation = mappingParams.orientation
        )

        // Null when no session start time is set.
        val startDate = if (mappingSessionStartTimestamp != null) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(Date(mappingSessionStartTimestamp))
        } else {
            null
        }
        // Index 0 is added to the shared discontinuities set itself, so it is always the first
        // entry of the sorted list.
        discontinuities.add(0)
        // Built only for the first step. Later steps keep this metadata, and saveMappingResult
        // fills in the duration.
        val sessionMetadata = SessionMetadataEntity(
            appInfoEntity = AppInfoEntity(
                version = context.getVersionCode().toString(),
                name = context.getString(R.string.app_name),
                friendlyVersion = context.getVersionName()
            ),
            captureMode = "3d-reconstruction",
            fieldOfView = mappingParams.fieldOfView,
            imageIso = mappingParams.iso,
            frameDimension = mappingParams.captureFrameSize,
            discontinuity = discontinuities.toSortedSet().toList(),
            lensInfoFocalLengthPx = mappingParams.focalPx,
            os = "Android ${Build.VERSION.RELEASE}",
            startTimestamp = startDate,
            targetStrip = deviceLocalDataSource.toTargetStripEntity(device)
        )

        return MappingResultsEntity(results = arrayListOf(resultItemSingle), sessionMetadata = sessionMetadata)
    }

    private fun updateMapping3dStepList(
        mappingResultsEntity: MappingResultsEntity,
        mappingParams: MappingParams,
        ledsPosition: JSONArray
    ): MappingResultsEntity {
        val resultItemSingle = MappingResultItemEntity(
            qw = mappingParams.attitudeList,
            coords = ledsPosition.convertLayoutToCoords(),
            orientation = mappingParams.orientation
        )

        // Changes and returns the same entity, so mapping3dStepResultList already holds the new
        // item.
        mappingResultsEntity.results.add(resultItemSingle)

        return mappingResultsEntity
    }

    // Swap the y and z axes, inverting the former y.
    private fun convertLayoutFromEuclideanSpace(coords: List<MappingCoordinateEntity>?): List<MappingCoordinateEntity>? =
        coords?.map { it.copy(y = it.z, z = -it.y) }

    /**
     * Aspect ratio of the layout: width over height, or width over depth when no height is available.
     */
    private fun calculateAspect(coords: List<MappingCoordinateEntity?>): Double {
        // The -MAX_VALUE and MAX_VALUE starting values mark an axis with no values yet; the checks
        // below compare against them.
        var maxX = -Double.MAX_VALUE
        var maxY = -Double.MAX_VALUE
        var maxZ = -Double.MAX_VALUE
        var minX = Double.MAX_VALUE
        var minY = Double.MAX_VALUE
        var minZ = Double.MAX_VALUE
        // Null entries and null axes are skipped.
        for (coord in coords) {
            val x = coord?.x
            val y = coord?.y
            val z = coord?.z
            if (x != null) {
                if (x < minX) minX = x
                if (x > maxX) maxX = x
            }
            if (y != null) {
                if (y < minY) minY = y
                if (y > maxY) maxY = y
            }
            if (z != null) {
                if (z < minZ) minZ = z
                if (z > maxZ) maxZ = z
            }
        }
        val width = maxX - minX
        val height = maxY - minY
        val depth = maxZ - minZ
        // For example, x from 0 to 4 and y from 1 to 3 give 4 / 2 = 2.0. With no y but some z the
        // result is width over depth; with neither, or an empty list, it is 1.0. A zero span uses
        // Double division, giving Infinity or NaN rather than an exception.
        if (maxX == -Double.MAX_VALUE || minX == Double.MAX_VALUE || maxY == -Double.MAX_VALUE || minY == Double.MAX_VALUE) {
            if (maxX == -Double.MAX_VALUE || minX == Double.MAX_VALUE || maxZ == -Double.MAX_VALUE || minZ == Double.MAX_VALUE) {
                return 1.0
            }
            return width / depth
        }
        return width / height
    }

    /**
     * A null status counts as -1, and only 0 is success. Coordinates are reordered, normalized
     * against the device LED count and previewed through an ElaborateResult that reuses the last
     * 2D resolution (0x0 if none) and fixes aspectXZ to 1.0. Missing or unnormalizable coordinates
     * post the status to retry3dLiveData, and an exception posts -1.
     */
    private fun sendMapping3dFinalResult(mappingResultsEntity: MappingResultsEntity) {
        viewModelScope.launch {
            runCatching {
                val cloudResult = cloudRepository.sendFinalMapping(mappingResultsEntity)
                val status = cloudResult.status ?: -1
                if (status == 0) {
                    Timber.tag(TAG).i("Mapping 3d result sent to the cloud.")
                    // The y and z swap happens before measuring, so aspectXY compares the x span
                    // with the former z span.
                    val filteredCoords = convertLayoutFromEuclideanSpace(cloudResult.results)
                    if (!filteredCoords.isNullOrEmpty()) {
                        val currentDevice = device
                        // A missing device or type is only logged, and no retry event is sent.
                        if (currentDevice != null) {
                            val type = mappingType
                            if (type != null) {
                                val aspectXY = calculateAspect(filteredCoords)
                                val normalizedCoords = filteredCoords.convertToNormalizedLayout(
                                    ledCount = currentDevice.numberOfLeds
                                )

                                if (normalizedCoords == null) {
                                    Timber.tag(TAG).e("Mapping 3d can't normalize coords")
                                    retry3dLiveData.postValue(status)
                                } else {
                                    val finalResult = Mapping3dFinalResult(
                                        macAddress = currentDevice.uuid,
                                        status = status,
                                        normalizedCoords = normalizedCoords,
                                        aspectXY = aspectXY,
                                        mappingType = type
                                    )

                                    showMappingPreviewLiveData.postValue(MappingPreviewModel(
                                        macAddress = currentDevice.uuid,
                                        result = MappingManager.ElaborateResult(
                                            resolution = mapping2dResult?.resolution ?: Size(0, 0),
                                            ledCount = 0,
                                            originalCoords = null,
                                            aspectXY = finalResult.aspectXY,
                                            aspectXZ = 1.0,
                                            normalizedCoords = finalResult.normalizedCoords,
                                            geometry = null,
                                            mappingType = finalResult.mappingType
                                        )
                                    ))
                                }
                            } else {
                                Timber.tag(TAG).w("sendMapping3dFinalResult >> Mapping type is null")
                            }
                        } else {
                            Timber.tag(TAG).w("sendMapping3dFinalResult >> device is null")
                        }
                    } else {
                        Timber.tag(TAG).e("Mapping 3d coords not found")
                        retry3dLiveData.postValue(status)
                    }
                } else {
                    Timber.tag(TAG).e("Mapping 3d failed: status=${cloudResult.status}")
                    retry3dLiveData.postValue(status)
                }
            }.onFailure { error ->
                Timber.tag(TAG).e(error, "Mapping 3d failed")
                retry3dLiveData.postValue(-1)
            }
        }
    }

    /**
     * Returns false without a device; otherwise it returns the use case's result.
     */
    private suspend fun setLedConfig(ledConfigList: List<LedConfigEntity>): Boolean {
        val currentDevice = device ?: run {
            Timber.tag(TAG).w("setLedConfig >> device is null")
            return false
        }
        return setLedConfigForSquareUseCase.execute(
            SetLedConfigForSquareUseCase.Params(
                targetObject = currentDevice,
                ledConfigList
            )
        )
    }

    /**
     * Reads one configuration per square module, in devicesList order, and skips the other
     * modules. On failure the previous list is kept, which is empty at first.
     */
    private suspend fun saveCurrentPortConfiguration() {
        runCatching {
            currentLedConfigList = device?.devicesList
                ?.filter { it.isSquares }
                ?.map { getLedConfigUseCase.execute(GetLedConfigUseCase.Params(it)) }
                ?: run {
                    Timber.tag(TAG).w("saveCurrentPortConfiguration >> device is null")
                    emptyList()
                }
        }.onFailure { error ->
            Timber.tag(TAG).e(error, "saveCurrentPortConfiguration failed")
        }
    }

    /**
     * Every module is tried even after a failure. It posts ONLINE only if all succeeded, otherwise
     * OFFLINE with the last error, and returns the same outcome. A missing device posts a retry
     * and returns false without touching devicesConnections.
     */
    private suspend fun setLedModeToRT(): Boolean {
        var isGlobalSuccess = true
        var lastException: Throwable? = null

        val targets = device?.devicesList
        if (device == null || targets == null) {
            retryLiveData.postValue(
                RetryModel(
                    needShowToast = false,
                    tag = "MappingViewModel.setLedModeToRT with null device",
                    throwable = IllegalStateException("device is null")
                )
            )
            return false
        }

        for (target in targets) {
            Timber.tag(TAG).i("setLedModeToRT: start with device: $target")
            val rtMode = DeviceLedModeEntity.getEmptyLedMode(
                ledMode = DeviceLedModeEntity.Mode.RT,
                detectedFillMethod = target.detectMode
            )
            val (isSuccess, error) = setLedModeWithPreviousUseCase.execute(target, rtMode)
            if (isSuccess) {
                // A host is recorded only for modules that report an address.
                target.hostAddress()?.let { tcpRenderDeviceHostAddressCounter.add(it) }
                Timber.tag(TAG).i("RT mode enabled for device ${target.hostAddress()}: deviceHostAddressCounter=${tcpRenderDeviceHostAddressCounter}, hostAddress=${tcpRenderHostAddress}")
                // Compares against the host list from startMapping. Before startMapping that list
                // is empty, so a success that records a host cannot match.
                if (tcpRenderDeviceHostAddressCounter.size == tcpRenderHostAddress.size) {
                    setupNetworkRender()
                }
            } else {
                isGlobalSuccess = false
                lastException = IllegalStateException("RT mode failed for device ${target.hostAddress()}", error)
                Timber.tag(TAG).e(lastException)
            }
        }

        return when {
            isGlobalSuccess -> {
                // postValue returns Unit, and run turns it into the Boolean result.
                devicesConnections.postValue(DeviceStatus.ONLINE to null).run { true }
            }

            else -> {
                devicesConnections.postValue(
                    DeviceStatus.OFFLINE to RetryModel(
                        needShowToast = true,
                        tag = "MappingViewModel.setLedModeToRT with FAILED result",
                        throwable = lastException
                    )
                ).run { false }
            }
        }
    }

    /**
     * Collected on IO for the ViewModel's lifetime. Each emission becomes a status pair, with a
     * toast-bearing RetryModel only for OFFLINE, and repeats are dropped before posting.
     */
    private fun setupConnectionsFlow(currentDevice: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.getDevicesConnectionForObject(currentDevice.uuid)
                .map { summaries ->
                    val status = currentDevice.deviceStatus(summaries)
                    val retryModel = if (status == DeviceStatus.OFFLINE) {
                        RetryModel(
                            needShowToast = true,
                            tag = "MappingViewModel offline"
                        )
                    } else {
                        null
                    }
                    status to retryModel
                }
                .distinctUntilChanged()
                .collectLatest { devicesConnections.postValue(it) }
        }
    }

    /**
     * Setup fast way to render the stripe in rt mode.
     */
    private fun setupNetworkRender() {
        // Does nothing until both the animator and the renderer exist. The render list is emptied
        // first so the TCP render is attached only once, and then processStripe runs.
        val currentLocalAnimator = stripeAnimator ?: return
        val currentRender = tcpStripeRender ?: return
        currentLocalAnimator.clearNetworkRenderList()
        currentLocalAnimator.addNetworkRender(currentRender)
        currentLocalAnimator.processStripe()
    }

    /**
     * Asks the engine for its next RT frame, maps it to LED colors for the device and replaces
     * whatever stripe the animator held. Any throwable posts a retry without a toast.
     */
    private fun renderNextRTFrame() {
        try {
            device?.let { currentDevice ->
                val currentFrame = mappingManager.generateNextRTFrame()
                val stripe = CvManagerStripeMapper().getStripeColorByStep(currentFrame, currentDevice)
                Timber.tag(TAG).d("renderNextRTFrame: leds=${stripe.leds.size}")

                stripeAnimator?.clearStripe()
                stripeAnimator?.addAllStripe(listOf(stripe))
                stripeAnimator?.processStripe()
            } ?: Timber.tag(TAG).w("renderNextRTFrame >> device is null")
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "generateNextLedSequence failed")
            retryLiveData.postValue(RetryModel(needShowToast = false))
        }
    }

    /**
     * Send a random stripe to the devices.
     */
    private fun showRandomStripe() {
        // Sent straight through the TCP renderer, without the animator.
        device?.also {
            tcpStripeRender?.sendFrame(
                deviceEntity = it,
                stripe = it.getRandomStripe()
            ) ?: run {
                Timber.tag(TAG).w("showRandomStripe >> tcpStripeRender is null")
            }
        } ?: Timber.tag(TAG).w("showRandomStripe >> device is null")
    }

    /**
     * Send the 3d partial result feedback stripe to the devices.
     */
    private fun show3dFeedbackStripe(mapping3dPartial: Mapping3dPartialModel?) {
        // The partial model builds its own stripe for the device. A null device or partial is only
        // logged.
        device?.also { currentDevice ->
            mapping3dPartial?.let { partial ->
                tcpStripeRender?.sendFrame(
                    deviceEntity = currentDevice,
                    stripe = partial.toStripe(currentDevice)
                )
            } ?: Timber.tag(TAG).w("show3dFeedbackStripe >> mapping3dPartial is null")
        } ?: Timber.tag(TAG).w("show3dFeedbackStripe >> device is null")
    }

    /**
     * Requests a photo only while a session is active and the acknowledgments are complete.
     * Clearing the list here means each request needs a fresh full set.
     */
    private fun takePictureIfReady() {
        Timber.tag(TAG).v("takePictureIfReady: ready=${isToShotImage()}, isMappingActive=$isMapping2dProcessing, step=$mapping2dRTFrameCount")
        if (isToShotImage() && isMapping2dProcessing) {
            takePictureLiveData.postValue(true)
            tcpRenderCountSend.clear()
        }
    }

    /**
     * Only the counts are compared. With two hosts, any two recorded entries satisfy it.
     */
    private fun isToShotImage() = tcpRenderCountSend.size == tcpRenderHostAddress.size

    /**
     * Must run before the first rendered frame in startMapping, so that its acknowledgments reach
     * tcpResponseListener.
     */
    private fun registerTCPFrameListener() {
        tcpStripeRender?.setResponse(tcpResponseListener)
    }

    private fun unregisterTCPFrameListener() {
        tcpStripeRender?.setResponse(null)
    }

    /**
     * Runs the use case on IO and returns nothing to the caller.
     */
    private suspend fun assignMaxSupportedLedFromGestalt(device: DorvonixDeviceEntity) {
        withContext(Dispatchers.IO) {
            fetchMaxSupportedLedUseCase(device)
        }
    }

    companion object {
        private const val TAG = "MappingVM"
    }
}
