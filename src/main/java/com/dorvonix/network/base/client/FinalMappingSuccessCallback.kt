/*
 * Acts as a no-argument function that, when invoked, passes the stored `response` to `function`.
 */
package com.dorvonix.network.base.client

import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import retrofit2.Response

internal class FinalMappingSuccessCallback(
    private val function: (Response<FinalMappingResponse>) -> Unit,
    private val response: Response<FinalMappingResponse>,
) : () -> Unit {

    override fun invoke() {
        function(response)
    }
}
