/*
 * Turns a Retrofit response into either a success or an error callback, each run through
 * client.handleCallback. As a function type it can be passed wherever a (Response) -> Unit is
 * expected.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.getBodyNullable
import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import retrofit2.Response

internal class FinalMappingResponseHandler(
    private val client: BaseClient,
    private val onSuccess: (model: FinalMappingResponse?) -> Unit,
    private val onError: (Int) -> Unit
) : (Response<FinalMappingResponse>) -> Unit {

    override fun invoke(response: Response<FinalMappingResponse>) {
        // Only a non-null body counts as success. A null body, such as on a 404, sends the HTTP
        // status code to onError.
        response.getBodyNullable()?.let {
            client.handleCallback {
                onSuccess.invoke(it)
            }
        } ?: run {
            client.handleCallback {
                onError.invoke(response.code())
            }
        }
    }
}
