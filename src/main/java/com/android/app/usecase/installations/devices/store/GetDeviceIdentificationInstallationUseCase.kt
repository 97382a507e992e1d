/*
 * Fills in a DeviceInstallationData with installation details from three sources, changing the
 * passed object in place and returning it. On the IO dispatcher it first reads the installation
 * UUID that the device keeps in its store. If that read fails or gives no UUID, the later steps
 * are skipped. Otherwise it asks the cloud for the device configuration by MAC address, then looks
 * up the user status for that UUID. The order is required because the UUID from the device store
 * is the key for the status lookup.
 */
package com.android.app.usecase.installations.devices.store

import com.android.app.entity.installation.UserStatusEntity
import com.android.app.repository.DeviceCloudRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DeviceFamilyPath
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.devices.installations.DeviceInstallationData
import com.dorvonix.entities.responses.TResult
import com.android.app.entity.DeviceStorePairEntity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceIdentificationInstallationUseCase @Inject constructor(
   private val deviceRepository: DeviceRepository,
   private val installationRepository: InstallationRepository,
   private val repository: DeviceCloudRepository,
    private val logRepository: LogRepository
) {
    companion object {
        const val TAG = "onboardingmultiple"
    }

    suspend fun execute(deviceData: DeviceInstallationData): DeviceInstallationData {

        // The block's result is discarded, so each return@withContext only ends the lookups early;
        // the method still logs and returns the same deviceData.
        withContext(Dispatchers.IO) {

            // The device is addressed by host address, MAC and the Led family path, and the key
            // "instUUID" is read in "string" format.
            val resultDevice: TResult<DeviceStorePairEntity, ErrorResponse> = deviceRepository.getDeviceStoreValue(
                device = DorvonixNetworkDevice(deviceData.hostAddress, DeviceFamilyPath.Led, deviceData.macaddress), keyAndFormat = Pair(
                    "instUUID",
                    "string"
                )
                                                                                                                  )
            when (resultDevice) {
                is TResult.Success ->
                    {
                        logRepository.tag(TAG).e("GetDeviceIdentificationInstallationUseCase  check store success${resultDevice.value.value} ")
                    deviceData.storeInstallationUuid = resultDevice.value.value
                    }
                is TResult.Failure ->
                    {
                        logRepository.tag(TAG).e("GetDeviceIdentificationInstallationUseCase ERROR ${resultDevice.value.errorNetwork} ")
                        // A failed store read leaves storeInstallationUuid unchanged and skips
                        // both the cloud and the status lookups.
                        return@withContext deviceData


                    }
            }

                // If no UUID is set even after a successful read, the block ends here before any
                // further lookups.
                val storeInstallationUuid= deviceData.storeInstallationUuid ?:return@withContext null




 // A failing cloud lookup does not stop the installation status check
 runCatching {

     logRepository.tag(TAG).e("GetDeviceIdentificationInstallationUseCase  chiamata cloud ")
     val installationCloud = repository.getDeviceConfiguration(deviceData.macaddress)
     logRepository.tag(TAG).e("GetDeviceIdentificationInstallationUseCase  chiamata cloud installationCloud ${installationCloud} ")
 // Installation fields are set only when the cloud reports an installation; a missing name becomes
 // an empty string and a missing id becomes -1.
 if (installationCloud?.installation!=null)
 {
     deviceData.installationName= installationCloud.installation?.name.orEmpty()
     deviceData.cloudIdentified =true
     deviceData.installationId=installationCloud.installation?.id ?:-1
 }

}
  // This call is outside runCatching, so an exception here propagates out of execute.
  val userStatus= installationRepository.getInstallationStatus(storeInstallationUuid)

        userStatus?.let {

            // PENDING leaves both flags untouched, and a null status skips the when entirely.
            when(it)
            {
                UserStatusEntity.ACTIVE ->deviceData.haveInstallationInDb =true
                UserStatusEntity.REQUESTED -> deviceData.installationRequested=true

                UserStatusEntity.PENDING -> {}

            }
        }

        }
        logRepository.tag(TAG).e("GetDeviceIdentificationInstallationUseCase deviceData ${deviceData} ")
        return deviceData



    }
}
