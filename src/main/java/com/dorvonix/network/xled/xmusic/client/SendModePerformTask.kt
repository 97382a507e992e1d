/*
 * A deferred action that pairs a send-mode result with its callback; SendModePerformHandler builds
 * it, and running it delivers the result unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource

internal class SendModePerformTask(private val callback: (XLedResource<SendModeResponse>) -> Unit, private val resource: XLedResource<SendModeResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
