/*
 * Awaits a started POST network status request and converts the result into an XLedResource for
 * the callback. It uses the same code check and error handling as the GET status function.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits the network status route call and reports its result
 */
internal suspend fun postNetworkStatus(
    deferred: Deferred<Response<NetworkStatusResponse>>,
    callback: (XLedResource<NetworkStatusResponse>) -> Unit
) {
    try {
        // The body may be null here. Later reads use safe calls, so a null body ends in
        // errorWithCode(null) rather than an exception.
        val networkStatusResponse: NetworkStatusResponse? = deferred.await().let { RetrofitUtils.getBody(it) }
        if (networkStatusResponse?.code == 1000) {
            callback.invoke(XLedResource.success(networkStatusResponse))
        } else {
            callback.invoke(XLedResource.errorWithCode(networkStatusResponse?.code))
        }
    } catch (e: java.lang.Exception) {
        // Exceptions from await, from unwrapping or from the callback itself all land here. An
        // exception thrown by the success callback therefore leads to a second callback
        // invocation, this time with the error.
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xmusic/v1/network/status message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        callback.invoke(XLedResource.error("NetworkCallError POST /xmusic/v1/network/status"))
    }
}
