package com.dorvonix.network.xled.client

/**
 * Delivers a string data resource representing a successfully refreshed token back to the caller on the client handler
 */
internal class TokenSuccessDelivery(
    private val callback: (XLedResource<String>) -> Unit,
    private val token: String
) : () -> Unit {

    /**
     * Forwards the successfully fetched client token to the callback closure.
     */
    override fun invoke() {
        // The token is wrapped as a success here, so the constructor takes only the raw string.
        callback(XLedResource.success(token))
    }
}
