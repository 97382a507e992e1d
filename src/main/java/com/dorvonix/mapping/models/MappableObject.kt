/*
 * Describes any single device or group that can be mapped. It exposes identity, LED setup,
 * connection state and capability flags, along with operations that configure the device, read its
 * layout and clear or reset its stored state. The suspending members have to be called from a
 * coroutine, while the plain properties and functions can be called directly.
 */
package com.dorvonix.mapping.models

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.mapping.MappingModule
import com.dorvonix.mapping.discontinuities.DiscontinuedObject
import com.dorvonix.utility.Version

import java.util.UUID

interface MappableObject {

    val uuid: UUID

    val ledCount: Int

    val ledProfile: Led.Profile

    /**
     * Nullable, so callers must handle an object that has no remote id.
     */
    val remoteId: Int?

    val productCode: String

    val firmwareVersion: Version?

    val isConnected: Boolean

    val isLocal: Boolean

    val frameRate: Double

    val isPro: Boolean

    val supports4gMapping: Boolean

    val isGroup: Boolean

    val isSquaresOnly: Boolean

    val containsSquares: Boolean

    fun setAsNotConnected()

    fun devices(): List<DorvonixDeviceEntity>

    fun requiresAutoconfig(): Boolean

    fun setLedCount(count: Int)

    suspend fun autoconfigure()

    suspend fun discontinuedObject(): DiscontinuedObject

    suspend fun currentLayout(): DeviceLayoutEntity

    fun dorvonixDeviceEntity(): DorvonixDeviceEntity
    fun mappingModules(): List<MappingModule>
    fun clearConnectionAssumptions()
    suspend fun deleteStoredEffects()
    suspend fun loadPreset()
    suspend fun switchOff()
}
