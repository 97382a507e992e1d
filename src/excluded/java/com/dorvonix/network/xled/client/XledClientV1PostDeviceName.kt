/*
 * Asks the device for its name and reports the outcome through a callback. postDeviceName starts
 * the request, then waits for it in a new coroutine on Dispatchers.IO, so it returns at once and
 * the callback runs later on an IO thread. awaitDeviceName turns the reply into a success, an
 * error carrying the device code, or a plain error after logging an exception.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.DeviceNameResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Calls /xled/v1/device_name and reports the result to [callback].
 */
internal fun XledClientV1.postDeviceName(callback: (XLedResource<DeviceNameResponse>) -> Unit) {
    val deferredResponse = asyncServices.deviceName()
    CoroutineScope(Dispatchers.IO).launch {
        awaitDeviceName(deferredResponse, callback)
    }
}

private suspend fun awaitDeviceName(
    deferredResponse: Deferred<Response<DeviceNameResponse>>,
    callback: (XLedResource<DeviceNameResponse>) -> Unit
) {
    try {
        val response = deferredResponse.await()

        // 1000 is the success code returned by the device
        when (val body = response.getBody()) {
            // A missing body is reported as an error with a null code, which keeps it apart from a
            // failure the device reports itself.
            null -> callback(XLedResource.errorWithCode(null))
            else -> when (body.code == 1000) {
                true -> callback(XLedResource.success(body))
                // For example, a body with code 1001 yields errorWithCode(1001).
                false -> callback(XLedResource.errorWithCode(body.code))
            }
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/device_name message : ${exception.message}" +
                " with stacktrace ${exception.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xled/v1/device_name"))
    }
}
