/*
 * Passes a firmware-0 update result to the caller through client.handleCallback. It then posts
 * MicEnabledRequest(1) to the device and discards that reply through Fw0UpdateMicEnabledIgnorer.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.request.MicEnabledRequest
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class Fw0UpdateResponseHandler(
    private val client: XMusicClient,
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>) {
        client.handleCallback(Fw0UpdateResultAction(callback, resource))
        // Runs after the result has been queued and does not check resource, so it runs whether or
        // not the update succeeded.
        client.postMicEnabled(
            MicEnabledRequest(
                1
            ),
            Fw0UpdateMicEnabledIgnorer
        )
    }
}
