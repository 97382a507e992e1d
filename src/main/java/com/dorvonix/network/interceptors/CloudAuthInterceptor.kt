/*
 * Attaches the stored access token as a Bearer Authorization header. When the server answers with
 * an auth error, it refreshes the token once and retries the request. State is shared through the
 * local data source: intercept reads the auth entity, the refresh path writes a new one, and one
 * mutex serialises refreshes across the threads OkHttp calls in. If the refresh call is rejected
 * with 400, 401 or 403, the user is logged out and the activity restarted; on any failed refresh
 * the original auth-error response is returned.
 */
package com.dorvonix.network.interceptors

import com.android.app.entity.user.AuthEntity
import com.dorvonix.data.NetworkUserAuthDataSource
import com.dorvonix.data.NetworkUserLocalDataSource
import com.dorvonix.ext.network.isAuthError
import com.dorvonix.utility.logout.LogoutService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import retrofit2.HttpException
import timber.log.Timber

class CloudAuthInterceptor @Inject constructor(
    private val logoutService: LogoutService,
    private val userLocalDataSource: NetworkUserLocalDataSource,
    private val userAuthDataSource: NetworkUserAuthDataSource,
) : Interceptor {

    private fun logoutAndRestart() {
        logoutService.restarActivityForLogout()
    }

    // Mutex to protect access to the new token
    private val mutex: Mutex = Mutex()

    /**
     * Replaces rather than adds, so a retried request carries exactly one Authorization header;
     * any such header set by the caller is dropped too.
     */
    private fun updateAuthToken(request: Request, accessToken: String): Request {
        return request.newBuilder()
            .removeHeader(HEADER_AUTH_TOKEN)
            .addHeader(HEADER_AUTH_TOKEN, "Bearer $accessToken")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response: Response? = null
        // With no stored auth entity nothing here runs, and the fallback at the return sends the
        // unmodified request.
        val authEntity = userLocalDataSource.authEntity
        if (authEntity != null) {
            // A missing token is sent as "Bearer " with nothing after it.
            val accessToken = authEntity.access_token ?: ""
            request = updateAuthToken(request, accessToken)
            // send the request with the current access token
            response = chain.proceed(request)
            if (response?.isAuthError() == true) {
                Timber.tag(TAG)
                    .d("auth error for: ${request.url}")
                // runBlocking holds the OkHttp thread until refresh and retry finish, because
                // intercept must return a finished response.
                runBlocking(Dispatchers.IO) {
                    // try to get access token
                    mutex.withLock {
                        kotlin.runCatching {

                            userLocalDataSource.authEntity?.let { currentAuth ->
                                val currentAccessToken = currentAuth.access_token ?: ""
                                // Compares the stored token with the one this request was sent
                                // with. For example, two calls sent with t1 both fail; the first
                                // to take the lock refreshes and stores t2, and the second then
                                // finds t2 != t1 and retries with t2, so only one refresh call is
                                // made. A blank stored token always forces a refresh.
                                if (currentAccessToken.isBlank() || currentAccessToken == accessToken) {
                                    // refresh the access token only if another thread has not already refreshed it
                                    Timber.tag(TAG)
                                        .d("try to refresh token for $request")
                                    runCatching {
                                        // The new entity is saved before its token is used, so
                                        // threads waiting on the mutex and later requests read it;
                                        // a missing refresh token is sent as an empty string.
                                        val entity = userAuthDataSource.refreshToken(
                                            currentAuth.refresh_token ?: "",
                                        )
                                        // update access token in device
                                        userLocalDataSource.setAuthEntity(
                                            AuthEntity(
                                                access_token = entity.access_token,
                                                created = entity.created ?: "",
                                                expires_in = entity.expires_in ?: 0,
                                                refresh_token = entity.refresh_token,
                                                token_type = entity.token_type,
                                                updated = entity.updated ?: "",
                                            ),
                                        )
                                        entity.access_token
                                    }.getOrElse {
                                        Timber.tag(TAG)
                                            .w(it, "Refresh token failed")
                                        // Only these HTTP rejections end the session; network and
                                        // other errors just yield null and no retry.
                                        if (it is HttpException && (it.code() == 400 || it.code() == 401 || it.code() == 403)) {
                                            logoutAndRestart()
                                        }
                                        null
                                    }
                                } else {
                                    // Another thread already refreshed, so its token is reused for
                                    // the retry.
                                    currentAccessToken
                                }
                            }
                        }.getOrElse {
                            Timber.tag(TAG)
                                .w(it, "Interceptor failed")
                            // Any failure outside the inner refresh, such as reading the local
                            // data source, also means no retry.
                            null
                        }.also { currentAccessToken ->
                            if (currentAccessToken != null) {
                                // OkHttp needs the earlier response closed before proceed is
                                // called again on the same chain.
                                response?.closeQuietly()
                                // retry failed original request with new auth token
                                request = updateAuthToken(request, currentAccessToken)
                                Timber.tag(TAG).d(
                                    "retry the failed original request with new access token: %s",
                                    request.url,
                                )
                                // The retry happens once; if it fails again, that response is
                                // returned as it is.
                                response = chain.proceed(request)
                            }
                        }
                    }
                }
            }
        }
        // response is null only when no auth entity was stored.
        return response ?: chain.proceed(chain.request())
    }

    companion object {
        private const val TAG = "CloudAuthInterceptor"
        private const val HEADER_AUTH_TOKEN = "Authorization"
    }
}
