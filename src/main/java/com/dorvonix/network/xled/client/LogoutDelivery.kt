package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.BaseResponse

/**
 * Delivers a response instance to the callback after a logout process.
 */
internal class LogoutDelivery(
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : () -> Unit {

    /**
     * Forwards an empty XLedResource to the callback closure.
     */
    override fun invoke() {
        // The resource is built from defaults only, and no logout response is passed on.
        callback(XLedResource())
    }
}
