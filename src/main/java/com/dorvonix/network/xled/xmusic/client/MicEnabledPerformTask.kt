/*
 * A deferred action that pairs a microphone-enabled result with its callback;
 * MicEnabledPerformHandler builds it, and running it delivers the result unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal class MicEnabledPerformTask(private val callback: (XLedResource<MicEnabledResponse>) -> Unit, private val resource: XLedResource<MicEnabledResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
