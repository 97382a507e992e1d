/*
 * Wraps a device's local HTTP API behind DeviceClient, routing its login, verify, gestalt, mic and
 * network-status calls by the version field: 1 goes to a lazily built XMusicClientV1, 2 issues no
 * request, and any other value throws IOException. Authentication state lives in the shared token
 * and bssid fields. checkAndObtainToken runs login then verify for the bssid and stores the
 * resulting token. The OkHttp token interceptor clears the token on a 401 or 403, and invalidate
 * clears it together with the client. Most results go back through handleCallback, and
 * postNetworkStatus chains three requests: mic off, network status, mic on.
 */
package com.android.app.datasource.xled.xmusic.client

import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.interceptor.ErrorResponseInterceptor
import com.android.app.datasource.api.interceptor.GenericErrorInterceptor
import com.android.app.datasource.api.mapper.GestaltMapper
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.MicEnabledRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import com.android.app.datasource.xled.DeviceClient
import com.android.app.datasource.xled.client.AuthNetworkAction
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.datasource.xled.client.XLedResource
import com.android.app.entity.ApiError
import com.android.app.ui.ext.runOnMainThread
import com.squareup.moshi.Moshi
import com.dorvonix.ext.toOkHttpResponse
import com.dorvonix.network.interceptors.TimeoutInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import timber.log.Timber

