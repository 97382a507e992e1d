/*
 * Stateless singleton callback that drops every mic enabled result, success or error;
 * PostNetworkStatusCallback uses it for its follow-up request.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal object PostNetworkStatusMicEnabledIgnorer : (XLedResource<MicEnabledResponse>) -> Unit {
    override fun invoke(resource: XLedResource<MicEnabledResponse>) {
        // NOOP
    }
}
