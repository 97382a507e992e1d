/*
 * Passes a music-driver result to the callback as its data on success, or as null on any failure,
 * so no error details reach the caller.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse

internal class CurrentMusicDriverCallback(private val callback: (GetCurrentMusicDriverResponse?) -> Unit) : (XLedResource<GetCurrentMusicDriverResponse>) -> Unit {

    override operator fun invoke(resource: XLedResource<GetCurrentMusicDriverResponse>) {
        if (resource.isSuccess) {
            callback(resource.data)
        } else {
            callback(null)
        }
    }
}
