/*
 * Uploads raw movie bytes as an octet-stream body with the stored token, handing the version 1
 * client's result straight to the callback. Version 2 sends nothing, and other versions throw
 * IOException.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MovieFullResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UploadMovieAction(
    private val bytes: ByteArray,
    private val client: XLedClient,
    private val resultCallback: ((XLedResource<MovieFullResponse>) -> Unit)
) : AuthNetworkAction<MovieFullResponse>(resultCallback) {

    @Throws(IOException::class)
    override fun onPerformRequest(callback: ((XLedResource<MovieFullResponse>) -> Unit)) {
        val body = bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return when (client.version) {
            1.0f -> {
                client.getClientV1().uploadMovie(client.token ?: "", body) {
                    callback(it)
                }
                // Makes this branch evaluate to Unit whatever uploadMovie returns, so it matches
                // the other branches.
                Unit
            }
            // The empty block evaluates to Unit, so no request is made and this method never calls
            // the callback.
            2.0f -> {
                // Not supported
            }
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
