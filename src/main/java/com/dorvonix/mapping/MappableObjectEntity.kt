/*
 * Adapts a stored device entity to the MappableObject interface, copying most values from the
 * entity when the object is built and routing device actions to repositories and use cases. Each
 * action picks a path from connectivity: a local device goes through local use cases, otherwise
 * the runtime repository is called with the remote object id. A private offline flag, set by
 * setAsNotConnected and cleared by clearConnectionAssumptions, makes both connectivity checks
 * report false until it is cleared.
 */
package com.dorvonix.mapping

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.android.app.usecase.SetLedModeUseCase
import com.dorvonix.mapping.discontinuities.DiscontinuedObject
import com.dorvonix.mapping.discontinuities.DiscontinuedObjectEntityFactory
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.repository.DeviceRuntimeRepository
import com.dorvonix.utility.Version
import java.util.UUID

class MappableObjectEntity(
    val entity: DorvonixDeviceEntity,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val deviceLocalRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val autoConfig: DeviceAutoConfigUseCase,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val discontinuedObjectEntityFactory: DiscontinuedObjectEntityFactory,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
) : MappableObject {
    /**
     * When true, isLocal and isConnected both return false whatever the device repository reports.
     */
    private var forceOffline = false
    override var isPro = false

    /**
     * UUID.fromString throws IllegalArgumentException during construction if the entity's uuid
     * string is malformed.
     */
    override val uuid: UUID = UUID.fromString(entity.uuid)
    override val containsSquares: Boolean = entity.hasSomeSquares()
    override val isSquaresOnly: Boolean = entity.isSquares
    override val isGroup: Boolean = entity.isGroup
    override val firmwareVersion: Version? = Version.fromString(entity.firmwareVersion)
    override val remoteId: Int? = entity.remoteObjectId
    /**
     * Starts from the entity's count and can be replaced through setLedCount, which does not
     * change the entity itself.
     */
    override var ledCount: Int = entity.numberOfLeds
        private set
    override val ledProfile: Led.Profile = entity.ledProfile
    override val frameRate: Double = entity.maxFrameRate
    override val productCode: String = entity.productCode

    // 4G mapping needs a Plus device running at least firmware 3.0.0-alpha3
    override val supports4gMapping: Boolean by lazy {
        // Evaluated once on first read and then cached; it compares the entity's minimum firmware
        // version, not the firmwareVersion property above.
        val firmwareVersion = entity.minFirmwareVersion
        val supportedVersion = Semver("3.0.0-alpha3")
        entity.isPlus && firmwareVersion >= supportedVersion
    }

    override suspend fun autoconfigure() {
        autoConfig.execute(entity, false)
    }

    override fun clearConnectionAssumptions() {
        forceOffline = false
    }

    override suspend fun currentLayout(): DeviceLayoutEntity {
        return layoutRepository.getDeviceLayout(entity, false)
    }

    /**
     * A local device has its stored movies deleted through the use case; otherwise, if connected
     * and a remote id exists, all effects are deleted remotely; in any other case nothing is
     * deleted.
     */
    override suspend fun deleteStoredEffects() {
        if (isLocal) {
            deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(entity))
        } else if (isConnected) {
            remoteId?.let { deviceRuntimeRepository.deleteAllEffects(it) }
        }
    }

    /**
     * toList returns a new list, so callers cannot change the entity's device list through the
     * result.
     */
    override fun devices(): List<DorvonixDeviceEntity> {
        return entity.devicesList.toList()
    }

    override suspend fun discontinuedObject(): DiscontinuedObject {
        return discontinuedObjectEntityFactory.build(entity)
    }

    override val isConnected: Boolean
        get() {
            if (forceOffline) {
                return false
            }
            // A local device always counts as connected; otherwise the repository must find its
            // MAC address in the cloud.
            return isLocal || deviceLocalRepository.isDeviceInCloud(entity.macAddress)
        }

    /**
     * Queried from the repository again on every read, so two checks within one method can give
     * different answers.
     */
    override val isLocal: Boolean
        get() {
            return !forceOffline && deviceLocalRepository.isDeviceInLocal(entity.macAddress)
        }

    /**
     * Changes only the reported ledCount; mappingModules still reads each device's own LED count.
     */
    override fun setLedCount(count: Int) {
        ledCount = count
    }

    override suspend fun loadPreset() {
        val offMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        val effectMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.EFFECT)

        // Local devices get the effect mode, remote ones are set to off
        if (isLocal) {
            setLedModeUseCase.execute(entity, effectMode)
        } else {
            // Unlike switchOff, this remote branch does not check isConnected before sending the
            // command.
            if (remoteId != null) {
                deviceRuntimeRepository.setLedMode(remoteId!!, offMode)
            }
        }
    }

    /**
     * Builds one module per device in the entity's device list; for example, three devices yield
     * three modules and an empty list yields none.
     */
    override fun mappingModules(): List<MappingModule> {
        return devices().map {
            MappingModule(
                ledCount = it.numberOfLeds, isSquares = it.isSquares, mappingConfigMandatory = it.mappingConfigMandatory,
                ledProfile = it.ledProfile.value, needsDimmedMapping = it.needsDimmedMapping
            )
        }
    }

    override fun requiresAutoconfig(): Boolean {
        return entity.isPlus
    }

    override fun setAsNotConnected() {
        forceOffline = true
    }

    override suspend fun switchOff() {
        val mode = DeviceLedModeEntity.Mode.OFF
        val offMode = DeviceLedModeEntity.getEmptyLedMode(mode)

        // A local device goes through the use case; otherwise the off mode is sent remotely only
        // when the device is connected and has a remote id.
        if (isLocal) {
            setLedModeUseCase.execute(entity, DeviceLedModeEntity.getEmptyLedMode(mode))
        } else {
            if (isConnected) {
                if (remoteId != null) {
                    deviceRuntimeRepository.setLedMode(remoteId!!, offMode)
                }
            }
        }
    }

    override fun dorvonixDeviceEntity(): DorvonixDeviceEntity {
        return entity
    }
}
