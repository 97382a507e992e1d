/*
 * Sends a complete movie as an octet-stream body with the stored token through the version 1
 * client, passing its result directly to the callback. Version 2 does nothing, and unknown
 * versions throw IOException.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MovieFullResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UploadMovieFullAction(
    private val bytes: ByteArray,
    private val client: XLedClient,
    private val resultCallback: ((XLedResource<MovieFullResponse>) -> Unit)
) : AuthNetworkAction<MovieFullResponse>(resultCallback) {

    @Throws(IOException::class)
    override fun onPerformRequest(callback: ((XLedResource<MovieFullResponse>) -> Unit)) {
        val body = bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return when (client.version) {
            1.0f -> {
                client.getClientV1().uploadMovieFull(client.token ?: "", body) {
                    callback(it)
                }
                // Leaves the method directly, so this branch gives no value to the returned when.
                return
            }
            // No request is sent here, and the callback is not invoked.
            2.0f -> {
                // Not supported
            }
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
