/*
 * Every command reads the selected object from device, launches on viewModelScope, calls a use
 * case or the repository and then posts the outcome to a LiveData or emits it to a SharedFlow.
 * Because of this, init must run first, or the commands return at once. The summaries flow from
 * the toolbar base class is combined with a one-time music type read into uiState. uiState feeds
 * the tab state, the connection status and the driver-polling flag, whose collector also starts
 * and stops the polling job. Power and brightness results are pushed as triples into two shared
 * flows exposed as LiveData, each stamped with the last music summary that init keeps current.
 */
package com.android.app.ui.view.controlcentre

import android.app.Application
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.Led
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.manager.FirebaseManager
import com.android.app.repository.DeviceRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.ext.debounce
import com.android.app.ui.model.effect.ColorModel
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import com.android.app.usecase.DeleteMovieUseCase
import com.android.app.usecase.GetCurrentColorUseCase
import com.android.app.usecase.GetCurrentMovieUseCase
import com.android.app.usecase.GetMoviesUseCase
import com.android.app.usecase.GetMusicMoodEffectUseCase
import com.android.app.usecase.GetMusicMoodUseCase
import com.android.app.usecase.GetMusicMoodsUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetBrightnessUseCase
import com.android.app.usecase.SetColorUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.SetModeMovieUseCase
import com.android.app.usecase.SetMovieByIdUseCase
import com.android.app.usecase.SetMusicMoodEffectUseCase
import com.android.app.usecase.SetMusicMoodUseCase
import com.android.app.usecase.SetPowerWithPreviousUseCase
import com.android.app.usecase.SetTimerUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.R
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.usecase.effects.CanDeleteEffectUseCase
import com.dorvonix.usecase.plus.SupportsArtNetDmxOscUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State and commands of the control panel: power, brightness, timer, colours, effects (movies) and
 * music of the selected object. The connection summaries come from ToolbarViewModel.
 */
