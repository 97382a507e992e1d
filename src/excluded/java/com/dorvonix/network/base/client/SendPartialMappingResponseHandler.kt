/*
 * Turns the final response of a partial-mapping send, after any redirect, into exactly one of two
 * callbacks, each run through client.handleCallback.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.bodyNullable
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse

import retrofit2.Response

internal class SendPartialMappingResponseHandler(
    private val client: BaseClient,
    private val onSuccess : (MappingFeedbackResponse?) -> Unit,
    private val onError: (Int) -> Unit
) : (Response<MappingFeedbackResponse>) -> Unit {
    override fun invoke(response: Response<MappingFeedbackResponse>) {
        // A non-null body goes to onSuccess; otherwise onError gets the status, so a bodiless
        // response with code 500 yields onError(500).
        response.bodyNullable?.let {
            client.handleCallback {
                onSuccess(it)
            }
        } ?: client.handleCallback {
            onError(response.code())
        }
    }
}
