/*
 * Converts installation objects between the server's remote form and the app entity, in both
 * directions. Both fromRemote overloads feed one shared conversion that checks required fields,
 * unpacks the layout and hands layout and device conversion to the injected CloudLayoutMapper and
 * InstallationDeviceMapper. The outgoing path works the same way: toUpdateRequest and
 * toCreateRequest copy the scalar fields and pass layout and devices through those same two
 * mappers. The class keeps no state beyond the two injected mappers.
 */
package com.android.app.datasource.api.mapper

import android.util.Base64
import com.android.app.entity.DeviceAuthenticationEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.ProductEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.utils.GZipUtils
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import com.dorvonix.entities.remote.installations.request.CreateObjectRequest
import com.dorvonix.entities.remote.installations.request.UpdateObjectRequest
import javax.inject.Inject

class InstallationObjectMapper @Inject constructor(
    private val layoutMapper: CloudLayoutMapper,
    private val deviceMapper: InstallationDeviceMapper,
) {
    /**
     * Requires non-null uuid, id and name, or throws IllegalArgumentException; missing counts and
     * fps default to zero. An object from the server is neither deleted nor pending.
     */
    private fun fromRemoteInternal(
        installationUuid: String?,
        remote: InstallationObjectRemote,
        products: List<ProductEntity>?,
    ): InstallationObjectEntity {
        // The UUID is lowercased once here, and that value goes to both the entity and the
        // layout's objectUuid, so both share the same form; for example "AB12" becomes "ab12".
        val uuid = remote.uuid?.lowercase() ?: throw IllegalArgumentException("UUID cannot be null")
        return InstallationObjectEntity(
            uuid = uuid,
            id = remote.id ?: throw IllegalArgumentException("Id cannot be null"),
            name = remote.name ?: throw IllegalArgumentException("Name cannot be null"),
            ledCount = remote.ledCount ?: 0,
            ledProfile = Led.Profile.fromString(remote.ledProfile),
            fps = remote.fps ?: 0.0,
            capacity = remote.capacity ?: 0,
            opMode = remote.opMode,
            ownerId = remote.ownerId ?: 0,
            meta = remote.meta,
            created = remote.created,
            updated = remote.updated,
            installationUuid = installationUuid.orEmpty(),
            // Layout coordinates arrive as Base64-encoded gzip data
            layout = remote.layout?.coords?.let { coords ->
                Base64.decode(coords, Base64.NO_WRAP)
                    .let { GZipUtils.decompress(it) }
                    .let { String(it) }
                    .let { remote.layout?.copy(coords = it) }
            }?.let {
                // A MAC is passed only when the object has exactly one device. With two or more
                // devices, takeIf yields null, and an empty or null list also gives null through
                // firstOrNull.
                layoutMapper.fromRemote(
                    objectUuid = uuid,
                    deviceMac = remote.devices?.takeIf { it.size <= 1 }?.firstOrNull()?.device?.mac,
                    remote = it,
                )
            },
            devices = deviceMapper.fromRemote(
                installationUuid = installationUuid.orEmpty(),
                iObject = remote,
                devices = remote.devices.orEmpty(),
                products = products,
            ),
            deleted = false,
            pending = false,
        )
    }

    /**
     * The product list is passed on to the device mapper; the other overload passes null there
     * instead.
     */
    fun fromRemote(
        installationUuid: String?,
        remote: InstallationObjectRemote,
        products: List<ProductEntity>,
    ): InstallationObjectEntity = fromRemoteInternal(installationUuid, remote, products)

    /**
     * installationUuid is non-null here, but the shared conversion would still turn null into an
     * empty string.
     */
    fun fromRemote(
        installationUuid: String,
        remote: InstallationObjectRemote,
    ): InstallationObjectEntity = fromRemoteInternal(installationUuid, remote, null)


    /**
     * A null layout sends a null layout field. devices is either the whole converted list or null,
     * as described below.
     */
    fun toUpdateRequest(
        entity: InstallationObjectEntity,
        layout: DeviceLayoutEntity?,
        devicesToInclude: List<String>,
        deviceAuthModels: Map<String, DeviceAuthenticationEntity>,
    ): UpdateObjectRequest {
        val layoutRemote = layout?.let {
            layoutMapper.toRemote(it)
        }
        // devicesToInclude only acts as an on or off switch. When it is empty, devices is null.
        // Otherwise every device in entity.device.devicesList is converted with its list index and
        // the auth model found by its MAC. The whole list is then dropped to null if any device
        // has a null or empty challenge, or an empty challengeResponse; a null challengeResponse
        // passes. For example, with two devices where one has challenge "", devices becomes null.
        val devicesRemote = devicesToInclude
            .takeIf { it.isNotEmpty() }
            ?.let {
                entity.device.devicesList.mapIndexed { index, device ->
                    deviceMapper.toRemote(
                        device,
                        index,
                        deviceAuthModels[device.macAddress])
                }
            }?.takeIf { deviceRemote ->
                deviceRemote.all { remote ->
                    !remote.device?.challenge.isNullOrEmpty() &&
                        remote.device?.challengeResponse?.isEmpty() != true
                }
            }
        // Unlike the create request, no uuid or installationId is sent here.
        return UpdateObjectRequest(
            name = entity.name,
            ledCount = entity.ledCount,
            ledProfile = entity.ledProfile.value,
            fps = entity.fps,
            capacity = entity.capacity,
            opMode = entity.opMode,
            layout = layoutRemote,
            devices = devicesRemote,
            meta = entity.meta,
        )
    }

    fun toCreateRequest(
        entity: InstallationObjectEntity,
        installationId: Int,
        deviceAuthModels: Map<String, DeviceAuthenticationEntity>,
    ): CreateObjectRequest {
        // Layout and every device are always sent here, with no challenge check and no switch,
        // along with the entity's uuid and the caller's installationId.
        return CreateObjectRequest(
            name = entity.name,
            ledCount = entity.ledCount,
            ledProfile = entity.ledProfile.value,
            fps = entity.fps,
            capacity = entity.capacity,
            opMode = entity.opMode,
            layout = layoutMapper.toRemote(entity.layout),
            devices = entity.device.devicesList.mapIndexed { index, device ->
                deviceMapper.toRemote(
                    device,
                    index,
                    deviceAuthModels[device.macAddress])
            },
            uuid = entity.uuid,
            meta = entity.meta,
            installationId = installationId
        )
    }

    companion object {
        const val TAG = "InstallationObjectMapper"
    }
}
