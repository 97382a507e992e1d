/*
 * Counts down a shared counter on each success and notifies the listener once the count reaches
 * zero or below, while passing every error straight through without touching the count.
 */
package com.dorvonix.network.xled.client

import kotlin.jvm.internal.Ref

class UploadCountdownAltListener(
    private val count: Ref.IntRef,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener.onError(exception)
    }

    override fun onSuccess() {
        // Locking on count keeps listeners that share it from losing a decrement.
        synchronized(count) {
            count.element -= 1
            if (count.element <= 0) {
                listener.onSuccess()
            }
        }
    }
}
