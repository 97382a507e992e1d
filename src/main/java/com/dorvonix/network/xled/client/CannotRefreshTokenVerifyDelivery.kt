package com.dorvonix.network.xled.client

import com.android.app.entity.ApiError

/**
 * Delivers a token refresh failure to the callback.
 */
internal class CannotRefreshTokenVerifyDelivery(
    private val callback: (XLedResource<String>) -> Unit
) : () -> Unit {

    /**
     * Forwards the failed to refresh client token to the callback closure.
     */
    override fun invoke() {
        // No description is attached, and receivers see only ApiError.CannotRefreshToken.
        callback(XLedResource.error(ApiError.CannotRefreshToken))
    }
}
