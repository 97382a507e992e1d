/*
 * Posts a frame body to a local device, addressed by host and family path with an auth token, and
 * converts the API outcome into a TResult.
 */
package com.android.app.repository

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import okhttp3.RequestBody

internal suspend fun DeviceRepositoryImpl.sendRtFrame(
    device: DorvonixNetworkDevice,
    authToken: String,
    frame: RequestBody
): TResult<Unit, ErrorResponse> {
    // Callers only ever get a TResult, with failures mapped by deviceFailureMapper.
    return when (val result = localDeviceApi.postRtFrame(
        device.hostAddress,
        device.deviceFamilyPath.value,
        authToken,
        frame
    )) {
        is ApiResult.Success -> handleSendRtFrameSuccess(result.value)
        is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
    }
}
