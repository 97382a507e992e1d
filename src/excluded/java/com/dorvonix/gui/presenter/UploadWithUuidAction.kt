/*
 * Stops the application's device presence checker, then has NetworkClient turn the stripe off and
 * upload the frame data for the device, with results going to the listener; packaged as a
 * no-argument function so it can run later.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.DorvonixApplication
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

internal class UploadWithUuidAction(
    private val uuid: String,
    private val effectId: String,
    private val device: DorvonixDevice,
    private val frameDuration: Double,
    private val frames: Int?,
    private val data: ByteArray,
    private val listener: NetworkClient.GenericResponseListener
) : () -> Unit {
    override fun invoke() {
        // The checker is halted before the upload begins, and nothing in this action restarts it.
        DorvonixApplication.instance.stopDevicesPresenceChecker()
        NetworkClient.turnStripeOffAndUpload(uuid, effectId, device, frameDuration, frames, data, listener)
    }
}
