/*
 * Drives a horizontal effect gallery for a selected LED device or device group: it filters the
 * effect list, plays one compiled effect by slicing its byte buffer into per-frame chunks and
 * sending each over UDP, and mirrors each frame to the UI through LiveData. loadData must run
 * first, because it sets selectedDevice and the current page that startRendering, uploadEffect,
 * getFxData and the save methods read. Only one rendering job is kept in job, and sendByteArray
 * drops frames unless that job is active. The other methods run repository or use-case work in
 * viewModelScope, catch failures with runCatching, and report results through single-shot LiveData
 * events and loader actions.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.GroupUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.domain.repository.CompileEffectsRepository
import com.brilalia.com.domain.repository.DeviceAuthRepository
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.domain.usecase.SaveMovieUseCase
import com.brilalia.com.domain.usecase.SaveMovieWithIdUseCase
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.LoaderAction
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.SingleLiveData
import com.brilalia.com.presentation.manager.MusicManager
import com.brilalia.com.presentation.manager.UdpManager
import com.brilalia.com.presentation.model.EffectsGalleryModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class HorizontalGalleryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val devicesManager: DevicesManager,
    private val udpManager: UdpManager,
    private val musicManager: MusicManager,
    val effectsRepository: EffectsRepository,
    val compileEffectsRepository: CompileEffectsRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val deviceRepository: DeviceRepository,
    private val saveMovieUseCase: SaveMovieUseCase,
    private val saveMovieWithIdUseCase: SaveMovieWithIdUseCase
) : ViewModel() {

    /**
     * Current playback coroutine from effectRendering; replaced by startRendering, and cleared and
     * cancelled by stopRendering.
     */
    private var job: Job? = null
    var isFxWizardVisible: Boolean = false

    /**
     * Set by loadData from DevicesManager; every method that reaches the hardware reads it and
     * fails or returns early while it is null.
     */
    val selectedDevice = MutableLiveData<DorvonixDevice>()

    // Data
    val effectsGalleryList = MutableLiveData<List<EffectsGalleryModel>>()
    val frameLiveData = MutableLiveData<ByteArray>()
    val currentEffect = MutableLiveData<EffectsGalleryModel>()
    /**
     * Holds the compiledUuid of the effect on screen, not a list index.
     */
    val currentPageId = MutableLiveData<String>()
    /**
     * Starts at all, so loadData shows the full list until the filter is changed.
     */
    val selectionFilter = MutableLiveData(SelectionFilter.all)
    val genericLoader = MutableLiveData<LoaderAction>()
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()
    val movieSaved = SingleLiveData<Boolean>()
    val editEffectCompleted = SingleLiveData<Pair<EffectsGalleryModel, List<EffectsGalleryModel>>>()
    val copyEffectAdded = SingleLiveData<Pair<EffectsGalleryModel, List<EffectsGalleryModel>>>()
    val editNativeEffectCompleted = SingleLiveData<Pair<EffectsGalleryModel, List<EffectsGalleryModel>>>()
    val isPlaylistEmpty = SingleLiveData<Boolean>()
    /**
     * Converts the repository's connection flow into LiveData, so it is collected only while
     * observed.
     */
    val isDeviceConnected: LiveData<Boolean> = deviceAuthRepository.isDeviceConnected().asLiveData()


    /**
     * Emitted by loadData with the filtered list and the position of the current effect, for the
     * pager.
     */
    val dataLoaded = MutableLiveData<Model>()
    val fxLiveData = SingleLiveData<FxModel>()

    /**
     * Each frame holds bytesPerLed * numberOfLeds bytes, and it is sent every 1000 /
     * groupMaxFrameRate ms in integer division. For example, RGB at 3 bytes and 100 LEDs gives
     * 300-byte frames, so a 3000-byte buffer yields 10 frames, and 25 fps gives a 40 ms delay. The
     * frame loop repeats until the coroutine is cancelled. A missing device, a missing buffer or
     * an arithmetic error ends the job and is only logged.
     */
    private fun effectRendering(effect: EffectsGalleryModel): Job {
        return viewModelScope.launch {
            kotlin.runCatching {
                val currentDevice = selectedDevice.value ?: throw IllegalStateException("Device not found")
                Timber.d("Start ${effect.effectName}")
                val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(currentDevice)
                val compiledEffect = effectsRepository.getCompiledEffectByteArray(effect.compiledUuid)
                    ?: throw IllegalStateException("Compiled effect with id ${effect.compiledUuid} not found")
                val portionStripePerDevice = ledColorSpace.bytesPerLed * currentDevice.numberOfLeds
                val frameDelay = (1000 / currentDevice.groupMaxFrameRate).toLong()
                val chunkedStripe =
                    compiledEffect.toList().chunked(portionStripePerDevice).map { it.toByteArray() }
                // Effects that are not native get microphone filters before sending, and the
                // preview uses their own gamma value. Native effects are sent unchanged and
                // previewed with a fixed gamma of 2.5.
                if (!effect.isNativeEffect) {
                    while (isActive) {
                        for (frame in chunkedStripe) {
                            val frameConvertedApplyMicFilter = frame.checkAndApplyMicFilters(
                                ledColorSpace,
                                effect.micFilters
                            )
                            sendByteArray(currentDevice, frameConvertedApplyMicFilter)
                            // The device receives the frame as it stands, while the UI gets a copy
                            // with the inverse gamma correction applied, so on-screen colours
                            // differ from the bytes sent.
                            frameLiveData.value = ColorUtils.applyInverseGammaCorrection(
                                frameConvertedApplyMicFilter,
                                effect.gammaCorrection
                            )
                            delay(frameDelay)
                        }
                    }
                } else {
                    while (isActive) {
                        for (frame in chunkedStripe) {
                            sendByteArray(currentDevice, frame)
                            frameLiveData.value = ColorUtils.applyInverseGammaCorrection(frame, 2.5)
                            delay(frameDelay)
                        }
                    }
                }
            }.onFailure { Timber.e(it) }
        }
    }

    /**
     * Each call starts its own IO coroutine, so frames are sent concurrently with the rendering
     * loop rather than awaited. For a group, the frame is split into one portion per member
     * device, and each portion goes to that member's host with its own token, decoded from Base64
     * without line wrapping. A member with no host or no token throws inside runCatching, which
     * ends the sending for the remaining members of that frame.
     */
    private fun sendByteArray(currentDevice: DorvonixDevice, frame: ByteArray): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Frames are only sent while a rendering job is running
                if (job?.isActive != true) return@runCatching
                val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(currentDevice)
                if (currentDevice.isGroup) {
                    val groupDevices = currentDevice.groupDevices ?: throw IllegalStateException("Group devices not found")
                    // stripes is indexed in the same order as groupDevices, so the two lists must
                    // line up.
                    val stripes = GroupUtils.getStripePortions(groupDevices,frame)
                    groupDevices.forEachIndexed { index, device ->
                        val token = device.hostAddress?.let { deviceAuthRepository.getToken(it) }
                        token?.let {
                            udpManager.send(
                                Base64.decode(it, Base64.NO_WRAP),
                                stripes[index],
                                ledColorSpace.bytesPerLed,
                                device.hostAddress,
                                DorvonixDeviceUtils.getUdpProtocol(device).value
                            )
                        } ?: throw IllegalStateException("host not found")
                    }
                } else {
                    val token = currentDevice.hostAddress?.let { deviceAuthRepository.getToken(it) }
                    token?.let {
                        udpManager.send(
                            Base64.decode(it, Base64.NO_WRAP),
                            frame,
                            ledColorSpace.bytesPerLed,
                            currentDevice.hostAddress,
                            DorvonixDeviceUtils.getUdpProtocol(currentDevice).value
                        )
                    } ?: throw IllegalStateException("host not found")
                }
            }
        }
    }

    /**
     * Returns the frame unchanged unless music processing is active and the effect has a non-empty
     * filter list, so a null MicFilters, null filters or an empty list all leave the bytes as they
     * were.
     */
    private fun ByteArray.checkAndApplyMicFilters(
        ledColorSpace: Led.LedColorSpace,
        micFilters: MicFilters?
    ): ByteArray {
        return if (musicManager.isActive()) {
            micFilters?.filters?.let { filters ->
                if (filters.isNotEmpty()) {
                    musicManager.process(
                        this,
                        filters,
                        ledColorSpace
                    )
                } else this
            } ?: this
        } else this
    }

    private fun checkAndApplyMicFilters(stripe: Stripe, micFilters: MicFilters?): Array<Led> {
        val converted = stripe.leds
        return if (musicManager.isActive()) {
            micFilters?.let {
                musicManager.process(converted, it.filters, it.brightnessDepth, it.hueDepth, it.saturationDepth)
            } ?: musicManager.process(converted)
        } else converted
    }


    /**
     * Filtering happens before the current effect is looked up, so with the current filter and no
     * matching page the list is empty and the lookup throws "Effect not found", which is only
     * logged, and dataLoaded keeps its old value. The page id comes from the argument, or else
     * from currentPageId. For example, three effects with the id matching the second one give
     * Model(list, 1).
     */
    fun loadData(effects: List<EffectsGalleryModel>, pageId: String? = null) {
        viewModelScope.launch {
            kotlin.runCatching {
                val device = devicesManager.getSelectedDevice(
                    context
                ) ?: throw IllegalStateException("Device not found")
                selectedDevice.value = device
                val filtered = when (selectionFilter.value) {
                    // Favorites are decided per effect by the repository, so the order of the
                    // input list is kept.
                    SelectionFilter.favorites -> effects.filter {
                        effectsRepository.isEffectIn(
                            EffectsRepository.CompiledFilter.FAVORITES,
                            it
                        )
                    }
                    SelectionFilter.current -> {
                        val current = effects.find {
                            it.compiledUuid == currentPageId.value
                        }
                        current?.let { listOf(it) } ?: emptyList()
                    }
                    else -> effects
                }
                effectsGalleryList.value = filtered
                val id =
                    pageId ?: currentPageId.value ?: throw IllegalStateException("Current page not found")
                val current = filtered.find { it.compiledUuid == id }?.also {
                    currentEffect.value = it
                    currentPageId.value = id
                } ?: throw IllegalStateException("Effect not found")
                return@runCatching Model(filtered, filtered.indexOf(current))
            }.onSuccess { dataLoaded.value = it }.onFailure { Timber.e(it) }
        }
        // Runs right after the coroutine is launched, not after it finishes.
        genericLoader.value = HideLoader
    }

    /**
     * The loader is shown on the main thread, the work runs on IO, and the loader is hidden
     * afterwards whether the work succeeded or failed. Only success emits editEffectCompleted.
     */
    fun recompileScriptAfterEdit(settings: List<SettingEntity>?) {
        viewModelScope.launch {
            genericLoader.setValue(ShowLoader)
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    recompileScriptAfterEditWork(
                        this@HorizontalGalleryViewModel,
                        settings
                    )
                }
            }.onSuccess { editEffectCompleted.postValue(it) }
                .onFailure { Timber.e(it) }
            genericLoader.setValue(HideLoader)
        }
    }


    /**
     * Works like recompileScriptAfterEdit but passes a name and reports through copyEffectAdded
     * instead of editEffectCompleted.
     */
    fun recompileScriptAfterEditCustom(settings: List<SettingEntity>?, name: String?) {
        viewModelScope.launch {
            genericLoader.setValue(ShowLoader)
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    recompileScriptAfterEditCustomWork(
                        this@HorizontalGalleryViewModel,
                        name,
                        settings
                    )
                }
            }.onSuccess { copyEffectAdded.postValue(it) }
                .onFailure { Timber.e(it) }
            genericLoader.setValue(HideLoader)
        }
    }

    /**
     * Needs selectedDevice, currentEffect and effectsGalleryList to be set, as after loadData. The
     * updated native effect's source UUID is written back into fxEffect before it is sent to the
     * cloud, so the uploaded copy carries the new id. Success posts the new model with the current
     * list. Failure switches to the main thread to run saveNativeEffectFailure. The loader shown
     * here is not hidden in this method.
     */
    fun saveNativeEffect(fxEffect: FxEffect, buffer: ByteArray) {
        genericLoader.setValue(ShowLoader)
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val device = selectedDevice.value ?: throw IllegalStateException("device not found")
                val effect = currentEffect.value ?: throw IllegalStateException("effect not found")
                compileEffectsRepository.updateNativeEffect(
                    device,
                    effect,
                    fxEffect,
                    buffer
                ).also { newEffectModel ->
                    fxEffect.uuid = newEffectModel.sourceUUID
                    effectsRepository.sendNativeEffectToCloud(fxEffect)
                    val list =
                        effectsGalleryList.value ?: throw IllegalStateException("effect list not found")
                    return@runCatching Pair(newEffectModel, list)
                }

            }.onSuccess { editNativeEffectCompleted.postValue(it) }
                .onFailure { Timber.e(it)
                    withContext(Dispatchers.Main){
                        saveNativeEffectFailure(this@HorizontalGalleryViewModel)
                    }
                }
        }
    }

    /**
     * The result is true when the device does not support playlists or its playlist is empty, and
     * false only when one is stored. The loader is hidden here only in the false case. Any
     * failure, such as a missing device or host or a failed playlist request, is reported as an
     * empty playlist.
     */
    fun checkPlaylist() {
        viewModelScope.launch {
            genericLoader.postValue(ShowLoader)
            kotlin.runCatching {
                val device = selectedDevice.value ?: throw IllegalStateException("Device not found")
                val isPlaylistSupported = DorvonixDeviceUtils.isPlaylistSupported(device,context)
                if (isPlaylistSupported) {
                    val host = selectedDevice.value?.hostAddress ?: throw IllegalStateException("Host not found")
                    val playlist = deviceRepository.getPlaylist(host)
                    playlist.isEmpty()
                } else true
            }.onSuccess {
                if (!it) genericLoader.postValue(HideLoader)
                isPlaylistEmpty.postValue(it)
            }.onFailure {
                isPlaylistEmpty.postValue(true)
            }
        }
    }

    /**
     * Puts every device in devicesList into RT mode with an empty LED mode. A missing host or a
     * null response throws and stops the loop, so devices later in the list are left unchanged.
     */
    fun setLedModeForStreaming() {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val device = selectedDevice.value ?: throw IllegalStateException("Device not found")
                device.devicesList.forEach {
                    val host = it.hostAddress ?: throw IllegalStateException("Host not found")
                    val response = deviceRepository.setLedMode(
                        host,
                        DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.RT)
                    )
                    response ?: throw IllegalStateException("Host not found")
                }
            }.onFailure { Timber.e(it) }
        }
    }

    /**
     * For a group that supports playlists, only the group master is switched to MOVIE mode, and
     * the method returns quietly when there is no master. Otherwise each device in devicesList is
     * switched, and devices without a host are skipped.
     */
    fun startMovie() {
        viewModelScope.launch {
            kotlin.runCatching {
                selectedDevice.value?.let { device ->
                    if (device.isGroup && DorvonixDeviceUtils.isPlaylistSupported(device, context)) {
                        val groupMaster = DorvonixDeviceUtils.getGroupMaster(device) ?: return@runCatching
                        groupMaster.hostAddress?.let {
                            deviceRepository.setLedMode(
                                it,
                                DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MOVIE)
                            )
                        }
                    } else {
                        device.devicesList.forEach {
                            it.hostAddress?.let {
                                deviceRepository.setLedMode(
                                    it,
                                    DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MOVIE)
                                )
                            }
                        }
                    }
                }
            }.onFailure { Timber.e(it) }
        }
    }

    /**
     * Does nothing if the list is not loaded or the id is not in it. The old job is stopped before
     * the new one is stored, so the old frames see an inactive job and stop being sent.
     */
    fun startRendering(id: String) {
        val list = effectsGalleryList.value ?: return
        val effect = list.find { it.compiledUuid == id } ?: return
        // postValue applies these later on the main thread, so readers right after this call may
        // still see the old values.
        currentEffect.postValue(effect)
        currentPageId.postValue(id)
        stopRendering()
        job = effectRendering(effect)
    }

    /**
     * Also stops the UDP manager, so it must be called before leaving the screen or switching
     * effects.
     */
    fun stopRendering() {
        kotlin.runCatching {
            job?.cancel()
            job = null
            udpManager.stop()
        }.onFailure { Timber.e(it) }
    }

    /**
     * The layout is copied with its first four components kept and the fifth set to null, and the
     * preview mode is forced to LIVE. The result is posted together with the device aspect ratio
     * and the effect's stored native JSON. A missing device, effect, preview or config is only
     * logged.
     */
    fun getFxData() {
        viewModelScope.launch {
            kotlin.runCatching {
                val currentDevice = selectedDevice.value ?: throw IllegalStateException("Device not found")
                val device = effectsRepository.getDeviceLayout(currentDevice)
                val effect = currentEffect.value ?: throw IllegalStateException("Effect not found")
                val shader = effect.glPreview ?: throw IllegalStateException("FxConfig not found")
                val config = shader.config ?: throw IllegalStateException("FxConfig not found")
                val liveConfig = config.copy(
                    layout = config.layout.let {
                        it.copy(it.component1(), it.component2(), it.component3(), it.component4(), null)
                    },
                    previewMode = FxConfig.EffectPreviewMode.LIVE
                )
                fxLiveData.postValue(
                    FxModel(
                        liveConfig,
                        device.aspectRatioXY,
                        effectsRepository.getNativeEffectJson(effect.sourceUUID)
                    )
                )
            }.onFailure { Timber.e(it) }
        }
    }

    /**
     * Fills every LED of the selected device with the same colour and sends it through
     * sendByteArray. It therefore reaches the hardware only while a rendering job is active. The
     * first parameter is not read.
     */
    fun streamColor(led: Led?, first: Boolean) {
        viewModelScope.launch {
            val device = selectedDevice.value ?: return@launch
            Stripe().apply {
                leds = (0 until device.numberOfLeds).map { led }.toTypedArray()
            }.let {
                sendByteArray(
                    device,
                    ColorUtils.toByteArray(it.leds, DorvonixDeviceUtils.getLedColorSpace(device))
                )
            }
        }
    }

    /**
     * Splits the bytes into groups of bytesPerLed and builds one Led with alpha 1.0 per group. A
     * short trailing group makes the index access throw.
     */
    fun ByteArray.toStripe(ledColorSpace: Led.LedColorSpace): Stripe {
        val ledList = mutableListOf<Led>()
        this.toList().chunked(ledColorSpace.bytesPerLed).forEach { pixel ->
            when (ledColorSpace) {
                Led.LedColorSpace.RGB -> Led(
                    Led.LedColorSpace.RGB,
                    GeneralUtils.toPositiveInt(pixel[0]),
                    GeneralUtils.toPositiveInt(pixel[1]),
                    GeneralUtils.toPositiveInt(pixel[2]),
                    1.0
                )
                Led.LedColorSpace.RGBW -> Led(
                    Led.LedColorSpace.RGBW,
                    r = GeneralUtils.toPositiveInt(pixel[0]),
                    g = GeneralUtils.toPositiveInt(pixel[1]),
                    b = GeneralUtils.toPositiveInt(pixel[2]),
                    w = GeneralUtils.toPositiveInt(pixel[3]),
                    a = 1.0
                )
                // For RBW, byte 1 is passed as the first colour argument and byte 0 as the second,
                // the reverse of the other three-channel cases.
                Led.LedColorSpace.RBW -> Led(
                    Led.LedColorSpace.RBW,
                    GeneralUtils.toPositiveInt(pixel[1]),
                    GeneralUtils.toPositiveInt(pixel[0]),
                    GeneralUtils.toPositiveInt(pixel[2]),
                    1.0
                )
                Led.LedColorSpace.AWW -> Led(
                    Led.LedColorSpace.AWW,
                    GeneralUtils.toPositiveInt(pixel[0]),
                    GeneralUtils.toPositiveInt(pixel[1]),
                    GeneralUtils.toPositiveInt(pixel[2]),
                    1.0
                )
            }.let { ledList.add(it) }
        }
        return Stripe().apply {
            leds = ledList.toTypedArray()
        }
    }

    /**
     * Rendering is stopped first, and the loader and keep-screen-on flags bracket the whole save.
     * With playlist support, the movie is saved under the current page id and the effect title.
     * Otherwise it is saved with an empty name and the frame interval in milliseconds, e.g. 0.04 s
     * becomes 40. Any failure posts false to movieSaved.
     */
    fun uploadEffect() {
        viewModelScope.launch {
            genericLoader.postValue(ShowLoader)
            keepScreenOnWhileLoading.postValue(true)
            kotlin.runCatching {
                stopRendering()
                val device = selectedDevice.value ?: throw IllegalStateException("Device not found")
                val currentPageId = currentPageId.value ?: throw IllegalStateException("Current page id not found")
                val currentEffect = currentEffect.value ?: throw IllegalStateException("Current effect not found")

                if (DorvonixDeviceUtils.isPlaylistSupported(device,context)) {
                    val movie = DeviceEffectEntity(
                        0, 0,
                        0,
                        name = currentEffect.title ?: "",
                        uuid = currentPageId
                    )
                    saveMovieWithIdUseCase.execute(SaveMovieWithIdUseCase.Params(device, movie))
                } else {
                    val movie = DeviceEffectEntity(0,0,0,"", uuid = currentPageId)
                    saveMovieUseCase.execute(
                        SaveMovieUseCase.Params(
                            device,
                            movie,
                            (currentEffect.frameInterval * 1000).toInt()
                        )
                    )
                }
            }.onSuccess { movieSaved.postValue(it) }
                .onFailure { movieSaved.postValue(false) }
            keepScreenOnWhileLoading.postValue(false)
            genericLoader.postValue(HideLoader)
        }
    }

    /**
     * itemSelected is the index of the current effect in effects, as computed by loadData.
     */
    data class Model(
        val effects: List<EffectsGalleryModel>,
        val itemSelected: Int
    )

    /**
     * Input for the effect editor: a LIVE preview config, the device layout aspect ratio and the
     * native effect JSON.
     */
    data class FxModel(val config: FxConfig, val aspectXY: Double, val effectJson: String)

    /**
     * all shows every effect, favorites keeps those the repository marks as favourite, and current
     * keeps only the effect whose compiledUuid matches currentPageId.
     */
    enum class SelectionFilter {
        all, favorites, current
    }
}
