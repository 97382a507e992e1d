/*
 * Declares the network contract for a lighting device: brightness, color, LED and music settings,
 * timers, movies, names, firmware, and a key/value store held on the device. Most calls take the
 * device, or its host address and family, together with a token. Movie lists also have a MAC-keyed
 * cache with get, set and clear calls, kept apart from getMovies. getFamilyPath and getMusicMoods
 * are the only non-suspending calls. getDeviceLayout needs neither a device nor a token.
 */
package com.android.app.datasource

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
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.device.DeviceConfigEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

/**
 * Calls that take a DorvonixNetworkDevice return failures inside a TResult with an ErrorResponse.
 * Calls that take a DorvonixDeviceEntity return the entity directly, so callers must handle both
 * styles.
 */
interface DeviceRemoteDataSource {

    /**
     * Yields the version as a bare String rather than an entity.
     */
    suspend fun getFirmwareVersion(device: DorvonixDeviceEntity, deviceToken: String): String

    /**
     * Returns the same GenericFilterEntity type that setBrightness accepts, so a value that was
     * read can be written back unchanged.
     */
    suspend fun getBrightness(device: DorvonixNetworkDevice, deviceToken: String): TResult<GenericFilterEntity, ErrorResponse>

    suspend fun setColor(
        device: DorvonixNetworkDevice,
        deviceColor: DeviceColorConfigEntity,
        deviceToken: String
    ): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * mood is a raw Int, not a MusicMoodEntity, and the interface places no range on it.
     */
    suspend fun setMusicMood(
        device: DorvonixNetworkDevice,
        deviceToken: String,
        mood: Int
    ): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setMusicMoodEffect(
        device: DorvonixNetworkDevice,
        deviceToken: String,
        effect: Int
    ): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Takes host, family and remote token separately, so no DorvonixDeviceEntity is needed;
     * pairEntity is the key/value Pair being looked up.
     */
    suspend fun getDeviceStoreValue(hostAddress: String, family: String, remoteToken: String, pairEntity: Pair<String, String>): DeviceStorePairEntity

    /**
     * Non-suspending and tokenless: its only input is the device entity, so it can be called
     * outside a coroutine.
     */
    fun getFamilyPath(device: DorvonixDeviceEntity): String

    /**
     * lampEntity is nullable, so implementations must handle a call with no lamp. LampEntity is
     * also the type that DriverParamsDataSource.loadDriverParams returns.
     */
    suspend fun setLedDriverParams(device: DorvonixDeviceEntity, lampEntity: LampEntity?, deviceToken: String): DeviceCodeEntity

    /**
     * Entity-based overload. The overload further down takes a host address, family and remote
     * token instead.
     */
    suspend fun setDeviceStoreKey(device: DorvonixDeviceEntity, deviceToken: String, keyValuePair: DeviceStorePairEntity): DeviceCodeEntity

    suspend fun getCurrentMovie(device: DorvonixDeviceEntity, deviceToken: String): DeviceMovieEntity

    /**
     * Paired with setCurrentMusicDriver, which returns a CurrentMusicDriverEntity instead of a
     * DeviceCodeEntity.
     */
    suspend fun getCurrentMusicDriver(device: DorvonixDeviceEntity, deviceToken: String): CurrentMusicDriverEntity

    /**
     * The result is nullable, so callers must handle a missing cached list for this MAC address.
     */
    suspend fun getMoviesCache(macAddress: String): DeviceMovieListEntity?

    suspend fun setMoviesCache(macAddress: String, list: DeviceMovieListEntity)

    suspend fun clearMoviesCache(macAddress: String)

    suspend fun getMovies(device: DorvonixDeviceEntity, deviceToken: String): DeviceMovieListEntity

    suspend fun setCurrentMovie(
        device: DorvonixDeviceEntity,
        deviceToken: String,
        movieUniqueId: String
    ): DeviceCodeEntity

    suspend fun setDeviceStoreKey(
        hostAddress: String,
        family: String,
        remoteToken: String,
        keyValuePair: DeviceStorePairEntity
    ): DeviceCodeEntity

    suspend fun getLedConfig(device: DorvonixDeviceEntity, deviceToken: String): LedConfigEntity

    /**
     * As in getDeviceStoreValue, the key goes in as a plain Pair<String, String>, while
     * setDeviceStoreKey takes a DeviceStorePairEntity.
     */
    suspend fun getDeviceStoreValueByKey(
        device: DorvonixDeviceEntity,
        deviceToken: String,
        keyValuePair: Pair<String, String>
    ): DeviceStorePairEntity

