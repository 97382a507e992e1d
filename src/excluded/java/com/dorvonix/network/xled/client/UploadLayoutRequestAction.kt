/*
 * Serializes the device layout to JSON and uploads it as an octet-stream body through the version
 * 1 client. The result is routed back through the client's handleCallback wrapper; version 2 sends
 * nothing, and any other version throws IOException.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.model.DeviceLayout
import com.dorvonix.model.network.response.BaseResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UploadLayoutRequestAction(
    private val layout: DeviceLayout,
    private val client: XLedClient,
    private val resultCallback: ((XLedResource<BaseResponse>) -> Unit)
) : AuthNetworkAction<BaseResponse>(resultCallback) {

    @Throws(IOException::class)
    override fun onPerformRequest(callback: ((XLedResource<BaseResponse>) -> Unit)) {
        val bytes = MappingUtils.toJson(layout)
        // When toJson returns null, the safe call skips toRequestBody and a null body is passed to
        // uploadLayout as is.
        val body = bytes?.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return when (client.version) {
            1.0f -> {
                // A missing token is sent as an empty string instead of failing here.
                client.getClientV1().uploadLayout(client.token ?: "", body) { result ->
                    client.handleCallback { callback(result) }
                }
            }
            2.0f -> {
                // Not supported
            }
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
