/*
 * Performs the out-of-service check on IO coroutines and hands the Retrofit response to the
 * callback, always inside client.handleCallback. Errors thrown by the call itself are logged and
 * reported through onResult as false with an empty message. Only exceptions raised while creating
 * or starting the coroutines lead to a second attempt, through client.checkOutOfService with
 * canRetry set to false.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.response.CheckOutOfServiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class CheckOutOfServiceAction internal constructor(
    private val canRetry: Boolean,
    private val client: BaseClient,
    private val onResult: (Boolean, String) -> Unit,
    handler: CheckOutOfServiceHandler,
) : RedirectNetworkAction<CheckOutOfServiceResponse>(handler) {

    override fun onPerformRequest(
        url: String?,
        callback: (Response<CheckOutOfServiceResponse>) -> Unit,
    ) {
        try {
            // A new scope is made for each request. SupervisorJob stops a failure in the async
            // child from cancelling the launched coroutine that awaits it, so that failure reaches
            // the inner catch instead.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            scope.async(Dispatchers.IO) {
                client.retrofitClient.checkOutOfService()
            }.let { job ->
                scope.launch(Dispatchers.IO) {
                    try {
                        // await rethrows any exception from checkOutOfService. That exception is
                        // handled by the catch just below, never by the outer one, so a failed
                        // call is not retried.
                        job.await().let { response ->
                            client.handleCallback {
                                callback.invoke(response)
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().log(
                            "NetworkError",
                            "NetworkCallError message : " + e.message +
                                    " with stacktrace " + MappingUtils.toJson(e.stackTrace),
                            LogLevel.ERROR
                        )
                        // false with an empty string is the same result the handler gives for a
                        // response that is not a 503 with a message.
                        client.handleCallback {
                            onResult.invoke(false, "")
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
            // Retry once before reporting the service as available
            if (canRetry) {
                // Passing false means the second attempt cannot retry again, so this path makes at
                // most two attempts.
                client.checkOutOfService(false, onResult)
            } else {
                client.handleCallback {
                    onResult.invoke(false, "")
                }
            }
        }
    }
}
