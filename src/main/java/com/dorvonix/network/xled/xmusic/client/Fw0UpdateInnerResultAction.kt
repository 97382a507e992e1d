/*
 * Holds a callback and a finished inner firmware-0 update result. When invoked, it passes the
 * result to the callback, so it can be queued as a plain () -> Unit.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class Fw0UpdateInnerResultAction(
    private val callback: (XLedResource<BaseResponse>) -> Unit,
    private val resource: XLedResource<BaseResponse>
) : () -> Unit {
    override fun invoke() {
        callback(resource)
    }
}
