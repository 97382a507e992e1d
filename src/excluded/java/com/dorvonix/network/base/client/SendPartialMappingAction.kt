/*
 * Sends mapping results as a gzipped text/plain JSON body through the client's Retrofit service.
 * The call runs in an IO coroutine, and the deferred result goes to handleDeferred with both the
 * response callback and function. If gzip fails, function gets null instead.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.mapping.MappingResults
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

internal class SendPartialMappingAction(
    private val results: MappingResults,
    private val client: BaseClient,
    private val function: (MappingFeedbackResponse?) -> Unit,
    handler: SendPartialMappingResponseHandler
) : RedirectNetworkAction<MappingFeedbackResponse>(handler) {

    override fun onPerformRequest(
        url: String?,
        callback: (Response<MappingFeedbackResponse>) -> Unit
    ) {
        // If toJson or building the body yields null, the whole block is skipped, so no request is
        // made and neither callback runs.
        results.toJson()?.toRequestBody("text/plain".toMediaTypeOrNull())?.run {
            client.gzip(this)?.run {
                // Each request gets a fresh scope, and the SupervisorJob keeps a failure in one
                // child from cancelling the other.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
                    val req = async(Dispatchers.IO) {
                        client.retrofitClient.sendPartialMapping(url, this@run)
                    }
                    launch(Dispatchers.IO) {
                        req.handleDeferred(client, callback, function)
                    }
                }
            } ?: run {
                Logger.instance.log("SEND_MAPPING_ERROR", "Send partial mapping, api /v1/reconstruction?feedback=true, error : Cannot zip body", LogLevel.ERROR)
                // This goes through client.handleCallback, the same wrapper the response handler
                // uses for its callbacks.
                client.handleCallback { function(null) }
            }
        }
    }

}
