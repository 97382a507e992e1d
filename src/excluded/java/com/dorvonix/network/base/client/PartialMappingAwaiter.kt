/*
 * Waits for an already started partial-mapping request and hands its response to callback through
 * client.handleCallback. execute suspends, so it must run inside a coroutine. Any failure of the
 * Deferred is logged and reported to onError as null.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal class PartialMappingAwaiter(
    private val deferred: Deferred<Response<MappingFeedbackResponse>>,
    private val client: BaseClient,
    private val callback: (Response<MappingFeedbackResponse>) -> Unit,
    private val onError: (model: MappingFeedbackResponse?) -> Unit
) {

    suspend fun execute() {
        try {
            // await rethrows the Deferred's failure, including cancellation, into the catch below.
            val response = deferred.await()
            client.handleCallback {
                callback.invoke(response)
            }
        } catch (e: Throwable) {
            Logger.getInstance().log(
                "SEND_MAPPING_ERROR",
                "Send partial mapping, api /v1/reconstruction?feedback=true, error : ${e.message}, ${
                    MappingUtils.toJson(
                        e.stackTrace
                    )
                }",
                LogLevel.ERROR
            )
            // After logging, onError receives null, because no response body exists.
            client.handleCallback {
                onError.invoke(null)
            }
        }
    }
}
