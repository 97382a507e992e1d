/*
 * Awaits the firmware version request and reports it through callback as an XLedResource: success
 * with the body when its code is 1000, an error carrying the code otherwise, and a logged generic
 * error when awaiting or reading throws.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred

internal suspend fun getFirmwareVersion(
        deferred: Deferred<retrofit2.Response<GetFirmwareVersionResponse>>,
        callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit,
) {
    try {
        val response = deferred.await()
        val body = response.getBody()
        // code is converted to an Int before the comparison, so a missing body or a null code goes
        // to the error branch.
        if (body != null && body.code?.toInt() == 1000) {
            callback.invoke(XLedResource.success(body))
        } else {
            callback.invoke(XLedResource.errorWithCode(body?.code))
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
                "NetworkError",
                "NetworkCallError /xmusic/v1/fw/version message : ${exception.message} with stacktrace ${exception.stackTrace.toJson()}",
                LogLevel.ERROR,
        )
        callback.invoke(XLedResource.error("NetworkCallError /xmusic/v1/fw/version"))
    }
}
