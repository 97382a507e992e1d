/*
 * Supplies the X-Auth-Token for local device requests in an OkHttp chain. A request that carries a
 * token is sent first. If the token is missing or the reply is an auth error, the interceptor
 * finds the device by host and first path segment. It then reuses a different stored token for
 * that MAC, or logs in and verifies to get a new one, and retries once.
 */
package com.dorvonix.device.network.interceptors

import com.dorvonix.data.NetworkDeviceAuthDataSource
import com.dorvonix.ext.network.isAuthError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

class LocalDeviceAuthInterceptor @Inject constructor(
    private val deviceAuthDataSource: NetworkDeviceAuthDataSource
) : Interceptor {

    companion object {
        private const val HEADER_AUTH_TOKEN = "X-Auth-Token"
        private const val TAG = "DeviceAuthInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val prevAccessToken = request.header(HEADER_AUTH_TOKEN)

        // A request without a token is never sent first; it goes straight to token recovery.
        val response = if (prevAccessToken.isNullOrBlank().not()) {
            chain.proceed(request = request)
        } else {
            null
        }

        if (response != null && !response.isAuthError()) {
            return response
        }

        Timber.tag(TAG).d("auth error for: ${request.url}")
        // runBlocking holds the OkHttp thread until recovery finishes, and any exception is logged
        // and becomes a null token.
        val newToken = runBlocking(Dispatchers.IO) {
            runCatching {
                val host = request.url.host
                val type = request.url.pathSegments[0]
                Timber.tag(TAG).d("try gestalt with host: $host")
                val gestalt = deviceAuthDataSource.simpleGestalt(host, type)
                val mac = gestalt?.mac ?: ""
                Timber.tag(TAG).d("${gestalt?.deviceName} with mac: $mac")

                val token = deviceAuthDataSource.getToken(mac)
                // A stored token that differs from the one just rejected is reused without logging
                // in again.
                if (!token.isNullOrEmpty() && token != prevAccessToken) {
                    Timber.tag(TAG)
                        .d("token are different, use the current token for ${request.url}")
                    token
                } else {
                    Timber.tag(TAG).d("try to get a new token for ${request.url}")
                    // re-login for access_token
                    val loginEntity = checkNotNull(deviceAuthDataSource.login(host, type, mac))

                    deviceAuthDataSource.verify(
                        host,
                        type,
                        mac,
                        loginEntity.authenticationToken
                    )
                    loginEntity.authenticationToken
                }
            }.onFailure {
                Timber.tag(TAG).w(it, "Interceptor failed")
            }.getOrNull()
        }

        // The old response is closed before the retry so its connection is released.
        if (newToken != null) {
            // close the previous response.
            response?.closeQuietly()

            // build the new request with new access_token in the header.
            val newAccessRequest = request.updateAuthToken(newToken)
            Timber.tag(TAG)
                .d(
                    "retry the failed original request with new access token: %1\$s",
                    newAccessRequest.url
                )
            return chain.proceed(newAccessRequest)
        }
        // With no new token, the original response is returned, or a tokenless request is sent
        // unchanged.
        return response ?: chain.proceed(request)
    }

    /**
     * Removing before adding leaves exactly one X-Auth-Token header.
     */
    private fun Request.updateAuthToken(accessToken: String): Request {
        return this.newBuilder()
            .removeHeader(HEADER_AUTH_TOKEN)
            .addHeader(HEADER_AUTH_TOKEN, accessToken)
            .build()
    }
}
