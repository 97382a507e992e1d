/*
 * Wraps the HTTP endpoints of networked lighting devices and turns their responses into app
 * entities, in two styles. Methods that take a device entity call checkHost, build a URL of host,
 * family segment and endpoint path, call DeviceApi, keep the response only when its code equals
 * DeviceCodeEntity.SUCCESS, and otherwise throw an IllegalStateException through error(). Methods
 * that take a network device call LocalDeviceApi instead; a private handle helper turns each
 * ApiResult into TResult.Success or TResult.Failure, with deviceFailureMapper describing failures.
 * The only mutable state is a per-MAC movie list cache, which getMovies fills. getMusicMoods
 * builds its mood and effect lists from three bundled JSON assets.
 */
package com.android.app.datasource

import android.content.Context
import android.net.Uri

import com.android.app.datasource.api.DeviceApi
import com.android.app.datasource.api.mapper.BrightnessFilterMapper
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.CurrentMusicDriverMapper
import com.android.app.datasource.api.mapper.DeviceCodeMapper
import com.android.app.datasource.api.mapper.DeviceColorMapper
import com.android.app.datasource.api.mapper.DeviceConfigMapper
import com.android.app.datasource.api.mapper.DeviceGestaltMapper
import com.android.app.datasource.api.mapper.DeviceMovieMapper
import com.android.app.datasource.api.mapper.DeviceMusicConfigMapper
import com.android.app.datasource.api.mapper.DeviceMusicEnabledMapper
import com.android.app.datasource.api.mapper.DeviceStoreMapper
import com.android.app.datasource.api.mapper.DeviceSummaryMapper
import com.android.app.datasource.api.mapper.DeviceTimerMapper
import com.android.app.datasource.api.mapper.LedConfigMapper
import com.android.app.datasource.api.mapper.LedDriverParamsMapper
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.datasource.api.mapper.LocalDeviceLedModeMapper
import com.android.app.datasource.api.mapper.LocalDeviceTimerMapper
import com.android.app.datasource.api.mapper.LocalMusicModeMapper
import com.android.app.datasource.api.mapper.MovieConfigMapper
import com.android.app.datasource.api.mapper.MusicMicEnabledMapper
import com.android.app.datasource.api.mapper.MusicModeMapper
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper
import com.android.app.datasource.api.remote.CurrentMusicDriverRemote
import com.android.app.datasource.api.remote.MusicModeRemote
import com.android.app.datasource.api.remote.request.SetDeviceNameRequest
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.LampEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.MusicConfigEntity
import com.android.app.entity.MusicMicEnabledEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.device.DeviceConfigEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.DeviceFilterConfigRemote
import com.dorvonix.entities.remote.device.DeviceMusicConfigRemote
import com.dorvonix.entities.remote.device.DeviceMusicEnabledRemote
import com.dorvonix.entities.remote.device.requests.DeviceAutoConfigRequest
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.DevicesMapper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.io.bufferedReader
import kotlin.io.readText
import kotlin.io.use

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

