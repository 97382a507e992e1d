/*
 * Awaits a deferred Retrofit call that yields a SetCurrentMusicDriverResponse and hands the result
 * to onResult as a typed XLedResource. Control leaves by one of three exits: success, error by
 * response code, or error by message after an exception.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.SetCurrentMusicDriverResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend inline fun Deferred<Response<SetCurrentMusicDriverResponse>>.awaitCurrentMusicDriverResponse(crossinline onResult: (XLedResource<SetCurrentMusicDriverResponse>) -> Unit) {
    try {
        val response = this.await()
        val data = RetrofitUtils.getBody(response)
        // A body counts as success only when it is non-null and its code is 1000; code 1001, for
        // example, takes the else branch.
        if (data != null && data.code == 1000) {
            onResult(XLedResource.success(data))
        } else {
            onResult(XLedResource.errorWithCode(data?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xled/v1/music/drivers/current message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/drivers/current"))
    }
}
