/*
 * Captures a stored movies result together with its function, so that invoking this object
 * delivers the result to that function.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetAllMoviesResponse

class GetAllStoredMoviesCall(
    private val function: (XLedResource<GetAllMoviesResponse>) -> Unit,
    private val response: XLedResource<GetAllMoviesResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
