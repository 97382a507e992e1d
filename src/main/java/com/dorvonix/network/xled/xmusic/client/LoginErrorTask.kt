/*
 * A deferred action that, when run, reports a failed login to the callback as an XLedResource
 * error with a fixed message.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.LoginResponse
import com.dorvonix.network.xled.client.XLedResource

internal class LoginErrorTask(private val callback: (XLedResource<LoginResponse>) -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke(XLedResource.error("Error with login"))
}
