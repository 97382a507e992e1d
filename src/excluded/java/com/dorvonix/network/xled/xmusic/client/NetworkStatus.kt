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
 * Network status.
 *
 * @param deferred this function takes a Deferred object as a parameter, which is then used to retrieve the NetworkStatusResponse.
 * @param callback - receives the success resource, or an error resource when the call fails
 */
internal suspend fun networkStatus(
    deferred: Deferred<Response<NetworkStatusResponse>>,
    callback: (XLedResource<NetworkStatusResponse>) -> Unit
) {
    try {
        val networkStatusResponse: NetworkStatusResponse? = deferred.await().let { RetrofitUtils.getBody(it) }
        // Success requires a body code of exactly 1000; any other code, or a null body, is
        // forwarded to errorWithCode, null included.
        if (networkStatusResponse?.code == 1000) {
            callback.invoke(XLedResource.success(networkStatusResponse))
        } else {
            callback.invoke(XLedResource.errorWithCode(networkStatusResponse?.code))
        }
    } catch (e: java.lang.Exception) {
        // Cancellation and request failures both land here; the callback gets an error naming only
        // the route, while the exception details go to the log.
        Logger.getInstance().log("NetworkError", "NetworkCallError GET /xmusic/v1/network/status message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        callback.invoke(XLedResource.error("NetworkCallError GET /xmusic/v1/network/status"))
    }
}
