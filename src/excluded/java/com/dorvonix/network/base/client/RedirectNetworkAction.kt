/*
 * Adds following of a single 308 redirect on top of the retrying request.
 */
package com.dorvonix.network.base.client

import retrofit2.Response

abstract class RedirectNetworkAction<T: Any>(callback: (Response<T>) -> Unit) : NetworkAction<T>(callback) {

    fun checkAndPerformRedirect(url: String? = null, retry: Boolean = true) {
        performRequest(url = url) {
            // Only the first 308 is followed, to its Location header; a 308 from that second
            // request reaches callback unchanged.
            if (retry &&  it.code() == 308) {
                checkAndPerformRedirect(it.headers()["Location"], retry = false)
            } else callback(it)
        }
    }

}
