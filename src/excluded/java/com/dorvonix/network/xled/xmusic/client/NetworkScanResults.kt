package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Network scan results.
 *
 * @param deferred this function takes a Deferred object as a parameter, which is then used to retrieve the NetworkScanResultsResponse.
 * @param callback - receives the success resource, or an error resource when the call fails
 */
internal suspend fun networkScanResults(
    deferred: Deferred<Response<NetworkScanResultsResponse>>,
    callback: (XLedResource<NetworkScanResultsResponse>) -> Unit
) {
    try {
        val networkScanResultsResponse: NetworkScanResultsResponse? = deferred.await().let { RetrofitUtils.getBody(it) }
        // Only a body code of 1000 counts as success; a null body makes the safe call yield null,
        // which never equals 1000.
        if (networkScanResultsResponse?.code == 1000) {
            callback.invoke(XLedResource.success(networkScanResultsResponse))
        } else {
            callback.invoke(XLedResource.errorWithCode(networkScanResultsResponse?.code))
        }
    } catch (e: java.lang.Exception) {
        // Any exception from awaiting, cancellation included, ends here; the full message and
        // stack trace go only to the log.
        Logger.getInstance().log("NetworkError", "NetworkCallError /xmusic/v1/network/scan_results message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        callback.invoke(XLedResource.error("NetworkCallError /xmusic/v1/network/scan_results"))
    }
}
