/*
 * Holds a mic filters result together with the function for it, and invoking it calls that
 * function with that result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MicFiltersResponse

class GetMicConfigCall(
    private val function: (XLedResource<MicFiltersResponse>) -> Unit,
    private val response: XLedResource<MicFiltersResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
