/*
 * A no-argument task that, when run, delivers the stored playlist-deletion response unchanged to
 * the stored callback.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.BaseResponse

internal class DeletePlaylistResultTask(private val callback: (XLedResource<BaseResponse>) -> Unit,
                                      private val response: XLedResource<BaseResponse>) : () -> Unit {
    override fun invoke() {
        callback.invoke(response)
    }
}
