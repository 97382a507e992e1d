/*
 * Holds a BaseResponse result with its callback, so delivery can run later as a no-argument
 * function that passes the stored resource unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class StatusDelivery(private val callback: (XLedResource<BaseResponse>) -> Unit,
                              private val resource: XLedResource<BaseResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }

}
