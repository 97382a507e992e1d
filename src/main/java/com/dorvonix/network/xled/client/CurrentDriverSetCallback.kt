/*
 * Reduces a driver-set resource to a nullable value for the callback: the data on success and null
 * on failure, with the error details dropped.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentDriverSetResponse

internal class CurrentDriverSetCallback(private val callback: (GetCurrentDriverSetResponse?) -> Unit) : (XLedResource<GetCurrentDriverSetResponse>) -> Unit {

    override operator fun invoke(resource: XLedResource<GetCurrentDriverSetResponse>) {
        if (resource.isSuccess) {
            callback(resource.data)
        } else {
            callback(null)
        }
    }
}
