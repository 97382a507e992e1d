/*
 * Lists every device in an installation, but only for a user whose permissions for that
 * installation have deviceConfiguration set. The current user's id selects the permissions record.
 * Each installation object carries a device list, and these lists are flattened into one result.
 * Each branch logs a verbose message under TAG.
 */
package com.android.app.usecase.installations

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject

class GetDevicesWithFirmwarePermissionUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "GetDevicesWithFirmwarePermissionUseCase"
    }

    suspend fun execute(installationUuid: String): List<DorvonixDeviceEntity> {
        // Without a stored user, or a user with no id, an empty list is returned before any
        // lookup.
        val currentUserId = userRepository.getUser()?.id?.toInt() ?: return emptyList()
        val permissions: UserPermissionsEntity? =
            installationRepository.getPermissionsForUserNoFlow(installationUuid, currentUserId)

        // Comparing with true treats both a null permissions record and a false flag as no
        // permission.
        return if (permissions?.deviceConfiguration == true) {
            // User has permission, proceed to fetch devices
            logRepository.tag(TAG).v("User has firmware permission for current installation:$installationUuid")
            val objects = installationRepository.getInstallationObjectsByInstallationUuidNoLayout(installationUuid)
            val twDevices = mutableListOf<DorvonixDeviceEntity>()
            // Lists are concatenated in object order without removing duplicates. For example,
            // objects holding 3 and 2 devices give a result of size 5.
            objects.forEach {
                val areaDevices = it.device.devicesList
                twDevices.addAll(areaDevices.toList())
            }
            logRepository.tag(TAG).v("Final device list size: ${twDevices.size}")
            twDevices
        } else {
            logRepository.tag(TAG).v("User does not have firmware permission")
            emptyList() // Return empty list if no permission
        }
    }
}
