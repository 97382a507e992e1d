/*
 * Wraps a nullable effects list in an `OnlineStoreResponse` for `function`. When `retry` is set, a
 * null or empty list instead triggers another request.
 */
package com.dorvonix.network.base.client

import com.dorvonix.model.OnlineStoreResponse

internal class OnlineStoreEffectsListCallback(
    private val retry: Boolean,
    private val client: BaseClient,
    private val function: (OnlineStoreResponse) -> Unit,
) : (List<OnlineStoreResponse.Effect>?) -> Unit {

    override fun invoke(response: List<OnlineStoreResponse.Effect>?) {
        if (retry && (response.isNullOrEmpty())) {
            // Passing `false` means the second request is not repeated.
            client.getOnlineStoreEffects(false, function)
        } else {
            function(OnlineStoreResponse(response))
        }
    }
}
