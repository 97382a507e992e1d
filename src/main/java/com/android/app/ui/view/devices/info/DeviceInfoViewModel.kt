/*
 * Backs a device info screen. It reads an installation UUID, an object UUID and a device MAC from
 * saved state, then loads the device on the IO dispatcher as soon as it is constructed. From the
 * device it builds a UI model of permission and availability flags, then queries network status to
 * post the SSID and RSSI. User actions such as firmware check and update, LED mode, rename and
 * navigation each launch a coroutine that posts its outcome to the LiveData fields, with loader
 * show and hide posts around the longer work. updateFirmware needs deviceInfo to be loaded first,
 * and takes its version numbers from the result of an earlier checkFirmware.
 */
package com.android.app.ui.view.devices.info

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.DeviceRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.ext.orFalse
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.CheckFirmwareUseCase
import com.android.app.usecase.SetDeviceNameUseCase
import com.android.app.usecase.SetLedConfigAndRestoreLayoutUseCase
import com.android.app.usecase.UpdateFirmwareUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import com.android.app.usecase.installations.RenameDeviceUseCase
import com.android.app.usecase.installations.devices.GetDeviceUseCase
import com.android.app.usecase.installations.devices.RenameCloudDeviceUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.android.app.usecase.installations.objects.SetNameToObjectsUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DevicesMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.models.navigation.DeviceInfoNavigationRoute
import com.dorvonix.repository.DeviceNetworkConfigRepository
import com.dorvonix.usecase.plus.AdvancedNetworkConfigurationAvailableUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Uses Hilt injection, and its navigation events go through the inherited mutableNavigationState
 * flow.
 */
