/*
 * Turns a led-config response into a listener call. Success goes to onSuccess, and any other
 * result goes to onError wrapped in a new Exception.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Listener for led config requests.
 */
internal class SetLedConfigCallback(private val listener: NetworkClient.GenericResponseListener) :
    (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(xledresource: XLedResource<BaseResponse>) {
        if (xledresource.isSuccess) {
            listener.onSuccess()
        } else {
            // The message falls back to Generic Error when the error or its description is null.
            listener.onError(
                Exception(
                    xledresource.error?.description ?: "Generic Error"
                )
            )
        }
    }
}
