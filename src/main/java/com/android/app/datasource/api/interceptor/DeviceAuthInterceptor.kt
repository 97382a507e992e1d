package com.android.app.datasource.api.interceptor

import android.content.Context
import com.android.app.datasource.DeviceAuthDataSourceImpl
import com.dorvonix.ext.network.isAuthError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

/**
 * The DeviceAuthInterceptor automatically handles device authentication errors.
 *
 * Requests carry the device authentication token in an HTTP header.
 * When a request has no token or fails with an authentication error, we try to obtain a valid token:
 * either the one currently known for the device, or a new one from a fresh login.
 *
 * If we obtain a token we:
 *
 * 1. Build the original request again with the new token value
 * 2. Re-fire the original request
 * 3. Return the new response associated to the original request.
 *
 */
class DeviceAuthInterceptor @Inject constructor(
    @ApplicationContext val context: Context,
    private val deviceAuthDataSource: DeviceAuthDataSourceImpl
) : Interceptor {

    /**
     * One coroutine Mutex per device host, used to serialize re-authentication
     */
    private val mutexByDevice = HashMap<String, Mutex>()

    /**
     * Get or create a Mutex for a given device
     */
    private fun getMutexForDevice(deviceIp: String): Mutex = synchronized(mutexByDevice) {
        // Entries are never removed, so each host keeps one Mutex for the interceptor's lifetime.
        mutexByDevice[deviceIp] ?: Mutex().also {
            mutexByDevice[deviceIp] = it
        }
    }

    /**
     * Return a new request with the new authentication token
     */
    private fun updateAuthToken(request: Request, accessToken: String): Request {
        // Removing first ensures only one token header is sent.
        return request.newBuilder()
            .removeHeader(HEADER_AUTH_TOKEN)
            .addHeader(HEADER_AUTH_TOKEN, accessToken)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val currentRequest = chain.request()

        /**
         * Call the original request only when it carries a non-blank token
         */
        val currentResponse = currentRequest.header(HEADER_AUTH_TOKEN)
            ?.takeIf { it.isNotBlank() }
            ?.let { chain.proceed(currentRequest) }

        if (currentResponse == null || currentResponse.isAuthError()) {

            Timber.tag(TAG).d("auth error for: ${currentRequest.url}")

            /**
             * Re-authentication is serialized per device host
             */
            val accessToken = runBlocking(Dispatchers.IO) {
                // Keyed by host, so concurrent auth failures for the same device queue here and
                // later find the refreshed token, while other devices are not blocked.
                val mutex = getMutexForDevice(currentRequest.url.host)
                mutex.withLock {
                    try {
                        Timber.tag(TAG).d("try gestalt with host: ${currentRequest.url.host}")
                        val routeFirstLevel = currentRequest.url.pathSegments[0]
                        val gestalt = deviceAuthDataSource.simpleGestalt(currentRequest.url.host, routeFirstLevel)
                        val mac = gestalt.mac ?: ""
                        Timber.tag(TAG).d("${gestalt.deviceName} with mac: $mac")
                        var currentAuthToken = deviceAuthDataSource.getToken(mac)
                        // A stored token that differs from the one this request carried was
                        // refreshed by another request while this one waited on the mutex, so it
                        // is reused instead of logging in again. An empty or identical token means
                        // a new login is needed.
                        if (currentAuthToken.isNotEmpty() && currentAuthToken != currentRequest.header(HEADER_AUTH_TOKEN)) {
                            Timber.tag(TAG).d("token are different, use the current token for ${currentRequest.url}")
                        } else {
                            Timber.tag(TAG).d("try to get a new token for ${currentRequest.url}")
                            val login = deviceAuthDataSource.login(currentRequest.url.host, routeFirstLevel, mac)
                            deviceAuthDataSource.verify(currentRequest.url.host, routeFirstLevel, mac, login.authenticationToken)
                            currentAuthToken = login.authenticationToken
                        }
                        currentAuthToken
                    } catch (e: Throwable) {
                        Timber.tag(TAG).w(e, "Interceptor failed")
                        null
                    }
                }
            }

            /**
             * With a valid authentication token we can fire the original request again
             */
            if (accessToken != null) {
                // Close the failed response
                currentResponse?.closeQuietly()
                // Re-build the original failed request with the new authentication token and fire again the original request
                val reFiredRequest = updateAuthToken(currentRequest, accessToken)
                Timber.tag(TAG).d("retry the failed original request with new access token: %1\$s", reFiredRequest.url)
                // The retry's response is returned whatever its status, with no further retry.
                return chain.proceed(reFiredRequest)
            } else {
                // Without a token, the failed response is returned as is. A request that was never
                // sent because it had no token is sent unchanged.
                return currentResponse ?: chain.proceed(currentRequest)
            }
        }
        return currentResponse
    }

    companion object {
        private const val TAG = "DeviceAuthInterceptor"
        private const val HEADER_AUTH_TOKEN = "X-Auth-Token"
    }
}
