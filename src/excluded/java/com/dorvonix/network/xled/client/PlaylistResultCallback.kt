/*
 * Delivers a playlist result, with one chance to fetch again when the retry flag is set.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetPlaylistResponse

internal class PlaylistResultCallback(
    private val callback: ((GetPlaylistResponse?) -> Unit),
    private val retry: Boolean,
    private val client: XLedClient,
) : (XLedResource<GetPlaylistResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetPlaylistResponse>) {
        when {
            it.isSuccess -> callback.invoke(it.data)
            // The new fetch passes false as the flag along with the same callback; without the
            // flag a failure gives the callback null.
            retry -> NetworkClient.getPlaylist(client, false, callback)
            else -> callback.invoke(null)
        }
    }
}
