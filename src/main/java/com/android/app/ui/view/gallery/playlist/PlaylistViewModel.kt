/*
 * Drives a device playlist screen. It loads the selected device, its free memory and its playlist,
 * and shows each entry with a preview image. It lets the user add gallery effects within a frame
 * budget, compiling them first when needed, then saves the edited list to the device and starts or
 * stops playback. Coroutines in viewModelScope, some on Dispatchers.IO, share mutable fields:
 * device, playlistState, currentPlaylistId, memoryMaxCapacity and lastFailureState. init must run
 * before anything else, because nearly every path returns early or fails while device is null. A
 * save can pause on NotEnoughSpace or TooManyEffects to ask the user, and continueFreeMemory
 * resumes it with the answer.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DeviceEffectEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.PlaylistEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ext.toEffectsGalleryModelFrameBuffer
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.GetLedModeUseCase
import com.android.app.usecase.GetMoviesUseCase
import com.android.app.usecase.SavePlaylistUseCase
import com.android.app.usecase.SetModePlaylistUseCase
import com.android.app.usecase.SetMovieByIdUseCase
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase
import com.android.app.usecase.playlist.GetPlaylistEffectDurationUseCase
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.models.ActionForPermissions
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.usecase.playlist.GetAvailableMemoryUseCase
import com.dorvonix.usecase.playlist.GetMaxPlaylistMoviesUseCase
import com.dorvonix.usecase.playlist.GetPlaylistUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

@HiltViewModel
class PlaylistViewModel @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val savePlaylistUseCase: SavePlaylistUseCase,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val getEffectDurationUseCase: GetPlaylistEffectDurationUseCase,
    private val getAvailableMemoryUseCase: GetAvailableMemoryUseCase,
    private val getPlaylistUseCase: GetPlaylistUseCase,
    private val getLedModeUseCase: GetLedModeUseCase,
    private val setModePlaylistUseCase: SetModePlaylistUseCase,
    private val setMovieByIdUseCase: SetMovieByIdUseCase,
    private val getMoviesUseCase: GetMoviesUseCase,
    private val layoutRepository: LayoutRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val getMaxPlaylistMoviesUseCase: GetMaxPlaylistMoviesUseCase,
    getInstallationPermissionsUseCase: GetInstallationPermissionsUseCase,
) : ToolbarViewModel(deviceRepository) {

    /**
     * Stays null until init reads the selected device; loaders, saving, adding and playback
     * control return early or report Failure while it is null.
     */
    private var device: DorvonixDeviceEntity? = null
    /**
     * Holds the result of the last save that stopped to ask the user. continueFreeMemoryInternal
     * restores the old playlist on decline only when this is NotEnoughSpace.
     */
    private var lastFailureState: EffectsDeviceState? = null
    /**
     * Set by fetchPlaylist from the playlist read off the device; startPlaylist does nothing until
     * it is non-null.
     */
    private var currentPlaylistId: String? = null

    /**
     * Posted from IO with postValue: first a set of placeholders, then the loaded animations.
     */
    val animatedEffectsList = MutableLiveData<List<EffectsGalleryModelFrameBuffer>>()

    /**
     * The working copy that adding and reordering change and that savePlaylistInternal sends. It
     * is null before the first load and is then treated as an empty list.
     */
    private var playlistState: List<DeviceEffectEntity>? = null

    private val isEditModeFlow = MutableStateFlow(false)
    val isEditMode = isEditModeFlow.asStateFlow()

    /**
     * Set from the LED mode when the playlist loads, from the result of startPlaylist, and cleared
     * by stopPlaylist or by applying edits.
     */
    private val isPlaying = MutableStateFlow(false)

    /**
     * These shared flows have no replay, so an event emitted while nothing collects it is dropped.
     */
    private val _savingPlaylistLoader = MutableSharedFlow<LoaderAction>()
    val savingPlaylistLoader = _savingPlaylistLoader.asSharedFlow()

    private val _isPlaylistLoading = MutableSharedFlow<LoaderAction>()
    val isPlaylistLoading = _isPlaylistLoading.asSharedFlow()

    private val _keepScreenOnWhileLoading = MutableSharedFlow<Boolean>()
    val keepScreenOnWhileLoading = _keepScreenOnWhileLoading.asSharedFlow()

    private val _askDeleteToFreeMemory = MutableSharedFlow<Unit>()
    val askDeleteToFreeMemory = _askDeleteToFreeMemory.asSharedFlow()

    private val _playlistSaveError = MutableSharedFlow<Unit>()
    val playlistSaveError = _playlistSaveError.asSharedFlow()

    /**
     * Each entry pairs a playlist effect with its preview image; updatePlaylist rebuilds the whole
     * list on every change.
     */
    private val _playlist = MutableStateFlow<List<PlaylistModel>>(emptyList())
    val playlist = _playlist.asStateFlow()

    private val _playlistEffectAdded = MutableSharedFlow<Boolean>()
    val playlistEffectAdded = _playlistEffectAdded.asSharedFlow()
    private val _playlistLoadingError = MutableSharedFlow<Unit>()
    val playlistLoadingError = _playlistLoadingError.asSharedFlow()

    /**
     * The edit button is enabled only when the first device of the connection pair is connected,
     * EDIT_PLAYLIST is permitted, and the screen is not already editing. Repeated equal values are
     * suppressed.
     */
    val isEditEnabled = combine(
        isDeviceConnected,
        isEditModeFlow,
        getInstallationPermissionsUseCase.executeForAction(ActionForPermissions.EDIT_PLAYLIST)
    ) { devices, isEditMode, hasPermission ->
        devices.first.status.isConnected() && hasPermission && !isEditMode
    }.distinctUntilChanged()

    private val _showLoader = MutableSharedFlow<Boolean>()
    val showLoader: SharedFlow<Boolean> = _showLoader

    private val _showError = MutableSharedFlow<Boolean>()
    val showError: SharedFlow<Boolean> = _showError

    /**
     * The label and icon of the right tab button: Apply while editing, else Stop or Play.
     */
    val rightTabButtonStatus = combine(
        isEditMode,
        isPlaying
    ) { editMode, playing ->
        rightTabButtonStatus(editMode, playing)
    }

    /**
     * Emits the minimum duration for an effect paired with the maximum passed in by the caller.
     */
    private val _playlistMinEffectDuration = MutableSharedFlow<Pair<Int, Int>>()
    val playlistMinEffectDuration: SharedFlow<Pair<Int, Int>> = _playlistMinEffectDuration

    /**
     * Holds the memory percent for display; it is null until loadMemory succeeds.
     */
    private val _memory = MutableStateFlow<Int?>(null)
    val memory = _memory.asStateFlow()
    private val _openWarningMaxItemsDialog = MutableSharedFlow<Int>()
    val openWarningMaxItemsDialog: SharedFlow<Int> = _openWarningMaxItemsDialog
    /**
     * Frame budget for addPlaylistEffect. It stays 0.0 until loadMemory succeeds, so before then
     * any list with a compiled frame count above zero is refused.
     */
    private var memoryMaxCapacity: Double = 0.0

    /**
     * Lets only one checkAndAddEffect run at a time. It is tested and set inside synchronized, so
     * two quick taps cannot both pass.
     */
    @Volatile
    private var checkAndAddEffectAction: Boolean = false

    /**
     * Appends the effect to a copy of the working list, checks the frame budget, and commits only
     * if it fits. Every outcome, including an exception, is emitted to playlistEffectAdded as true
     * or false.
     */
    private suspend fun addPlaylistEffect(effect: PlaylistEffectEntity) = runCatching {
        val playlist = this.playlistState
            ?.toMutableList()
            ?: mutableListOf()
        // The new entry gets the effect time, zeros for the two numeric fields, the title, and the
        // uuid or an empty string.
        playlist.add(
            DeviceEffectEntity(
                effect.time,
                0,
                0,
                effect.title,
                effect.uuid ?: ""
            )
        )

        // Frames of every distinct compiled effect must fit in the device memory
        val usedMemory = playlist
            .mapNotNull { item -> effectsRepository.getCompiledEffect(item.uniqueId) }
            .distinctBy { effect -> UUID.fromString(effect.uuid).toString() }
            .sumOf { effect -> effect.frameCount ?: 0 }
        // Entries with no compiled effect add nothing, and entries sharing one compiled effect
        // count once. Example: two entries of a 300-frame effect plus one 200-frame effect total
        // 500, so with a capacity of 450 the add is refused and playlistState is unchanged.
        if (usedMemory > memoryMaxCapacity) {
            return@runCatching false
        }
        // playlistState is replaced only after the budget check passes, so a refused add leaves
        // the shown list as it was.
        this.playlistState = playlist
        updatePlaylist(playlist)
        return@runCatching true
    }.getOrElse {
        Timber.tag(TAG).e(it, "addPlaylistEffect failed")
        false
    }.also {
        _playlistEffectAdded.emit(it)
    }

    /**
     * Compiles the gallery effect for the device layout and stores the result on the item. It then
     * refreshes the effect cache with recompile and adds the item through addPlaylistEffect, with
     * the loader shown for the whole run.
     */
    private suspend fun compileAndAddEffect(itemEffect: EffectsGalleryModelFrameBuffer) {
        runCatching {
            _showLoader.emit(true)
            val device = this.device ?: return@runCatching
            val deviceLayout = this.layoutRepository.getDeviceLayout(device)
            val result = this.compileEffectsRepository.compileEffect(
                device = device,
                layout = deviceLayout,
                effect = itemEffect.item,
                compileEffect = true
            )
            // compileEffect returns a pair: a non-null second is the error, otherwise first holds
            // the compiled entity.
            if (result.second != null) {
                Timber.tag(TAG)
                    .e(result.second, "compileAndAddEffect >> compilation failed")
                _playlistEffectAdded.emit(false)
                _showLoader.emit(false)
                return@runCatching
            }
            // Copying compiledUuid makes getEffectToAdd carry the new id, which addPlaylistEffect
            // uses to look up the compiled frames.
            itemEffect.item.cachedEffectEntity = result.first
            itemEffect.item.compiledUuid = result.first.compiledUuid

            this.effectsRepository.updateEffectCache(
                device = device,
                cacheEffectEntity = itemEffect.item,
                recompile = true
            )

            addPlaylistEffect(getEffectToAdd(itemEffect.item))
            _showLoader.emit(false)
        }.onFailure {
            Timber.tag(TAG).e(it, "compileAndAddEffect failed")
            _showLoader.emit(false)
        }
    }

    /**
     * Resolves a save that stopped to ask the user. On agreement it deletes movies and saves the
     * new list. On decline it restores the old playlist only after NotEnoughSpace, and otherwise
     * returns Success without writing. It returns Failure if the current device playlist cannot be
     * read, whatever the answer.
     */
    private suspend fun continueFreeMemoryInternal(shouldFreeUpMemory: Boolean): EffectsDeviceState {
        val device = this.device ?: return EffectsDeviceState.Failure
        val deviceMaster = device.master
        val newPlaylist = this.playlistState ?: emptyList()
        val oldPlaylistData = getPlaylistUseCase.execute(deviceMaster)
            ?.movies ?: return EffectsDeviceState.Failure


        val result = runCatching {
            if (shouldFreeUpMemory) {
                this.savePlaylistUseCase.deleteMoviesAndSavePlaylist(device, newPlaylist)
            } else {
                if (lastFailureState == EffectsDeviceState.NotEnoughSpace) {
                    this.savePlaylistUseCase.restoreOldPlaylist(device, oldPlaylistData)
                } else {
                    EffectsDeviceState.Success
                }
            }
        }.getOrElse {
            EffectsDeviceState.Failure
        }
        return result
    }

    /**
     * Records the playlist id, leaves out entries whose id is UUID(0, 0), and stores the result as
     * playlistState. When the device returns no playlist, both the result and playlistState become
     * null.
     */
    private suspend fun fetchPlaylist(masterDevice: DorvonixDeviceEntity): List<DeviceEffectEntity>? {
        return getPlaylistUseCase.execute(masterDevice).also { p ->
            currentPlaylistId = p?.uniqueId
        }?.movies?.filter {
            it.uniqueId != UUID(0, 0).toString()
        }.also {
            playlistState = it
        }
    }

    /**
     * The flag is true only for custom effects that have no source; the remaining positional
     * values are fixed.
     */
    private fun getEffectToAdd(item: GalleryEffectEntity) = PlaylistEffectEntity(
        item.compiledUuid,
        item.title.toString(),
        0,
        item.isCustomEffect && !item.hasSource,
        item.effectShape,
        false,
        null
    )

    /**
     * The three loads each launch their own coroutine and are not awaited, so startPlaylist reads
     * whatever currentPlaylistId holds when it runs.
     */
    private fun loadAfterSave() {
        Timber.tag(TAG)
            .d("Playlist success with state")
        loadMemory()
        loadPlaylist()
        startPlaylist()
    }

    /**
     * Playback counts as running only when the LED mode is PLAYLIST and the playlist is non-empty.
     * A null LED mode counts as stopped.
     */
    private suspend fun loadIsPlaying(
        masterDevice: DorvonixDeviceEntity,
        playlistIsEmpty: Boolean
    ) {
        val ledMode = getLedModeUseCase.execute(masterDevice)
        val playlistWorking =
            ledMode != null && !playlistIsEmpty && ledMode.mode == DeviceLedModeEntity.Mode.PLAYLIST
        this.isPlaying.emit(playlistWorking)
    }


    /**
     * Runs only for a device found in local storage. Any null step leaves the previous budget and
     * percent unchanged.
     */
    private fun loadMemory() {
        viewModelScope.launch {
            val macAddress = this@PlaylistViewModel.device?.macAddress ?: return@launch
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(macAddress)
            if (!isDeviceInLocal) return@launch
            val device = this@PlaylistViewModel.device?.master ?: return@launch
            val networkDevice = networkDeviceMapper.toNetworkDevice(
                device
            ) ?: return@launch
            val memoryResult = getAvailableMemoryUseCase.execute(
                networkDevice
            ) ?: return@launch
            // The capacity limits addPlaylistEffect, and the percent is only exposed for display.
            memoryMaxCapacity = memoryResult.maxCapacity
            _memory.value = memoryResult.percent
        }
    }

    /**
     * On a null fetch it emits a loading error and hides the loader. Otherwise it reads the
     * playing state before publishing the list.
     */
    private fun loadPlaylist() {
        viewModelScope.launch {
            val device = this@PlaylistViewModel.device ?: return@launch
            _isPlaylistLoading.emit(ShowLoader())
            val masterDevice = device.master
            val playlist = fetchPlaylist(
                masterDevice
            ) ?: run {
                _playlistLoadingError.emit(Unit)
                _isPlaylistLoading.emit(HideLoader)
                return@launch
            }
            loadIsPlaying(masterDevice, playlist.isEmpty())
            updatePlaylist(playlist)
            _isPlaylistLoading.emit(HideLoader)
        }
    }

    /**
     * Runs on IO, shows the save loader and keeps the screen on. Success hides both and reloads.
     * Failure hides both and reports an error.
     */
    private fun savePlaylist() {
        viewModelScope.launch(Dispatchers.IO) {
            _savingPlaylistLoader.emit(ShowLoader())
            _keepScreenOnWhileLoading.emit(true)
            val result = savePlaylistInternal()
            when (result) {
                EffectsDeviceState.Success -> {
                    _keepScreenOnWhileLoading.emit(false)
                    _savingPlaylistLoader.emit(HideLoader)
                    loadAfterSave()
                }

                EffectsDeviceState.Failure -> {
                    _playlistSaveError.emit(Unit)
                    _keepScreenOnWhileLoading.emit(false)
                    _savingPlaylistLoader.emit(HideLoader)
                }

                // The save and keep-screen-on loaders stay active here. The remembered state
                // decides what continueFreeMemory does, and that method clears the loaders on
                // success and on failure.
                EffectsDeviceState.TooManyEffects,
                EffectsDeviceState.NotEnoughSpace -> {
                    this@PlaylistViewModel.lastFailureState = result
                    _askDeleteToFreeMemory.emit(Unit)
                    Timber.tag(TAG).d("PLAYLIST:: savePlaylist ASK free memory")
                }
            }
        }
    }

    /**
     * Reads the movies currently on the device, the third element of the result, and returns
     * Failure if they are missing. It then passes them to the save use case with the working list,
     * and any exception becomes Failure.
     */
    private suspend fun savePlaylistInternal(): EffectsDeviceState {
        val device = this.device ?: return EffectsDeviceState.Failure
        Timber.tag(TAG).d("savePlaylist device ${device.deviceName}")

        val deviceMaster = device.master
        val newPlaylistData = this@PlaylistViewModel.playlistState ?: emptyList()
        val oldDeviceMovies = getMoviesUseCase.execute(deviceMaster)
            ?.third ?: return EffectsDeviceState.Failure

        val result = runCatching {
            this@PlaylistViewModel.savePlaylistUseCase.execute(
                SavePlaylistUseCase.Params(
                    device = device,
                    deviceMovies = oldDeviceMovies,
                    newEffects = newPlaylistData
                )
            )
        }.getOrElse {
            EffectsDeviceState.Failure
        }
        return result
    }

    /**
     * Switches the device to playlist mode by id and takes the returned flag as the playing state.
     */
    private fun startPlaylist() {
        viewModelScope.launch {
            val device = this@PlaylistViewModel.device ?: return@launch
            val id = currentPlaylistId ?: return@launch
            val result = this@PlaylistViewModel.setModePlaylistUseCase.execute(device, id)
            isPlaying.value = result
        }
    }

    /**
     * Switches the master device to MOVIE mode on its first movie. If there is no movie or no id,
     * the return leaves the coroutine without changing isPlaying.
     */
    private fun stopPlaylist() {
        viewModelScope.launch {
            runCatching {
                val device = this@PlaylistViewModel.device?.master ?: return@runCatching
                val firstMovie = getMoviesUseCase.execute(device)
                    ?.third
                    ?.firstOrNull() ?: return@launch
                this@PlaylistViewModel.setMovieByIdUseCase
                    .execute(
                        SetMovieByIdUseCase.Params(
                            device = device,
                            entity = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MOVIE),
                            movieUniqueId = firstMovie.uniqueId ?: return@launch
                        )
                    )
                isPlaying.value = false
            }.onFailure {
                Timber.tag(TAG).e("stopPlaylist failed with e:$it")
                isPlaying.value = false
            }
        }
    }

    /**
     * Loads previews one entry at a time and emits the full list once. It does nothing when device
     * is null.
     */
    private suspend fun updatePlaylist(list: List<DeviceEffectEntity>) {
        val device = this.device ?: return
        val items = mutableListOf<PlaylistModel>()
        list.forEach { item ->
            val image = effectsRepository.getEffectPreview(device, item.uniqueId)
            items += PlaylistModel(item, image)
        }
        _playlist.emit(items)
    }

    /**
     * Outside edit mode the button toggles playback. In edit mode it acts as Apply: it leaves edit
     * mode, marks playback stopped and saves.
     */
    fun changeControl() {
        viewModelScope.launch {
            if (!isEditMode.value) {
                if (!isPlaying.value) {
                    startPlaylist()
                } else {
                    stopPlaylist()
                }
                return@launch
            }
            this@PlaylistViewModel.isEditModeFlow.emit(false)
            this@PlaylistViewModel.isPlaying.emit(false)
            savePlaylist()
        }
    }

    /**
     * Leaving edit mode here reloads the playlist from the device, and fetchPlaylist overwrites
     * playlistState, discarding unsaved local edits.
     */
    fun changeEditMode() {
        viewModelScope.launch {
            val editMode = isEditMode.value.not()
            this@PlaylistViewModel.isEditModeFlow.emit(editMode)
            if (!editMode) {
                loadPlaylist()
            }
        }
    }

    /**
     * An effect with a null or blank uuid has no compiled form yet, so it is compiled before being
     * added.
     */
    fun checkAndAddEffect(itemEffect: EffectsGalleryModelFrameBuffer) {
        viewModelScope.launch(Dispatchers.IO) {
            val alreadyRunning = synchronized(this@PlaylistViewModel) {
                val running = this@PlaylistViewModel.checkAndAddEffectAction
                this@PlaylistViewModel.checkAndAddEffectAction = true
                running
            }
            if (alreadyRunning) {
                return@launch
            }
            val effect = itemEffect.toPlaylistEffect()
            val uuid = effect.uuid
            if (uuid.isNullOrBlank()) {
                compileAndAddEffect(itemEffect)
            } else {
                addPlaylistEffect(effect)
            }
            // The flag is cleared only after the add finishes, so taps during compilation are
            // ignored.
            this@PlaylistViewModel.checkAndAddEffectAction = false
        }
    }

    /**
     * Example: with a maximum of 10 and 10 entries the warning dialog gets 10; with 9 entries it
     * navigates to the add screen.
     */
    fun checkMaxMovies() {
        viewModelScope.launch {
            val device = this@PlaylistViewModel.device ?: return@launch
            val maxPlaylistMovies = getMaxPlaylistMoviesUseCase.execute(device)
            val currentMovies = playlistState?.size ?: 0
            if (currentMovies >= maxPlaylistMovies) {
                this@PlaylistViewModel._openWarningMaxItemsDialog.emit(maxPlaylistMovies)
                return@launch
            }
            mutableNavigationState.emit(NavigationRoute.GoToAddPlaylistEffect)
        }
    }

    /**
     * Takes the user's answer to the free-memory prompt. Both paths clear the loaders that
     * savePlaylist left active, and any non-Success result is reported as a save error.
     */
    fun continueFreeMemory(shouldFreeUpMemory: Boolean) {
        Timber.tag(TAG).d("PLAYLIST:: continueFreeMemory")
        viewModelScope.launch(Dispatchers.IO) {
            val resultState = continueFreeMemoryInternal(shouldFreeUpMemory)
            if (resultState == EffectsDeviceState.Success) {
                _keepScreenOnWhileLoading.emit(false)
                _savingPlaylistLoader.emit(HideLoader)
                loadAfterSave()
                return@launch
            }
            Timber.tag(TAG).d("PLAYLIST::continueFreeMemory FAILURE")
            _playlistSaveError.emit(Unit)
            _keepScreenOnWhileLoading.emit(false)
            _savingPlaylistLoader.emit(HideLoader)
        }
    }

    /**
     * The selected device is read once here, and the memory and playlist loads start only after it
     * is set.
     */
    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.tag(TAG).d("playlist init")
            device = deviceRepository.getSelectedObjectNoFlow()
            loadMemory()
            loadPlaylist()
        }
    }

    /**
     * Effects whose animation loads as null are left out of the final list.
     */
    fun loadAnimatedList() {
        viewModelScope.launch(Dispatchers.IO) {
            val device = this@PlaylistViewModel.device ?: return@launch
            // Placeholders shown while the animations are loading
            val placeHolders = MutableList(15) { GalleryEffectEntity("") }
            animatedEffectsList.postValue(placeHolders.toEffectsGalleryModelFrameBuffer())
            val deviceLayout = layoutRepository.getDeviceLayout(device)
            val effects = effectsRepository.loadEffectsGalleryByDeviceAndLayout(device, deviceLayout)
            val animatedEffects = mutableListOf<EffectsGalleryModelFrameBuffer>()

            effects.forEach { effect ->
                effectsRepository.loadAnimation(deviceLayout.source, effect, device.ledProfile)
                    ?.let { animatedEffect ->
                        animatedEffects.add(animatedEffect)
                    }
            }
            animatedEffectsList.postValue(animatedEffects)
        }
    }

    /**
     * When device is null, effectIndex itself is emitted as the duration.
     */
    fun onTimerPositive(effectIndex: Int, maxDuration: Int) {
        viewModelScope.launch {
            val duration = device?.let { device ->
                getEffectDurationUseCase.execute(
                    device = device,
                    effectIndex = effectIndex
                )
            } ?: effectIndex
            this@PlaylistViewModel._playlistMinEffectDuration.emit(
                duration to maxDuration
            )
        }
    }

    /**
     * Only replaces the working list with the effects of the given models. It neither republishes
     * the playlist flow nor saves, so the change reaches the device only through Apply.
     */
    fun updatePlaylist(list: List<PlaylistModel>) {
        this.playlistState = list.map(PlaylistModel::effect)
    }

    companion object {
        private const val TAG = "PlaylistVM"
    }
}
