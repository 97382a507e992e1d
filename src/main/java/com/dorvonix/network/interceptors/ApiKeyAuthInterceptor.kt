/*
 * Adds a fixed API key header to every outgoing request and passes it on otherwise unchanged.
 */
package com.dorvonix.network.interceptors

import com.dorvonix.network.BuildConfig
import javax.inject.Inject
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ApiKeyAuthInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder()
            .header(API_KEY_HEADER, apiKey).build()

        return chain.proceed(request)
    }

    private val apiKey: String
        get() {
            // The key is held as bytes in the build config and is decoded as UTF-8 each time a
            // request is intercepted.
            return String(BuildConfig.API_KEY, Charsets.UTF_8)
        }

    companion object {
        private const val API_KEY_HEADER = "X-API-KEY"
    }
}
