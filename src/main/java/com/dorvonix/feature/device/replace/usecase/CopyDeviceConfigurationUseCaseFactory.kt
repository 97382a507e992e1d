/*
 * Picks a configuration-copy strategy for a device entity, building a CopyPlusConfigurationUseCase
 * from the injected repositories and mapper.
 */
package com.dorvonix.feature.device.replace.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject

class CopyDeviceConfigurationUseCaseFactory @Inject constructor(
    private val deviceLocalRepository: DeviceRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val logRepository: LogRepository,
) {

    /**
     * A new instance is built on each call, and the result is null whenever isPlus is anything but
     * true, so callers must handle devices with no copy strategy.
     */
    fun useCase(entity: DorvonixDeviceEntity): CopyDeviceConfigurationUseCase? = when (entity.isPlus) {
        true -> CopyPlusConfigurationUseCase(
            deviceLocalRepository = deviceLocalRepository,
            networkDeviceMapper = networkDeviceMapper,
            logRepository = logRepository,
        )
        else -> null
    }
}
