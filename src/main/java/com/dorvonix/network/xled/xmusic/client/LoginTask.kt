/*
 * A deferred action that holds a login result with its callback; running it passes the stored
 * result to the callback unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.LoginResponse
import com.dorvonix.network.xled.client.XLedResource

internal class LoginTask(private val callback: (XLedResource<LoginResponse>) -> Unit, private val resource: XLedResource<LoginResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
