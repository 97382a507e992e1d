package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

/**
 * A single stateless object, so every fw0 update reuses one no-op callback.
 */
internal object Fw0UpdateMicEnabledIgnorer : (XLedResource<MicEnabledResponse>) -> Unit {
    override fun invoke(micResource: XLedResource<MicEnabledResponse>) {
        // The result of the mic request is ignored.
    }
}
