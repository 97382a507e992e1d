/*
 * Sends each request to the host given at construction while keeping its scheme, port, path and
 * query. It fails the call with an IOException when that host is blank.
 */
package com.dorvonix.network.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class HostSelectionInterceptor(private val baseUrl: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        if (baseUrl.isNotBlank()) {
            Timber.tag(TAG).v("Original request.url:${request.url}")
            val url = request.url.newBuilder()
                .host(baseUrl)
                .build()
            request = request.newBuilder()
                .url(url)
                .build()
            Timber.tag(TAG).v("New request.url:${request.url}")
        } else {
            // Abort request as there is no base url
            throw IOException("baseUrl cannot be empty")
        }
        return chain.proceed(request)
    }

    companion object {
        const val TAG = "HostSelectionInterceptor"
    }
}
