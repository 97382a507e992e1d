/*
 * Wraps each endpoint of the DorvonixApiV1 Retrofit service in a method that returns at once and
 * reports its outcome through a lambda typed with XLedResource. Every method follows the same
 * path: it builds a fresh IO coroutine scope and starts the Retrofit call in an async block, which
 * yields a Deferred. It then launches a second coroutine that passes that Deferred and the
 * caller's lambda to a matching helper whose name ends in Callback. The only state the methods
 * share is the lazily built service, so whichever method runs first constructs it. Most calls
 * carry a caller-supplied token string; gestalt, status and login do not.
 */
package com.dorvonix.network.xled.client

import android.util.Base64

import com.dorvonix.model.MicFilters
import com.dorvonix.model.network.request.AllocMovieRequest
import com.dorvonix.model.network.request.BrightnessRequest
import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.LedConfigRequest
import com.dorvonix.model.network.request.LedDriverParamsRequest
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.request.LoginRequest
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
import com.dorvonix.network.xled.retrofit.DorvonixApiV1

import java.security.SecureRandom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.RequestBody

/**
 * Callback-style wrapper over the DorvonixApiV1 Retrofit service. Each public method returns at
 * once, and its result reaches the caller only through the callback it was given.
 */
class XledClientV1(
    baseUrl: String,
    client: OkHttpClient,
) {

    /**
     * The Retrofit service is created on first access, not when the client object is built.
     * Kotlin's default lazy is synchronized, so concurrent first calls from IO threads still get a
     * single instance. Inside the initializer, client refers to the OkHttpClient constructor
     * parameter, which shadows this property of the same name. That parameter and baseUrl are
     * captured by the lambda and used only at that first access.
     */
    val client: DorvonixApiV1 by lazy { createClient<XledClientV1, DorvonixApiV1>(baseUrl, client) }

    /**
     * Every request method reaches the service through this accessor, so each of them may be the
     * one that triggers the lazy construction above.
     */
    fun getRetrofitClient() = client

    fun allocMovie(
        token: String,
        request: AllocMovieRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        // The scope is a local variable and is not stored, so nothing in this class can cancel the
        // request once it starts. A SupervisorJob is used because, under a plain Job, a failing
        // async child would cancel its parent and with it the sibling coroutine launched below.
        // Under a SupervisorJob the failure stays inside the Deferred for the helper to receive.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // async returns its Deferred immediately and nothing awaits it here. Any exception thrown
        // by the Retrofit call is stored in the Deferred instead of reaching allocMovie's caller.
        scope.async(Dispatchers.IO) {
            getRetrofitClient().allocMovie(
                token,
                request
            )
        }.run {
            // The launch can start before the async block finishes, so the helper may receive a
            // Deferred that is still pending. The helper begins on a Dispatchers.IO worker thread,
            // not on the thread that called allocMovie.
            scope.launch(Dispatchers.IO) {
                // this@run names the Deferred, which is the receiver of run. A bare this here
                // would mean the launched coroutine's own CoroutineScope.
                allocMovieCallback(this@run, callback)
            }
        }
    }

    /**
     * Sends only the token and has no request body; the result is typed as a plain BaseResponse.
     */
    fun deleteMovies(
        token: String,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().deleteMovies(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                deleteMoviesCallback(this@run, callback)
            }
        }
    }

    fun deletePlaylist(
        token: String,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().deletePlaylist(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                deletePlaylistCallback(this@run, callback)
            }
        }
    }

    /**
     * The RequestBody goes to the service as given, with no conversion in this class, so the
     * caller must build its content and media type.
     */
    fun fw0Update(
        token: String,
        request: RequestBody,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().fw0Update(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                fw0UpdateCallback(this@run, callback)
            }
        }
    }

    /**
     * Has the same shape as fw0Update and differs only in the service method and helper it calls.
     */
    fun fw1Update(
        token: String,
        request: RequestBody,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().fw1Update(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                fw1UpdateCallback(this@run, callback)
            }
        }
    }

    /**
     * Unlike fw0Update and fw1Update, this takes a typed FwUpdateRequest rather than a prebuilt
     * body.
     */
    fun fwUpdate(
        token: String,
        request: FwUpdateRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().fwUpdate(
                token,
                request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                fwUpdateCallback(this@run, callback)
            }
        }
    }

    /**
     * This is one of the three methods that send no token, along with login and status.
     */
    fun gestalt(callback: (XLedResource<GestaltResponse>) -> Unit) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().gestalt()
        }.run {
            scope.launch(Dispatchers.IO) {
                gestaltCallback(this@run, callback)
            }
        }
    }

    /**
     * The public name differs from the service method it calls, getAllMovies.
     */
    fun getAllStoredMovies(
        token: String,
        callback: (XLedResource<GetAllMoviesResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getAllMovies(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getAllStoredMoviesCallback(this@run, callback)
            }
        }
    }

    fun getBrightness(
        token: String,
        callback: (XLedResource<BrightnessResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getBrightness(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getBrightnessCallback(this@run, callback)
            }
        }
    }

    fun getCurrentDriverSet(
        token: String,
        callback: (XLedResource<GetCurrentDriverSetResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getCurrentDriverSet(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getCurrentDriverSetCallback(this@run, callback)
            }
        }
    }

    /**
     * Reads the current music driver; the matching write is setCurrentMusicDriver, which has its
     * own response type.
     */
    fun getCurrentMusicDriver(
        token: String,
        callback: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getCurrentMusicDriver(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getCurrentMusicDriverCallback(this@run, callback)
            }
        }
    }

    /**
     * The service method and helper share this method's name, which covers the playlist's current
     * movie.
     */
    fun getCurrentPlaylistMovie(
        token: String,
        callback: (XLedResource<GetCurrentMovieResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getCurrentPlaylistMovie(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getCurrentPlaylistMovieCallback(this@run, callback)
            }
        }
    }

    fun getFirmwareVersion(
        token: String,
        callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getFirmwareVersion(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getFirmwareVersionCallback(this@run, callback)
            }
        }
    }

    fun getLedMode(
        token: String,
        callback: (XLedResource<GetLedModeResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getLedMode(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getLedModeCallback(this@run, callback)
            }
        }
    }

    /**
     * Reads the filters as a MicFiltersResponse; postMicConfig writes them back as a MicFilters
     * model.
     */
    fun getMicConfig(
        token: String,
        callback: (XLedResource<MicFiltersResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getMicConfig(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getMicConfigCallback(this@run, callback)
            }
        }
    }

    fun getMusicDrivers(
        token: String,
        callback: (XLedResource<MusicDriversResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getMusicDrivers(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getMusicDriversCallback(this@run, callback)
            }
        }
    }

    fun getMusicEnabled(
        token: String,
        callback: (XLedResource<MusicEnabledResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getMusicEnabled(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getMusicEnabledCallback(this@run, callback)
            }
        }
    }

    fun getPlaylist(
        token: String,
        callback: (XLedResource<GetPlaylistResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getPlaylist(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getPlaylistCallback(this@run, callback)
            }
        }
    }

    fun getSummary(
        token: String,
        callback: (XLedResource<SummaryResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getSummary(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getSummaryCallback(this@run, callback)
            }
        }
    }

    fun getTimer(
        token: String,
        callback: (XLedResource<GetTimerResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().getTimer(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                getTimerCallback(this@run, callback)
            }
        }
    }

    /**
     * bssid is not sent to the device. It goes only to loginCallback, together with the challenge
     * generated here.
     */
    fun login(
        bssid: String,
        callback: (XLedResource<LoginResponse>) -> Unit
    ) {
        // A new 32-byte buffer is filled for every login, so repeated calls never reuse a
        // challenge from this class.
        var saltBytes = ByteArray(32)
        SecureRandom().nextBytes(saltBytes)
        // NO_WRAP keeps the text on one line without a trailing newline. For 32 bytes: 32 = 10
        // groups of 3 plus 2 leftover bytes, giving 11 groups of 4 characters, so the challenge is
        // 44 characters ending in one '=' pad.
        var challenge = Base64.encodeToString(saltBytes, Base64.NO_WRAP)

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            // The request body carries only the challenge; no token exists yet at this point.
            getRetrofitClient().login(LoginRequest(challenge))
        }.run {
            scope.launch(Dispatchers.IO) {
                // The helper also receives the exact challenge string that was sent, plus the
                // bssid, so it can check the reply against them.
                loginCallback(this@run, callback, challenge, bssid)
            }
        }
    }

    fun micSample(
        token: String,
        callback: (XLedResource<MicSampleResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().micSample(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                micSampleCallback(this@run, callback)
            }
        }
    }

    /**
     * networkScan and networkScanResults are separate calls, and this class does not order them. A
     * caller that needs the results should call networkScanResults only after this one's callback
     * has fired.
     */
    fun networkScan(
        token: String,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().networkScan(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                networkScanCallback(this@run, callback)
            }
        }
    }

    fun networkScanResults(
        token: String,
        callback: (XLedResource<NetworkScanResultsResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().networkScanResults(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                networkScanResultsCallback(this@run, callback)
            }
        }
    }

    /**
     * This overload passes only the token; postNetworkStatus uses the service's two-argument
     * networkStatus overload with a request body.
     */
    fun networkStatus(
        token: String,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().networkStatus(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                networkStatusCallback(this@run, callback)
            }
        }
    }

    /**
     * Calls the service's setDeviceName but returns a DeviceNameResponse rather than a
     * BaseResponse.
     */
    fun postDeviceName(
        token: String,
        request: SetDeviceNameRequest,
        callback: ((XLedResource<DeviceNameResponse>) -> Unit)
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setDeviceName(token, request)
        }.run {
            scope.launch(Dispatchers.IO) {
                postDeviceNameCallback(this@run, callback)
            }
        }
    }

    /**
     * The body is the MicFilters model itself, not a dedicated request wrapper like the other
     * setters use.
     */
    fun postMicConfig(
        token: String,
        request: MicFilters,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().postMicConfig(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                postMicConfigCallback(this@run, callback)
            }
        }
    }

    /**
     * Shares the NetworkStatusResponse type with networkStatus but goes through its own helper,
     * postNetworkStatusCallback.
     */
    fun postNetworkStatus(
        token: String,
        request: NetworkStatusRequest,
        callback: ((XLedResource<NetworkStatusResponse>) -> Unit)
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().networkStatus(token, request)
        }.run {
            scope.launch(Dispatchers.IO) {
                postNetworkStatusCallback(this@run, callback)
            }
        }
    }

    /**
     * Each frame gets its own scope and pair of coroutines on the IO pool. Nothing here orders one
     * rtFrame call relative to another, so frames sent back to back may finish or report in any
     * order.
     */
    fun rtFrame(
        token: String,
        request: RequestBody,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().rtFrame(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                rtFrameCallback(this@run, callback)
            }
        }
    }

    /**
     * Like most setters here, it reports only a BaseResponse, so the new value must be read back
     * with getBrightness.
     */
    fun setBrightness(
        token: String,
        request: BrightnessRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setBrightness(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setBrightnessCallback(this@run, callback)
            }
        }
    }

    fun setCurrentMovie(
        token: String,
        request: SetCurrentMovieRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setCurrentMovie(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setCurrentMovieCallback(this@run, callback)
            }
        }
    }

    /**
     * This is the only setter whose result has its own response type instead of BaseResponse.
     */
    fun setCurrentMusicDriver(
        token: String,
        request: SetCurrentMusicDriverRequest,
        callback: (XLedResource<SetCurrentMusicDriverResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setCurrentMusicDriver(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setCurrentMusicDriverCallback(this@run, callback)
            }
        }
    }

    fun setLedConfig(
        token: String,
        request: LedConfigRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setLedConfig(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setLedConfigCallback(this@run, callback)
            }
        }
    }

    /**
     * The request type is passed through unchanged; any range checks on the parameters happen
     * outside this class.
     */
    fun setLedDriverParams(
        token: String,
        request: LedDriverParamsRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setLedDriverParams(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setLedDriverParamsCallback(this@run, callback)
            }
        }
    }

    fun setLedMode(
        token: String,
        request: LedModeRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setLedMode(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setLedModeCallback(this@run, callback)
            }
        }
    }

    fun setMovieConfig(
        token: String,
        request: MovieConfigRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setMovieConfig(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setMovieConfigCallback(this@run, callback)
            }
        }
    }

    fun setMusicEnabled(
        token: String,
        request: MusicEnabledRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setMusicEnabled(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setMusicEnabledCallback(this@run, callback)
            }
        }
    }

    /**
     * The playlist is saved in a single call; deletePlaylist is the separate call that removes it.
     */
    fun setPlaylist(
        token: String,
        request: SavePlaylistRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setPlaylist(
                token,
                request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setPlaylistCallback(this@run, callback)
            }
        }
    }

    fun setTimer(
        token: String,
        request: TimerRequest,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().setTimer(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                setTimerCallback(this@run, callback)
            }
        }
    }

    /**
     * Takes no token, like gestalt, and reports only a BaseResponse.
     */
    fun status(callback: (XLedResource<BaseResponse>) -> Unit) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().status()
        }.run {
            scope.launch(Dispatchers.IO) {
                statusCallback(this@run, callback)
            }
        }
    }

    fun uploadLayout(
        token: String,
        request: RequestBody?,
        callback: (XLedResource<BaseResponse>) -> Unit
    ) {
        // This is the only check in the class made before any network work. On null the callback
        // runs synchronously on the caller's thread, before any coroutine is created.
        if (request == null) {
            callback(XLedResource.errorWithMessage("Request is null"))
            return
        }
        // Past the null check, request is smart-cast to a non-null RequestBody for the service
        // call.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().uploadLayout(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                uploadLayoutCallback(this@run, callback)
            }
        }
    }

    /**
     * Both upload variants report a MovieFullResponse; they differ only in the service method and
     * helper they use.
     */
    fun uploadMovie(
        token: String,
        request: RequestBody,
        callback: (XLedResource<MovieFullResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().uploadMovie(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                uploadMovieCallback(this@run, callback)
            }
        }
    }

    /**
     * Has the same flow as uploadMovie, but goes through the service's uploadMovieFull endpoint.
     */
    fun uploadMovieFull(
        token: String,
        request: RequestBody,
        callback: (XLedResource<MovieFullResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().uploadMovieFull(
                token, request
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                uploadMovieFullCallback(this@run, callback)
            }
        }
    }

    fun verify(
        token: String,
        callback: (XLedResource<VerifyResponse>) -> Unit
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.async(Dispatchers.IO) {
            getRetrofitClient().verify(
                token
            )
        }.run {
            scope.launch(Dispatchers.IO) {
                // This is the only helper that also receives the token, so the helper can relate
                // the reply to the token that was checked.
                verifyCallback(this@run, token, callback)
            }
        }
    }
}
