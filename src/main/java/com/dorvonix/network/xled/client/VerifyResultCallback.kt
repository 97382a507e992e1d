/*
 * Function object holding a prepared verify resource and handing it to the wrapped callback on
 * each invocation.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.VerifyResponse

internal class VerifyResultCallback(
    private val callback: ((XLedResource<VerifyResponse>) -> Unit),
    private val resource: XLedResource<VerifyResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }
}
