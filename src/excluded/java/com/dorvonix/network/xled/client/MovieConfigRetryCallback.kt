/*
 * Reports a movie config result to a generic listener, reissuing the request while attempts
 * remain.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.request.MovieConfigRequest
import com.dorvonix.model.network.response.BaseResponse

internal class MovieConfigRetryCallback(
    private val listener: NetworkClient.GenericResponseListener,
    private val attempts: Int,
    private val client: XLedClient,
    private val request: MovieConfigRequest,
) : (XLedResource<BaseResponse>?) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>?) {
        // A null resource is ignored, so the listener is not called at all in that case.
        resource?.let {
            when {
                resource.isSuccess -> listener.onSuccess()
                // At zero attempts the error description, or "Generic Error" if absent, is passed
                // on; otherwise the same request is sent again with one fewer attempt.
                attempts == 0 -> listener.onError(Exception(resource.error?.description ?: "Generic Error"))
                else -> NetworkClient.movieConfig(client, request, listener, attempts - 1)
            }
        }
    }
}
