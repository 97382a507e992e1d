package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.LoginResponse

/**
 * Delivers a login response resource to the caller on the client handler.
 */
internal class LoginDelivery(
    private val callback: (XLedResource<LoginResponse>) -> Unit,
    private val resource: XLedResource<LoginResponse>
) : () -> Unit {

    /**
     * Forward the login resource to the callback closure.
     */
    override fun invoke() {
        // The resource is passed on as is, and the token is not stored on the client here.
        callback(resource)
    }
}
