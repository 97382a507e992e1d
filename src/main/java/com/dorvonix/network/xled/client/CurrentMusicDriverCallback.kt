package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse

internal class CurrentMusicDriverCallback(private val callback: (GetCurrentMusicDriverResponse?) -> Unit) : (XLedResource<GetCurrentMusicDriverResponse>) -> Unit {

    override operator fun invoke(it: XLedResource<GetCurrentMusicDriverResponse>) {
        // On failure the callback gets null and the error detail is lost.
        if (it.isSuccess) {
            callback(it.data)
        } else {
            callback(null)
        }
    }
}
