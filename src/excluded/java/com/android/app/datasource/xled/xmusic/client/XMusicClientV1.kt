/*
 * Wraps a Retrofit service for the device's xmusic v1 endpoints and turns each request into a
 * callback that receives an XLedResource. Every public method builds its own IO coroutine scope,
 * starts the request with async, then launches a second coroutine that awaits it, checks the
 * parsed body and calls the callback exactly once with success or error. A response counts as
 * success only when its body is present and its code equals 1000, except in login, which checks a
 * challenge instead. Exceptions from the request or parsing surface at await, get logged with
 * Timber and become an error resource. Callbacks run on an IO dispatcher thread, not the main
 * thread.
 */
package com.android.app.datasource.xled.xmusic.client

import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.GestaltMapper
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.LoginRequest
import com.android.app.datasource.api.remote.request.MicEnabledRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import com.android.app.datasource.xled.client.XLedResource
import com.android.app.datasource.xled.security.Security
import com.android.app.datasource.xled.xmusic.retrofit.DorvonixMusicApiV1
import com.android.app.entity.ApiError
import com.squareup.moshi.Moshi
import com.dorvonix.ext.getBody
import com.dorvonix.ext.getBodyNullable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber
import java.security.SecureRandom

/**
 * The baseUrl and client parameters are only used to build the lazy Retrofit service. Moshi is
 * used for that service's JSON converter, and gestaltMapper and productDataSource are used only by
 * gestalt.
 */
