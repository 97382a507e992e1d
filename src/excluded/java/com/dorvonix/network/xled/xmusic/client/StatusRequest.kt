/*
 * Awaits a pending status call and hands the callback an XLedResource: success when the body is
 * present with code 1000, an error carrying the body's code otherwise. If awaiting throws, the
 * exception is logged and the callback gets a fixed network-error message.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.getBodyNullable
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun statusRequest(
    deferred: Deferred<Response<BaseResponse>>,
    callback: (resource: XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response: BaseResponse? = deferred.await().getBodyNullable()
        // A missing body and a code other than 1000 both take the error branch; with no body, the
        // code passed on is null.
        if (response != null && response.code == 1000) {
            callback(XLedResource.success(response))
        } else {
            callback(XLedResource.errorWithCode(response?.code))
        }
    } catch (e: java.lang.Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xmusic/v1/status message : ${e.message} with stacktrace ${
                MappingUtils.toJson(e.stackTrace)
            }",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xmusic/v1/status"))
    }
}
