package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicEnabledResponse

internal class MusicEnabledResultCallback(
    private val callback: (MusicEnabledResponse?) -> Unit,
) : (XLedResource<MusicEnabledResponse>) -> Unit {
    override fun invoke(it: XLedResource<MusicEnabledResponse>) {
        // Any failed resource is reported as null, so callers never see the error.
        if (it.isSuccess) {
            callback.invoke(it.data)
        } else {
            callback.invoke(null)
        }
    }
}
