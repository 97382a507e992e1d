/*
 * Wraps each OkHttp call: the stored access token goes on as a Bearer header, the request is sent,
 * and on a 401 the code tries to renew the session with the stored refresh token before retrying
 * once. The tokens live in PersistentDataLayer, and the refresh runs while holding a lock on that
 * object. A thread compares a refresh token snapshot taken before the lock with the value read
 * inside it, so only one of several concurrent 401s calls the refresh endpoint. If the refresh
 * returns 200, the new tokens are stored and the request is retried. A 400 or 401 from the refresh
 * forces a logout. Ignored endpoints and responses other than 401 pass through unchanged.
 */
package com.dorvonix.architecture.network.retrofit

import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.architecture.network.bean.auth.refreshtoken.RefreshTokenRequest
import com.dorvonix.architecture.persistent.PersistentDataLayer
import com.dorvonix.core.Constants
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// Authentication / Refresh token
class AuthenticationInterceptorRefreshToken(
    client: RefreshClient,
    persistentDataManager: PersistentDataLayer
) : Interceptor {
    /**
     * Builds the Retrofit instance that calls the refresh endpoint.
     */
    private val refreshClient: RefreshClient
    private var TAG = "AuthenticationInterceptorRefreshToken"
    /**
     * Holds the auth response and refresh token, and is also the lock that serializes refreshes.
     */
    private val persistentDataManager: PersistentDataLayer
    /**
     * Delegates the logout to the application singleton, passing true.
     */
    private fun forceLogout() {
        DorvonixApplication.getInstance().handleForceLogout(true)
    }

    /**
     * Adds the header only when a token exists, otherwise returns an unchanged copy. addHeader
     * appends, so an Authorization header already on the request is kept alongside the new one.
     */
    private fun request(originalRequest: Request, token: String?): Request {
        Logger.getInstance().log(
            TAG,
            "addHeader Bearer, token present: " + (token != null),
            LogLevel.DEBUG
        )

        return if (token != null) {
            originalRequest.newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        } else {
            originalRequest.newBuilder().build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every call, so a token stored by another thread's refresh is used by later
        // requests.
        var authResponse = persistentDataManager.getAuthResponse()

        // Seeds the standalone refresh token from the stored auth response the first time it is
        // missing. The refresh logic below reads only this value.
        if (persistentDataManager.getRefreshToken().isNullOrEmpty()) {
            // if refresh_token is empty, save using the first login response
            persistentDataManager.setRefreshToken(authResponse?.refresh_token)
        }

        var accessToken: String? = authResponse?.access_token

        val originalRequest = chain.request()
        // First attempt. Any retry further down is a second chain.proceed on the same chain.
        val initialResponse = chain.proceed(request(originalRequest, accessToken))
        val code = initialResponse.code
        // Taken from the request actually sent, so later interceptors' changes to the URL are
        // included.
        val urlRequest = initialResponse.request.url.toString()

        // Matches case-insensitively by substring: any configured fragment found anywhere in the
        // URL exempts the call, even when it returned 401.
        val resultIgnoredEndpoints: String? =
            Constants.IGNORED_REFRESH_TOKEN_ENDPOINTS.firstOrNull { urlRequest.contains(it, true) }
        if (resultIgnoredEndpoints != null) {
            // these endpoints are excluded from the token refresh
            return initialResponse
        }

        var apiResponse: retrofit2.Response<AuthResponse>
        // Only 401 enters the refresh path. Every other code returns the first response.
        when (code) {
            // unauthorized
            401 -> {

                // Snapshot taken before waiting for the lock. If the stored value differs once
                // inside, another thread has refreshed or cleared it in the meantime.
                val firstRefreshToken = persistentDataManager.getRefreshToken()?.toCharArray()?.let { String(it) }

                Logger.getInstance()
                    .log(TAG, "401 response", LogLevel.INFO)

                // Concurrent 401s queue here. Example: requests A and B both fail while the stored
                // token is r1. A refreshes and stores r2. B then sees snapshot r1 against stored
                // r2, skips the refresh call and retries with the stored access token.
                synchronized(persistentDataManager){
                    val newRefreshToken = persistentDataManager.getRefreshToken()

                    // With no refresh token before or inside the lock there is nothing to renew,
                    // and the 401 is returned as is.
                    if (firstRefreshToken != null || newRefreshToken != null) {

                        // A refresh token exists: try to refresh the session
                        Logger.getInstance().log(
                            TAG,
                            "initialResponse.close()",
                            LogLevel.INFO
                        )

                        // The body must be read into a string before close, because closing
                        // releases it. The string, URL, protocol and message are kept to rebuild
                        // an equivalent response if the refresh fails with an unexpected code.
                        val bodyOfResponse = initialResponse.body
                        val message = bodyOfResponse?.string()
                        val url = originalRequest.url
                        val protocol = initialResponse.protocol
                        val messageText = initialResponse.message
                        initialResponse.close()

                        Logger.getInstance().log(
                            TAG,
                            "Try to refresh token with refreshToken, present: " + (newRefreshToken != null),
                            LogLevel.INFO
                        )

                        // Refreshes only when a token is stored and has not changed since the
                        // snapshot, or when no snapshot existed. Otherwise the result is null.
                        val mAuthRefreshTokenResponse =
                            if (
                                newRefreshToken != null &&
                                (newRefreshToken == firstRefreshToken || firstRefreshToken == null)
                            ) {
                                // Only if first refresh token is the same refresh Token or
                                // login from other session (refreshToken was erased)
                                // check if the session is still active
                                val refreshTokenRequest = RefreshTokenRequest(newRefreshToken)
                                // Blocks the OkHttp worker thread until the synchronous refresh
                                // returns. Since this runs under the lock, other 401 handlers wait
                                // for it.
                                runBlocking(Dispatchers.IO) {
                                    refreshClient.retrofitAuth(persistentDataManager.context)
                                        .create(DorvonixApiV2::class.java)
                                        .refreshToken(refreshTokenRequest)
                                        .execute()
                                }
                            } else {
                                null
                            }

                        // no refresh request was made
                        if (mAuthRefreshTokenResponse == null) {
                            if (firstRefreshToken == newRefreshToken) {
                                Logger.getInstance().log(
                                    TAG,
                                    "response new token is a network error (401) - return network error",
                                    LogLevel.INFO
                                )
                                forceLogout()
                                return Response.Builder()
                                    .body("".toResponseBody())
                                    .code(401)
                                    .message("Refresh token is null")
                                    .request(
                                        originalRequest.newBuilder().url(originalRequest.url)
                                            .build()
                                    )
                                    .build()
                            } else {
                                // another request already refreshed the token: retry with the stored one
                                Logger.getInstance().log(
                                    TAG,
                                    "response new token == 200",
                                    LogLevel.INFO
                                )
                                // The stored auth response is read again here, and by this point
                                // it may have been replaced by the thread that held the lock
                                // before.
                                authResponse = persistentDataManager.getAuthResponse()
                                accessToken = authResponse?.access_token
                                Logger.getInstance().log(TAG, "New token received: " + (accessToken != null), LogLevel.INFO)
                                return chain.proceed(
                                    originalRequest.newBuilder()
                                        .addHeader("Authorization", "Bearer $accessToken")
                                        .build()
                                )
                            }
                        } else {
                            // Refresh Token Response => 200 ok || 400 error network || 401 error
                            apiResponse = mAuthRefreshTokenResponse
                            // The code is that of the refresh call, not the original request.
                            val statusCode = apiResponse.code()

                            if (statusCode == 200) {
                                // Refresh request succeeded: store the new tokens and retry
                                Logger.getInstance().log(
                                    TAG,
                                    "response new token == 200",
                                    LogLevel.INFO
                                )
                                // The new body replaces both stored tokens before the retry, so
                                // other requests and waiting threads see the renewed session.
                                val authNewResponse =
                                    RetrofitUtils.getBodyNullable(apiResponse) as AuthResponse?
                                accessToken = authNewResponse?.access_token
                                val mNewRefreshToken = authNewResponse?.refresh_token

                                // Updating the refresh token is what makes threads waiting on the
                                // lock see a value different from their snapshot, so they skip
                                // their own refresh.
                                persistentDataManager.setRefreshToken(authNewResponse?.refresh_token)

                                persistentDataManager.setAuthResponse(authNewResponse as AuthResponse)

                                Logger.getInstance().log(TAG, "New token received: " + (accessToken != null), LogLevel.INFO)
                                Logger.getInstance().log(TAG, "New refresh_token received: " + (mNewRefreshToken != null), LogLevel.INFO)

                                return chain.proceed(
                                    originalRequest.newBuilder()
                                        .addHeader("Authorization", "Bearer $accessToken")
                                        .build()
                                )
                            } else {
                                // HTTPSTATUS 401 => Refresh Request => 401 => close session and return refresh token error
                                // HTTPSTATUS 400 => Refresh Request => 400 => close session and return refresh token network error

                                Logger.getInstance().log(
                                    TAG,
                                    "response new token with a network error ($statusCode) - return network error",
                                    LogLevel.INFO
                                )

                                // when authentication server responds with 401 or 400, do logout
                                if (statusCode == 401 || statusCode == 400) {
                                    // After logout, control falls through to return the refresh
                                    // call's own failure. Example: the refresh returns 400 with an
                                    // error body, and the caller receives that 400, its body and
                                    // the refresh endpoint's URL rather than the original 401.
                                    forceLogout()
                                } else {
                                    // other errors: return the initial response again
                                    return Response.Builder()
                                        .body((message ?: "").toResponseBody())
                                        .code(code)
                                        .message(messageText)
                                        .protocol(protocol)
                                        .request(originalRequest.newBuilder().url(url).build())
                                        .build()
                                }

                                // Built from the refresh response, so code, message, protocol and
                                // URL all describe the refresh call.
                                val mFail: Response = Response.Builder()
                                    .body((apiResponse.errorBody()?.string() ?: "").toResponseBody())
                                    .code(apiResponse.raw().code)
                                    .message(apiResponse.raw().message)
                                    .protocol(apiResponse.raw().protocol)
                                    .request(
                                        originalRequest.newBuilder().url(apiResponse.raw().request.url)
                                            .build()
                                    ).build()
                                return mFail
                            }
                        }
                    } else {
                        // skip refresh token and returns 401
                        Logger.getInstance().log(
                            TAG,
                            "No token found, user not logged, right?",
                            LogLevel.INFO
                        )
                        // Returned unclosed and unread, so the caller still receives the original
                        // 401 body.
                        return initialResponse
                    }
                }
            }

            else -> {
                // Logs every code other than 200, including other 2xx codes, with the method, URL,
                // request body and response message. The response itself is returned unchanged.
                if (code != 200) {
                    val url = initialResponse.request.url
                    Logger.getInstance().log(
                        TAG,
                        ("Request -> " + initialResponse.request.method + " url " + url + " body : "
                                + initialResponse.request.body?.let { RetrofitUtils.bodyToString(it, url.toString()) }
                                + ", Response -> message : " + initialResponse.message
                                + " code : " + code + ", return initialResponse"),
                        LogLevel.INFO
                    )
                }
                return initialResponse
            }
        }

    }

    /**
     * Stores the constructor arguments in the fields that intercept uses.
     */
    init {
        this.refreshClient = client
        this.persistentDataManager = persistentDataManager
    }
}
