/*
 * Updates a device's firmware by turning the device off, sending one or two firmware stages plus
 * their SHA-1 checksums through DeviceRepository, and then turning it back on. There are two
 * public entry points. The DorvonixDeviceEntity overload finds the device by MAC when none is
 * given. It records the new version, restores the device's prior state, uploads a layout when the
 * update crosses 2.5.0, and saves a looked-up device. The DorvonixNetworkDeviceUpdate overload
 * only switches LED mode to OFF and then to EFFECT around the transfer. Both reach a private
 * updateFirmware that logs any Throwable and returns false instead of throwing.
 */
package com.android.app.usecase

import com.android.app.entity.Checksum
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceLedModeEntity.Mode
import com.android.app.entity.MusicMicEnabledEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.FirmwareVersionRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.devices.DorvonixNetworkDeviceUpdate
import com.dorvonix.usecase.plus.ShouldStayOffAfterOperationUseCase
import java.security.MessageDigest
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateFirmwareUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val installationRepository: InstallationRepository,
    private val versionRepository: FirmwareVersionRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val shouldStayOffAfterOperationUseCase: ShouldStayOffAfterOperationUseCase,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val logRepository: LogRepository,
) {
    companion object {
        private const val TAG = "UpdateFirmware"
    }



    /**
     * Formats each digest byte as two uppercase hex digits and then lowercases the whole string,
     * so the 20-byte SHA-1 digest becomes 40 characters. Any exception yields an empty string
     * rather than propagating.
     */
    private fun calculateSha1(bytes: ByteArray): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-1")
            val hash = digest.digest(bytes)
            val sb = StringBuilder()
            for (byte in hash) {
                sb.append(String.format("%02X", byte))
            }
            sb.toString().lowercase(Locale.getDefault())
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Music devices are silenced by disabling the microphone and return early. All other devices
     * get an OFF LED mode with empty settings through SetLedModeWithPreviousUseCase.
     */
    private suspend fun turnOffDevice(device: DorvonixDeviceEntity) {
        if (device.isDorvonixMusic) {
            deviceRepository.setMicEnabled(
                device = device,
                entity = MusicMicEnabledEntity.createMicDisabled()
            )
            return
        }
        setLedModeUseCase.execute(
            device = device,
            ledMode = DeviceLedModeEntity.getEmptyLedMode(Mode.OFF)
        )
    }

    /**
     * Music devices get their microphone re-enabled. For other devices the previous animation is
     * restored only when ShouldStayOffAfterOperationUseCase says the device need not stay off.
     */
    private suspend fun turnOnDevice(device: DorvonixDeviceEntity) {
        if (device.isDorvonixMusic) {
            deviceRepository.setMicEnabled(
                device = device,
                entity = MusicMicEnabledEntity.createMicEnabled()
            )
            return
        }
        if (!shouldStayOffAfterOperationUseCase.execute(device)) {
            restoreAnimationUseCase.execute(device)
        }
    }

    /**
     * Reads every stage file and hashes it before sending anything. It then sends stage 0, stage 1
     * if present, and finally the checksum entity, in that order. An empty stage list or more than
     * two stages makes error() throw, which the catch turns into false. Stage 0 is read and hashed
     * before the count check runs. With one stage file, stage1Sha1sum stays at whatever default
     * Checksum gives it and fw1Update is skipped.
     */
    private suspend fun updateFirmware(device: DorvonixDeviceEntity, newFirmwareVersion: String): Boolean {
        return try {
            val stageFiles = versionRepository.getUpdateStages(device.productCode)
            if (stageFiles.isEmpty()) error("No stages found to update firmware")
            val stage0 = versionRepository.readFirmwareStage(stageFiles[0])
            val checksum = Checksum()
            checksum.stage0Sha1sum = calculateSha1(stage0)

            if (stageFiles.size > 2) {
                error("Stages must be less than 3")
            }
            val stage1 = if (stageFiles.size == 2) {
                versionRepository.readFirmwareStage(stageFiles[1]).also {
                    checksum.stage1Sha1sum = calculateSha1(it)
                }
            } else {
                null
            }
            deviceRepository.fw0Update(
                device = device,
                firmware = stage0
            )
            stage1?.let {
                deviceRepository.fw1Update(
                    device = device,
                    firmware = it
                )
            }
            deviceRepository.fwUpdate(
                device = device,
                entity = UpdateFirmwareEntity(checksum = checksum)
            )

            // Sets the in-memory entity as well as the repository record. The MAC lookup path in
            // updateDeviceFirmware later saves this changed entity with updateDevice.
            device.firmwareVersion = newFirmwareVersion
            deviceRepository.setFirmwareVersion(
                macAddress = device.macAddress,
                version = newFirmwareVersion,
            )

            // The 15-second wait sits inside the try, so a cancellation thrown by delay is also
            // caught here and reported as false.
            delay(15_000) // 15s wait
            true
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("updateFirmware: ${e.message}")
            false
        }
    }

    private suspend fun uploadLayoutParams(
        device: DorvonixDeviceEntity,
        params: UpdateParams
    ) {
        try {
            // A missing version is treated as 0.0.0. For example, a null old version with new
            // version 2.6.1 passes the check and uploads the layout, while old 2.5.0 to new 2.6.1
            // does not.
            val oldVersion = Semver(params.oldFirmwareVersion ?: "0.0.0")
            val newVersion = Semver(params.newFirmwareVersion ?: "0.0.0")

            // upload layout if upgraded from fw version < 2.5.0 to a version >= 2.5.0
            val layoutMinVersion = Semver("2.5.0")
            if (oldVersion < layoutMinVersion && newVersion >= layoutMinVersion) {
                uploadLayoutUseCase.execute(
                    params = UploadLayoutUseCase.Params(
                        device = device
                    )
                )
            }
        } catch (e: Throwable) {
            // Layout failures are logged only as warnings and do not change the update's result.
            logRepository.tag(TAG).w("uploadLayout: ${e.message}")
        }
    }

    /**
     * Runs on Dispatchers.IO. It returns false without touching the device when no device is
     * passed and the MAC lookup finds none. turnOnDevice runs whether or not the update succeeded.
     */
    suspend fun updateDeviceFirmware(params: UpdateParams) = withContext(Dispatchers.IO) {
        var success = false
        val device = (params.device ?: installationRepository.getDeviceByMac(params.macAddress))
            ?: return@withContext false
        turnOffDevice(device)
        success = updateFirmware(device, params.newFirmwareVersion)
        turnOnDevice(device)
        // The layout upload is skipped for music devices and after a failed update.
        if (success && !device.isDorvonixMusic) {
            uploadLayoutParams(device, params)
        }
        // Saves the device only when it was looked up by MAC, not when the caller supplied it.
        if (params.device == null) {
            deviceRepository.updateDevice(device)
        }
        return@withContext success
    }

    data class UpdateParams(
        val device: DorvonixDeviceEntity?,
        val macAddress: String,
        val oldFirmwareVersion: String?,
        val newFirmwareVersion: String
    )

    data class UpdateParamsTwDeviceNetwork(
            val device: DorvonixNetworkDeviceUpdate,
            val macAddress: String,
            val oldFirmwareVersion: String?,
            val newFirmwareVersion: String
    )

    /**
     * Unlike the other overload, this one records no version, uploads no layout and has no
     * music-device handling. LED mode is set to EFFECT after the update even when it failed.
     */
    suspend fun updateDeviceFirmware(params: UpdateParamsTwDeviceNetwork) = withContext(Dispatchers.IO) {
        val device = params.device
        deviceRepository.setLedMode(
            device,
            DeviceLedModeEntity.getEmptyLedMode(Mode.OFF)
        )

        val firmwareSuccessful = updateFirmware(device)
        deviceRepository.setLedMode(
            device,
            DeviceLedModeEntity.getEmptyLedMode(Mode.EFFECT)
        )
        firmwareSuccessful
    }

    /**
     * Uses the same stage checks and send order as the DorvonixDeviceEntity overload, with the
     * same 15-second wait and the same catch-all false. It does not set any firmware version.
     */
    private suspend fun updateFirmware(device: DorvonixNetworkDeviceUpdate): Boolean {
        return try {
            val stageFiles = versionRepository.getUpdateStages(device.productCode)
            if (stageFiles.isEmpty()) error("No stages found to update firmware")
            val stage0 = versionRepository.readFirmwareStage(stageFiles[0])
            val checksum = Checksum()
            checksum.stage0Sha1sum = calculateSha1(stage0)

            if (stageFiles.size > 2) {
                error("Stages must be less than 3")
            }
            val stage1 = if (stageFiles.size == 2) {
                versionRepository.readFirmwareStage(stageFiles[1]).also {
                    checksum.stage1Sha1sum = calculateSha1(it)
                }
            } else {
                null
            }
            deviceRepository.fw0Update(
                    device = device,
                    firmware = stage0
            )
            stage1?.let {
                deviceRepository.fw1Update(
                        device = device,
                        firmware = it
                )
            }
            deviceRepository.fwUpdate(
                    device = device,
                    entity = UpdateFirmwareEntity(checksum = checksum)
            )

            delay(15_000) // 15s wait
            true
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("updateFirmware: ${e.message}")
            false
        }
    }
}
