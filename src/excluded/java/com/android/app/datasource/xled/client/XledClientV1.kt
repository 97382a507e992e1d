/*
 * Wraps a device's HTTP API in callback-style methods. Each method starts its Retrofit call with
 * async in one IO coroutine, then awaits it in a second launched coroutine and passes the outcome
 * to the callback as an XLedResource. A body code of 1000 is reported as success, and anything
 * else becomes an error carrying that code. Exceptions are logged through Timber and reported as a
 * fixed error string that names the endpoint. Every call creates new CoroutineScope objects, so
 * nothing in this class cancels the requests. Gestalt and login add their own steps: gestalt
 * filters the data, and login checks a challenge.
 */
package com.android.app.datasource.xled.client

import android.util.Base64
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.GestaltMapper
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.LoginRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import com.android.app.datasource.xled.retrofit.DorvonixApiV1
import com.android.app.datasource.xled.security.Security
import com.android.app.entity.ApiError
import com.squareup.moshi.Moshi
import com.dorvonix.ext.getBody
import com.dorvonix.ext.getBodyNullable
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

@Deprecated("Use method in repository. To be migrated")
@Singleton
class XledClientV1 @Inject constructor(
    baseUrl: String,
    client: OkHttpClient,
    private val productDataSource: ProductDataSource,
    private val moshi: Moshi,
    private val gestaltMapper: GestaltMapper,
) {
    /**
     * The Retrofit client is built lazily, on the first request made through any method.
     * Converters are tried in the order they are added, so plain string bodies go to the scalars
     * converter before Moshi sees them.
     */
    private val retrofitClient: DorvonixApiV1 by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://$baseUrl")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        retrofit.create(DorvonixApiV1::class.java)
    }

    fun gestalt(callback: ((XLedResource<GestaltRemote>) -> Unit)) {
        // The request is started here on its own scope, and the launch below does nothing but
        // await this Deferred and handle the result.
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.gestalt()
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If getBodyNullable yields null, the run block is skipped and control falls
                // through to the error callback with a null code.
                val resp = defRes.await().getBodyNullable()
                resp?.run {
                    when (code) {
                        1000 -> {
                            // The mapping is a round trip: remote to entity, then
                            // productDataSource filters the entity, then back to remote. This way
                            // the callback still receives a GestaltRemote, but with the filtered
                            // content.
                            val entity = gestaltMapper.fromRemote(data = this)
                            val filteredGestalt = productDataSource.doFilter(entity)
                            val remoteGestalt = gestaltMapper.toRemote(entity = filteredGestalt)
                            callback.invoke(XLedResource.success(data = remoteGestalt))
                            // This return is needed so that a success does not fall through to the
                            // errorWithCode callback below.
                            return@launch
                        }
                        else -> {}
                    }
                }

                // This is reached when the body is null or when its code is anything other than
                // 1000. In those cases the callback gets errorWithCode with that code, or with
                // null.
                callback.invoke(
                    XLedResource.errorWithCode(resp?.code)
                )
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("NetworkCallError /xled/v1/gestalt message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                callback.invoke(
                    XLedResource.error("NetworkCallError /xled/v1/gestalt")
                )
            }

        }
    }

    /**
     * The bssid is not sent to the device. It is used only on this side, to compute the response
     * the device is expected to return for the challenge.
     */
    fun login(bssid: String, callback: (XLedResource<LoginResponse>) -> Unit) {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(32)
        secureRandom.nextBytes(bytes)

        // Thirty-two random bytes encoded as Base64 with NO_WRAP give a 44-character string with
        // no line breaks. This value is sent as the challenge and is also kept for the check
        // below.
        val rndChallenge: String = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.login(request = LoginRequest(challenge = rndChallenge))
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = defRes.await()
                val resp = response.getBody()
                if (resp != null) {
                    // The device's challengeResponse must match
                    // Security.calculateChallange(rndChallenge, bssid), ignoring case. A mismatch
                    // is reported as "Challenge failed", even though the HTTP call itself worked.
                    if (!resp.challengeResponse.equals(
                            Security.calculateChallange(
                                rndChallenge,
                                bssid
                            ), ignoreCase = true
                        )
                    ) {
                        callback.invoke(XLedResource.errorWithMessage("Challenge failed"))
                    } else {
                        callback.invoke(XLedResource.success(data = resp))
                    }
                } else {
                    // When there is no body, the error text is the HTTP status message from the
                    // Retrofit response.
                    callback.invoke(
                        XLedResource.error(response.message())
                    )
                }
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("NetworkCallError /xled/v1/login message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                callback.invoke(
                    XLedResource.error("NetworkCallError /xled/v1/login")
                )
            }
        }
    }

    /**
     * This is the GET form of the network status call. Only a body code of 1000 counts as success,
     * and the token is passed through to the request unchanged.
     */
    fun networkStatus(token: String, callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.networkStatus(token = token)
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = defRes.await()
                val resp = response.getBody()

                if (resp != null) {
                    if (resp.code == 1000) {
                        callback.invoke(
                            XLedResource.success(data = resp)
                        )
                        return@launch
                    }
                }

                // Both a null body and a non-1000 code end up here; in the null case, resp?.code
                // gives a null code.
                callback.invoke(
                    XLedResource.errorWithCode(resp?.code)
                )
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("NetworkCallError GET /xled/v1/network/status message : ${e.message} with stacktrace ${e.stackTraceToString()}}")
                callback.invoke(
                    XLedResource.error("NetworkCallError GET /xled/v1/network/status")
                )
            }
        }
    }

    /**
     * This is the POST form of the same endpoint, sending the request as the payload. Its outcome
     * is handled in the same way as the GET form.
     */
    fun postNetworkStatus(
        token: String,
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.networkStatus(token = token, payload = request)
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = defRes.await()
                val resp = response.getBody()
                if (resp != null) {
                    if (resp.code == 1000) {
                        callback.invoke(
                            XLedResource.success(data = resp)
                        )
                        return@launch
                    }
                }
                callback.invoke(
                    XLedResource.errorWithCode(resp?.code)
                )
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("NetworkCallError POST /xled/v1/network/status message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                callback.invoke(
                    XLedResource.error("NetworkCallError POST /xled/v1/network/status")
                )
            }
        }
    }

    /**
     * Sends a frame given as a raw RequestBody. Success requires a base response with code 1000.
     */
    fun rtFrame(
        token: String,
        request: RequestBody,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.rtFrame(token= token, file = request)
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = defRes.await()

                val resp = response.getBody()
                if (resp != null) {
                    if (resp.code == 1000) {
                        callback.invoke(XLedResource.success(data = resp))
                        return@launch
                    }
                }

                callback.invoke(
                    XLedResource.errorWithCode(resp?.code)
                )
            }
            catch (e: Exception) {
                Timber.tag(TAG)
                    .e("NetworkCallError /xled/v1/led/rt/frame message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                callback.invoke(
                    XLedResource.error("NetworkCallError /xled/v1/led/rt/frame")
                )
            }
        }
    }

    /**
     * Unlike the other methods, this one catches Throwable rather than Exception, so errors beyond
     * exceptions are also logged and reported to the callback.
     */
    fun verify(token: String, callback: ((XLedResource<VerifyResponse>) -> Unit)) {
        val defRes = CoroutineScope(Dispatchers.IO).async {
            retrofitClient.verify(token)
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val resp = defRes.await()
                val data = resp.getBody()
                if (data != null && data.code == 1000) {
                    // The token passed in is written onto the response, so the caller gets back
                    // the verified token along with the result.
                    data.token = token
                    callback.invoke(XLedResource.success(data = data))
                    return@launch
                }

                // Any failure that is not an exception, whether a null body or a code other than
                // 1000, is reported as ApiError.InvalidToken. The report also carries the body
                // code, if any, and the HTTP status message.
                callback.invoke(
                    XLedResource.error(
                        ApiError.InvalidToken,
                        data?.code,
                        resp.message()
                    )
                )
            } catch (e: Throwable) {
                Timber.tag(TAG)
                    .e("NetworkCallError /xled/v1/verify message : ${e.message} with stacktrace ${e.stackTraceToString()}")
                callback.invoke(
                    XLedResource.error("NetworkCallError /xled/v1/verify")
                )
            }
        }
    }

    companion object {
        /**
         * This tag marks every Timber error logged by this class.
         */
        private const val TAG = "XledClientV1"
    }
}
