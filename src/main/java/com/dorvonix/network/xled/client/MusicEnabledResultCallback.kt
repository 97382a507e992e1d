/*
 * Unwraps a music-enabled resource for a plain callback, giving its data on success and null on
 * failure, so callers need not inspect the resource.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicEnabledResponse

internal class MusicEnabledResultCallback(
    private val callback: (MusicEnabledResponse?) -> Unit,
) : (XLedResource<MusicEnabledResponse>) -> Unit {
    override fun invoke(resource: XLedResource<MusicEnabledResponse>) {
        if (resource.isSuccess) {
            callback.invoke(resource.data)
        } else {
            callback.invoke(null)
        }
    }
}
