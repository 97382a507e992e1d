/*
 * Holds an LED mode result and its function, and invoking it applies the function to that result
 * without doing anything else.
 */
package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.GetLedModeResponse

class GetLedModeCall(
    private val function: (XLedResource<GetLedModeResponse>) -> Unit,
    private val response: XLedResource<GetLedModeResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
