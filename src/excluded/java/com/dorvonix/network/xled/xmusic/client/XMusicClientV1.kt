/*
 * Wraps a Retrofit API interface for a device's music endpoints and exposes each endpoint as a
 * callback-style method. Every public method follows the same path: it builds a throwaway
 * coroutine scope on the IO dispatcher, starts the HTTP call with async, then launches a second
 * coroutine that passes the resulting Deferred and the caller's callback to a matching result
 * function. The only state the methods share is the lazily built API instance, which the first
 * request of any kind creates. Endpoints other than login, gestalt and status take a token string
 * that is forwarded unchanged to the API call.
 */
package com.dorvonix.network.xled.xmusic.client

import android.util.Base64
import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.LoginRequest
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
import com.dorvonix.network.xled.client.XLedResource
import com.dorvonix.network.xled.xmusic.retrofit.DorvonixMusicApiV1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import java.security.SecureRandom

/**
 * The constructor parameters are not stored as properties; they live on only inside the lazy
 * initializer below.
 */
class XMusicClientV1(
  baseUrl: String,
  client: OkHttpClient
) {

  /**
   * Inside this initializer, `client` means the OkHttpClient constructor parameter, not this
   * property, because constructor parameters shadow properties in initializers. Kotlin's default
   * lazy is synchronized, so concurrent first requests from IO threads still build a single
   * instance.
   */
  val client: DorvonixMusicApiV1 by lazy { createDorvonixMusicApi(baseUrl, client) }

  /**
   * Returns the same lazy instance as `client`, so reading it from any request method triggers
   * creation on first use.
   */
  val retrofitClient: DorvonixMusicApiV1
    get() = client

  fun login(bssid: String, callback: (response: XLedResource<LoginResponse>) -> Unit) {
    // 32 random bytes encode to a 44-character Base64 string: eleven 4-character groups, the last
    // padded with one '='.
    val bytes = ByteArray(32)
    val secureRandom = SecureRandom()
    secureRandom.nextBytes(bytes)

    // NO_WRAP keeps the challenge on one line, with no trailing newline inside the request body.
    val challenge = Base64.encodeToString(bytes, Base64.NO_WRAP)

    // The SupervisorJob keeps a failure in the async child from cancelling the sibling launch, so
    // the result function still runs and sees the exception when it awaits the Deferred. Under a
    // plain Job, that failure would cancel the whole scope, including the launch.
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      // async starts the request at once; nothing in this method waits for it, so login returns
      // before any network I/O finishes.
      val resultDeferred: Deferred<Response<LoginResponse>> = async(Dispatchers.IO) { retrofitClient.login(LoginRequest(challenge)) }
      // The same challenge string that was sent is handed on with the bssid, so the result step
      // has both values when the response arrives.
      launch(Dispatchers.IO) { loginResult(resultDeferred, callback, challenge, bssid) }
    }
  }

  /**
   * Called without a token, unlike most endpoints below.
   */
  fun gestalt(callback: (response: XLedResource<GestaltResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<GestaltResponse>> = async(Dispatchers.IO) { retrofitClient.gestalt() }
      launch(Dispatchers.IO) { gestaltResult(resultDeferred, callback) }
    }
  }

  /**
   * Also tokenless; the body is read only as a BaseResponse.
   */
  fun status(callback: (response: XLedResource<BaseResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<BaseResponse>> = async(Dispatchers.IO) { retrofitClient.status() }
      launch(Dispatchers.IO) { statusResult(resultDeferred, callback) }
    }
  }

  fun verify(token: String, callback: (response: XLedResource<VerifyResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<VerifyResponse>> = async(Dispatchers.IO) { retrofitClient.verify(token) }
      // The token is passed to verifyResult as well as to the request, so the result step can use
      // the token that was checked.
      launch(Dispatchers.IO) { verifyResult(resultDeferred, token, callback) }
    }
  }

  fun networkScan(token: String, callback: (response: XLedResource<BaseResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      // The answer here is only a BaseResponse; the typed scan listing comes from
      // networkScanResults.
      val resultDeferred: Deferred<Response<BaseResponse>> = async(Dispatchers.IO) { retrofitClient.networkScan(token) }
      launch(Dispatchers.IO) { networkScanResult(resultDeferred, callback) }
    }
  }

  fun networkScanResults(token: String, callback: (response: XLedResource<NetworkScanResultsResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<NetworkScanResultsResponse>> = async(Dispatchers.IO) { retrofitClient.networkScanResults(token) }
      launch(Dispatchers.IO) { networkScanResultsResult(resultDeferred, callback) }
    }
  }

  fun networkStatus(token: String, callback: (response: XLedResource<NetworkStatusResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<NetworkStatusResponse>> = async(Dispatchers.IO) { retrofitClient.networkStatus(token) }
      launch(Dispatchers.IO) { networkStatusResult(resultDeferred, callback) }
    }
  }

  /**
   * Uses the overload of the API's networkStatus that takes a request body. It returns the same
   * response type as the read in networkStatus.
   */
  fun postNetworkStatus(token: String, request: NetworkStatusRequest, callback: (response: XLedResource<NetworkStatusResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<NetworkStatusResponse>> = async(Dispatchers.IO) { retrofitClient.networkStatus(token, request) }
      launch(Dispatchers.IO) { postNetworkStatusResult(resultDeferred, callback) }
    }
  }

  /**
   * Sends a typed FwUpdateRequest, while fw0Update and fw1Update below send a raw RequestBody.
   */
  fun fwUpdate(token: String, request: FwUpdateRequest, callback: (response: XLedResource<BaseResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<BaseResponse>> = async(Dispatchers.IO) { retrofitClient.fwUpdate(token, request) }
      launch(Dispatchers.IO) { fwUpdateResult(resultDeferred, callback) }
    }
  }

  /**
   * The RequestBody is passed to Retrofit as is, so its OkHttp media type and contents must be set
   * by the caller.
   */
  fun fw0Update(token: String, request: RequestBody, callback: (response: XLedResource<BaseResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<BaseResponse>> = async(Dispatchers.IO) { retrofitClient.fw0Update(token, request) }
      launch(Dispatchers.IO) { fw0UpdateResult(resultDeferred, callback) }
    }
  }

  fun fw1Update(token: String, request: RequestBody, callback: (response: XLedResource<BaseResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<BaseResponse>> = async(Dispatchers.IO) { retrofitClient.fw1Update(token, request) }
      launch(Dispatchers.IO) { fw1UpdateResult(resultDeferred, callback) }
    }
  }

  fun getFirmwareVersion(token: String, callback: (response: XLedResource<GetFirmwareVersionResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<GetFirmwareVersionResponse>> = async(Dispatchers.IO) { retrofitClient.getFirmwareVersion(token) }
      launch(Dispatchers.IO) { getFirmwareVersionResult(resultDeferred, callback) }
    }
  }

  fun getMicEnabled(token: String, callback: (response: XLedResource<MicEnabledResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<MicEnabledResponse>> = async(Dispatchers.IO) { retrofitClient.getMicEnabled(token) }
      launch(Dispatchers.IO) { getMicEnabledResult(resultDeferred, callback) }
    }
  }

  fun postMicEnabled(token: String, request: MicEnabledRequest, callback: (response: XLedResource<MicEnabledResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      // The public name says post while the API method is setMicEnabled. Both ends use
      // MicEnabledResponse, so the callback type matches getMicEnabled.
      val resultDeferred: Deferred<Response<MicEnabledResponse>> = async(Dispatchers.IO) { retrofitClient.setMicEnabled(token, request) }
      launch(Dispatchers.IO) { postMicEnabledResult(resultDeferred, callback) }
    }
  }

  fun getMicStats(token: String, callback: (response: XLedResource<MicStatsResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<MicStatsResponse>> = async(Dispatchers.IO) { retrofitClient.getMicStats(token) }
      launch(Dispatchers.IO) { getMicStatsResult(resultDeferred, callback) }
    }
  }

  fun getMicSendMode(token: String, callback: (response: XLedResource<SendModeResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<SendModeResponse>> = async(Dispatchers.IO) { retrofitClient.getSendMode(token) }
      launch(Dispatchers.IO) { getMicSendModeResult(resultDeferred, callback) }
    }
  }

  /**
   * Pairs with getMicSendMode. It writes a SendModeRequest through setSendMode and reports the
   * SendModeResponse to the callback.
   */
  fun postMicSendMode(token: String, request: SendModeRequest, callback: (response: XLedResource<SendModeResponse>) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
      val resultDeferred: Deferred<Response<SendModeResponse>> = async(Dispatchers.IO) { retrofitClient.setSendMode(token, request) }
      launch(Dispatchers.IO) { postMicSendModeResult(resultDeferred, callback) }
    }
  }

}
