/*
 * Onboards a batch of discovered network devices into the selected installation and returns the
 * ones that failed. For each device it calls gestalt, looks up the product, maps both into a
 * device entity, adds network, installation and firmware data, and saves it locally. Devices run
 * one after another on the IO dispatcher, in chunks. Every failure adds an entry marked false, and
 * successes add nothing.
 */
package com.android.app.usecase.onboarding

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.ProductRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.devices.OnboardingResult
import com.dorvonix.entities.devices.DorvonixNetworkDeviceUpdate
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixDeviceEntityMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class MultipleOnboardingDeviceUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val productRepository: ProductRepository,
    private val userRepository: UserRepository,
    private val dorvonixDeviceMapper: DorvonixDeviceEntityMapper,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val devicesManager: DeviceLocalDataSource,
    private val logRepository: LogRepository
) {
    companion object {
        const val TAG = "CleanUpNotConfiguredDeviceUseCase"
    }

    /**
     * maxAsyncDevice sets the chunk size and must be positive, because chunked rejects zero or
     * negative sizes.
     */
    suspend fun execute(
        selectDevicesList: List<DorvonixNetworkDeviceUpdate>,
        maxAsyncDevice: Int = 20
    ): List<OnboardingResult> {
        // Holds only failures, keyed by MAC address; an empty list means every device was saved or
        // the input was empty.
        val onboardingResult = mutableListOf<OnboardingResult>()
        withContext(Dispatchers.IO) {
            // With 45 devices and the default of 20, the chunks hold 20, 20 and 5 devices, so the
            // devices at positions 0, 20 and 40 each set the selected object if they succeed.
            selectDevicesList.chunked(maxAsyncDevice).forEach { itChunk ->
                itChunk.forEachIndexed { index, it ->
                    try {
                        val result = deviceAuthRepository.gestalt(it.hostAddress, it.deviceFamilyEntity)
                        // When gestalt fails, the product lookup is skipped, so the device is
                        // reported as failed below.
                        val product = if (result is TResult.Success) {
                            productRepository.getProductForDorvonixDevice(result.value)
                        } else {
                            null
                        }

                        if (result is TResult.Success && product != null) {
                            val twDevice = dorvonixDeviceMapper.fromRemote(result.value, product, userRepository.getUser()?.id)
                            twDevice.hostAddress = it.hostAddress
                            twDevice.networkName = it.deviceName
                            // Takes only the first value the flow emits. If that value is null or
                            // there is none, the device is not saved and counts as a failure.
                            val selectedInstallationUuid = userRepository.selectedInstallationUuid.firstOrNull()
                            if (selectedInstallationUuid != null) {
                                twDevice.installationUuid = selectedInstallationUuid
                                if (twDevice.objectName.isBlank()) {
                                    twDevice.objectName = twDevice.deviceName
                                }
                                val localDevice = dorvonixNetworkDeviceMapper.toNetworkDevice(twDevice)
                                // Firmware is fetched only when the mapping gives a non-null
                                // network device. A failed response keeps the version the mapper
                                // set.
                                localDevice?.let { dd ->
                                    deviceRepository.getFirmwareVersion(dd).let { firmwareResponse ->
                                        if (firmwareResponse is TResult.Success) {
                                            twDevice.firmwareVersion = firmwareResponse.value.version
                                        }
                                    }
                                }
                                // The device is saved only after its installation, name and
                                // firmware are set, so the stored entity carries them.
                                devicesManager.addDevice(twDevice, userRepository.getUser()?.id)
                                // The first device of each chunk becomes the selected object
                                if (index == 0) userRepository.setSelectedObjectUuidBySelectedInstallationUuid(selectedInstallationUuid, twDevice.uuid)
                            } else {
                                onboardingResult.add(OnboardingResult(it.macAddress, false))
                            }
                        } else {
                            onboardingResult.add(OnboardingResult(it.macAddress, false))
                        }
                    } catch (e: Throwable) {
                        // A throw for one device is logged and recorded as a failure, and the loop
                        // moves on to the next device.
                        logRepository.tag("onboardingmultiple").d("ONBOARDING::   ERRORE  $e")
                        onboardingResult.add(OnboardingResult(it.macAddress, false))
                    }
                }
            }
        }
        return onboardingResult
    }
}
