/*
 * Decides whether a discovered device is already onboarded. It reads the installation UUID stored
 * on the device under "instUUID", checks whether the device's MAC address is in the local
 * database, and compares the stored UUID with all active installations, logging each step.
 */
package com.android.app.usecase.installations

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.usecase.installations.devices.store.GetKeyValueFromDeviceStoreUseCase
import javax.inject.Inject

class CheckDeviceAlreadyOnboardOrPendingUseCase @Inject constructor(
    private val getKeyValueFromDeviceStoreUseCase: GetKeyValueFromDeviceStoreUseCase,
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository,
) {

    suspend fun execute(params: Params): Boolean {

        val storeInstUUID =
            getKeyValueFromDeviceStoreUseCase.execute(
                GetKeyValueFromDeviceStoreUseCase.Params(
                    params.device,
                    "instUUID",
                )
            )

        logRepository.tag(TAG)
            .d("checkDeviceAlreadyOnboard: device=${params.device}, storeInstUUID=${storeInstUUID}")

        // Used as a Boolean: whether the database holds a device with this MAC address.
        val deviceInDb =
            installationRepository.getDeviceInDb(params.device.macAddress)

        val allInstallationsUuids = installationRepository.getAllActiveInstallationsUuids()

        logRepository.tag(TAG)
            .d("checkDeviceAlreadyOnboard: device=${params.device}, allInstallationsUuids=${allInstallationsUuids}")

        // Both checks must hold: a device whose stored UUID matches an active installation but is
        // not in the database, or the reverse, counts as not onboarded.
        val isDeviceOnBoardato = allInstallationsUuids.contains(storeInstUUID) && deviceInDb

        logRepository.tag(TAG)
            .d("checkDeviceAlreadyOnboard: device=${params.device.networkName}, onboardato=$isDeviceOnBoardato")


        return isDeviceOnBoardato
    }

    data class Params(val device: DorvonixDeviceEntity)

    companion object {
        private const val TAG = "CheckDeviceAlreadyOnboardOrPendingUC"
    }
}
