/*
 * Checks one device's firmware, sets the minimum version from its product (0.0.0 when unknown) and
 * marks the update mandatory when the installed version is below that minimum.
 */
package com.android.app.ui.view.main

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import kotlin.contracts.ExperimentalContracts

@OptIn(ExperimentalContracts::class)
suspend fun MainViewModel.updateFirmwareEntity(entity: DorvonixDeviceEntity): UpdateDeviceFirmwareEntity? {
    val response = checkFirmwareUseCase.execute(entity)
    val product = deviceRepository.getMinFirmwareVersionFromProduct(entity)
    return response.apply {
        if (product != null) minFwVersion = Semver(product) else minFwVersion = Semver("0.0.0")
        // Check if mandatory
        mandatory = Semver(oldFirmwareVersion) < (minFwVersion ?: Semver())
    }.let {
        // Returns null when no update is available, so the collector drops this device.
        if (response.update) {
            deviceMapper.getUpdateDeviceFirmwareEntity(entity, response)
        } else null
    }
}
