/*
 * Streams LED frames over UDP through UDPManager, either to a single host using authTokenArray and
 * udpProtocol, or to each group device using a per-host token from mapHostAuth. render first
 * applies music filters when MusicManager is active, then converts LEDs to bytes for the target
 * color space on the application's udpDispatcher. renderBytes sends bytes that are already
 * encoded. Tokens must be given through the constructor, updateToken or addOrUpdateToken before
 * anything is sent. A group device whose host has no mapped token is skipped, and send failures in
 * render are caught, so one device doesn't stop the rest.
 */
package com.dorvonix.core.render

import android.util.Base64
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.MusicManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.network.UDPManager
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.extension.getStripePortions
import com.dorvonix.extension.getUdpProtocol
import com.dorvonix.extension.toByteArray
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.TLog
import java.io.Serializable

/**
 * Class that renders the animation stripe using Udp.
 *
 * @property authToken the authorization token used for sending
 * Udp packets.
 * @property hostAddress the host of the device that is used to
 * send packets.
 */
class UdpStripeRender @JvmOverloads constructor(
    var hostAddress: String? = null,
    var authToken: String? = null
) : StripeRender(), Serializable {

    var dorvonixDevice: DorvonixDevice? = null
        set(value) {
            field = value
            // Assigning a device also chooses the protocol used for single-host sends.
            udpProtocol = value.getUdpProtocol()
        }

    var isGroup = false

    var groupDevices: List<DorvonixDevice>? = null

    /**
     * Decoded once when the object is built; setting authToken directly later leaves this array
     * unchanged, and only updateToken keeps the two in step.
     */
    var authTokenArray: ByteArray? = authToken?.let { Base64.decode(it, Base64.NO_WRAP) }

    /**
     * Keyed by host address; only group sends read it, decoding the token again for every frame.
     */
    var mapHostAuth: MutableMap<String, String> = mutableMapOf<String, String>()

    /**
     * Used until dorvonixDevice is first assigned.
     */
    private var udpProtocol: UDPManager.UdpProtocol = UDPManager.UdpProtocol.PROTOCOL_TWO

    /**
     * When music is active, the LEDs go through MusicManager.process, with the filter depths if
     * micFilters is given and with its defaults if not; otherwise the stripe's own array is
     * returned unchanged.
     */
    private fun checkAndApplyMicFilters(stripe: Stripe, micFilters: MicFilters?): Array<Led> {
        return if (MusicManager.getInstance().isActive) {
            micFilters?.let {
                MusicManager.getInstance().process(
                    stripe.leds,
                    it.filters,
                    it.brightnessDepth,
                    it.hueDepth,
                    it.saturationDepth
                )
            } ?: run {
                MusicManager.getInstance().process(stripe.leds)
            }
        } else stripe.leds
    }

    fun addOrUpdateToken(host: String?, token: String?) {
        // Both values must be non-empty; otherwise an error is logged and the map is left as it
        // was. A host already in the map gets its token replaced.
        if (token.isNullOrEmpty() || host.isNullOrEmpty()) {
            Logger.instance.log(
                "Token",
                "Initializing udp host : $host new token is null or empty",
                LogLevel.ERROR
            )
            return
        }

        TLog.log(
            this,
            "streamAnimationStripe() host : $host"
        )
        mapHostAuth.put(host, token)
    }

    /**
     * Keeps the string and its decoded bytes together; a null or empty token leaves the previous
     * one in use.
     */
    fun updateToken(token: String?) {
        if (token.isNullOrEmpty()) {
            Logger.instance.log(
                "Token",
                "Initializing udp new token is null or empty",
                LogLevel.ERROR
            )
            return
        }

        this.authToken = token
        this.authTokenArray = Base64.decode(token, Base64.NO_WRAP)
    }

    override fun render(stripe: Stripe?) {
        render(stripe, null)
    }

    override fun render(stripe: Stripe?, micFilters: MicFilters?) {
        // A null stripe returns before any work is queued.
        stripe ?: return

        doAsync(DorvonixApplication.instance.udpDispatcher) {

            // Filters are applied once to the whole stripe before it is split, so every group
            // portion comes from the filtered LEDs.
            val leds = checkAndApplyMicFilters(stripe, micFilters)

            if (isGroup) {
                val groupLeds = getStripePortions(groupDevices, leds)
                var offset = 0
                groupDevices?.forEach {
                    // a device whose color space can't be read is skipped but still consumes its portion
                    val devColorSpace = try {
                        getLedColorSpace(it)
                    } catch (e: Throwable) {
                        offset++
                        return@forEach
                    }
                    try {
                        val itLeds = groupLeds[offset] as Array<Led>
                        val sendData = toByteArray(itLeds, devColorSpace)
                        val host = it.hostAddress
                        val newToken = mapHostAuth[host]
                        // A device whose host has no entry gets no packet, but its portion is
                        // still consumed.
                        if (newToken != null) {
                            TLog.log(this, "stream stripe host: $host")
                            val newTokenArray =
                                Base64.decode(
                                    newToken,
                                    Base64.NO_WRAP
                                )
                            UDPManager.sendBytes(
                                newTokenArray,
                                sendData,
                                devColorSpace.bytesPerLed,
                                host,
                                it.getUdpProtocol().value
                            )
                        }
                    } catch (e: Throwable) {
                    }
                    // Advanced after success or failure, so later devices stay matched to their
                    // own portions.
                    offset++
                }
            } else {
                // The color space comes from DeviceManager, not from dorvonixDevice.
                val ledColorSpace =
                    DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)
                TLog.log(this, "udp sending packets to colorSpace $ledColorSpace")

                val bytes = ledColorSpace.bytesPerLed
                // With no token, no packet is sent.
                authTokenArray?.also {
                    try {
                        UDPManager.sendBytes(
                            it,
                            toByteArray(leds, ledColorSpace),
                            bytes,
                            hostAddress,
                            udpProtocol.value
                        )
                    } catch (e: Throwable) {}
                }
            }
        }
    }

    /**
     * No music filters are applied here, and this work runs through doAsync without the
     * udpDispatcher. Exceptions aren't caught, so a failure ends the loop for the remaining group
     * devices.
     */
    override fun renderBytes(stripe: ByteArray) {
        doAsync {
            if (isGroup) {
                val groupLeds = getStripePortions(groupDevices, stripe)
                var offset = 0
                groupDevices?.forEach {
                    val devColorSpace = getLedColorSpace(it)
                    // Splitting a ByteArray gives ByteArray portions, each sent as-is with no
                    // color-space conversion.
                    val itLeds = groupLeds[offset] as ByteArray
                    val host = it.hostAddress
                    val newToken = mapHostAuth[host]
                    if (newToken != null) {
                        TLog.log(this, "stream stripe host: $host")
                        val newTokenArray =
                            Base64.decode(
                                newToken,
                                Base64.NO_WRAP
                            )
                        UDPManager.sendBytes(
                            newTokenArray,
                            itLeds,
                            devColorSpace.bytesPerLed,
                            host,
                            it.getUdpProtocol().value
                        )
                    }
                    offset++
                }
            } else {
                val ledColorSpace =
                    DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)
                TLog.log(this, "udp sending packets to colorSpace $ledColorSpace")

                val bytes = ledColorSpace.bytesPerLed
                authTokenArray?.also {
                    // The bytes are sent without conversion, while bytesPerLed comes from the
                    // DeviceManager color space, so the caller's encoding has to match that color
                    // space.
                    UDPManager.sendBytes(
                        it,
                        stripe,
                        bytes,
                        hostAddress,
                        udpProtocol.value
                    )
                }
            }
        }
    }

    /**
     * The udpDispatcher belongs to DorvonixApplication, so nothing here closes it.
     */
    override fun destroy() {
    }
}
