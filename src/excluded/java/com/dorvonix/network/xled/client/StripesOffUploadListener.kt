/*
 * Resumes the stripe-based upload once the step this listener is attached to finishes. Both
 * callbacks call NetworkClient.upload with the stored context, devices, target device, duration,
 * per-device stripe lists and mic filters. The upload therefore runs whether that step succeeded
 * or failed, and only its own result reaches listener.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice

class StripesOffUploadListener(
    private val context: Context,
    private val devices: Array<DorvonixDevice>,
    private val device: DorvonixDevice,
    private val duration: Double,
    private val stripes: List<List<Stripe>>,
    private val filters: MicFilters,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // The exception is neither logged nor forwarded before the upload starts.
        NetworkClient.upload(
            context,
            devices,
            device,
            duration,
            stripes,
            filters,
            listener
        )
    }

    override fun onSuccess() {
        NetworkClient.upload(
            context,
            devices,
            device,
            duration,
            stripes,
            filters,
            listener
        )
    }
}
