package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.LoginResponse

/**
 * Delivers a token refresh failure carrying the description of the login error.
 */
internal class LoginFailureDelivery(
    private val callback: (XLedResource<String>) -> Unit,
    private val resource: XLedResource<LoginResponse>
) : () -> Unit {

    /**
     * Forwards the failed to refresh client token to the callback closure.
     */
    override fun invoke() {
        // The message is null when the login resource carries no error, but the type is still
        // CannotRefreshToken.
        callback(XLedResource.error(
            ApiError.CannotRefreshToken,
            message = resource.error?.description
        ))
    }
}
