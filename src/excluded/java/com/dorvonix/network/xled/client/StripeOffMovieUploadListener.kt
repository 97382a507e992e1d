/*
 * Starts uploadMovieWithUuid once the step this listener is attached to ends, either way, here
 * with raw data bytes and an optional index in place of stripes.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class StripeOffMovieUploadListener(
    private val uuid: String,
    private val movieUuid: String,
    private val device: DorvonixDevice,
    private val duration: Double,
    private val index: Int?,
    private val data: ByteArray,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // Dropping the error keeps one failed step from stopping the movie upload, so listener
        // sees only that upload's outcome.
        NetworkClient.uploadMovieWithUuid(uuid, movieUuid, device, duration, index, data, listener)
    }

    override fun onSuccess() {
        NetworkClient.uploadMovieWithUuid(uuid, movieUuid, device, duration, index, data, listener)
    }
}
