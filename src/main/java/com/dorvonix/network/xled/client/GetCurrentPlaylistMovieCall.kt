/*
 * Stores a current playlist movie result and the function for it, and each invocation passes that
 * same result to the function.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMovieResponse

class GetCurrentPlaylistMovieCall(
    private val function: (XLedResource<GetCurrentMovieResponse>) -> Unit,
    private val response: XLedResource<GetCurrentMovieResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
