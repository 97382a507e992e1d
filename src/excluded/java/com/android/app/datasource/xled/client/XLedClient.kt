/*
 * Wraps a versioned device client behind callback methods and adds session-token handling on top.
 * Every request builds on the lazily created clientV1, whose OkHttp client carries an interceptor
 * that clears the token field on 401 or 403 replies. Authenticated calls go through
 * AuthNetworkAction with this instance. checkAndObtainToken reuses a stored token, or runs login
 * and then verify against bssid to get a new one. Results are handed back through handleCallback,
 * so caller callbacks run on the main thread. The listener overloads at the end adapt these
 * callbacks to NetworkClient listener interfaces.
 */
package com.android.app.datasource.xled.client

import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.interceptor.ErrorResponseInterceptor
import com.android.app.datasource.api.interceptor.GenericErrorInterceptor
import com.android.app.datasource.api.mapper.GestaltMapper
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import com.android.app.datasource.xled.DeviceClient
import com.android.app.entity.ApiError
import com.android.app.ui.ext.runOnMainThread
import com.squareup.moshi.Moshi
import com.dorvonix.ext.toOkHttpResponse
import com.dorvonix.network.interceptors.TimeoutInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber

@Deprecated("Use method in repository. To be migrated")
class XLedClient(
    private val moshi: Moshi,
    private val productDataSource: ProductDataSource,
    internal val gestaltMapper: GestaltMapper,
    var bssid: String? = null,
    var host: String,
    internal val version: Float = 1f
) : DeviceClient {

    companion object {
        private const val TAG = "XLedClient"
    }

    /**
     * Set as a side effect of provideOkHttpClient, so it stays null until clientV1 is first used;
     * invalidate reads it to reach the connection pool.
     */
    var client: OkHttpClient? = null

    /**
     * Session token sent with authenticated requests; a null or empty value makes
     * checkAndObtainToken log in again before the request. Three paths reset it to null: the token
     * interceptor on 401 or 403, invalidate, and the start of a new login through obtainToken.
     */
    var token: String? = null

    /**
     * Built on first access, which also builds the OkHttp client. host is captured at that moment,
     * so changing host afterwards does not redirect an already-created clientV1.
     */
    internal val clientV1: XledClientV1 by lazy {
        XledClientV1(
            host,
            provideOkHttpClient(moshi),
            productDataSource,
            moshi,
            gestaltMapper
        )
    }

    // Drops the token on auth failures and turns the reply into a 401 error response
    private val tokenInterceptor = object : Interceptor {
        // Registered as a network interceptor, so the application interceptors added after it in
        // provideOkHttpClient see the rewritten reply and not the raw one.
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // 403 is folded into the same path, so downstream code only ever sees 401 for both
            // auth rejections.
            return if (response.code == 401 || response.code == 403) {
                token = null
                // The real response is closed before it is replaced, so its connection is released
                // back to the pool.
                response.close()
                Exception(ApiError.CannotRefreshToken.description).toOkHttpResponse(code = 401)
            } else {
                response
            }
        }

    }

    /**
     * Monitor for checkAndObtainToken; only that method synchronizes on it here.
     */
    val lock: Any = Any()

    @Deprecated("Use method in repository. To be migrated")
    @JvmOverloads
    override fun gestalt(retry: Boolean, callback: (XLedResource<GestaltRemote?>) -> Boolean) {
        // The catch covers only exceptions thrown while starting the request. Failures that
        // clientV1 reports through its callback are passed through as they are and are not
        // retried.
        try {
            if (version == 1f) {
                clientV1.gestalt { resource ->
                    handleCallback {
                        callback(resource)
                    }
                }
            } else if (version == 2f) {
                // not supported yet
            } else {
                throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error gestalt with stacktrace ${e.stackTraceToString()}")
            // The retry passes false, so a throwing call is attempted at most twice before an
            // error resource is delivered.
            if (retry) {
                gestalt(false, callback)
            } else {
                handleCallback {
                    callback(XLedResource.error("Error with gestalt"))
                }
            }
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    private fun gestaltWithNetworkMode(callback: (XLedResource<GestaltRemote?>) -> Boolean) {
        // Both resources are always passed on. A failed network-status call leaves the gestalt
        // result unchanged instead of failing it. Example: gestalt succeeds and status returns
        // mode M, so the same gestalt object is returned with networkMode set to M.
        gestalt { gestaltResource ->
            if (gestaltResource.isSuccess) {
                getNetworkStatus { networkResource ->
                    if (networkResource.isSuccess) {
                        networkResource.data?.let {
                            if (gestaltResource.data != null) {
                                gestaltResource.data!!.networkMode = it.mode
                            }
                            handleCallback {
                                callback(gestaltResource)
                            }
                        } ?: kotlin.run {
                            handleCallback {
                                callback(gestaltResource)
                            }
                        }
                    } else {
                        handleCallback {
                            callback(gestaltResource)
                        }
                    }
                }
            } else {
                handleCallback {
                    callback(gestaltResource)
                }
            }
            return@gestalt true
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    private fun getNetworkStatus(callback: (XLedResource<NetworkStatusResponse?>) -> Unit) {
        // The anonymous action supplies only the request itself; the token check is entered
        // through checkTokenAndPerformRequest with this client.
        object : AuthNetworkAction<NetworkStatusResponse?>(moshi, callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse?>) -> Unit) {
                if (version == 1f) {
                    // Sends an empty string when token is null. By then the token check has
                    // normally stored a token first.
                    clientV1.networkStatus(token ?: "") { resource ->
                        handleCallback {
                            callback(resource)
                        }
                    }
                } else if (version == 2f) {
                    // not supported yet
                } else {
                    throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Chains login, then verify: the login reply's authenticationToken is sent to verify, and the
     * verified token is stored and returned. Every missing piece along the chain ends in
     * CannotRefreshToken, and the login error description is kept as the cause only when the login
     * reply carries no data.
     */
    private fun loginVerify(bssid: String, callback: (XLedResource<String?>) -> Unit) {
        try {
            // Overwrites the stored bssid, so later token refreshes reuse this address.
            this.bssid = bssid
            login(true, bssid) { resLogin ->
                resLogin.data?.let { loginResponse ->
                    loginResponse.authenticationToken?.let {
                        verifyInner(true, it) { resVerifyResource ->
                            val resVerify = resVerifyResource.data
                            resVerify?.let { verifyResp ->
                                verifyResp.token?.let {
                                    // An empty verified token is rejected as CannotRefreshToken
                                    // and is never stored.
                                    if (it.isNotEmpty()) {
                                        token = it
                                        handleCallback {
                                            callback(XLedResource.success(it))
                                        }
                                    } else {
                                        handleCallback {
                                            callback(XLedResource.error(ApiError.CannotRefreshToken))
                                        }
                                    }
                                }
                            } ?: run {
                                handleCallback {
                                    callback(XLedResource.error(ApiError.CannotRefreshToken))
                                }
                            }
                        }
                    } ?: run {
                        handleCallback {
                            callback(XLedResource.error(ApiError.CannotRefreshToken))
                        }
                    }
                } ?: run {
                    handleCallback {
                        callback(XLedResource.error(ApiError.CannotRefreshToken, cause = resLogin.error?.description))
                    }
                }
            }
        } catch (e: Exception) {
            handleCallback {
                callback(XLedResource.error(ApiError.CannotRefreshToken))
            }
        }
    }

    /**
     * The pool keeps at most one idle connection, for one minute, and each of the connect, read
     * and write phases gets a five-second limit. The order here matters: network interceptors wrap
     * the wire call itself, while GenericErrorInterceptor and TimeoutInterceptor are application
     * interceptors that run outside them.
     */
    private fun provideOkHttpClient(moshi: Moshi): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectionPool(ConnectionPool(1, 1, TimeUnit.MINUTES))
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            addNetworkInterceptor(tokenInterceptor)
            addNetworkInterceptor(ErrorResponseInterceptor(false))
            addInterceptor(GenericErrorInterceptor(moshi))
            addInterceptor(TimeoutInterceptor())
        }.build().also { this.client = it }
    }

    /**
     * The token parameter shadows the field, so this method sends the login-issued token and not
     * the stored session token.
     */
    private fun verifyInner(
        retry: Boolean,
        token: String,
        callback: (XLedResource<VerifyResponse?>) -> Unit
    ) {
        try {
            if (version == 1f) {
                clientV1.verify(token) { resource ->
                    handleCallback {
                        callback(resource)
                    }
                }
            } else if (version == 2f) {
                // not supported yet
            } else {
                throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error with stacktrace ${e.stackTraceToString()}")
            if (retry) {
                verifyInner(false, token, callback)
            } else {
                handleCallback {
                    callback(XLedResource.error("Error with verify"))
                }
            }
        }
    }

    /**
     * If a token is present, tokenObtainedCallback runs at once. Otherwise a login is started for
     * bssid and tokenObtainedCallback runs only after a non-empty token arrives. Failures reach
     * callback as InvalidToken, with no request made.
     */
    fun <T> checkAndObtainToken(
        callback: (XLedResource<T?>) -> Unit,
        tokenObtainedCallback: () -> Unit
    ) {
        // The check of token and the start of obtainToken run while holding lock. A token that is
        // already present also leads to tokenObtainedCallback being invoked under the lock.
        synchronized(lock) {
            try {
                if (token.isNullOrEmpty()) {
                    val bssidProp = bssid
                    // A null, empty or all-zero bssid (compared without regard to case) is refused
                    // before any login is tried, and the bad value is put into the error cause.
                    if (!bssidProp.isNullOrEmpty() && !bssidProp.equals(
                            "00:00:00:00:00:00",
                            true
                        )
                    ) {
                        // The lambda parameter token shadows the field; obtainToken reports
                        // failure as an empty string, which is why emptiness is checked here.
                        obtainToken(bssidProp) { token, errorString ->
                            if (token.isEmpty()) {
                                callback(XLedResource.error(ApiError.InvalidToken, cause = errorString))
                            } else {
                                tokenObtainedCallback()
                            }
                        }
                    } else {
                        callback(
                            XLedResource.error(
                                ApiError.InvalidToken,
                                cause = "Mac Address not valid $bssidProp"
                            )
                        )
                    }
                } else {
                    tokenObtainedCallback()
                }
            } catch (e: Throwable) {
                // Any exception thrown while checking or starting the login becomes an
                // InvalidToken error carrying the exception message.
                callback(XLedResource.error(ApiError.InvalidToken, cause = e.message))
            }
        }
    }

    /**
     * Nested calls each post again, so one result can pass through several main-thread posts
     * before it reaches the caller.
     */
    fun handleCallback(runnable: () -> Unit) {
        runOnMainThread {
            runnable()
        }
    }

    /**
     * evictAll closes only idle pooled connections. The finally block always clears the token,
     * so the next authenticated call logs in again.
     */
    override fun invalidate() {
        try {
            // connectionCount counts all pooled connections, busy ones included, so the logged
            // figure can be higher than what evictAll closes. It is null when no client has been
            // built.
            val tot = client?.connectionPool?.connectionCount()
            client?.connectionPool?.evictAll()
            Timber.tag(TAG)
                .d("invalidated client with host : $host, evicted $tot connections")
        } catch (ex: Throwable) {
            Timber.tag(TAG).d(
                "unable to invalidate client with host : $host",
                Exception(ex.message, ex)
            )
        } finally {
            token = null
        }
    }

    @JvmOverloads
    fun login(retry: Boolean = true, bssid: String, callback: (XLedResource<LoginResponse?>) -> Unit) {
        try {
            if (version == 1f) {
                clientV1.login(bssid) { resource ->
                    handleCallback {
                        callback(resource)
                    }
                }
            } else if (version == 2f) {
                // not supported yet
            } else {
                throw IOException("Invalid client version $version")
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("Error with stacktrace ${e.stackTraceToString()}")
            if (retry) {
                login(false, bssid, callback)
            } else {
                handleCallback {
                    callback(XLedResource.error("Error with login"))
                }
            }
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    override fun logout(callback: (XLedResource<BaseResponse?>) -> Unit) {
        handleCallback {
            // Delivers a default resource without contacting the device; the stored token is left
            // as it is.
            callback(XLedResource())
        }
    }

    /**
     * Turns the resource result of loginVerify into a plain pair. A non-empty token comes with a
     * null error. Failure comes as an empty string plus the error description, which can itself be
     * null.
     */
    fun obtainToken(bssid: String, callback: (token: String, error: String?) -> Unit) {
        loginVerify(bssid) { resource ->
            if (resource.isSuccess && resource.data != null) {
                val data = resource.data!!
                // loginVerify only reports success with a non-empty token, so in the shown code
                // the empty branch is reached only by that contract being broken.
                if (data.isNotEmpty()) {
                    token = data
                    handleCallback {
                        callback(data, null)
                    }
                } else {
                    handleCallback {
                        callback("", null)
                    }
                }
            } else {
                Timber.tag(TAG).d("Error : ${resource.error?.description}")
                handleCallback {
                    callback("", resource.error?.description)
                }
            }
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    fun rtFrame(frame: ByteArray, callback: (XLedResource<BaseResponse?>) -> Unit) {
        object : AuthNetworkAction<BaseResponse?>(moshi, callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse?>) -> Unit) {
                // The raw frame bytes go out as the whole request body, with no encoding step.
                val content = frame.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                if (version == 1f) {
                    clientV1.rtFrame(token ?: "", content) { resource ->
                        handleCallback {
                            callback(resource)
                        }
                    }
                } else if (version == 2f) {
                    // not supported yet
                } else {
                    throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    @Deprecated("Use method in repository. To be migrated")
    override fun postNetworkStatus(
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse?>) -> Unit
    ) {
        object : AuthNetworkAction<NetworkStatusResponse?>(moshi, callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse?>) -> Unit) {
                if (version == 1f) {
                    clientV1.postNetworkStatus(token ?: "", request) {
                        handleCallback {
                            callback(it)
                        }
                    }
                } else if (version == 2f) {
                    // not supported yet
                } else {
                    throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    @Deprecated("Use method in repository. To be migrated")
    fun rtFrame(frame: ByteArray, response: NetworkClient.GenericResponseListener) {
        // A missing error description becomes an exception with an empty message, so onError
        // always gets a non-null exception.
        rtFrame(frame) {
            if (it.isSuccess) {
                response.onSuccess()
            } else {
                response.onError(Exception(it.error?.description ?: ""))
            }
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    fun gestaltWithNetworkMode(gestaltResponseListener: NetworkClient.GestaltResponseListener) {
        gestaltWithNetworkMode {
            if (it.isSuccess) {
                // If numberOfLed is null, neither onSuccess nor onError is called for a successful
                // result.
                it.data?.numberOfLed?.let { ledCount ->
                    gestaltResponseListener.onSuccess(
                        it.data?.let { gradeResponse ->
                            gestaltMapper.fromRemote(
                                gradeResponse
                            )
                        },
                        ledCount.toInt()
                    )
                }
            } else {
                gestaltResponseListener.onError(Exception(it.error?.description))
            }
            true
        }
    }

    @Deprecated("Use method in repository. To be migrated")
    fun gestalt(gestaltResponseListener: NetworkClient.GestaltResponseListener) {
        gestalt {
            if (it.isSuccess) {
                try {
                    // Falls back to 100 LEDs when the data or its numberOfLed is null; in that
                    // case onSuccess still runs, with a null mapped model if data is null.
                    val ledCount = it.data?.numberOfLed ?: 100
                    gestaltResponseListener.onSuccess(
                        it.data?.let { gradeResponse -> gestaltMapper.fromRemote(gradeResponse) },
                        ledCount
                    )
                } catch (e: Exception) {
                    // Exceptions thrown by the mapper or by the listener's own onSuccess are both
                    // routed to onError.
                    gestaltResponseListener.onError(e)
                }
            } else {
                gestaltResponseListener.onError(Exception(it.error?.description))
            }
            true
        }
    }
}
