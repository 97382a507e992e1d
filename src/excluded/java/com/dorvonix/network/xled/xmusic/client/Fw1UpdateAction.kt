/*
 * Uploads a byte array to the device as an application/octet-stream body through
 * clientV1.fw1Update, as an authenticated network action. The result goes to
 * Fw1UpdateResponseHandler, which queues it for the caller through client.handleCallback. A
 * version 1 client sends the request, version 2 does nothing, and any other version throws
 * IOException.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.AuthNetworkAction
import com.dorvonix.network.xled.client.XLedResource
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class Fw1UpdateAction(
    private val bytes: ByteArray,
    private val client: XMusicClient,
    private val onResult: (XLedResource<BaseResponse>) -> Unit
) : AuthNetworkAction<BaseResponse>(onResult) {
    @Throws(IOException::class)
    override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
        val body = bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        when (client.version) {
            // A missing token is sent as an empty string instead of stopping the request here.
            1.0F -> client.clientV1.fw1Update(
                client.token ?: "",
                body,
                Fw1UpdateResponseHandler(client, callback)
            )
            // No request is made for version 2 clients.
            2.0F -> {}
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
