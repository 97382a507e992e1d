package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Send a raw frame to device request callback wrapper.
 *
 * @property frame Raw frame bytes to send to the device.
 * @property client XLed client.
 * @constructor XLed request callback.
 */
internal class RtFrameAction(
    private val frame: ByteArray,
    private val client: XLedClient,
    callback: (XLedResource<BaseResponse>) -> Unit
) : AuthNetworkAction<BaseResponse>(callback) {

    @Throws(IOException::class)
    override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
        // The frame bytes are sent unmodified as an application/octet-stream body.
        val body = frame.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        // Uses exact float equality, so only 1f and 2f match. Any other version throws
        // IOException.
        when (client.version) {
            // A null token is sent as an empty string.
            1f -> client.clientV1.rtFrame(
                token = client.token ?: "",
                body = body,
                callback = RtFrameHandler(client, callback)
            )
            // Version 2 sends no request and does not invoke the callback.
            2f -> Unit
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
