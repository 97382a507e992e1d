/*
 * Maps a version-check response to onResult(isForbidden, hard) inside client.handleCallback. A
 * null body, null data or null field each becomes false, so an empty response yields (false,
 * false).
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.model.network.base.response.CheckVersionResponse
import retrofit2.Response

internal class CheckVersionHandler(
    private val client: BaseClient,
    private val onResult: (Boolean, Boolean) -> Unit
) : (Response<CheckVersionResponse>) -> Unit {
    override fun invoke(response: Response<CheckVersionResponse>) {
        RetrofitUtils.getBodyNullable(response).let { body ->
            client.handleCallback {
                onResult.invoke(body?.data?.isForbidden ?: false, body?.data?.hard ?: false)
            }
        }
    }
}
