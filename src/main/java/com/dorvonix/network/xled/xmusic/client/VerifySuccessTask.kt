/*
 * A deferred action that, when run, wraps the verified token in a success XLedResource for the
 * callback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.network.xled.client.XLedResource

internal class VerifySuccessTask(private val callback: (XLedResource<String>) -> Unit, private val token: String) : () -> Unit {
    override fun invoke() = callback.invoke(XLedResource.success(token))
}
