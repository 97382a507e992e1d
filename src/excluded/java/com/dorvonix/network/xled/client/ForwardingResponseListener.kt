/*
 * Passes each error and success through to the wrapped listener; when that listener is null, both
 * callbacks do nothing.
 */
package com.dorvonix.network.xled.client

class ForwardingResponseListener(
    private val listener: NetworkClient.GenericResponseListener?
) : NetworkClient.GenericResponseListener  {
    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        listener?.onSuccess()
    }
}
