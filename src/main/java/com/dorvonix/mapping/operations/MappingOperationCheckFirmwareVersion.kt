/*
 * Fails the mapping run with FirmwareUpdateRequired unless the lowest parsable firmware version
 * among the entity's devices is at least 2.1. Devices whose version string cannot be parsed are
 * ignored when the minimum is taken.
 */
package com.dorvonix.mapping.operations

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import com.dorvonix.utility.Version

import javax.inject.Inject

class MappingOperationCheckFirmwareVersion @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation, MappingLoggable {
    // Lowest parsable firmware version among all devices of the entity.
    private fun DorvonixDeviceEntity.minFirmwareVersion() = devicesList
        .map { it.firmwareVersion }
        .mapNotNull { Version.fromString(it) }
        .minOrNull()

    override suspend fun run(context: MappingContext): Result<Unit> {
        log("Checking firmware version...")

        val device = context.entity.dorvonixDeviceEntity()
        val minVersion = device.minFirmwareVersion()
        val allowedVersion = Version.fromString("2.1")

        // Because the minimum is compared, a single device below the threshold fails the whole
        // entity. An entity with no parsable versions gives a null minimum and also fails.
        return if (minVersion != null && allowedVersion != null && minVersion >= allowedVersion) {
            Result.success(Unit)
        } else {
            // The message shows the entity's own firmwareVersion, not the minimum that was
            // compared.
            logError("Firmware version `${device.firmwareVersion}` is NOT supported!")
            Result.failure(
                MappingError.FirmwareUpdateRequired()
            )
        }
    }
}
