/*
 * Keeps a driver set result together with its function, and every invoke calls the function with
 * that same stored result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentDriverSetResponse

class GetCurrentDriverSetCall(
    private val function: (XLedResource<GetCurrentDriverSetResponse>) -> Unit,
    private val resource: XLedResource<GetCurrentDriverSetResponse>
) : () -> Unit {
    override fun invoke() {
        function(resource)
    }
}
