/*
 * Turns a products response into the list passed to `function` inside `client.handleCallback`. A
 * 304 Not Modified answer yields null.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.model.Product
import java.net.HttpURLConnection
import retrofit2.Response

internal class ProductsCallback(
    private val client: BaseClient,
    private val function: (List<Product>?) -> Unit,
) : (Response<List<Product>>) -> Unit {

    override fun invoke(response: Response<List<Product>>) {
        // For example, a 200 passes its body on, while a 304 gives null whatever its body.
        val modified = response.code() != HttpURLConnection.HTTP_NOT_MODIFIED
        client.handleCallback {
            function(if (modified) RetrofitUtils.getBodyNullable(response) else null)
        }
    }
}
