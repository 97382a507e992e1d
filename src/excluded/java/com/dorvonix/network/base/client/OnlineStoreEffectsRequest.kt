/*
 * Performs the online store effects call on an IO coroutine scope, for a URL supplied through
 * `RedirectNetworkAction`. One coroutine runs the Retrofit call with `token`, `url` and `locale`.
 * A second coroutine awaits that call and hands the response to `callback` inside
 * `client.handleCallback`. If the call fails, the error is logged and `function` receives null. If
 * setting up the coroutines throws, the request is made once more with retry off, or `function`
 * gets null.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.OnlineStoreResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class OnlineStoreEffectsRequest internal constructor(
    private val retry: Boolean,
    private val client: BaseClient,
    private val token: String,
    private val locale: String,
    private val function: (List<OnlineStoreResponse.Effect>?) -> Unit,
    callback: OnlineStoreEffectsCallback,
) : RedirectNetworkAction<List<OnlineStoreResponse.Effect>>(callback) {

    /**
     * Only failures while starting the coroutines reach the outer catch. A failed call inside the
     * launched coroutine is logged, and function is invoked with null.
     */
    override fun onPerformRequest(url: String?, callback: (Response<List<OnlineStoreResponse.Effect>>) -> Unit) {
        try {
            // The `SupervisorJob` stops a failure in the async call from cancelling the launched
            // coroutine, so its `getOrElse` can still log the error and report null.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val job = scope.async(Dispatchers.IO) {
                client.retrofitClient.getOnlineStoreEffects(token, url, locale)
            }
            scope.launch(Dispatchers.IO) {
                runCatching {
                    val response = job.await()

                    client.handleCallback {
                        callback(response)
                    }
                }.getOrElse { exception ->
                    Logger.getInstance().log("NetworkError",
                        "NetworkCallError message : ${exception.message} " +
                            "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
                        LogLevel.ERROR)
                    client.handleCallback { function(null) }
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().log("NetworkError",
                "Error with stacktrace ${MappingUtils.toJson(t.stackTrace)}",
                LogLevel.ERROR)

            if (retry) {
                // The repeat passes `false`, so a second setup failure is not retried again.
                client.getOnlineStoreEffects(
                    false,
                    token,
                    this.locale,
                    this.function,
                )
            } else {
                client.handleCallback { function(null) }
            }
        }
    }
}
