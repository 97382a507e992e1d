/*
 * Reads, switches and writes the LED map configuration of a mappable object. Every public path
 * first requires the object to be local and the product service to report map config for it.
 * Reading gathers the LED config of each squares device. Switching gives every device an empty RT
 * LED mode. Writing sends a whole config list to the Dorvonix device entity in one call.
 */
package com.dorvonix.mapping.streaming

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.usecase.GetLedConfigUseCase
import com.android.app.usecase.SetLedConfigForSquareUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.mapping.dependencies.MappingProductService
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappableObject
import javax.inject.Inject

class MapConfigUseCase @Inject constructor(
    private val productService: MappingProductService,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val getLedConfigUseCase: GetLedConfigUseCase,
    private val setLedConfigForSquareUseCase: SetLedConfigForSquareUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    /**
     * Returns null, not an empty list, when the entity is non-local or has no map config, so
     * callers can tell that nothing was read from an empty result.
     */
    suspend fun getMapConfigPorts(entity: MappableObject): List<LedConfigEntity>? {
        if (!entity.isLocal) {
            return null
        }
        if (!hasMapConfig(entity)) {
            return null
        }

        // Only squares devices are queried, and any whose lookup returns null are dropped, so
        // three squares devices with one missing config give a list of two.
        return entity.devices()
            .filter { device -> device.isSquares }
            .mapNotNull { device -> getLedConfigUseCase.execute(GetLedConfigUseCase.Params(device)) }
    }

    fun hasMapConfig(entity: MappableObject): Boolean {
        return productService.hasMapConfig(entity)
    }

    suspend fun setMapConfigMode(enabled: Boolean, entity: MappableObject) {
        if (!entity.isLocal) {
            return
        }
        if (!hasMapConfig(entity)) {
            return
        }
        // All devices get RT mode, not only squares devices; the mode is built per device because
        // it carries that device's own detectMode.
        entity.devices().forEach { device ->
            log("setLedModeToRT: start with device: $device")
            val mode = DeviceLedModeEntity.getEmptyLedMode(
                mode = DeviceLedModeEntity.Mode.RT,
                detectMode = device.detectMode
            )
            setLedModeWithPreviousUseCase.execute(device, mode)
        }
        updateLedCount(entity)
    }

    /**
     * Does nothing for null configs, a non-local entity or one without map config. All configs go
     * in one call on the Dorvonix device entity.
     */
    suspend fun setMapConfigPorts(configs: List<LedConfigEntity>?, entity: MappableObject) {
        if (configs == null) {
            return
        }
        if (!entity.isLocal) {
            return
        }
        if (!hasMapConfig(entity)) {
            return
        }
        val dorvonixEntity = entity.dorvonixDeviceEntity()
        setLedConfigForSquareUseCase.execute(
            SetLedConfigForSquareUseCase.Params(dorvonixEntity, configs)
        )
    }

    private suspend fun updateLedCount(entity: MappableObject) {
        return
    }
}
