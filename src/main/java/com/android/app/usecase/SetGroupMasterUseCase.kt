/*
 * Pushes a group's master or slave role to each device in the group through the device repository.
 * For each device it picks one of two calls by firmware version: a group-mode request for newer
 * firmware, or a movie-sync config for older firmware. execute computes the compat mode once for
 * the whole group. It keeps a running LED offset that only the newer call receives. Every device
 * is sent in turn, and the overall result is true only if no send fails.
 */
package com.android.app.usecase

import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MovieSyncEntity
import com.android.app.entity.MovieSyncMode
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject

class SetGroupMasterUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper
) {
    enum class CompatMode(val value: Int) {
        COMPAT_MODE_DEFAULT(0),
        COMPAT_MODE_MIXED(1)
    }

    companion object {
        const val TAG = "SetGroupMasterUseCase"
    }

    data class Params(val group: DorvonixDeviceEntity)

    private suspend fun sendGroupSingleDeviceToCloud(
        group: DorvonixDeviceEntity,
        device: DorvonixDeviceEntity,
        compatMode: Int,
        sizeCount: Int
    ): Boolean {
        val groupId = group.groupId
        /**
         * The role comes from the device's own isGroupMaster flag, not from the group entity.
         */
        val groupMode = if (device.isGroupMaster()) GestaltGroupEntity.GroupMode.MASTER.mode else GestaltGroupEntity.GroupMode.SLAVE.mode
        val mappedGroupDeviceEntity =  GestaltGroupEntity(
            groupMode,
            groupId,
            compatMode,
            group.numberOfLeds,
            sizeCount
        )
        /**
         * If the mapper yields null, no request is sent and this device counts as a failure.
         */
        return networkDeviceMapper.toNetworkDevice(device)?.let {
            deviceRepository.setGroupMode(it, mappedGroupDeviceEntity).isSuccess()
        } ?: false
    }

    private suspend fun sendGroupSingleDeviceToCloudLegacy(
        group: DorvonixDeviceEntity,
        device: DorvonixDeviceEntity,
        compatMode: Int
    ): Boolean {
        // Both the master device and every other device carry the group id as masterId; mode
        // tells them apart.
        val mappedMovieSyncEntity = if (device.isGroupMaster()) {
            MovieSyncEntity(
                masterId = group.groupId,
                mode = MovieSyncMode.MASTER.value,
                compatMode = compatMode
            )
        } else {
            MovieSyncEntity(
                masterId = group.groupId,
                mode = MovieSyncMode.SLAVE.value,
                compatMode = compatMode
            )
        }

        return networkDeviceMapper.toNetworkDevice(device)?.let {
            deviceRepository.setMovieConfig(it, MovieConfigEntity(sync = mappedMovieSyncEntity)).isSuccess()
        } ?: false
    }

    suspend fun execute(params: Params): Boolean {
        // Mixed groups send compat value 1, and all other groups send 0.
        val compatMode = if (params.group.isMixedGroup()) CompatMode.COMPAT_MODE_MIXED.value else CompatMode.COMPAT_MODE_DEFAULT.value
        // LED offset of each device inside the group
        var sizeCount = 0
        // map runs before all, so every device is sent even after an earlier failure. An empty
        // device list returns true.
        return params.group.devicesList.map { device ->
            // Firmware older than 2.5.0 only understands the movie sync config
            val isLegacyVersion = Semver(deviceRepository.getFirmwareVersion(device)) < Semver("2.5.0")
            val result = if (isLegacyVersion) {
                sendGroupSingleDeviceToCloudLegacy(params.group, device, compatMode)
            } else {
                sendGroupSingleDeviceToCloud(params.group, device, compatMode, sizeCount)
            }
            // The offset grows after the send, so devices with 30 and 20 LEDs get offsets 0 and
            // 30. Legacy devices still advance it.
            sizeCount+=device.numberOfLeds
            result
        }.all { it }
    }
}
