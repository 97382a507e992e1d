/*
 * Asks the device repository to clean up an unconfigured device, identified by object UUID and MAC
 * address, and logs the attempt; any failure during the attempt is logged rather than passed on.
 */
package com.android.app.usecase.onboarding

import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject

class CleanUpNotConfiguredDeviceUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    suspend fun execute(objectUuid: String, macAddress: String) {
        try {
            logRepository.tag(TAG).v("Trying clean-up for not configured device: $objectUuid - $macAddress")
            deviceRepository.cleanUpNotConfiguredDevice(
                objectUuid = objectUuid,
                macAddress = macAddress
            )
        } catch (throwable: Throwable) {
            // Failures are only logged and printed, never rethrown, so execute returns normally
            // whatever the repository call does.
            logRepository.tag(TAG).e("Clean-up for not configured device FAILED with: ${throwable.message}")
            throwable.printStackTrace()
        }
    }

    companion object {
        const val TAG = "CleanUpNotConfiguredDeviceUseCase"
    }
}
