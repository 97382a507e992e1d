package com.dorvonix.network.interceptors

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent on every request, replacing any value already present. It is the
 * same agent the device Ktor client sends.
 */
class UserAgentInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(USER_AGENT_HEADER, USER_AGENT)
            .build()

        return chain.proceed(request)
    }

    companion object {
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val USER_AGENT = "TW/Android"
    }
}
