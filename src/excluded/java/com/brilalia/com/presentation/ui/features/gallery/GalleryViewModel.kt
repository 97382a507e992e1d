/*
 * Backs the gallery and playlist screens for the currently selected device. The gallery path runs
 * in one direction: the device manager supplies the device, the effects repository loads the
 * gallery list, effects that are not yet compiled are compiled, and then each effect's animation
 * is emitted through effectFlow. Many LiveData fields report progress and results, mostly through
 * postValue so that background dispatchers can write them. Playlist editing keeps a working copy
 * and the device it belongs to in SavedStateHandle. loadPlaylist, addPlaylistEffect and
 * savePlaylist all read and write that copy, and the edit and play flags decide which device call
 * changeControl makes.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvonix.core.manager.AppUpdateManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.PlaylistEffect
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity.Mode
import com.brilalia.com.domain.entity.DeviceMovieListEntity
import com.brilalia.com.domain.repository.CompileEffectsRepository
import com.brilalia.com.domain.repository.DeviceAuthRepository
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.domain.usecase.RestoreAnimationUseCase
import com.brilalia.com.domain.usecase.SavePlaylistUseCase
import com.brilalia.com.presentation.arch.CombinedLiveData
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.LoaderAction
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.SingleLiveData
import com.brilalia.com.presentation.model.EffectsGalleryBaseModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModel.EffectType
import com.brilalia.com.presentation.ui.features.gallery.playlist.PlaylistModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.ExperimentalUnsignedTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Two sources for the device are mixed here: some methods read the cached selectedDevice value,
 * and others ask the device manager again each time they run, so the two can differ until
 * invalidateIfDeviceChanged or effectFlow posts a fresh value.
 */
