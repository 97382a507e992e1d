/*
 * VerifyResponseHandler queues this when the response has no token; running it reports
 * ApiError.CannotRefreshToken to the callback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.entity.ApiError
import com.dorvonix.network.xled.client.XLedResource

internal class LoginVerifyTokenErrorTask(private val callback: (XLedResource<String>) -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke(XLedResource.error(ApiError.CannotRefreshToken))
}
