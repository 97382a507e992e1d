package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.VerifyResponse

/**
 * Handles a verify response, storing its token on the client and delivering it to the callback.
 */
internal class VerifyResponseHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<String>) -> Unit
) : (XLedResource<VerifyResponse>) -> Unit {

    /**
     * Stores a non-empty token on the client and delivers it; a missing token is reported as a refresh failure.
     */
    override fun invoke(response: XLedResource<VerifyResponse>) {
        // The elvis branch runs when data or its token is null, because the inner let then yields
        // null.
        response.data?.let { data ->
            data.token?.let { token ->
                val callback = callback
                if (token.isNotEmpty()) {
                    // The token is stored before delivery, so the callback already sees it on the
                    // client.
                    client.token = token
                    client.handleCallback(TokenSuccessDelivery(callback, token))
                } else {
                    client.handleCallback(CannotRefreshTokenDelivery(callback))
                }
            }
        } ?: client.handleCallback(CannotRefreshTokenDelivery(callback))
    }
}
