/*
 * Acts as a no-argument function that hands `function` a null `FinalMappingResponse`.
 */
package com.dorvonix.network.base.client

import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse

internal class FinalMappingNullCallback(
    private val function: (FinalMappingResponse?) -> Unit,
) : () -> Unit {

    override fun invoke() {
        function(null)
    }
}
