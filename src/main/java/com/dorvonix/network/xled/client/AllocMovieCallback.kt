/*
 * Passes a movie-alloc response straight to the wrapped callback on the calling thread, with no
 * client or task in between.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.BaseResponse

internal class AllocMovieCallback(val callback: (XLedResource<BaseResponse>) -> Unit) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(response: XLedResource<BaseResponse>) {
        callback.invoke(response)
    }
}
