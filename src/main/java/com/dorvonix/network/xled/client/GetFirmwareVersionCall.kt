/*
 * Packages a firmware version result with the function meant for it, so that invoking this object
 * calls the function with the result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetFirmwareVersionResponse

class GetFirmwareVersionCall(
    private val function: (XLedResource<GetFirmwareVersionResponse>) -> Unit,
    private val response: XLedResource<GetFirmwareVersionResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
