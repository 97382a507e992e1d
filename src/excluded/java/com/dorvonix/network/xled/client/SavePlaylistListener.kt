/*
 * Forwards save-playlist success and error directly to an optional listener; with a null listener
 * both results are dropped.
 */
package com.dorvonix.network.xled.client

class SavePlaylistListener(
    private val listener: NetworkClient.GenericResponseListener?,
) :
    NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        listener?.onSuccess()
    }
}
