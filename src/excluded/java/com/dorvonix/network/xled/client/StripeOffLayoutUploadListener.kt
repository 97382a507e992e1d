/*
 * Starts uploadMovieWithUuid with the stored stripes once the step this listener is attached to
 * ends, whether that step succeeded or failed.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice

class StripeOffLayoutUploadListener(
    private val uuid: String,
    private val movieUuid: String,
    private val device: DorvonixDevice,
    private val duration: Double,
    private val stripes: List<Stripe>,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // The exception is neither logged nor forwarded, so listener hears only the result of the
        // upload started here.
        NetworkClient.uploadMovieWithUuid(uuid, movieUuid, device, duration, stripes, listener)
    }

    override fun onSuccess() {
        NetworkClient.uploadMovieWithUuid(uuid, movieUuid, device, duration, stripes, listener)
    }
}
