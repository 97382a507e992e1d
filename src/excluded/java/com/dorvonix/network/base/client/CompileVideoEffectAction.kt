/*
 * Runs the compile-video-effect call for one effect as a RedirectNetworkAction. onPerformRequest
 * blocks the calling thread while the Retrofit call runs on the IO dispatcher, then passes the
 * Response to the callback through client.handleCallback. If the call throws, the error is logged
 * under the effect's actions path and delivered as a 503 Response. Anything that escapes
 * runBlocking is logged and either restarts the whole request once through
 * client.compileVideoEffect with canRetry false, or is delivered as an error Response. onResult is
 * never invoked here; it is only forwarded to that retry.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.toJson
import com.dorvonix.extension.toResponse
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.request.CompileVideoEffectRequest
import com.dorvonix.model.network.base.response.CompileVideoEffectResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import retrofit2.Response

class CompileVideoEffectAction(
    private val canRetry: Boolean,
    private val client: BaseClient,
    private val token: String,
    private val effectId: String,
    private val request: CompileVideoEffectRequest,
    private val onResult: (CompileVideoEffectResponse?) -> Unit,
    responseHandler: CompileVideoEffectResponseHandler
) : RedirectNetworkAction<CompileVideoEffectResponse>(responseHandler) {
    override fun onPerformRequest(url: String?, callback: (Response<CompileVideoEffectResponse>) -> Unit) {
        try {
            runBlocking(Dispatchers.IO) {
                try {
                    val result = client.retrofitClient.compileVideoEffect(
                        token = token,
                        redirectUrl = url,
                        id = effectId,
                        request = request
                    )
                    client.handleCallback { callback(result) }
                } catch (e: Throwable) {
                    Logger.getInstance().log(
                        "NetworkError",
                        "NetworkCallError /v1/effects/video/$effectId/actions message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
                        LogLevel.ERROR
                    )
                    // HTTP_UNAVAILABLE is 503, so a thrown call reaches the callback as a 503
                    // error Response instead of propagating out of runBlocking.
                    client.handleCallback { callback(e.toResponse(HttpURLConnection.HTTP_UNAVAILABLE)) }
                }
            }
        } catch (e: Throwable) {
            // Only throwables that escape the inner try, including ones raised inside its catch,
            // land here.
            Logger.getInstance().log("NetworkError", "Error with stacktrace ${e.stackTrace.toJson()}", LogLevel.ERROR)
            // Retry the whole request once before reporting the failure
            if (canRetry) {
                // Passing canRetry = false means a failure that reaches this branch again is
                // reported rather than retried a second time, and the current callback is not
                // invoked on this path.
                client.compileVideoEffect(
                    canRetry = false,
                    token = token,
                    effectId = effectId,
                    request = request,
                    onResult = onResult
                )
            } else {
                client.handleCallback { callback(e.toResponse()) }
            }
        }
    }
}
