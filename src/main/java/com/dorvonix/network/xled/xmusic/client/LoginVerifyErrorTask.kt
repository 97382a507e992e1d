/*
 * A deferred action that, when run, reports a failed verification to the callback as the
 * ApiError.CannotRefreshToken error.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.entity.ApiError
import com.dorvonix.network.xled.client.XLedResource

internal class LoginVerifyErrorTask(private val callback: (XLedResource<String>) -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke(XLedResource.error(ApiError.CannotRefreshToken))
}
