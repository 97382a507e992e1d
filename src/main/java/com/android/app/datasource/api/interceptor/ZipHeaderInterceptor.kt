/*
 * Requests gzip responses and, when the server replies with a Content-Encoding of exactly "gzip",
 * wraps the body in a decompressing source before returning it.
 */
package com.android.app.datasource.api.interceptor

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody

import okio.GzipSource
import okio.buffer

class ZipHeaderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Setting Accept-Encoding explicitly stops OkHttp from unzipping the body itself, so this
        // class must decompress it.
        val newRequest = chain.request()
            .newBuilder()
            .header("Accept-Encoding", "gzip")
            .build()

        val newResponse = chain.proceed(newRequest)
        // Any other encoding value, or a missing body, returns the response unchanged.
        if (newResponse.headers["Content-Encoding"] == "gzip") {
            // The unzipped length is not known in advance.
            val length = -1L
            val source = newResponse.body?.source()
            if (source != null) {
                val gzipSource = newResponse.newBuilder()
                    .body(
                        RealResponseBody(
                            newResponse.body?.contentType().toString(),
                            length,
                            GzipSource(source).buffer()
                        )
                    )
                    .build()

                return gzipSource ?: newResponse
            }
        }

        return newResponse
    }
}
