/*
 * Talks over HTTP to one music device host and implements DeviceClient. Each call compares the
 * protocol version: version 1 forwards the work to a lazily built XMusicClientV1, version 2 sends
 * nothing, and any other version throws IOException. Most calls run inside an AuthNetworkAction
 * started with checkTokenAndPerformRequest(this) and send the stored token, or an empty string
 * when it is null. obtainToken sets the token by chaining login and verify; the token interceptor
 * clears it on 401 or 403, and invalidate clears it too. Results reach callers through
 * handleCallback.
 */
package com.dorvonix.network.xled.xmusic.client

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.MicEnabledRequest
import com.dorvonix.model.network.request.NetworkStatusRequest
import com.dorvonix.model.network.request.SendModeRequest
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.model.network.response.LoginResponse
import com.dorvonix.model.network.response.MicEnabledResponse
import com.dorvonix.model.network.response.MicStatsResponse
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.model.network.response.SendModeResponse
import com.dorvonix.model.network.response.VerifyResponse
import com.dorvonix.network.interceptor.CrashlyticsInterceptor
import com.dorvonix.network.interceptor.ErrorResponseInterceptor
import com.dorvonix.network.interceptor.GenericErrorInterceptor
import com.dorvonix.network.interceptor.TimeoutInterceptor
import com.dorvonix.network.xled.DeviceClient
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.network.xled.client.AuthNetworkAction
import com.dorvonix.network.xled.client.NetworkAction
import com.dorvonix.network.xled.client.XLedResource
import com.dorvonix.util.TLog
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Every when compares version by exact float equality, so only 1f and 2f are accepted. For
 * example, 1.5f makes each request throw IOException("Invalid client version 1.5"). loginVerify
 * overwrites bssid.
 */
