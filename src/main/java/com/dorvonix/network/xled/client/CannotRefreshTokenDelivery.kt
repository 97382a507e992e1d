package com.dorvonix.network.xled.client

import com.android.app.entity.ApiError

/**
 * Delivers a token refresh failure when the verify response carries no token.
 */
internal class CannotRefreshTokenDelivery(
    private val callback: (XLedResource<String>) -> Unit
) : () -> Unit {

    /**
     * Forwards the failed to refresh client token to the callback closure.
     */
    override fun invoke() {
        // No message is attached, so receivers can only branch on ApiError.CannotRefreshToken.
        callback(XLedResource.error(ApiError.CannotRefreshToken))
    }
}
