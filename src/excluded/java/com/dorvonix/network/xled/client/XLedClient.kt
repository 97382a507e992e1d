/*
 * Wraps a version-1 device client behind a callback API that manages an authentication token,
 * builds the OkHttp client and routes results through handleCallback. Each request method compares
 * the constructor's version float: only 1.0f reaches clientV1, and any value other than 1.0f or
 * 2.0f throws IOException. Authentication runs through obtainToken, which calls loginVerify
 * (login, then verify) and leaves the verified token in the shared token field. Token-requiring
 * calls read that field when their AuthNetworkAction runs and send an empty string when it is
 * null. tokenInterceptor clears token on 401 or 403 answers, and invalidate evicts pooled
 * connections and clears both token and client.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.runOnMainThread
import com.dorvonix.extension.toJson
import com.dorvonix.extension.toResponse
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DeviceLayout
import com.dorvonix.model.MicFilters
import com.dorvonix.model.network.request.AllocMovieRequest
import com.dorvonix.model.network.request.BrightnessRequest
import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.LedConfigRequest
import com.dorvonix.model.network.request.LedDriverParamsRequest
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.request.MovieConfigRequest
import com.dorvonix.model.network.request.MusicEnabledRequest
import com.dorvonix.model.network.request.NetworkStatusRequest
import com.dorvonix.model.network.request.SavePlaylistRequest
import com.dorvonix.model.network.request.SetCurrentMovieRequest
import com.dorvonix.model.network.request.SetCurrentMusicDriverRequest
import com.dorvonix.model.network.request.SetDeviceNameRequest
import com.dorvonix.model.network.request.TimerRequest
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.model.network.response.BrightnessResponse
import com.dorvonix.model.network.response.DeviceNameResponse
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.GetAllMoviesResponse
import com.dorvonix.model.network.response.GetCurrentDriverSetResponse
import com.dorvonix.model.network.response.GetCurrentMovieResponse
import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.model.network.response.GetPlaylistResponse
import com.dorvonix.model.network.response.GetTimerResponse
import com.dorvonix.model.network.response.LoginResponse
import com.dorvonix.model.network.response.MicFiltersResponse
import com.dorvonix.model.network.response.MicSampleResponse
import com.dorvonix.model.network.response.MovieFullResponse
import com.dorvonix.model.network.response.MusicDriversResponse
import com.dorvonix.model.network.response.MusicEnabledResponse
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.model.network.response.SetCurrentMusicDriverResponse
import com.dorvonix.model.network.response.SummaryResponse
import com.dorvonix.model.network.response.VerifyResponse
import com.dorvonix.network.interceptor.CrashlyticsInterceptor
import com.dorvonix.network.interceptor.ErrorResponseInterceptor
import com.dorvonix.network.interceptor.GenericErrorInterceptor
import com.dorvonix.network.interceptor.TimeoutInterceptor
import com.dorvonix.network.xled.DeviceClient
import com.dorvonix.util.TLog

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Holds state for one device at host. bssid is overwritten by each loginVerify call. version is
 * fixed at construction and picks the branch in each method that dispatches to clientV1. Because
 * the match is float equality, 1.0f takes the first branch, while a value such as 1.01f falls
 * through to the IOException branch.
 */
