/*
 * Performs the version check on IO coroutines, sending appKey, appVersion and buildNumber to
 * checkVersion along with the url given to onPerformRequest. The response is passed to the
 * callback inside client.handleCallback. Errors thrown by the call are logged with the endpoint
 * path and reported as onResult(false, false). Only exceptions raised while creating or starting
 * the coroutines lead to one more attempt through client.checkVersion, with canRetry set to false.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.response.CheckVersionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class CheckVersionAction internal constructor(
    private val canRetry: Boolean,
    private val client: BaseClient,
    private val appKey: String,
    private val appVersion: String,
    private val buildNumber: Int,
    private val onResult: (Boolean, Boolean) -> Unit,
    handler: CheckVersionHandler
) : RedirectNetworkAction<CheckVersionResponse>(handler) {

    override fun onPerformRequest(url: String?, callback: (Response<CheckVersionResponse>) -> Unit) {
        try {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            scope
                .async(Dispatchers.IO) {
                    // url is forwarded exactly as received, including null. The other three
                    // arguments are passed by name.
                    client.retrofitClient.checkVersion(
                        url,
                        appKey = appKey,
                        appVersion = appVersion,
                        buildNumber = buildNumber
                    )
                }
                .run {
                    // Inside run, this is the Deferred, so the bare await below waits on the
                    // checkVersion call started above.
                    scope.launch(Dispatchers.IO) {
                        try {
                            await().let { response ->
                                client.handleCallback {
                                    callback.invoke(response)
                                }
                            }
                        } catch (e: Throwable) {
                            Logger.getInstance().log(
                                "NetworkError",
                                "NetworkCallError /v1/apps/actions/checkVersion message : " + e.message +
                                        " with stacktrace " + MappingUtils.toJson(e.stackTrace),
                                LogLevel.ERROR
                            )
                            // The pair false, false is the same result CheckVersionHandler
                            // produces for a missing body or missing data.
                            client.handleCallback {
                                onResult.invoke(false, false)
                            }
                        }
                    }
                }
        } catch (e: Throwable) {
            Logger.getInstance().log(
                "NetworkError",
                "Error with stacktrace " + MappingUtils.toJson(e.stackTrace),
                LogLevel.ERROR
            )
            // Retry once before reporting no restriction
            if (canRetry) {
                // The same parameters and onResult are reused with canRetry set to false, which
                // limits this path to two attempts.
                client.checkVersion(false, appKey, appVersion, buildNumber, onResult)
            } else {
                client.handleCallback {
                    onResult.invoke(false, false)
                }
            }
        }
    }
}
