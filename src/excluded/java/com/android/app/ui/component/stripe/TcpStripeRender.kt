/*
 * Sends LED frames to a device, or to each member of a device group, through clients from
 * DeviceClientStore. render queues each stripe on a lazily created single-thread dispatcher, and
 * sendFrame splits the stripe's LEDs into per-device portions, converts each with that device's
 * LED profile and passes the bytes to the client's rtFrame. A failed send is retried a fixed
 * number of times before the error goes to the shared response listener, which gets the host
 * address on success. destroy closes the dispatcher.
 */
package com.android.app.ui.component.stripe

import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.toByteArray
import com.android.app.utils.doAsync
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import timber.log.Timber

class TcpStripeRender(
    private val deviceClientStore: DeviceClientStore,
    private val dorvonixDevice: DorvonixDeviceEntity,
) {
    private val mDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    var response: NetworkClient.GenericHostResponseListener? = null

    var hostAddress: String? = null

    /**
     * Returns the LEDs from startIndex up to startIndex + length, with both ends clamped to the
     * array size, so a slice that runs past the end comes back shorter or empty.
     */
    private fun Array<Led>.getPortion(startIndex: Int, length: Int): Array<Led> {
        val maxTileSize = startIndex + length
        val startFromIndex = if (startIndex > size) size else startIndex
        val toIndex = if (maxTileSize > size) size else maxTileSize
        return this.toList().subList(startFromIndex, toIndex).toTypedArray()
    }

    /**
     * For a group, slices the stripe into consecutive runs, one per group member, each as long as
     * that member's maxSupportedLed when isSquares is set and numberOfLeds otherwise: 100 LEDs
     * over two members of 60 give 0 until 60 and 60 until 100.
     */
    private fun DorvonixDeviceEntity.getStripePortions(stripe: Stripe): List<Array<Led>> {
        if (!isGroup) {
            return listOf(stripe.leds)
        }

        val stripesList = mutableListOf<Array<Led>>()
        var startIndex = 0
        for (dorvonixDeviceEntity in groupDevices) {
            val devicesLength = if (dorvonixDeviceEntity.isSquares) {
                dorvonixDeviceEntity.maxSupportedLed
            } else {
                dorvonixDeviceEntity.numberOfLeds
            }
            stripesList.add(stripe.leds.getPortion(startIndex, devicesLength))
            startIndex += devicesLength
        }

        return stripesList
    }

    fun destroy() {
        mDispatcher.close()
    }

    fun render(b: Stripe?) {
        // A null stripe is ignored, and anything thrown while building or sending the frame
        // reaches response.onError wrapped in an Exception.
        b ?: return

        doAsync(mDispatcher) {
            try {
                sendFrame(dorvonixDevice, b)
            } catch (throwable: Throwable) {
                response?.onError(Exception(throwable))
            }
        }
    }

    fun renderBytes(stripe: ByteArray) {
    }

    fun sendFrame(device: DorvonixDeviceEntity, stripe: Stripe) {
        val stripePortions = device.getStripePortions(stripe)
        // Portions are matched to devicesList by position, and devices without a host address are
        // skipped.
        device.devicesList.forEachIndexed { index, device ->
            val leds = stripePortions[index].toByteArray(device.ledProfile)
            Timber.tag(TAG).d("Device = $device, Size of leds = ${leds.size}, leds = ${leds.contentToString()}")

            device.hostAddress()?.let {
                sendFrame(it, device, leds, 3)
            }
        }
    }

    private fun sendFrame(b: String, d: DorvonixDeviceEntity, e: ByteArray, c: Int) {
        val client = deviceClientStore.getClient(d)
        // If the store has no client for the device, nothing is sent and no listener is called.
        client?.rtFrame(e, object : NetworkClient.GenericResponseListener {

            override fun onSuccess() {
                response?.onSuccess(b)
            }

            override fun onError(exception: Exception?) {
                // c counts the retries left, so the 3 passed by sendFrame allows up to four
                // attempts before the last error reaches response.
                if (c > 0) {
                    Timber.tag(TAG).d("tcpStripeRender.response():error internal")
                    sendFrame(b, d, e, c - 1)
                } else {
                    response?.onError(exception)
                }
            }
        })
    }

    companion object {
        private const val TAG = "TcpStripeRender"
    }
}
