package com.dorvonix.feature.device.replace.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject

/**
 * Copies the configuration of a device in a plus group to the new device, including its LEDs
 * offset within the group.
 *
 * @see [com.android.app.entity.device.GestaltGroupEntity]
 */
class CopyPlusConfigurationUseCase @Inject constructor(
    private val deviceLocalRepository: DeviceRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val logRepository: LogRepository,
) : CopyDeviceConfigurationUseCase {

    /**
     * Failures are logged and swallowed, never thrown, so the caller cannot tell whether the new
     * device was configured.
     */
    override suspend fun copyConfiguration(
        group: DorvonixDeviceEntity,
        from: DorvonixDeviceEntity,
        to: DorvonixDeviceEntity,
    ) {
        // The role and the LED offset come from the old device, looked up by its
        // MAC address. LED count and compatibility mode follow the group.
        val newGroupInfo = GestaltGroupEntity(
            mode = groupMode(from.isGroupMaster()),
            uid = group.uuid,
            compatMode = groupCompatMode(group.isGen1),
            size = group.numberOfLeds,
            offset = group.offset(from.macAddress),
        )
        val device = networkDeviceMapper.toNetworkDevice(to)
        // Without a network device nothing can be sent, so the group info is dropped.
        if (device == null) {
            logRepository.tag(TAG).e("Failed to map to networkDevice")
            return
        }

        val result = deviceLocalRepository.setGroupMode(device, newGroupInfo)
        if (result == null) {
            logRepository.tag(TAG).e("Failed to map to networkDevice")
        }
    }

    private fun groupCompatMode(containsGen1: Boolean) = when {
        containsGen1 -> GestaltGroupEntity.GroupCompatMode.GEN1
        else -> GestaltGroupEntity.GroupCompatMode.DEFAULT
    }.mode

    private fun groupMode(wasMaster: Boolean) = when {
        wasMaster -> GestaltGroupEntity.GroupMode.MASTER
        else -> GestaltGroupEntity.GroupMode.SLAVE
    }.mode

    companion object {

        const val TAG = "CopyPlusConfigurationUseCase"
    }
}
