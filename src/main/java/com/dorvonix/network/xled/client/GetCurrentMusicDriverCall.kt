/*
 * Bundles a music driver result and its function into a no-argument action that delivers the
 * result to the function each time it runs.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse

class GetCurrentMusicDriverCall(
    private val function: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit,
    private val resource: XLedResource<GetCurrentMusicDriverResponse>
) : () -> Unit {
    override fun invoke() {
        function(resource)
    }
}
