/*
 * Forwards success and error unchanged to the optional listener; when the listener is null, each
 * event does nothing.
 */
package com.dorvonix.network.xled.client

class DeletePlaylistCallback(private val listener: NetworkClient.GenericResponseListener?) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        listener?.onSuccess()
    }
}
