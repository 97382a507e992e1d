/*
 * Drives the settings screen: it loads device, user and preference values into one observable
 * SettingsState, then applies the user's toggles and actions. The init block runs once on
 * Dispatchers.IO, stores the selected device in selectedDevice and calls each load step; every
 * step merges only its own fields into the shared state. The public setters write a preference or
 * run a device, cloud or account call, mirror the result into the state, and show the loader or
 * dialog inherited from ComposeViewModel around the work. Some actions then emit a
 * SettingsNavigation event for the screen to handle, such as opening a URL or restarting the app.
 * Actions that need the selected device do nothing until init has stored it.
 */
package com.dorvonix.feature.settings.ui

import androidx.lifecycle.viewModelScope
import com.android.app.Constants
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.capitalizeFirst
import com.android.app.ext.isMoodsSupported
import com.android.app.ext.isMusicMoodsSupported
import com.android.app.ext.isPlaylistSupported
import com.android.app.ext.isProUser
import com.android.app.repository.CloudRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.repository.UserRepository
import com.android.app.usecase.DeleteAccountUseCase
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.LogoutUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import com.dorvonix.R
import com.dorvonix.base.ComposeViewModel
import com.dorvonix.common.ResourceProvider
import com.dorvonix.common.utils.SilverConfiguration
import com.dorvonix.entities.responses.TResult
import com.dorvonix.ext.CoroutinesExt.parallelRun
import com.dorvonix.ext.LocaleExt.toSimpleLanguageTag
import com.dorvonix.feature.settings.models.SettingsNavigation
import com.dorvonix.feature.settings.models.SettingsState
import com.dorvonix.feature.settings.usecase.GetDemoModeEnabledUseCase
import com.dorvonix.models.dialogs.MainDialogData
import com.dorvonix.ui.components.dialogs.BaseDialogType
import com.dorvonix.usecase.modes.SupportsDemoModeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val userRepository: UserRepository,
    private val cloudRepository: CloudRepository,
    private val silverConfiguration: SilverConfiguration,
    private val resourceProvider: ResourceProvider,
    private val getUserPermissionsUseCase: GetUserPermissionUseCase,
    private val supportsDemoModeUseCase: SupportsDemoModeUseCase,
    private val getDemoModeEnabledUseCase: GetDemoModeEnabledUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val logRepository: LogRepository,
) : ComposeViewModel() {

    companion object {
        /**
         * Log tag used when fetching cloud effects fails in clearEffectsFromCloud.
         */
        const val TAG = "SettingsViewModel"
    }

    /**
     * Every writer goes through update with copy, so each one changes only its own fields and
     * keeps the values set by the others.
     */
    private val _state = MutableStateFlow(SettingsState())
    val state = _state.asStateFlow()

    /**
     * Set once by init; deleteAllMovies and setDemoMode return early while it is still null.
     */
    private var selectedDevice: DorvonixDeviceEntity? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val device = deviceRepository.getSelectedObjectNoFlow()
            // Must be stored before the load calls below, because loadForceOpenLoopMapping reads
            // this field rather than taking the device as a parameter.
            selectedDevice = device

            val musicDevices = deviceRepository.getDorvonixMusic()
            val summary = deviceRepository.getDeviceSummaryCached(device.macAddress)
            // With no music device, the cache lookup falls back to a default key, and
            // loadForceMusic still reports the feature as unavailable because the device is null.
            val musicSummary = deviceRepository.getDeviceSummaryCached(musicDevices?.macAddress ?: "")
            loadRuntimeControl()
            loadDemoMode(device)
            loadForceOpenLoopMapping()
            loadAdvancedMappingOptions()
            loadEraseMovies(device, summary.status)
            loadForceMusic(musicDevices, musicSummary.status)
            loadDebugSection()
            loadEnvironments()
            loadIgnoreInstId()
            loadMappingOptions()
        }
    }

    /**
     * Copies the runtime control preference into the remoteControl flag.
     */
    private suspend fun loadRuntimeControl() {
        val showRemoteControl = preferencesRepository.isRuntimeControlEnabled()
        _state.update { it.copy(
            remoteControl = showRemoteControl,
        ) }
    }

    /**
     * Writes demoModeSupported first, then reads the current demo state only for devices that
     * support it.
     */
    private suspend fun loadDemoMode(selectedDevice: DorvonixDeviceEntity) {
        val showDemoMode = supportsDemoModeUseCase.execute(selectedDevice)
        _state.update { it.copy(demoModeSupported = showDemoMode) }
        // For unsupported devices demoMode keeps whatever value SettingsState starts with.
        if (!showDemoMode) return

        val demoMode = getDemoModeEnabledUseCase.execute(selectedDevice)
        _state.update { it.copy(demoMode = demoMode) }
    }

    private fun loadForceOpenLoopMapping() {
        val forceOpenLoop = preferencesRepository.getForce4gMapping()
        // The Elvis operators bind tighter than ||, so a null device gives false || false, which
        // is false. A device with isPlus or isPro set makes the option available.
        val isOpenLoopDevice: Boolean = selectedDevice?.isPlus ?: false || selectedDevice?.isPro ?: false
        _state.update { it.copy(
            forceOpenLoopMapping = forceOpenLoop,
            forceOpenLoopMappingAvailable = isOpenLoopDevice,
        ) }
    }

    private fun loadAdvancedMappingOptions() {
        val enabledAdvancedMapping = preferencesRepository.getAdvancedMappingEnabled()
        // With no stored user the result falls back to false, which hides advanced mapping.
        val isProUser = userRepository.getUser()?.isProUser() ?: false
        _state.update { it.copy(
            advancedMapping = enabledAdvancedMapping,
            advancedMappingAvailable = isProUser,
        ) }
    }

    /**
     * Availability depends only on firmware. Enabling needs the status to be exactly ONLINE and
     * the user to have contentCreator set; a null permission result counts as not allowed.
     */
    private suspend fun loadEraseMovies(selectedDevice: DorvonixDeviceEntity, status: DeviceStatus) {
        val showEraseMovies = selectedDevice.minFirmwareVersion.isPlaylistSupported()
        val userPermission = getUserPermissionsUseCase.execute()
        _state.update { it.copy(
            eraseMoviesAvailable = showEraseMovies,
            eraseMoviesEnabled = status == DeviceStatus.ONLINE && userPermission?.contentCreator == true,
        ) }
    }

    /**
     * Mirrors the stored mapping diagnostics preference into the state.
     */
    private fun loadMappingOptions() {
        val enabledMappingOptions = preferencesRepository.getMappingDiagnosticsEnabled()
        _state.update { it.copy(
            mappingDiagnostics = enabledMappingOptions,
        ) }
    }

    /**
     * Sets the debug section flag to false.
     */
    private fun loadDebugSection() {
        _state.update { it.copy(
            debugSectionAvailable = false,
        ) }
    }

    private fun loadForceMusic(dorvonixMusic: DorvonixDeviceEntity?, status: DeviceStatus) {
        // Gives false when the music device or its firmware is null. Otherwise the firmware must
        // support moods and the cached status must report connected.
        val forceMusic = dorvonixMusic?.minFirmwareVersion?.let {
            it.isMoodsSupported() && status.isConnected()
        } ?: false
        _state.update { it.copy(forceMusicAvailable = forceMusic) }
    }

    /**
     * Mirrors the ignore installation UUID preference into the state.
     */
    private fun loadIgnoreInstId() {
        val ignoreInstallation = preferencesRepository.getIgnoreInstallationUuid()
        _state.update { it.copy(
            ignoreInstallationId = ignoreInstallation,
        ) }
    }

    private fun loadEnvironments() {
        val currentCloudEnv = silverConfiguration.getCurrentCloudEnv()
        // Builds pairs of a display label from capitalizeFirst and a flag marking the list entry
        // equal to the current cloud environment. If the current environment is missing from the
        // list, no entry is flagged.
        val envList = Constants.Environment.listEnv.map {
            it.capitalizeFirst() to (it == currentCloudEnv)
        }
        _state.update { it.copy(environments = envList) }
    }

    fun openCybersecurity() {
        val baseUrl = "https://help.vendor.example/hc/{lang-here}/sections/18277743626525-Cybersecurity"
        // Fills the placeholder with the default locale's simple language tag, lowercased, so the
        // help page opens in the user's language section.
        val webPageUrl = baseUrl.replace("{lang-here}", Locale.getDefault().toSimpleLanguageTag().lowercase())
        navigateTo(SettingsNavigation.GoToUrl(webPageUrl))
    }

    fun linkAlexa() {
        viewModelScope.launch {
            showLoader()

            // runCatching turns any exception from the linking call into a failure result instead
            // of ending the coroutine.
            val response = runCatching {
                cloudRepository.getAlexaLinking()
            }

            if (response.isSuccess) {
                navigateTo(SettingsNavigation.GoToAccessories)
            }

            // Success navigates to accessories, and failure shows a one-button error dialog; the
            // two branches are exclusive.
            if (response.isFailure) {
                showDialog(
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogTitle = resourceProvider.getString(R.string.error),
                        dialogMessage = resourceProvider.getString(R.string.alexa_generic_error),
                        firstButtonText = resourceProvider.getString(android.R.string.ok),
                        onClickFirstButton = {
                            hideDialog()
                        },
                    ),
                )
            }

            // Reached after either branch, so the loader is hidden whether linking worked or not.
            hideLoader()
        }
    }

    fun openPrivacyPolicyUrl() {
        navigateTo(SettingsNavigation.GoToUrl("https://links.vendor.example/app-privacy"))
    }

    /**
     * Sequence: progress dialog, LED mode off, a short pause, the delete request, a summary
     * refresh, then an error dialog only if the delete reported failure.
     */
    fun deleteAllMovies() {
        viewModelScope.launch {
            val device = selectedDevice ?: return@launch

            showDialog(
                MainDialogData(
                    type = BaseDialogType.PROGRESS_TEXT,
                    dialogTextProgress = resourceProvider.getString(R.string.settings_erase_effects_in_progress),
                ),
            )

            // Set device LED Mode to Off
            setLedModeWithPreviousUseCase.execute(device, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))
            // The delete starts 300 ms after the LED mode change.
            delay(300)

            val success = deleteMoviesUseCase.execute(
                DeleteMoviesUseCase.Params(device = device),
            )

            // Clears the cached summary of each device in devicesList, so the refresh below reads
            // fresh data instead of cached data.
            device.devicesList.forEach {
                deviceRepository.invalidateSummaryCache(it.macAddress)
            }
            deviceRepository.forceUpdateSummaryByDevice(device)

            hideDialog()
            // The progress dialog is hidden first, so the error dialog replaces it instead of
            // stacking on top of it.
            if (!success) {
                showDialog(
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogTitle = resourceProvider.getString(R.string.error),
                        dialogMessage = resourceProvider.getString(R.string.global_error),
                        firstButtonText = resourceProvider.getString(android.R.string.ok),
                        onClickFirstButton = {
                            hideDialog()
                        },
                    ),
                )
            }
        }
    }

    /**
     * Fetches the user's custom effects and deletes each one from the cloud, one at a time.
     */
    fun clearEffectsFromCloud() {
        viewModelScope.launch {
            showLoader()

            val effects = cloudRepository.getCustomEffects()
            // When the fetch fails, nothing is deleted and only a warning is logged.
            when (effects) {
                is TResult.Failure -> {
                    logRepository.tag(TAG).w("getCloudEffects failed")
                }
                is TResult.Success -> {
                    effects.value.forEach { effectEntity ->
                        cloudRepository.deleteSourceEffect(effectEntity.uuid)
                    }
                }
            }
            // Hidden after both branches.
            hideLoader()
        }
    }

    /**
     * Stores the preference first, then mirrors it into the state so the switch reflects the new
     * value.
     */
    fun setForceOpenLoopMapping(isChecked: Boolean) {
        preferencesRepository.setForce4gMapping(isChecked)
        _state.update { it.copy(forceOpenLoopMapping = isChecked) }
    }

    /**
     * Turning demo mode off restores the previous animation. Turning it on sets an empty DEMO LED
     * mode through the use case that keeps the previous mode.
     */
    fun setDemoMode(enabled: Boolean) {
        viewModelScope.launch {
            val device = selectedDevice ?: return@launch
            showLoader()
            if (!enabled) {
                restoreAnimationUseCase.execute(device)
            } else {
                val demoModeEmpty = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.DEMO)
                setLedModeWithPreviousUseCase.execute(device, demoModeEmpty)
            }
            // Updated after the device call returns, with the requested value and not a value read
            // back from the device.
            _state.update { it.copy(demoMode = enabled) }
            hideLoader()
        }
    }

    /**
     * Stores the preference, then mirrors it into the state.
     */
    fun setAdvancedMappingEnabled(enabled: Boolean) {
        preferencesRepository.setAdvancedMappingEnabled(enabled)
        _state.update { it.copy(
            advancedMapping = enabled,
        ) }
    }

    /**
     * Stores the preference, then mirrors it into the state.
     */
    fun setMappingDiagnosticsEnabled(enabled: Boolean) {
        preferencesRepository.setMappingDiagnosticsEnabled(enabled)
        _state.update { it.copy(
            mappingDiagnostics = enabled,
        ) }
    }

    /**
     * Only toggles the selection sheet's visibility; the choice itself is applied by
     * setEnvironment.
     */
    fun showEnvSelection() {
        _state.update { it.copy(showEnvSelection = true) }
    }

    fun hideEnvSelection() {
        _state.update { it.copy(showEnvSelection = false) }
    }

    /**
     * Switches the cloud environment by logging out, saving the new environment and asking the app
     * to restart.
     */
    fun setEnvironment(index: Int) {
        viewModelScope.launch {
            showLoader()

            val currentEnv = silverConfiguration.getCurrentCloudEnv()
            // An out-of-range index falls back to "production"; for example, index 99 on a
            // three-entry list selects production.
            val targetEnv = Constants.Environment.listEnv.getOrNull(index) ?: "production"

            // Choosing the current environment only hides the loader, with no logout or restart.
            if (currentEnv == targetEnv) {
                hideLoader()
                return@launch
            }

            // The logout runs before the environment is switched.
            logoutUseCase.execute()

            silverConfiguration.setCurrentCloudEnv(targetEnv)

            navigateTo(SettingsNavigation.RestartApp)

            hideLoader()
        }
    }

    /**
     * Saves the preference, then refreshes every device summary so the new setting shows in device
     * data before the state changes.
     */
    fun setRemoteControlEnabled(remoteControlEnabled: Boolean) {
        viewModelScope.launch {
            showLoader()
            preferencesRepository.setRuntimeControlEnabled(remoteControlEnabled)
            // This call takes no MAC address, unlike the per-device calls elsewhere; the cache is
            // cleared before the forced summary updates.
            deviceRepository.invalidateSummaryCache() // Clear the cache before forcing the summary updates
            // Each refresh is wrapped in runCatching, so an exception for one device is not thrown
            // out of its lambda.
            deviceRepository.getAllDevices().parallelRun {
                runCatching { deviceRepository.forceUpdateSummaryByDevice(it) }
            }
            _state.update { it.copy(remoteControl = remoteControlEnabled) }
            hideLoader()
        }
    }

    /**
     * Sets MUSIC_REACTIVE mode on each real device that both supports music moods and reads as
     * connected.
     */
    fun forceMusicMode() {
        viewModelScope.launch {
            showLoader()
            // Runs one lambda per device through parallelRun.
            deviceRepository.getRealDevices().parallelRun { device ->
                val supportsMusicMode = device.minFirmwareVersion.isMusicMoodsSupported()
                val summary = deviceRepository.getDeviceSummaryCached(device.macAddress)
                // The status comes from the cached summary. Devices that are disconnected or lack
                // support yield null and are left unchanged.
                if (summary.status.isConnected() && supportsMusicMode) {
                    setLedModeWithPreviousUseCase.execute(
                        device,
                        DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MUSIC_REACTIVE),
                    )
                } else {
                    null
                }
            }
            hideLoader()
        }
    }

    /**
     * OK closes the dialog and starts the deletion; Cancel only closes it.
     */
    fun openDeleteAccountDialog() {
        showDialog(
            MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                dialogTitle = resourceProvider.getString(R.string.settings_delete_account),
                dialogMessage = resourceProvider.getString(R.string.settings_delete_account_description),
                firstButtonText = resourceProvider.getString(R.string.global_ok),
                secondButtonText = resourceProvider.getString(R.string.global_cancel),
                onClickFirstButton = {
                    hideDialog()
                    deleteAccount()
                },
                onClickSecondButton = {
                    hideDialog()
                },
            ),
        )
    }

    /**
     * On success it logs out and requests an app restart. On failure it shows a generic error and
     * leaves the session in place.
     */
    private fun deleteAccount() {
        viewModelScope.launch {
            showLoader()

            // An exception from the use case is treated the same as a false result.
            val accountDeleted = runCatching { deleteAccountUseCase.execute() }.getOrDefault(false)
            if (!accountDeleted) {
                showDialog(
                    MainDialogData(
                        type = BaseDialogType.SINGLE_BUTTON,
                        dialogMessage = resourceProvider.getString(R.string.global_error),
                        firstButtonText = resourceProvider.getString(android.R.string.ok),
                        onClickFirstButton = {
                            hideDialog()
                        },
                    ),
                )
            } else {
                // Logout runs before the restart is requested.
                logoutUseCase.execute()
                navigateTo(SettingsNavigation.RestartApp)
            }

            hideLoader()
        }
    }

    /**
     * Stores the preference, then mirrors it into the state.
     */
    fun onChangeIgnoreInstId(isChecked: Boolean) {
        preferencesRepository.setIgnoreInstallationUuid(isChecked)
        _state.update { it.copy(ignoreInstallationId = isChecked) }
    }
}
