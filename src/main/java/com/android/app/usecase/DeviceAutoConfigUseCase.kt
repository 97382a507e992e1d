/*
 * Runs an auto-configuration pass over the members of a device that are "plus" and not light
 * walls, then checks whether each member's LED setup changed. First the LEDs are set to an empty
 * OFF mode. Then all eligible members have auto config turned on and, after a wait, turned off in
 * parallel; a failed turn-off aborts the whole run with null. Each member's gestalt is then read
 * in parallel, and changed members are saved and collected by MAC. If any member changed, the
 * group is recounted, layouts are rebuilt, the device may be saved and movies are deleted. The
 * animation is restored at the end.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.ext.CoroutinesExt.parallelRun
import javax.inject.Inject
import kotlinx.coroutines.delay

class DeviceAutoConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val layoutRepository: LayoutRepository,
    private val logRepository: LogRepository,
    private val ledModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val setGroupMasterUseCase: SetGroupMasterUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
) {
    /**
     * Returns null if a turn-off call fails or setting the group master fails. Otherwise it
     * returns the same device instance, whose members may have been changed in place.
     */
    suspend fun execute(
        device: DorvonixDeviceEntity,
        fromOnBoarding: Boolean,
    ): DorvonixDeviceEntity? {
        ledModeWithPreviousUseCase.execute(
            device,
            DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        )

        // Step 1: Requester sends auto config
        val devicesForAutoConfig = device.devicesList.filter { it.isPlus && !it.isLightWall() }
        val autoConfigResults =
            devicesForAutoConfig.parallelRun { deviceToConfig ->
                logRepository.tag(TAG)
                    .i("Device: ${deviceToConfig.deviceName} - Starting AUTO_CONFIG")
                // The result of turning auto config on is ignored; only the turn-off call below
                // decides success.
                deviceRepository.setAutoConfig(deviceToConfig, true)
                delay(DELAY_AUTO_CONFIG)
                logRepository.tag(TAG)
                    .i("Device: ${deviceToConfig.deviceName} - Stopping AUTO_CONFIG")
                val result = deviceRepository.setAutoConfig(deviceToConfig, false)
                if (!result.isSuccess()) {
                    logRepository.tag(TAG)
                        .i(
                            "Device: ${deviceToConfig.deviceName} " +
                                "- disableDeviceAutoConfig error for device. Blocking operation"
                        )
                }
                result
            }
        // Check if results contains any error for auto config
        val result = autoConfigResults.all { result -> result.isSuccess() }

        // When no member qualifies, the result list is empty and all() returns true, so execution
        // continues instead of returning null.
        if (!result) {
            // Error on the operation. Blocking
            return null
        }
        val deviceIdAutoConfigImproved = mutableListOf<String>()

        // Once it is done, ask the gestalt of each device again to see whether it changed.
        devicesForAutoConfig.parallelRun { deviceToConfig ->
            runCatching {
                // runCatching discards any exception, so a member whose gestalt step throws is
                // left unchanged while the other members still run.
                logRepository.tag(TAG)
                    .i("Device: ${deviceToConfig.deviceName} - Requesting gestalt")
                val previousNumberOfLeds = deviceToConfig.numberOfLeds
                val previousProfile = deviceToConfig.ledProfile

                val deviceGestalt =
                    deviceToConfig.hostAddress?.takeIf { it.isNotBlank() }?.let {
                        when (
                            val result =
                                deviceAuthRepository.gestalt(
                                    it,
                                    deviceToConfig.deviceFamily()
                                )
                        ) {
                            is TResult.Failure -> {
                                null
                            }

                            is TResult.Success -> {
                                result.value
                            }
                        }
                    }
                // A failed gestalt call or a blank host keeps the previous LED count and profile.
                val numberOfLeds = deviceGestalt?.numberOfLed ?: previousNumberOfLeds
                val ledProfile = deviceGestalt?.ledProfile ?: previousProfile

                // Example: a member stored with 250 LEDs whose gestalt reports 300 has its MAC
                // added and its fields rewritten. If the count and profile are equal, the member
                // is skipped, and its stored capacity and frame rate stay as they were.
                if (previousNumberOfLeds != numberOfLeds || previousProfile != ledProfile) {
                    // LED configuration changed, store the new values
                    deviceIdAutoConfigImproved.add(deviceToConfig.macAddress)
                    deviceToConfig.numberOfLeds = numberOfLeds
                    deviceToConfig.ledProfile = ledProfile
                    deviceToConfig.movieCapacity = deviceGestalt?.movieCapacity ?: 0
                    // A gestalt without them gives a frame rate of 15.0 and a movie capacity of 0.
                    deviceToConfig.maxFrameRate = deviceGestalt?.frameRate ?: 15.0
                    deviceRepository.updateDevice(deviceToConfig)
                }
            }
        }

        // Everything in this block runs only when at least one member changed; otherwise the
        // animation restore follows directly.
        if (deviceIdAutoConfigImproved.isNotEmpty()) {
            // A device improved, we force the update of the layout
            if (device.isGroup) {
                // Sums the LED counts of all members, including ones that were not
                // auto-configured. For example, 100 and 250 give 350.
                device.groupNumberOfLed = device.devicesList.sumOf { it.numberOfLeds }
                val setGroupParams = SetGroupMasterUseCase.Params(device)
                val setGroupSuccess = setGroupMasterUseCase.execute(setGroupParams)
                if (!setGroupSuccess) {
                    logRepository.tag(TAG).e("Device: ${device.deviceName} - setGroupMaster failed")
                    return null
                }
            }

            // Stored layouts of the changed members are removed by MAC before restoreLayout
            // rebuilds the layout for the whole device.
            for (deviceId in deviceIdAutoConfigImproved) {
                layoutRepository.deleteLayoutForDeviceByMac(deviceId)
            }
            layoutRepository.restoreLayout(device)
            if (!fromOnBoarding) {
                logRepository.tag(TAG).i("Device: ${device.deviceName} - Updating local device")
                deviceRepository.updateDevice(device)
            }
            deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(device))
        }

        restoreAnimationUseCase.execute(device)

        return device
    }

    companion object {
        /**
         * Milliseconds each member stays in auto config between the turn-on and turn-off calls.
         */
        private const val DELAY_AUTO_CONFIG = 2_000L
        const val TAG = "DeviceAutoConfigUseCase"
    }
}
