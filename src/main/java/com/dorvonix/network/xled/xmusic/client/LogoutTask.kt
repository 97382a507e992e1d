/*
 * A deferred action that, when run, calls the callback with a default-constructed XLedResource,
 * because it holds no response of its own.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class LogoutTask(private val callback: (XLedResource<BaseResponse>) -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke(XLedResource())
}
