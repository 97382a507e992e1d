/*
 * Decides whether one device should be offered a firmware update and returns the decision as an
 * UpdateFirmwareEntity. Groups, devices without a host address, devices whose gestalt MAC differs
 * from the stored one, and devices the Plus-denial use case rejects get a bare update = false
 * result before any version is read. Otherwise the device's firmware version is read, written to
 * the entity and the repository, then compared as a Semver with the supported version for its
 * product code. Exceptions thrown inside the runCatching block are logged and turned into update =
 * false.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.FirmwareVersionRepository
import com.android.app.repository.LogRepository
import com.android.app.usecase.group.IsPlusFirmwareUpdateDeniedUseCase
import com.dorvonix.entities.responses.TResult

import javax.inject.Inject

import kotlin.contracts.ExperimentalContracts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckFirmwareUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val versionRepository: FirmwareVersionRepository,
    private val isPlusFirmwareUpdateDeniedUseCase: IsPlusFirmwareUpdateDeniedUseCase,
    private val logRepository: LogRepository
) {

    /**
     * Callers must opt in to ExperimentalContracts to call execute.
     */
    @ExperimentalContracts
    suspend fun execute(device: DorvonixDeviceEntity): UpdateFirmwareEntity {
        // The gestalt query, the Plus-denial check and every repository call below run on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            runCatching {
                // Groups are never updated here.
                if (device.isGroup) {
                    return@runCatching UpdateFirmwareEntity(
                        update = false
                    )
                }

                // Without a host address the device cannot be queried, so no update is offered.
                val ipAddress = device.hostAddress ?: return@runCatching UpdateFirmwareEntity(
                    update = false
                )

                // A failed gestalt lookup maps to null, so unless the stored MAC is also null the
                // check below ends with no update.
                val mac = when (val result = deviceAuthRepository.gestalt(
                    ipAddress,
                    device.deviceFamily()
                )) {
                    is TResult.Failure -> null
                    is TResult.Success -> result.value.mac
                }

                // The device at this address must be the one we expect
                if (mac != device.macAddress) {
                    return@runCatching UpdateFirmwareEntity(update = false)
                }

                val deniedForPlus = isPlusFirmwareUpdateDeniedUseCase.execute(device = device)
                val denied = deniedForPlus

                if (denied) {
                    return@runCatching UpdateFirmwareEntity(update = false)
                }

                // The first version is read from the device itself, and the second is the
                // supported version looked up by product code.
                val currentDeviceFirmwareVersion = deviceRepository.getFirmwareVersion(device)
                val currentSupportedDeviceFirmwareVersion =
                    versionRepository.getCurrentVersion(device.productCode)

                // The comparisons below use Semver ordering rather than string ordering.
                val current = Semver(currentDeviceFirmwareVersion)
                val supported = Semver(currentSupportedDeviceFirmwareVersion)
                val tmBreak = Semver("2.3.5")

                // The result of this check is copied into updateEraseEffects on each of the four
                // results below, including the ones that offer no update.
                val legacyPlusFirmware =
                    device.isPlus && !device.isPlus24() && current < Semver("3.0.0-alpha")

                // The freshly read version is stored on the entity and persisted under its MAC
                // before any decision. As a result, it is saved even when no update is offered.
                device.firmwareVersion = currentDeviceFirmwareVersion

                deviceRepository.setFirmwareVersion(
                    device.macAddress,
                    currentDeviceFirmwareVersion
                )

                // Branch order matters. The up-to-date test runs first, so the Gen1 rule only sees
                // current < supported. For example, a Gen1 device on 2.4.0 with supported 2.5.0
                // and no Dorvonix Music gets no OTA, since 2.4.0 >= 2.3.5.
                return@runCatching when {

                    // This branch applies when the device is already at or past the supported
                    // version. No update is offered, but both versions are still reported.
                    current >= supported -> {
                        UpdateFirmwareEntity(
                            update = false,
                            oldFirmwareVersion = currentDeviceFirmwareVersion,
                            newFirmwareVersion = currentSupportedDeviceFirmwareVersion,
                            deviceName = device.deviceName,
                            updateEraseEffects = legacyPlusFirmware
                        )
                    }

                    // Because && short-circuits, getDorvonixMusic is only consulted for Gen1
                    // devices that are behind the supported version.
                    device.isGen1 &&
                            deviceRepository.getDorvonixMusic() == null
                            && current >= tmBreak -> {
                        UpdateFirmwareEntity(
                            update = false,
                            oldFirmwareVersion = currentDeviceFirmwareVersion,
                            newFirmwareVersion = currentSupportedDeviceFirmwareVersion,
                            deviceName = device.deviceName,
                            updateEraseEffects = legacyPlusFirmware
                        )
                    }

                    // This is the only branch that offers an update. For example, a non-Gen1
                    // device on 2.4.0 with supported 2.5.0 lands here.
                    current < supported -> {
                        UpdateFirmwareEntity(
                            update = true,
                            oldFirmwareVersion = currentDeviceFirmwareVersion,
                            newFirmwareVersion = currentSupportedDeviceFirmwareVersion,
                            deviceName = device.deviceName,
                            updateEraseEffects = legacyPlusFirmware
                        )
                    }

                    else -> {
                        UpdateFirmwareEntity(
                            update = false,
                            oldFirmwareVersion = currentDeviceFirmwareVersion,
                            newFirmwareVersion = currentSupportedDeviceFirmwareVersion,
                            deviceName = device.deviceName,
                            updateEraseEffects = legacyPlusFirmware
                        )
                    }
                }
            }.getOrElse { e ->
                logRepository.tag(TAG)
                    .w("CheckFirmwareUseCase failed with e:${e.message}")
                // On failure the result carries no version details or device name, the same shape
                // as the early exits.
                UpdateFirmwareEntity(update = false)
            }
        }
    }

    companion object {
        private const val TAG = "CheckFirmware"

    }
}
