/*
 * Takes an Fw update response and forwards it, bundled with the original callback as a
 * FwUpdateResultTask, to client.handleCallback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

internal class FwUpdateCallback(val client: XLedClient,
                                 val callback: (XLedResource<BaseResponse>) -> Unit) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(response: XLedResource<BaseResponse>) {
        client.handleCallback(FwUpdateResultTask(callback, response))
    }
}
