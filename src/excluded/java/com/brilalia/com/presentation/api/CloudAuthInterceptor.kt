/*
 * Attaches the stored access token as a Bearer Authorization header and, on 401 or 403, refreshes
 * it with the stored refresh token, saves the result and retries once. The shared state is
 * persistentDataLayer.authResponse. It is read before sending, re-read under a lock and written
 * after a refresh, so threads failing together refresh once and the rest reuse the saved token.
 * Without stored credentials the request passes through unchanged.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.domain.repository.CloudAuthRepository
import com.brilalia.com.presentation.api.response.CloudAuthRemote
import com.brilalia.com.presentation.datasource.PersistentLayerDataSource
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

class CloudAuthInterceptor @Inject constructor(
    private val persistentDataLayer: PersistentLayerDataSource,
    private val repository: CloudAuthRepository
) : Interceptor {

    companion object {
        private const val HEADER_AUTH_TOKEN = "Authorization"
    }

    private fun isAuthError(response: Response) =
        response.code == HttpURLConnection.HTTP_UNAUTHORIZED || response.code == HttpURLConnection.HTTP_FORBIDDEN

    /**
     * Any existing Authorization header is replaced, so a request carries only one bearer token.
     */
    private fun updateAuthToken(request: Request, accessToken: String): Request {
        return request.newBuilder()
            .removeHeader(HEADER_AUTH_TOKEN)
            .addHeader(HEADER_AUTH_TOKEN, "Bearer $accessToken")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // This snapshot supplies both the token sent now and, on failure, the refresh token and
        // the value compared under the lock.
        val authResponse = persistentDataLayer.authResponse
        var response: Response? = null
        if (authResponse != null) {
            val accessToken = authResponse.access_token
            val request: Request =
                updateAuthToken(original, accessToken)

            response = chain.proceed(request)
            if (response != null && isAuthError(response)) {
                val newToken = synchronized(this) {
                    runBlocking {
                        try {
                            val actualToken = persistentDataLayer.authResponse?.access_token
                            // another thread has just refreshed the token, skip refreshing it again
                            if (actualToken != accessToken) {
                                return@runBlocking persistentDataLayer.authResponse
                            } else {
                                val authRemote =
                                    repository.refreshToken(authResponse.refresh_token)
                                // Saving before leaving the lock lets threads waiting on it see
                                // the new token and skip their own refresh.
                                persistentDataLayer.authResponse = authRemote
                                return@runBlocking authRemote
                            }
                        } catch (e: Throwable) {
                            // A failed refresh leaves the stored credentials untouched and the
                            // failed response is returned.
                            null
                        }
                    }
                }

                newToken?.let {
                    response?.closeQuietly()
                    // The retry starts from the already authorized request, so only the token
                    // changes.
                    val newRequest = updateAuthToken(request, it.access_token)
                    response = chain.proceed(newRequest.newBuilder().build())
                }
            }
        }
        // Without stored credentials, response is still null, so the original request is sent
        // without an Authorization header.
        return response ?: chain.proceed(chain.request())
    }
}
