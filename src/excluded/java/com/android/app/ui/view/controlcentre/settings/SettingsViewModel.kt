/*
 * Backs a settings screen for the selected device: it turns the inherited connection flow into a
 * settings model, and runs user actions such as LED mode changes, movie and effect deletion,
 * account deletion, environment switching and remote control toggling. The field selectedDevice is
 * shared state: the collector started by init and the isDemo mapping write it, and every device
 * action and loadData read it. Device actions therefore need init to have run, or isDemo to be
 * observed, before they can do anything useful. Each action launches on viewModelScope and wraps
 * its work between ShowLoader and HideLoader posts. Results go out through SingleLiveData fields
 * or SharedFlows.
 */
package com.android.app.ui.view.controlcentre.settings

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.Constants
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.PermissionEnum
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.alexa.AlexaLinkingEntity
import com.android.app.ext.isPlaylistSupported
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CloudRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.DeleteAccountUseCase
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.LogoutUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@StabilityInferred(parameters = 0)
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val devicesManager: DeviceLocalDataSource,
    private val deviceRepository: DeviceRepository,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val cloudRepository: CloudRepository,
    private val preferencesRepository: PreferencesRepository,
    private val firebaseManager: FirebaseManager,
    private val getUserPermissionsUseCase: GetUserPermissionUseCase,
    private val logoutUseCase: LogoutUseCase,
    app: Application
) : ToolbarViewModel(app, deviceRepository) {

    /**
     * Stays null until selectedObject first emits, and also when the emitted object is not a
     * DorvonixDeviceEntity; in that case device actions throw inside runCatching and only log, and
     * loadData falls back to its all-false model.
     */
    private var selectedDevice: DorvonixDeviceEntity? = null

    /**
     * For each emission of the inherited isDeviceConnected() flow, this takes the first two
     * destructured values as the device and music summaries and checks the delete-effect
     * permission anew. asLiveData collects the flow only while this LiveData has active observers.
     */
    val dataLoaded: LiveData<Pair<SettingsModel, DeviceSummaryEntity>> =
        isDeviceConnected().map { (deviceSummary, musicSummary, _) ->
            val hasDeleteEffectPermission = getUserPermissionsUseCase.execute(GetUserPermissionUseCase.Params(PermissionEnum.ENABLE_DELETE_EFFECT)).hasPermission
            loadData(deviceSummary, musicSummary, hasDeleteEffectPermission)
        }.asLiveData()

    /**
     * Recomputed on every emission of the selected device, so it reflects the device delivered
     * after init.
     */
    val isDemo: LiveData<Boolean> = deviceRepository.selectedObject.map {
        // Writing the field here as well as in init keeps it current whenever isDemo is observed,
        // even if init was never called.
        selectedDevice = it as? DorvonixDeviceEntity
        isDemo()
    }.asLiveData()

    val genericLoading = SingleLiveData<LoaderAction>()
    val alexaLinkingLiveData = SingleLiveData<AlexaLinkingEntity>()
    val alexaLinkingError = SingleLiveData<Boolean>()
    val environmentInfoLiveData = SingleLiveData<Pair<String, List<String>>>()
    val envSelectionCompletedLiveData = SingleLiveData<Boolean>()
    val deleteMoviesLoader = SingleLiveData<LoaderAction>()
    val moviesDeletedLiveData = SingleLiveData<Boolean>()
    /**
     * With the default MutableSharedFlow settings (no replay, no buffer), a value emitted while
     * nothing collects is dropped, and emit suspends until every current collector has received
     * it.
     */
    private val _accountDeletedLiveData = MutableSharedFlow<Boolean>()
    val accountDeletedLiveData : SharedFlow<Boolean> = _accountDeletedLiveData
    private val _logoutPerformed = MutableSharedFlow<Boolean>()
    val logoutPerformed : SharedFlow<Boolean> = _logoutPerformed

    fun getAlexaLinking() {
        viewModelScope.launch(Dispatchers.IO) {
            genericLoading.postValue(ShowLoader)
            runCatching {
                cloudRepository.getAlexaLinking()
            }.onSuccess {
                alexaLinkingLiveData.postValue(it)
            }.onFailure { throwable ->
                Timber.tag(TAG).e("getAlexaLinking failed with e:$throwable")
                // Failures are reported only as a true flag; the throwable itself is logged, not
                // posted.
                alexaLinkingError.postValue(true)
            }
            // runCatching absorbs the exception, so the loader is hidden on both paths.
            genericLoading.postValue(HideLoader)
        }
    }

    fun init() {
        Timber.tag(TAG).d("settings init")
        viewModelScope.launch(Dispatchers.IO) {
            // This collect does not return on its own; the coroutine lives until viewModelScope is
            // cancelled, and each extra init call adds another collector writing the same field.
            deviceRepository.selectedObject.collect {
                selectedDevice = it as? DorvonixDeviceEntity
            }
        }
    }

    fun openApiLevelDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            val apiLevel = preferencesRepository.getFlavor().let {
                // A blank stored flavor is shown as "production".
                it.ifBlank { "production" }
            }
            // setApiLevel later compares against the first element of this pair, so opening the
            // dialog first supplies the current flavor; if no value is set yet, any selection
            // counts as a change.
            environmentInfoLiveData.postValue(apiLevel to Constants.Environment.listEnv)
        }
    }

    fun setApiLevel(selectedIndex: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            genericLoading.postValue(ShowLoader)
            runCatching {
                // An out-of-range index such as -1 or listEnv.size falls back to "production".
                val selectedFlavor = Constants.Environment.listEnv.getOrNull(selectedIndex)
                    ?: "production"
                // Nothing to do when the chosen environment is already the current one
                if (environmentInfoLiveData.value?.first != selectedFlavor) {
                    // Passing false logs out without emitting logoutPerformed; the new flavor is
                    // stored only after logout returns, and setFlavor's result is posted as the
                    // completion flag.
                    performLogout(false)
                    envSelectionCompletedLiveData.postValue(preferencesRepository.setFlavor(selectedFlavor))
                }
            }.onFailure { throwable ->
                Timber.tag(TAG).e(throwable)
                // A failure in either logout or setFlavor is posted as false; choosing the current
                // flavor posts nothing and only hides the loader.
                envSelectionCompletedLiveData.postValue(false)
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun clearEffectsFromCloud() {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            runCatching {
                // Deletions run one by one, so the first failing delete stops the rest; the
                // failure is only logged and no result is posted.
                cloudRepository.getCustomEffects().forEach {
                    cloudRepository.delete(it.uuid)
                }
            }.onFailure { e: Throwable ->
                Timber.tag(TAG).w("getCloudEffects failed")
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun setDesignatedMode(mode: DeviceLedModeEntity.Mode) {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            runCatching {
                withContext(Dispatchers.IO) {
                    val device = selectedDevice ?: throw IllegalStateException("Device selected not found")
                    // The returned pair is discarded; a missing device throws here and ends up
                    // only in the log.
                    device to setLedModeWithPreviousUseCase.execute(device, DeviceLedModeEntity.getEmptyLedMode(mode))
                }
            }.also {
                it.getOrElse { throwable -> Timber.tag(TAG).w(throwable) }
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun restoreAnimation() {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            runCatching {
                // With no selected device the let block is skipped, so nothing is restored and
                // nothing is logged.
                selectedDevice?.let {
                    restoreAnimationUseCase.execute(it)
                }
            }.also {
                it.getOrElse { throwable -> Timber.tag(TAG).w(throwable) }
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun deleteAllMovies() {
        viewModelScope.launch {
            deleteMoviesLoader.postValue(ShowLoader)
            runCatching {
                val dev = selectedDevice ?: throw IllegalStateException("Device selected not found")
                val ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
                // The device is switched to OFF, and 300 ms pass before the movies are deleted.
                setLedModeWithPreviousUseCase.execute(dev, ledMode)
                delay(300)
                // also keeps the use case result as the block's value, after invalidating the
                // summary cache for each sub-device MAC and refreshing the parent; if that refresh
                // throws, false is posted even though deletion already ran.
                deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(dev)).also {
                    dev.devicesList.forEach {
                        deviceRepository.invalidateSummaryCache(it.macAddress)
                    }
                    deviceRepository.forceUpdateSummaryByDevice(dev)
                }
            }.onSuccess {
                moviesDeletedLiveData.postValue(it)
            }.onFailure {
                Timber.tag(TAG).w(it)
                moviesDeletedLiveData.postValue(false)
            }
            deleteMoviesLoader.postValue(HideLoader)
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            runCatching {
                deleteAccountUseCase.execute(DeleteAccountUseCase.Params()).let {
                    // The use case result is emitted as is, so a false result and a failure look
                    // the same to collectors.
                    _accountDeletedLiveData.emit(it)
                }
            }.onFailure { cause ->
                Timber.tag(TAG).e(cause, "deleteAccount failed")
                // Failures are also sent to FirebaseManager before false is emitted.
                firebaseManager.recordException(cause)
                _accountDeletedLiveData.emit(false)
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun forceMusic() {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            runCatching {
                withContext(Dispatchers.IO) {
                    val device = selectedDevice ?: throw IllegalStateException("Device selected not found")
                    // MUSIC mode is applied to each sub-device in turn; an exception on one
                    // sub-device skips the remaining ones.
                    device.devicesList.map {
                        setLedModeWithPreviousUseCase.execute(it, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MUSIC))
                    }
                }
            }.also {
                it.getOrElse { throwable -> Timber.tag(TAG).w(throwable) }
            }
            genericLoading.postValue(HideLoader)
        }
    }

    fun setRemoteControlEnabled(value: Boolean) {
        viewModelScope.launch {
            genericLoading.postValue(ShowLoader)
            // These steps have no runCatching; an exception leaves the coroutine before HideLoader
            // is posted.
            preferencesRepository.setRuntimeControlEnabled(value)
            // The cache is cleared without a MAC argument first, then every device is refreshed
            // concurrently; awaitAll waits for all of them and rethrows the first failure.
            deviceRepository.invalidateSummaryCache()
            deviceRepository.getAllDevices().map {
                async { deviceRepository.forceUpdateSummaryByDevice(it) }
            }.awaitAll()
            genericLoading.postValue(HideLoader)
        }
    }

    // True only when every sub-device of the selected device is in demo mode
    private suspend fun isDemo() = runCatching {
        withContext(Dispatchers.IO) {
            (selectedDevice ?: throw IllegalStateException("Device selected not found")).devicesList.map {
                async {
                    devicesManager.getLedMode(it)
                }
            }.awaitAll().all {
                // A null LED mode counts as not demo. For example, modes DEMO, DEMO, OFF give
                // false. An empty devicesList gives true because all() holds on an empty list, and
                // a missing selected device gives false through getOrDefault.
                it?.mode == DeviceLedModeEntity.Mode.DEMO
            }
        }
    }.getOrDefault(false)

    /**
     * Without a Dorvonix Music device Force Music is hidden. It is visible only when that device
     * supports moods and the music summary is connected. Any failure yields all flags false with
     * the given deviceSummary.
     */
    suspend fun loadData(
        deviceSummary: DeviceSummaryEntity,
        musicSummary: DeviceSummaryEntity,
        hasDeleteEffectPermission: Boolean
    ): Pair<SettingsModel, DeviceSummaryEntity> = runCatching {
            val dev = (selectedDevice ?: throw IllegalStateException("Device selected not found"))
            val remoteControlRemoteEnabled = preferencesRepository.isRuntimeControlEnabled()
            // Playlist support depends only on the selected device's minFirmwareVersion.
            val isPlaylistSupported = isPlaylistSupported(dev.minFirmwareVersion)
            // The music device is looked up from the repository on its own, not taken from the
            // selected device.
            val dorvonixMusic: DorvonixDeviceEntity? = deviceRepository.getDorvonixMusic()
            if (dorvonixMusic == null) {
                SettingsModel(false, isPlaylistSupported, remoteControlRemoteEnabled, hasDeleteEffectPermission)
            } else {
                val isMusicSupported = devicesManager.isMoodsSupported(dorvonixMusic)
                val isForceVisible = isMusicSupported && musicSummary.status.isConnected
                Timber.tag("SettingsViewModel").d("runCatching")
                SettingsModel(isForceVisible, isPlaylistSupported, remoteControlRemoteEnabled, hasDeleteEffectPermission)
            }.let { model ->
                model to deviceSummary
            }
        }.getOrElse {
            Timber.tag("SettingsViewModel").d("getOrElse")
            SettingsModel(false, isPlaylistSupported = false, isRuntimeControlEnabled = false, hasDeleteEffectPermission = false) to deviceSummary
        }

    /**
     * The fields are filled positionally in loadData, so reordering them would silently swap flag
     * values.
     */
    @StabilityInferred(parameters = 0)
    data class SettingsModel(
        val isForceMusicVisible: Boolean,
        val isPlaylistSupported: Boolean,
        val isRuntimeControlEnabled: Boolean,
        val hasDeleteEffectPermission: Boolean,
    )

    companion object {
        /**
         * Most logs use this tag, while loadData logs under "SettingsViewModel".
         */
        private const val TAG = "SettingsVM"
    }

    /**
     * The logout use case runs on every call, but logoutPerformed is emitted only when exit is
     * true; setApiLevel passes false, so an environment switch never signals this flow.
     */
    suspend fun performLogout(exit : Boolean) {
        logoutUseCase.execute()
        if (!exit) {
            return
        }
        _logoutPerformed.emit(true)
    }
}
