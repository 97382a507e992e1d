/*
 * Receives a playlist-deletion result, pairs it with the caller's callback in a
 * DeletePlaylistResultTask, and passes that task to client.handleCallback rather than calling back
 * directly.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

internal class DeletePlaylistResultCallback(private val client: XLedClient,
                                    private val callback: (XLedResource<BaseResponse>) -> Unit) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(response: XLedResource<BaseResponse>) {
        client.handleCallback(DeletePlaylistResultTask(callback, response))
    }
}
