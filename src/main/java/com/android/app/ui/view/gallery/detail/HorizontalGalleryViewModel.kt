/*
 * Drives a horizontally swiped effect gallery for the selected LED device. init() collects the
 * selected device, stores it in device and calls loadData(), which loads the device layout and
 * effect list, applies the SelectionFilter restored from SavedStateHandle and publishes the list
 * and the chosen effect through LiveData and flows. Swipes go through setCurrentEffect(id), which
 * updates mCurrentEffect and the action-visibility flows, and the rendering methods stream that
 * effect's frames to the device in a cancellable coroutine kept in job. Edit paths keep the edited
 * result in editEffectState and restart rendering with its buffer, while uploadEffect writes the
 * current effect to the device as a movie. Most methods read device and mCurrentEffect and return
 * or fail when either is null, so init() has to run first.
 */
package com.android.app.ui.view.gallery.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.NotAvailableSpaceException
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.DetailModel
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MediaEffectEditType
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ext.sortOrDont
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.ext.applyInverseGammaCorrection
import com.android.app.ui.ext.toByteArray
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.view.base.StreamingViewModel
import com.android.app.usecase.DeleteEditedEffectUseCase
import com.android.app.usecase.DeleteMovieUseCase
import com.android.app.usecase.EditMediaEffectUseCase
import com.android.app.usecase.GetEditedEffectUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SaveEditedEffectUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.UploadMovieUseCase
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase
import com.dorvonix.manager.MusicManager
import com.dorvonix.models.ActionForPermissions
import com.dorvonix.models.EffectDetailActionsVisibility
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import timber.log.Timber

/**
 * Hilt injects every dependency; five of them are forwarded to the StreamingViewModel base, and
 * the permission use case feeds connectionAndPermissionFlow.
 */
