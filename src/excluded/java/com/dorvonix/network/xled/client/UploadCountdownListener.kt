/*
 * Joins several parallel uploads that share one counter: each success lowers the counter under a
 * lock, and the listener's onSuccess runs once it reaches zero or below.
 */
package com.dorvonix.network.xled.client

import kotlin.jvm.internal.Ref

class UploadCountdownListener(
    private val count: Ref.IntRef,
    private val listener: NetworkClient.GenericResponseListener
) : NetworkClient.GenericResponseListener {

    /**
     * Errors skip the counter, so with a count of 3 and one failure the count stops at 1 and
     * onSuccess never fires.
     */
    override fun onError(exception: Exception?) {
        listener.onError(exception)
    }

    // Reports success once every pending upload has finished
    override fun onSuccess() {
        synchronized(count) {
            count.element -= 1
            if (count.element <= 0) {
                listener.onSuccess()
            }
        }
    }
}
