/*
 * Runs microphone calibration for a light device or for each member of its group. doSetup fetches
 * each device's mic filter settings and keeps them by MAC address, along with the starting active
 * range and silence threshold. startCalibration then switches each device to the real-time LED
 * mode and posts a filter list holding only VMETER. It also streams a red stripe over UDP every
 * frameTime milliseconds. postMicConfig pushes the chosen range and sampled threshold, and stop
 * ends the stripe loop and posts the filters again without VMETER, restoring the starting values
 * on cancel.
 */
package com.dorvonix.gui.fragment

import android.content.Context
import android.graphics.Color
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.Filters
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TLog

class CalibrationManager {
    /**
     * Cached after the first non-null lookup, so later calls return this device whatever context
     * they pass.
     */
    var mDorvonixDevice: DorvonixDevice? = null
    private var hostAddress: Array<String>? = null
    /**
     * Chosen once when the manager is built, from the application context: the RBW color space
     * gets red with alpha 0, every other space alpha 255.
     */
    private val stripeRed: Stripe = when (DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)) {
        Led.LedColorSpace.RBW -> ColorUtils.getStripeColor(Color.argb(0, 255, 0, 0))
        else -> ColorUtils.getStripeColor(Color.argb(255, 255, 0, 0))
    }
    var isCalibrationStarted: Boolean = false
    /**
     * Keyed by unicMacAddress; a device has an entry only after its getMicConfig request
     * succeeded, and calibration, posting and reset all skip devices without one.
     */
    var filters: MutableMap<String, MicFilters?> = mutableMapOf()
    /**
     * Starting values kept so a cancelled calibration can restore them; a null from the device is
     * stored as 0.
     */
    var initialActiveRanges: MutableMap<String, Int> = mutableMapOf()
    var initialSilenceThresholds: MutableMap<String, Int> = mutableMapOf()
    /**
     * Sent by postMicConfig as the silence threshold, truncated by toInt, so 12.9 goes out as 12.
     */
    internal var sampleValue = 0.0
    /**
     * Cleared by stopRenderingStripes; volatile so a loop running on another thread sees the write
     * at its next check.
     */
    @Volatile
    private var renderStreaming: Boolean = false
    /**
     * Raised by every startRenderingStripes call; a loop runs only while this still equals the
     * value it took, so a newer start ends an older loop.
     */
    @Volatile
    private var renderGeneration: Int = 0
    /**
     * Replaced by each private startCalibration call; updateHostToken reads it, so calling that
     * with updateStripeRenderer true before any calibration start throws, as the property is
     * lateinit.
     */
    lateinit var udpStripeRenderer: UdpStripeRender
    var frameTime: Double = 40.0
        // The given frames per second are stored as milliseconds per frame
        set(value) {
            // A rate of zero or below is ignored and keeps the old value; 25 stores 40.0, and 30
            // stores about 33.3, which the loop sleeps as 33 ms after truncation.
            if (value > 0) {
                field = 1000 / value
            }
        }
    /**
     * True while no post awaits a reply; postMicFilter sets it back on each reply, success or
     * error.
     */
    var isPostMicConfigFinished: Boolean = true
    /**
     * MAC address of the first device whose mic config was requested; getMicSample samples only
     * that device.
     */
    var firstHost: String = ""
    companion object {
        /**
         * Kotlin's default lazy initialisation is synchronized, so every caller gets the same
         * manager.
         */
        @JvmStatic
        val instance: CalibrationManager by lazy {
            CalibrationManager()
        }
    }

    /**
     * Must finish before calibration, since later steps act only on devices whose filters arrived
     * here. The callback fires once per device, so a group of three gives three calls.
     */
    fun doSetup(context: Context, callback: ((Boolean) -> Unit)? = null) {
        getDevicesList(context)?.forEach {
            getInitialMicConfig(it, callback)
        }
    }

    internal fun getDorvonixDevice(context: Context?): DorvonixDevice? {
        if (mDorvonixDevice == null)
            mDorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
        return mDorvonixDevice
    }

    /**
     * Group members when the device has any, otherwise a one-item list of the device itself, and
     * null when no device is found.
     */
    fun getDevicesList(context: Context?): List<DorvonixDevice>? {
        return getDorvonixDevice(context).let {
            if (!it?.groupDevices.isNullOrEmpty()) {
                it?.groupDevices
            } else {
                it?.let { listOf(it) }
            }
        }
    }

    private fun getInitialMicConfig(dorvonixDevice: DorvonixDevice, callback: ((Boolean) -> Unit)?){
        // The first device to reach this keeps the slot, so in a group the first listed member is
        // the one sampled.
        if (firstHost.isEmpty())
            firstHost = dorvonixDevice.unicMacAddress
        DorvonixClient.getMicConfig(dorvonixDevice.client, object : NetworkClient.GetMicFiltersResponseListener {
            override fun onSuccess(micFilters: MicFilters) {
                val address = dorvonixDevice.unicMacAddress
                filters[address] = micFilters
                initialActiveRanges[address] = micFilters.activeRange ?: 0
                initialSilenceThresholds[address] = micFilters.silenceThreshold ?: 0
                callback?.invoke(true)
            }


            override fun onError(exception: Exception?) {
                TLog.log(this, "MicConfig() error", exception)
                callback?.invoke(false)
            }
        })
    }

    fun getMicSample(
        context: Context?,
        listener: NetworkClient.MicSampleResponseListener
    ) {
        // When no device matches firstHost or its client is null, the listener gets a "No device
        // found" error instead.
        getDevicesList(context)?.firstOrNull {
            it.unicMacAddress == firstHost
        }?.client?.let {
            DorvonixClient.micSample(it, listener)
        } ?: listener.onError(Exception("No device found"))
    }

    fun postMicConfig(
        progress: Int,
        d: NetworkClient.GenericAuthResponseListener,
        c: Context?
    ) {
        // Drops the call while an earlier post still awaits a reply, so repeated calls don't stack
        // requests.
        if (!isPostMicConfigFinished) return

        getDevicesList(c)?.let { devices ->
            if (devices.any { filters[it.unicMacAddress] != null }) isPostMicConfigFinished = false
            devices.forEach { b ->
                filters[b.unicMacAddress]?.apply {
                    // Written into the stored filter object, so a later stop without cancel sends
                    // these values again.
                    activeRange = progress
                    silenceThreshold = sampleValue.toInt()

                    postMicFilter(b, this, object : NetworkClient.GenericAuthResponseListener {
                        override fun onSuccess(token: String?) {
                            d.onSuccess(token)
                            // Passing true restarts the stripe loop when the token differs from
                            // the renderer's, blocking this callback's thread while that loop
                            // runs.
                            updateHostToken(token, b.getHostAddress(), c, true)
                        }

                        override fun onError(exception: Exception?) {
                            d.onError(exception)
                        }
                    })
                }
            }
        }
    }

    @JvmOverloads
    fun startCalibration(context: Context, sampleValue: Double? = null, activeRange: Int? = null) {
        getDevicesList(context)?.let { devices ->
            isCalibrationStarted = true

            devices.forEach { device ->
                filters[device.unicMacAddress]?.let {
                    activeRange?.let { range ->
                        it.activeRange = range
                    }
                    startCalibration(context, device, it, sampleValue)
                }
            }
        }

    }

    /**
     * Reopening isPostMicConfigFinished on error as well as success keeps a failed post from
     * blocking later ones.
     */
    internal fun postMicFilter(
        dorvonixDevice: DorvonixDevice,
        filter: MicFilters,
        b: NetworkClient.GenericAuthResponseListener
    ) {
        DorvonixClient.postMicConfig(dorvonixDevice.client, filter, object :
            NetworkClient.GenericAuthResponseListener {
            override fun onSuccess(token: String?) {
                isPostMicConfigFinished = true
                b.onSuccess(token)
            }

            override fun onError(exception: Exception?) {
                isPostMicConfigFinished = true
                b.onError(exception)
            }
        })
    }

    /**
     * With cancel the starting range and threshold are restored before posting; without it the
     * calibrated values stay. Either way VMETER is removed and the listener hears once per device
     * reply.
     */
    fun stop(context: Context?, listener: NetworkClient.GenericAuthResponseListener? = null, cancel: Boolean = false ) {
        isCalibrationStarted = false
        stopRenderingStripes()
        if (cancel) {
            cancelMicConfigUpdates(context, listener)
        } else {
            resetMicFilter(context, listener)
        }

    }

    private fun cancelMicConfigUpdates(context: Context?, listener: NetworkClient.GenericAuthResponseListener?) {
        filters.forEach {
            filters[it.key]?.let { filter ->
                filter.silenceThreshold = initialSilenceThresholds[it.key]
                filter.activeRange = initialActiveRanges[it.key]
            }
        }
        resetMicFilter(context, listener)
    }

    private fun resetMicFilter(context: Context?, listener: NetworkClient.GenericAuthResponseListener?) {
        getDevicesList(context)?.forEach {
            filters[it.unicMacAddress]?.apply {
                // Inside apply, filters is the MicFilters list, not this manager's map, so only
                // the VMETER entry leaves that device's list.
                filters?.removeAll {
                    it == Filters.VMETER.value
                }
            }

            filters[it.unicMacAddress]?.let { filter ->
                postMicFilter(it, filter, object : NetworkClient.GenericAuthResponseListener {
                        override fun onSuccess(token: String?) {
                            listener?.onSuccess(token)
                        }

                        override fun onError(exception: Exception?) {
                            listener?.onError(exception)
                        }

                    })
            }
        }
    }

    private fun stopRenderingStripes() {
        renderStreaming = false
    }

    // Blocks the calling thread, sending the red stripe once per frame until rendering is stopped
    internal fun startRenderingStripes(udpStripeRenderer: UdpStripeRender) {
        // Setting the flag and raising the generation happen together under the lock, so two
        // racing starts get distinct generations.
        val generation = synchronized(this) {
            if (!renderStreaming) {
                renderStreaming = true
            }
            ++renderGeneration
        }
        // The loop ends when stopRenderingStripes clears the flag, normally from another
        // thread, or when a newer loop starts. The calling thread stays inside this loop until then.
        while (renderStreaming && generation == renderGeneration) {
            udpStripeRenderer.render(stripeRed)
            waitForNextStripe(frameTime.toLong())
        }
    }

    private fun startCalibration(context: Context, device: DorvonixDevice, filters: MicFilters,sample: Double?) {
        // A fresh renderer per device; in a group the field ends up pointing at the last one
        // created.
        udpStripeRenderer = UdpStripeRender()
        val client = device.client

        if (client != null) {
            // A null token or any error here ends the start for this device with no report.
            val ledMode = LedModeRequest(LedMode.RT)
            DorvonixClient.setLedMode(client, ledMode, object : NetworkClient.GenericAuthResponseListener {
                override fun onSuccess(token: String?) {
                    if (token != null) {
                        udpStripeRenderer.setHostAddress(device.getHostAddress())
                        udpStripeRenderer.setDorvonixDevice(device)
                        udpStripeRenderer.updateToken(token)
                        // Replaces the filter list with VMETER alone; resetMicFilter removes that
                        // entry again.
                        filters.filters = mutableListOf(Filters.VMETER.value)
                        if (sample != null) {
                            // Kept on the manager too, so postMicConfig later sends this sample as
                            // the threshold.
                            this@CalibrationManager.sampleValue = sample
                            filters.silenceThreshold = sample.toInt()
                        }
                        postMicFilter(device, filters, object : NetworkClient.GenericAuthResponseListener {
                            override fun onSuccess(token: String?) {
                                // updateStripeRenderer is false, so this call does nothing and
                                // does not start a loop. The loop starts below, once the group
                                // tokens are set, and ends any earlier loop.
                                updateHostToken(token, device.getHostAddress(), null, false)
                                val managerDevice = getDorvonixDevice(context)

                                if (managerDevice != null) {
                                    if (managerDevice.isGroup) {
                                        udpStripeRenderer.isGroup = true
                                        if (!token.isNullOrEmpty()) {
                                            udpStripeRenderer.addOrUpdateToken(device.getHostAddress(), token)
                                        }
                                        udpStripeRenderer.setGroupDevices(managerDevice.getGroupDevices())
                                    }
                                }
                                // Blocks the thread running this callback until stop or a newer
                                // start ends the loop.
                                startRenderingStripes(udpStripeRenderer)
                            }

                            override fun onError(exception: Exception?) {}
                        })
                    }
                }
                override fun onError(exception: Exception?) {}
            })
        }
    }

    internal fun updateHostToken(token: String?, host: String?, context: Context? = null, updateStripeRenderer: Boolean = true) {
        // Returns at once when token or host is null or empty; with updateStripeRenderer false, or
        // a token equal to the renderer's, nothing happens either.
        if (token.isNullOrEmpty() || host.isNullOrEmpty()) return

        if (updateStripeRenderer) {
            if (udpStripeRenderer.authToken != token) {
                // Stop then start raises the generation, so a loop on another thread ends even
                // though the flag is set again; the new loop runs on this caller's thread.
                stopRenderingStripes()
                udpStripeRenderer.updateToken(token)
                val managerDevice = getDorvonixDevice(context)
                if (managerDevice != null) {
                    if (managerDevice.isGroup) {
                        udpStripeRenderer.isGroup = true
                        udpStripeRenderer.addOrUpdateToken(host, token)
                        udpStripeRenderer.setGroupDevices(managerDevice.getGroupDevices())
                    }
                }
                startRenderingStripes(udpStripeRenderer)
            }
        }
    }

    /**
     * An interruption is only logged and the loop goes on, because Thread.sleep clears the
     * interrupted status when it throws; only the flag or generation ends the loop.
     */
    private fun waitForNextStripe(waitTime: Long) {
        try {
            Thread.sleep(waitTime)
        } catch (e: Exception) {
            TLog.log(this, "Rendering", e)
        }
    }

    interface CalibrationFlowListener {
        fun onCancelCalibration()
        fun onSaveCalibration()
    }
}
