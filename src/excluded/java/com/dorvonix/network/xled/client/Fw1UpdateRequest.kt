/*
 * Sends a byte array as an application/octet-stream body through the client's version-1 fw1Update
 * call, routing the reply via Fw1UpdateCallback to the supplied callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class Fw1UpdateRequest(private val bytes: ByteArray,
                  private val client: XLedClient,
                  private val callback: (XLedResource<BaseResponse>) -> Unit) : AuthNetworkAction<BaseResponse>(callback) {
    override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
        val request =  bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        // Chosen by exact float equality on client.version: 1.0f uploads with the token, 2.0f
        // sends nothing and builds no callback, and any other value, such as 1.5f, throws
        // IOException.
        return when (client.version) {
            1.0f -> client.clientV1.fw1Update(
                client.token ?: "",
                request,
                Fw1UpdateCallback(client, callback)
            )
            // Version 2 clients send no request here
            2.0f -> Unit
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