@HiltViewModel
class DeviceInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val checkFirmwareUseCase: CheckFirmwareUseCase,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    private val setLedConfigAndRestoreLayoutUseCase: SetLedConfigAndRestoreLayoutUseCase,
    private val deviceRepository: DeviceRepository,
    private val deviceNetworkConfigRepository: DeviceNetworkConfigRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val renameDeviceUseCase: RenameDeviceUseCase,
    private val renameCloudDeviceUseCase: RenameCloudDeviceUseCase,
    private val setDeviceNameUseCase: SetDeviceNameUseCase,
    private val getDeviceUseCase: GetDeviceUseCase,
    private val getUserPermissionUseCase: GetUserPermissionUseCase,
    private val setNameToObjectsUseCase: SetNameToObjectsUseCase,
    private val devicesMapper: DevicesMapper,
    private val wifiNetworkManager: WifiNetworkManager,
    private val getObjectUseCase: GetObjectUseCase,
    private val advancedNetworkConfigurationAvailableUseCase: AdvancedNetworkConfigurationAvailableUseCase,
) : BaseNavigationViewModel() {

    /**
     * Posted only from the catch block in loadData, so errors from the other actions never reach
     * it.
     */
    val deviceInfoError = SingleLiveData<Throwable>()
    val deviceInfo = MutableLiveData<DeviceInfoUiModel>()
    /**
     * setLedConfig and updateDeviceName post ShowLoader before their work and HideLoader after it,
     * whatever the outcome.
     */
    val progress = SingleLiveData<LoaderAction>()
    /**
     * Holds the last checkFirmware result, and updateFirmware() reads the old and new versions
     * from it.
     */
    val updateFirmware = MutableLiveData<UpdateFirmwareEntity>()
    val updateFirmwareSuccess = SingleLiveData<Boolean>()
    val updateFirmwareLoader = SingleLiveData<LoaderAction>()
    val ledModeChange = SingleLiveData<Int>()
    val ledModeChangeError = SingleLiveData<Unit>()
    /**
     * Holds an empty string when the RSSI is missing or the status request fails.
     */
    val fetchRssiInfo = SingleLiveData<String>()
    /**
     * Pairs the station SSID, empty when unknown, with the device's isWifiDirect flag.
     */
    val networkName = SingleLiveData<Pair<String, Boolean>>()

    // We keep screen on while progress of firmware update is shown so that screen doesn't go
    // off during this process.
    val keepScreenOnWhileLoading = SingleLiveData<Boolean>()

    /**
     * The saved-state values are null when their keys are absent, so each user below checks for
     * null before using them.
     */
    private val installationUuid = savedStateHandle.get<String>("INSTALLATION_UUID")
    private val objectUuid = savedStateHandle.get<String>("OBJECT_UUID")
    /**
     * With no MAC, loadData ends silently, and the advanced settings and replace navigations emit
     * nothing.
     */
    private val deviceMac = savedStateHandle.get<String>("DEVICE_MAC")
    val nameUpdated = SingleLiveData<DeviceNameUiModel>()

    /**
     * Runs once per ViewModel instance, so a screen that keeps the same ViewModel does not reload
     * the device.
     */
    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing MAC or an unknown device ends the coroutine with deviceInfo left
                // unset, which then also makes updateFirmware() a no-op.
                val device = getDeviceUseCase.execute(mac = deviceMac ?: return@launch) ?: return@launch
                // Uses postValue because this runs on an IO thread rather than the main thread.
                deviceInfo.postValue(device.getDeviceInfo())

                // SSID and RSSI are posted only when the mapper produces a network device;
                // otherwise neither field receives a value.
                networkDeviceMapper.toNetworkDevice(device)?.let {
                    when (val result = deviceNetworkConfigRepository.getNetworkStatus(it)) {
                        is TResult.Success -> {
                            val networkStatusEntity = result.value
                            networkName.postValue(Pair(networkStatusEntity.station?.ssid ?: "", device.isWifiDirect))
                            fetchRssiInfo.postValue(networkStatusEntity.station?.rssi?.toString() ?: "")
                        }

                        is TResult.Failure -> {
                            Timber.tag(TAG).e("Error while loading RSSI")
                            // On failure only the RSSI is cleared, and networkName is left without
                            // a post.
                            fetchRssiInfo.postValue("")
                        }
                    }
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "Error while loading device info")
                deviceInfoError.postValue(e)
            }
        }
    }

    /**
     * Reads LED values from the extensions list first and falls back to the configurations list
     * only when there are no extensions. With no data in either, it returns an empty list.
     */
    private fun populateLedList(device: DorvonixDeviceEntity): ArrayList<String> {
        val configurationsList: MutableList<String> = ArrayList()
        val ledExtensionsList = device.ledExtensionsList
        val ledConfigurationsList = device.ledConfigurationsList
        if (!ledExtensionsList.isNullOrEmpty()) {
            for (o in ledExtensionsList) {
                // Each list-typed extension contributes its element at index 1: a Double is
                // truncated to Int (2.0 gives "2"), an Int is used as is, and any other type is
                // skipped.
                if (o is List<*>) {
                    val protocol = o[1]
                    (protocol as? Double)?.toInt()?.let { protocolInt ->
                        configurationsList.add(protocolInt.toString())
                    } ?: (protocol as? Int)?.let {
                        configurationsList.add(it.toString())
                    }
                }
            }
        } else if (ledConfigurationsList != null && ledConfigurationsList.size > 1) {
            // Index 1 of the configurations holds a collection, and each of its values is
            // stringified; a null entry there gives an empty list.
            val pixelPerDistRatios = ledConfigurationsList[1] ?: return arrayListOf()
            for (pixelPerDistRatio in pixelPerDistRatios) {
                configurationsList.add(pixelPerDistRatio.toString())
            }
        }
        // Copies the result into an ArrayList, the type the UI model requires.
        return arrayListOf(*configurationsList.toTypedArray())
    }

    @OptIn(ExperimentalContracts::class)
    fun checkFirmware(device: DorvonixDeviceEntity) {
        // Runs on viewModelScope's default main dispatcher, and the result replaces any earlier
        // check that updateFirmware() would read.
        viewModelScope.launch {
            val updateFirmware = checkFirmwareUseCase.execute(device)
            this@DeviceInfoViewModel.updateFirmware.postValue(updateFirmware)
        }
    }

    /**
     * Reads the phone's current SSID on IO and bundles it with the serialized device before
     * emitting the network change route.
     */
    fun checkSSIDForNetworkChange(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val ssid = wifiNetworkManager.getCurrentSSID()
            Bundle().apply {
                putSerializable(
                    "CURRENT_DEVICE",
                    device,
                )
                putString("DEVICE_SSID", ssid)
            }.let {
                mutableNavigationState.emit(DeviceInfoNavigationRoute.GoToNetworkChange(it))
            }
        }
    }

    fun navigateToAdvancedSettings() {
        viewModelScope.launch {
            // Emits nothing when the MAC is missing.
            mutableNavigationState.emit(DeviceInfoNavigationRoute.GoToAdvancedSettings(deviceMac ?: return@launch))
        }
    }

    fun navigateToReplaceDevice() {
        viewModelScope.launch {
            // Both the object UUID and the MAC must be present, or nothing is emitted.
            mutableNavigationState.emit(
                DeviceInfoNavigationRoute.GoToReplaceDevice(
                    objectUuid ?: return@launch,
                    deviceMac ?: return@launch,
                ),
            )
        }
    }

    /**
     * The use case gets the chosen mode with false as its third parameter. Success echoes the mode
     * on ledModeChange, and failure posts on ledModeChangeError.
     */
    fun setLedConfig(device: DorvonixDeviceEntity, mode: Int) {
        viewModelScope.launch {
            progress.postValue(ShowLoader())
            val params = SetLedConfigAndRestoreLayoutUseCase.Params(device, mode, false)
            val success = setLedConfigAndRestoreLayoutUseCase.execute(params)
            if (success) {
                ledModeChange.postValue(mode)
            } else {
                ledModeChangeError.postValue(Unit)
            }
            progress.postValue(HideLoader)
        }
    }

    /**
     * Without a host address nothing is sent, and success is still posted with the requested name.
     * Otherwise the name returned by the device, which may differ from the request, is written
     * into the passed entity, renamed locally and in the cloud, and copied to the object unless
     * the UUID belongs to a group. Any exception posts a failure with an empty name.
     */
    fun updateDeviceName(device: DorvonixDeviceEntity, deviceName: String) {
        viewModelScope.launch {
            progress.postValue(ShowLoader())
            try {
                var updatedName = deviceName
                device.hostAddress?.let { hostAddress ->
                    val name = setDeviceNameUseCase.execute(
                        deviceName,
                        hostAddress,
                        device.macAddress,
                        devicesMapper.getFamilyPath(
                            device.deviceFamily(),
                        ),
                    )
                    updatedName = name

                    device.deviceName = name
                    renameDeviceUseCase.execute(
                        name,
                        device.macAddress,
                        device.uuid,
                        false,
                    )
                    renameCloudDeviceUseCase.execute(name, device.macAddress, device.uuid)
                    val group = deviceRepository.isUuidOfAGroup(device.uuid)
                    if (!group) {
                        setNameToObjectsUseCase.execute(device.uuid, name)
                    }
                }
                nameUpdated.postValue(DeviceNameUiModel(true, updatedName))
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "Error while updating device name")
                nameUpdated.postValue(DeviceNameUiModel(false, ""))
            }
            // Hidden after both the success and the failure post.
            progress.postValue(HideLoader)
        }
    }

    /**
     * Passes no device entity, only the MAC. The old version may be null, and the new one falls
     * back to an empty string when no check result exists.
     */
    fun updateFirmware() {
        viewModelScope.launch {
            val device = deviceInfo.value?.device ?: return@launch

            updateFirmwareLoader.postValue(ShowLoader())
            // Turned on before the long update call and off after its result is posted, so the
            // screen stays awake for the whole update.
            keepScreenOnWhileLoading.postValue(true)

            val params = UpdateFirmwareUseCase.UpdateParams(
                device = null,
                macAddress = device.macAddress,
                oldFirmwareVersion = updateFirmware.value?.oldFirmwareVersion,
                newFirmwareVersion = updateFirmware.value?.newFirmwareVersion.orEmpty(),
            )
            val state = updateFirmwareUseCase.updateDeviceFirmware(params)

            updateFirmwareSuccess.postValue(state)
            keepScreenOnWhileLoading.postValue(false)
            updateFirmwareLoader.postValue(HideLoader)
        }
    }

    /**
     * Combines the object, the user's permissions, the cached device summary and the device fields
     * into the flags the screen uses. When there is no installation UUID, both permission flags
     * are false, which disables every action gated on them. For example, an online group with
     * device configuration allowed gets no LED list, and may offer replacement only if all members
     * are plus devices and it is not a light wall.
     */
    private suspend fun DorvonixDeviceEntity.getDeviceInfo(): DeviceInfoUiModel {
        val group = getObjectUseCase.execute(objectUuid)
        // The screen's argument, not the device's own field (a group's member carries none).
        val permissions = this@DeviceInfoViewModel.installationUuid?.let { installationUuid ->
            getUserPermissionUseCase.execute(installationUuid)
        }
        val deviceConfiguration = permissions?.deviceConfiguration.orFalse()
        val generalConfiguration = permissions?.generalConfiguration.orFalse()
        val isGroup = group?.isGroup ?: false
        val isAllPlus = group?.isAllPlus() ?: false
        val deviceFirmwareVersion = firmwareVersion
        val isMusic = isDorvonixMusic
        val deviceStatus = deviceRepository.getDeviceSummaryCached(macAddress)
        // Only an exact ONLINE status counts as available, while RSSI visibility below uses
        // isConnected() on the same status.
        val isAvailable = deviceStatus.status == DeviceStatus.ONLINE
        val ledListAndConfigEnabled =
            !isGroup && (hasExtensions || hasConfigurations) && isAvailable && deviceConfiguration
        val dialogForRenameEnabled = !isMusic && isAvailable && generalConfiguration
        val networkSettingsEnabled = isAvailable && deviceConfiguration
        val firmwareUpdateEnabled = isAvailable && deviceConfiguration
        val replaceGen3DeviceEnabled = isGroup && isAllPlus && !isLightWall() && deviceConfiguration
        val rssiLayoutVisible = !isGen1 && !isMusic && deviceStatus.status.isConnected()
        // Queries advanced network support separately for each device, and the result is combined
        // with availability and device configuration permission.
        val isAdvancedNetworkAvailable = advancedNetworkConfigurationAvailableUseCase.execute(this)
        val advancedSettingsEnabled = isAdvancedNetworkAvailable && isAvailable && deviceConfiguration
        return DeviceInfoUiModel(
            this,
            isGroup,
            isMusic,
            deviceStatus,
            deviceFirmwareVersion,
            ledListAndConfigEnabled,
            dialogForRenameEnabled,
            networkSettingsEnabled,
            firmwareUpdateEnabled,
            replaceGen3DeviceEnabled,
            rssiLayoutVisible,
            advancedSettingsEnabled,
            populateLedList(this),
        )
    }

    /**
     * Holds the device with the flags computed in getDeviceInfo. The canOpen and canReplace flags
     * decide which actions the screen enables, and ledList comes from populateLedList.
     */
    class DeviceInfoUiModel(
        val device: DorvonixDeviceEntity,
        val isGroup: Boolean,
        val isMusic: Boolean,
        val deviceSummary: DeviceSummaryEntity,
        val firmwareVersion: String,
        val canOpenLedList: Boolean,
        val canOpenDialogName: Boolean,
        val canOpenNetwork: Boolean,
        val canOpenFirmware: Boolean,
        val canReplace: Boolean,
        val showRssi: Boolean,
        val showAdvancedSettings: Boolean,
        val ledList: ArrayList<String>,
    )

    /**
     * A failed rename carries isSuccess false and an empty name. A success carries the name the
     * device reported, or the requested name when no host address was known.
     */
    data class DeviceNameUiModel(
        val isSuccess: Boolean,
        val nameUpdated: String,
    )

    companion object {
        private const val TAG = "DeviceInfoVM"
    }
}
