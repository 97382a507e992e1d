/*
 * Asks the server for gzip on every request. When the response declares Content-Encoding gzip, its
 * body is swapped for one that inflates the stream as it is read, keeping status, headers and
 * content type.
 */
package com.dorvonix.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.GzipSource
import okio.Okio

class ZipHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(
            chain.request().newBuilder().header(
                "Accept-Encoding",
                "gzip"
            ).build()
        )
        // A response without Content-Encoding, or with any value other than exactly gzip, is
        // returned unchanged.
        val contentEncoding = originalResponse.headers().get("Content-Encoding") ?: return originalResponse
        when (contentEncoding) {
            "gzip" -> {
                // The decompressed length is not known in advance.
                val contentLength = -1L
                // If the body or its source is null, the original response is kept.
                originalResponse = originalResponse.body()?.source()?.let {
                    originalResponse.newBuilder()
                        .body(
                            RealResponseBody(
                                originalResponse.body()?.contentType().toString(),
                                contentLength,
                                Okio.buffer(GzipSource(it))
                            )
                        ).build()
                } ?: originalResponse
            }
        }
        return originalResponse
    }
}
