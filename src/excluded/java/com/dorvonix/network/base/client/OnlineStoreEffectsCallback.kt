/*
 * Turns a Retrofit response for online store effects into the nullable effect list that `function`
 * expects, and delivers it inside `client.handleCallback`.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.model.OnlineStoreResponse
import retrofit2.Response

internal class OnlineStoreEffectsCallback(
    private val client: BaseClient,
    private val function: (List<OnlineStoreResponse.Effect>?) -> Unit,
) : (Response<List<OnlineStoreResponse.Effect>>) -> Unit {

    override fun invoke(response: Response<List<OnlineStoreResponse.Effect>>) {
        client.handleCallback {
            function(RetrofitUtils.getBodyNullable(response))
        }
    }
}
