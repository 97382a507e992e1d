/*
 * Drives device onboarding: it connects to a device over Bluetooth through blufiManager, reacts to
 * that manager's connection status stream, posts Wi-Fi station or soft-AP credentials, and saves
 * the device into the user's selected installation. Results reach the UI through LiveData fields,
 * shared flows, and the navigation and dialog states inherited from BaseNavigationViewModel.
 * Construction disables the pending-record sync trigger and starts collecting connection statuses,
 * so events such as Connected, FwVersionReceived and Disconnected steer most of the Bluetooth
 * flow. The state shared between calls is isMusicDevice, networkScanResult and wifiConnectionData.
 * For a music device with scanned networks that is not connected, postStationParams stores the
 * credentials and reconnects, and checkMusicSetWifi posts them when Connected arrives.
 */
package com.android.app.ui.view.onboarding

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context.WIFI_SERVICE
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import blufi.espressif.response.BlufiStatusResponse
import com.android.app.CantAddDeviceStoredUUid
import com.android.app.CloudDoesNotKnowInstUUIDException
import com.android.app.DeviceStoreDoesNotHaveInstUUID
import com.android.app.DeviceStoreHaveAndInMyInstallation
import com.android.app.DeviceStoredAndCantAddInInstallation
import com.android.app.datasource.ProductDataSource
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.isMappingSupported
import com.android.app.ext.isUpdatePasswordSupported
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.android.app.ui.model.bluetooth.WifiDataConnection
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.android.app.usecase.NetworkScanUseCase
import com.android.app.usecase.SetLedConfigAndRestoreLayoutUseCase
import com.android.app.usecase.SetLedDriverParamsUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.UploadLayoutUseCase
import com.android.app.usecase.devices.SetKeyValueToDeviceStoreUseCase
import com.android.app.usecase.installations.CheckDeviceAlreadyOnboardOrPendingUseCase
import com.android.app.usecase.installations.CheckStoreForInstUuidUseCase
import com.android.app.usecase.installations.devices.GetDeviceUseCase
import com.android.app.usecase.installations.devices.UpdateDeviceAfterChangePasswordUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.android.app.usecase.onboarding.CleanUpNotConfiguredDeviceUseCase
import com.android.app.usecase.onboarding.ShouldConfigureWifiDirectViaBtUseCase
import com.android.app.usecase.sync.HandleRecordPendingTriggerUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.manager.BlufiManager
import com.dorvonix.manager.BlufiStatus
import com.dorvonix.mappers.OnBoardingUIMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.mappers.UIMapper
import com.dorvonix.models.OnboardingMappingData
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.dorvonix.models.navigation.OnboardingWifiNavigationRoute
import com.dorvonix.models.navigation.WifiDirectConfigType
import com.dorvonix.models.onboading.ContinueRetailOnboardingData
import com.dorvonix.models.onboading.OnboardingPlusData
import com.dorvonix.repository.DeviceNetworkConfigRepository
import com.dorvonix.usecase.groups.ResetGroupModeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Hilt supplies every constructor dependency; app is used only to look up the WifiManager.
 */
