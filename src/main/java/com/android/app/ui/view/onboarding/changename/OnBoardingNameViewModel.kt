/*
 * ViewModel for the onboarding step where a user names a device and may be offered a firmware
 * update. The device is read once from the saved state. init runs the firmware check, which stores
 * its result in updateFirmwareEntity and emits it on updateFirmwareData when the update is
 * mandatory or not yet shown for the device's host address. continueMandatoryUpdateFirmware, also
 * reached through updateFirmware, reads that stored result, so it does nothing until a check has
 * stored one. All results reach the UI through flows, and renaming emits the device on nameSaved
 * whether or not the remote rename succeeded.
 */
package com.android.app.ui.view.onboarding.changename

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.CheckFirmwareUseCase
import com.android.app.usecase.SetDeviceNameUseCase
import com.android.app.usecase.UpdateFirmwareUseCase
import com.dorvonix.mappers.DevicesMapper

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.contracts.ExperimentalContracts

import timber.log.Timber

@HiltViewModel
class OnBoardingNameViewModel @Inject constructor(
    private val setDeviceNameUseCase: SetDeviceNameUseCase,
    private val deviceRepository: DeviceRepository,
    private val checkFirmwareUseCase: CheckFirmwareUseCase,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    private val devicesMapper: DevicesMapper,
    state: SavedStateHandle
) : ViewModel() {

    companion object {
        const val TAG = "OnBoardingNameViewModel"
    }

    /**
     * Holds the last firmware check result. It stays null until a check returns and keeps its
     * previous value if a check throws.
     */
    private var updateFirmwareEntity: UpdateFirmwareEntity? = null

    /**
     * These shared flows have no replay, so an event emitted while nothing is collecting is lost.
     */
    private val _nameSaved = MutableSharedFlow<DorvonixDeviceEntity>()
    private val _updateFirmwareData = MutableSharedFlow<UpdateFirmwareEntity>()
    /**
     * Starts as HideLoader so a late collector still sees the current loader state.
     */
    private val _updateFirmwareLoading = MutableStateFlow<LoaderAction>(HideLoader)
    private val _keepScreenOnWhileLoading = MutableSharedFlow<Boolean>()
    private val _updateFirmwareCompletedLiveData = MutableSharedFlow<Boolean>()
    private val _updateFirmwareError = MutableSharedFlow<Boolean>()

    val updateFirmwareData = _updateFirmwareData.asSharedFlow()
    val ignoreConfigurations = OnBoardingNameFragmentArgs.fromSavedStateHandle(state).ignoreConfigurations
    /**
     * May be null, and then the check, rename and update methods all do nothing.
     */
    private val _device = state.get<DorvonixDeviceEntity>("dorvonixDevice")

    private val _currentDevice = MutableStateFlow(_device)
    val currentDevice: StateFlow<DorvonixDeviceEntity?>
        get() = _currentDevice
    val keepScreenOnWhileLoading: SharedFlow<Boolean>
        get() = _keepScreenOnWhileLoading
    val nameSaved: SharedFlow<DorvonixDeviceEntity>
        get() = _nameSaved
    val updateFirmwareCompletedLiveData: SharedFlow<Boolean>
        get() = _updateFirmwareCompletedLiveData
    val updateFirmwareError: SharedFlow<Boolean>
        get() = _updateFirmwareError
    val updateFirmwareLoading: StateFlow<LoaderAction>
        get() = _updateFirmwareLoading

    @OptIn(ExperimentalContracts::class)
    fun checkFirmware() {
        _device?.let {
            // The firmware check is skipped entirely for Wi-Fi Direct devices.
            if (!it.isWifiDirect) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        updateFirmwareEntity = checkFirmwareUseCase.execute(it)
                        Timber.tag(TAG).d("is there a new update:" + updateFirmwareEntity?.update)
                        updateFirmwareEntity?.let { updateEntity ->
                            if (!updateEntity.update) return@launch
                            // For example, device 1.2.0 against product minimum 1.5.0 takes the
                            // first branch, so the update is marked mandatory and emitted even if
                            // it was already shown.
                            val currentDeviceSemver = Semver(updateEntity.oldFirmwareVersion)
                            val minimumFirmwareVersion =
                                deviceRepository.getMinFirmwareVersionFromProduct(it)
                            // A product with no minimum version is compared against 0.0.0.
                            val parsedMinimumFirmwareVersion = Semver(minimumFirmwareVersion ?: "0.0.0")
                            if (currentDeviceSemver < parsedMinimumFirmwareVersion) {
                                updateEntity.mandatory = true
                                _updateFirmwareData.emit(updateEntity)
                            } else {
                                // An optional update is offered only while the repository has no
                                // shown flag for this host address, which setFirmwareUpdateShown
                                // records.
                                val updateFirmwareAlreadyShown =
                                    deviceRepository.isUpdateFirmwareAlreadyShown(it.hostAddress)
                                if (!updateFirmwareAlreadyShown) {
                                    _updateFirmwareData.emit(updateEntity)
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Any failure, including version parsing, is only logged, and the UI
                        // receives no event.
                        Timber.tag(TAG).e(throwable, "forceUpdateFirmware failed")
                    }
                }
            }
        }
    }

    fun setFirmwareUpdateShown() {
        // Records the flag that later checks read to suppress the optional update for this host
        // address.
        _device?.let { viewModelScope.launch(Dispatchers.IO) { deviceRepository.setUpdateFirmwareAlreadyShown(it.hostAddress) } }
    }

    fun continueMandatoryUpdateFirmware() {
        _device?.let { device ->
            updateFirmwareEntity?.let { fwEntity ->
                viewModelScope.launch(Dispatchers.IO) {
                    // The loader emits sit inside runCatching too, so any failure from here on
                    // hides the loader before the error is emitted.
                    runCatching {
                        _updateFirmwareLoading.emit(ShowLoader())
                        _keepScreenOnWhileLoading.emit(true)
                        val params = UpdateFirmwareUseCase.UpdateParams(
                            device,
                            device.macAddress,
                            fwEntity.oldFirmwareVersion,
                            fwEntity.newFirmwareVersion
                        )
                        updateFirmwareUseCase.updateDeviceFirmware(params)
                    }.onSuccess {
                        // Completion is emitted before the loader is hidden.
                        _updateFirmwareCompletedLiveData.emit(true)
                        _updateFirmwareLoading.emit(HideLoader)
                    }.onFailure {
                        _updateFirmwareLoading.emit(HideLoader)
                        _updateFirmwareError.emit(true)
                    }
                }
            }
        }
    }

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            _currentDevice.emit(_device)
            // checkFirmware launches its own coroutine, so this does not wait for the check to
            // finish.
            checkFirmware()
        }
    }

    fun setDeviceName(name: String?) {
        // A null name becomes empty, which leaves the device unchanged and only emits it.
        val newName = name ?: ""
        viewModelScope.launch(Dispatchers.IO) {
            _device?.let { device ->
                // Check new name validity
                if (newName.isEmpty()) {
                    _nameSaved.emit(device)
                    return@launch
                }

                // New name equals the current name
                if (newName == device.deviceName) {
                    // When the name is unchanged, only objectName is set and no remote call is
                    // made.
                    device.objectName = newName
                    _nameSaved.emit(device)
                    return@launch
                }

                // User wrote new name
                val wasSuccessful = runCatching {
                    // A missing host address throws inside runCatching and counts as a failed
                    // rename.
                    val hostAddress = device.hostAddress ?: error("Device has no host address")
                    setDeviceNameUseCase.execute(
                        name = newName,
                        hostAddress = hostAddress,
                        macAddress = device.macAddress,
                        family = devicesMapper.getFamilyPath(device.deviceFamily())
                    )
                }.isSuccess

                // Names change locally only on success. The device is emitted either way, so a
                // failure shows only as unchanged names.
                if (wasSuccessful) {
                    device.objectName = newName
                    device.deviceName = newName
                }

                _nameSaved.emit(device)
            }
        }
    }

    fun updateFirmware() {
        // Starts the same flow as the mandatory path using the stored check result.
        continueMandatoryUpdateFirmware()
    }
}
