/*
 * Reads the "instUUID" value a device keeps in its own store and, when one is there, asks the
 * cloud for that device's configuration to decide whether onboarding can reuse the cloud's
 * installation. The result is a Result: success carries the cloud installation, and each other
 * outcome is a failure carrying the device MAC. The stored UUID is also compared with the user's
 * selected installation and checked against the user's permission on it. Errors are returned as
 * failures rather than thrown.
 */
package com.android.app.usecase.installations

import com.android.app.CantAddDeviceStoredUUid
import com.android.app.CloudDoesNotKnowInstUUIDException
import com.android.app.DeviceStoreDoesNotHaveInstUUID
import com.android.app.DeviceStoreHaveAndInMyInstallation
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.DeviceConfigurationInstallationEntity
import com.android.app.repository.DeviceCloudRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.android.app.usecase.installations.devices.store.GetKeyValueFromDeviceStoreUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

class CheckStoreForInstUuidUseCase @Inject constructor(
    private val getKeyValueFromDeviceStoreUseCase: GetKeyValueFromDeviceStoreUseCase,
    private val repository: DeviceCloudRepository,
    private val userRepository: UserRepository,
    private val getUserPermissionUseCase: GetUserPermissionUseCase,
    private val logRepository: LogRepository,
) {

    /**
     * Two nested try blocks map errors differently. Errors while reading the store become a
     * Fallback failure. Errors during the cloud and permission checks are returned as they are.
     */
    suspend fun execute(params: Params): Result<DeviceConfigurationInstallationEntity> {
        return try {
            val storeInstUUID = getKeyValueFromDeviceStoreUseCase.execute(
                GetKeyValueFromDeviceStoreUseCase.Params(
                    device = params.dorvonixDevice,
                    key = "instUUID"
                )
            )
            logRepository.tag(TAG).i("SHARE_DEVICE >> storeInstUUID:$storeInstUUID")
            // A null, empty or whitespace-only value all count as missing. This is the only
            // outcome that lets onboarding continue as new.
            if (storeInstUUID.isNullOrBlank()) {
                logRepository.tag(TAG)
                    .i("SHARE_DEVICE >> storeInstUUID failed >> can continue onboarding")
                Result.failure(DeviceStoreDoesNotHaveInstUUID(params.dorvonixDevice.macAddress))
            } else {
                logRepository.tag(TAG).i("SHARE_DEVICE >> storeInstUUID success >> checking Cloud")
                try {
                    val deviceConfig =
                        repository.getDeviceConfiguration(params.dorvonixDevice.macAddress)
                    val installation = deviceConfig?.installation
                    // Takes only the first value the flow emits, or null if the flow completes
                    // without one.
                    val currentInstallation = userRepository.selectedInstallationUuid.firstOrNull()
                    logRepository.tag(TAG).i("currentInstallation $currentInstallation")
                    val userPermissionForObject = getUserPermissionUseCase.execute(storeInstUUID)
                    // Both parts must hold: stored "A" with selected "A" but objectManipulation
                    // false (or no permission object) gives false.
                    val isCurrentInstallation = currentInstallation == storeInstUUID && userPermissionForObject?.objectManipulation == true
                    // The installation counts as found only when the config, the installation and
                    // its id are non-null and its uuid is not blank.
                    if (installation != null && installation.id != null && installation.uuid.isNotBlank()) {
                        logRepository.tag(TAG)
                            .i("SHARE_DEVICE >> installation on Cloud SUCCESS >> installation:${installation.uuid}")
                        // Even when the cloud knows the installation, a device already in the
                        // user's current, manipulable installation is refused as NoLink.
                        if (isCurrentInstallation) {
                            Result.failure(
                                DeviceStoreHaveAndInMyInstallation(
                                    deviceMac = params.dorvonixDevice.macAddress,
                                    type = CantAddDeviceStoredUUid.NoLink
                                )
                            )
                        } else {
                            // The cloud installation is returned without comparing its uuid to
                            // storeInstUUID.
                            Result.success(installation)
                        }
                    } else {
                        logRepository.tag(TAG)
                            .i("SHARE_DEVICE >> installation on Cloud FAIL >> no installation FOUND")
                        logRepository.tag(TAG)
                            .i("userPermissions  ${userPermissionForObject?.objectManipulation}")
                        // The same current-installation check runs when the cloud has nothing, so
                        // this case takes precedence over the NoLink exception below.
                        if (isCurrentInstallation) {
                            Result.failure(
                                DeviceStoreHaveAndInMyInstallation(
                                    deviceMac = params.dorvonixDevice.macAddress,
                                    type = CantAddDeviceStoredUUid.NoLink
                                )
                            )
                        } else {
                            // Not in the cloud and not the user's current installation.
                            Result.failure(CloudDoesNotKnowInstUUIDException.NoLink(params.dorvonixDevice.macAddress))
                        }
                    }
                } catch (err: Throwable) {
                    // Failures from the cloud lookup, the selected-installation flow or the
                    // permission check are returned unchanged.
                    logRepository.tag(TAG)
                        .e("SHARE_DEVICE >> FAILED with ${err.message}")
                    err.printStackTrace()
                    Result.failure(err)
                }

            }
        } catch (e: Throwable) {
            // Whatever the cause, the caller only sees Fallback; the original message is only
            // logged.
            logRepository.tag(TAG)
                .e("SHARE_DEVICE >> ${e.message}")
            e.printStackTrace()
            Result.failure(CloudDoesNotKnowInstUUIDException.Fallback(params.dorvonixDevice.macAddress))
        }
    }

    data class Params(
        val dorvonixDevice: DorvonixDeviceEntity
    )

    companion object {
        const val TAG = "CheckStoreForInstUuidUseCase"
    }
}