@HiltViewModel
class HorizontalGalleryViewModel @Inject constructor(
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val musicManager: MusicManager,
    internal val effectsRepository: EffectsRepository,
    internal val compileEffectsRepository: CompileEffectsRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val uploadMovieUseCase: UploadMovieUseCase,
    private val deleteMovieUseCase: DeleteMovieUseCase,
    private val state: SavedStateHandle,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val preferencesDataSource: PreferencesDataSource,
    private val getEditedEffectUseCase: GetEditedEffectUseCase,
    private val saveEditedEffectUseCase: SaveEditedEffectUseCase,
    private val deleteEditedEffectUseCase: DeleteEditedEffectUseCase,
    private val editMediaEffectUseCase: EditMediaEffectUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    internal val getMaxStorableMoviesUseCase: GetMaxStorableMoviesUseCase,
    permissionsUseCase: GetInstallationPermissionsUseCase,
    firebaseManager: FirebaseManager,
) : StreamingViewModel(
    deviceLocalDataSource,
    deviceAuthRepository,
    setLedModeUseCase,
    deviceRepository,
    firebaseManager
) {
    /**
     * Snapshot posted on dataLoaded: the filtered, sorted list and the index of the effect to
     * show. From loadData the index is always a real position; from replaceMediaEditedEffect it is
     * -1 when the edited effect is not in the list.
     */
    data class Model(
        val effects: List<GalleryEffectEntity>,
        val itemSelected: Int,
    )

    /**
     * Holds the first and third component of isDeviceConnected plus whether the installation
     * grants the APPLY_EFFECT permission.
     */
    data class ConnectionAndPermissionModel(
        val isDeviceConnected: Pair<DeviceSummaryEntity, DorvonixDeviceEntity>,
        val canApplyEffectPermission: Boolean,
    )

    /**
     * Value that openEditSaveDialog posts on openEffectEdit; this class only forwards it.
     */
    enum class EffectEditStyle {
        update,
        copy,
    }

    var editingWithFxWizard = false

    /**
     * Set only in loadData, when getDetailModel returns non-null. loadData and
     * setCurrentEffect(id) read it, so both need a detail model to have been loaded first, or the
     * lateinit access throws.
     */
    private lateinit var detailModel: DetailModel
    var maxMoviesValue = 0

    /**
     * Non-null while an edited version of the current effect exists. It is loaded in init() and
     * recompileScriptAfterEdit, replaced in recompileEffectLive and cleared by resetEditedState;
     * while it is set, restartRendering streams its buffer instead of the stored effect.
     */
    internal var editEffectState: EditEffectModel? = null

    /**
     * Last device from the selected-object flow, written in init(). Every method that talks to the
     * hardware reads it and stops, logs or fails when it is null.
     */
    internal var device: DorvonixDeviceEntity? = null

    val ledCap = 1500

    val selectedDevice = MutableLiveData<DorvonixDeviceEntity>()

    val effectsGalleryList = MutableLiveData<List<GalleryEffectEntity>>()
    val layoutBufferLiveData = MutableLiveData<LayoutBufferModel>()
    val editedEffect = MutableLiveData<EffectEntity>()
    val editedEffectBuffer = MutableLiveData<ByteArray>()

    val isFavoriteLiveData = MutableLiveData<Boolean>()

    /**
     * Seeded from the saved "selectedEffectId" entry. It holds the sourceUUID of the page on
     * screen and is rewritten by loadData and setCurrentEffect(id).
     */
    val currentPageId = MutableLiveData(state.get<String>("selectedEffectId") ?: "")
    /**
     * Read once at construction, so it keeps the starting id after later page changes.
     */
    val initialPageId: String? = currentPageId.value

    /**
     * Restored from the saved "filter" entry, with all as the default; loadData maps it through
     * mapFilters to decide which effects stay and how they are sorted.
     */
    private val selectionFilter =
        MutableLiveData(state.get<SelectionFilter>("filter") ?: SelectionFilter.all)

    val genericLoader = MutableLiveData<LoaderAction>()
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()
    val movieSaved = MutableLiveData<Boolean>()
    val copyEffectAdded = MutableLiveData<GalleryEffectEntity>()
    val copyEffectFailed = SingleLiveData<Unit>()

    val editEffectCompleted = MutableLiveData<GalleryEffectEntity>()
    val editNativeEffectCompleted = MutableLiveData<Pair<GalleryEffectEntity, List<GalleryEffectEntity>>>()
    val previewBuffer = MutableLiveData<ByteArray?>()

    val tipEdit = MutableLiveData<Boolean?>()
    val tipApply = MutableLiveData<Boolean?>()

    /**
     * setLoadingEffect emits the inverse of its flag here. A shared flow with no replay: a value
     * emitted while nothing collects is lost.
     */
    private val _disableSwipe = MutableSharedFlow<Boolean>()
    val disableSwipe = _disableSwipe.asSharedFlow()

    val moviesErrorLiveData = MutableLiveData<Throwable>()
    val openEffectEdit = MutableLiveData<EffectEditStyle>()
    val wizardEffectLiveData = MutableLiveData<WizardEntity>()

    var isFxWizardVisible = false

    /**
     * Shared flow with no replay, so only collectors present at emit time receive an effect.
     */
    private val _effectLayoutModel: MutableSharedFlow<GalleryEffectEntity> = MutableSharedFlow()
    val effectLayoutModel = _effectLayoutModel.asSharedFlow()
    /**
     * Emits only after both sources have produced a value, then again whenever either changes;
     * asLiveData starts the combined flow when the LiveData is observed.
     */
    val connectionAndPermissionFlow: LiveData<ConnectionAndPermissionModel> = combine(
        isDeviceConnected,
        permissionsUseCase.executeForAction(ActionForPermissions.APPLY_EFFECT),
    ) { devices, hasPermission ->
        ConnectionAndPermissionModel(devices.first to devices.third, hasPermission)
    }.asLiveData()

    val dataLoaded = MutableLiveData<Model>()

    val effectRemoved = MutableLiveData<Boolean>()

    /**
     * Starts as null and holds the layout, the selected effect and the firstSwiped flag, emitted
     * by loadData and setCurrentEffect(id). As a StateFlow it does not re-deliver a model equal to
     * the current one.
     */
    private val _deviceLayoutFlow = MutableStateFlow<HorizontalGalleryFlowModel?>(null)
    val deviceLayoutFlow: StateFlow<HorizontalGalleryFlowModel?> = _deviceLayoutFlow

    val modeAdjustmentVisible = SingleLiveData<Boolean>()
    /**
     * Declared as MutableLiveData but built as SingleLiveData. It is posted with the mode of the
     * selected effect on load and swipe, and with the mode chosen in updateMediaEffect.
     */
    val currentModeAdjustment: MutableLiveData<EffectModeType> = SingleLiveData<EffectModeType>()
    /**
     * Starts at -1 before any swipe is reported; swipeCompleted emits the page index, and the
     * public property exposes this same mutable flow.
     */
    private val _swipeCompletedStateFlow = MutableStateFlow(-1)
    val swipeCompletedStateFlow = _swipeCompletedStateFlow

    /**
     * The effect on screen. The setCurrentEffect overloads and updateMediaEffect set it, onCleared
     * nulls it, and the rendering, edit, favorite and upload calls read it.
     */
    var mCurrentEffect: GalleryEffectEntity? = null

    val currentEffect: GalleryEffectEntity?
        get() = mCurrentEffect

    /**
     * False until setCurrentEffect(id) first runs, then true for the rest of the view model's
     * life; every later HorizontalGalleryFlowModel carries it, including those emitted by
     * loadData.
     */
    private var firstSwiped: Boolean = false

    private val _showCompilationLoader = MutableStateFlow(false)
    private val _showEffectEditAction = MutableStateFlow(false)
    private val _showEffectDeleteAction = MutableStateFlow(false)
    private val _showEffectModeAction = MutableStateFlow(false)
    /**
     * Combines the four flags, each starting false, into one visibility model. It first emits an
     * all-false model and emits again after any flag changes value.
     */
    val effectActionsVisibilityFlow: Flow<EffectDetailActionsVisibility> = combine(
        _showCompilationLoader,
        _showEffectEditAction,
        _showEffectDeleteAction,
        _showEffectModeAction,
    ) { showCompilationLoader, showEditAction, showDeleteAction, showModeAction ->
        EffectDetailActionsVisibility(showCompilationLoader, showEditAction, showDeleteAction, showModeAction)
    }

    /**
     * Streams one buffer to the device in an endless loop on the IO dispatcher until the returned
     * Job is cancelled. The buffer is split into frames once. The pause between frames is
     * frameInterval seconds in milliseconds, or one frame period at the device's max frame rate.
     * Example: frameInterval 0.04 gives 40 ms; frameInterval 0 with maxFrameRate 25 gives 1000 /
     * 25 = 40 ms.
     */
    fun effectRendering(effect: GalleryEffectEntity, buffer: ByteArray) = viewModelScope.launch(Dispatchers.IO) {
        val device = device ?: run {
            Timber.tag(TAG).e("Device not found")
            return@launch
        }
        // A null result means the buffer could not be split for this device, so nothing is sent.
        val frames = calculateStreamFramesAndPortions(device, buffer)
        if (frames == null) {
            Timber.tag(TAG).e("calculateStreamFramesAndPortions failed")
            return@launch
        }
        val ledProfile = device.ledProfile
        val delay = if (effect.frameInterval > 0) {
            (effect.frameInterval * 1000).toLong()
        } else {
            (1000 / device.maxFrameRate).toLong()
        }
        Timber.tag(TAG).d("Start file: ${effect.effectName} with name: ${effect.title} and delay: ${delay}")

        // Mic-filter path: each frame goes through the music manager's filters and is sent alone
        // as a single portion, and the preview uses the effect's own gamma value.
        if (effect.isMicFiltersSupported(ledProfile)) {
            // Pacing: a frame is sent only when the previous send job has finished. Otherwise that
            // frame is skipped, the preview is not updated, and the delay still runs, so playback
            // follows the clock rather than the link speed.
            var responseJob: Job? = null
            while (isActive) {
                frames.forEach { frame ->
                    if (isActive.not()) return@launch
                    val finalFrame = getFrameWithMicFilters(
                        frame.frame,
                        ledProfile,
                        effect.micFilters
                    )
                    if (responseJob == null || responseJob?.isCompleted == true) {
                        val portions = listOf(finalFrame)
                        responseJob = sendByteArray(
                            device = device,
                            portions = portions
                        )
                        // The preview gets the filtered frame after inverse gamma correction, and
                        // only for frames that were actually sent.
                        layoutBufferLiveData.postValue(
                            LayoutBufferModel(
                                finalFrame.applyInverseGammaCorrection(effect.gammaCorrection),
                                ledProfile,
                                null,
                                DecimationType.Streaming
                            )
                        )
                    }
                    delay(delay)
                }
            }
        } else {
            // Plain path: the frame's precomputed portions go out with singleFrame = false, and
            // the preview uses a fixed gamma of 2.5 instead of the effect's value.
            var responseJob: Job? = null
            while (isActive) {
                frames.forEach { frame ->
                    if (isActive.not()) return@launch
                    // Same skip-while-busy rule as the mic-filter path.
                    if (responseJob == null || responseJob?.isCompleted == true) {
                        responseJob = sendByteArray(
                            device = device,
                            portions = frame.portions,
                            singleFrame = false
                        )
                        layoutBufferLiveData.postValue(
                            LayoutBufferModel(
                                frame.frame.applyInverseGammaCorrection(2.5),
                                ledProfile,
                                null,
                                DecimationType.Streaming
                            )
                        )
                    }
                    delay(delay)
                }
            }
        }
    }

    /**
     * Asks the repository whether the effect is in FAVORITES and posts the answer. A failure is
     * logged and leaves isFavoriteLiveData unchanged.
     */
    private fun fetchIsFavorite(effect: GalleryEffectEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val isFavorite = effectsRepository.isEffectIn(CompiledEffectFilter.FAVORITES, effect)
                isFavoriteLiveData.postValue(isFavorite)
            } catch (ex: Throwable) {
                Timber.tag(TAG).e(ex, "fetchIsFavorite: failed")
            }
        }
    }

    private fun getFrameWithMicFilters(
        frame: ByteArray,
        ledProfile: Led.Profile,
        micFilters: MicFiltersEntity?,
    ): ByteArray {
        // Filters apply only while the music manager is active and the effect has at least one
        // filter. Null micFilters or an empty filter list passes the frame through untouched.
        return if (musicManager.isActive() && !micFilters?.filters.isNullOrEmpty()) {
            musicManager.getFrame(frame, micFilters?.filters, ledProfile)
        } else {
            frame
        }
    }

    /**
     * Handle of the effectRendering coroutine started by restartRendering; stopRendering cancels
     * and clears it.
     */
    internal var job: Job? = null

    /**
     * Rebuilds the gallery for the current device. It fetches the detail model, loads the effects
     * for its layout, narrows and sorts them by the selection filter, then selects the effect
     * whose sourceUUID matches current, or else the saved page id, ignoring case. The launched
     * coroutine runs on viewModelScope's main dispatcher even when init() calls it from an IO
     * collector, which is why .value can be set directly.
     */
    fun loadData(current: String? = null) {
        Timber.tag(TAG).d("horVM loadData")
        viewModelScope.launch {
            val device = device ?: run {
                Timber.tag(TAG).w("Device not found")
                return@launch
            }
            // The layout flags go into SavedStateHandle for isDeviceLayoutMapped and
            // isDeviceLayoutPixelart. If the repository returns null, detailModel keeps its
            // earlier value and must already have been set.
            effectsRepository.getDetailModel(device, DecimationType.Streaming)?.also {
                setDeviceLayoutPixelart(it.deviceLayout.isPixelArt())
                setDeviceLayoutMapped(it.deviceLayout.isMapped())
                detailModel = it
            }
            val deviceLayout = detailModel.deviceLayout

            var effects = effectsRepository.loadEffectsGalleryByDeviceAndLayout(
                device = device,
                deviceLayout = deviceLayout,
            ).let { effects ->
                if (selectionFilter.value == SelectionFilter.current) {
                    effects.firstOrNull { it.sourceUUID.equals(currentPageId.value, true) }
                        ?.let { listOf(it) } ?: emptyList()
                } else {
                    effects.filter { effect ->
                        val filter =
                            mapFilters(selectionFilter.value ?: SelectionFilter.all)
                                ?: CompiledEffectFilter.UNDEFINED
                        effectsRepository.isEffectIn(filter, effect)
                    }
                }
            }
            val finalCompiledEffectFilter =
                mapFilters(selectionFilter.value ?: SelectionFilter.all) ?: CompiledEffectFilter.UNDEFINED
            // The same mapped filter decides the order through sortOrDont.
            effects = effects.sortOrDont(finalCompiledEffectFilter)

            effectsGalleryList.value = effects

            // An explicit argument wins over the stored page id.
            val finalCurrent = current ?: currentPageId.value

            if (finalCurrent == null) {
                Timber.tag(TAG).w("Current page not found")
                return@launch
            }

            val targetEffect = effects.find { it.sourceUUID.equals(finalCurrent, true) }
            // When the target is missing, the list has already been published, but dataLoaded, the
            // flows and mCurrentEffect keep their previous values.
            if (targetEffect == null) {
                Timber.tag(TAG).w("Effect not found: sourceUUID=$finalCurrent")
                return@launch
            }

            currentPageId.value = finalCurrent
            _deviceLayoutFlow.emit(
                HorizontalGalleryFlowModel(
                    detailModel.deviceLayout,
                    targetEffect,
                    firstSwiped,
                ),
            )

            // The chosen effect becomes current before the action flags are computed from it;
            // dataLoaded is posted last.
            setCurrentEffect(targetEffect)
            // Mode adjustment shows only when the effect supports it and the saved mapped flag is
            // exactly true; a null flag counts as false here and in the edit check.
            _showEffectModeAction.emit(targetEffect.isModeAdjustmentSupported() && isDeviceLayoutMapped() == true)
            _showEffectEditAction.emit(targetEffect.isEditable(isDeviceLayoutMapped() ?: false))
            _showEffectDeleteAction.emit(!targetEffect.isReadOnly)
            // The displayed mode is derived from the effect's stored mode together with the
            // layout's and the effect's pixel-art flags.
            currentModeAdjustment.postValue(
                EffectModeType.getOrDefault(
                    targetEffect.getMode(),
                    isDeviceLayoutPixelart() ?: false,
                    targetEffect.isPixelArt
                )
            )

            // targetEffect was found in effects, so this index is never -1.
            val targetIndex = effects.indexOf(targetEffect)
            fetchIsFavorite(targetEffect)
            dataLoaded.postValue(Model(effects, targetIndex))
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Drops the current effect reference after the base class cleanup.
        mCurrentEffect = null
    }

    /**
     * Maps the UI filter to the repository filter. current and any other value not listed return
     * null, which callers turn into UNDEFINED.
     */
    private fun mapFilters(filter: SelectionFilter): CompiledEffectFilter? {
        return when (filter) {
            SelectionFilter.art -> CompiledEffectFilter.ART
            SelectionFilter.art8x8 -> CompiledEffectFilter.ART8x8
            SelectionFilter.art16x16 -> CompiledEffectFilter.ART16x16
            SelectionFilter.art24x24 -> CompiledEffectFilter.ART24x24
            SelectionFilter.art32x32 -> CompiledEffectFilter.ART32x32
            SelectionFilter.all -> CompiledEffectFilter.ALL
            SelectionFilter.favorites -> CompiledEffectFilter.FAVORITES
            SelectionFilter.ambience -> CompiledEffectFilter.AMBIENCE
            SelectionFilter.myEffects -> CompiledEffectFilter.MY_EFFECTS
            else -> null
        }
    }

    /**
     * Puts an edited effect back into the last loaded list at the position where indexOf finds it,
     * so its place in the pager is kept. The match uses GalleryEffectEntity equality. With no
     * match the list is reposted unchanged and itemSelected is -1. It throws when nothing is
     * loaded; updateMediaEffect catches and logs that.
     */
    private fun replaceMediaEditedEffect(effect: GalleryEffectEntity) {
        val effects = dataLoaded.value?.effects.takeIf { it.isNullOrEmpty().not() }
            ?: throw IllegalStateException("Effects cannot be null or empty at this point")

        val mutableEffects = effects.toMutableList()

        val indexToReplace = mutableEffects.indexOf(effect)
        if (indexToReplace > -1) {
            // Removing and re-adding at the same index swaps the old equal element for the new
            // instance.
            mutableEffects.removeAt(indexToReplace)
            mutableEffects.add(indexToReplace, effect)
        }

        effectsGalleryList.postValue(mutableEffects)

        val effectIndex = mutableEffects.indexOf(effect)
        dataLoaded.postValue(Model(mutableEffects, effectIndex))
    }

    /**
     * The public setCurrentEffect(id) resolves its id to an effect and then calls this overload.
     */
    private fun setCurrentEffect(effect: GalleryEffectEntity) {
        mCurrentEffect = effect
    }

    /**
     * Reloads the cached data of one effect according to its type (downloaded, JS or custom),
     * writes the effect back into the gallery, then reloads its animation for the layout source
     * and LED profile. The passed effect is changed in place through cachedEffectEntity. Other
     * types, or no device, do nothing.
     */
    suspend fun updateEffect(
        effect: GalleryEffectEntity,
        type: GalleryEffectEntity.Type
    ) {
        val device = device ?: return
        when (type) {
            GalleryEffectEntity.Type.DOWNLOADED -> {
                val downloadedEffect = effectsRepository.loadDownloadedEffect(device, effect.effectName)
                effect.cachedEffectEntity = downloadedEffect.cachedEffectEntity

                effectsRepository.updateEffectInGallery(
                    device,
                    effect,
                )

                val deviceLayout = layoutRepository.getDeviceLayout(device)
                effectsRepository.loadAnimation(deviceLayout.source, effect, device.ledProfile)
            }

            GalleryEffectEntity.Type.JS -> {
                val jsEffect = effectsRepository.loadJsEffect(device, effect.effectName)
                effect.cachedEffectEntity = jsEffect.cachedEffectEntity

                effectsRepository.updateEffectInGallery(
                    device,
                    effect,
                )

                val deviceLayout = layoutRepository.getDeviceLayout(device)
                effectsRepository.loadAnimation(deviceLayout.source, effect, device.ledProfile)
            }

            GalleryEffectEntity.Type.CUSTOM -> {
                val customEffect = effectsRepository.loadCustomEffect(device, effect.effectName)
                effect.cachedEffectEntity = customEffect.cachedEffectEntity

                effectsRepository.updateEffectInGallery(
                    device,
                    effect,
                )

                val deviceLayout = layoutRepository.getDeviceLayout(device)
                effectsRepository.loadAnimation(deviceLayout.source, effect, device.ledProfile)

                withContext(Dispatchers.IO) {
                }
            }

            else -> {}
        }
    }

    /**
     * True while editEffectState holds an edit, including one loaded from storage by init().
     */
    fun checkEffectEdited(): Boolean {
        return editEffectState != null
    }

    /**
     * Reports whether any setting of the current effect differs from the entry in effectSettings
     * with the same paramName. Color-well settings tied to another LED profile are skipped. It
     * returns false when there is no current effect or it has no settings.
     */
    fun checkEffectSettingsChanged(
        effectSettings: List<EffectSettingEntity>?,
        ledProfile: Led.Profile
    ): Boolean {
        val settings = effectSettings?.associateBy { it.paramName }
        return mCurrentEffect?.settings?.isNotEmpty()?.let { isNotEmpty ->
            if (isNotEmpty) {
                mCurrentEffect?.settings
                    ?.filterNot {
                        // Filter out settings that are color-well and specified for a different LED profile
                        it.type.equals("color-well", ignoreCase = true) &&
                                it.ledProfile != null &&
                                it.ledProfile != ledProfile
                    }
                    ?.find { effectSetting ->
                        val setting = settings?.get(effectSetting.paramName)
                        val defaultValue = setting?.defaultValue
                        val curValueDefaultValue = effectSetting.defaultValue

                        // A setting is unchanged only when both default indexes are equal,
                        // non-null and pick the same option. Example: defaults 2 and 2 whose
                        // option lists hold the same item at index 2 count as unchanged; a missing
                        // entry or a null given default counts as changed.
                        !(defaultValue != null && defaultValue == curValueDefaultValue && setting.options?.getOrNull(
                            defaultValue
                        )
                                == effectSetting.options?.getOrNull(curValueDefaultValue))
                    } != null
            } else false
        } ?: false
    }

    /**
     * Builds a live-preview wizard configuration from the current effect's glPreview. The aspect
     * ratio comes from the device layout, fps from the device's max frame rate, and totalFrames is
     * fps times the preview duration. Example: maxFrameRate 30 and duration 2.5 give 75 frames. A
     * missing device, effect or glPreview is logged and nothing is posted.
     */
    fun getWizardEffect() {
        viewModelScope.launch {
            val device = device ?: run {
                Timber.tag(TAG).w("No device selected.")
                return@launch
            }
            val deviceLayout = layoutRepository.getDeviceLayout(device)
            val effect = mCurrentEffect ?: run {
                Timber.tag(TAG).w("No effect selected.")
                return@launch
            }
            val glPreview = effect.glPreview ?: run {
                Timber.tag(TAG).w("Effect config not found: name=${effect.effectName}")
                return@launch
            }
            val frameRate = device.maxFrameRate.toInt()
            val config = glPreview.config.copy(
                layout = glPreview.config.layout.copy(
                    aspectRatio = deviceLayout.aspectXY.toFloat()
                ),
                fps = frameRate,
                totalFrames = (frameRate * glPreview.duration).toInt(),
                previewMode = EffectConfigEntity.EffectPreviewMode.LIVE,
            )
            val entity = WizardEntity(
                config = config,
                isMapped = deviceLayout.isMapped(),
                effectJson = effectsRepository.getNativeEffectJson(effect.sourceUUID)
            )
            wizardEffectLiveData.postValue(entity)
        }
    }

    /**
     * Call before anything that needs device or the edit state. The first coroutine follows the
     * selected device for the view model's lifetime and reloads the gallery on each change; the
     * second loads any stored edit. They run concurrently, so editEffectState may still be null
     * when the first load finishes.
     */
    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.tag(TAG).d("horVM init")
            // collectLatest drops the previous selection's handling when a new one arrives.
            deviceRepository.getSelectedObject().collectLatest { selectedObject ->
                device = selectedObject
                selectedDevice.postValue(selectedObject)
                loadData()
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            editEffectState = getEditedEffectUseCase.execute(GetEditedEffectUseCase.Params())
        }
    }

    /**
     * Both layout flags live in SavedStateHandle and stay null until loadData sets them or the
     * saved state already holds them.
     */
    fun isDeviceLayoutMapped(): Boolean? = state.get("isDeviceLayoutMapped")

    fun isDeviceLayoutPixelart(): Boolean? = state.get("isDeviceLayoutPixelart")

    fun openCloseModeAdjustment() {
        // Flips from the last value; an unset value counts as hidden, so the first call shows it.
        modeAdjustmentVisible.postValue(!(modeAdjustmentVisible.value ?: false))
    }

    fun openEditSaveDialog(style: EffectEditStyle) {
        openEffectEdit.postValue(style)
    }

    /**
     * Compiles the current effect with the given settings, stores the result as the saved edit and
     * as editEffectState, then restarts rendering so the device shows the edited buffer. A null
     * list does nothing. Errors are logged, and the loader is hidden either way.
     */
    fun recompileEffectLive(effectSetting: List<EffectSettingEntity>?) {
        effectSetting?.let { settings ->
            viewModelScope.launch(Dispatchers.IO) {
                genericLoader.postValue(ShowLoader())
                try {
                    val device = device ?: throw IllegalStateException("device not found")
                    val effect = mCurrentEffect
                        ?: throw IllegalStateException("Current effect not found")

                    val modifiedState =
                        compileEffectsRepository.compileEffectForLive(device, effect, settings)
                    saveEditedEffectUseCase.execute(SaveEditedEffectUseCase.Params(modifiedState))
                    editEffectState = modifiedState

                    restartRendering()
                } catch (ex: Throwable) {
                    Timber.tag(TAG).e(ex)
                }
                genericLoader.postValue(HideLoader)
            }
        }
    }

    /**
     * Reloads the stored edit and restarts rendering with it. The loader is set with .value
     * because this coroutine stays on the main dispatcher, and only the work moves to IO.
     */
    fun recompileScriptAfterEdit() {
        viewModelScope.launch {
            genericLoader.value = ShowLoader()
            try {
                withContext(Dispatchers.IO) {
                    editEffectState = getEditedEffectUseCase.execute(GetEditedEffectUseCase.Params())
                    restartRendering()
                }
            } catch (ex: Throwable) {
                Timber.tag(TAG).w("recompileAfterEdit: ${ex.message}")
            }
            genericLoader.value = HideLoader
        }
    }

    /**
     * Saves the current edit as a new effect under the given name, clears the edit, adds the new
     * effect to the gallery for the device layout, sends it to the cloud and posts it on
     * copyEffectAdded. A missing device, a null name or no edit state ends in copyEffectFailed.
     */
    fun recompileScriptAfterEditCustom(name: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            genericLoader.postValue(ShowLoader())
            try {
                val device = device
                    ?: throw IllegalStateException("Selected device not found")

                if (name == null) {
                    throw IllegalStateException("Name must be not empty")
                }

                val state = editEffectState
                    ?: throw IllegalStateException("Edited effect not found")

                val effect = compileEffectsRepository
                    .saveCopyEffect(device, state.entity, state.buffer, name)

                // resetEditedState launches its own coroutine, so the stored edit is cleared while
                // this one carries on.
                resetEditedState()

                val deviceLayout = layoutRepository.getDeviceLayout(device)
                effectsRepository.addEffectToGallery(
                    device = device,
                    layout = deviceLayout,
                    effect = effect
                )

                effectsRepository.sendEffectToCloud(device, effect)
                copyEffectAdded.postValue(effect)
            } catch (ex: Throwable) {
                Timber.tag(TAG).e(ex)
                copyEffectFailed.postValue(Unit)
            }
            genericLoader.postValue(HideLoader)
        }
    }

    fun removeCurrentEffect() {
        viewModelScope.launch {
            mCurrentEffect?.let {
                device?.let { device ->
                    genericLoader.postValue(ShowLoader())
                    effectsRepository.removeEffectFromGallery(device, it)
                }
            }
            // Posted as true whether or not a current effect and device were present.
            effectRemoved.postValue(true)
            genericLoader.postValue(HideLoader)
        }
    }

    /**
     * Deletes the stored edit and then clears editEffectState in a new coroutine; until it runs,
     * callers still see the old state.
     */
    fun resetEditedState() {
        viewModelScope.launch {
            deleteEditedEffectUseCase.execute(DeleteEditedEffectUseCase.Params())
            editEffectState = null
        }
    }

    /**
     * With an edit, it streams the edited buffer directly, using the edit's frameInterval, or 0.0
     * if there is none, which makes effectRendering fall back to the device frame rate. Without an
     * edit it calls startRendering. It does nothing when there is no current effect.
     */
    fun restartRendering() {
        val effect = mCurrentEffect ?: return
        editEffectState?.let {
            stopRendering()
            job = effectRendering(
                effect.copy(frameInterval = it.entity.frameInterval ?: 0.0),
                it.buffer
            )
        } ?: startRendering()
    }

    fun restoreDeviceAnimation() {
        viewModelScope.launch {
            try {
                // Uses selectedDevice's LiveData value rather than device; a failure is only
                // logged.
                val device = selectedDevice.value
                    ?: throw IllegalStateException("Selected device not found")
                restoreAnimationUseCase.execute(device)
            } catch (exception: Throwable) {
                Timber.tag(TAG).w(exception, "restoreDeviceAnimation failed")
            }
        }
    }

    fun setDeviceLayoutMapped(value: Boolean?) {
        state["isDeviceLayoutMapped"] = value
    }

    fun setDeviceLayoutPixelart(value: Boolean?) {
        state["isDeviceLayoutPixelart"] = value
    }

    fun setEffectLoader(isLoading: Boolean) {
        viewModelScope.launch {
            _showCompilationLoader.emit(isLoading)
        }
    }

    fun setLoadingEffect(flag: Boolean) {
        viewModelScope.launch {
            // Emits the inverse of flag, so setLoadingEffect(true) sends false.
            _disableSwipe.emit(flag.not())
        }
    }

    /**
     * Shows the tip once: after a 350 ms pause it posts true and clears the preference, so later
     * calls skip it. If the scope is cancelled during the pause, the preference stays set.
     */
    fun showTipApply() {
        if (preferencesDataSource.tipApply) {
            viewModelScope.launch {
                delay(350)
                tipApply.postValue(true)
                preferencesDataSource.tipApply = false
            }
        }
    }

    /**
     * Same one-shot pattern as showTipApply, for the edit tip.
     */
    fun showTipEdit() {
        if (preferencesDataSource.tipEdit) {
            viewModelScope.launch {
                delay(350)
                tipEdit.postValue(true)
                preferencesDataSource.tipEdit = false
            }
        }
    }

    /**
     * Stops any current stream, then shows the loader, waits 100 ms and hands the current effect
     * to the suspending startRendering(effect) overload. This launched coroutine is not stored in
     * job.
     */
    fun startRendering() {
        val effect = mCurrentEffect ?: return
        stopRendering()
        viewModelScope.launch(block = {
            genericLoader.postValue(ShowLoader())
            try {
                // Fails into the catch when no device is selected, so the loader is still hidden.
                device ?: throw IllegalStateException("device not found")
                delay(100)
                // Streams the effect's compiled frames (StartRendering.kt).
                startRendering(effect)
            } catch (exception: Throwable) {
                Timber.tag(TAG).w(exception, "startRendering failed")
            }
            genericLoader.postValue(HideLoader)
        })
    }

    /**
     * Cancels the stream loop first, then stops the UDP streaming; with nothing running, only
     * stopUdpStreaming has any effect.
     */
    fun stopRendering() {
        job?.cancel()
        job = null
        stopUdpStreaming()
    }

    /**
     * Fills every LED with the same color and sends the result as one portion. Example: 300 LEDs
     * and one color give 300 copies, encoded for the device's LED profile. A null color makes
     * mapNotNull drop every entry, so an empty stripe is sent.
     */
    fun streamColor(ledColor: Led?) {
        viewModelScope.launch {
            val device = device ?: return@launch
            val stripe = Stripe()
            stripe.leds = (0 until device.numberOfLeds).mapNotNull {
                ledColor
            }.toTypedArray()
            val buffer = stripe.leds.toByteArray(device.ledProfile)

            val portions = listOf(buffer)
            sendByteArray(
                device = device,
                portions = portions
            )
        }
    }

    /**
     * StateFlow drops an index equal to the last one emitted.
     */
    fun swipeCompleted(currentItem: Int) {
        viewModelScope.launch {
            _swipeCompletedStateFlow.emit(currentItem)
        }
    }

    /**
     * After the repository toggle, it flips the shown flag locally instead of reloading it; a flag
     * that was never loaded stays unset.
     */
    fun toggleFavorite() {
        viewModelScope.launch {
            val effect = mCurrentEffect ?: return@launch
            effectsRepository.toggleFavorite(effect)
            isFavoriteLiveData.value?.let {
                isFavoriteLiveData.postValue(it.not())
            }
        }
    }

    /**
     * Applies a media edit, such as a mode or transform change, to the current effect through
     * EditMediaEffectUseCase. The returned effect becomes current and replaces the old one in the
     * loaded list. The loader is set synchronously with .value, so this must be called on the main
     * thread; finally hides it on every exit.
     */
    fun updateMediaEffect(
        editType: MediaEffectEditType,
        type: EffectModeType? = null,
        transform: EffectTransformEntity? = null,
    ) {
        genericLoader.value = ShowLoader()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val device = device
                val effectToUpdate = mCurrentEffect
                if (device == null) {
                    Timber.tag(TAG).w("No device selected.")
                    return@launch
                }
                if (effectToUpdate == null) {
                    Timber.tag(TAG).w("No effect selected.")
                    return@launch
                }
                // The new mode is posted before the edit runs, so the UI shows it even if the edit
                // then fails.
                if (editType == MediaEffectEditType.Mode && type != null) {
                    currentModeAdjustment.postValue(type)
                }
                val editedEffect = editMediaEffectUseCase.execute(
                    EditMediaEffectUseCase.Params(
                        editType = editType,
                        device = device,
                        currentEffect = effectToUpdate,
                        effectMode = type,
                        transform = transform
                    )
                )
                mCurrentEffect = editedEffect.updatedEffect
                genericLoader.postValue(HideLoader)

                replaceMediaEditedEffect(editedEffect.updatedEffect)
            } catch (ex: Throwable) {
                Timber.tag(TAG).w(ex, "Failed to update edited effect")
            } finally {
                genericLoader.postValue(HideLoader)
            }
        }
    }

    /**
     * Uploads the current effect to the device as a movie while pinging is paused. The frame delay
     * is frameInterval in milliseconds, so 0.04 becomes 40. Ping is resumed in both the success
     * and failure branches, and the screen-on flag and loader are reset afterwards.
     */
    fun uploadEffect(
        shouldProceed: suspend (effectsDeviceState: EffectsDeviceState) -> Boolean,
    ) {
        viewModelScope.launch {
            genericLoader.postValue(ShowLoader())
            keepScreenOnWhileLoading.postValue(true)

            runCatching {
                stopRendering()
                deviceRepository.pausePing()

                val device = device ?: throw IllegalStateException("Device not found")
                val currentEffect =
                    mCurrentEffect ?: throw IllegalStateException("Current effect not found")

                var response = uploadMovieUseCase.execute(
                    UploadMovieUseCase.Params(
                        device = device,
                        uniqueId = currentEffect.compiledUuid,
                        name = currentEffect.title ?: "",
                        frameDelay = (1000 * currentEffect.frameInterval).toInt()
                    )
                )

                // Only a failed attempt that also returns retry params reaches the prompt, which
                // runs on the main thread. A declined prompt ends the block with false, and that
                // false is posted on movieSaved.
                if (response.state != EffectsDeviceState.Success && response.params != null) {
                    val proceed = withContext(Dispatchers.Main) {
                        shouldProceed.invoke(response.state)
                    }
                    if (proceed.not()) return@runCatching false
                    // Free space by deleting stored movies until the upload succeeds
                    while (response.state != EffectsDeviceState.Success && response.params != null) {
                        val params = response.params!!
                        if (params.deviceMovies.movies.isEmpty()) {
                            throw NotAvailableSpaceException("There is not enough space on $device to upload effect ${params.name}")
                        }
                        deleteMovieUseCase.execute(device, params.deviceMovies.movies.first())
                        response = uploadMovieUseCase.proceed(params)
                    }
                }
                true
            }.onSuccess {
                movieSaved.postValue(it)
                deviceRepository.resumePing()
            }.onFailure {
                Timber.tag(TAG).e("uploadEffect failed with e:$it")
                moviesErrorLiveData.postValue(it)
                deviceRepository.resumePing()
            }
            keepScreenOnWhileLoading.postValue(false)
            genericLoader.postValue(HideLoader)
        }
    }

    /**
     * Handles a swipe to the effect with this sourceUUID, matched exactly, while loadData ignores
     * case. It sets firstSwiped, then updates the page id, the layout flow and the current effect,
     * and refreshes the favorite, action flags and mode as loadData does. An unknown id changes
     * only firstSwiped. It reads detailModel, so loadData must have loaded one first.
     */
    fun setCurrentEffect(id: String) = viewModelScope.launch(Dispatchers.Main) {
        firstSwiped = true
        val effect = effectsGalleryList.value?.firstOrNull { it.sourceUUID == id } ?: return@launch
        currentPageId.value = id
        _deviceLayoutFlow.emit(
            HorizontalGalleryFlowModel(
                detailModel.deviceLayout, effect,
                firstSwiped
            )
        )

        setCurrentEffect(effect)

        fetchIsFavorite(effect)
        _showEffectModeAction.emit(effect.isModeAdjustmentSupported() && isDeviceLayoutMapped() == true)
        _showEffectEditAction.emit(effect.isEditable(isDeviceLayoutMapped() ?: false))
        _showEffectDeleteAction.emit(!effect.isReadOnly)
        currentModeAdjustment.postValue(
            EffectModeType.getOrDefault(
                effect.getMode(),
                isDeviceLayoutPixelart() ?: false,
                effect.isPixelArt
            )
        )
    }

    companion object {
        const val TAG = "HorizontalGalleryVM"
    }
}