@HiltViewModel
class GalleryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val effectsRepository: EffectsRepository,
    private val deviceManager: DevicesManager,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val savePlaylistUseCase: SavePlaylistUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val state: SavedStateHandle,
    private val deviceAuthRepository: DeviceAuthRepository,
) : ViewModel() {

    /**
     * asLiveData collects the connection flow only while this LiveData has active observers, and
     * isEditEnabled is built on top of it.
     */
    val isDeviceConnected = deviceAuthRepository.isDeviceConnected().asLiveData()

    val selectedDevice = MutableLiveData<DorvonixDevice?>()
        /**
         * The saved device list is restored before the selection is read, so getSelectedDevice can
         * find the stored device; this block runs after the properties declared above it.
         */
        init {
    deviceManager.restoreDeviceList(context)
    selectedDevice.value = deviceManager.getSelectedDevice(context)
}

    val effectsGalleryList = SingleLiveData<List<EffectsGalleryModel>>()

    val compiledEffects = MutableLiveData<List<EffectsGalleryBaseModel>>()
    val compileEffectsLoading = MutableLiveData<LoaderAction>()
    val loadAnimationCompleted = SingleLiveData<Boolean>()

    val notifyListChanged = SingleLiveData<Unit>()
    val compileCompleted = SingleLiveData<Boolean>()
    val effectCompiledUuid = SingleLiveData<EffectsGalleryModel>()
    var selectedOnlineStorePage = 2

    // Only one gallery load runs at a time
    private val requestSemaphore = Semaphore(1)

    /**
     * The recompile flag is cleared before the previews are deleted, so this cleanup runs once per
     * flag set. previewsDeleted is posted only when deletion took place.
     */
    fun checkAndClearPreviews() {
        viewModelScope.launch {
            if (AppUpdateManager.getRecompilePreview(context)) {
                AppUpdateManager.setRecompilePreview(context, false)
                effectsRepository.deleteAllPreviewEffects()
                previewsDeleted.postValue(true)
            }
        }
    }

    /**
     * Each collection runs the whole load again, and the semaphore makes overlapping collections
     * wait their turn. An exception from any step is logged by catch and ends the flow, so
     * loadAnimationCompleted stays false.
     */
    @ExperimentalUnsignedTypes
    val effectFlow: Flow<EffectsGalleryBaseModel> = flow {
        requestSemaphore.withPermit {
            this@GalleryViewModel.loadAnimationCompleted.postValue(false)
            // With no selected device the flow ends empty; withPermit still releases the permit,
            // and loadAnimationCompleted keeps the false posted just before.
            val device = deviceManager.getSelectedDevice(context) ?: return@flow
            this@GalleryViewModel.selectedDevice.postValue(device)
            // The gallery list is posted before compilation starts, so the screen can show entries
            // while they compile.
            val swipeList = effectsRepository.loadEffectsGallery(device)
            this@GalleryViewModel.effectsGalleryList.postValue(swipeList)
            // This suspends until every uncompiled effect has compiled or one has failed, so
            // animations are loaded only after that point.
            compileAll(device, swipeList)
            val layoutUuid = effectsRepository.getDeviceLayoutUUID(device)
            for (effect in swipeList) {
                // This checks for cancellation between effects, so a cancelled collector stops the
                // loop before the next animation load starts.
                currentCoroutineContext().ensureActive()
                // Effects whose animation loads as null are skipped, so the flow can emit fewer
                // items than swipeList holds.
                effectsRepository.loadAnimation(device, effect, layoutUuid)?.let {
                    emit(it)
                }
            }
            this@GalleryViewModel.loadAnimationCompleted.postValue(true)
        }
    }.catch { Timber.e(it) }.flowOn(Dispatchers.Default).cancellable()


    /**
     * An empty uncompiled list does nothing at all: no loader is shown and compileCompleted is not
     * posted.
     */
    private suspend fun compileAll(device: DorvonixDevice, list: List<EffectsGalleryModel>) {
        val uncompiledEffects = effectsRepository.getUncompiledEffectsForDevice(device, list)
        if (uncompiledEffects.isNotEmpty()) {
            this@GalleryViewModel.compileEffectsLoading.postValue(ShowLoader)
            val count = AtomicInteger(0)
            // combine emits only after every inner flow has emitted once, so collect runs a single
            // time, after all effects are compiled. If any compile throws, catch logs it and hides
            // the loader, and compileCompleted is never posted.
            combine(uncompiledEffects.map { effect ->
                flow {
                    // A group device compiles against its group master when one exists, otherwise
                    // against the device itself. The result is stored on the effect object shared
                    // with the gallery list.
                    effect.cachedEffectEntity = compileEffectsRepository.compileEffect(
                        DorvonixDeviceUtils.getGroupMaster(device) ?: device,
                        effect
                    )
                    this@GalleryViewModel.effectCompiledUuid.postValue(effect)
                    // The inner flows can finish in any order, so a shared atomic counter picks
                    // the last one. For example, with 3 effects the third completion raises the
                    // count to 3, 3 >= 3, and only that one hides the loader.
                    if (count.incrementAndGet() >= uncompiledEffects.size) {
                        this@GalleryViewModel.compileEffectsLoading.postValue(HideLoader)
                    }
                    emit(effect)
                }
            }) { it.toList() }
                .catch {
                    Timber.w(it)
                    this@GalleryViewModel.compileEffectsLoading.postValue(HideLoader)
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    this@GalleryViewModel.compileCompleted.postValue(true)
                }
        }
    }

    /**
     * Compiles one effect with the device given as-is, with no group-master lookup. A failure is
     * logged and leaves cachedEffectEntity unchanged, and the loader is hidden in both cases.
     */
    suspend fun compileEffect(device: DorvonixDevice, effect: EffectsGalleryModel) {
        this@GalleryViewModel.compileEffectsLoading.postValue(ShowLoader)
        runCatching { effect.cachedEffectEntity = compileEffectsRepository.compileEffect(device, effect) }
            .onFailure { Timber.w(it) }
        this@GalleryViewModel.compileEffectsLoading.postValue(HideLoader)
    }

    /**
     * Uses the cached selectedDevice; when it is null nothing is removed and no change is
     * signalled.
     */
    fun removeEffect(effect: EffectsGalleryModel) {
        viewModelScope.launch {
            selectedDevice.value?.let {
                effectsRepository.removeEffectFromGallery(it, effect)
                notifyListChanged.postValue(Unit)
            }
        }
    }

    /**
     * Follows the same steps as the CUSTOM branch of addEffectToDevice: the custom key is built
     * from the uuid, the effect is added, the gallery is reposted, and then the effect is compiled
     * on the IO dispatcher.
     */
    fun addCopyEffect(uuid: String) {
        viewModelScope.launch {
            val device = deviceManager.getSelectedDevice(context) ?: return@launch
            val effect = effectsRepository.loadCustomEffect(device, "customEffect_$uuid")
            effectsRepository.addEffectToGallery(device, effect)
            effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

            withContext(Dispatchers.IO) {
                compileEffect(device, effect)
            }
        }
    }

    fun isEffectIn(filter: EffectsRepository.CompiledFilter, effect: EffectsGalleryModel) =
            effectsRepository.isEffectIn(filter, effect)

    /**
     * A missing selected device silently does nothing; otherwise addEffectToDevice starts its own
     * coroutine inside this one.
     */
    @ExperimentalUnsignedTypes
    fun addEffect(type: EffectType, uuid: String) {
        viewModelScope.launch {
            val device = deviceManager.getSelectedDevice(context)
            device?.let { addEffectToDevice(it, type, uuid) }
        }
    }

    @ExperimentalUnsignedTypes
    fun addEffectToDevice(device: DorvonixDevice, type: EffectType, uuid: String) {
        viewModelScope.launch {
            when (type) {
                EffectType.CUSTOM -> {
                    val effect = effectsRepository.loadCustomEffect(device, "customEffect_$uuid")
                    effectsRepository.addEffectToGallery(device, effect)
                    effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

                    withContext(Dispatchers.IO) {
                        compileEffect(device, effect)
                    }
                }
                EffectType.NATIVE_PREVIEW -> {
                    val effect = effectsRepository.loadNativeEffect(device, uuid)
                    effectsRepository.addEffectToGallery(device, effect)
                    effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

                    compileEffect(device, effect)
                }
                EffectType.DOWNLOADED -> {
                    val effect = effectsRepository.loadDownloadedEffect(device, uuid)
                    effectsRepository.addEffectToGallery(device, effect)
                    effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

                    compileEffect(device, effect)
                }
                EffectType.JS -> {
                    val effect = effectsRepository.loadJsEffect(device, uuid)
                    effectsRepository.addEffectToGallery(device, effect)
                    effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

                    compileEffect(device, effect)
                }
                else -> {}
            }
        }
    }

    /**
     * Only CUSTOM reposts the gallery and recompiles. The other types update the stored entry and
     * reload its animation without refreshing the list. The result of loadAnimation is discarded
     * in every branch.
     */
    fun updateEffect(type: EffectType, uuid: String) {
        viewModelScope.launch {
            val device = deviceManager.getSelectedDevice(context) ?: return@launch
            when (type) {
                EffectType.CUSTOM -> {
                    val effect = effectsRepository.loadCustomEffect(device, "customEffect_$uuid")
                    effectsRepository.updateEffectInGallery(device, effect)
                    effectsGalleryList.postValue(effectsRepository.loadEffectsGallery(device))

                    val layoutUuid = effectsRepository.getDeviceLayoutUUID(device)
                    effectsRepository.loadAnimation(device, effect, layoutUuid)

                    withContext(Dispatchers.IO) {
                        compileEffect(device, effect)
                    }
                }
                EffectType.NATIVE_PREVIEW -> {
                    val effect = effectsRepository.loadNativeEffect(device, uuid)
                    effectsRepository.updateEffectInGallery(device, effect)

                    val layoutUuid = effectsRepository.getDeviceLayoutUUID(device)
                    effectsRepository.loadAnimation(device, effect, layoutUuid)
                }
                EffectType.DOWNLOADED -> {
                    val effect = effectsRepository.loadDownloadedEffect(device, uuid)
                    effectsRepository.updateEffectInGallery(device, effect)

                    val layoutUuid = effectsRepository.getDeviceLayoutUUID(device)
                    effectsRepository.loadAnimation(device, effect, layoutUuid)
                }
                EffectType.JS -> {
                    val effect = effectsRepository.loadJsEffect(device, uuid)
                    effectsRepository.updateEffectInGallery(device, effect)

                    val layoutUuid = effectsRepository.getDeviceLayoutUUID(device)
                    effectsRepository.loadAnimation(device, effect, layoutUuid)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. The whole cache is evicted only when the
     * repository reports it invalid for the new device, but the device is posted in either case.
     */
    fun invalidateIfDeviceChanged() {
        deviceManager.getSelectedDevice(context)?.let { newDevice ->
            if (!effectsRepository.isDeviceCacheValid(newDevice)) {
                effectsRepository.invalidateCache(EffectsRepository.EvictType.ALL)
            }
            selectedDevice.postValue(newDevice)
        }
    }

    /**
     * The LED mode is read from the first sub-device's host. With an empty device list the mode is
     * null and nothing is restored; only RT mode leads to a restore.
     */
    fun restoreDeviceAnimation() {
        viewModelScope.launch {
            val device = selectedDevice.value ?: return@launch
            val mode = device.devicesList.firstOrNull()?.hostAddress?.let {
                deviceRepository.getLedMode(it).mode
            }

            if (mode == Mode.RT) {
                // The stored copy of the device is preferred when one exists; otherwise the
                // in-memory one is sent.
                val deviceToSend = deviceManager.getStoredDevice(context, device) ?: device
                restoreAnimationUseCase.execute(RestoreAnimationUseCase.Params(deviceToSend))
            }
        }
    }

    fun invalidateCacheForDevice() {
        viewModelScope.launch {
            deviceManager.getSelectedDevice(context)?.let { newDevice ->
                effectsRepository.invalidateEffectsForDevice(newDevice)
            }
        }
    }

    /**
     * Changes the cached device object in place and then persists it; nothing happens when no
     * device is selected.
     */
    fun updateCurrentDevice(firmware: String) {
        selectedDevice.value?.let { device ->
            device.setFirmwareVersion(context, firmware)
            DevicesSyncManager.saveDorvonixDevice(context, device)
        }
    }

    /**
     * Returns false when no device is selected.
     */
    fun favoritesIsEmpty() = selectedDevice.value?.let {
        effectsRepository.isFavoritesEmpty(it)
    } ?: false

    /**
     * Starts as false, which changeEditMode depends on: a null value would make it return early.
     */
    val isEditModeLiveData = MutableLiveData(false)
    val isPlayingLiveData = MutableLiveData(false)
    val savingPlaylistLoaderLiveData = SingleLiveData<LoaderAction>()
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()
    val playlistSavedLiveData = SingleLiveData<Boolean>()
    val playlistLiveData = MutableLiveData<List<PlaylistModel>>()
    /**
     * Filled by loadMemory; addPlaylistEffect reads maxCapacity from it, and if it was never
     * loaded the capacity counts as zero.
     */
    val playlistMemoryLiveData = MutableLiveData<DeviceMovieListEntity?>()
    val playlistMemoryErrorLiveData = MutableLiveData<Throwable?>()
    val playlistEffectAdded = SingleLiveData<Boolean?>()
    val isPlaylistLoading = SingleLiveData<LoaderAction>()

    /**
     * Editing is enabled when the device is connected or edit mode is on; a null value from either
     * source counts as false.
     */
    val isEditEnabled = CombinedLiveData<Boolean, Boolean, Boolean>(
        isDeviceConnected,
        isEditModeLiveData
    ) { isConnected, isEditMode -> isConnected == true || isEditMode == true }

    val previewsDeleted = SingleLiveData<Boolean>()

    /**
     * The edited playlist lives in SavedStateHandle under "playlist", so it survives process
     * recreation. It is read as the cache by loadPlaylist, extended by addPlaylistEffect and
     * written to the device by savePlaylist.
     */
    var playlistState: List<DeviceEffectEntity>?
        get() = state["playlist"]
        set(playlist) {
            state["playlist"] = playlist
        }

    /**
     * Records which device playlistState was fetched for; loadPlaylist compares it with the
     * current selection to decide whether the cached copy still applies.
     */
    var deviceState: DorvonixDevice?
        get() = state["device"]
        set(device) {
            state["device"] = device
        }

    /**
     * For a group this is the group master's host address. It is null when the group has no master
     * or the address itself is null.
     */
    private fun getHost(device: DorvonixDevice) = device.let {
        if (it.isGroup) {
            DorvonixDeviceUtils.getGroupMaster(it)
        } else {
            it
        }
    }?.hostAddress

    /**
     * A missing device or host is turned into an exception, so every failure reaches
     * playlistMemoryErrorLiveData. Both outcomes use setValue, which is valid because
     * viewModelScope runs on the main thread.
     */
    fun loadMemory() {
        viewModelScope.launch {
            runCatching {
                deviceManager.getSelectedDevice(context)?.let { getHost(it) }?.let {
                    deviceRepository.getMovies(it)
                } ?: throw IllegalStateException("Host not found")
            }.onSuccess { playlistMemoryLiveData.value = it
            }.onFailure { playlistMemoryErrorLiveData.value = it
            }
        }
    }

    /**
     * Order matters here. First any cached edit is dropped if it belongs to another device. Next
     * the playlist comes from the cache or from the device. Then the play state is derived, and
     * last each entry is typed and given a preview. The loader is hidden whether this succeeds or
     * fails.
     */
    fun loadPlaylist(forceRemote: Boolean = false) {
        viewModelScope.launch {
            isPlaylistLoading.value = ShowLoader
            runCatching {
                val device = deviceManager.getSelectedDevice(context) ?: throw IllegalStateException("Device not found")
                // This uses equals, so whether a changed selection is detected depends on how the
                // device type defines equality.
                if (deviceState != device) {
                    isEditModeLiveData.value = false
                    removeEditedPlaylist()
                }
                // takeUnless gives null when forceRemote is true, which forces a fetch. A fetched
                // list is cached together with the device it came from.
                val playlist = playlistState.takeUnless { forceRemote } ?: run {
                    getHost(device)
                        ?.let { deviceRepository.getPlaylist(it) }
                        ?.filter { it.uniqueId != "00000000-0000-0000-0000-000000000000" }
                        ?.also {
                            playlistState = it
                            deviceState = device
                        }
                } ?: throw IllegalStateException("Host address is null")
                getHost(device)?.let {
                    val currentMode = deviceRepository.getLedMode(it).mode
                    // The device counts as playing only when the playlist is non-empty and the LED
                    // mode is PLAYLIST; if the host is null, the flag is left as it was.
                    isPlayingLiveData.value = playlist.isNotEmpty() && currentMode == Mode.PLAYLIST
                }
                // Only custom effects with no source and a compiled uuid count, and they are
                // lowercased so the comparison ignores case: an entry "ABC-1" matches the compiled
                // uuid "abc-1".
                val customUuids = effectsRepository.getCustomEffects(device)
                        .filter { it.source.isNullOrEmpty() }
                        .mapNotNull { it.compiledUuid?.lowercase() }
                playlist.map {
                    val itemId =  it.uniqueId?.lowercase()
                    val type = if (itemId in customUuids) {
                        PlaylistModel.Type.CUSTOM.value
                    } else {
                        PlaylistModel.Type.NORMAL.value
                    }
                    val effectBitmap =  effectsRepository.getEffectPreview(device, it.uniqueId, type == PlaylistModel.Type.CUSTOM.value)
                    PlaylistModel(
                        it,
                        type,
                        effectBitmap
                    )
                }
            }.onSuccess {
                playlistLiveData.value = it
            }.onFailure {
                Timber.e(it)
                // On failure the cached copy is dropped, so the next load fetches from the device.
                removeEditedPlaylist()
            }
            isPlaylistLoading.value = HideLoader
        }
    }

    /**
     * Does nothing while the flag is null. Leaving edit mode reloads from the device with
     * forceRemote, so the playlistState copy is replaced by the device's playlist.
     */
    fun changeEditMode() {
        val newState = isEditModeLiveData.value?.not() ?: return
        isEditModeLiveData.postValue(newState)
        if (!newState) {
            loadPlaylist(true)
        }
    }

    /**
     * In edit mode, control leaves edit mode and saves. Otherwise it toggles playback based on the
     * current play flag, and null states do nothing.
     */
    fun changeControl() {
        when (isEditModeLiveData.value) {
            true -> {
                isEditModeLiveData.postValue(false)
                isPlayingLiveData.postValue(false)
                savePlaylist()
            }
            false -> {
                when (isPlayingLiveData.value) {
                    false -> startPlaylist()
                    true -> stopPlaylist()
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * The new effect is appended to a copy of the playlist, and the copy is stored only if the
     * total frame count fits the device memory. For example, with a capacity of 1000, existing
     * effects of 600 frames and a new effect of 500, the sum is 1100 > 1000, so the result is
     * false and the state is unchanged.
     */
    fun addPlaylistEffect(effect: PlaylistEffect) {
        viewModelScope.launch {
            runCatching {
                val oldPlaylist = playlistState?.toMutableList() ?: mutableListOf()
                val newEffect = DeviceEffectEntity(
                    effect.time,
                    0,
                    0,
                    effect.title,
                    effect.uuid.orEmpty()
                )
                oldPlaylist.add(newEffect)
                // Entries with no compiled effect add nothing, and repeated effects count once
                // because UUID.fromString normalises the id text. An invalid uuid throws, and that
                // leads to a false result.
                val size = oldPlaylist.mapNotNull {
                    effectsRepository.getCompiledEffect(it.uniqueId)
                }.distinctBy {
                    UUID.fromString(it.uuid).toString()
                }.sumOf {
                    it.frameCount ?: 0
                }.toDouble()

                val memory = playlistMemoryLiveData.value?.maxCapacity?.toDouble() ?: 0.0

                if (size > memory) {
                    false
                } else {
                    playlistState = oldPlaylist
                    true
                }
            }.onSuccess {
                playlistEffectAdded.value = it
            }.onFailure {
                Timber.e(it)
                playlistEffectAdded.value = false
            }
        }
    }

    /**
     * The play flag is set to true only after the device accepts PLAYLIST mode; the previous LED
     * mode is recorded only for the cached device.
     */
    fun startPlaylist() {
        viewModelScope.launch {
            runCatching {
                selectedDevice.value?.let { getHost(it) }?.let { host ->
                    deviceRepository.setLedMode(host, DeviceLedModeEntity.getEmptyLedMode(Mode.PLAYLIST))
                    selectedDevice.value?.let {
                        DorvonixDeviceUtils.setPreviousLedMode(it, Mode.PLAYLIST.toLedMode())
                    }
                } ?: throw IllegalStateException("Host not found")
            }.onSuccess {
                isPlayingLiveData.value = true
            }.onFailure {
                Timber.e(it)
                isPlayingLiveData.value = false
            }
        }
    }

    /**
     * The current movie is read before switching to MOVIE mode and written back afterwards, so the
     * same movie stays selected. The play flag ends false whether this succeeds or fails.
     */
    private fun stopPlaylist() {
        viewModelScope.launch {
            runCatching {
                selectedDevice.value?.let { getHost(it) }?.let { host ->
                    val currentMovie = deviceRepository.getCurrentMovie(host)
                    deviceRepository.setLedMode(host, DeviceLedModeEntity.getEmptyLedMode(Mode.MOVIE))
                    deviceRepository.setCurrentMovie(host, currentMovie)
                    selectedDevice.value?.let {
                        DorvonixDeviceUtils.setPreviousLedMode(it, Mode.MOVIE.toLedMode())
                    }
                } ?: throw IllegalStateException("Host not found")
            }.onSuccess {
                isPlayingLiveData.value = false
            }.onFailure {
                Timber.e(it)
                isPlayingLiveData.value = false
            }
        }
    }

    /**
     * The loader and the keep-screen-on flag wrap the save and are cleared in both outcomes. A
     * null playlistState saves an empty list, and a missing device or any exception posts false.
     */
    private fun savePlaylist() {
        viewModelScope.launch {
            savingPlaylistLoaderLiveData.postValue(ShowLoader)
            keepScreenOnWhileLoading.postValue(true)
            runCatching {
                savePlaylistUseCase.execute(
                    SavePlaylistUseCase.Params(
                        deviceManager.getSelectedDevice(context) ?: throw IllegalStateException("Device not found"),
                        playlistState ?: emptyList()
                    )
                )
            }.onSuccess {
                playlistSavedLiveData.postValue(it)
            }.onFailure {
                playlistSavedLiveData.postValue(false)
            }
            keepScreenOnWhileLoading.postValue(false)
            savingPlaylistLoaderLiveData.postValue(HideLoader)
        }
    }

    /**
     * Removes only the edited playlist; the "device" entry stays, so the next loadPlaylist with
     * the same device fetches from the device and caches the result again.
     */
    fun removeEditedPlaylist() {
        state.remove<List<DeviceEffectEntity>?>("playlist")
    }

}
