/*
 * Sends LED stripe frames to one device, or to each device of a group, through rtFrame on the
 * device's network client. Each render call is queued on a private single-thread dispatcher, so
 * frames go out one at a time in call order. In group mode the stripe is split by
 * getStripePortions and each portion is converted to its device's color space before sending.
 * Failed sends are retried by the private sendFrame, and the outcome reaches the response
 * listener. destroy shuts the executor down, so it belongs at the end of the render's life.
 */
package com.dorvonix.core.render

import com.dorvonix.extension.doAsync
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.extension.getStripePortions
import com.dorvonix.extension.rtFrame
import com.dorvonix.extension.toByteArray
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TLog
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@ExperimentalUnsignedTypes
class TcpStripeRender : StripeRender() {

    /**
     * Gets the host address after each successful frame, the last error once retries run out, and
     * any throwable from render wrapped in an Exception.
     */
    var response: NetworkClient.GenericHostResponseListener? = null

    var dorvonixDevice: DorvonixDevice? = null

    var isGroup: Boolean = false

    var groupDevices: List<DorvonixDevice>? = null

    var hostAddress: String? = null

    /**
     * Created on first use; one thread keeps frames from overlapping or arriving out of order.
     */
    private val mDispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /**
     * A device with no host address gets nothing; the address is passed on so that onSuccess can
     * report which host answered.
     */
    private fun sendFrame(device: DorvonixDevice, leds: ByteArray) {
        device.hostAddress?.also { sendFrame(it, device, leds) }
    }

    override fun renderBytes(stripe: ByteArray) {
    }

    override fun render(stripe: Stripe?) {
        stripe?.also {
            doAsync(mDispatcher) {
                try {
                    if (isGroup) {
                        // Portions are read by position in groupDevices order, so three devices
                        // take portions 0, 1 and 2.
                        val groupLeds = getStripePortions(groupDevices, stripe)
                        var offset = 0
                        groupDevices?.forEach {
                            val devColorSpace = getLedColorSpace(it)
                            val deviceLeds = groupLeds[offset] as Array<Led>
                            val sendData = toByteArray(deviceLeds, devColorSpace)
                            sendFrame(it, sendData)
                            offset++
                        }
                    } else {
                        dorvonixDevice?.also {
                            val devColorSpace = getLedColorSpace(it)
                            val sendData = toByteArray(stripe.leds, devColorSpace)
                            // The property is read again here, so if it became null after the
                            // outer check nothing is sent.
                            dorvonixDevice?.also { sendFrame(it, sendData) }
                        }
                    }
                } catch (e: Throwable) {
                    response?.onError(Exception(e))
                }
            }
        }
    }

    override fun destroy() {
        mDispatcher.close()
    }

    // c is the number of retries left when sending the frame fails
    private fun sendFrame(b: String, d: DorvonixDevice, e: ByteArray, c: Int = 3) {
        rtFrame(d.client, e, object: NetworkClient.GenericResponseListener {

            override fun onSuccess() {
                response?.onSuccess(b)
            }

            override fun onError(exception: Exception?) {
                if (c > 0) {
                    TLog.log(this, "tcpStripeRender.response():error internal")
                    // Each retry passes c - 1; with the default of 3 a frame is tried up to four
                    // times, and only the last error reaches response.
                    sendFrame(b, d, e, c - 1)
                } else {
                    response?.onError(exception)
                }
            }
        })
    }
}
