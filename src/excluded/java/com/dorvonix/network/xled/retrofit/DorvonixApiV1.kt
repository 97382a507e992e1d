package com.dorvonix.network.xled.retrofit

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
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every call is suspend and returns Response<T>, so an HTTP error status comes back as a Response
 * and is not thrown. Callers must check isSuccessful before reading the body. Network failures
 * still surface as exceptions. Only status, login and gestalt send no auth token.
 */
interface DorvonixApiV1 {

    /**
     * Equivalent to ping
     *
     * @return [BaseResponse]
     */
    @Headers(HEADER_CLOSE)
    @POST(URL_STATUS)
    suspend fun status(): Response<BaseResponse>

    /**
     * Allocate the storage for a movie with a given name
     * (can be an empty string).
     * Returned value (`id`) is an integer value that identifies the movie
     * for all next operations (which are upload/activate/play movie).
     * If there are already uploaded movies, remove them with
     * `/xled/v1/movies` DELETE method to prevent movie storage overflow.
     */
    @POST(URL_ALLOC_MOVIE)
    suspend fun allocMovie(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: AllocMovieRequest,
    ): Response<BaseResponse>

    /**
     * Upload a binary movie file.
     *
     * @param token получен при [login]
     * @param movie содержимое файла с данными в формате bin
     * @return [MovieFullResponse]
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_MOVIE_FULL)
    suspend fun uploadMovie(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body movie: RequestBody
    ): Response<MovieFullResponse>

    /**
     * Upload a binary movie file to the movies storage.
     *
     * @param token получен при [login]
     * @param movie содержимое файла с данными в формате bin
     * @return [MovieFullResponse]
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_MOVIES_FULL)
    suspend fun uploadMovieFull(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body movie: RequestBody
    ): Response<MovieFullResponse>

    /**
     * Delete all uploaded movies.
     */
    @DELETE(URL_MOVIES)
    suspend fun deleteMovies(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<BaseResponse>

    /**
     * Upload the file with real-time frames.
     *
     * @param token получен при [login]
     * @param file содержимое файла с данными в формате bin
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_LED_RT_FRAME)
    suspend fun rtFrame(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    /**
     * Upload the file with a layout.
     *
     * @param token получен при [login]
     * @param movie содержимое файла с данными в формате bin
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_UPLOAD_LAYOUT)
    suspend fun uploadLayout(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body movie: RequestBody
    ): Response<BaseResponse>

    /**
     * Get all movies stored in the device.
     *
     * @param token auth-token obtained when [login]
     * @return [GetAllMoviesResponse]
     */
    @GET(URL_MOVIES)
    @Headers(HEADER_CLOSE)
    suspend fun getAllMovies(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetAllMoviesResponse>

    /**
     * Set LED Mode
     *
     * @param token auth-token obtained when [login]
     * @param request body for request
     * @return [BaseResponse]
     */
    @POST(URL_LED_MODE)
    suspend fun setLedMode(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: LedModeRequest
    ): Response<BaseResponse>

    /**
     * Проверка сессии по auth-token
     *
     * @return [VerifyResponse]
     */
    @Headers(HEADER_CLOSE)
    @POST(URL_VERIFY)
    suspend fun verify(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<VerifyResponse>

    /**
     * Получение информации о сессии устройства
     *
     * @return [LoginResponse]
     */
    @Headers(HEADER_CLOSE)
    @POST(URL_LOGIN)
    suspend fun login(
        @Body request: LoginRequest,
    ): Response<LoginResponse>

    /**
     * Завершение сессии устройства
     *
     * @return [BaseResponse]
     */
    @POST(URL_LOGOUT)
    suspend fun logout(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<BaseResponse>

    /**
     * Получение информации о продукте
     *
     * auth-token не передается
     *
     * @return [GestaltResponse]
     */
    @Headers(HEADER_CLOSE)
    @GET("$URL_GESTALT?filter=prod_infos")
    suspend fun gestalt(): Response<GestaltResponse>

    /**
     * Получение текущей яркости
     *
     * @return [BrightnessResponse]
     */
    @Headers(HEADER_CLOSE)
    @GET(URL_BRIGHTNESS)
    suspend fun getBrightness(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<BrightnessResponse>

    /**
     * Получение сводной информации об устройстве
     *
     * @return [SummaryResponse]
     */
    @GET(URL_SUMMARY)
    suspend fun getSummary(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<SummaryResponse>

    /**
     * Установка яркости
     */
    @POST(URL_BRIGHTNESS)
    suspend fun setBrightness(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: BrightnessRequest,
    ): Response<BaseResponse>

    /**
     * Установка текущего воспроизводимого видео
     *
     * @param token auth-token obtained when [login]
     * @param request body for request
     * @return [BaseResponse]
     */
    @POST(URL_SET_CURRENT_MOVIE)
    suspend fun setCurrentMovie(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: SetCurrentMovieRequest
    ): Response<BaseResponse>

    /**
     * Get current playlist movie.
     *
     * @param token auth-token obtained when [login]
     * @return [GetCurrentMovieResponse]
     */
    @GET(URL_GET_CURRENT_MOVIE)
    suspend fun getCurrentPlaylistMovie(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetCurrentMovieResponse>

    /**
     * Получение текущей версии прошивки устройства
     *
     * @return [GetFirmwareVersionResponse]
     */
    @Headers(HEADER_CLOSE)
    @GET(URL_FW_GET_VERSION)
    suspend fun getFirmwareVersion(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetFirmwareVersionResponse>

    /**
     * Получение текущего режима LED устройства
     *
     * @return [GetLedModeResponse]
     */
    @Headers(HEADER_CLOSE)
    @GET(URL_LED_MODE)
    suspend fun getLedMode(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetLedModeResponse>

    /**
     * Start the firmware update of the device.
     *
     * @param token auth-token obtained when [login]
     * @param request body for request
     * @return [BaseResponse]
     */
    @Headers(HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_FW_UPDATE)
    suspend fun fwUpdate(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: FwUpdateRequest
    ): Response<BaseResponse>

    /**
     * Upload a new firmware file (stage 1).
     *
     * @param token auth-token obtained when [login]
     * @param file файл прошивки, загруженный в класс [RequestBody]
     * @return [BaseResponse]
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_FW_UPDATE_1)
    suspend fun fw1Update(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    /**
     * Upload a new firmware file (stage 0).
     *
     * @param token auth-token obtained when [login]
     * @param file файл прошивки, загруженный в класс [RequestBody]
     * @return [BaseResponse]
     */
    @Headers("Content-Type:application/octet-stream", HEADER_LONG_READ_TIMEOUT, HEADER_LONG_WRITE_TIMEOUT)
    @POST(URL_FW_UPDATE_0)
    suspend fun fw0Update(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    /**
     * Удалить сохраненный плейлист
     *
     * @param token auth-token obtained when [login]
     * @return [BaseResponse]
     */
    @DELETE(URL_PLAYLIST)
    suspend fun deletePlaylist(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<BaseResponse>

    /**
     * Получение текущего сохраненного плейлиста
     *
     * @param token auth-token obtained when [login]
     * @return [GetPlaylistResponse]
     */
    @GET(URL_PLAYLIST)
    @Headers(HEADER_CLOSE)
    suspend fun getPlaylist(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetPlaylistResponse>

    /**
     * Set playlist
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_PLAYLIST)
    suspend fun setPlaylist(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: SavePlaylistRequest
    ): Response<BaseResponse>

    /**
     * Start a network scan;
     * results are read from '/xled/v1/network/scan_results'
     *
     * @param token auth-token obtained when [login]
     * @return [BaseResponse]
     */
    @POST(URL_NETWORK_SCAN)
    suspend fun networkScan(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<BaseResponse>

    /**
     * Get network scan results
     *
     * @param token auth-token obtained when [login]
     * @return [NetworkScanResultsResponse]
     */
    @GET(URL_NETWORK_SCAN_RESULTS)
    suspend fun networkScanResults(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<NetworkScanResultsResponse>

    /**
     * Get network status info
     *
     * @param token auth-token obtained when [login]
     * @return [NetworkStatusResponse]
     */
    @GET(URL_NETWORK_STATUS)
    suspend fun networkStatus(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<NetworkStatusResponse>

    /**
     * Post network status setup info
     *
     * @param token auth-token obtained when [login]
     * @param request запрос с информацией о сетевом статусе
     * @return [NetworkStatusResponse]
     */
    @POST(URL_NETWORK_STATUS)
    suspend fun networkStatus(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: NetworkStatusRequest
    ): Response<NetworkStatusResponse>

    /**
     * Set device name
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [DeviceNameResponse]
     */
    @POST(URL_DEVICE_NAME)
    suspend fun setDeviceName(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: SetDeviceNameRequest
    ): Response<DeviceNameResponse>

    /**
     * Set the led configuration.
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_LED_CONFIG)
    suspend fun setLedConfig(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: LedConfigRequest
    ): Response<BaseResponse>

    /**
     * Настройка времени работы устройства
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_TIMER)
    suspend fun setTimer(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: TimerRequest
    ): Response<BaseResponse>

    /**
     * Получение информации о настройках времени работы
     *
     * @param token auth-token obtained when [login]
     * @return [GetTimerResponse]
     */
    @GET(URL_TIMER)
    suspend fun getTimer(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetTimerResponse>

    /**
     * Set led driver parameters.
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_LED_DRIVER_PARAMS)
    suspend fun setLedDriverParams(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: LedDriverParamsRequest,
    ): Response<BaseResponse>

    /**
     * Specify the parameters of the movie.
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_LED_MOVIE_CONFIG)
    suspend fun setMovieConfig(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: MovieConfigRequest,
    ): Response<BaseResponse>

    /**
     * Получение информации о текущем драйвере музыки
     *
     * @param token auth-token obtained when [login]
     * @return [GetCurrentMusicDriverResponse]
     */
    @GET(URL_MUSIC_DRIVER_CURRENT)
    suspend fun getCurrentMusicDriver(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetCurrentMusicDriverResponse>

    /**
     * Возвращает список драйверов музыки
     *
     * @param token auth-token obtained when [login]
     * @return [MusicDriversResponse]
     */
    @GET(URL_MUSIC_DRIVERS)
    suspend fun getMusicDrivers(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<MusicDriversResponse>

    /**
     * Возвращает данные с микрофона
     *
     * @param token auth-token obtained when [login]
     * @return [MicSampleResponse]
     */
    @GET(URL_MIC_SAMPLE)
    suspend fun micSample(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<MicSampleResponse>

    /**
     * Проверка состояния 'режима музыки' устройства
     *
     * @param token auth-token obtained when [login]
     * @return [MusicEnabledResponse]
     */
    @GET(URL_MUSIC_ENABLED)
    suspend fun getMusicEnabled(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<MusicEnabledResponse>

    /**
     * Set the current music driver
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [SetCurrentMusicDriverResponse]
     */
    @POST(URL_MUSIC_DRIVERS_CURRENT)
    suspend fun setCurrentMusicDriver(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: SetCurrentMusicDriverRequest,
    ): Response<SetCurrentMusicDriverResponse>

    /**
     * Включение\отключение music mode
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_MUSIC_ENABLED)
    suspend fun setMusicEnabled(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: MusicEnabledRequest
    ): Response<BaseResponse>

    /**
     * Установка настроек микрофона
     *
     * @param token auth-token obtained when [login]
     * @param request request body
     * @return [BaseResponse]
     */
    @POST(URL_MIC_CONFIG)
    suspend fun postMicConfig(
        @Header(AUTHORIZATION_HEADER) token: String,
        @Body request: MicFilters
    ): Response<BaseResponse>

    /**
     * Получение настроек микрофона
     *
     * @param token auth-token obtained when [login]
     * @return [MicFiltersResponse]
     */
    @GET(URL_MIC_CONFIG)
    suspend fun getMicConfig(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<MicFiltersResponse>

    /**
     * Получение информации о текущем наборе драйверов музыки
     *
     * @param token auth-token obtained when [login]
     * @return [GetCurrentDriverSetResponse]
     */
    @GET(URL_MUSIC_DRIVERS_SET_CURRENT)
    suspend fun getCurrentDriverSet(
        @Header(AUTHORIZATION_HEADER) token: String
    ): Response<GetCurrentDriverSetResponse>

    /**
     * Everything here is const because Retrofit annotation arguments must be compile-time
     * constants. The URLs stay private, so only this interface's annotations can use them.
     */
    companion object {
        // The token returned by login goes in this header on every authenticated call. It is
        // internal, so code in the same module can set it outside these annotations too.
        internal const val AUTHORIZATION_HEADER = "X-Auth-Token"

        // Retrofit splits each @Headers entry at the colon, so this sends a header named
        // READ_TIMEOUT with value 150000. It is attached only to the binary uploads and fwUpdate,
        // so shorter calls keep whatever timeouts the client has by default.
        const val HEADER_LONG_READ_TIMEOUT = "READ_TIMEOUT:150000"
        // This works like the read entry: a WRITE_TIMEOUT header with value 150000, on the same
        // calls. Both values must stay compile-time constants because annotations reference them.
        const val HEADER_LONG_WRITE_TIMEOUT = "WRITE_TIMEOUT:150000"

        /**
         * asks the server to close the connection after the response
         */
        const val HEADER_CLOSE = "Connection:close"

        // status is a POST with no token and no body, and it serves as the ping.
        private const val URL_STATUS = "/xled/v1/status"
        // setLedMode posts here and getLedMode reads from here.
        private const val URL_LED_MODE = "/xled/v1/led/mode"
        // verify checks an existing token and closes the connection afterwards.
        private const val URL_VERIFY = "/xled/v1/verify"
        // login carries no auth header because it is the call that obtains the token.
        private const val URL_LOGIN = "/xled/v1/login"
        private const val URL_LOGOUT = "/xled/v1/logout"
        // getBrightness (GET) and setBrightness (POST) share this path. Only the GET also sends
        // Connection: close.
        private const val URL_BRIGHTNESS = "/xled/v1/led/out/brightness"
        private const val URL_DEVICE_NAME = "/xled/v1/device_name"
        // gestalt appends "?filter=prod_infos" directly in its annotation. Any other query on this
        // path needs its own method or a @Query parameter.
        private const val URL_GESTALT = "/xled/v1/gestalt"
        private const val URL_SUMMARY = "/xled/v1/summary"
        // The getter reads the playlist's current entry, while setCurrentMovie writes to
        // movies/current. Reading back after a set therefore hits a different resource than the
        // one written.
        private const val URL_GET_CURRENT_MOVIE = "/xled/v1/playlist/current"
        private const val URL_SET_CURRENT_MOVIE = "/xled/v1/movies/current"
        private const val URL_FW_GET_VERSION = "/xled/v1/fw/version"
        // fwUpdate posts a JSON body here. This is separate from the two octet-stream stage
        // uploads, but it carries the same long timeout headers.
        private const val URL_FW_UPDATE = "/xled/v1/fw/update"
        // Stage 0 firmware goes to this path through fw0Update and stage 1 to URL_FW_UPDATE_1. The
        // digit in the path is the only thing that separates the two stages.
        private const val URL_FW_UPDATE_0 = "/xled/v1/fw/0/update"
        private const val URL_FW_UPDATE_1 = "/xled/v1/fw/1/update"
        // GET, POST and DELETE all share this path: getPlaylist, setPlaylist and deletePlaylist.
        private const val URL_PLAYLIST = "/xled/v1/playlist"
        // A POST here only starts the scan. Results are read separately from
        // URL_NETWORK_SCAN_RESULTS.
        private const val URL_NETWORK_SCAN = "/xled/v1/network/scan"
        private const val URL_NETWORK_SCAN_RESULTS = "/xled/v1/network/scan_results"
        // One path, two methods: getAllMovies lists with GET and deleteMovies clears all with
        // DELETE. allocMovie's doc asks for this DELETE first so that movie storage does not
        // overflow.
        private const val URL_MOVIES = "/xled/v1/movies"
        // Allocation returns an integer id, and the later upload, activate and play steps refer to
        // the movie by that id. The allocated name may be an empty string.
        private const val URL_ALLOC_MOVIE = "/xled/v1/movies/new"
        // rtFrame posts binary frame data here, with the long timeouts.
        private const val URL_LED_RT_FRAME = "/xled/v1/led/rt/frame"
        // The layout upload is binary with long timeouts, the same as movie uploads.
        private const val URL_UPLOAD_LAYOUT = "/xled/v1/led/layout/full"
        // This is a different path from URL_MOVIES_FULL, which is movies/full. uploadMovie posts
        // here and uploadMovieFull posts there, both as raw octet-stream bodies.
        private const val URL_MOVIE_FULL = "/xled/v1/led/movie/full"
        // uploadMovieFull targets the movies storage under /movies. It is not the led/movie path
        // used by uploadMovie.
        private const val URL_MOVIES_FULL = "/xled/v1/movies/full"
        // getMusicEnabled and setMusicEnabled share this path.
        private const val URL_MUSIC_ENABLED = "/xled/v1/music/enabled"
        // Two overloads named networkStatus share this path. The one without a body is a GET, and
        // the one taking NetworkStatusRequest is a POST.
        private const val URL_NETWORK_STATUS = "/xled/v1/network/status"
        private const val URL_LED_CONFIG = "/xled/v1/led/config"
        // Unlike most paths here, this one has no leading slash. Retrofit therefore resolves it
        // against the base URL's path rather than the host root, and the two only agree when the
        // base URL has no path of its own.
        private const val URL_TIMER = "xled/v1/timer"
        // This path also has no leading slash, so the same relative resolution applies. Adding or
        // removing the slash changes the final URL whenever the base URL carries a path.
        private const val URL_LED_DRIVER_PARAMS = "xled/v1/led/driver_params"
        private const val URL_LED_MOVIE_CONFIG = "/xled/v1/led/movie/config"
        // Only getCurrentMusicDriver reads this constant. It equals URL_MUSIC_DRIVERS_CURRENT,
        // which the POST uses.
        private const val URL_MUSIC_DRIVER_CURRENT = "/xled/v1/music/drivers/current"
        private const val URL_MUSIC_DRIVERS = "/xled/v1/music/drivers"
        // This is the same string as URL_MUSIC_DRIVER_CURRENT. The POST in setCurrentMusicDriver
        // uses this constant and the GET uses the other one, so editing one moves only one of the
        // two calls.
        private const val URL_MUSIC_DRIVERS_CURRENT = "/xled/v1/music/drivers/current"
        // postMicConfig sends a MicFilters body here, and getMicConfig reads back a
        // MicFiltersResponse.
        private const val URL_MIC_CONFIG = "/xled/v1/mic/config"
        private const val URL_MIC_SAMPLE = "/xled/v1/mic/sample"
        // This is a separate resource from URL_MUSIC_DRIVER_CURRENT. It reports the current driver
        // set, not a single driver.
        private const val URL_MUSIC_DRIVERS_SET_CURRENT = "/xled/v1/music/drivers/sets/current"
    }
}