@Singleton
class DeviceRemoteDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: DeviceApi,
    private val localApi: LocalDeviceApi,
    private val gestaltMapper: DeviceGestaltMapper,
    private val movieMapper: DeviceMovieMapper,
    private val codeMapper: DeviceCodeMapper,
    private val localCodeMapper: LocalDeviceCodeMapper,
    private val localLedModeMapper: LocalDeviceLedModeMapper,
    private val movieConfigMapper: MovieConfigMapper,
    private val musicConfigMapper: DeviceMusicConfigMapper,
    private val musicModeMapper: MusicModeMapper,
    private val localMusicModeMapper: LocalMusicModeMapper,
    private val musicEnabledMapper: DeviceMusicEnabledMapper,
    private val summaryMapper: DeviceSummaryMapper,
    private val updateFirmwareMapper: UpdateFirmwareMapper,
    private val micEnabledMapper: MusicMicEnabledMapper,
    private val timerMapper: DeviceTimerMapper,
    private val localTimerMapper: LocalDeviceTimerMapper,
    private val brightnessFilterMapper: BrightnessFilterMapper,
    private val currentMusicDriverMapper: CurrentMusicDriverMapper,
    private val ledConfigMapper: LedConfigMapper,
    private val coordinateMapper: CoordinateMapper,
    private val ledDriverParamsMapper: LedDriverParamsMapper,
    private val deviceColorMapper: DeviceColorMapper,
    private val deviceStoreMapper: DeviceStoreMapper,
    private val deviceConfigMapper: DeviceConfigMapper,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val devicesMapper: DevicesMapper,
) : DeviceRemoteDataSource {
    companion object {
        private const val TAG = "DeviceRemoteDS"
        /**
         * Brightness calls also treat this code as success, in addition to whatever isSuccess()
         * accepts; see the two brightness handlers.
         */
        private const val GEN1_BRIGHTNESS_SUCCESS_CODE = 0
    }

    // Movie lists keyed by device MAC address. The map is not thread-safe, so every read and write
    // below locks on the map itself; no lock is held across a suspension point.
    private val moviesCache = HashMap<String, DeviceMovieListEntity>()

    // Replaces any earlier list for the same MAC; the latest write wins.
    override suspend fun setMoviesCache(macAddress: String, list: DeviceMovieListEntity) {
        synchronized(moviesCache) {
            moviesCache[macAddress] = list
        }
    }

    // Returns null when nothing has been cached for this MAC or the entry was cleared.
    override suspend fun getMoviesCache(macAddress: String): DeviceMovieListEntity? {
        synchronized(moviesCache) {
            return moviesCache[macAddress]
        }
    }

    // Removing a MAC that has no entry does nothing.
    override suspend fun clearMoviesCache(macAddress: String) {
        synchronized(moviesCache) {
            moviesCache.remove(macAddress)
        }
    }

    // This path is the first URL segment of every device request built from a DorvonixDeviceEntity.
    // DORVONIX_MUSIC uses "xmusic" and every other family, including an unknown one, uses "xled".
    override fun getFamilyPath(device: DorvonixDeviceEntity): String =
        when (device.deviceFamily()) {
            DeviceFamilyEntity.DORVONIX_MUSIC -> "xmusic"
            else -> "xled"
        }

    // The entity is converted with the mapper's legacy conversion and sent to the v1 update
    // endpoint. A response code other than SUCCESS throws "Update firmware failed"; exceptions
    // from checkHost or the network call propagate unchanged.
    override suspend fun fwUpdate(
        device: DorvonixDeviceEntity,
        token: String,
        entity: UpdateFirmwareEntity,
    ): DeviceCodeEntity {
        device.checkHost()
        val remote = updateFirmwareMapper.toRemoteLegacy(entity)
        return api
            .fwUpdate(
                url = buildApiUrl(device, "v1/fw/update"),
                token = token,
                request = remote,
            ).takeIf { it.code == DeviceCodeEntity.SUCCESS }
            ?.let { codeMapper.fromRemote(it) }
            ?: error("Update firmware failed")
    }

    // Fails in two distinct ways: a non-success code throws "Get firmware version failed", while a
    // success response whose version is null or empty throws "Firmware Version is empty" from
    // inside let, so the outer elvis never runs for that case.
    override suspend fun getFirmwareVersion(
        device: DorvonixDeviceEntity,
        token: String,
    ): String {
        device.checkHost()
        return api
            .getFirmwareVersion(
                url = buildApiUrl(device, "v1/fw/version"),
                token = token,
            ).takeIf { it.code == DeviceCodeEntity.SUCCESS }
            ?.let { it.version.orEmpty().takeIf(String::isNotEmpty) ?: error("Firmware Version is empty") }
            ?: error("Get firmware version failed")
    }

    // On success this returns the name that was sent, not a value read back from the device, so
    // callers can use the result as confirmation only.
    override suspend fun setDeviceName(
        device: DorvonixDeviceEntity,
        token: String,
        name: String,
    ): String {
        device.checkHost()
        return api
            .setDeviceName(
                url = buildApiUrl(device, "v1/device_name"),
                token = token,
                request = SetDeviceNameRequest(name = name),
            ).code
            .takeIf { c -> c == DeviceCodeEntity.SUCCESS }
            ?.let { name }
            ?: error("Set Device Name failed")
    }

    // Same request as the entity overload, but the URL is built from a caller-supplied host and
    // family segment and no host check runs first. The macAddress argument is not used in building
    // the request.
    override suspend fun setDeviceName(
        hostAddrress: String,
        macAddress: String,
        family: String,
        name: String,
        token: String,
    ): String = api.setDeviceName(
        url = buildApiUrl(hostAddrress, family, "v1/device_name"),
        token = token,
        request = SetDeviceNameRequest(name = name),
    ).code.takeIf { c -> c == DeviceCodeEntity.SUCCESS }?.let { name }
        ?: error("Set Device Name failed")

    // The response code is checked before mapping, so ledConfigMapper only ever sees a successful
    // response.
    override suspend fun getLedConfig(
        device: DorvonixDeviceEntity,
        token: String,
    ): LedConfigEntity {
        device.checkHost()
        return api
            .getLedConfig(
                url = buildApiUrl(device, "v1/led/config"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                ledConfigMapper.fromRemote(remote = remote)
            }
            ?: error("Get Led Config failed")
    }

    override suspend fun setLedConfig(
        device: DorvonixDeviceEntity,
        token: String,
        entity: LedConfigEntity,
    ): DeviceCodeEntity {
        device.checkHost()
        // The remote is built once and reused for both the log line and the request, so what gets
        // logged is exactly what is sent.
        val ledConfigRemote = ledConfigMapper.toRemote(entity)
        // Logging is best effort; a serialization failure must not block the request
        runCatching {
          val json = ledConfigMapper.toJson(ledConfigRemote)
          Timber.tag(TAG).i(json)
        }
        return api
            .setLedConfig(
                url = buildApiUrl(device, path = "v1/led/config"),
                token = token,
                request = ledConfigRemote,

            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote -> codeMapper.fromRemote(remote = remote) }
            ?: error("Set Led Config failed")
    }

    // Reads the device summary; any non-success code throws "Get summary failed".
    override suspend fun getSummary(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceSummaryEntity {
        device.checkHost()
        return api
            .getSummary(
                url = buildApiUrl(device, "v1/summary"),
                token = token,
            ).takeIf { it.code == DeviceCodeEntity.SUCCESS }
            ?.let { summaryMapper.fromRemote(it) }
            ?: error("Get summary failed")
    }

    // Reads the device's current movie; a non-success code throws instead of returning an empty
    // entity.
    override suspend fun getCurrentMovie(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceMovieEntity {
        device.checkHost()
        return api
            .getCurrentMovie(
                url = buildApiUrl(device, "v1/movies/current"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(movieMapper::fromRemote)
            ?: error("Get current movie failed")
    }

    // The movie is passed as a plain string and turned into the request body by movieMapper; the
    // mapped response code is returned on success.
    override suspend fun setCurrentMovie(
        device: DorvonixDeviceEntity,
        token: String,
        entity: String,
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .setCurrentMovie(
                url = buildApiUrl(device, "v1/movies/current"),
                token = token,
                request = movieMapper.toRemote(entity),
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(codeMapper::fromRemote)
            ?: error("Set current movie failed")
    }

    // Performs a network read and then refreshes the cache for this device's MAC.
    override suspend fun getMovies(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceMovieListEntity {
        device.checkHost()
        val response = api
            .getMovies(
                url = buildApiUrl(device, "v1/movies"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(movieMapper::fromRemote)
            ?: error("Get movies failed")
        // Runs only after a successful read, because error() above throws first; a failed call
        // leaves any earlier cached list in place.
        setMoviesCache(device.macAddress, response)
        return response
    }

    // The raw movie bytes go to the full-movie endpoint as an application/octet-stream body, with
    // no change made to them here.
    override suspend fun uploadMovieOld(
        device: DorvonixDeviceEntity,
        token: String,
        movie: ByteArray,
    ): DeviceMovieEntity {
        device.checkHost()
        return api
            .uploadMovie(
                url = buildApiUrl(device, "v1/led/movie/full"),
                token = token,
                request = movie.toRequestBody("application/octet-stream".toMediaType()),
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(movieMapper::fromRemote)
            ?: error("Upload movies failed")
    }

    // Reads the active music driver; a non-success code throws "Get current music driver failed".
    override suspend fun getCurrentMusicDriver(
        device: DorvonixDeviceEntity,
        token: String,
    ): CurrentMusicDriverEntity {
        device.checkHost()
        return api
            .getCurrentMusicDriver(
                url = buildApiUrl(device, "v1/music/drivers/current"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(currentMusicDriverMapper::fromRemote)
            ?: error("Get current music driver failed")
    }

    // Unlike most setters here, this does not throw. A failed host check, a network error or a
    // non-success code is logged as a warning, and the result is then mapped from a
    // default-constructed remote.
    override suspend fun setCurrentMusicDriver(
        device: DorvonixDeviceEntity,
        token: String,
        entity: CurrentMusicDriverEntity,
    ): CurrentMusicDriverEntity {
        val remote = runCatching {
            device.checkHost()
            api
                .setCurrentMusicDriver(
                    url = buildApiUrl(device, "v1/music/drivers/current"),
                    token = token,
                    request = currentMusicDriverMapper.toRemote(entity),
                ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
                ?: error("Set current music driver failed")
        }.onFailure { error ->
            Timber.tag(TAG).w(error)
        }.getOrElse {
            // Whatever CurrentMusicDriverRemote's defaults hold is what callers receive after any
            // failure.
            CurrentMusicDriverRemote()
        }
        return currentMusicDriverMapper.fromRemote(remote)
    }

    // The lamp argument is typed nullable, but the !! below throws a NullPointerException when it
    // is null, before any request is sent.
    override suspend fun setLedDriverParams(
        device: DorvonixDeviceEntity,
        lampEntity: LampEntity?,
        token: String,
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .setLedDriverParams(
                url = buildApiUrl(device, "v1/led/driver_params"),
                token = token,
                request = ledDriverParamsMapper.toRemote(lampEntity!!),
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote -> codeMapper.fromRemote(remote = remote) }
            ?: error("Set led driver Params failed")
    }

    // Reads the music configuration; a non-success code throws "Get music config failed".
    override suspend fun getMusicConfig(
        device: DorvonixDeviceEntity,
        token: String,
    ): MusicConfigEntity {
        device.checkHost()
        return api
            .getMusicConfig(
                url = buildApiUrl(device, "v1/music/config"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(musicConfigMapper::fromRemote)
            ?: error("Get music config failed")
    }

    // Like setCurrentMusicDriver, this never throws for device or network failures: they are
    // logged and the mode is mapped from a default MusicModeRemote.
    override suspend fun getMusicMode(
        device: DorvonixDeviceEntity,
        token: String,
    ): MusicModeEntity {
        val remote = runCatching {
            device.checkHost()
            api
                .getMusicMode(
                    url = buildApiUrl(device, "v1/music/mode"),
                    token = token,
                ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
                ?: error("Get music mode failed")
        }.onFailure { error ->
            Timber.tag(TAG).w(error)
        }.getOrElse {
            // The default remote stands for "no mode read", and musicModeMapper turns it into an
            // entity like any other response.
            MusicModeRemote()
        }
        return musicModeMapper.fromRemote(remote)
    }

    // Returns a code entity in every non-cancelled case, so callers cannot tell a device rejection
    // from the default by exceptions alone; they must inspect the returned code.
    override suspend fun setMicEnabled(
        device: DorvonixDeviceEntity,
        token: String,
        entity: MusicMicEnabledEntity,
    ): DeviceCodeEntity {
        // Every failure, including the host check, is logged and replaced by a default code
        // remote; only cancellation is rethrown. The fully qualified name is needed because the
        // imported DeviceCodeRemote is a different type.
        val remote = runCatching {
            device.checkHost()
            api
                .setMicEnabled(
                    url = buildApiUrl(device, "v1/music/mic_enabled"),
                    token = token,
                    request = micEnabledMapper.toRemote(entity),
                ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
                ?: error("Set mic enabled failed")
        }.onFailure { error ->
            Timber.tag(TAG).w(error)
        }.getOrElse { error ->
            if (error is kotlin.coroutines.cancellation.CancellationException) throw error
            com.android.app.datasource.api.remote.DeviceCodeRemote()
        }
        return codeMapper.fromRemote(remote)
    }

    // Unlike the sibling getters, the response goes straight to timerMapper without a code check,
    // so this only throws on a host check or network failure.
    override suspend fun getTimer(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceTimerEntity {
        device.checkHost()
        return api
            .getTimer(
                url = buildApiUrl(device, "v1/timer"),
                token = token,
            ).let(timerMapper::fromRemote)
    }

    // Uses the v2 config endpoint, unlike the v1 paths used by most other methods here.
    override suspend fun getDeviceConfig(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceConfigEntity {
        device.checkHost()
        return api
            .getDeviceConfig(
                url = buildApiUrl(device, "v2/device/config"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let(deviceConfigMapper::fromRemote)
            ?: error("getDeviceConfig FAILED")
    }

    // Skips checkHost and builds no URL here; host address, family segment value and token go
    // straight to LocalDeviceApi.
    override suspend fun getBrightness(
        device: DorvonixNetworkDevice,
        token: String
    ): TResult<GenericFilterEntity, ErrorResponse> {
        // ApiResult has two branches: a successful body goes to the handler, which may still
        // report failure from its code, while transport or HTTP errors become a failure through
        // deviceFailureMapper.getFailure.
        val apiResult = localApi.getBrightness(device.hostAddress, device.deviceFamilyPath.value, token)
        return when (apiResult) {
            is ApiResult.Success -> handleGetBrightnessResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Sends auto config as a number: true becomes 1 and false becomes 0.
    override suspend fun setAutoConfig(
        device: DorvonixNetworkDevice,
        token: String,
        enabled: Boolean,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val apiResult = localApi.setAutoConfig(
            device.hostAddress,
            device.deviceFamilyPath.value,
            token,
            DeviceAutoConfigRequest(autoConfigValue = if (enabled) 1 else 0)
        )
        return when (apiResult) {
            is ApiResult.Success -> handleAutoConfigResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Same flow as getBrightness: map the filter entity to a remote, send it, then let
    // handleSetBrightnessResult judge the returned code.
    override suspend fun setBrightness(
        device: DorvonixNetworkDevice,
        token: String,
        entity: GenericFilterEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = brightnessFilterMapper.toRemote(entity)
        val apiResult = localApi.setBrightness(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetBrightnessResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // The colour configuration is mapped to its remote form; success depends only on isSuccess()
    // of the returned code, with no generation-1 exception.
    override suspend fun setColor(
        device: DorvonixNetworkDevice,
        colors: DeviceColorConfigEntity,
        token: String,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = deviceColorMapper.toRemote(colors)
        val apiResult = localApi.setColor(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetColorResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Uses the local LED mode mapper; the handler maps some failure codes to readable status text.
    override suspend fun setLedMode(
        device: DorvonixNetworkDevice,
        token: String,
        entity: DeviceLedModeEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = localLedModeMapper.toRemote(entity)
        val apiResult = localApi.setLedMode(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetLedModeResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Reads the music enabled state; a returned body with a failing code is still a
    // TResult.Failure.
    override suspend fun getMusicEnabled(
        device: DorvonixNetworkDevice,
        token: String
    ): TResult<DeviceMusicEnabledEntity, ErrorResponse> {
        val apiResult = localApi.getMusicEnabled(device.hostAddress, device.deviceFamilyPath.value, token)
        return when (apiResult) {
            is ApiResult.Success -> handleGetMusicEnabledResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Writes the music enabled state through musicEnabledMapper; the response is judged by
    // handleSetMusicEnabledResult.
    override suspend fun setMusicEnabled(
        device: DorvonixNetworkDevice,
        token: String,
        entity: DeviceMusicEnabledEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = musicEnabledMapper.toRemote(entity)
        val apiResult = localApi.setMusicEnabled(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetMusicEnabledResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Sets the music mode with the local mapper rather than musicModeMapper, which only the
    // DeviceApi read uses.
    override suspend fun setMusicMode(
        device: DorvonixNetworkDevice,
        token: String,
        entity: MusicModeEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = localMusicModeMapper.toRemote(entity)
        val apiResult = localApi.setMusicMode(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetMusicModeResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Shares the music config endpoint with setMusicMood; only effectIndex is set and the other
    // fields keep DeviceMusicConfigRemote's constructor defaults.
    override suspend fun setMusicMoodEffect(
        device: DorvonixNetworkDevice,
        token: String,
        effectIndex: Int,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        // For example, effectIndex 3 sends a config with only effectIndex = 3 set.
        val remote = DeviceMusicConfigRemote(effectIndex = effectIndex)
        val apiResult = localApi.setMusicConfig(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetMusicMoodEffectResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Sends only moodIndex in the music config; the effect index is left at its constructor
    // default.
    override suspend fun setMusicMood(
        device: DorvonixNetworkDevice,
        token: String,
        moodIndex: Int,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = DeviceMusicConfigRemote(moodIndex = moodIndex)
        val apiResult = localApi.setMusicConfig(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetMusicMoodResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // The timer entity is mapped with the local timer mapper; failure codes get parameter-specific
    // messages in handleSetTimerResult.
    override suspend fun setTimer(
        device: DorvonixNetworkDevice,
        token: String,
        entity: DeviceTimerEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val remote = localTimerMapper.toRemote(entity)
        val apiResult = localApi.setTimer(device.hostAddress, device.deviceFamilyPath.value, token, remote)
        return when (apiResult) {
            is ApiResult.Success -> handleSetTimerResult(apiResult.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(apiResult))
        }
    }

    // Not a suspend function, and it reads three asset files on every call, so calling it on the
    // main thread blocks for the file reads. Each mood comes from one object in moods.json; its
    // effect list is a leading shuffle entry followed by the named effects from the first effect
    // set whose uuid matches the mood's uuid for this layout.
    override fun getMusicMoods(
        device: DorvonixDeviceEntity
    ): List<MusicMoodEntity> {
        val moods = mutableListOf<MusicMoodEntity>()

        // Line-shaped layouts use the linear mood set, all others the 2D one
        val layout = when (device.layoutSource) {
          "vertical",
          "linear",
          "fixedtree" -> "linear"
          else -> "2d"
        }

        // The three assets are read fully into strings; use closes each reader even when reading
        // throws. A missing asset or malformed JSON throws out of this method.
        val moodsJson = context.assets.open("moods.json").bufferedReader().use { it.readText() }
        val moodsEffectsJson = context.assets.open("moods-effects.json").bufferedReader().use { it.readText() }
        val effectsNamesJson = context.assets.open("moods-effects-names.json").bufferedReader().use { it.readText() }

        val moodsArray = JSONArray(moodsJson)
        for (i in 0 until moodsArray.length()) {
          // optJSONObject gives null for an entry that is not an object, and such entries are
          // skipped without adding a mood.
          val moodObject: JSONObject? = moodsArray.optJSONObject(i)
          if (moodObject != null) {
            val id = moodObject.optInt("index")
            val color = moodObject.optString("color")
            // The mood's uuid object holds one id per layout key ("linear" or "2d"); a missing
            // object or key gives an empty uuid.
            val uuid = moodObject.optJSONObject("uuid")?.optString(layout).orEmpty()

            val moodEffects = mutableListOf<MusicMoodEffectEntity>()

            // Every mood starts with a shuffle entry
            val effectId = 0
            // Position -1 marks shuffle as having no slot in the device's effect list, while real
            // effects use their 0-based place in unique_ids.
            val effectIdRemote = -1
            val effectUniqueId = "shuffle_id"
            val effectName = "Shuffle"
            moodEffects.add(
                MusicMoodEffectEntity(
                    index = effectId,
                    position = effectIdRemote,
                    uniqueId = effectUniqueId,
                    name = effectName,
                    color = color,
                    moodIndex = id,
                )
            )

            // The effects file is parsed again for each mood; effectssets is the array scanned for
            // the set matching this mood.
            val moodEffectsObject = JSONObject(moodsEffectsJson).optJSONArray("effectssets")
            if (moodEffectsObject != null) {
              for (j in 0 until moodEffectsObject.length()) {
                val effectObject: JSONObject? = moodEffectsObject.optJSONObject(j)
                if (effectObject != null) {
                  val effectUuid = effectObject.optString("uuid")
                  // Uuid matching ignores case, so "AB12" and "ab12" select the same set.
                  if (effectUuid.equals(uuid, true)) {
                    val effectUniqueIds = effectObject.optJSONArray("unique_ids")
                    if (effectUniqueIds != null) {
                      for (k in 0 until effectUniqueIds.length()) {
                        // position keeps the effect's place in unique_ids, while index below
                        // counts only kept effects. For unique_ids [a, b, c] where b has no name,
                        // a gets index 1 and position 0, and c gets index 2 and position 2.
                        val effectIdRemote = k
                        val effectUniqueId = effectUniqueIds.optString(k)
                        val effectName = JSONObject(effectsNamesJson).optString(effectUniqueId)
                        if (effectName.isNotBlank()) {
                          // The list size gives the next index, so indexes run 1, 2, 3 after
                          // shuffle's 0 with no gaps.
                          val effectId = moodEffects.size
                          moodEffects.add(
                              MusicMoodEffectEntity(
                                  index = effectId,
                                  position = effectIdRemote,
                                  uniqueId = effectUniqueId,
                                  name = effectName,
                                  color = color,
                                  moodIndex = id,
                              )
                          )
                        }
                      }
                    }
                    // Only the first matching set is used, even when it has no unique_ids array.
                    break
                  }
                }
              }
            }
            val name = moodObject.optString("name")
            val icon = moodObject.optString("icon")
            // A mood's index and position both come from its "index" field, and every effect
            // carries the mood's colour and index.
            moods.add(
                MusicMoodEntity(
                    index = id,
                    position = id,
                    uuid = uuid,
                    name = name,
                    icon = icon,
                    color = color,
                    effects = moodEffects,
                )
            )
          }
        }

        // sortBy is stable, so moods sharing an index keep their file order. The result is returned
        // as a read-only copy.
        moods.sortBy { it.index }
        return moods.toList()
    }

    // Parses the coordinate JSON through coordinateMapper and pairs the points with the given
    // aspect ratio in a new layout entity; no device call is made.
    override suspend fun getDeviceLayout(
      coords: String,
      aspect: Float
    ): EffectLayoutEntity {
      val coordinates = coordinateMapper.fromJson(coords)
      return EffectLayoutEntity(
        aspectRatio = aspect,
        coordinates = coordinates.toMutableList()
      )
    }

    override suspend fun deleteDeviceStoreKey(
        hostAddress: String,
        family: DeviceFamilyEntity?,
        token: String,
        key: String
    ): DeviceCodeEntity {
      // The family path comes from devicesMapper for a possibly null family, and the key is
      // inserted into the path as given.
      val deleteResponseRemote = api
          .deleteDeviceStoreKey(
              url = buildApiUrl(hostAddress, devicesMapper.getFamilyPath(family), "v2/store/$key"),
              token = token
          )
      return deleteResponseRemote
          .takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
          ?.let { remote ->
            codeMapper.fromRemote(remote)
          } ?: error("deleteDeviceStoreKey FAILED")
    }

    // Host and family segment are passed in directly, so no device entity or host check is
    // involved; the pair is destructured as key first, format second.
    override suspend fun getDeviceStoreValue(
      hostAddress: String,
      family: String,
      token: String,
      keyAndFormat: Pair<String, String>
    ): DeviceStorePairEntity {
      // For example, the pair ("name", "json") requests the path segment
      // "v2/store/name?format=json" after the family segment.
      val (key, format) = keyAndFormat
      return api
          .getDeviceStoreValueByKey(
              url = buildApiUrl(hostAddress, family, "v2/store/$key?format=$format"),
              token = token
          )
          .takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
          ?.let { remote ->
            deviceStoreMapper.fromRemote(remote)
          }
          ?: error("getDeviceStoreKey FAILED")
    }

    // Same store read as getDeviceStoreValue, but host and family segment come from the device
    // entity, after checkHost.
    override suspend fun getDeviceStoreValueByKey(
        device: DorvonixDeviceEntity,
        token: String,
        keyAndFormat: Pair<String, String>,
    ): DeviceStorePairEntity {
        device.checkHost()
        val (key, format) = keyAndFormat
        return api
            .getDeviceStoreValueByKey(
                url = buildApiUrl(device, "v2/store/$key?format=$format"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                deviceStoreMapper.fromRemote(remote)
            }
            ?: error("getDeviceStoreKey FAILED")
    }

    // The key in the path comes from the pair entity itself, and deviceStoreMapper builds the
    // request body from the same entity.
    override suspend fun setDeviceStoreKey(
      device: DorvonixDeviceEntity,
      token: String,
      pairEntity: DeviceStorePairEntity
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .setDeviceStore(
                url = buildApiUrl(device, "v2/store/${pairEntity.key}"),
                token = token,
                request = deviceStoreMapper.toRequest(pairEntity)
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                codeMapper.fromRemote(remote)
            }
            ?: error("setDeviceStoreKey FAILED")
    }

    // Store write for callers that hold only a host and family segment string; no host check runs
    // before the request.
    override suspend fun setDeviceStoreKey(
      hostAddress: String,
      family: String,
      token: String,
      pairEntity: DeviceStorePairEntity
    ): DeviceCodeEntity {
      return api
          .setDeviceStore(
              url = buildApiUrl(hostAddress, family, "v2/store/${pairEntity.key}"),
              token = token,
              request = deviceStoreMapper.toRequest(pairEntity)
          ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
          ?.let { remote ->
            codeMapper.fromRemote(remote)
          }
          ?: error("setDeviceStoreKey FAILED")
    }

    // Deletes the full LED layout; a non-success code throws "Delete layout failed".
    override suspend fun deleteLayout(
        device: DorvonixDeviceEntity,
        token: String,
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .deleteLayout(
                url = buildApiUrl(device, "v1/led/layout/full"),
                token = token,
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                codeMapper.fromRemote(remote)
            }
            ?: error("Delete layout failed")
    }

    // Sends raw firmware bytes as application/octet-stream to the "v1/fw/0/update" endpoint. This
    // throws the same "Update firmware failed" message as fw1Update, so the message alone does not
    // tell the two calls apart.
    override suspend fun fw0Update(
        device: DorvonixDeviceEntity,
        token: String,
        firmware: ByteArray,
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .fw0Update(
                url = buildApiUrl(device, "v1/fw/0/update"),
                token = token,
                request = firmware.toRequestBody("application/octet-stream".toMediaType()),
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                codeMapper.fromRemote(remote)
            }
            ?: error("Update firmware failed")
    }

    // Same as fw0Update except for the "v1/fw/1/update" endpoint.
    override suspend fun fw1Update(
        device: DorvonixDeviceEntity,
        token: String,
        firmware: ByteArray,
    ): DeviceCodeEntity {
        device.checkHost()
        return api
            .fw1Update(
                url = buildApiUrl(device, "v1/fw/1/update"),
                token = token,
                request = firmware.toRequestBody("application/octet-stream".toMediaType()),
            ).takeIf { remote -> remote.code == DeviceCodeEntity.SUCCESS }
            ?.let { remote ->
                codeMapper.fromRemote(remote)
            }
            ?: error("Update firmware failed")
    }

    // Produces scheme http, the device host as authority, then the family segment and the path.
    // For a music device and path "v1/music/mode", the URL path is "/xmusic/v1/music/mode".
    // appendEncodedPath does not percent-encode, so slashes in the path create separate segments
    // and the text is copied as given.
    private fun buildApiUrl(device: DorvonixDeviceEntity, path: String) = Uri
        .Builder()
        .scheme(
            "http"
        ).authority(device.hostAddress)
        .appendEncodedPath(getFamilyPath(device))
        .appendEncodedPath(path)
        .build()
        .toString()

  // Same shape as the device overload, but the caller provides the family segment string directly
  // instead of deriving it from a device.
  private fun buildApiUrl(hostAddress: String, family: String, endpoint: String) = Uri
      .Builder()
      .scheme(
          "http"
      ).authority(hostAddress)
      .appendEncodedPath(family)
      .appendEncodedPath(endpoint)
      .build()
      .toString()

    // Accepts either isSuccess() or the generation-1 success code. For example, a response with
    // code 0 becomes a Success even when isSuccess() reports false.
    private fun handleSetBrightnessResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess() && res.code != GEN1_BRIGHTNESS_SUCCESS_CODE) {
            Timber.tag(TAG).e("Set brightness failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }


    // Applies the same two-way success rule as handleSetBrightnessResult before mapping the filter
    // config.
    private fun handleGetBrightnessResult(res: DeviceFilterConfigRemote): TResult<GenericFilterEntity, ErrorResponse> =
        if (!res.isSuccess() && res.code != GEN1_BRIGHTNESS_SUCCESS_CODE) {
            Timber.tag(TAG).e("Get brightness failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(brightnessFilterMapper.fromRemote(res))
        }

    // Success depends only on isSuccess(); a failing code is logged and converted by
    // getFailureWithCode.
    private fun handleSetColorResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set color failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // The failure object is mutable, and its status is overwritten only for the three listed
    // codes; any other failing code keeps the status set by deviceFailureMapper.
    private fun handleSetLedModeResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> {
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set led mode failed with code ${res.code}")
            val failure = deviceFailureMapper.getFailureWithCode(res)

            // For example, code 1104 yields a failure whose status is "no movie available".
            when (res.code) {
                1101 -> failure.status = "invalid json"
                1102 -> failure.status = "unknown mode or missing mode field"
                1104 -> failure.status = "no movie available"
            }
            return TResult.Failure(failure)
        }
        return TResult.Success(localCodeMapper.fromRemote(res))
    }

    // Judges the auto config response by isSuccess() alone.
    private fun handleAutoConfigResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set auto config failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // On success the music enabled remote is mapped by musicEnabledMapper; any other outcome
    // becomes a failure built from the response code.
    private fun handleGetMusicEnabledResult(res: DeviceMusicEnabledRemote): TResult<DeviceMusicEnabledEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Get music enabled failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(musicEnabledMapper.fromRemote(res))
        }

    // Judges the music enabled write by isSuccess() alone.
    private fun handleSetMusicEnabledResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set music enabled failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // Judges the music mode write by isSuccess() alone.
    private fun handleSetMusicModeResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set music mode failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // Used only for effect changes sent through the shared music config endpoint; only its log
    // text differs from handleSetMusicMoodResult.
    private fun handleSetMusicMoodEffectResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set music mood effect failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // Used only for mood changes sent through the shared music config endpoint.
    private fun handleSetMusicMoodResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> =
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set music mood failed with code ${res.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        } else {
            TResult.Success(localCodeMapper.fromRemote(res))
        }

    // Follows the same pattern as handleSetLedModeResult: the mapper builds the failure and then
    // selected codes replace its status.
    private fun handleSetTimerResult(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> {
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Set timer failed with code ${res.code}")
            val failure = deviceFailureMapper.getFailureWithCode(res)

            // Codes 1101 and 1102 both report the time_now message, so the status string alone
            // cannot tell these two codes apart.
            when (res.code) {
                1101 -> failure.status = "the time_now parameter is invalid"
                1102 -> failure.status = "the time_now parameter is invalid"
                1103 -> failure.status = "the time_on parameter is invalid"
                1104 -> failure.status = "the time_off parameter is invalid"
            }
            return TResult.Failure(failure)
        }
        return TResult.Success(localCodeMapper.fromRemote(res))
    }

}
