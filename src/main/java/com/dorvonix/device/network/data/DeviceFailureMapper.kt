/*
 * Turns a device API failure, or a device response carrying a code, into an ErrorResponse for
 * callers.
 */
package com.dorvonix.device.network.data

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.device.DeviceCodeRemote

interface DeviceFailureMapper {

    fun <T : DeviceCodeRemote> getFailureWithCode(value: T): ErrorResponse

    fun <T : DeviceCodeRemote> getFailure(result: ApiResult.Failure<T>): ErrorResponse

}
