/*
 * Awaits a pending verify call and reports it through the callback. On success it first attaches
 * the caller's token to the body. A body without code 1000 becomes an InvalidToken error carrying
 * that code. A thrown exception is logged and reported as a generic network error.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.getBody
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.VerifyResponse
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun verifyRequest(
    deferred: Deferred<Response<VerifyResponse>>,
    token: String,
    callback: (resource: XLedResource<VerifyResponse>) -> Unit
) {
    try {
        val response: VerifyResponse? = deferred.await().getBody()
        if (response != null && response.code == 1000) {
            // The token is written into the response here, so consumers of the success resource
            // read it from the body rather than from the request.
            response.token = token
            callback(XLedResource.success(response))
        } else {
            callback(XLedResource.error(ApiError.InvalidToken, response?.code))
        }
    } catch (e: java.lang.Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xmusic/v1/verify message : ${e.message} with stacktrace ${
                MappingUtils.toJson(e.stackTrace)
            }",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xmusic/v1/verify"))
    }
}