@HiltViewModel
class ControlCentreViewModel @Inject constructor(
    private val application: Application,
    private val state: SavedStateHandle,
    val deviceLocalDataSource: DeviceLocalDataSource,
    val deviceRepository: DeviceRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val setPowerWithPreviousUseCase: SetPowerWithPreviousUseCase,
    private val setColorUseCase: SetColorUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val deleteMovieUseCase: DeleteMovieUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val setMovieByIdModeUseCase: SetMovieByIdUseCase,
    private val setTimerUseCase: SetTimerUseCase,
    val getMusicMoodsUseCase: GetMusicMoodsUseCase,
    private val getMusicMoodUseCase: GetMusicMoodUseCase,
    private val setMusicMoodUseCase: SetMusicMoodUseCase,
    private val getMusicMoodEffectUseCase: GetMusicMoodEffectUseCase,
    private val setMusicMoodEffectUseCase: SetMusicMoodEffectUseCase,
    private val setBrightnessUseCase: SetBrightnessUseCase,
    val getMoviesUseCase: GetMoviesUseCase,
    private val getCurrentMovieUseCase: GetCurrentMovieUseCase,
    private val setModeMovieUseCase: SetModeMovieUseCase,
    val getCurrentColorUseCase: GetCurrentColorUseCase,
    private val firebaseManager: FirebaseManager,
    private val getObjectUseCase: GetObjectUseCase,
    val getUserPermissionUseCase: GetUserPermissionUseCase,
    private val canDeleteEffectsUseCase: CanDeleteEffectUseCase,
    private val supportsArtNetUseCase: SupportsArtNetDmxOscUseCase,
) : ToolbarViewModel(deviceRepository) {

    // Input of the shown collectors: summary status, music summary status and summary music
    // enabled decide driver polling, while summary ledMode and musicType decide the tab.
    data class ControlUiState(
        val summary: DeviceSummaryEntity,
        val musicSummary: DeviceSummaryEntity,
        val device: DorvonixDeviceEntity,
        val musicType: MusicSupportedType,
    )

    data class BrightnessAndPowerModel(
        val modeOnOff: Boolean,
        val brightness: Int,
        val isBrightnessEnabled: Boolean,
        val musicSummary: DeviceSummaryEntity,
        val summary: DeviceSummaryEntity,
    )

    // isContentCreator is read back in handleMovieLongPress to decide whether the tooltip shows
    // the effect id.
    data class MoviesModel(
        val animations: List<DeviceMovieEntity>,
        val ledMode: DeviceLedModeEntity.Mode,
        val previewByUniqueId: Map<String, EffectsGalleryModelFrameBuffer>,
        val isContentCreator: Boolean,
    )

    // Built in handleMovieLongPress: label is the effect name, showId follows isContentCreator,
    // and canDelete comes from the delete-permission use case.
    data class TooltipConfigModel(
        val label: String,
        val showId: Boolean,
        val canDelete: Boolean,
    )

    data class TooltipMovieModel(
        val view: View,
        val item: DeviceMovieEntity,
        val config: TooltipConfigModel,
    )

    /** The selected object the commands go to; null until init has read it. */
    var device: DorvonixDeviceEntity? = null
    // Read once in init; until then it stays MUSIC_NOT_SUPPORTED, and forceTab and setMusicMood
    // pair their values with it rather than with uiState's type.
    private var musicType: MusicSupportedType = MusicSupportedType.MUSIC_NOT_SUPPORTED

    val buttonOnOffCheckedState = mutableStateOf(false)
    val buttonOnOffMusicCheckedState = mutableStateOf(false)
    val buttonTimerCheckedState = mutableStateOf(false)

    val dataLoadedLiveData = MutableLiveData<Triple<Boolean, DorvonixDeviceEntity, MusicSupportedType>>()
    // Posted by the onTabSelected function of the same name with position, whether a click caused
    // it, and the music type.
    val onTabSelected = SingleLiveData<Triple<Int, Boolean, MusicSupportedType>>()
    val forceTabStateLiveData = SingleLiveData<Pair<ControlsTabsView.ControlsTab, MusicSupportedType>>()

    val colorsLiveData = MutableLiveData<List<ColorModel>>()
    val currentColorLiveData = MutableLiveData<ColorModel?>()
    val onAddNewColor = SingleLiveData<ColorModel>()
    val onLongClickOnColor = SingleLiveData<ColorModel>()
    val onSaveDeviceMetaLiveData = SingleLiveData<Boolean>()
    // Set true by setTemporarySliderColor, by onLongClickOnColor and by onAddNewColor only when
    // editing is allowed; only setColorDialogDismissed sets it back to false.
    var isColorDialogOpen: Boolean = false
        private set

    val moodsLiveData = MutableLiveData<List<MusicMoodEntity>>()
    val musicMoodLiveData = MutableLiveData<Pair<MusicMoodEntity, MusicSupportedType>>()
    val musicMoodEffectLiveData = MutableLiveData<MusicMoodEffectEntity>()
    val musicErrorLiveData = SingleLiveData<Throwable>()
    val musicSetCompleted = SingleLiveData<Boolean>()
    // Holds the uniqueId of the driver, posted both by setCurrentMusicDriver and by each round of
    // the polling loop.
    val currentMusicDriver = MutableLiveData<String?>()

    // Null until init loads the effects; setModeMovie and deleteMovie reload it after their
    // commands.
    val movies = MutableStateFlow<MoviesModel?>(null)
    // With no replay or buffer, a tooltip emitted while nothing collects is dropped, and emit
    // suspends until every active collector has taken it.
    private val _movieTooltip = MutableSharedFlow<TooltipMovieModel>()
    val movieTooltip: SharedFlow<TooltipMovieModel> = _movieTooltip
    val changedSelectedMoviePreselection = SingleLiveData<String>()

    val timerSetCompleted = SingleLiveData<Boolean>()
    val commandError = SingleLiveData<String>()

    // Same delivery rule as the tooltip flow: permission dialogs emitted with no collector are
    // lost.
    private val _errorPermission = MutableSharedFlow<ActionDialogData>()
    val errorPermission: SharedFlow<ActionDialogData> = _errorPermission

    /** Summary of the selected object and of the music device, with the object. */
    private val summaries: Flow<Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>> =
        isDeviceConnected

    // combine waits for both sides; the music type flow emits once and completes, so every later
    // summary triple is paired with that first type. Because the builder flow is cold, each new
    // collector reads the type again.
    private val uiState: Flow<ControlUiState> =
        summaries.combine(flow { emit(deviceRepository.getMusicSupportedType() ?: MusicSupportedType.MUSIC_NOT_SUPPORTED) }) { summaryTriple, type ->
            ControlUiStateBuilder(summaryTriple, type)
        }

    // The same cold flow as uiState, so each collector gets its own combination.
    val changedConnectionStatus: Flow<ControlUiState> = uiState
    // Collecting this has side effects: for every state that DriversOnlyFlow passes on,
    // CurrentDriverPollingCollector starts or stops the polling job before emitting the flag.
    val isCurrentDriverInPolling: Flow<Boolean> =
        CurrentDriverPollingFlow(DriversOnlyFlow(uiState), this)
    // asLiveData collects only while the LiveData has active observers, so tab pairs flow only
    // while the screen observes.
    val tabStateLiveData = TabStateFlow(uiState, this).asLiveData()

    // No replay: a triple emitted while changedBrightness is not observed reaches no one.
    private val brightnessChanges = MutableSharedFlow<Triple<DeviceSummaryEntity, DeviceSummaryEntity, Any?>>()
    // Fed by changePowerStatus; like brightnessChanges, it delivers only while changedPowerOnOff
    // has an observer.
    private val powerChanges = MutableSharedFlow<Triple<DeviceSummaryEntity, DeviceSummaryEntity, Any?>>()
    val changedBrightness = ChangedBrightnessFlow(brightnessChanges, this).asLiveData()
    val changedPowerOnOff = ChangedPowerOnOffFlow(powerChanges, this).asLiveData()

    // Replaced by the second coroutine in init with the second element of each summary triple;
    // power and brightness triples copy whatever it holds when they are emitted.
    private var lastMusicSummary: DeviceSummaryEntity = deviceRepository.getDeviceSummaryCached("")
    // Kept so startCurrentDriverPolling can refuse a second loop and stopCurrentDriverPolling can
    // cancel the running one.
    private var driverPollingJob: Job? = null

    // Device meta (colours) is written at most once every OnSaveColorMeta milliseconds.
    private val saveMeta: (Boolean) -> Unit = debounce(OnSaveColorMeta, viewModelScope) { _: Boolean ->
        device?.let { deviceRepository.updateDevice(it) }
    }

    // Launches two coroutines on viewModelScope. The first loads everything that needs the object,
    // and the second tracks the music summary even when no object is found.
    fun init() {
        viewModelScope.launch {
            // When no object is selected, the first coroutine ends here and device stays null,
            // which turns every command below into a no-op.
            val selected = getObjectUseCase.execute() ?: return@launch
            device = selected
            // The colour sync reads the object's palette, so it starts once the object is known.
            launch { summaries.collect(ColorSyncCollector(this@ControlCentreViewModel)) }
            // Stored in the field so that later forceTab and setMusicMood calls use the same type
            // as the data loaded here.
            musicType = deviceRepository.getMusicSupportedType() ?: MusicSupportedType.MUSIC_NOT_SUPPORTED
            LoadDataAction(selected, this@ControlCentreViewModel, musicType)(this)
            // Posts the palette so colorsLiveData is filled before any colour command needs a
            // fallback.
            loadColors(true)
            loadMoods(musicType, this@ControlCentreViewModel)
            // Only the first half of the pair from loadMoviesForDevice is kept.
            movies.value = loadMoviesForDevice(
                this@ControlCentreViewModel,
                deviceRepository.getDeviceSummaryCached(selected.macAddress)
            ).first
        }
        // Runs even when no object was selected.
        viewModelScope.launch {
            summaries.collect { lastMusicSummary = it.second }
        }
    }

    // === Tabs

    fun onTabSelected(position: Int, fromClick: Boolean, type: MusicSupportedType) {
        onTabSelected.postValue(Triple(position, fromClick, type))
    }

    /** The tab that shows the mode the device is in. */
    fun getTabState(summary: DeviceSummaryEntity, musicType: MusicSupportedType): ControlsTabsView.ControlsTab =
        when (summary.ledMode.mode) {
            DeviceLedModeEntity.Mode.COLOR -> ControlsTabsView.ControlsTab.COLOR
            // Enum comparison uses declaration order, so any type declared at or after MUSIC_MOODS
            // opens the music tab, and earlier ones fall back to the animation tab.
            DeviceLedModeEntity.Mode.MUSIC_REACTIVE ->
                if (musicType >= MusicSupportedType.MUSIC_MOODS) ControlsTabsView.ControlsTab.MUSIC
                else ControlsTabsView.ControlsTab.ANIMATION
            else -> ControlsTabsView.ControlsTab.ANIMATION
        }

    // Used after a failed colour command to move the view away from the colour tab.
    private fun forceTab(tab: ControlsTabsView.ControlsTab) {
        forceTabStateLiveData.postValue(tab to musicType)
    }

    // === Power, brightness, timer

    suspend fun setPower(device: DorvonixDeviceEntity, powerOn: Boolean): Boolean =
        setPowerWithPreviousUseCase.execute(device, powerOn)

    // The device command and its summary come from DebouncePowerAction. On success the triple is
    // ordered summary, last music summary, object; on failure the error is only logged and no
    // change is emitted.
    fun changePowerStatus(isChecked: Boolean) {
        viewModelScope.launch {
            runCatching { DebouncePowerAction(this@ControlCentreViewModel, isChecked)(this) }
                .onSuccess { (selected, summary) -> powerChanges.emit(Triple(summary, lastMusicSummary, selected)) }
                .onFailure { Timber.tag(TAG).e(it, "changePowerStatus failed") }
        }
    }

    // Calls not made by the user are ignored, so programmatic slider updates do not send commands
    // back to the device.
    fun setBrightness(brightness: Int, userTriggered: Boolean) {
        if (!userTriggered) return
        val selected = device ?: return
        viewModelScope.launch {
            val done = setBrightnessUseCase.execute(SetBrightnessUseCase.Params(selected, brightness))
            // A failed command is reported, but the summary is still refreshed, so the UI can
            // settle back to the device's real brightness.
            if (!done) commandError.postValue("setBrightness")
            // Nothing is emitted when the forced refresh returns null.
            deviceRepository.forceUpdateSummaryByDevice(selected)?.let { (updated, summary) ->
                brightnessChanges.emit(Triple(summary, lastMusicSummary, updated))
            }
        }
    }

    /** Times are seconds after midnight; only a user's change reports its result. */
    fun setTimer(timeOn: Int, timeOff: Int, userTriggered: Boolean) {
        val selected = device ?: return
        viewModelScope.launch {
            // Times widen from Int to Long and travel with the phone's default zone id; for
            // example, 07:30 is sent as 27000.
            val done = setTimerUseCase.execute(
                selected,
                DeviceTimerEntity(timeOn.toLong(), timeOff.toLong(), TimeZone.getDefault().id)
            )
            // The result of a non-user change is dropped, so restoring the saved timer raises no
            // completion event.
            if (userTriggered) timerSetCompleted.postValue(done)
        }
    }

    /** A negative time on the device means no timer. */
    fun resetTimer() {
        val selected = device ?: return
        viewModelScope.launch {
            // The result is ignored; both times set to -1 clear the timer.
            setTimerUseCase.execute(selected, DeviceTimerEntity(-1L, -1L, TimeZone.getDefault().id))
        }
    }

    // === Colours

    /** Reads the palette from the device meta, with the "add colour" entry (position -1) at the end. */
    suspend fun loadColors(notify: Boolean): List<ColorModel>? {
        // Returns null without posting while no object is selected.
        val selected = device ?: return null
        val ledProfile = selected.ledProfile
        // Entries without colour values are skipped before indexing, so positions stay contiguous.
        // For example, entities A (no values), B and C give B position 0, C position 1 and the add
        // entry -1. The add entry gets a fresh random id on every call.
        val colors = deviceRepository.getColors(selected)
            .mapNotNull { it.color?.let { values -> it to values } }
            .mapIndexed { index, (entity, values) ->
                ColorModel(index, ledProfile, effectColor(ledProfile, values.h, values.sv, values.w), entity)
            } + ColorModel(-1, ledProfile, EffectColorEntity(255f, 0f, 0f, 0f), ColorEntity(UUID.randomUUID().toString(), null))
        if (notify) colorsLiveData.postValue(colors)
        return colors
    }

    fun refreshColors() {
        viewModelScope.launch { loadColors(true) }
    }

    /** The palette colour the device shows now, matched on its RGB values. */
    fun getCurrentColor(colors: List<ColorModel>, config: () -> DeviceColorConfigEntity?): ColorModel? {
        // The config lambda runs once, and when it gives null no colour is current.
        val current = config() ?: return null
        // Only real palette entries (position >= 0) can match; white is ignored, and among
        // duplicate colours the first one wins. For example, x = 254.6 rounds to 255 and matches
        // red 255.
        return colors.firstOrNull { model ->
            model.position >= 0 &&
                model.color.x.roundToInt() == current.red &&
                model.color.y.roundToInt() == current.green &&
                model.color.z.roundToInt() == current.blue
        }
    }

    fun setModeColorWithColorOnDevice(
        color: ColorModel? = null,
        isManualAction: Boolean = false,
        isClickOnTab: Boolean = false,
        persist: Boolean = false,
    ) {
        val selected = device ?: return
        viewModelScope.launch {
            // Fallback order: the given colour, then the current one, then the first real palette
            // entry from the cached list or a fresh load; when all are missing, nothing is sent.
            val target = color
                ?: currentColorLiveData.value
                ?: (colorsLiveData.value ?: loadColors(true))?.firstOrNull { it.position >= 0 }
                ?: return@launch
            Timber.tag(TAG).d("set colour ${target.entity.id} manual=$isManualAction tab=$isClickOnTab")
            // On failure the current colour is neither stored nor posted, and the view is forced
            // to the animation tab.
            runCatching { setColorUseCase.execute(selected, target.toConfig()) }
                .onFailure {
                    Timber.tag(TAG).e(it, "setColor failed")
                    forceTab(ControlsTabsView.ControlsTab.ANIMATION)
                    return@launch
                }
            // The current colour is recorded in the repository only after the device has accepted
            // it.
            deviceRepository.setCurrentColor(selected, target.entity)
            currentColorLiveData.postValue(target)
            if (persist) onSaveDeviceMetaLiveData.postValue(true)
        }
    }

    /** Shows a colour on the device while the colour dialog is open, without saving it. */
    fun setTemporarySliderColor(color: ColorModel) {
        // The flag is set even when no object is selected, before the early return.
        isColorDialogOpen = true
        val selected = device ?: return
        viewModelScope.launch {
            // Errors are swallowed on purpose, since this is only a preview during the dialog.
            runCatching { setColorUseCase.execute(selected, color.toConfig()) }
        }
    }

    fun setColorDialogDismissed() {
        isColorDialogOpen = false
    }

    fun onAddNewColor(item: ColorModel) {
        viewModelScope.launch {
            // The permission check needs a suspend call, which is why it runs inside the
            // coroutine.
            if (canEditColors()) {
                isColorDialogOpen = true
                onAddNewColor.postValue(item)
            } else showPermissionError()
        }
    }

    fun onLongClickOnColor(item: ColorModel) {
        isColorDialogOpen = true
        onLongClickOnColor.postValue(item)
    }

    // Saves, reloads and then shows the colour; the reload comes first so the posted palette
    // already contains it.
    fun saveNewColor(color: ColorModel) {
        val selected = device ?: return
        viewModelScope.launch {
            if (!canEditColors()) {
                showPermissionError()
                return@launch
            }
            deviceRepository.saveColor(selected, color.entity, true)
            loadColors(true)
            // Starts its own coroutine, and persist = true then asks for the device meta to be
            // saved.
            setModeColorWithColorOnDevice(color, isManualAction = true, persist = true)
        }
    }

    fun removeColor(color: ColorModel, isCurrent: Boolean) {
        val selected = device ?: return
        viewModelScope.launch {
            // The four-argument call resolves to a different removeColor, not to this method; its
            // failures are only logged.
            runCatching { removeColor(color, this@ControlCentreViewModel, selected, isCurrent) }
                .onFailure { Timber.tag(TAG).e(it, "removeColor failed") }
        }
    }

    fun saveDeviceMeta() {
        saveMeta(true)
    }

    // A null permission result counts as no permission.
    private suspend fun canEditColors(): Boolean =
        getUserPermissionUseCase.execute(null)?.contentCreator == true

    fun showPermissionError() {
        // Launched because emitting to the shared flow suspends until collectors receive the
        // dialog.
        viewModelScope.launch {
            _errorPermission.emit(
                ActionDialogData(
                    open = true,
                    message = application.getString(R.string.edit_device_palette_no_permission_message),
                    title = application.getString(R.string.edit_no_permission),
                    buttonPositive = application.getString(R.string.global_ok),
                )
            )
        }
    }

    // The when covers every Led profile; RGBW treats a missing white as 0, AWW ignores white, and
    // RGB and RBW share the RGB factory.
    private fun effectColor(ledProfile: Led.Profile, hue: Float, sv: Float, white: Float?): EffectColorEntity =
        when (ledProfile) {
            Led.Profile.RGBW -> EffectColorFactory.fromRGBWValues(hue, sv, white ?: 0f)
            Led.Profile.AWW -> EffectColorFactory.fromAWWValues(hue, sv)
            Led.Profile.RGB, Led.Profile.RBW -> EffectColorFactory.fromRGBValues(hue, sv)
        }

    // roundToInt rounds half up, so 127.5 becomes 128; a null white stays null in the config.
    private fun ColorModel.toConfig() = DeviceColorConfigEntity(
        white = color.w?.roundToInt(),
        red = color.x.roundToInt(),
        green = color.y.roundToInt(),
        blue = color.z.roundToInt(),
    )

    // === Effects (movies)

    fun setModeMovie(type: MusicSupportedType) {
        val selected = device ?: return
        viewModelScope.launch {
            // A failed mode switch is only logged; the effects list is reloaded either way.
            runCatching { setModeMovieUseCase.execute(SetModeMovieUseCase.Params(selected)) }
                .onFailure { Timber.tag(TAG).e(it, "setModeMovie failed (music type $type)") }
            movies.value = loadMoviesForDevice(
                this@ControlCentreViewModel,
                deviceRepository.getDeviceSummaryCached(selected.macAddress)
            ).first
        }
    }

    // Null when no object is selected or the use case finds no current effect.
    suspend fun getCurrentMovieSuspend(): String? =
        device?.let { getCurrentMovieUseCase.execute(it)?.uniqueId }

    fun setCurrentMovie(uniqueId: String) {
        val selected = device ?: return
        // An empty id is ignored without sending a command.
        if (uniqueId.isEmpty()) return
        viewModelScope.launch {
            val done = setMovieByIdModeUseCase.execute(
                SetMovieByIdUseCase.Params(
                    selected,
                    DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MOVIE),
                    uniqueId
                )
            )
            // Only a confirmed switch updates the preselection; a failure is reported by name.
            if (done) changedSelectedMoviePreselection.postValue(uniqueId)
            else commandError.postValue("setCurrentMovie")
        }
    }

    fun handleMovieLongPress(view: View, item: DeviceMovieEntity) {
        val selected = device ?: return
        viewModelScope.launch {
            // An effect missing from the returned map counts as not deletable.
            val canDelete = canDeleteEffectsUseCase.execute(selected, listOf(item))[item.uniqueId] == true
            // False while movies has not been loaded.
            val showId = movies.value?.isContentCreator == true
            _movieTooltip.emit(TooltipMovieModel(view, item, TooltipConfigModel(item.name, showId, canDelete)))
        }
    }

    fun deleteMovie(movie: DeviceMovieEntity) {
        val selected = device ?: return
        viewModelScope.launch {
            // The list is reloaded whether or not the delete succeeded.
            if (!deleteMovieUseCase.execute(selected, movie)) commandError.postValue("deleteMovie")
            movies.value = loadMoviesForDevice(
                this@ControlCentreViewModel,
                deviceRepository.getDeviceSummaryCached(selected.macAddress)
            ).first
        }
    }

    // === Music

    fun setModeMusicReactive(type: MusicSupportedType) {
        // First switches the device to music-reactive mode, then, depending on type, loads moods,
        // the current mood and its effect.
        val selected = device ?: return
        viewModelScope.launch {
            val (done, error) = setLedModeWithPreviousUseCase.execute(
                selected,
                DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MUSIC_REACTIVE)
            )
            // A failure that comes without an error object ends here silently.
            if (!done) {
                error?.let { musicErrorLiveData.postValue(it) }
                return@launch
            }
            // Types declared before MUSIC_MOODS stop after the mode switch.
            if (type < MusicSupportedType.MUSIC_MOODS) return@launch
            loadMoods(type, this@ControlCentreViewModel)
            runCatching {
                // A null mood ends the whole coroutine through the labelled return, so nothing is
                // posted.
                val mood = getMusicMoodUseCase.execute() ?: return@launch
                musicMoodLiveData.postValue(mood to type)
                // Mood effects are fetched only for MUSIC_MOODS_EFFECTS and later types.
                if (type >= MusicSupportedType.MUSIC_MOODS_EFFECTS) {
                    musicMoodEffectLiveData.postValue(
                        getMusicMoodEffectUseCase.execute(GetMusicMoodEffectUseCase.Params(mood))
                    )
                }
            }.onFailure { musicErrorLiveData.postValue(it) }
        }
    }

    fun setMusicMood(index: Int) {
        viewModelScope.launch {
            // Any exception from the set call goes to musicErrorLiveData instead of ending the
            // coroutine.
            runCatching { setMusicMoodUseCase.execute(SetMusicMoodUseCase.Params(index)) }
                .onSuccess { musicMoodLiveData.postValue(it to musicType) }
                .onFailure { musicErrorLiveData.postValue(it) }
        }
    }

    fun setMusicMoodEffect(effect: MusicMoodEffectEntity) {
        viewModelScope.launch {
            runCatching { setMusicMoodEffectUseCase.execute(SetMusicMoodEffectUseCase.Params(effect)) }
                .onSuccess { musicMoodEffectLiveData.postValue(it) }
                .onFailure { musicErrorLiveData.postValue(it) }
        }
    }

    fun setMusicEnabled(enabled: Boolean) {
        val selected = device ?: return
        viewModelScope.launch {
            val result = deviceRepository.setMusicEnabled(selected, DeviceMusicEnabledEntity(if (enabled) 1 else 0))
            val done = result is com.dorvonix.entities.responses.TResult.Success
            // On success the requested value is posted; on failure the opposite value is posted.
            // For example, a failed enable posts false, so the switch can flip back.
            musicSetCompleted.postValue(if (done) enabled else !enabled)
        }
    }

    fun setCurrentMusicDriver(action: CurrentMusicDriverEntity.Action) {
        val selected = device ?: return
        viewModelScope.launch {
            // Only the action is filled in; a null answer posts nothing.
            deviceRepository.setCurrentMusicDriver(selected, CurrentMusicDriverEntity(null, null, action.value))
                ?.let { currentMusicDriver.postValue(it.uniqueId) }
        }
    }

    fun getCurrentMusicDriverName(driver: String): String = deviceRepository.getMusicDriverName(driver)

    fun startCurrentDriverPolling() {
        // The polling collector calls this on every state, so this guard keeps a single loop
        // alive.
        if (driverPollingJob?.isActive == true) return
        driverPollingJob = viewModelScope.launch {
            while (isActive) {
                // While no object is selected, each round only waits.
                device?.let { selected ->
                    deviceRepository.getCurrentMusicDriver(selected)?.let { currentMusicDriver.postValue(it.uniqueId) }
                }
                // delay is cancellable, so stopCurrentDriverPolling ends the loop at this point.
                delay(DRIVER_POLLING_INTERVAL)
            }
        }
    }

    fun stopCurrentDriverPolling() {
        driverPollingJob?.cancel()
        // Clearing the job lets the next start launch a new loop.
        driverPollingJob = null
    }

    companion object {
        private const val TAG = "ControlsVM"
        private const val DRIVER_POLLING_INTERVAL = 3000L
    }
}
