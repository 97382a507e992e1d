/*
 * Builds DiscontinuedObject values from a device entity and its LED configuration. build looks up
 * the configuration first, then picks buildGroup or buildDevice by isGroup. buildGroup builds each
 * member device with that same configuration.
 */
package com.dorvonix.mapping.discontinuities

import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.GetLedConfigUseCase

import javax.inject.Inject

class DiscontinuedObjectEntityFactory @Inject constructor(
    private val getLedConfig: GetLedConfigUseCase
) {
    /**
     * ledId comes from the first configuration string, and ledsPerPort from each string's length.
     * Without a configuration these become 0 and an empty list. isRetail is the inverse of isPlus.
     */
    private fun buildDevice(entity: DorvonixDeviceEntity, configuration: LedConfigEntity?): DiscontinuedObjectEntity {
        return DiscontinuedObjectEntity(
            ledCount = entity.numberOfLeds,
            ledId = configuration?.strings?.firstOrNull()?.firstLedId ?: 0,
            parts = null,
            ledsPerPort = configuration?.strings?.map { it.length } ?: emptyList(),
            isRetail = entity.isPlus.not(),
            isPlus = entity.isPlus,
            isPro = false
        )
    }

    private fun buildGroup(entity: DorvonixDeviceEntity, config: LedConfigEntity?): DiscontinuedObjectEntity {
        val devices = entity.devicesList.map { buildDevice(it, config) }
        // A group has empty ledsPerPort, and each flag is true if any member has it, so a group
        // that mixes plus and retail devices is both.
        return DiscontinuedObjectEntity(
            ledCount = devices.sumOf { it.ledCount },
            ledId = devices.firstOrNull()?.ledId ?: 0,
            parts = devices,
            ledsPerPort = emptyList(),
            isRetail = devices.any(DiscontinuedObjectEntity::isRetail),
            isPlus = devices.any(DiscontinuedObjectEntity::isPlus),
            isPro = devices.any(DiscontinuedObjectEntity::isPro)
        )
    }

    suspend fun build(entity: DorvonixDeviceEntity): DiscontinuedObjectEntity {
        // A failed configuration lookup falls back to building without a configuration
        val config: LedConfigEntity? = try {
            getLedConfig.execute(GetLedConfigUseCase.Params(entity)) as LedConfigEntity
        } catch (e: Exception) {
            null
        }
        return if (entity.isGroup)
            buildGroup(entity, config)
        else
            buildDevice(entity, config)
    }
}