class XMusicClient(
    var bssid: String? = null,
    var host: String,
    private val version: Float = 1f,
    val context: Context = DorvonixApplication.getInstance()
) : DeviceClient {
    /**
     * Only provideOkHttpClient sets this, and invalidate sets it back to null. invalidate reads it
     * to reach the connection pool.
     */
    var client: OkHttpClient? = null
    /**
     * Each authenticated request sends this as token ?: "". obtainToken writes it after a
     * successful, non-empty login and verify. tokenInterceptor clears it on 401 or 403, and
     * invalidate clears it as well.
     */
    var token: String? = null

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
    }

    // Drops the token when the device rejects it
    private val tokenInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // 401 and 403 are handled alike. Application interceptors and the caller then see a
            // substitute response with code 401, never the original 403.
            if (response.code() == 401 || response.code() == 403) {
                token = null
                // Closing the rejected response releases its body and connection before the
                // substitute is returned.
                response.close()
                return RetrofitUtils.toResponse(Exception(ApiError.CannotRefreshToken.description), code = 401)
            }
            return response
        }
    }

    /**
     * OkHttpClient provider
     */
    private fun provideOkHttpClient(): OkHttpClient {
        // Called only from the lazy clientV1 initializer, so it runs once, on the first version 1
        // request.
        val builder = OkHttpClient.Builder()
        // Keeps at most one idle connection and drops it after one idle minute.
        builder.connectionPool(ConnectionPool(1, 1, TimeUnit.MINUTES))
        // Connect, read and write each time out after five seconds.
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.writeTimeout(5, TimeUnit.SECONDS)

        // OkHttp runs application interceptors in the order they are added: CrashlyticsInterceptor
        // first, then GenericErrorInterceptor, then TimeoutInterceptor. All of them run before the
        // network interceptors.
        builder.addInterceptor(CrashlyticsInterceptor("xLedEndpoint"))
        // tokenInterceptor is added before ErrorResponseInterceptor, so it wraps it.
        // ErrorResponseInterceptor handles the device response first, and tokenInterceptor sees
        // whatever it returns.
        builder.addNetworkInterceptor(tokenInterceptor)
        builder.addNetworkInterceptor(ErrorResponseInterceptor(false))
        builder.addInterceptor(GenericErrorInterceptor())
        builder.addInterceptor(TimeoutInterceptor())
        // Keeps a reference in client so that invalidate can evict this client's connections.
        return builder.build().also { client = it }
    }

    /**
     * Client for protocol version 1
     */
    private val clientV1 by lazy { XMusicClientV1(host, provideOkHttpClient()) }

    /**
     * Sends nothing to the device. It always reports success, with BaseResponse(0) and
     * ApiError.None, through handleCallback.
     */
    override fun logout(callback: (XLedResource<BaseResponse>) -> Unit) {
        handleCallback {
            callback.invoke(
                XLedResource(
                    BaseResponse(0),
                    ApiError.None,
                    true
                )
            )
        }
    }

    /**
     * The catch only covers exceptions thrown while the request is being started. A result that
     * arrives through the clientV1 callback is copied into a new XLedResource and passed on
     * unchanged. The Boolean returned by the callback is ignored.
     */
    override fun gestalt(
        retry: Boolean,
        callback: (XLedResource<GestaltResponse>) -> Boolean
    ) {
        try {
            when (version) {
                1f -> {
                    clientV1.gestalt {
                        handleCallback {
                            callback.invoke(
                                XLedResource(
                                    it.data,
                                    it.error,
                                    it.isSuccess
                                )
                            )
                        }
                    }
                }
                2f -> {
                    // Version 2: no request is sent
                }
                else -> throw IOException("Invalid client version $version")
            }
        } catch (t: Throwable) {
            Logger.getInstance().log(
                "NetworkError",
                "Error gestalt with stacktrace ${MappingUtils.toJson(t.stackTrace)}",
                LogLevel.ERROR
            )
            // Only one retry is allowed, because the recursive call passes false. Example with
            // version 3f: the first call throws and is logged, the retry throws and is logged
            // again, and the caller then receives DeviceGestaltFailed.
            if (retry) {
                gestalt(false, callback) // retry request
            } else {
                handleCallback {
                    callback.invoke(
                        XLedResource(
                            null,
                            ApiError.DeviceGestaltFailed,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses NetworkAction with performRequest instead of AuthNetworkAction, and clientV1.status is
     * called without a token.
     */
    fun status(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : NetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(
                callback: (XLedResource<BaseResponse>) -> Unit
            ) {
                when (version) {
                    1f -> clientV1.status { response ->
                        handleCallback {
                            callback.invoke(
                                XLedResource(
                                    response.data,
                                    response.error,
                                    response.isSuccess
                                )
                            )
                        }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.performRequest()
    }

    /**
     * Runs login, then verify with the token from the login response. It reports the token string
     * together with verify's error and success flag. A null login body, a null authenticationToken
     * or a thrown exception each produce null data with CannotRefreshToken.
     */
    private fun loginVerify(bssid: String, callback: (XLedResource<String>) -> Unit) {
        try {
            // The bssid is stored before the login is attempted, whatever the login outcome.
            this.bssid = bssid
            login(true, bssid) { response ->
                response.data?.run {
                    val token = authenticationToken
                    if (token != null) {
                        verifyInner(true, token) { verify ->
                            handleCallback {
                                // The data passed on is the login token, not the verify response,
                                // so obtainToken can store it.
                                callback.invoke(XLedResource(token, verify.error, verify.isSuccess))
                            }
                        }
                    } else {
                        handleCallback {
                            callback.invoke(XLedResource(null, ApiError.CannotRefreshToken, false))
                        }
                    }
                } ?: run {
                    handleCallback {
                        callback.invoke(XLedResource(null, ApiError.CannotRefreshToken, false))
                    }
                }
            }
        } catch (ex: Exception) {
            handleCallback {
                callback.invoke(XLedResource(null, ApiError.CannotRefreshToken, false))
            }
        }
    }

    @JvmOverloads
    fun login(
        retry: Boolean = true,
        bssid: String,
        callback: (XLedResource<LoginResponse>) -> Unit
    ) {
        try {
            when (version) {
                1f ->
                    clientV1.login(bssid) { response ->
                        handleCallback { callback.invoke(response) }
                    }
                2f -> {
                    // Version 2: no request is sent
                }
                else -> throw IOException("Invalid client version $version")
            }
        } catch (t: Throwable) {
            Logger.getInstance().log(
                "NetworkError",
                "Error with stacktrace ${MappingUtils.toJson(t.stackTrace)}",
                LogLevel.ERROR
            )
            if (retry) {
                login(false, bssid, callback) // retry request
            } else {
                handleCallback {
                    callback.invoke(XLedResource(null, ApiError.CannotRefreshToken, false))
                }
            }
        }
    }

    /**
     * Follows the same single-retry pattern as login, checking the given token through
     * clientV1.verify. A final failure is also reported as CannotRefreshToken.
     */
    @JvmOverloads
    private fun verifyInner(
        retry: Boolean = true,
        token: String,
        callback: (XLedResource<VerifyResponse>) -> Unit
    ) {
        try {
            when (version) {
                1f ->
                    clientV1.verify(token) { response ->
                        handleCallback { callback.invoke(response) }
                    }
                2f -> {
                    // Version 2: no request is sent
                }
                else -> throw IOException("Invalid client version $version")
            }
        } catch (t: Throwable) {
            Logger.getInstance().log(
                "NetworkError",
                "Error with stacktrace ${MappingUtils.toJson(t.stackTrace)}",
                LogLevel.ERROR
            )
            if (retry) {
                verifyInner(false, token, callback) // retry request
            } else {
                handleCallback {
                    callback.invoke(XLedResource(null, ApiError.CannotRefreshToken, false))
                }
            }
        }
    }

    /**
     * Like every AuthNetworkAction in this class, it passes this client to
     * checkTokenAndPerformRequest. onPerformRequest then reads the current token field, using an
     * empty string when it is null.
     */
    override fun networkScan(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1f ->
                        clientV1.networkScan(token ?: "") { response ->
                            handleCallback { callback.invoke(response) }
                        }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    override fun networkScanResults(callback: (XLedResource<NetworkScanResultsResponse>) -> Unit) {
        object : AuthNetworkAction<NetworkScanResultsResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkScanResultsResponse>) -> Unit) {
                when (version) {
                    1f -> {
                        clientV1.networkScanResults(token ?: "") { response ->
                            handleCallback { callback.invoke(response) }
                        }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * The lambda ignores its argument, so the network status request is sent whatever the mic
     * request returned. The result passes through handleCallback twice: once inside
     * postNetworkStatusInner and once here.
     */
    override fun postNetworkStatus(
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        // Disables the microphone before sending the network status
        postMicEnabled(MicEnabledRequest(0)) {
            postNetworkStatusInner(request) { result ->
                handleCallback { callback.invoke(result) }
            }
        }
    }

    /**
     * Private, and in this class only postNetworkStatus calls it, so the mic request always comes
     * first.
     */
    private fun postNetworkStatusInner(
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        object : AuthNetworkAction<NetworkStatusResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
                when (version) {
                    1f -> {
                        clientV1.postNetworkStatus(
                            token ?: "",
                            request
                        ) { response ->
                            handleCallback { callback.invoke(response) }
                        }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Uploads the file through clientV1.fw1UpgradeWrapped with a plain OkHttp Callback. The
     * XLedResource is built here from the HTTP outcome, not from a parsed body.
     */
    override fun fw1Update(
        file: ByteArray,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.fw1UpgradeWrapped(file, token ?: "", object : Callback {
                        // A transport failure, such as a timeout, produces null data, isSuccess
                        // false and ApiError.None. Callers must therefore check isSuccess, not
                        // error.
                        override fun onFailure(call: Call, e: IOException) {
                            handleCallback {
                                callback.invoke(XLedResource(null, ApiError.None, false))
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // isSuccessful is read before the response is closed, and any 2xx code
                            // counts as success. For example, a 500 reply yields BaseResponse(0),
                            // ApiError.None and isSuccess false; the body is never read.
                            val success = response.isSuccessful
                            // Closing returns the connection to the pool, which holds at most one
                            // idle connection.
                            response.close()
                            handleCallback {
                                callback.invoke(
                                    XLedResource(BaseResponse(0), ApiError.None, success)
                                )
                            }
                        }
                    })
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Turns the microphone off, then uploads the file through fw0UpdateInner whatever the mic
     * request returned. fw1Update has no such step.
     */
    override fun fw0Update(
        file: ByteArray,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        // Disables the microphone before the update
        postMicEnabled(MicEnabledRequest(0)) {
            fw0UpdateInner(file) { result ->
                handleCallback { callback.invoke(result) }
            }
        }
    }

    /**
     * Maps the HTTP outcome to an XLedResource the same way fw1Update does, but the upload goes
     * through mcuFwUpgradeWrapped.
     */
    private fun fw0UpdateInner(
        file: ByteArray,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.mcuFwUpgradeWrapped(file, token ?: "", object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            handleCallback {
                                callback.invoke(XLedResource(null, ApiError.None, false))
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // Any 2xx code counts as success, and the response body is never
                            // parsed.
                            val success = response.isSuccessful
                            response.close()
                            handleCallback {
                                callback.invoke(
                                    XLedResource(BaseResponse(0), ApiError.None, success)
                                )
                            }
                        }
                    })
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends an FwUpdateRequest instead of a file and passes the parsed response from
     * clientV1.fwUpdate on unchanged.
     */
    override fun fwUpdate(
        request: FwUpdateRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.fwUpdate(token ?: "", request) { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // Runs the callback on the main thread
    fun handleCallback(runnable: () -> Unit) {
        // The response handler classes also queue their result actions through this method.
        GeneralUtils.runOnMainThread(runnable)
    }

    /**
     * Terminates the client
     */
    override fun invalidate() {
        // The connection count is read first, only for the log message, and then all pooled
        // connections are evicted. When client is null, the safe calls skip both steps.
        try {
            val connections = client?.connectionPool()?.connectionCount()
            client?.connectionPool()?.evictAll()
            TLog.log(this, "invalidated client with host : $host, evicted $connections connections")
        } catch (throwable: Throwable) {
            TLog.log(this, "unable to invalidate client with host : $host", Exception(throwable.message, throwable))
        } finally {
            // These lines sit in finally, so client and token are cleared even if eviction throws.
            // The next authenticated request therefore starts without a stored token.
            client = null
            token = null
        }
    }

    /**
     * Failure never reaches the callback as an error object: it receives the token on success and
     * an empty string otherwise. Example: success with data "abc" stores "abc" and returns it.
     * Success with "" or any failure returns "" and leaves the stored token unchanged.
     */
    fun obtainToken(bssid: String, callback: (String) -> Unit) {
        loginVerify(bssid) { token ->
            val data = token.data
            if (token.isSuccess && data != null) {
                if (data.isNotEmpty()) {
                    this.token = data
                    handleCallback { callback.invoke(data) }
                } else {
                    handleCallback { callback.invoke("") }
                }
            } else {
                // Here token is the XLedResource, not the string. The log message includes
                // error?.description, which may be null.
                TLog.log(this, "Error : ${token.error?.description}")
                handleCallback { callback.invoke("") }
            }
        }
    }

    // Networking

    fun getNetworkStatus(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
        object : AuthNetworkAction<NetworkStatusResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.networkStatus(token ?: "") { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // MCU Endpoints
    override fun getFirmwareVersion(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit) {
        // Reads the mic enabled state first and only logs it as JSON. The firmware version request
        // then runs in a second AuthNetworkAction, whatever the mic call returned.
        getMicEnabled {
            TLog.log(this, "mic enabled -> ${it.data?.let { data -> MappingUtils.toJson(data) }}")
            object : AuthNetworkAction<GetFirmwareVersionResponse>(callback) {
                override fun onPerformRequest(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit) {
                    when (version) {
                        1f -> clientV1.getFirmwareVersion(token ?: "") { response ->
                            handleCallback { callback.invoke(response) }
                        }
                        2f -> {
                            // Version 2: no request is sent
                        }
                        else -> throw IOException("Invalid client version $version")
                    }
                }
            }.checkTokenAndPerformRequest(this)
        }
    }

    // Get Mic / MCU Enabled
    fun getMicEnabled(callback: (XLedResource<MicEnabledResponse>) -> Unit) {
        // getFirmwareVersion calls this before it requests the version.
        object : AuthNetworkAction<MicEnabledResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MicEnabledResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.getMicEnabled(token ?: "") { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // Get Mic Send Mode
    fun getMicSendMode(callback: (XLedResource<SendModeResponse>) -> Unit) {
        object : AuthNetworkAction<SendModeResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<SendModeResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.getMicSendMode(token ?: "") { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // Get Mic Stats
    fun getMicStats(callback: (XLedResource<MicStatsResponse>) -> Unit) {
        object : AuthNetworkAction<MicStatsResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MicStatsResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.getMicStats(token ?: "") { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // Post Mic Enabled
    fun postMicEnabled(
        request: MicEnabledRequest,
        callback: (XLedResource<MicEnabledResponse>) -> Unit
    ) {
        // In this document, postNetworkStatus and fw0Update call this with MicEnabledRequest(0),
        // and Fw0UpdateResponseHandler calls it with MicEnabledRequest(1).
        object : AuthNetworkAction<MicEnabledResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MicEnabledResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.postMicEnabled(token ?: "", request) { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    // Post Mic Send Mode
    fun postMicSendMode(
        request: SendModeRequest,
        callback: (XLedResource<SendModeResponse>) -> Unit
    ) {
        object : AuthNetworkAction<SendModeResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<SendModeResponse>) -> Unit) {
                when (version) {
                    1f -> clientV1.postMicSendMode(token ?: "",
                        request) { response ->
                        handleCallback { callback.invoke(response) }
                    }
                    2f -> {
                        // Version 2: no request is sent
                    }
                    else -> throw IOException("Invalid client version $version")
                }
            }
        }.checkTokenAndPerformRequest(this)
    }
}