    /**
     * Reads use the entity style, but setMusicMode writes through DorvonixNetworkDevice, so the
     * two halves report failures differently.
     */
    suspend fun getMusicMode(device: DorvonixDeviceEntity, deviceToken: String): MusicModeEntity

    suspend fun setLedMode(device: DorvonixNetworkDevice, deviceToken: String, mode: DeviceLedModeEntity): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setLedConfig(device: DorvonixDeviceEntity, deviceToken: String, ledConfig: LedConfigEntity): DeviceCodeEntity

    suspend fun getMusicConfig(device: DorvonixDeviceEntity, deviceToken: String): MusicConfigEntity

    suspend fun setMusicMode(device: DorvonixNetworkDevice, deviceToken: String, mode: MusicModeEntity): TResult<DeviceCodeEntity, ErrorResponse>

    fun getMusicMoods(device: DorvonixDeviceEntity): List<MusicMoodEntity>

    suspend fun getSummary(device: DorvonixDeviceEntity, deviceToken: String): DeviceSummaryEntity

    suspend fun getTimer(device: DorvonixDeviceEntity, deviceToken: String): DeviceTimerEntity

    suspend fun getDeviceConfig(device: DorvonixDeviceEntity, deviceToken: String): DeviceConfigEntity

    /**
     * Takes the same DeviceTimerEntity that getTimer returns, but replies in the TResult style.
     */
    suspend fun setTimer(device: DorvonixNetworkDevice, deviceToken: String, timer: DeviceTimerEntity): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setAutoConfig(
        device: DorvonixNetworkDevice,
        deviceToken: String,
        autoconf: Boolean
    ): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setBrightness(
        device: DorvonixNetworkDevice,
        deviceToken: String,
        brightness: GenericFilterEntity
    ): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Takes no layout identifier; the device and token alone select what is removed.
     */
    suspend fun deleteLayout(device: DorvonixDeviceEntity, deviceToken: String): DeviceCodeEntity

    suspend fun getMusicEnabled(device: DorvonixNetworkDevice, deviceToken: String): TResult<DeviceMusicEnabledEntity, ErrorResponse>

    suspend fun setMusicEnabled(
        device: DorvonixNetworkDevice,
        deviceToken: String,
        enabled: DeviceMusicEnabledEntity
    ): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setCurrentMusicDriver(
        device: DorvonixDeviceEntity,
        deviceToken: String,
        currentMusicDriverEntity: CurrentMusicDriverEntity
    ): CurrentMusicDriverEntity

    suspend fun setMicEnabled(device: DorvonixDeviceEntity, deviceToken: String, musicMicEnabledEntity: MusicMicEnabledEntity): DeviceCodeEntity

    /**
     * Sends the movie as raw bytes and replies with a DeviceMovieEntity rather than a status code.
     */
    suspend fun uploadMovieOld(device: DorvonixDeviceEntity, deviceToken: String, movieData: ByteArray): DeviceMovieEntity

    suspend fun fwUpdate(device: DorvonixDeviceEntity, deviceToken: String, updateFirmwareEntity: UpdateFirmwareEntity): DeviceCodeEntity

    suspend fun setDeviceName(device: DorvonixDeviceEntity, deviceToken: String, name: String): String

    /**
     * Here family is a nullable DeviceFamilyEntity rather than the String used by the other
     * host-address overloads, and the key is a bare String.
     */
    suspend fun deleteDeviceStoreKey(hostAddress: String, family: DeviceFamilyEntity?, deviceToken: String, keyEntity: String): DeviceCodeEntity

    /**
     * Produces an EffectLayoutEntity from nothing more than a coordinates string and an aspect
     * ratio.
     */
    suspend fun getDeviceLayout(coords: String, aspectRatio: Float): EffectLayoutEntity

    /**
     * Host-address overload of setDeviceName that also needs the MAC address. Both overloads
     * return a String.
     */
    suspend fun setDeviceName(hostAddress: String, macAddress: String, family: String, name: String, deviceToken: String): String

    /**
     * fw0Update and fw1Update have identical signatures, so only the method name picks which
     * update is sent.
     */
    suspend fun fw0Update(
        device: DorvonixDeviceEntity,
        deviceToken: String,
        firmwareData: ByteArray
    ): DeviceCodeEntity

    suspend fun fw1Update(
        device: DorvonixDeviceEntity,
        deviceToken: String,
        firmwareData: ByteArray
    ): DeviceCodeEntity


}
