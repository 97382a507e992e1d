/*
 * Applies an edited device. A group gets its combined LED count and is set as group master, the
 * layout is restored, and outside onboarding the device is saved and marked pending. The passed
 * entity is changed in place rather than copied.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject

class DeviceUpdateUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val userRepository: UserRepository,
    private val layoutRepository: LayoutRepository,
    private val setGroupMasterUseCase: SetGroupMasterUseCase
) {

    suspend fun execute(device: DorvonixDeviceEntity, fromOnBoarding: Boolean) {
        //need to override number of leds for master group
        val dorvonixDevice = device
        if (dorvonixDevice.isGroup) {
            // Sums the members' numberOfLeds, so an empty group ends with 0. The total is set
            // before the master use case receives the device.
            var nuOfLed = 0
            for (groupMember in dorvonixDevice.devicesList) {
                nuOfLed += groupMember.numberOfLeds
            }
            dorvonixDevice.groupNumberOfLed = (nuOfLed)
            setGroupMasterUseCase.execute(SetGroupMasterUseCase.Params(dorvonixDevice))
        }

        layoutRepository.restoreLayout(dorvonixDevice)
        // During onboarding only the layout is restored, and the repository update and pending
        // flag are skipped.
        if (!fromOnBoarding) {
            deviceRepository.updateDevice(dorvonixDevice)
            deviceRepository.setDevicePending(dorvonixDevice)
        }
    }
}
