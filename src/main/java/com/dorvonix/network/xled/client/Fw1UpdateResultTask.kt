/*
 * A no-argument task that, when run, delivers the stored Fw1 update response unchanged to the
 * stored callback.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.BaseResponse

internal class Fw1UpdateResultTask(val callback: (XLedResource<BaseResponse>) -> Unit,
                                   val response: XLedResource<BaseResponse>) : () -> Unit {
    override fun invoke() {
        callback.invoke(response)
    }
}
