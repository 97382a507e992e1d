/*
 * Backs the main screen by turning repository and use-case results into one-shot events, exposed
 * as SharedFlows and SingleLiveData for the UI to observe. Construction starts device pinging and
 * a sync-status collector. initialize() then starts the per-installation firmware check, the
 * new-feature popup check and the sanity-check service. Firmware offers go from
 * checkDevicesFirmwareUpdate into devicesToUpdateList, which the later update and "already shown"
 * calls read. Shared-installation requests are kept as a flat list walked by an index, one dialog
 * at a time; the accept, refuse, close and error-dismiss handlers each move that index forward.
 */
package com.android.app.ui.view.main

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.versioning.Semver
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.CloudRepository
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.CheckFirmwareUseCase
import com.android.app.usecase.GestaltWithNetworkModeAndRefreshDevicesUseCase
import com.android.app.usecase.LogoutUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.UpdateFirmwareUseCase
import com.android.app.usecase.firebase.DeleteTokenUseCase
import com.android.app.usecase.installations.AcceptOrDenySharedInstallationUseCase
import com.android.app.usecase.installations.CheckSharedInstallationsUseCase
import com.android.app.usecase.installations.GetDevicesWithFirmwarePermissionUseCase
import com.android.app.usecase.newfeaturepopup.HandleNewFeaturePopupUseCase
import com.android.app.usecase.sync.SyncPendingUseCase
import com.android.app.utils.NetworkUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvonix.SilverCloudErrors
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import com.dorvonix.entities.remote.updatefirmware.UpdateMultiple
import com.dorvonix.entities.responses.TResult
import com.dorvonix.ext.LocaleExt
import com.dorvonix.feature.sanitycheck.SanityCheckService
import com.dorvonix.manager.MarketingPushServiceManager
import com.dorvonix.mappers.InstallationUIMapper
import com.dorvonix.mappers.UIMapper
import com.dorvonix.models.ErroActionAfterDismissing
import com.dorvonix.models.ErrorSimpleData
import com.dorvonix.models.ShareInstallationAction
import com.dorvonix.models.ShareInstallationParams
import com.dorvonix.models.ShareType
import com.dorvonix.models.SharedInstallationUiModel
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.MainSharedInstallationsDialogData
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.repository.DeviceNetworkConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Most work runs in viewModelScope, so every coroutine launched here, including the long-running
 * collectors, is cancelled when the view model is cleared. Several fields are written from
 * Dispatchers.IO coroutines and read from handlers called on the main thread.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    internal val deviceRepository: DeviceRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val cloudRepository: CloudRepository,
    private val layoutRepository: LayoutRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val userRepository: UserRepository,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    internal val checkFirmwareUseCase: CheckFirmwareUseCase,
    internal val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deviceClientStore: DeviceClientStore,
    internal val gestaltWithNetworkModeAndRefreshDevicesUseCase: GestaltWithNetworkModeAndRefreshDevicesUseCase,
    val networkClient: NetworkClient,
    internal val deviceMapper: DorvonixDeviceMapper,
    private val syncPendingUseCase: SyncPendingUseCase,
    internal val syncInstallationsRepository: SyncInstallationsRepository,
    private val checkSharedInstallationsUseCase: CheckSharedInstallationsUseCase,
    private val acceptOrDenySharedInstallationUseCase: AcceptOrDenySharedInstallationUseCase,
    private val installationUIMappers: InstallationUIMapper,
    private val uiMapper: UIMapper,
    internal val silverCloudErrors: SilverCloudErrors,
    private val deleteTokenUseCase: DeleteTokenUseCase,
    private val getDevicesWithFirmwarePermissionUseCase: GetDevicesWithFirmwarePermissionUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val handleNewFeaturePopupUseCase: HandleNewFeaturePopupUseCase,
    private val installationRepository: InstallationRepository,
    private val wifiNetworkManager: WifiNetworkManager,
    private val deviceNetworkConfigRepository: DeviceNetworkConfigRepository,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val application: Application,
    private val marketingPushServiceManager: MarketingPushServiceManager,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val sanityCheckService: SanityCheckService,
) : ViewModel() {

    // Filled asynchronously by populateDeviceSelected, so it reads false until that coroutine has
    // finished.
    var deviceSelected: Boolean = false
    private var deviceToUpdate: DorvonixDeviceEntity? = null
    // Result of the most recent firmware check, replaced on each run even when the result is
    // empty, and null until the first check finishes. continueMandatoryUpdateFirmware and
    // setFirmwareUpdateShown act only on its first entry; updateMultiFirmware passes on the whole
    // list.
    private var devicesToUpdateList: List<UpdateDeviceFirmwareEntity>? = null
    // Holds the running check so that the next call to checkDevicesFirmwareUpdate can cancel it
    // before starting a new one.
    private var firmwareCheckJob: Job? = null
    // Created with no replay and no buffer: emit suspends until every active collector has taken
    // the value, and a value emitted while nothing collects is dropped. The same holds for each
    // MutableSharedFlow below.
    private val _navigationState = MutableSharedFlow<NavigationRoute>()
    val navigationState: SharedFlow<NavigationRoute> = _navigationState

    private val syncCompleted = SingleLiveData<List<CloudEffectEntity>>()
    // The Boolean is true only when the selected device's access point still needs its password
    // changed. The device is null when the check failed or stopped before a network status was
    // read.
    val changePasswordStatus = SingleLiveData<Pair<Boolean, DorvonixDeviceEntity?>>()

    internal val _showErrorPermissionMessage = MutableSharedFlow<Boolean>()
    val showErrorPermissionMessage: SharedFlow<Boolean> = _showErrorPermissionMessage
    val showFirmwareMultiUpdateData = SingleLiveData<UpdateMultiple>()
    // Carries true when at least one of the optional updates erases effects.
    val showQuestionFirmwareMultiUpdateData = SingleLiveData<Boolean>()
    val updateFirmwareError = SingleLiveData<Boolean>()
    val updateFirmwareData = SingleLiveData<UpdateDeviceFirmwareEntity>()
    val updateFirmwareCompletedLiveData = SingleLiveData<Boolean>()
    val updateFirmwareLoading = SingleLiveData<LoaderAction>()
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()

    private val _logout = MutableSharedFlow<Boolean>()
    val logout: SharedFlow<Boolean> = _logout

    private val _asklogout = MutableSharedFlow<Boolean>()
    val asklogout: SharedFlow<Boolean> = _asklogout

    val genericLoader = SingleLiveData<LoaderAction>()

    internal val _showErrorSync = MutableSharedFlow<Boolean>()
    val showErrorSync: SharedFlow<Boolean> = _showErrorSync

    internal val _showLoader = MutableSharedFlow<LoaderAction>()
    val showLoader: SharedFlow<LoaderAction> = _showLoader
    private val _forceLogout = MutableSharedFlow<Boolean>()
    val forceLogout: SharedFlow<Boolean> = _forceLogout

    private val _showRequestedInstallation = MutableSharedFlow<MainSharedInstallationsDialogData>()
    val showRequestedInstallation: SharedFlow<MainSharedInstallationsDialogData> = _showRequestedInstallation

    private val _showErrorDialog = MutableSharedFlow<ErrorSimpleData>()
    val showErrorDialog: SharedFlow<ErrorSimpleData> = _showErrorDialog

    private val _navigateToDevices = MutableSharedFlow<Boolean>()
    val navigateToDevices: SharedFlow<Boolean> = _navigateToDevices
    // Selected installation uuid; startFirmwareCheck runs one firmware check per distinct value.
    private val selectedInstallation: Flow<String?> =
        userRepository.selectedInstallationUuid
    // Uuids of installations whose check found at least one update; in this class it is only ever
    // added to, from an IO coroutine.
    internal val shownFwUpdatesByInstUuid: MutableSet<String> = mutableSetOf()


    private val _showNewFeaturePopup = MutableSharedFlow<ActionDialogData>()
    val showNewFeaturePopup: SharedFlow<ActionDialogData> = _showNewFeaturePopup

    private val _navigateToBrowser = MutableSharedFlow<String>()
    val navigateToBrowser: SharedFlow<String> = _navigateToBrowser

    // Pending share requests from the last checkRequestedInstallations call, shown in list order.
    private var allSharedModelFlat: List<SharedInstallationUiModel> = listOf()
    // -1 means no request has been shown yet. showNextDialog increments before reading, so the
    // first dialog uses index 0. With two requests the index goes 0, 1, then 2, which shows
    // nothing.
    private var currentDialogShown: Int = -1
    // first is true only when exactly one request is pending and it is an Invite; second is the
    // uuid of the first request.
    private var navigateToDevicesData: Pair<Boolean, String> = Pair(false, "")


    // Pinging and the sync-status collector start at construction, before the UI calls
    // initialize(), and last for the whole life of the view model.
    init {
        deviceRepository.startPing()
        checkErrorSync()
    }

    // Devices in SOFTAP mode, or with no host address, are dropped before update entities are
    // collected.
    private suspend fun buildUpdateFirmwareEntities(allDevices: List<DorvonixDeviceEntity>): List<UpdateDeviceFirmwareEntity> =
        collectUpdateFirmwareEntities(
            allDevices.filter { it.networkMode != NetworkModeEntity.SOFTAP && it.hostAddress != null }
        )

    // Cancels any earlier check, then on IO loads the devices that have firmware permission in the
    // installation. More than one update leads to either the multi-update path or a question to
    // the user; exactly one update leads to a single offer. Any exception is swallowed by
    // runCatching and nothing is posted.
    internal fun checkDevicesFirmwareUpdate(instUuid: String) {
        firmwareCheckJob?.cancel()
        firmwareCheckJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val checkedList = buildUpdateFirmwareEntities(getDevicesWithFirmwarePermissionUseCase.execute(instUuid))
                // Stored before the empty check, so an empty result clears an earlier offer and
                // the update calls then find no first entry.
                devicesToUpdateList = checkedList
                if (checkedList.isEmpty()) return@runCatching
                // Only installations with at least one update are recorded.
                shownFwUpdatesByInstUuid.add(instUuid)
                // multi devices
                val updateDeviceList: List<UpdateDeviceFirmwareEntity>? = checkedList
                if (updateDeviceList != null) {
                    if (updateDeviceList.size > 1) {
                        // Example: three updates with one mandatory go straight to
                        // updateMultiFirmware with no question. Three optional updates post the
                        // question instead, with true if any of them erases effects.
                        if (updateDeviceList.any { it.mandatory == true }) {
                            updateMultiFirmware()
                        } else {
                            var eraseEffects = false
                            updateDeviceList.forEach {
                                if (it.updateEraseEffects == true) {
                                    eraseEffects = true
                                }
                            }
                            showQuestionFirmwareMultiUpdateData.postValue(eraseEffects)
                        }
                        return@runCatching
                    }

                    // single device
                    if (updateDeviceList[0].mandatory == true) {
                        // Reached with exactly one update; a mandatory one is posted even if it
                        // was offered before.
                        updateFirmwareData.postValue(updateDeviceList[0])
                    } else {
                        // An optional update is offered once per MAC address; a null answer and a
                        // false answer both count as not yet shown.
                        val firmwareUpdateAlreadyShown =
                            deviceRepository.isUpdateFirmwareAlreadyShown(updateDeviceList[0].macAddress)
                        if (firmwareUpdateAlreadyShown != true) {
                            updateFirmwareData.postValue(updateDeviceList[0])
                        }
                    }
                }
            }
        }
    }


    private fun checkErrorSync() {
        viewModelScope.launch {

            // collectLatest abandons a pending emit when a newer status arrives.
            syncInstallationsRepository.getSyncFlowStatus().collectLatest {
                // Each status is handled by handleSyncStatus.
                handleSyncStatus(it)
            }
        }
    }

    // Called after a successful accept. It either selects the installation from the single invite
    // and signals navigation to the devices screen, or shows the next pending request. The
    // navigation branch shows no further dialog.
    private suspend fun checkNavigationAndShowNextDialog(navigateToDevicesData: Pair<Boolean, String>) {

        if (navigateToDevicesData.first) {
            userRepository.setSelectedInstallationUuid(
                navigateToDevicesData.second
            )
            _navigateToDevices.emit(true)
        } else {
            showNextDialog()
        }
    }


    // Runs in its own coroutine, so callers do not wait for it. If the first delete returns false,
    // it fetches the current FCM token, stores it and runs the delete once more, ignoring the
    // second result. A failed fetch leaves the token blank, so there is no retry.
    private fun deleteFirebaseToken() {

        viewModelScope.launch(Dispatchers.IO) {

            val result = deleteTokenUseCase.execute()
            var token = ""
            if (result.not()) {
                runCatching {
                    token = FirebaseMessaging.getInstance().token.await()
                }
            }

            if (token.isNotBlank()) {
                preferencesDataSource.setFirebaseToken(token)
                deleteTokenUseCase.execute()
            }
        }
    }


    // Runs asynchronously, so deviceSelected keeps its old value until the repository answers.
    private fun populateDeviceSelected() {
        viewModelScope.launch {
            deviceSelected = userRepository.isObjectSelectedForSelectedInstallation()
        }
    }


    // Runs only when Wi-Fi is on and a broadcast address exists. The client is stopped before
    // discovery starts. Each host found is handled in a new coroutine, and errors are only logged.
    private fun refreshDeviceList() {
        if (wifiNetworkManager.isWifiEnabled() && NetworkUtils.getBroadcastAddress(application) != null) {
            networkClient.stop()
            networkClient.discoverLogin(
                false,
                object : NetworkClient.DiscoverLoginResponseListener {
                    override fun onSuccess(host: String, networkName: String?) {
                        Timber.tag(TAG).d("found: $host")
                        viewModelScope.launch {
                            refreshDeviceListOnSuccess(host, networkName)
                        }
                    }

                    override fun onError(exception: Exception?) {
                        Timber.tag(TAG).e(exception, "discoverLogin: failed")
                    }
                })
        }
    }

    // Uses the same Wi-Fi and broadcast-address guard as refreshDeviceList. Each host found goes
    // to onMusicHostAddress directly from the listener callback.
    private fun refreshMusicDeviceList() {
        if (wifiNetworkManager.isWifiEnabled() && NetworkUtils.getBroadcastAddress(application) != null) {
            // The client is not stopped before this discovery.
            networkClient.discoverLoginDorvonixMusic(application,
                false,
                object : NetworkClient.MusicDiscoverLoginResponseListener {
                    override fun onSuccess(host: String, networkName: String) {
                        onMusicHostAddress(host, networkName)
                    }

                    override fun onError(exception: Exception?) {
                        Timber.tag(TAG).d("onError: " + exception?.message)
                    }
                })
        }
    }

    // Moves the index forward first, then emits the dialog data for that request if one is left.
    // If the mapper returns null, nothing is emitted, but the index has still moved on. Past the
    // end of the list, the index keeps growing on each call.
    private suspend fun showNextDialog() {

        currentDialogShown += 1
        if (currentDialogShown > -1 && currentDialogShown < allSharedModelFlat.size) {
            val data = installationUIMappers.getShareInstallationDialogData(
                allSharedModelFlat[currentDialogShown]
            )
            data?.run {
                _showRequestedInstallation.emit(this)
            }
        }

    }

    // Runs on IO for the view model's life; each call starts another collector.
    private fun startFirmwareCheck() {
        viewModelScope.launch(Dispatchers.IO) {
            // A repeated uuid is ignored. Switching installation cancels only this block; a check
            // it already launched runs in its own coroutine and is cancelled when the next starts.
            selectedInstallation
                .distinctUntilChanged()
                .collectLatest { instUuid ->
                    checkInstallationFirmware(instUuid)
                }
        }
    }

    // Emits the popup data only when the stored flag says it has not been shown. Within this class
    // only onNewFeaturePositive sets the flag, so closing the popup any other way lets it appear
    // on the next check.
    private fun startNewFeaturePopupCheck() {
        viewModelScope.launch {
            val isPopupAlreadyShown = handleNewFeaturePopupUseCase.executeGet()
            if (isPopupAlreadyShown) return@launch

            val dialogData = uiMapper.getNewFeaturePopupData()
            _showNewFeaturePopup.emit(dialogData)

        }
    }

    // Schedules networkClient.stop() 20 seconds later on the calling thread's looper, which gives
    // the discoveries started by refreshDevices that long to answer. The calling thread must have
    // a looper, or the non-null assertion throws. The posted runnable is not tied to the view
    // model's lifetime.
    private fun stopNetworkClient() {
        Handler(Looper.myLooper()!!).postDelayed(
            {
                networkClient.stop()
            },
            20000
        )
    }

    // Same flow as navigationState, exposed with emit access; launchOnBoardingToUpdatePassword
    // emits through it.
    protected val mutableNavigationState: MutableSharedFlow<NavigationRoute>
        get() = _navigationState


    // Waits one second before reading the flag. It emits and then clears the flag, so each
    // recorded permission error produces the message once.
    fun checkErrorPermissions() {
        viewModelScope.launch {
            delay(1000)
            val hasError = syncInstallationsRepository.hasErrorPermissions()

            if (hasError) {
                _showErrorPermissionMessage.emit(true)
                syncInstallationsRepository.clearErrorsPermissions()
            }

        }
    }

    // Decides whether the selected device's access-point password must be changed and posts the
    // answer to changePasswordStatus. It returns without posting when: there is no selected
    // device, the device is not real, its host is not that fixed address, it is not ONLINE, its
    // password is already changed, or its firmware is below 2.4.25. It posts (false, null) on a
    // failed status read or on any exception.
    fun checkIsToUpdatePassword() {
        viewModelScope.launch {
            runCatching {
                val device = deviceRepository.getSelectedObjectNoFlow() ?: return@launch
                if (device.isReal.not())
                    return@launch

                if (device.hostAddress != "192.168.4.1")
                    return@launch
                val deviceStatus = deviceRepository.getDeviceSummaryCached(device.macAddress).status
                if (deviceStatus != DeviceStatus.ONLINE)
                    return@launch

                val isPasswordChanged = deviceClientStore.isPasswordChanged(device.unicMacAddress)

                if (isPasswordChanged) {
                    return@launch
                }


                val firmwareVersion = deviceRepository.getFirmwareVersion(device)

                // Example: firmware "2.4.24" compares lower and returns with nothing posted;
                // "2.4.25" or later goes on.
                val ver25 = Semver("2.4.25")
                val currentFmVersion = Semver(firmwareVersion.orEmpty())
                if (currentFmVersion < ver25) {
                    return@launch
                }
                // A stored mode that is known and is neither SOFTAP nor MIXED posts false without
                // asking the device; a null mode goes on to the status query.
                if (device.networkMode != null && device.networkMode != NetworkModeEntity.SOFTAP && device.networkMode != NetworkModeEntity.MIXED) {
                    changePasswordStatus.postValue(Pair(false, null))
                    return@launch
                }
                val status = deviceNetworkConfigRepository.networkStatus(device)
                when (status) {
                    is TResult.Failure -> {
                        Timber.tag(TAG).e("checkIsToUpdatePassword failed")
                        changePasswordStatus.postValue(Pair(false, null))
                    }

                    is TResult.Success -> {
                        // A missing access-point section counts as 0, which is treated as the
                        // password not yet changed.
                        val passwordChanged = status.value.ap?.passwordChanged ?: 0
                        val mode = status.value.mode

                        // Only a missing stored mode is filled from the response, but the device
                        // is saved either way.
                        if (device.networkMode == null && status.value.mode != null)
                            device.networkMode = mode
                        deviceRepository.updateDevice(device)

                        // Example: mode MIXED with passwordChanged 0 posts (true, device), asking
                        // for a change. A non-zero value, or any other mode, posts (false,
                        // device).
                        if (mode == NetworkModeEntity.SOFTAP || mode == NetworkModeEntity.MIXED) {
                            if (passwordChanged == 0) {
                                changePasswordStatus.postValue(Pair(true, device))
                            } else {
                                changePasswordStatus.postValue(Pair(false, device))
                            }
                        } else {
                            changePasswordStatus.postValue(Pair(false, device))
                        }
                    }
                }

            }.onFailure { throwable ->
                Timber.tag(TAG).e(throwable, "checkIsToUpdatePassword failed")
                changePasswordStatus.postValue(Pair(false, null))
            }
        }
    }

    fun checkLogoutIntent(logoutIntent: Boolean) {
        if (logoutIntent) {
            forceLogout()
        }
    }

    // Loads and flattens the pending shares, resets the index to -1 and shows the first one. The
    // navigation choice is fixed here from the whole list. Example: a single Invite means
    // accepting it opens that installation, while two requests mean accepting the first moves on
    // to the second dialog.
    fun checkRequestedInstallations() {
        viewModelScope.launch(Dispatchers.IO) {

            val requestedData = checkSharedInstallationsUseCase.execute()
            allSharedModelFlat =
                installationUIMappers.getShareInstallationDataDialogList(requestedData)
            currentDialogShown = -1
            if (allSharedModelFlat.isNotEmpty()) {
                navigateToDevicesData = Pair(
                    allSharedModelFlat.size == 1 && allSharedModelFlat[0].type == ShareType.Invite,
                    allSharedModelFlat[0].installationUuid
                )
                showNextDialog()
            }
        }
    }

    // Updates only the first device of the last check result; with no result, or an empty one,
    // nothing happens. The loader and keep-screen-on are posted before the call. Success posts
    // completion and then hides the loader; failure hides the loader and then posts the error.
    fun continueMandatoryUpdateFirmware() {

        devicesToUpdateList?.firstOrNull()?.let { it ->
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    updateFirmwareLoading.postValue(ShowLoader())
                    keepScreenOnWhileLoading.postValue(true)
                    updateFirmwareUseCase.updateDeviceFirmware(
                        UpdateFirmwareUseCase.UpdateParams(
                            device = null,
                            macAddress = it.macAddress,
                            oldFirmwareVersion = it.oldFirmwareVersion,
                            newFirmwareVersion = it.newFirmwareVersion
                        )
                    )
                }.onSuccess {
                    updateFirmwareCompletedLiveData.postValue(true)
                    updateFirmwareLoading.postValue(HideLoader)
                }.onFailure {
                    updateFirmwareLoading.postValue(HideLoader)
                    updateFirmwareError.postValue(true)
                }
            }
        }
    }

    // Asks syncPendingUseCase whether unsynced changes need an alert, and starts token deletion
    // without waiting for it. With no alert needed it logs out at once; otherwise it emits
    // asklogout so the UI can ask for confirmation.
    fun doLogout() {
        viewModelScope.launch(Dispatchers.IO) {

            val mustShowAlert = syncPendingUseCase.execute()

            deleteFirebaseToken()

            Timber.tag("logut").d("LOGOUT : $mustShowAlert")
            if (mustShowAlert.not()) {
                forceLogout()
            } else {
                _asklogout.emit(true)
            }
        }
    }

    // The UI is signalled only after the logout use case has returned.
    fun forceLogout() {
        viewModelScope.launch {
            logoutUseCase.execute()
            _forceLogout.emit(true)
        }
    }

    // Identifies the device answering at hostAddress by its gestalt MAC and updates the stored
    // record with the new address. It stops silently if the gestalt fails, has no MAC, or matches
    // no stored device. Exceptions are only logged.
    fun gestaltWithNetworkModeScan(
        deviceFamily: DeviceFamilyEntity,
        hostAddress: String,
        networkName: String?
    ) {

        viewModelScope.launch {

            runCatching {
                val gestaltResult = deviceAuthRepository.gestalt(
                    hostAddress,
                    deviceFamily
                )

                val gestalt = when (gestaltResult) {
                    is TResult.Failure -> {
                        null
                    }

                    is TResult.Success -> {
                        gestaltResult.value
                    }

                }

                if (gestalt == null)
                    return@launch

                val macAddress = gestalt.mac ?: return@launch

                val device: DorvonixDeviceEntity =
                    installationRepository.getDeviceByMac(macAddress) ?: return@launch

                // Works on a copy so that the status query goes to the new address; a failed query
                // keeps the mode the copy already had.
                val temp = device.copy(hostAddress = hostAddress)
                when (val status =
                    deviceNetworkConfigRepository.networkStatus(temp)) {
                    is TResult.Success -> {
                        temp.networkMode = status.value.mode
                    }

                    is TResult.Failure -> {

                    }
                }

                temp.gestalt = gestalt
                // A null network name keeps the stored one.
                if (networkName != null) {
                    temp.networkName = networkName
                }

                deviceLocalDataSource.updateIp(temp)

                // The layout check runs only after the new IP has been saved.
                layoutRepository.checkDeviceLayout(temp)

            }
                .onFailure {
                    Timber.tag(TAG).e("gestaltWithNetworkModeScan failed with error $it")
                }
        }
    }

    // Call once the UI is ready; each call starts new firmware and popup checks.
    fun initialize() {
        populateDeviceSelected()
        startFirmwareCheck()
        startNewFeaturePopupCheck()
        sanityCheckService.setup()
    }

    // Nothing is emitted when no device is selected.
    fun launchOnBoardingToUpdatePassword() {
        viewModelScope.launch {
            deviceRepository.getSelectedObjectNoFlow()?.let {
                mutableNavigationState.emit(NavigationRoute.GotoOnboardingActivity(it.unicMacAddress))
            }
        }
    }

    // Only emits the logout event; the actual logout steps are in doLogout and forceLogout.
    fun logout() {
        viewModelScope.launch {
            _logout.emit(true)
        }
    }

    // Acts on the request at the current index and does nothing while the index is still -1. The
    // loader wraps the use-case call. On success, an Invite starts a sync, then either navigation
    // or the next dialog follows. On failure an error dialog is shown; dismissing it through
    // onDismissAfterError moves on to the next request.
    fun onAcceptInstallationRequest() {
        viewModelScope.launch(Dispatchers.IO) {
            if (currentDialogShown > -1) {
                _showLoader.emit(ShowLoader())
                val data = allSharedModelFlat[currentDialogShown]

                val result = acceptOrDenySharedInstallationUseCase.execute(
                    ShareInstallationParams(data, ShareInstallationAction.Accept)
                )
                _showLoader.emit(HideLoader)
                if (result.success) {
                    if (data.type == ShareType.Invite) {
                        syncInstallationsRepository.startSync("Installation shared")
                    }
                    checkNavigationAndShowNextDialog(navigateToDevicesData)
                } else {
                    val param = uiMapper.getErrorData(
                        ErroActionAfterDismissing.SHAREINSTLLATION
                    )
                    _showErrorDialog.emit(param)
                }
            }
        }
    }

    // Skips the current request without answering it, moving on to the next one.
    fun onCloseInstallationRequest() {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.tag(TAG).d("TEST_2723 >> Skipping current request")
            showNextDialog()
        }
    }

    // Only share-installation errors advance to the next request; GENERIC dismissals do nothing.
    fun onDismissAfterError(typeAction: ErroActionAfterDismissing) {
        when (typeAction) {
            ErroActionAfterDismissing.SHAREINSTLLATION -> viewModelScope.launch {
                showNextDialog()
            }

            ErroActionAfterDismissing.GENERIC -> {

            }
        }
    }

    // Marks the popup as shown, then builds the help-page URL by putting the lowercased
    // default-locale tag into its path. The "it-it" tag, in any letter case, gets an empty path
    // segment instead; any other tag is inserted as it is.
    fun onNewFeaturePositive() {
        viewModelScope.launch {
            handleNewFeaturePopupUseCase.executeSet(true)
            val currentLanguage = with(LocaleExt) { Locale.getDefault().toSimpleLanguageTag() }.lowercase()
            val languageTag = if (currentLanguage.equals("it-it", true)) {
                ""
            } else {
                currentLanguage
            }
            val url = "https://lights.example/{lang-here}/pages/installations-user-roles".replace("{lang-here}", languageTag)
            _navigateToBrowser.emit(url)
        }
    }

    // Denies the current request and shows the next one only on success. After a failure no dialog
    // follows and the index stays where it is.
    fun onRefuseInstallationRequest() {
        viewModelScope.launch(Dispatchers.IO) {
            if (currentDialogShown > -1) {
                _showLoader.emit(ShowLoader())
                val data = allSharedModelFlat[currentDialogShown]


                val result = acceptOrDenySharedInstallationUseCase.execute(
                    ShareInstallationParams(data, ShareInstallationAction.Deny)
                )
                _showLoader.emit(HideLoader)

                if (result.success) {
                    showNextDialog()
                }
            }
        }
    }

    // Starts both discoveries and schedules the client stop 20 seconds later; refreshDeviceList
    // also stops the client before its own discovery.
    fun refreshDevices() {
        viewModelScope.launch {
            refreshDeviceList()
            refreshMusicDeviceList()
            stopNetworkClient()
        }
    }

    // Restores the animation of each non-null selected device. collectLatest cancels a restore
    // still running when the selection changes. The collection lasts for the view model's life,
    // and each call adds another collector.
    fun restoreDeviceAnimation() {
        viewModelScope.launch {
            deviceRepository.getSelectedObject().collectLatest { selected ->
                selected?.run {
                    restoreAnimation(this)
                }
            }
        }

    }


    // Records the first device of the last check as shown, so checkDevicesFirmwareUpdate no longer
    // offers its optional single update.
    fun setFirmwareUpdateShown() {
        devicesToUpdateList?.firstOrNull()?.run {
            viewModelScope.launch {
                deviceRepository.setUpdateFirmwareAlreadyShown(macAddress)
            }
        }
    }

    // Opts in only when the user's info has marketing consent set to true; null info or false
    // consent opts out. With no user, nothing is called.
    fun setupExternalPushService() {
        userRepository.getUser()?.run {
            if (info?.mktConsent == true) {
                marketingPushServiceManager.optIn(this)
            } else {
                marketingPushServiceManager.optOut()
            }
        }
    }

    fun startLogoutSync() {
        viewModelScope.launch(Dispatchers.IO) {

            // The status is reset before the sync starts; handleLogoutSyncStatus then decides on
            // each status.
            syncInstallationsRepository.resetStatus()
            syncInstallationsRepository.startSync("Logout")
            _showLoader.emit(ShowLoader())

            syncInstallationsRepository.getSyncFlowStatus().collectLatest {
                // Each status of this sync goes to handleLogoutSyncStatus for as long as the view
                // model lives.
                handleLogoutSyncStatus(it)
            }

        }
    }

    fun updateFirmware() {
        continueMandatoryUpdateFirmware()
    }

    // Posts every entry of the last check result, not just the first; with no result, nothing is
    // posted.
    fun updateMultiFirmware() {
        devicesToUpdateList?.let {
            viewModelScope.launch {
                showFirmwareMultiUpdateData.postValue(
                    UpdateMultiple(
                        true,
                        it
                    )
                )
            }
        }
    }


    companion object {
        private const val TAG = "MainVM"
    }

}