@Deprecated("Use method in repository. To be migrated")
class XMusicClient(
    private val moshi: Moshi,
    private val productDataSource: ProductDataSource,
    private val gestaltMapper: GestaltMapper,
    var bssid: String? = null,
    var host: String,
    private val version: Float = 1f,
) : DeviceClient {
    /**
     * Runs as a network interceptor, so it sees each raw device response. A 401 or 403 drops the
     * stored token, so the next checkAndObtainToken logs in again. The caller then gets a
     * synthetic 401 carrying the CannotRefreshToken description; for example, a device 403 reaches
     * the caller as 401.
     */
    private val tokenInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (response.code == 401 || response.code == 403) {
                this@XMusicClient.token = null
                // The original response is closed before being replaced so its body and connection
                // are released; only the synthetic response is returned up the chain.
                response.close()
                // Change response to a generic error
                response =
                    Exception(ApiError.CannotRefreshToken.description).toOkHttpResponse(code = 401)
            }
            return response
        }
    }
    /**
     * Holds the OkHttpClient built by provideOkHttpClient so invalidate can reach its connection
     * pool; invalidate resets it to null.
     */
    var client: OkHttpClient? = null
    /**
     * Null or empty means checkAndObtainToken must log in before an authenticated request. Written
     * by loginVerify and obtainToken, cleared by the token interceptor and invalidate.
     */
    var token: String? = null
    /**
     * Monitor for checkAndObtainToken, so only one thread at a time checks the token and starts
     * obtaining a new one.
     */
    val lock = Object()

    /**
     * Built on first use, so host is read and provideOkHttpClient runs only once, when the first
     * version-1 call is made.
     */
    private val clientV1 by lazy {
        XMusicClientV1(
            baseUrl = host,
            client = provideOkHttpClient(),
            moshi = moshi,
            productDataSource = productDataSource,
            gestaltMapper = gestaltMapper,
        )
    }

    /**
     * Logs in with the bssid, then verifies the returned authentication token; the verify
     * response's token becomes the stored token. Each missing step (no login data, no
     * authentication token, no or empty verify token) and any thrown exception all end in a
     * CannotRefreshToken error, so the caller sees a single failure kind.
     */
    private fun loginVerify(bssid: String, callback: (XLedResource<String?>) -> Unit) {
        try {
            this.bssid = bssid
            login(bssid = bssid, callback = {
                it.data?.let {
                    it.authenticationToken?.let {
                        verifyInner(inner = true, token = it) { verifyRes ->
                            verifyRes.data?.token?.let { token ->
                                if (token.isNotEmpty()) {
                                    this.token = token
                                    handleCallback { callback(XLedResource.success(token)) }
                                } else {
                                    handleCallback {
                                        callback.invoke(
                                            XLedResource.error(
                                                ApiError.CannotRefreshToken
                                            )
                                        )
                                    }
                                }
                            } ?: kotlin.run {
                                handleCallback {
                                    callback.invoke(
                                        XLedResource.error(
                                            ApiError.CannotRefreshToken
                                        )
                                    )
                                }
                            }
                        }
                    } ?: kotlin.run {
                        handleCallback {
                            callback.invoke(
                                XLedResource.error(
                                    ApiError.CannotRefreshToken
                                )
                            )
                        }
                    }
                } ?: kotlin.run {
                    handleCallback {
                        callback.invoke(
                            XLedResource.error(
                                ApiError.CannotRefreshToken
                            )
                        )
                    }
                }
            })
        } catch (e: Exception) {
            handleCallback {
                callback.invoke(
                    XLedResource.error(
                        ApiError.CannotRefreshToken
                    )
                )
            }
        }
    }

    private fun postNetworkStatusInner(
        request: NetworkStatusRequest, callback: (XLedResource<NetworkStatusResponse?>) -> Unit
    ) {
        object : AuthNetworkAction<NetworkStatusResponse>(moshi, callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse?>) -> Unit) {
                // Version is compared by exact float equality, so only 1f and 2f are accepted; for
                // example 1.5f reaches the else branch and throws.
                when (version) {
                    1f -> {
                        // An absent token is sent as an empty string rather than skipping the
                        // request.
                        clientV1.postNetworkStatus(this@XMusicClient.token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }

                    2f -> {
                        // NOT YET IMPLEMENTED
                    }

                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Keeps at most one idle connection, evicted after one minute unused, with 5-second
            // connect, read and write timeouts below.
            connectionPool(ConnectionPool(1, 1, TimeUnit.MINUTES))
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            // Network interceptors run in the order added on the way out and in reverse on the way
            // back, so ErrorResponseInterceptor handles the response before tokenInterceptor.
            // GenericErrorInterceptor and TimeoutInterceptor are application interceptors that
            // wrap the whole chain.
            addNetworkInterceptor(tokenInterceptor)
            addNetworkInterceptor(ErrorResponseInterceptor(false))
            addInterceptor(GenericErrorInterceptor(moshi))
            addInterceptor(TimeoutInterceptor())
        }.build().also { client = it }
    }

    /**
     * Returns the device gestalt data
     *
     * @param retry Whether to retry once on failure
     * @param callback to be called on response with gestalt data in it
     * @return None
     */
    override
    /**
     * Only exceptions thrown synchronously while dispatching are caught here. For example, version
     * 3f throws, the retry throws again, and the callback gets the "Error with gestalt" error. The
     * Boolean returned by callback is discarded by handleCallback.
     */
    fun gestalt(retry: Boolean, callback: (XLedResource<GestaltRemote?>) -> Boolean) {
        try {
            when (version) {
                1f -> {
                    clientV1.gestalt { handleCallback { callback(it) } }
                }

                2f -> {
                    // NOT YET IMPLEMENTED
                }

                else -> throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error gestalt with stacktrace ${e.stackTraceToString()}")
            if (retry) {
                gestalt(retry = false, callback = callback)
            } else {
                handleCallback { callback(XLedResource.error("Error with gestalt")) }
            }
        }
    }

    /**
     * Hands the runnable to runOnMainThread; callbacks from clientV1 are wrapped here, and some
     * are wrapped again by callers such as loginVerify and obtainToken.
     */
    fun handleCallback(runnable: () -> Unit) {
        runOnMainThread(runnable)
    }

    override fun logout() {
        super.logout()
    }

    override fun networkStatus(request: NetworkStatusRequest, listener : NetworkClient.GenericResponseListener) {
        return super.networkStatus(request, listener)
    }

    /**
     * The connection count is read before evictAll so the log shows how many pooled connections
     * were dropped.
     */
    override fun invalidate() {
        try {
            val count = client?.connectionPool?.connectionCount()
            client?.connectionPool?.evictAll()
            Timber.tag(TAG)
                .d("invalidated client with host : $host, evicted ${count} connections")
        } catch (e: Throwable) {
            Timber.tag(TAG)
                .d("unable to invalidate client with host : $host", Exception(e.message, e))
        } finally {
            // Cleared even if eviction fails, so the next authenticated call starts without a
            // token and must log in again.
            client = null
            token = null
        }
    }

    /**
     * Verify the authentication token with the device
     *
     * @param inner Whether to retry once on failure
     * @param token Token returned by login
     * @param callback Receives the verify result
     */
    @JvmOverloads
    private fun verifyInner(
        inner: Boolean = true, token: String, callback: (XLedResource<VerifyResponse?>) -> Unit
    ) {
        try {
            when (version) {
                1f -> {
                    clientV1.verify(token) { handleCallback { callback(it) } }
                }

                2f -> {
                    // NOT YET IMPLEMENTED
                }

                else -> throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error with stacktrace ${e.stackTraceToString()}")
            // The inner flag plays the same one-retry role as retry in login and gestalt: true
            // allows one more attempt, false reports the "Error with verify" error.
            if (inner) {
                verifyInner(false, token = token, callback = callback)
            } else {
                handleCallback { callback(XLedResource.error("Error with verify")) }
            }
        }
    }

    /**
     * Login to the device
     *
     * @param retry Whether to retry once on failure
     * @param bssid Device MAC address
     * @param callback Receives the login result
     */
    @JvmOverloads
    fun login(
        retry: Boolean = true, bssid: String, callback: (XLedResource<LoginResponse?>) -> Unit
    ) {
        // Like gestalt, a synchronous failure is retried once with retry set to false, after which
        // the callback receives the "Error with login" error.
        try {
            when (version) {
                1f -> {
                    clientV1.login(bssid) { handleCallback { callback(it) } }
                }

                2f -> {
                    // NOT YET IMPLEMENTED
                }

                else -> throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error with stacktrace ${e.stackTraceToString()}")
            if (retry) {
                login(false, bssid, callback)
            } else {
                handleCallback { callback(XLedResource.error("Error with login")) }
            }
        }
    }

    override fun logout(callback: (XLedResource<BaseResponse?>) -> Unit) {
        // Replies with a default-constructed XLedResource without contacting the device.
        handleCallback { callback(XLedResource()) }
    }

    /**
     * Check if there is authentication token available for current device, and obtain new one if not
     *
     * @param callback : Callback to return the result of the check / obtain
     */
    fun <T> checkAndObtainToken(
        callback: (XLedResource<T?>) -> Unit, tokenObtainedCallback: () -> Unit
    ) {
        // The lock covers the token check and the start of obtainToken. Errors on the bssid path
        // are passed to callback directly, not through handleCallback.
        synchronized(lock) {
            // Any exception thrown inside this block is turned into an InvalidToken error carrying
            // the exception message.
            kotlin.runCatching {
                if (token.isNullOrEmpty()) {
                    // let copies the mutable bssid property into a local, so the checks and the
                    // obtainToken call use one consistent value. Null, empty or the all-zero
                    // address is rejected with "Mac Address not valid".
                    bssid.let { bssid ->
                        if (bssid?.isNotEmpty() == true && !bssid.equals("00:00:00:00:00:00", true)) {
                            obtainToken(bssid) {
                                // obtainToken signals every failure with an empty string, which
                                // becomes an InvalidToken "Token is empty" error here.
                                if (it.isEmpty()) {
                                    callback(
                                        XLedResource
                                            .error(ApiError.InvalidToken, message = "Token is empty")
                                    )
                                } else {
                                    tokenObtainedCallback()
                                }
                            }
                        } else {
                            callback(
                                XLedResource
                                    .error(ApiError.InvalidToken, message = "Mac Address not valid $bssid")
                            )
                        }
                    }
                } else {
                    // A non-empty stored token is reused as is; no login or verify request is
                    // made.
                    tokenObtainedCallback()
                }
            }.onFailure { e ->
                callback(
                    XLedResource
                        .error(ApiError.InvalidToken, message = e.message)
                )
            }
        }
    }

    /**
     * Turns the XLedResource from loginVerify into a plain string. A successful non-empty token is
     * stored and returned; an error, null data or empty token are all reported as "", and an
     * error's description is logged.
     */
    fun obtainToken(bssid: String, callback: (String) -> Unit) {
        loginVerify(bssid) { resource ->
            val data = resource.data
            if (resource.isSuccess() && data != null) {
                if (data.isNotEmpty()) {
                    token = data
                    handleCallback {
                        callback(data)
                    }
                } else {
                    handleCallback {
                        callback("")
                    }
                }
            } else {
                Timber.tag(TAG).d("Error : ${resource.error?.description}")
                handleCallback {
                    callback("")
                }
            }
        }
    }

    fun postMicEnabled(
        request: MicEnabledRequest, callback: (XLedResource<MicEnabledResponse?>) -> Unit
    ) {
        // checkTokenAndPerformRequest is handed this client; onPerformRequest reads the token
        // field at send time, so it uses whatever token is stored when the request is sent.
        object : AuthNetworkAction<MicEnabledResponse>(moshi, callback) {
            override fun onPerformRequest(callback: (XLedResource<MicEnabledResponse?>) -> Unit) {
                when (version) {
                    1f -> {
                        clientV1.postMicEnabled(this@XMusicClient.token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }

                    2f -> {
                        // NOT YET IMPLEMENTED
                    }

                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * The mic-off result is not inspected, so the network status is sent whatever that request
     * returned.
     */
    override fun postNetworkStatus(request: NetworkStatusRequest,
                        callback: (XLedResource<NetworkStatusResponse?>) -> Unit) {
        // Send the network status once the microphone has been disabled
        val enabled = MicEnabledRequest(enableMic = 0)
        postMicEnabled(enabled) {
            // The caller's callback is queued before the mic-on request, so the caller does not
            // wait for the microphone to be re-enabled.
            postNetworkStatusInner(request) { resource ->
                // Return the result as soon as available
                handleCallback { callback(resource) }
                // Re-enable the microphone afterwards
                val enabledReally = MicEnabledRequest(enableMic = 1)
                // The result of re-enabling the microphone is ignored; the caller is never told
                // whether it succeeded.
                postMicEnabled(enabledReally) {}
            }
        }
    }

    companion object {
        private const val TAG = "XMusicClient"
    }
}
