/*
 * Checks a list of devices for firmware updates and collects one result entity per device that
 * completes. Devices are split into batches of up to maxAsyncDevice. Each batch is queried
 * concurrently on the IO dispatcher, and the next batch starts only after the current one
 * finishes. For each device, the installed version is read from the device, compared with the
 * repository's current version for its product code, and checked against a product minimum to set
 * mandatory. Results go into a shared synchronized list, so their order is not tied to input
 * order.
 */
package com.android.app.usecase.updatefirmware

import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.FirmwareVersionRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.devices.DorvonixDeviceFirmware
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.devices.isPlus23OrLightwall
import com.dorvonix.entities.responses.TResult

import java.util.Collections

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetMultiUpdatesFirmwareUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val versionRepository: FirmwareVersionRepository,
    private val logRepository: LogRepository
) {

    /**
     * Marks erase effects when isPlus23OrLightwall holds and the installed firmware is below
     * 3.0.0-alpha; for example, an installed 2.9.1 qualifies.
     */
    private fun DorvonixDeviceFirmware.checkUpdateEraseEffects(
        deviceFwVersion: Semver
    ): Boolean = isPlus23OrLightwall() && deviceFwVersion < Semver("3.0.0-alpha")


    /**
     * maxAsyncDevice must be positive, or chunked throws; with 45 devices and the default of 20,
     * batches of 20, 20 and 5 run in turn.
     */
    suspend fun execute(
        deviceListCheckFirmware: List<DorvonixDeviceFirmware>,
        maxAsyncDevice: Int = 20
    ): List<UpdateFirmwareEntity> {
        // Filled concurrently by the async blocks below
        val updateList: MutableList<UpdateFirmwareEntity> = Collections.synchronizedList(mutableListOf())

        withContext(Dispatchers.IO) {
            // awaitAll holds forEach until the whole batch is done, which caps concurrent device
            // requests; an exception in any block propagates and aborts the rest.
            deviceListCheckFirmware.chunked(maxAsyncDevice).forEach { devices ->
                devices.map {
                    async {
                        val device = DorvonixNetworkDevice(
                            it.hostAddress, it.deviceFamilyPath, it.macAddress
                        )

                        val dataVersionResult = deviceRepository.getFirmwareVersion(device)
                        // A failed read still adds an entry, with "error" as both versions and
                        // only the device name set.
                        if (dataVersionResult !is TResult.Success) {
                            return@async updateList.add(
                                UpdateFirmwareEntity(
                                    false, "error", "error", deviceName = it.deviceName
                                )
                            )
                        }

                        val oldVersion = dataVersionResult.value.version
                        val newVersion = versionRepository.getCurrentVersion(it.productCode)

                        val deviceFwVersion = Semver(oldVersion)
                        val currentVersion = Semver(newVersion)

                        logRepository.tag("onboardingmultiple").e("deviceFwVersion $deviceFwVersion")
                        logRepository.tag("onboardingmultiple").e("currentVersion $currentVersion")

                        // An update is offered only when the installed version is strictly below
                        // the current one.
                        val toUpdate = deviceFwVersion < currentVersion
                        logRepository.tag("onboardingmultiple").e("toUpdate $toUpdate")

                        val isEraseEffectsVisible = it.checkUpdateEraseEffects(deviceFwVersion)

                        val newUpdateFirmwareEntity = UpdateFirmwareEntity(
                            toUpdate,
                            oldVersion,
                            newVersion,
                            deviceName = it.deviceName,
                            macAddress = it.macAddress,
                            updateEraseEffects = isEraseEffectsVisible
                        )

                        // Products with no known minimum fall back to 0.0.0, so an installed 1.2.0
                        // is not mandatory.
                        val minVersion =
                            deviceRepository.getMinFirmwareVersionFromProduct(it) ?: "0.0.0"

                        newUpdateFirmwareEntity.minFwVersion = Semver(minVersion)
                        // Mandatory when the installed version is below the product minimum; for
                        // example, installed 1.4.0 with minimum 2.0.0 gives true.
                        newUpdateFirmwareEntity.mandatory =
                            Semver(newUpdateFirmwareEntity.oldFirmwareVersion) < (newUpdateFirmwareEntity.minFwVersion
                                ?: Semver())

                        updateList.add(newUpdateFirmwareEntity)
                    }
                }.awaitAll().firstOrNull()
            }
        }

        // Every add has finished here, because withContext returns only after all batches
        // complete.
        return updateList
    }
}