@Deprecated("Use method in repository. To be migrated")
@StabilityInferred(parameters = 0)
class XMusicClientV1(
    baseUrl: String,
    client: OkHttpClient,
    internal val productDataSource: ProductDataSource,
    internal val moshi: Moshi,
    internal val gestaltMapper: GestaltMapper,
) {

    val client: DorvonixMusicApiV1 by lazy {
        Retrofit.Builder().baseUrl("http://$baseUrl").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(DorvonixMusicApiV1::class.java)
    }

    /**
     * Same lazy instance as client, and every request method goes through it, so the first call of
     * any method triggers the build.
     */
    val retrofitClient: DorvonixMusicApiV1
        get() = client

    @Suppress("TooGenericExceptionCaught")
    fun gestalt(callback: (XLedResource<GestaltRemote>) -> Unit) {
        // A fresh scope per call that is never cancelled here. SupervisorJob keeps a failing async
        // child from cancelling the sibling launch, so the failure is rethrown at await inside the
        // try and the callback still fires.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            retrofitClient.gestalt()
        }.run {
            scope.launch(Dispatchers.IO) {
                try {
                    val gestaltRemote = this@run.await().getBodyNullable()
                    // A null body yields a null code in the error branch.
                    if (gestaltRemote != null && gestaltRemote.code == 1000) {
                        // Round trip from remote to entity, through productDataSource filtering,
                        // and back to remote. The callback gets the same type as the request
                        // returned, but with the filtered content.
                        val originalEntity = gestaltMapper.fromRemote(gestaltRemote)
                        val filteredEntity = productDataSource.doFilter(originalEntity)
                        val filteredRemote = gestaltMapper.toRemote(filteredEntity)
                        callback(XLedResource.success(filteredRemote))
                    } else {
                        callback(XLedResource.errorWithCode(code = gestaltRemote?.code))
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e("NetworkCallError /xmusic/v1/gestalt message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                    callback(XLedResource.error(message = "NetworkCallError /xmusic/v1/gestalt"))
                }
            }
        }
    }

    /**
     * Sends a random nonce and accepts the device only if its challengeResponse equals the value
     * computed locally from that nonce and the caller's bssid.
     */
    @Suppress("TooGenericExceptionCaught")
    fun login(bssid: String, callback: (XLedResource<LoginResponse>) -> Unit) {
        // Random 32-byte challenge, Base64 without line wrapping
        val random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        // 32 bytes encode to 44 Base64 characters, which is 11 four-character groups with one '='
        // of padding. NO_WRAP keeps the nonce free of newlines inside the JSON request.
        val nonce = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            retrofitClient.login(LoginRequest(nonce))
        }.run {
            scope.launch(Dispatchers.IO) {
                try {
                    val response = this@run.await()
                    val loginResponse = response.getBody()
                    if (loginResponse != null) {
                        val challengeResponse = loginResponse.challengeResponse
                        // ignoreCase means a difference only in letter case between the device's
                        // answer and the local computation still passes. Any other mismatch
                        // reports "Challenge failed" even though the HTTP call succeeded.
                        if (challengeResponse.equals(
                                Security.calculateChallange(
                                    nonce, bssid
                                ), ignoreCase = true
                            )
                        ) {
                            callback(XLedResource.success(loginResponse))
                        } else {
                            callback(XLedResource.errorWithMessage(message = "Challenge failed"))
                        }
                    } else {
                        // With no body, the message is the error body text. If errorBody is also
                        // null, the string template produces the literal text "null".
                        callback(XLedResource.error(message = "${response.errorBody()?.string()}"))
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e("NetworkCallError /xmusic/v1/login message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                    callback(XLedResource.error(message = "NetworkCallError /xmusic/v1/login"))
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun postMicEnabled(
        token: String,
        request: MicEnabledRequest,
        callback: (XLedResource<MicEnabledResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            retrofitClient.setMicEnabled(token = token, request = request)
        }.run {
            scope.launch(Dispatchers.IO) {
                try {
                    val result = this@run.await().getBody()
                    // Unlike login, this path also requires code 1000 in the body. Any other code,
                    // or a missing body, is passed through as the error code.
                    if (result != null && result.code == 1000) {
                        callback(XLedResource.success(result))
                    } else {
                        callback(XLedResource.errorWithCode(code = result?.code))
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e("NetworkCallError POST /xmusic/v1/music/mic_enabled message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                    callback(XLedResource.error(message = "NetworkCallError POST /xmusic/v1/music/mic_enabled"))
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun postNetworkStatus(
        token: String,
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            retrofitClient.networkStatus(token, request)
        }.run {
            scope.launch(Dispatchers.IO) {
                try {
                    val networkStatusResponse = this@run.await().getBody()
                    // Same success rule as postMicEnabled, with code 1000 required and any other
                    // code or a null body forwarded as the error code.
                    if (networkStatusResponse != null && networkStatusResponse.code == 1000) {
                        callback(XLedResource.success(networkStatusResponse))
                    } else {
                        callback(XLedResource.errorWithCode(code = networkStatusResponse?.code))
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e("NetworkCallError POST /xmusic/v1/network/status message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                    callback(XLedResource.error(message = "NetworkCallError POST /xmusic/v1/network/status"))
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun verify(token: String, callback: (XLedResource<VerifyResponse>) -> Unit) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            retrofitClient.verify(token)
        }.run {
            scope.launch(Dispatchers.IO) {
                try {
                    val verifyResponse = this@run.await().getBody()
                    if (verifyResponse != null && verifyResponse.code == 1000) {
                        // The response object is mutated so the caller receives the token it
                        // verified alongside the result. This happens only on the success path.
                        verifyResponse.token = token
                        callback(XLedResource.success(verifyResponse))
                    } else {
                        // Every rejection, whether a wrong code or a missing body, is reported as
                        // ApiError.InvalidToken. Network or parse exceptions take the catch branch
                        // instead.
                        callback(
                            XLedResource.error(
                                error = ApiError.InvalidToken, code = verifyResponse?.code
                            )
                        )
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e("NetworkCallError /xmusic/v1/verify message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                    callback(XLedResource.error(message = "NetworkCallError /xmusic/v1/verify"))
                }
            }
        }
    }

    companion object {
        /**
         * Shared Timber tag for the error logs of all five requests.
         */
        private const val TAG = "XMusicClientV1"
    }
}
