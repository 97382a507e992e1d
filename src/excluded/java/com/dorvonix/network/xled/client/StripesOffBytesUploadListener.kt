/*
 * Resumes the byte-based upload once the step this listener is attached to finishes. It calls
 * NetworkClient.upload with the same devices, target device, duration, index and byte chunks
 * whether that step succeeded or failed.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class StripesOffBytesUploadListener(
    private val devices: Array<DorvonixDevice>,
    private val device: DorvonixDevice,
    private val duration: Double,
    private val index: Int,
    private val bytes: List<ByteArray>,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // The exception is discarded, so listener never learns of this failure and gets only the
        // result of the upload started here.
        NetworkClient.upload(
            devices,
            device,
            duration,
            index,
            bytes,
            listener
        )
    }

    override fun onSuccess() {
        NetworkClient.upload(
            devices,
            device,
            duration,
            index,
            bytes,
            listener
        )
    }
}
