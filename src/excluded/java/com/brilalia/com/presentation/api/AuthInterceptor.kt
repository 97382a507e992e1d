/*
 * Sends each request unchanged and, when the reply is 401 or 403 and the request carried an
 * X-Auth-Token header, obtains another token for the request's host and retries once with it. The
 * token lookup runs under a lock on the interceptor and blocks the calling thread, so concurrent
 * failures are handled one at a time. A caller that finds the stored token already differs from
 * the one it sent reuses that token instead of fetching another. If no usable token results, the
 * original failed response is returned.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.domain.repository.DeviceAuthRepository
import com.brilalia.com.domain.usecase.GetDeviceTokenUseCase
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

class AuthInterceptor @Inject constructor(
    val deviceAuthRepository: DeviceAuthRepository,
    val getDeviceTokenUseCase: GetDeviceTokenUseCase
) : Interceptor {

    companion object {
        private const val HEADER_AUTH_TOKEN = "X-Auth-Token"
    }

    /**
     * A 403 counts as an auth failure just like a 401, so it also triggers a token lookup and
     * retry.
     */
    private fun isAuthError(response: Response) =
        response.code == HttpURLConnection.HTTP_UNAUTHORIZED || response.code == HttpURLConnection.HTTP_FORBIDDEN

    /**
     * Removing before adding leaves exactly one token header, so the retry never carries the
     * rejected token alongside the new one.
     */
    private fun updateAuthToken(request: Request, accessToken: String): Request {
        return request.newBuilder()
            .removeHeader(HEADER_AUTH_TOKEN)
            .addHeader(HEADER_AUTH_TOKEN, accessToken)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The token is read from the request attached to the response, which is the one actually
        // sent, so the comparison below uses the token the server rejected.
        val request = response.request
        val accessToken = request.header(HEADER_AUTH_TOKEN)

        // Requests sent without a token are never retried, even on 401 or 403.
        if (isAuthError(response) && accessToken != null) {
            Timber.d("auth error for: ${request.url} - $accessToken")
            // runBlocking bridges the synchronous intercept call to the suspend lookups, and the
            // lock makes a second failing thread wait, then see the token stored by the first.
            val newToken = synchronized(this) {
                runBlocking {
                    try {
                        val host = chain.request().url.host
                        val deviceToken = deviceAuthRepository.getToken(host)
                        // another thread has just refreshed the token, use the current token only
                        if (deviceToken.isNotEmpty() && deviceToken != accessToken) {
                            Timber.d("token are different, use the current $deviceToken for ${request.url}")
                            deviceToken
                        } else {
                            // access token is invalid
                            Timber.d("try to get a new token for ${request.url}")
                            getDeviceTokenUseCase.execute(GetDeviceTokenUseCase.Params(host))
                        }
                    } catch (e: Throwable) {
                        Timber.e(e.localizedMessage)
                        null
                    }
                }
            }
            if (!newToken.isNullOrBlank()) {
                // The failed response is released before the same chain proceeds a second time.
                response.closeQuietly()
                val newRequest = updateAuthToken(request, newToken)
                Timber.d(
                    "retry the failed original request with new access token: %1\$s - %2\$s",
                    newRequest.url,
                    newRequest.header(HEADER_AUTH_TOKEN)
                )
                // The retry's result is returned without being checked, so a second 401 reaches
                // the caller.
                return chain.proceed(newRequest.newBuilder().build())
            }
        }
        return response
    }

}
