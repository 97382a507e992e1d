package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import kotlin.jvm.internal.Ref

/**
 * Collects the auth token of each device and calls [onComplete] once all of them have answered.
 */
internal class SetLedModeAuthListener(
    private val device: DorvonixDevice,
    private val counter: Ref.IntRef,
    private val map: MutableMap<String, String?>,
    private val onComplete: (Map<String, String?>) -> Unit,
    private val onFailure: ((Throwable?) -> Unit)?,
) : NetworkClient.GenericAuthResponseListener {
    override fun onError(exception: Exception?) {
        onFailure?.invoke(exception)
    }

    override fun onSuccess(authToken: String?) {
        // Tokens are keyed by host address; a device without one stores nothing but still counts
        // toward completion.
        device.hostAddress?.apply { map[this] = authToken }
        // Locked so that one callback sees the counter reach 0.
        synchronized(counter) {
            counter.element--
            if (counter.element <= 0) onComplete(map)
        }
    }
}
