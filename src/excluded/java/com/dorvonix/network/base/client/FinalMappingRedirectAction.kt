/*
 * Serializes the mapping results, gzips them and posts them on an IO coroutine through the
 * client's Retrofit service. It then hands the outcome back through client.handleCallback. As a
 * RedirectNetworkAction, it receives the target url and a response callback in onPerformRequest.
 * Responses go to that callback. Failures and an ungzippable body go to onResult with null
 * instead.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.mapping.MappingResults
import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal class FinalMappingRedirectAction(
    private val results: MappingResults,
    private val client: BaseClient,
    private val onResult: (model: FinalMappingResponse?) -> Unit,
    handler: FinalMappingResponseHandler
) : RedirectNetworkAction<FinalMappingResponse>(handler) {

    override fun onPerformRequest(url: String?, callback: (Response<FinalMappingResponse>) -> Unit) {
        // If serialization yields null, the method returns here without invoking either callback
        // or onResult.
        val body = MappingUtils.toJson(results)?.toRequestBody("text/plain".toMediaTypeOrNull()) ?: return
        // gzip is an extension declared in BaseClient's scope, so it is reachable only inside
        // with(client).
        val gzipBody = with(client) { body.gzip() }

        gzipBody?.let {
            // Each request gets its own scope. The SupervisorJob keeps a failure in the async
            // child from cancelling the launched child, so the error reaches it through await
            // instead.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // With CoroutineStart.DEFAULT the request starts immediately, and the launch below
            // only waits for it.
            scope.async(Dispatchers.IO, CoroutineStart.DEFAULT) {
                client.retrofitClient.sendFinalMapping(url = url, body = it)
            }.let { deferred ->
                scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                    try {
                        val response = deferred.await()
                        client.handleCallback {
                            callback.invoke(response)
                        }
                    } catch (e: Throwable) {
                        // Catches any Throwable, whether from the request or from the callback. It
                        // logs the message with the stack trace serialized as JSON.
                        Logger.getInstance().log(
                            "SEND_MAPPING_ERROR",
                            "Send partial mapping, api /v1/reconstruction, error : ${e.message}, ${
                                MappingUtils.toJson(
                                    e.stackTrace
                                )
                            }",
                            LogLevel.ERROR
                        )
                        // On failure the response callback is skipped, and onResult receives null.
                        client.handleCallback {
                            onResult.invoke(null)
                        }
                    }
                }
            }
        } ?: run {
            // A null gzip result is logged and reported as a null result.
            Logger.getInstance().log(
                "SEND_MAPPING_ERROR",
                "Send final mapping, api /v1/reconstruction, error : Cannot zip body",
                LogLevel.ERROR
            )
            client.handleCallback {
                onResult.invoke(null)
            }
        }
    }
}
