/*
 * No-argument function object that, when invoked, passes a fixed verify error resource to the
 * wrapped callback.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.VerifyResponse

internal class VerifyErrorCallback(
    private val callback: ((XLedResource<VerifyResponse>) -> Unit)
) : () -> Unit {

    override fun invoke() {
        val result = XLedResource.error<VerifyResponse>("Error with verify")
        callback(result)
    }
}