class XLedClient constructor(
    var bssid: String? = null,
    var host: String,
    private val version: Float = 1.0f
) : DeviceClient {
    /**
     * Set only as a side effect of provideOkHttpClient, which runs on the first access to
     * clientV1. invalidate sets it back to null, and nothing in this class assigns it again,
     * because clientV1 is built only once.
     */
    var client: OkHttpClient? = null
    /**
     * Shared by the authenticated requests and by tokenInterceptor. loginVerify and obtainToken
     * write it; tokenInterceptor, a failed verify and invalidate clear it. Each authenticated
     * method reads it when its request runs and passes null on as an empty string.
     */
    var token: String? = null

    /**
     * The lazy delegate builds this once, on first use, with the OkHttpClient from
     * provideOkHttpClient. Every later request reuses that same instance, including requests made
     * after invalidate.
     */
    private val clientV1 by lazy { XledClientV1(host, provideOkHttpClient()) }

    // On 401/403 the stored token is dropped and the response is replaced by a local 401 error.
    private val tokenInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // This runs as a network interceptor, so proceed goes through ErrorResponseInterceptor
            // and the real exchange. The status checked below is the one coming back along that
            // path.
            var response = chain.proceed(chain.request())
            if (response.code() == 401 || response.code() == 403) {
                token = null
                // The original response is closed before it is replaced, so its unread body does
                // not keep the connection busy. The response built from the exception by
                // toResponse is then what the application interceptors and clientV1 receive.
                response.close()
                response = Exception(ApiError.CannotRefreshToken.description).toResponse(code = 401)
            }
            return response
        }
    }

    /**
     * Performs the two-step authentication: login with the bssid, then verify the
     * authenticationToken that login returned, reporting the verify token as data. Failures are
     * reported with success false in three ways. A login with no data carries login's error. A
     * login answer without authenticationToken carries no error. A failed verify carries verify's
     * error with retriable true.
     */
    private fun loginVerify(bssid: String, callback: (XLedResource<String>) -> Unit) {
        try {
            // Stored before the request is sent, so the instance records the last bssid tried even
            // when login then fails.
            this.bssid = bssid
            // retry true lets login call itself once more if dispatching throws. Its callback
            // already arrives through handleCallback, so verify is started from there.
            login(true, bssid) { loginResult ->
                val data = loginResult.data
                if (data != null) {
                    val authenticationToken = data.authenticationToken
                    if (authenticationToken != null) {
                        // login's authenticationToken is only the input to verify. The token this
                        // client keeps comes from the verify response.
                        verifyInner(true, authenticationToken) { verifyResult ->
                            handleCallback {
                                callback(when (verifyResult.isSuccess) {
                                    true -> {
                                        val verifyToken = verifyResult.data?.token
                                        // Only a non-empty verify token replaces the stored one. A
                                        // null or empty token leaves the previous value in place
                                        // but is still reported as success with that null or empty
                                        // data, which obtainToken then turns into a null token.
                                        if (verifyToken?.isNotEmpty() == true) {
                                            this@XLedClient.token = verifyToken
                                        }
                                        XLedResource(true, data = verifyToken)
                                    }
                                    else -> {
                                        // A failed verify clears the stored token, so later
                                        // authenticated calls send an empty string until a new
                                        // verify succeeds.
                                        this@XLedClient.token = null
                                        XLedResource(false, error = verifyResult.error, retriable = true)
                                    }
                                })
                            }
                        }
                    } else {
                        // login answered with data but without authenticationToken. This is
                        // reported as failure with no error and no retriable argument.
                        handleCallback {
                            callback(XLedResource(false))
                        }
                    }
                } else {
                    // login produced no data. login's error is passed on unchanged, and no
                    // retriable flag is set.
                    handleCallback {
                        callback(XLedResource(false, error = loginResult.error))
                    }
                }
            }
        } catch (ex: Exception) {
            // Reports a plain failure when starting the login chain throws.
            handleCallback {
                callback(XLedResource(false))
            }
        }
    }

    /**
     * Builds the OkHttpClient that clientV1 uses and records it in client, which is how invalidate
     * later reaches its connection pool. It is called only from the clientV1 lazy initializer, so
     * at most one is built per XLedClient.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Keeps at most one idle connection and drops it after one minute of idleness, so
            // back-to-back requests to the device can reuse a single socket.
            connectionPool(ConnectionPool(1, 1, TimeUnit.MINUTES))
            // Connect, read and write each have a 5-second limit. A device that stops answering
            // therefore fails a request phase after about 5 seconds instead of hanging.
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            // Application interceptors run in the order added on the way out and in reverse on the
            // way back. This one is outermost and sees the result only after
            // GenericErrorInterceptor and TimeoutInterceptor have handled it.
            addInterceptor(CrashlyticsInterceptor("xLedEndpoint"))
            // Network interceptors sit inside the application ones and run in added order.
            // tokenInterceptor therefore wraps ErrorResponseInterceptor and sees the response only
            // after that interceptor has returned it.
            addNetworkInterceptor(tokenInterceptor)
            addNetworkInterceptor(ErrorResponseInterceptor(false))
            addInterceptor(GenericErrorInterceptor())
            // TimeoutInterceptor is added last, so it is the innermost application interceptor,
            // directly around the network chain.
            addInterceptor(TimeoutInterceptor())
        }.build().also {
            client = it
        }
    }

    /**
     * Verifies an authentication token through clientV1 and retries once when dispatching throws.
     * version cannot change, so a retry after the IOException branch fails the same way. With
     * version 3.0f, the first call throws and logs, then calls itself with retry false, throws and
     * logs again, and finally reports failure with retriable true.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun verifyInner(retry: Boolean, token: String, callback: (XLedResource<VerifyResponse>) -> Unit) {
        try {
            when (version) {
                1.0f -> {
                    clientV1.verify(token) {
                        handleCallback { callback(it) }
                    }
                }
                2.0f -> {
                }
                else -> {
                    throw IOException("Invalid client version $version")
                }
            }
        } catch (ex: Throwable) {
            // Only the stack trace, serialized with toJson, goes to Logger; the exception message
            // is not logged.
            Logger.getInstance().log("NetworkError", "Error with stacktrace ${ex.stackTrace.toJson()}", LogLevel.ERROR)
            if (retry) {
                verifyInner(false, token, callback)
            } else {
                handleCallback {
                    callback(XLedResource(false, retriable = true))
                }
            }
        }
    }

    /**
     * This is the pattern the authenticated methods share. An anonymous AuthNetworkAction wraps
     * the caller's callback, onPerformRequest holds the version dispatch, and
     * checkTokenAndPerformRequest receives this client. The token is read inside onPerformRequest,
     * so clientV1 gets whatever is stored when the request actually runs.
     */
    override fun fwUpdate(request: FwUpdateRequest, callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            /**
             * This callback parameter, supplied by AuthNetworkAction, shadows the method's own
             * callback inside onPerformRequest.
             */
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.fwUpdate(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        // The IOException leaves onPerformRequest; how it is reported to the
                        // caller is up to AuthNetworkAction.
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends a firmware image as raw bytes to clientV1.fw0Update. The array is passed unchanged.
     */
    override fun fw0Update(file: ByteArray, callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.fw0Update(token ?: "", file) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Same flow as fw0Update, but the bytes go to clientV1.fw1Update.
     */
    override fun fw1Update(file: ByteArray, callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.fw1Update(token ?: "", file) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the firmware version with the stored token and reports the GetFirmwareVersionResponse
     * through handleCallback.
     */
    override fun getFirmwareVersion(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit) {
        object : AuthNetworkAction<GetFirmwareVersionResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getFirmwareVersion(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Fetches device information through clientV1.gestalt without sending a token. The Boolean the
     * callback returns is discarded inside handleCallback. An exception while dispatching is
     * logged and retried once with retry false; if it fails again, a retriable failure is
     * reported.
     */
    @JvmOverloads
    override fun gestalt(retry: Boolean, callback: (XLedResource<GestaltResponse>) -> Boolean) {
        try {
            when (version) {
                1.0f -> {
                    clientV1.gestalt {
                        handleCallback { callback(it) }
                    }
                }
                2.0f -> {
                }
                else -> {
                    throw IOException("Invalid client version $version")
                }
            }
        } catch (ex: Throwable) {
            Logger.getInstance().log("NetworkError", "Error gestalt with stacktrace ${ex.stackTrace.toJson()}", LogLevel.ERROR)
            if (retry) {
                gestalt(false, callback)
            } else {
                handleCallback { callback(XLedResource(false, retriable = true)) }
            }
        }
    }

    /**
     * Combines gestalt with an authenticated network status read. On gestalt success it fetches
     * the status and, if that also succeeds, copies the status mode into the gestalt data before
     * reporting. The gestalt result is still reported as success when the status call fails; mode
     * then keeps the value gestalt returned.
     */
    fun gestaltWithNetworkMode(
        callback: (XLedResource<GestaltResponse>) -> Boolean
    ) {
        // retry is left out, so the default declared by DeviceClient for gestalt applies.
        gestalt { result ->
            if (result.isSuccess) {
                getNetworkStatus { networkStatus ->
                    handleCallback {
                        if (networkStatus.isSuccess) {
                            // This changes the gestalt response object in place. A successful
                            // status with null data sets mode to null.
                            result.data?.mode = networkStatus.data?.mode
                        }
                        callback(result)
                    }
                }
            } else {
                handleCallback { callback(result) }
            }
            // Required by gestalt's Boolean callback type; gestalt ignores the value.
            true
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
                1.0f -> {
                    clientV1.login(bssid) {
                        handleCallback { callback(it) }
                    }
                }
                2.0f -> {
                }
                else -> {
                    throw IOException("Invalid client version $version")
                }
            }
        } catch (ex: Throwable) {
            Logger.getInstance().log("NetworkError", "Error with stacktrace ${ex.stackTrace.toJson()}", LogLevel.ERROR)
            // The retry passes false, so a login that keeps throwing recurses at most once.
            if (retry) {
                login(false, bssid, callback)
            } else {
                handleCallback { callback(XLedResource(false, retriable = true)) }
            }
        }
    }

    /**
     * Makes no network call and leaves token untouched; it only reports success through
     * handleCallback.
     */
    override fun logout(callback: (XLedResource<BaseResponse>) -> Unit) {
        handleCallback {
            callback(XLedResource(true))
        }
    }

    /**
     * Calls clientV1.networkScan with the stored token. networkScanResults below is a separate
     * authenticated request.
     */
    override fun networkScan(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.networkScan(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the scan results through clientV1.networkScanResults and reports the
     * NetworkScanResultsResponse.
     */
    override fun networkScanResults(callback: (XLedResource<NetworkScanResultsResponse>) -> Unit) {
        object : AuthNetworkAction<NetworkScanResultsResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkScanResultsResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.networkScanResults(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Passes the BrightnessRequest unchanged to clientV1.setBrightness with the stored token.
     */
    fun setBrightness(
        request: BrightnessRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setBrightness(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Passes the MovieConfigRequest unchanged to clientV1.setMovieConfig with the stored token.
     */
    fun setMovieConfig(
        request: MovieConfigRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setMovieConfig(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the device timer with the stored token and reports the GetTimerResponse.
     */
    fun getTimer(callback: (XLedResource<GetTimerResponse>) -> Unit) {
        object : AuthNetworkAction<GetTimerResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetTimerResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getTimer(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends the TimerRequest to clientV1.setTimer; the result is a BaseResponse.
     */
    fun setTimer(
        request: TimerRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setTimer(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the current brightness through clientV1.getBrightness.
     */
    fun getBrightness(callback: (XLedResource<BrightnessResponse>) -> Unit) {
        object : AuthNetworkAction<BrightnessResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BrightnessResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getBrightness(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the device summary through clientV1.getSummary with the stored token.
     */
    fun getSummary(callback: (XLedResource<SummaryResponse>) -> Unit) {
        object : AuthNetworkAction<SummaryResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<SummaryResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getSummary(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the MusicEnabledRequest to clientV1.setMusicEnabled.
     */
    fun setMusicEnabled(
        request: MusicEnabledRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setMusicEnabled(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the music-enabled state through clientV1.getMusicEnabled.
     */
    fun getMusicEnabled(callback: (XLedResource<MusicEnabledResponse>) -> Unit) {
        object : AuthNetworkAction<MusicEnabledResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MusicEnabledResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getMusicEnabled(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the SetCurrentMusicDriverRequest. Unlike most setters here, it reports a typed
     * SetCurrentMusicDriverResponse instead of a BaseResponse.
     */
    fun setCurrentMusicDriver(
        request: SetCurrentMusicDriverRequest,
        callback: (XLedResource<SetCurrentMusicDriverResponse>) -> Unit
    ) {
        object : AuthNetworkAction<SetCurrentMusicDriverResponse>(callback) {
            override fun onPerformRequest(
                callback: (XLedResource<SetCurrentMusicDriverResponse>) -> Unit
            ) {
                when (version) {
                    1.0f -> {
                        clientV1.setCurrentMusicDriver(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the selected music driver through clientV1.getCurrentMusicDriver.
     */
    fun getCurrentMusicDriver(callback: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit) {
        object : AuthNetworkAction<GetCurrentMusicDriverResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getCurrentMusicDriver(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Lists music drivers through clientV1.getMusicDrivers.
     */
    fun getMusicDrivers(callback: (XLedResource<MusicDriversResponse>) -> Unit) {
        object : AuthNetworkAction<MusicDriversResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MusicDriversResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getMusicDrivers(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Requests one microphone sample through clientV1.micSample. Each call builds a new
     * AuthNetworkAction.
     */
    fun micSample(callback: (XLedResource<MicSampleResponse>) -> Unit) {
        object : AuthNetworkAction<MicSampleResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MicSampleResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.micSample(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the microphone filters as a MicFiltersResponse.
     */
    fun getMicConfig(callback: (XLedResource<MicFiltersResponse>) -> Unit) {
        object : AuthNetworkAction<MicFiltersResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MicFiltersResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getMicConfig(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends a MicFilters model directly as the request body, not a dedicated request type.
     */
    fun postMicConfig(
        request: MicFilters,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.postMicConfig(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends movie bytes through clientV1.uploadMovie. Like uploadMovieFull below, it reports a
     * MovieFullResponse.
     */
    fun uploadMovie(movie: ByteArray, callback: (XLedResource<MovieFullResponse>) -> Unit) {
        object : AuthNetworkAction<MovieFullResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MovieFullResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.uploadMovie(token ?: "", movie) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Same flow as uploadMovie; only the clientV1 method differs.
     */
    fun uploadMovieFull(movie: ByteArray, callback: (XLedResource<MovieFullResponse>) -> Unit) {
        object : AuthNetworkAction<MovieFullResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<MovieFullResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.uploadMovieFull(token ?: "", movie) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Lists stored movies through clientV1.getAllStoredMovies.
     */
    fun getAllStoredMovies(callback: (XLedResource<GetAllMoviesResponse>) -> Unit) {
        object : AuthNetworkAction<GetAllMoviesResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetAllMoviesResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getAllStoredMovies(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the AllocMovieRequest to clientV1.allocMovie with the stored token.
     */
    fun allocMovie(
        request: AllocMovieRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.allocMovie(token ?: "", request) {
                            // Unlike the other requests, this one passes the result straight to
                            // callback instead of through handleCallback. The callback therefore
                            // runs on whatever thread clientV1.allocMovie delivers it on.
                            callback(it)
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the SetCurrentMovieRequest to clientV1.setCurrentMovie.
     */
    fun setCurrentMovie(
        request: SetCurrentMovieRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setCurrentMovie(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Takes no request body; it calls clientV1.deleteMovies with only the token.
     */
    fun deleteMovies(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.deleteMovies(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends one frame as raw bytes per call. Each call builds its own AuthNetworkAction and reads
     * the token afresh.
     */
    fun rtFrame(frame: ByteArray, callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.rtFrame(token ?: "", frame) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the playlist through clientV1.getPlaylist.
     */
    fun getPlaylist(callback: (XLedResource<GetPlaylistResponse>) -> Unit) {
        object : AuthNetworkAction<GetPlaylistResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetPlaylistResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getPlaylist(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the current driver set through clientV1.getCurrentDriverSet.
     */
    fun getCurrentDriverSet(callback: (XLedResource<GetCurrentDriverSetResponse>) -> Unit) {
        object : AuthNetworkAction<GetCurrentDriverSetResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetCurrentDriverSetResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getCurrentDriverSet(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Reads the current playlist movie as a GetCurrentMovieResponse.
     */
    fun getCurrentPlaylistMovie(callback: (XLedResource<GetCurrentMovieResponse>) -> Unit) {
        object : AuthNetworkAction<GetCurrentMovieResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetCurrentMovieResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.getCurrentPlaylistMovie(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {
                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    fun getLedMode(callback: (XLedResource<GetLedModeResponse>) -> Unit) {
        object : AuthNetworkAction<GetLedModeResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<GetLedModeResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        // The explicit this@XLedClient qualifiers bind clientV1 and token to this
                        // client even where AuthNetworkAction has members with the same names.
                        this@XLedClient.clientV1.getLedMode(this@XLedClient.token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the LedModeRequest to clientV1.setLedMode.
     */
    fun setLedMode(
        request: LedModeRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setLedMode(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Used by gestaltWithNetworkMode, so that method needs a token as well.
     */
    fun getNetworkStatus(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
        object : AuthNetworkAction<NetworkStatusResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        // The clientV1 method is named networkStatus, not getNetworkStatus.
                        clientV1.networkStatus(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the SavePlaylistRequest to clientV1.setPlaylist.
     */
    fun setPlaylist(
        request: SavePlaylistRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setPlaylist(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the LedDriverParamsRequest to clientV1.setLedDriverParams.
     */
    fun setLedDriverParams(
        request: LedDriverParamsRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setLedDriverParams(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Forwards the LedConfigRequest to clientV1.setLedConfig.
     */
    fun setLedConfig(
        request: LedConfigRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.setLedConfig(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Takes no request body; it calls clientV1.deletePlaylist with only the token.
     */
    fun deletePlaylist(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.deletePlaylist(token ?: "") {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Sends the SetDeviceNameRequest and reports the DeviceNameResponse that clientV1 returns.
     */
    fun postDeviceName(
        request: SetDeviceNameRequest,
        callback: (XLedResource<DeviceNameResponse>) -> Unit
    ) {
        object : AuthNetworkAction<DeviceNameResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<DeviceNameResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.postDeviceName(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Posts a NetworkStatusRequest and reports the NetworkStatusResponse from
     * clientV1.postNetworkStatus.
     */
    override fun postNetworkStatus(request: NetworkStatusRequest, callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
        object : AuthNetworkAction<NetworkStatusResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.postNetworkStatus(token ?: "", request) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * Uses the plain NetworkAction with performRequest and sends no token, unlike the
     * AuthNetworkAction methods.
     */
    fun status(callback: (XLedResource<BaseResponse>) -> Unit) {
        object : NetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        // The only argument clientV1.status receives is the result lambda.
                        clientV1.status {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.performRequest()
    }

    /**
     * Sends the DeviceLayout model to clientV1.uploadLayout with the stored token.
     */
    fun uploadLayout(layout: DeviceLayout, callback: (XLedResource<BaseResponse>) -> Unit) {
        object : AuthNetworkAction<BaseResponse>(callback) {
            override fun onPerformRequest(callback: (XLedResource<BaseResponse>) -> Unit) {
                when (version) {
                    1.0f -> {
                        clientV1.uploadLayout(token ?: "", layout) {
                            handleCallback { callback(it) }
                        }
                    }
                    2.0f -> {

                    }
                    else -> {
                        throw IOException("Invalid client version $version")
                    }
                }
            }
        }.checkTokenAndPerformRequest(this)
    }

    /**
     * The public entry point for authentication. It runs loginVerify and reports (token, message)
     * to the caller. On success with a non-empty token, both arguments carry that token. Otherwise
     * the first argument is null and the second holds the error description, or an empty string
     * when there is none.
     */
    fun obtainToken(bssid: String, callback: (String?, String) -> Unit) {
        loginVerify(bssid) { resource ->
            val data = resource.data
            // A successful verify that returned a null token does not pass this check. It falls to
            // the else branch below, which logs and reports null.
            if (resource.isSuccess && data != null) {
                if (data.isNotEmpty()) {
                    token = data
                    handleCallback { callback(data, data) }
                } else {
                    // Reached when verify succeeded with an empty token. loginVerify did not store
                    // it, so the previously stored token remains.
                    handleCallback { callback(null, "") }
                }
            } else {
                // Logs through TLog, tagged with this client, before the caller is told.
                TLog.log(this@XLedClient, "Error : ${resource.error?.description}")
                handleCallback { callback(null, resource.error?.description ?: "") }
            }
        }
    }

    /**
     * Drops this client's pooled connections and forgets token and client. evictAll closes the
     * pool's idle connections. Both the nested finally and the outer finally null the fields, so
     * they end up null whether eviction succeeds or throws.
     */
    override fun invalidate() {
        try {
            // Counted before eviction so the log shows how many connections were pooled. Both
            // reads yield null while client is null, as before clientV1 is first used or after an
            // earlier invalidate.
            val connectionCount = client?.connectionPool()?.connectionCount()
            client?.connectionPool()?.evictAll()
            TLog.log(this, "invalidated client with host : $host, evicted $connectionCount connections")
        } catch (ex: Throwable) {
            // The failure is logged wrapped in a new Exception that keeps the original as its
            // cause.
            try {
                TLog.log(this, "unable to invalidate client with host : $host", Exception(ex.message, ex))
            } finally {
                client = null
                token = null
            }
        } finally {
            client = null
            token = null
        }
    }

    /**
     * Results reach callers through here, except in allocMovie. The lambda is handed to
     * runOnMainThread, which decides how and when it runs.
     */
    fun handleCallback(runnable: () -> Unit) {
        runOnMainThread(runnable)
    }
}
