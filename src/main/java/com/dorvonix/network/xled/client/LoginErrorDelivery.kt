package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.LoginResponse

/**
 * Delivers a generic login error resource to the caller.
 */
internal class LoginErrorDelivery(
    private val callback: (XLedResource<LoginResponse>) -> Unit
) : () -> Unit {

    /**
     * Forward an error log in resource to the callback closure.
     */
    override fun invoke() {
        // Any response detail is dropped, and every login failure gets this same fixed message.
        callback(XLedResource.error("Error with login"))
    }
}
