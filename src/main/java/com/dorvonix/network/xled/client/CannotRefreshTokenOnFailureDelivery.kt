package com.dorvonix.network.xled.client

import com.android.app.entity.ApiError

/**
 * Delivers a token refresh failure to the callback.
 */
internal class CannotRefreshTokenOnFailureDelivery(
    private val callback: (XLedResource<String>) -> Unit
) : () -> Unit {

    /**
     * Forwards the failed to refresh client token to the callback closure.
     */
    override fun invoke() {
        // This sends the same ApiError.CannotRefreshToken as the verify path, with no message.
        callback(XLedResource.error(ApiError.CannotRefreshToken))
    }
}
