/*
 * Fetches a device's LED mode through the local device API and turns the outcome into a TResult.
 * getLedMode looks up a token by the device's MAC address, then calls the API with the host
 * address, family path and that token. A failed ApiResult goes to deviceFailureMapper.getFailure.
 * A successful one goes to handleGetLedModeResult, which still checks the response's own code
 * before mapping it to an entity.
 */
package com.dorvonix.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.api.mapper.LocalDeviceLedModeMapper
import com.android.app.entity.DeviceLedModeEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.remote.device.DeviceLedModeRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DeviceCommandRepository @Inject constructor(
    private val localDeviceApi: LocalDeviceApi,
    private val localDeviceLedModeMapper: LocalDeviceLedModeMapper,
    private val deviceAuthDataSource: DeviceAuthDataSource,
    private val deviceFailureMapper: DeviceFailureMapper,
) {

    companion object {
        private const val TAG = "DeviceCommandRepository"
    }

    /**
     * A reply that arrives but carries a non-success code is logged with that code and turned into
     * a Failure by getFailureWithCode. Only a success code reaches localDeviceLedModeMapper.
     */
    private fun handleGetLedModeResult(res: DeviceLedModeRemote): TResult<DeviceLedModeEntity, ErrorResponse> {
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Get led mode failed with code ${res.code}")
            val failure = deviceFailureMapper.getFailureWithCode(res)
            return TResult.Failure(failure)
        }

        val mode = localDeviceLedModeMapper.fromRemote(res)
        return TResult.Success(mode)
    }

    /**
     * Get the device LED mode
     */
    suspend fun getLedMode(device: DorvonixNetworkDevice): TResult<DeviceLedModeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)

        // The two failure paths differ: here the request itself failed, while a bad code in a
        // delivered response is handled in handleGetLedModeResult.
        return when (val result = localDeviceApi.getLedMode(device.hostAddress, device.deviceFamilyPath.value, token)) {
            is ApiResult.Success -> handleGetLedModeResult(result.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }
}
