/*
 * Checks before mapping that a device can be reached, either on the local network or through the
 * cloud. ensureConnectivity first refreshes the device summary when the context comes from
 * onboarding, then logs the connection flags. It returns quietly for a local object. Otherwise it
 * throws ObjectNotConnected if the object lacks 4G support, or CloudNotReachable if the runtime
 * record does not report CLOUD status.
 */
package com.dorvonix.mapping.connectivity

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import com.dorvonix.repository.DeviceRuntimeRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MappingConnectivityUseCase @Inject constructor(
    private val mapping4g: Mapping4gUseCase,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,

    private val deviceRepository: DeviceRepository,

    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {
    /**
     * Gives false when there is no remote id or the lookup yields nothing. Otherwise the runtime
     * record's status must be exactly CLOUD.
     */
    private suspend fun isCloudConnected(entity: DorvonixDeviceEntity) = withContext(Dispatchers.Default) {
        val id = entity.remoteObjectId?.toInt() ?: return@withContext false
        val result = deviceRuntimeRepository.getRuntimeObjectById(id).safeGet()
        result?.first?.status == DeviceStatus.CLOUD
    }

    suspend fun ensureConnectivity(context: MappingContext) {
        if (context.isFromOnboarding) {
            val entity = context.entity.dorvonixDeviceEntity()
            deviceRepository.forceUpdateSummaryByDevice(entity)
        }

        val local = context.entity.isLocal
        val connected = context.entity.isConnected
        // Only the object's capability is read here, so the pro, network and RAM checks in
        // isEnabled are not applied.
        val supports4gMapping = mapping4g.isSupported(context.entity)

        log("Object connected locally: $local")
        log("Object connected at all: $connected")
        log("Object supports 4g: $supports4gMapping")

        // A local connection is enough, and the cloud is never queried. The isConnected flag is
        // only logged, never tested.
        if (local) {
            return
        }

        if (supports4gMapping.not()) {
            throw MappingError.ObjectNotConnected()
        }

        val cloudReachable = isCloudConnected(context.entity.dorvonixDeviceEntity())
        log("Cloud Reachable: $cloudReachable")

        if (cloudReachable.not()) {
            logError("Object is not connected locally, supports 4g mapping, but cloud is not reachable")
            throw MappingError.CloudNotReachable()
        }
    }
}
