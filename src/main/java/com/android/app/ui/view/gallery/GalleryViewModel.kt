/*
 * Drives an effects gallery screen for the selected device: startGallery resolves the selected
 * device, restores its running animation if needed, and starts loading and compiling effects.
 * startCompileEffects loads every effect for the device and layout into allEffectsForDevice,
 * filters and sorts them by the current tab, posts placeholder entries in tempEffectsForTab, and
 * then lets compileAll swap in compiled previews and launch background compilation.
 * updateSelectedTab rebuilds the same placeholder list from allEffectsForDevice whenever the tab
 * changes. The coroutines share device, allEffectsForDevice and tempEffectsForTab, so device must
 * be set by checkDeviceSelected before the other steps do anything, and a tab change only posts
 * effects once startCompileEffects has filled allEffectsForDevice.
 */
package com.android.app.ui.view.gallery

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.HandDrawingEnabledState
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.EvictType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ext.sortOrDont
import com.android.app.ext.toEffectsGalleryModelFrameBuffer
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.model.DebugInfoModel
import com.android.app.ui.model.LoaderAction
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.webapppopup.HandleWebAppPopupUseCase
import com.dorvonix.entities.playlist.PlaylistAvailability
import com.dorvonix.entities.playlist.PlaylistDisabledReason
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.GalleryUIMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.models.navigation.GalleryNavigationRoute
import com.dorvonix.repository.DeviceCommandRepository
import com.dorvonix.usecase.playlist.PlaylistAvailableUseCase
import com.dorvonix.utility.manager.ReviewManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class GalleryViewModel @Inject constructor(
    internal val effectsRepository: EffectsRepository,
    internal val compileEffectsRepository: CompileEffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val deviceCommandRepository: DeviceCommandRepository,
    private val layoutRepository: LayoutRepository,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val state: SavedStateHandle,
    private val reviewManager: ReviewManager,
    private val galleryUIMapper: GalleryUIMapper,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val webAppPopupUseCase: HandleWebAppPopupUseCase,
    playlistAvailableUseCase: PlaylistAvailableUseCase
) : ToolbarViewModel(deviceRepository) {

    companion object {
        private const val TAG = "GalleryVM"
    }

    /**
     * Holds the unfiltered effects for the current device and layout; it stays null until
     * startCompileEffects or checkAndLoadPreviews assigns it, and updateSelectedTab stops early
     * while it is null.
     */
    private var allEffectsForDevice: List<GalleryEffectEntity>? = null
    /**
     * Only the most recently launched compile job is kept here, so cancelCompileJob can reach that
     * job and no other.
     */
    private var compileJob: Job? = null
    /**
     * Set only in checkDeviceSelected; most actions return early while it is null, but selectTab
     * throws instead.
     */
    private var device: DorvonixDeviceEntity? = null
    @Volatile
    internal var tempEffectsForTab: MutableList<EffectsGalleryModelFrameBuffer> = mutableListOf()
    /**
     * Backed by SavedStateHandle under "layoutUUID", so the last seen layout survives process
     * recreation; checkGalleryChanged compares against it and then overwrites it.
     */
    private var layoutState: String?
        get() = state["layoutUUID"]
        set(value) {
            state["layoutUUID"] = value
        }

    // Livedata
    val selectedDeviceLayout = MutableLiveData<DeviceLayoutEntity>()
    /**
     * Each post pairs the current list for the tab with the device it was built for, which may be
     * null.
     */
    val effectsGalleryList = SingleLiveData<Pair<List<EffectsGalleryModelFrameBuffer>, DorvonixDeviceEntity?>>()
    val compileEffectsLoading = SingleLiveData<LoaderAction>()
    val loadAnimationResult = MutableLiveData<AnimationResult>()
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()
    val isGalleryChanged = SingleLiveData<Boolean>()
    val effectFilter = SingleLiveData<Triple<CompiledEffectFilter, CompiledEffectFilter, Boolean>>() // Previous filter, current filter, isFirstSelection
    val handDrawingEnabled = SingleLiveData<HandDrawingEnabledState>()
    val effectsCompilationDebugInfo = SingleLiveData<DebugInfoModel>()

    private val _launchFxWizard = MutableSharedFlow<Boolean>()
    val launchFxWizard = _launchFxWizard.asSharedFlow()

    private val _clearData = MutableSharedFlow<Boolean>()
    val clearData = _clearData.asSharedFlow()

    /**
     * Starts as Available before the use case emits, and keeps the upstream running for 5 seconds
     * after the last subscriber leaves. handlePlaylistClick reads value directly, so it sees
     * whatever was last cached, or Available if nothing has emitted yet.
     */
    val playlistAvailable: StateFlow<PlaylistAvailability> = playlistAvailableUseCase.execute()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PlaylistAvailability.Available
        )

    // Device selection

    val selectedDevice = SingleLiveData<DorvonixDeviceEntity>()

    // Web App pop-up

    private val _showWebAppPopup = MutableSharedFlow<Unit>()
    val showWebAppPopup = _showWebAppPopup.asSharedFlow()

    /**
     * Defaults to false when the key was never written, and is kept in SavedStateHandle so it
     * survives recreation.
     */
    var firstFlowObservationDone: Boolean
        get() = state.get("firstFlowObservationDone") ?: false
        set(value) {
            state["firstFlowObservationDone"] = value
        }

    /**
     * Posted with enabled false when loading or a tab switch starts and with enabled true when it
     * ends; emptyEffect is null when the result is not yet known.
     */
    data class AnimationResult(
        val device: DorvonixDeviceEntity?,
        val compiledEffectFilter: CompiledEffectFilter?,
        val enabled: Boolean,
        val emptyEffect: Boolean?
    )

    /**
     * Reloads the gallery, stores it in allEffectsForDevice, filters it by the current tab (ALL
     * when none is set) and sorts it. It then swaps a preview into the placeholder list for each
     * cached effect and posts a snapshot.
     */
    private suspend fun checkAndLoadPreviews(dorvonixDeviceEntity: DorvonixDeviceEntity, layoutObject: DeviceLayoutEntity) {
        val effects = effectsRepository.loadEffectsGalleryByDeviceAndLayout(dorvonixDeviceEntity, layoutObject)
        allEffectsForDevice = effects

        val selectedTabForAllEffects = effectFilter.value?.second ?: CompiledEffectFilter.ALL

        val effectsFilteredByTab = effects.filter { isEffectIn(selectedTabForAllEffects, it) }

        val sortedEffectsFiltered = effectsFilteredByTab.sortOrDont(selectedTabForAllEffects)

        Timber.tag(TAG).d("checkAndLoadPreviews >> filteredList: ${sortedEffectsFiltered.size}")

        sortedEffectsFiltered.forEachIndexed { index, effect ->
            val isDeviceCompiled = effect.cachedEffectEntity.deviceCompiled && effect.cachedEffectEntity.previewCompiled
            // Both parts of this test need previewCompiled, so only effects with a compiled
            // preview are swapped in. Every other effect keeps its placeholder.
            if (isDeviceCompiled || effect.cachedEffectEntity.previewCompiled) {
                Timber.tag(TAG).d("checkAndLoadPreviews >> ${effect.effectName} is cached at $index")
                showEffectsGallery(dorvonixDeviceEntity, layoutObject, effect)
            } else {
                Timber.tag(TAG).d("checkAndLoadPreviews >> ${effect.effectName} NOT cached at $index")
            }
        }

        /**
         * A copy is posted so that later swaps in tempEffectsForTab do not change a list the UI
         * already holds.
         */
        val previewsToShow = snapshotTempEffects()

        effectsGalleryList.postValue(previewsToShow to dorvonixDeviceEntity)
    }

    /**
     * firstOrNull stops collecting after the first selected object, so each call handles a single
     * selection. onEach stores it as device, resets the animation result, and starts the popup and
     * gallery-change checks before selectedDevice is posted.
     */
    private suspend fun checkDeviceSelected() {
        deviceRepository.getSelectedObject()
            .distinctUntilChangedBy { it.uuid }
            .onEach { selectedObject ->
                Timber.tag(TAG).d("Selected object: $selectedObject")
                device = selectedObject
                loadAnimationResult.postValue(AnimationResult(selectedObject, CompiledEffectFilter.UNDEFINED, false, null))
                checkWebAppPopup()
                checkGalleryChanged()
            }
            .firstOrNull()
            ?.let { selectedObject ->
                selectedDevice.postValue(selectedObject)
            }
    }

    /**
     * Reports a change unless both the device and the layout UUID match what was seen before, and
     * then records the new UUID. For example, the same device with stored "A" and current "A"
     * gives false, while a new layout "B" gives true. A missing device or any failure yields
     * false, and failures are logged.
     */
    private fun checkGalleryChanged() {
        viewModelScope.launch(Dispatchers.IO) {
            val changed = runCatching {
                val device = device ?: return@runCatching false
                val layout = layoutRepository.getDeviceLayout(device).uuid
                val isSameDevice = selectedDevice.value == device
                val isSameLayout = layoutState == layout
                layoutState = layout
                !(isSameDevice && isSameLayout)
            }
                .onFailure {
                    Timber.tag(TAG).w(it)
                }
                .getOrDefault(false)

            isGalleryChanged.postValue(changed)
        }
    }

    /**
     * Sync groups are checked first, so they always get DISABLED_SYNC. Any other device whose
     * layout is neither mapped nor linear gets DISABLED. Returns without posting anything when no
     * device is selected.
     */
    private suspend fun checkHandDrawingEnabled() {
        val deviceSelected = device ?: return
        val layoutObject = layoutRepository.getDeviceLayout(deviceSelected)

        val enabled = when {
            deviceSelected.isGroup && deviceSelected.isGroupTypeSync -> HandDrawingEnabledState.DISABLED_SYNC
            !layoutObject.isMapped() && !layoutObject.isLinear() -> HandDrawingEnabledState.DISABLED
            else -> HandDrawingEnabledState.ENABLED
        }

        handDrawingEnabled.postValue(enabled)
    }

    /**
     * The popup event is emitted only when the use case says the current device still needs it.
     */
    private fun checkWebAppPopup() {
        viewModelScope.launch {
            val device = device ?: return@launch
            val needToShow = webAppPopupUseCase.needToShowPopupForObject(device)
            if (needToShow) {
                _showWebAppPopup.emit(Unit)
            }
        }
    }

    /**
     * Shows the cached previews first and returns when nothing needs compiling. If only part of
     * the gallery is uncompiled and the device has no LEDs, it also stops. For example, 5 of 40
     * uncompiled on a 0-LED device skips compilation, while 40 of 40 still compiles.
     */
    private suspend fun compileAll(dorvonixDeviceEntity: DorvonixDeviceEntity, layoutObject: DeviceLayoutEntity, loadEffectsGallery: List<GalleryEffectEntity>) {
        val effectsToBeRecompiled = effectsRepository.getUncompiledEffectsForDevice(dorvonixDeviceEntity, loadEffectsGallery)
        Timber.tag(TAG).d("TEST_GALLERY_COMPILE >> toBeRecompiled: ${effectsToBeRecompiled.size}")
        checkAndLoadPreviews(dorvonixDeviceEntity, layoutObject)
        if (effectsToBeRecompiled.isEmpty()) return

        // skip compiling for a device without LEDs unless the whole gallery needs recompiling
        if (loadEffectsGallery.size != effectsToBeRecompiled.size) {
            if (dorvonixDeviceEntity.has0Led()) {
                return
            }
        }

        // The job is launched without being awaited, so this function returns while compilation is
        // still running on IO. allEffectsForDevice is reloaded right away, not after the job
        // finishes.
        compileJob = viewModelScope.launch(Dispatchers.IO) {
            compileAll(effectsToBeRecompiled, this@GalleryViewModel, dorvonixDeviceEntity, layoutObject)
        }

        allEffectsForDevice = effectsRepository.loadEffectsGalleryByDeviceAndLayout(dorvonixDeviceEntity, layoutObject)
    }

    private fun isEffectIn(filter: CompiledEffectFilter, effect: GalleryEffectEntity) = effectsRepository.isEffectIn(filter, effect)

    /**
     * The reference is read once so the lock and the copy use the same list even if another
     * coroutine replaces tempEffectsForTab.
     */
    internal fun snapshotTempEffects(): List<EffectsGalleryModelFrameBuffer> {
        val list = tempEffectsForTab
        return synchronized(list) { list.toList() }
    }

    /**
     * Loads a preview for an effect in the current tab and replaces the placeholder with the same
     * sourceUUID in place, so list order is kept. When no placeholder matches, the return inside
     * synchronized leaves the whole function, because synchronized is inline. A null preview also
     * leaves the list unchanged.
     */
    internal suspend fun showEffectsGallery(device: DorvonixDeviceEntity, layoutObject: DeviceLayoutEntity, effect: GalleryEffectEntity) {
        val selectedTab = effectFilter.value?.second ?: CompiledEffectFilter.ALL
        if (!isEffectIn(selectedTab, effect)) return

        val previewModel = effectsRepository.loadAnimation(layoutObject.source, effect, device.ledProfile)
        if (previewModel != null) {
            val list = tempEffectsForTab
            synchronized(list) {
                val event = list.firstOrNull { it.item.sourceUUID == previewModel.item.sourceUUID } ?: return
                val originalIdx = list.indexOf(event)
                list[originalIdx] = previewModel
            }
        }
    }

    /**
     * Only the three listed reasons produce a dialog; any other reason emits nothing.
     */
    private suspend fun showPlaylistDisabledMessage(reason: PlaylistDisabledReason) {
        val dialogData = when (reason) {
            PlaylistDisabledReason.ZERO_LED -> galleryUIMapper.get0LedDialogData()
            PlaylistDisabledReason.GEN_1 -> galleryUIMapper.getPlaylistGen1NotSupportedDialogData()
            PlaylistDisabledReason.UPDATE_FIRMWARE -> galleryUIMapper.getPlaylistFirmwareNotSupportedDialogData()
            else -> return
        }
        mutableDialogState.emit(dialogData)
    }

    /**
     * The loading result is posted with the stored tab before the device check, so it is posted
     * even when no device is set. Placeholders are built and posted before compileAll runs, so the
     * grid appears before any preview is ready.
     */
    private fun startCompileEffects() {
        viewModelScope.launch(Dispatchers.IO) {
            keepScreenOnWhileLoading.postValue(true)
            loadAnimationResult.postValue(AnimationResult(device, effectsRepository.getSelectedGalleryFilterTab(), false, null))

            val dorvonixDeviceEntity = device ?: return@launch
            val layoutObject = layoutRepository.getDeviceLayout(dorvonixDeviceEntity, false)
            val effects = effectsRepository.loadEffectsGalleryByDeviceAndLayout(dorvonixDeviceEntity, layoutObject)
            allEffectsForDevice = effects

            val selectedTabForAllEffects = effectFilter.value?.second ?: CompiledEffectFilter.ALL

            val effectsFilteredByTab = effects.filter { isEffectIn(selectedTabForAllEffects, it) }
            Timber.tag(TAG).d("TEST_GALLERY_COMPILE >> startCompileEffects >> effects FILTERED with filter $selectedTabForAllEffects: ${effectsFilteredByTab.size}")

            tempEffectsForTab = effectsFilteredByTab.sortOrDont(selectedTabForAllEffects).toEffectsGalleryModelFrameBuffer().toMutableList()

            effectsGalleryList.postValue(snapshotTempEffects() to dorvonixDeviceEntity)

            compileAll(dorvonixDeviceEntity, layoutObject, effects)

            // emptyEffects comes from the list filtered at the start, but tabSelected is read
            // after compilation and may be a tab chosen in the meantime.
            val emptyEffects = effectsFilteredByTab.isEmpty()
            val tabSelected = effectFilter.value?.second

            loadAnimationResult.postValue(AnimationResult(dorvonixDeviceEntity, tabSelected, true, emptyEffects))
            keepScreenOnWhileLoading.postValue(false)
        }
    }

    /**
     * Cancels only the latest compile job; earlier jobs that were replaced here are not reached.
     */
    fun cancelCompileJob() {
        Timber.tag(TAG).d("TEST_CANCEL_COMPILE_JOB >> cancelCompileJob")
        compileJob?.cancel("Gallery in onPause()")
    }

    /**
     * Marks the popup as shown for the current device whether or not the user signs up. Navigation
     * to the sign-up page happens only when goToSignUp is true.
     */
    fun closePopup(goToSignUp: Boolean) {
        viewModelScope.launch {
            val target = "https://cloud.app.example/#/signup"
            device?.let { selectedDevice ->
                webAppPopupUseCase.setPopupShownForObject(selectedDevice)
            }

            if (goToSignUp) {
                mutableNavigationState.emit(GalleryNavigationRoute.GotoWebApp(target))
            }
        }
    }

    /**
     * A device without a selected object yields false for the RBW flag.
     */
    fun goToHandDrawing() {
        viewModelScope.launch(Dispatchers.IO) {
            val isRBW = device?.ledProfile == Led.Profile.RBW
            mutableNavigationState.emit(GalleryNavigationRoute.GotoFxWizard(isRBW))
        }
    }

    fun handlePlaylistClick() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val availability = playlistAvailable.value) {
                is PlaylistAvailability.Available -> {
                    mutableNavigationState.emit(GalleryNavigationRoute.GotoPlaylist)
                }
                is PlaylistAvailability.Unavailable -> {
                    showPlaylistDisabledMessage(availability.reason)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and evicts every cached entry whenever the repository reports
     * the device cache is no longer valid for the current device.
     */
    fun invalidateIfDeviceChanged() {
        val deviceToUse = device ?: return
        if (effectsRepository.isDeviceCacheValid(deviceToUse)) return

        Timber.tag(TAG).d("invalidateIfDeviceChanged >> invalidateCache")
        effectsRepository.invalidateCache(EvictType.ALL)
    }

    /**
     * For RBW devices this only posts the hand-drawing state, leaving the decision to the
     * observer; all other profiles go straight to the wizard.
     */
    fun openCreateEffect() {
        viewModelScope.launch(Dispatchers.IO) {
            if (device?.ledProfile == Led.Profile.RBW) {
                checkHandDrawingEnabled()
            } else {
                mutableNavigationState.emit(GalleryNavigationRoute.GotoFxWizard())
            }
        }
    }

    /**
     * The activity is held weakly so the 2-second delay does not keep it alive. The review is
     * skipped if the activity has been collected, is finishing or is destroyed.
     */
    fun requestReview(activity: Activity) {
        val activityRef = WeakReference(activity)
        viewModelScope.launch(Dispatchers.IO) {
            delay(2_000)
            activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                reviewManager.requestReview(it)
            }
        }
    }

    /**
     * Stops quietly when there is no device, no network device for its master, or a failed mode
     * query. The animation is restored only when the device currently reports RT mode, and
     * failures are logged.
     */
    fun restoreDeviceAnimation() {
        viewModelScope.launch(Dispatchers.IO) {
            val selectedDeviceLiveData = device ?: return@launch

            val deviceNet = dorvonixNetworkDeviceMapper.toNetworkDevice(selectedDeviceLiveData.master) ?: return@launch

            val mode = when (val ledModeResult = deviceCommandRepository.getLedMode(deviceNet)) {
                is TResult.Failure -> return@launch
                is TResult.Success -> ledModeResult.value.mode
            }

            runCatching {
                if (mode == DeviceLedModeEntity.Mode.RT) {
                    restoreAnimationUseCase.execute(selectedDeviceLiveData)
                }
            }.onFailure {
                Timber.tag(TAG).w(it, "restoreDeviceAnimation failed")
            }
        }
    }

    /**
     * Uses the stored tab unless it is UNDEFINED. Otherwise non-pixel-art layouts get ALL, and
     * square pixel-art layouts get the largest size they reach: 20x20 gives ART16x16, 32x32 gives
     * ART32x32, 6x6 gives ART. Non-square pixel art, such as 32x16, gives ART. The tab is applied
     * without being saved and is marked as a first selection.
     */
    fun selectTab() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no device this throws inside the coroutine instead of returning.
            val deviceLocal = device ?: error("Selected device not found")
            val layoutObject = layoutRepository.getDeviceLayout(deviceLocal)
            selectedDeviceLayout.postValue(layoutObject)

            val tab: CompiledEffectFilter = effectsRepository.getSelectedGalleryFilterTab().takeIf { it != CompiledEffectFilter.UNDEFINED }
                ?: if (!layoutObject.isPixelArt()) {
                    CompiledEffectFilter.ALL
                } else {
                    val width = layoutObject.columnCount
                    val height = layoutObject.rowCount

                    if (width == height) {
                        when {
                            width >= 32 -> CompiledEffectFilter.ART32x32
                            width >= 24 -> CompiledEffectFilter.ART24x24
                            width >= 16 -> CompiledEffectFilter.ART16x16
                            width >= 8 -> CompiledEffectFilter.ART8x8
                            else -> CompiledEffectFilter.ART
                        }
                    } else {
                        CompiledEffectFilter.ART
                    }
                }

            updateSelectedTab(tab, false, true)
        }
    }

    /**
     * checkDeviceSelected is suspended on first, so device is set before the two launches that
     * read it.
     */
    fun startGallery() {
        viewModelScope.launch(Dispatchers.IO) {
            checkDeviceSelected()
            restoreDeviceAnimation()
            startCompileEffects()
        }
    }

    /**
     * Posts the previous and new tabs, optionally saves the new one, and then rebuilds and posts
     * the placeholder list before swapping in previews. When updateCache is false the repository
     * still holds the old tab, so later reads of getSelectedGalleryFilterTab return it.
     */
    fun updateSelectedTab(filter: CompiledEffectFilter, updateCache: Boolean, firstSelection: Boolean = false) {
        val previousTab = effectsRepository.getSelectedGalleryFilterTab()
        // The previous tab is read before saving, so the posted triple holds old and new values
        // even when updateCache is true.
        effectFilter.postValue(Triple(previousTab, filter, firstSelection))

        if (updateCache) {
            effectsRepository.setSelectedGalleryFilterTab(filter)
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Clear latest list first
            _clearData.emit(true)

            loadAnimationResult.postValue(AnimationResult(device, filter, false, false))

            // The effects stay null until startCompileEffects has run. Until then nothing
            // more is posted.
            val deviceToUse = device ?: return@launch
            // Prefers the layout posted by selectTab; because that value is set with postValue, it
            // may not yet reflect the latest layout.
            val layoutObject = selectedDeviceLayout.value ?: layoutRepository.getDeviceLayout(deviceToUse, false)
            val effects = allEffectsForDevice ?: return@launch

            val effectsFilteredByTab = effects.filter { isEffectIn(filter, it) }
            tempEffectsForTab = effectsFilteredByTab.sortOrDont(filter).toEffectsGalleryModelFrameBuffer().toMutableList()
            effectsGalleryList.postValue(snapshotTempEffects() to device)

            delay(500)

            // Previews are swapped in one at a time on the IO thread, and the UI only sees them in
            // the second post below.
            effectsFilteredByTab.forEach {
                showEffectsGallery(
                    device = deviceToUse,
                    layoutObject = layoutObject,
                    effect = it
                )
            }

            // This posts the list again, now with previews swapped in for
            // placeholders.
            effectsGalleryList.postValue(snapshotTempEffects() to device)

            // As in startCompileEffects, emptyEffects reflects this call's filter, while
            // tabSelected is whatever effectFilter holds now.
            val emptyEffects = effectsFilteredByTab.isEmpty()
            val tabSelected = effectFilter.value?.second

            loadAnimationResult.postValue(AnimationResult(device, tabSelected, true, emptyEffects))
        }
    }
}
