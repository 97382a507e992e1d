/*
 * Implements MappableObject with fixed, inert values: not local, not connected, not a group, an
 * RGBW LED profile, no devices or mapping modules, zero frame rate and an empty product code. The
 * LED count is the only mutable state, and it changes only through setLedCount. Calls such as
 * loadPreset, switchOff, autoconfigure and setAsNotConnected return without doing anything.
 */
package com.dorvonix.mapping

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.mapping.discontinuities.DiscontinuedObject
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.utility.Version
import java.util.UUID

class FakeMappableObject : MappableObject {
    override val isLocal = false
    override val containsSquares: Boolean = false
    override val ledProfile: Led.Profile = Led.Profile.RGBW

    override val firmwareVersion: Version?
        get() = null
    /**
     * Starts at 0. The private setter means outside code can change it only through setLedCount.
     */
    override var ledCount: Int = 0
        private set

    /**
     * Stores the value as given, with no range check, so zero or negative counts are kept.
     */
    override fun setLedCount(count: Int) {
        ledCount = count
    }
    override val isConnected: Boolean
        get() = false

    override fun devices(): List<DorvonixDeviceEntity> = emptyList()

    override fun mappingModules(): List<MappingModule> = emptyList()

    override fun dorvonixDeviceEntity(): DorvonixDeviceEntity {
        TODO()
    }

    override val frameRate: Double = 0.0

    override suspend fun discontinuedObject(): DiscontinuedObject {
        TODO()
    }

    override suspend fun deleteStoredEffects(){}

    override suspend fun currentLayout(): DeviceLayoutEntity {
        TODO()
    }

    override fun setAsNotConnected() {}
    override suspend fun loadPreset() {}
    override suspend fun switchOff() {
    }

    override fun requiresAutoconfig(): Boolean = false

    override suspend fun autoconfigure() {}
    override fun clearConnectionAssumptions() {

    }

    override val isGroup: Boolean
        get() = false

    override val isSquaresOnly: Boolean
        get() = false
    override val productCode: String = ""
    override val isPro: Boolean = false
    /**
     * Generated once when the instance is created, so every read returns the same id and separate
     * instances get different ids.
     */
    override val uuid: UUID = UUID.randomUUID()
    override val remoteId: Int? = null

    override val supports4gMapping: Boolean = false
}
