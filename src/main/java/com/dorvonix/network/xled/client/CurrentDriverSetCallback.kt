package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentDriverSetResponse

internal class CurrentDriverSetCallback(private val callback: (GetCurrentDriverSetResponse?) -> Unit) : (XLedResource<GetCurrentDriverSetResponse>) -> Unit {

    override operator fun invoke(it: XLedResource<GetCurrentDriverSetResponse>) {
        // On failure the callback gets null and the error detail is lost.
        if (it.isSuccess) {
            callback(it.data)
        } else {
            callback(null)
        }
    }
}
