/*
 * Adapts a Response to onResult by delivering only its body, or null as getBodyNullable yields,
 * through client.handleCallback, never the Response itself.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.getBodyNullable
import com.dorvonix.model.network.base.response.CompileVideoEffectResponse
import retrofit2.Response

class CompileVideoEffectResponseHandler(
    private val client: BaseClient,
    private val onResult: (CompileVideoEffectResponse?) -> Unit
) : (Response<CompileVideoEffectResponse>) -> Unit {
    override fun invoke(result: Response<CompileVideoEffectResponse>) {
        client.handleCallback { onResult(result.getBodyNullable()) }
    }
}
