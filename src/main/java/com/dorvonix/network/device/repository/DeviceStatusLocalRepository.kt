package com.dorvonix.network.device.repository

import com.dorvonix.network.device.ApiError
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.network.device.DorvonixHttpClient
import com.dorvonix.network.device.mappers.SummaryMapper
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.entity.SummaryEntity
import com.dorvonix.network.device.models.remote.DeviceSummaryRemote


/**
 * Repository class for fetching device status from a local device.
 *
 * @param api The API client used to communicate with the device.
 * @param mapper The mapper used to convert remote device summary data to entity objects.
 */
class DeviceStatusLocalRepository internal constructor(
    private val api: DorvonixHttpClient = NetworkContainer.client,
    private val mapper: SummaryMapper = SummaryMapper(),
) {

    /**
     * Retrieves a summary of the device status.
     *
     * @param device The device to retrieve the summary from.
     * @return A [DorvonixResult] containing a [SummaryEntity] if the operation succeeded, or a [ApiError] if it failed.
     */
    suspend fun getSummary(device: Device): DorvonixResult<SummaryEntity, ApiError> =
        when (val result = api.getV1<DeviceSummaryRemote>(
            device = device,
            path = "v1/summary",
        )) {
            is DorvonixResult.Success -> DorvonixResult.Success(mapper.fromRemote(remote = result.value))
            is DorvonixResult.Failure -> result
        }
}