@HiltViewModel
class OnBoardingViewModel @Inject constructor(
    app: Application,
    internal val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val setLedConfigAndRestoreLayoutUseCase: SetLedConfigAndRestoreLayoutUseCase,
    private val productDataSource: ProductDataSource,
    private val userRepository: UserRepository,
    private val setLedDriverParamsUseCase: SetLedDriverParamsUseCase,
    internal val blufiManager: BlufiManager,
    internal val networkScanUseCase: NetworkScanUseCase,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val setKeyValueToDeviceStoreUseCase: SetKeyValueToDeviceStoreUseCase,
    private val checkStoreForInstUuidUseCase: CheckStoreForInstUuidUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val checkDeviceAlreadyOnboardOrPendingUseCase: CheckDeviceAlreadyOnboardOrPendingUseCase,
    private val getObjectUseCase: GetObjectUseCase,
    internal val updateDeviceAfterChangePasswordUseCase: UpdateDeviceAfterChangePasswordUseCase,
    private val cleanUpNotConfiguredDeviceUseCase: CleanUpNotConfiguredDeviceUseCase,
    private val shouldConfigureWifiDirectViaBtUseCase: ShouldConfigureWifiDirectViaBtUseCase,
    private val installationRepository: InstallationRepository,
    private val preferencesRepository: PreferencesRepository,
    private val autoConfigUseCase: DeviceAutoConfigUseCase,
    private val getDeviceUseCase: GetDeviceUseCase,
    internal val uiMapper: UIMapper,
    private val onBoardingUIMapper: OnBoardingUIMapper,
    internal val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
    internal val deviceNetworkConfigRepository: DeviceNetworkConfigRepository,
    private val resetGroupModeUseCase: ResetGroupModeUseCase,
    private val handleRecordPendingTriggerUseCase: HandleRecordPendingTriggerUseCase,
) : BaseNavigationViewModel() {

    // Posted by resetLayout with the device and the Boolean returned by
    // layoutRepository.restoreLayout.
    val layoutRestoredLiveData = SingleLiveData<Pair<DorvonixDeviceEntity, Boolean>>()
    // Posted by changeNumberOfLeds with the result of the LED config use case.
    val ledsChangedLivedData = SingleLiveData<Boolean>()
    // Posted by saveDeviceAndContinue after saving and auto-config; the second value echoes
    // isFromChangePasswordWarning.
    val continueSetupLiveData = MutableLiveData<Pair<DorvonixDeviceEntity, Boolean>>()
    val finishSetupLiveData = MutableLiveData<DorvonixDeviceEntity>()
    // Posted by saveDeviceAndContinueFinish with the mapping flag worked out there and the device.
    val continueFinishLiveData = MutableLiveData<OnboardingMappingData>()
    // Loader used around saveDevice and checkDeviceStoreForInstUUID, kept apart from
    // progressLiveData, which covers Bluetooth and firmware work.
    val saveDeviceLoader = SingleLiveData<LoaderAction>()
    // Posted by checkMappingSupport; any exception while reading the firmware yields false.
    val mappingSupportLiveData = SingleLiveData<Pair<DorvonixDeviceEntity, Boolean>>()
    // Holds the device, whether its firmware supports a password update, and the isOnboarding
    // value passed to checkUpdatePasswordSupport.
    val updatePasswordSupportLiveData = SingleLiveData<Triple<DorvonixDeviceEntity, Boolean, Boolean>>()
    val firmwareCheckedLiveData = SingleLiveData<Pair<DorvonixDeviceEntity, Boolean>>()
    // Its size is read by isMusicAndHasWifi; a null value counts as zero networks.
    val networkScanResult = MutableLiveData<List<String>>()
    val networkScanResultError = MutableLiveData<Throwable>()
    // ShowLoader is posted when a Bluetooth or firmware step starts; success and failure handlers
    // post HideLoader.
    val progressLiveData = MutableLiveData<LoaderAction>()
    val finishConfigurationLiveData = SingleLiveData<Boolean>()
    val changePasswordStatus =
        SingleLiveData<Triple<Boolean, Boolean, DorvonixDeviceEntity?>>()
    // Set by startBleConnection before connecting, so status handlers that run later see the
    // current device type.
    var isMusicDevice = false
    // Object uuid first, MAC address second; while it is null, cleanUpNotConfiguredDevice does
    // nothing.
    private var notConfiguredDeviceIdentifiers: Pair<String, String>? = null
    // Posted by checkDeviceFound only when the matching known device is not reported ONLINE.
    val deviceFoundCheckedLiveData = SingleLiveData<DeviceFoundModel>()
    val musicDeviceAlreadyExists = SingleLiveData<Boolean>()

    val navigateToSetupLiveData = SingleLiveData<Pair<DorvonixDeviceEntity, Boolean>>()

    // Replaced synchronously on each checkDeviceFounded call.
    private var availableDevicesOnboarding: List<DorvonixDeviceEntity> = ArrayList()

    // Created with no replay and no buffer, so an emission made while nothing collects is dropped,
    // and emit suspends until every current collector has taken the value.
    private val _continueOnBoardingFlow = MutableSharedFlow<Pair<Boolean, Boolean>>()
    // Carries the device and the canOnBoard decision from checkDeviceDiscovered.
    private val _deviceDiscoveredCheckedFlow = MutableSharedFlow<Pair<DorvonixDeviceEntity, Boolean>>()
    // Pairs a label naming the failing step with an error code, for example
    // ("onPostConfigureFailed", 15) after a post timeout or ("getFWVersionFailure", 0).
    private val _bleConnectionError = MutableSharedFlow<Pair<String, Int>>()
    val bleConnectionError = _bleConnectionError.asSharedFlow()
    // Emits the response of a successful station or soft-AP configuration through
    // onPostConfigured.
    private val _deviceResponse = MutableSharedFlow<BlufiStatusResponse>()
    val deviceResponse = _deviceResponse.asSharedFlow()
    internal val _multipleOnboardingCheck = MutableSharedFlow<OnboardingPlusData>()
    internal val multipleOnboardingCheck = _multipleOnboardingCheck.asSharedFlow()
    internal val _continueOnboardingAfterMulti = MutableSharedFlow<ContinueRetailOnboardingData>()
    internal val continueOnboardingAfterMulti = _continueOnboardingAfterMulti.asSharedFlow()
    // Used only to read the SSID of the network the phone is on, in handleWifiConfigSuccess.
    private val wifiManager = app.getSystemService(WIFI_SERVICE) as WifiManager
    // Used as the soft-AP SSID by resultPostSofAp; it starts empty, so it must be set before
    // postSoftAPParams.
    internal var softApSsid = ""
    // Credentials waiting for a Bluetooth reconnect; cleared before they are posted and on a
    // PostConfigured status, so the same credentials are not sent twice.
    private var wifiConnectionData: WifiDataConnection? = null

    val continueOnBoardingFlow: SharedFlow<Pair<Boolean, Boolean>>
        get() = _continueOnBoardingFlow
    val deviceDiscoveredCheckedFlow: SharedFlow<Pair<DorvonixDeviceEntity, Boolean>>
        get() = _deviceDiscoveredCheckedFlow

    // The sync trigger is disabled before status collection starts; collection lasts as long as
    // viewModelScope.
    init {
        stopSyncTrigger()
        handleBluetoothConnectionStatus()
    }

    // Runs on every Connected status, but it posts only when the device is a music device with
    // scanned networks and postStationParams has stored credentials. Example:
    // postStationParams("Home", pw) while disconnected stores the pair and reconnects; the next
    // Connected posts it here, and the stored value becomes null.
    internal fun checkMusicSetWifi() {
        viewModelScope.launch {
            if (!isMusicAndHasWifi()){
                return@launch
            }
            if (wifiConnectionData == null) {
                return@launch
            }
            wifiConnectionData?.let {
                // Cleared before the post, so a second Connected event that arrives while the post
                // is in flight finds nothing to resend.
                wifiConnectionData = null
                // Unlike postStationResult, this post has no 15-second timeout.
                when (val result = blufiManager.postStationParams(it.ssid, it.password)) {
                    is TResult.Success -> onPostConfigured(result.value)
                    is TResult.Failure -> onPostConfigureFailed(result.value)
                }
            }
        }
    }

    // collect processes one status at a time in this coroutine, so a handler that suspends, such
    // as goToWifiDirect or resetSoftApConfig, delays the statuses that follow.
    private fun handleBluetoothConnectionStatus() {
        viewModelScope.launch {
            blufiManager.connectionStatus.collect { status: BlufiStatus ->
                when (status) {
                    is BlufiStatus.Connected -> checkMusicSetWifi()
                    is BlufiStatus.ForgotWifi -> handleResetSoftApSuccess()
                    is BlufiStatus.Disconnected -> handleDisconnected(status.code)
                    is BlufiStatus.FwVersionReceived -> getFwVersion()
                    is BlufiStatus.ConnectionFailed -> onConnectionFailed(status.error)
                    is BlufiStatus.PostConfiguredFailed -> onPostConfigureFailed(status.error)
                    is BlufiStatus.ForgotWifiFailed -> {
                        // This status is only logged; no loader is hidden and no error is emitted.
                        Timber.tag(TAG).d("forgot wifi failed: ${status.errorCode}")
                    }

                    is BlufiStatus.NetworksReceived -> refreshNetworksList()
                    is BlufiStatus.PostConfigured -> {
                        // The configuration reached the device, so any credentials still waiting
                        // for a reconnect are discarded.
                        wifiConnectionData = null
                        onPostConfigured(status.success)
                    }
                }
            }
        }
    }

    // Always hides the loader first. GATT_SUCCESS (0) counts as a normal disconnect and reports
    // nothing. For any device that is not a music device with networks, every other code is
    // emitted as a connection error. For a music device with at least one scanned network, only
    // GATT_CONNECTION_TIMEOUT or 133 is emitted; other codes pass silently.
    internal suspend fun handleDisconnected(code: Int) {
        progressLiveData.postValue(HideLoader)
        Timber.tag(TAG).w("onGattDisconnected code: $code")
        Timber.tag(TAG).w("onGattDisconnected isMusicAndHasWifi: ${isMusicAndHasWifi()}")
        if (code == BluetoothGatt.GATT_SUCCESS) return
        if (!isMusicAndHasWifi()){
            _bleConnectionError.emit("onGattDisconnected" to code)
            return
        }
        // music devices with networks only report a timeout or GATT error 133
        if (code == BluetoothGatt.GATT_CONNECTION_TIMEOUT || code == 133) {
            _bleConnectionError.emit("onGattDisconnected" to code)
            return
        }
    }

    // Reached on a ForgotWifi status and when resetSoftAP succeeds; Bluetooth is dropped before
    // navigating to Wi-Fi direct setup in Wifi mode.
    private suspend fun handleResetSoftApSuccess() {
        blufiManager.disconnect()
        goToWifiDirect(WifiDirectConfigType.Wifi)
    }

    // Records the SSID as discovered, then compares it with the phone's current network, whose
    // SSID WifiManager returns wrapped in quotes, hence the replace. Example: device set to "Home"
    // while the phone reports "\"Office\"" gives "Office" != "Home"; onboarding then navigates to
    // the wrong-network message, and any other flow shows a dialog naming both networks. A match
    // goes to the wait-for-configuration screen.
    private suspend fun handleWifiConfigSuccess(ssid: String, isOnboarding: Boolean) {
        preferencesRepository.setDevicesDiscovered(ssid)
        val currentNetworkSsid =
            wifiManager.connectionInfo.ssid.replace("\"", "")
        if (ssid != currentNetworkSsid) {
            if (isOnboarding) {
                mutableNavigationState.emit(OnboardingWifiNavigationRoute.GoToWrongNetworkMessage(ssid))
            } else {
                mutableDialogState.emit(
                    onBoardingUIMapper.getWrongWifiNetworkDialogData(
                        connectedSsid = currentNetworkSsid,
                        ssid = ssid
                    )
                )
            }
            return
        }
        mutableNavigationState.emit(OnboardingWifiNavigationRoute.GoToWaitWifiConfiguration(ssid))
    }

    // Hides the loader and disconnects straight away; the error is emitted in a new coroutine
    // because this method is not suspending and is also called from startBleConnection.
    internal fun onConnectionFailed(code: Int) {
        progressLiveData.postValue(HideLoader)
        blufiManager.disconnect()
        viewModelScope.launch {
            _bleConnectionError.emit("onConnectionFailed" to code)
        }
    }

    // Same order as onConnectionFailed: hide the loader, disconnect, then emit the labelled code
    // asynchronously.
    private fun onPostConfigureFailed(code: Int) {
        progressLiveData.postValue(HideLoader)
        blufiManager.disconnect()
        viewModelScope.launch {
            _bleConnectionError.emit("onPostConfigureFailed" to code)
        }
    }

    // A firmware or config decision failure has no code of its own, so 0 is reported.
    private suspend fun handleWifiDirectConfigFailure() {
        progressLiveData.postValue(HideLoader)
        blufiManager.disconnect()
        _bleConnectionError.emit("getFWVersionFailure" to 0)
    }

    // Hides the loader and emits the response asynchronously on deviceResponse.
    private fun onPostConfigured(response: BlufiStatusResponse) {
        progressLiveData.postValue(HideLoader)
        viewModelScope.launch {
            _deviceResponse.emit(response)
        }
    }

    // Maps the three-valued result: null reports a failure, true goes to Wi-Fi direct setup over
    // Bluetooth, and false first resets the soft AP, which on success disconnects and goes to
    // Wi-Fi direct setup in Wifi mode.
    internal suspend fun getFwVersion() {
        when (shouldConfigureWifiDirectViaBtUseCase.execute()) {
            null -> handleWifiDirectConfigFailure()
            true -> goToWifiDirect(WifiDirectConfigType.Bluetooth)
            false -> resetSoftApConfig()
        }
    }

    // Hides the loader before emitting navigation, which suspends until collectors take it.
    internal suspend fun goToWifiDirect(configType: WifiDirectConfigType) {
        progressLiveData.postValue(HideLoader)
        mutableNavigationState.emit(OnboardingNavigationRoute.GotoConnectWifiDirect(configType))
    }

    // Returns the data source flag for the product code unchanged; saveDeviceAndContinueFinish
    // uses it as the mapping result for real devices.
    private suspend fun hasMappingOnboarding(deviceCode: String): Boolean =
        productDataSource.getHasOnboardinMappingDisabled(deviceCode)

    // Returns the launched Job; setupAndSaveDevice does not wait for it, so this runs alongside
    // the setup steps. It writes the firmware version onto the passed entity, applies the LED
    // driver params and, for non-music devices, sets an empty EFFECT LED mode. A failure at any
    // step skips the remaining steps and is only logged.
    private fun saveFirmwareVersion(device: DorvonixDeviceEntity) = viewModelScope.launch(Dispatchers.IO) {
            progressLiveData.postValue(ShowLoader())
            runCatching {
                val firmwareVersion = deviceRepository.getFirmwareVersion(device).orEmpty()
                device.firmwareVersion = firmwareVersion
                setLedDriverParamsUseCase.execute(SetLedDriverParamsUseCase.Params(device))
                if (!device.isDorvonixMusic) {
                    setLedModeWithPreviousUseCase.execute(
                        device,
                        DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.EFFECT)
                    )
                }
            }.onFailure {
                Timber.tag(TAG).e(it, "saveFirmwareVersion failed")
            }
            // Posted after runCatching, so the loader is hidden on failure too.
            progressLiveData.postValue(HideLoader)
        }

    // runNetworkScan receives the negation of refreshing, so a refresh passes false.
    fun networkScan(device: DorvonixDeviceEntity?, refreshing: Boolean) {
        viewModelScope.launch {
            runNetworkScan(device, !refreshing)
        }
    }

    // Also called on a NetworksReceived status and after a successful Bluetooth connect, both with
    // the loader shown.
    fun refreshNetworksList(showLoader: Boolean = true) {
        viewModelScope.launch {
            runRefreshNetworksList(showLoader)
        }
    }

    // A failed reset is reported through onPostConfigureFailed with the code from the Failure
    // result.
    private suspend fun resetSoftApConfig() {
        when (val result = blufiManager.resetSoftAP()) {
            is TResult.Success -> handleResetSoftApSuccess()
            is TResult.Failure -> onPostConfigureFailed(result.value)
        }
    }

    // withTimeout cancels the post after CONNECTION_TIMEOUT (15000 ms) and the timeout becomes
    // Failure(TIMEOUT_ERROR_CODE) instead of an exception; cancellation of the scope itself is not
    // a TimeoutCancellationException and still propagates. Example: no reply in 15 s leads to
    // onPostConfigureFailed(15).
    private suspend fun postStationResult(ssid: String, password: String): TResult<BlufiStatusResponse, Int> =
        try {
            withTimeout(CONNECTION_TIMEOUT) {
                blufiManager.postStationParams(ssid, password)
            }
        } catch (e: TimeoutCancellationException) {
            Timber.tag(TAG).d("Timeout while station posting params for bluFi: ${e.message}")
            TResult.Failure(TIMEOUT_ERROR_CODE)
        }

    // Same timeout handling as postStationResult, posting softApSsid with the given password.
    private suspend fun resultPostSofAp(password: String): TResult<BlufiStatusResponse, Int> =
        try {
            withTimeout(CONNECTION_TIMEOUT) {
                blufiManager.postSoftAPParams(softApSsid, password)
            }
        } catch (e: TimeoutCancellationException) {
            Timber.tag(TAG).d("Timeout while sofAP posting params for bluFi: ${e.message}")
            TResult.Failure(TIMEOUT_ERROR_CODE)
        }

    // Saves a copy of the device carrying the selected installation uuid, with its object name
    // defaulting to the device name and a freshly read firmware version, then makes it the
    // selected object unless it is a music device. Every exception is logged and swallowed, so
    // callers carry on to their next step even when nothing was saved; the loader is hidden either
    // way.
    private suspend fun saveDevice(device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("saveDevice: $device")
        saveDeviceLoader.postValue(ShowLoader())
        try {
            // Takes the first value the flow emits; an empty flow or a null uuid throws, which the
            // catch below turns into a log entry with nothing saved.
            val installationUuid =
                userRepository.selectedInstallationUuid.firstOrNull()
                    ?: throw IllegalStateException("installationUuid is null")

            val deviceToSave = device.copy(installationUuid = installationUuid).apply {
                // A blank name, for example "" or "  ", falls back to deviceName.
                if (objectName.isBlank()) {
                    objectName = this.deviceName
                }
                firmwareVersion = deviceRepository.getFirmwareVersion(device).orEmpty()
            }
            installationRepository.addObjectToInstallation(deviceToSave)

            if (!deviceToSave.isDorvonixMusic) {
                userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
                    installationUuid,
                    deviceToSave.uuid
                )
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t)
        }
        saveDeviceLoader.postValue(HideLoader)
    }

    // Runs on IO in a fixed order: save, auto-config, then post. Because saveDevice swallows
    // errors, auto-config and continueSetupLiveData still run after a failed save.
    fun saveDeviceAndContinue(
        device: DorvonixDeviceEntity,
        isFromChangePasswordWarning: Boolean
    ) {
        Timber.tag(TAG).d("saveDeviceAndContinue: $device")
        viewModelScope.launch(Dispatchers.IO) {
            saveDevice(device)
            Timber.tag(TAG).d("savedDevice: $device - isGroup: ${device.isGroup}")
            autoConfigUseCase.execute(device, false)
            continueSetupLiveData.postValue(Pair(device, isFromChangePasswordWarning))
        }
    }

    // After saving, the layout is uploaded only when mapping is not allowed. The posted flag is
    // true when mapping is not allowed, false for an allowed but non-real device, and the
    // product's data source flag for an allowed real device.
    fun saveDeviceAndContinueFinish(device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("saveDeviceAndContinueFinish: $device")
        viewModelScope.launch(Dispatchers.IO) {
            saveDevice(device)
            //Upload Layout
            if (!device.isMappingAllowed) {
                val resultMessage = uploadLayoutUseCase.execute(
                    UploadLayoutUseCase.Params(device)
                )
                Timber.tag(TAG).e("saved saveLayout: $resultMessage")
            }
            val hasOnboardingMapping =
                if (device.isReal) hasMappingOnboarding(device.productCode) else false
            val result = if (device.isMappingAllowed) hasOnboardingMapping else true
            continueFinishLiveData.postValue(OnboardingMappingData(result, device))
        }
    }

    // Posts the device together with the Boolean returned by restoreLayout.
    fun resetLayout(device: DorvonixDeviceEntity) {
        viewModelScope.launch {
            layoutRepository.restoreLayout(device).let {
                layoutRestoredLiveData.postValue(Pair(device, it))
            }
        }
    }

    // Posts the device as passed in, not the saved copy, even when saving failed.
    fun saveDeviceAndFinish(device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("saveDeviceAndFinish: $device")
        viewModelScope.launch(Dispatchers.IO) {
            saveDevice(device)
            finishSetupLiveData.postValue(device)
        }
    }

    // Adds the entity as passed, without saveDevice's installation uuid, name default, firmware
    // read or loader; only squares devices navigate on to adding more panels.
    fun saveDeviceForMandatoryMapping(dorvonixDevice: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            installationRepository.addObjectToInstallation(dorvonixDevice)
            if (dorvonixDevice.isSquares) {
                mutableNavigationState.emit(OnboardingNavigationRoute.GoToAddMorePanels(dorvonixDevice.uuid))
            }
        }
    }

    // Shows the loader, then routes a success, a device failure or the 15-second timeout (code 15)
    // to the shared post handlers.
    fun postSoftAPParams(password: String) {
        viewModelScope.launch {
            progressLiveData.postValue(ShowLoader())
            val result = resultPostSofAp(password)
            when (result) {
                is TResult.Success -> onPostConfigured(result.value)
                is TResult.Failure -> onPostConfigureFailed(result.value)
            }
        }
    }

    // The reason string is handed to the use case together with the disable call.
    private fun stopSyncTrigger() {
        handleRecordPendingTriggerUseCase.disable("Onboarding has started")
    }

    // Counterpart to stopSyncTrigger in init; no method in this class calls it.
    fun restartSyncTrigger() {
        handleRecordPendingTriggerUseCase.enable()
    }

    // Nothing happens when no object matches the id. Otherwise firmware saving is launched without
    // waiting for it, and the setup steps run at the same time.
    fun setupAndSaveDevice(dorvonixDeviceId: String) {
        viewModelScope.launch {

            getObjectUseCase.execute(dorvonixDeviceId)?.let { deviceToSetup ->
                saveFirmwareVersion(deviceToSetup)
                setupAndSaveDevice(deviceToSetup)
            }
        }
    }

    // Music devices and a missing selected installation end the setup early with no change.
    // Otherwise group mode is reset, the installation uuid is written to the device store under
    // "instUUID", the entity takes that uuid, the device is marked pending, and it becomes the
    // selected object.
    private suspend fun setupAndSaveDevice(device: DorvonixDeviceEntity) {
        if (device.isDorvonixMusic) {
            return
        }
        val installationUuid = userRepository.getSelectedInstallationUuidNoFlow()
            ?: return
        Timber.tag(TAG).d("setupAndSaveDevice: device=$device, installationUuid=$installationUuid")

        resetGroupModeUseCase.execute(device)

        setKeyValueToDeviceStoreUseCase.execute(
            dorvonixDeviceEntity = device,
            pair = DeviceStorePairEntity(
                key = "instUUID",
                value = installationUuid
            )
        )
        // Assigned after the device store write, so setDevicePending receives the entity already
        // carrying the installation uuid.
        device.installationUuid = installationUuid
        deviceRepository.setDevicePending(device)

        userRepository.setSelectedObjectUuidBySelectedInstallationUuid(installationUuid, device.uuid)
    }

    // Uses fromOnboarding = true and posts the use case's Boolean result.
    fun changeNumberOfLeds(
        device: DorvonixDeviceEntity,
        numberOfLeds: Int,
    ) {
        viewModelScope.launch {
            val result = setLedConfigAndRestoreLayoutUseCase.execute(
                SetLedConfigAndRestoreLayoutUseCase.Params(
                    device = device,
                    leds = numberOfLeds,
                    fromOnboarding = true
                )
            )
            ledsChangedLivedData.postValue(result)
        }
    }

    // Runs the device check on the IO dispatcher.
    fun checkDevice(
        existingDevice: DorvonixDeviceEntity,
        ignoreConfigurations: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCheckDevice(existingDevice, ignoreConfigurations)
        }
    }

    // Delegates to runGotoAfterMultiOnboarding on the main scope, with typeAfter and the list
    // passed unchanged.
    fun gotoAfterMultiOnboarding(typeAfter: Int, availableDevices: List<DorvonixDeviceEntity>) {
        viewModelScope.launch {
            runGotoAfterMultiOnboarding(typeAfter, availableDevices)
        }
    }

    // Runs the firmware check on the IO dispatcher.
    fun checkFirmwareVersion(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            runCheckFirmwareVersion(device)
        }
    }

    // A null firmware version becomes an empty string before the support check; any exception
    // posts false.
    fun checkMappingSupport(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val firmwareVersion = deviceRepository.getFirmwareVersion(device).orEmpty()

                val mappingIsSupported = firmwareVersion.isMappingSupported()

                mappingSupportLiveData.postValue(Pair(device, mappingIsSupported))
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t, "checkMappingSupport failed")
                mappingSupportLiveData.postValue(Pair(device, false))
            }
        }
    }

    // Same pattern as checkMappingSupport for password updates; on an exception it posts false and
    // keeps the caller's isOnboarding.
    fun checkUpdatePasswordSupport(device: DorvonixDeviceEntity, isOnboarding: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val firmwareVersion = deviceRepository.getFirmwareVersion(device).orEmpty()

                val updatePasswordIsSupported = firmwareVersion.isUpdatePasswordSupported()

                updatePasswordSupportLiveData.postValue(
                    Triple(
                        first = device,
                        second = updatePasswordIsSupported,
                        third = isOnboarding
                    )
                )
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t, "checkMappingSupport failed")
                updatePasswordSupportLiveData.postValue(Triple(device, false, isOnboarding))
            }
        }
    }

    // Delegates to runCheckIsToUpdatePassword on the main scope.
    fun checkIsToUpdatePassword(device: DorvonixDeviceEntity, ignoreConfigurations: Boolean) {
        viewModelScope.launch {
            runCheckIsToUpdatePassword(device, ignoreConfigurations)
        }
    }

    // Delegates to runFinishConfiguration on the main scope.
    fun finishConfiguration(device: DorvonixDeviceEntity) {
        viewModelScope.launch {
            runFinishConfiguration(device)
        }
    }

    // For a music device with scanned networks and no live Bluetooth connection, the credentials
    // are stored and a reconnect is started; the post then happens in checkMusicSetWifi on
    // Connected. In every other case the post goes out now under the 15-second timeout.
    fun postStationParams(ssid: String, password: String) {
        viewModelScope.launch {
            if (isMusicAndHasWifi() && !blufiManager.isConnected()) {
                wifiConnectionData = WifiDataConnection(ssid, password)
                blufiManager.reconnect()
            }else {
                val result = postStationResult(ssid, password)
                when (result) {
                    is TResult.Success -> onPostConfigured(result.value)
                    is TResult.Failure -> onPostConfigureFailed(result.value)
                }
            }
        }
    }

    // Configures the station through the network config repository instead of Bluetooth. If the
    // mapper gives no network device, the call returns silently; a failure shows the
    // device-not-found dialog, and a success goes on to the SSID comparison.
    fun configStation(device: DorvonixDeviceEntity, ssid: String, password: String, isOnboarding: Boolean) {
        viewModelScope.launch {
            val networkDevice = dorvonixNetworkDeviceMapper.toNetworkDevice(device) ?: return@launch
            val result = deviceNetworkConfigRepository.setStationNetwork(
                networkDevice,
                device.firmwareVersion,
                device.isDorvonixMusic,
                ssid,
                password
            )
            when (result) {
                is TResult.Success -> handleWifiConfigSuccess(ssid, isOnboarding)
                is TResult.Failure -> mutableDialogState.emit(onBoardingUIMapper.getDeviceNotFoundDialogData())
            }
        }
    }

    // Example: a music device with a null scan result counts 0 and gives false; with two scanned
    // networks it gives true; a non-music device always gives false.
    fun isMusicAndHasWifi() : Boolean = isMusicDevice && (networkScanResult.value?.size ?: 0) > 0

    // Emits navigation to the Wi-Fi selection screen in a coroutine, because the emit suspends.
    fun handleWifiSelection() {
        viewModelScope.launch {
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoConnectWifi)
        }
    }

    // isMusicDevice is set before launching, so statuses raised during the connect already see it.
    // A successful connect refreshes the network list; a failure disconnects and emits the code.
    fun startBleConnection(device: BluetoothDevice, isMusic: Boolean = false) {
        isMusicDevice = isMusic
        viewModelScope.launch {
            progressLiveData.postValue(ShowLoader())
            when (val result = blufiManager.connect(device, isMusic)) {
                is TResult.Success -> refreshNetworksList()
                is TResult.Failure -> onConnectionFailed(result.value)
            }
        }
    }

    // Disconnects straight away without touching the loader or pending credentials.
    fun stopBleConnection() {
        blufiManager.disconnect()
    }

    // proPass is true when the product or its family is unknown and false only for a pro family.
    // Example: a non-pro device not yet linked emits (device, true); a pro device or an already
    // linked device emits false.
    fun checkDeviceDiscovered(
        device: DorvonixDeviceEntity
    ) {
        viewModelScope.launch {
            val proPass = getDeviceFamilyFromProduct(device)?.let {
                !DeviceFamilyEntity.fromString(it).isPro
            } ?: true
            //Device Already Stored in my Installation
            val notDeviceLinked = !checkDeviceAlreadyOnboardOrPendingUseCase.execute(
                CheckDeviceAlreadyOnboardOrPendingUseCase.Params(device)
            )
            // pro devices and devices already onboarded or pending cannot be onboarded
            val canOnBoard = notDeviceLinked && proPass

            Timber.tag(TAG).d("checkDeviceDiscovered: device=$device, proceed=$canOnBoard")
            _deviceDiscoveredCheckedFlow.emit(device to canOnBoard)
        }
    }

    // Null when the product code is unknown or the product has no family.
    fun getDeviceFamilyFromProduct(device: DorvonixDeviceEntity): String? =
        productDataSource.getProductForDorvonixDevice(device.productCode)?.deviceFamily

    // Onboarding continues when the ignore preference is set, or when the lookup failed with
    // DeviceStoreDoesNotHaveInstUUID or DeviceStoreHaveAndInMyInstallation. Otherwise it navigates
    // to the share-permission screen: a successful lookup passes the installation id, uuid and
    // device MAC, and any other failure passes id -1 plus an exception type. The loader is hidden
    // on both paths.
    fun checkDeviceStoreForInstUUID(device: DorvonixDeviceEntity, isOnboarding: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            saveDeviceLoader.postValue(ShowLoader())
            val ignoreInstallationUuid = preferencesRepository.getIgnoreInstallationUuid()
            val result = checkStoreForInstUuidUseCase.execute(CheckStoreForInstUuidUseCase.Params(device))
            val canContinue = ignoreInstallationUuid || (result.isFailure &&
                (result.exceptionOrNull() is DeviceStoreDoesNotHaveInstUUID ||
                    result.exceptionOrNull() is DeviceStoreHaveAndInMyInstallation))
            if (canContinue) {
                _continueOnBoardingFlow.emit(true to isOnboarding)
            } else {
                val bundle = if (result.isSuccess) {
                    Bundle().apply {
                        result.getOrNull()?.let { installation ->
                            putInt("INSTALLATION_ID", installation.id!!)
                            putString("INSTALLATION_UUID", installation.uuid)
                            putString("DEVICE_MAC", device.macAddress)
                        }
                    }
                } else {
                    // The two typed exceptions contribute their own type; every other failure maps
                    // to Fallback.
                    val exceptionType: CantAddDeviceStoredUUid? = when (result.exceptionOrNull()) {
                        is DeviceStoredAndCantAddInInstallation ->
                            (result.exceptionOrNull() as? DeviceStoredAndCantAddInInstallation)?.type
                        is CloudDoesNotKnowInstUUIDException ->
                            (result.exceptionOrNull() as? CloudDoesNotKnowInstUUIDException)?.type
                        else -> CantAddDeviceStoredUUid.Fallback
                    }
                    Bundle().apply {
                        putInt("INSTALLATION_ID", -1)
                        putSerializable("EXCEPTION_TYPE", exceptionType)
                    }
                }
                mutableNavigationState.emit(
                    OnboardingNavigationRoute.GotoSharePermission(bundle, device, isOnboarding)
                )
            }
            saveDeviceLoader.postValue(HideLoader)
        }
    }

    // Returns at once when no identifiers were set; the identifiers are not cleared, so each call
    // repeats the cleanup.
    fun cleanUpNotConfiguredDevice() {
        val pairIdentifiers = notConfiguredDeviceIdentifiers?.let {
            it.first to it.second
        } ?: return
        viewModelScope.launch(Dispatchers.IO) {
            cleanUpNotConfiguredDeviceUseCase.execute(pairIdentifiers.first, pairIdentifiers.second)
        }
    }

    fun setNotConfiguredDeviceIdentifiers(objUuid: String, mac: String) {
        notConfiguredDeviceIdentifiers = objUuid to mac
    }

    // No navigation happens when no device matches the MAC.
    fun goToChangeWifiDirectPassword(mac: String) {
        viewModelScope.launch{
            val device = getDeviceUseCase.execute(mac) ?: return@launch
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoChangeWifiDirectPassword(device))
        }
    }

    // Delegates on the main scope, passing the possibly null BluFi device unchanged.
    fun handleWifiDirectSelection(bluFiDevice: BluFiDevice?) {
        viewModelScope.launch {
            continueWithDorvonixWifi(bluFiDevice)
        }
    }

    // Looks for the scanned name, ignoring case, among the real devices plus the music device, and
    // forces a summary refresh for the match. The model is posted unless that summary reports
    // ONLINE, so a name with no match gives a null summary and is still posted. Exceptions are
    // only logged.
    fun checkDeviceFound(
        device: BluetoothDevice,
        name: String,
        rssi: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The Dorvonix Music device, when present, is searched along with real devices.
                // Names are matched ignoring case.
                deviceRepository.getRealDevices().let { devices ->
                    devices.orEmpty().toMutableList().apply { deviceRepository.getDorvonixMusic()?.let { add(it) } }
                }.find { it.networkName.equals(name, true) }?.let {
                    // The second value of the returned pair is taken as the summary; a null pair
                    // gives a null summary.
                    deviceRepository.forceUpdateSummaryByDevice(it)?.second
                }
            }.onSuccess { summary ->
                if (summary?.status != DeviceStatus.ONLINE) {
                    deviceFoundCheckedLiveData.postValue(
                        DeviceFoundModel(
                            device = device,
                            name = name,
                            rssi = rssi
                        )
                    )
                }
            }.onFailure {
                Timber.tag(TAG).e(it, "checkDeviceFound failed")
            }
        }
    }

    // The list is stored before launching, so it is in place even before the coroutine runs.
    fun checkDeviceFounded(availableDevices: List<DorvonixDeviceEntity>) {
        availableDevicesOnboarding = availableDevices
        viewModelScope.launch {
            runCheckDeviceFounded(availableDevices)
        }
    }

    // A plain class rather than a data class, so two instances compare by identity.
    class DeviceFoundModel(
        val device: BluetoothDevice,
        val name: String,
        val rssi: Int
    )

    // Starts the sync with a reason string, then navigates to the main activity; the sync trigger
    // disabled in init is not re-enabled here.
    fun triggerSync() {
        viewModelScope.launch (Dispatchers.IO) {
            syncInstallationsRepository.startSync("Device Onboarded")
            mutableNavigationState.emit(NavigationRoute.GotoMainActivity())
        }
    }

    // TIMEOUT_ERROR_CODE is the code reported when either post times out, and CONNECTION_TIMEOUT
    // is that limit in milliseconds (15 s).
    companion object {
        private const val TAG = "OnboardingViewModel"
        private const val TIMEOUT_ERROR_CODE = 15
        private const val CONNECTION_TIMEOUT = 15000L
    }
}
