/*
 * Declares the contract the app uses to read and change device state: Flows of device summaries,
 * suspend calls for LED, timer, movie, music, firmware and key-value store operations, and local
 * helpers for folders, colors and ping. Summaries are keyed by String in the connection maps, and
 * the cache is keyed by MAC address through invalidateSummaryCache and getDeviceSummaryCached.
 * Many operations come in pairs: a deprecated DorvonixDeviceEntity form that returns a bare
 * entity, and a DorvonixNetworkDevice form that returns a TResult. The non-suspending ping calls
 * suggest a start, pause and resume lifecycle, but no call order is enforced by the types.
 */
package com.android.app.repository

import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceLayoutEntity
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
import com.android.app.entity.LedModeEntity
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MusicConfigEntity
import com.android.app.entity.MusicMicEnabledEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.FirmwareVersion
import com.dorvonix.entities.devices.DorvonixDeviceFirmware
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

import java.io.File

import kotlin.Pair
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

/**
 * Device calls come in two forms: overloads taking DorvonixDeviceEntity, many marked deprecated,
 * and overloads taking DorvonixNetworkDevice that report failure as an ErrorResponse inside a
 * TResult.
 */
interface DeviceRepository {

    /**
     * Collectors receive each emitted map from String keys to DeviceSummaryEntity.
     */
    fun getDevicesConnection(): Flow<Map<String, DeviceSummaryEntity>>
    /**
     * The object UUID is nullable here, unlike the non-null installation UUID in
     * getDevicesConnectionForInstallation.
     */
    fun getDevicesConnectionForObject(objectUuid: String?): Flow<Map<String, DeviceSummaryEntity>>

    fun getDevicesConnectionForInstallation(installationUuid: String): Flow<Map<String, DeviceSummaryEntity>>

    /**
     * Emits the selected object with each of its summaries.
     */
    fun selectedDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>>

    /**
     * Uses the same device and summary Pair shape as selectedDeviceConnection.
     */
    fun musicDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>>

    /**
     * Can return null, so callers must handle an absent MusicSupportedType.
     */
    suspend fun getMusicSupportedType() : MusicSupportedType?

    suspend fun getLedConfig(device: DorvonixDeviceEntity): LedConfigEntity

    /**
     * Returns a bare DeviceCodeEntity, so the return type carries no ErrorResponse, unlike
     * setTimer.
     */
    suspend fun setLedConfig(device: DorvonixDeviceEntity, entity: LedConfigEntity): DeviceCodeEntity

    /**
     * Returns a bare entity, while the matching setTimer wraps its result in a TResult.
     */
    suspend fun getTimer(device: DorvonixDeviceEntity): DeviceTimerEntity

    suspend fun setTimer(device: DorvonixDeviceEntity, entity: DeviceTimerEntity): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Returns Unit, so any outcome must be read back through the summary calls or the Flows.
     */
    suspend fun setDevicePending(device: DorvonixDeviceEntity)

    suspend fun updateDevice(dorvonixDevice: DorvonixDeviceEntity)

    /**
     * This returns a non-null summary, like forceUpdateSummaryByDevice.
     */
    suspend fun getSummary(device: DorvonixDeviceEntity): DeviceSummaryEntity

    /**
     * A Boolean check kept beside getSummary, which returns a non-null summary.
     */
    suspend fun isGetSummarySupported(device: DorvonixDeviceEntity): Boolean

    /**
     * Returns the device paired with its summary, the same Pair shape the connection Flows emit.
     */
    suspend fun forceUpdateSummaryByDevice(device: DorvonixDeviceEntity): Pair<DorvonixDeviceEntity, DeviceSummaryEntity>

    /**
     * This overload takes no key; the overload below narrows it to one MAC address string.
     */
    fun invalidateSummaryCache()

    /**
     * The MAC address string here is the same key type taken by isDeviceInCloud, isDeviceInLocal
     * and getDeviceSummaryCached.
     */
    fun invalidateSummaryCache(macAddress: String)

    /**
     * Both location checks are non-suspending and return a plain Boolean for a MAC address.
     */
    fun isDeviceInCloud(macAddress: String): Boolean

    fun isDeviceInLocal(macAddress: String): Boolean

    /**
     * Two device lists come from separate calls, getAllDevices and getRealDevices, with the same
     * element type.
     */
    suspend fun getAllDevices() : List<DorvonixDeviceEntity>

    suspend fun getRealDevices() : List<DorvonixDeviceEntity>

    suspend fun isPlaylistSupported(device: DorvonixDeviceEntity): Boolean

    /**
     * The movie is chosen by a String id, and the result is a bare DeviceCodeEntity.
     */
    suspend fun setCurrentMovie(device: DorvonixDeviceEntity, movieUniqueId: String): DeviceCodeEntity

    suspend fun getCurrentMovie(device: DorvonixDeviceEntity) : DeviceMovieEntity

    /**
     * The result is a single list entity, not a Kotlin List.
     */
    suspend fun getMovies(device: DorvonixDeviceEntity): DeviceMovieListEntity

    /**
     * Takes a DorvonixNetworkDevice only, with failure reported as an ErrorResponse.
     */
    suspend fun switchOff(networkDevice: DorvonixNetworkDevice): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Takes an Int duration and returns an Int for the given device.
     */
    suspend fun getPlaylistEffectDuration(device: DorvonixDeviceEntity, duration: Int): Int

    /**
     * Callers handle both the success and the failure of the TResult.
     */
    suspend fun getBrightness(device: DorvonixDeviceEntity) : TResult<GenericFilterEntity, ErrorResponse>

    /**
     * The deprecation message points to the DorvonixDeviceFirmware overload on the next
     * declaration. All three min-firmware lookups can return null.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixDeviceFirmware")
    suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceEntity) : String?

    suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceFirmware) : String?

    suspend fun getMinFirmwareVersionFromProductS(device: DorvonixDeviceEntity) : String?

    suspend fun setMusicEnabled(device: DorvonixDeviceEntity,
                                      entity: DeviceMusicEnabledEntity) : TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Returns a bare DeviceCodeEntity, while setMusicEnabled above returns a TResult.
     */
    suspend fun setMicEnabled(device: DorvonixDeviceEntity,
                              entity: MusicMicEnabledEntity) : DeviceCodeEntity

    /**
     * The enabled state comes back inside a TResult, so a failed read yields an ErrorResponse, not
     * a default entity.
     */
    suspend fun getMusicEnabled(device: DorvonixDeviceEntity) :
            TResult<DeviceMusicEnabledEntity, ErrorResponse>

    /**
     * The deprecated form and its replacement share the Boolean flag and the TResult return type;
     * only the device type differs.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun setAutoConfig(device: DorvonixDeviceEntity, enabled: Boolean): TResult<DeviceCodeEntity, ErrorResponse>
    suspend fun setAutoConfig(dorvonixNetworkDevice: DorvonixNetworkDevice, enabled: Boolean): TResult<DeviceCodeEntity, ErrorResponse>
    /**
     * Exists only in the DorvonixNetworkDevice form.
     */
    suspend fun setGroupMode(device: DorvonixNetworkDevice, groupModeEntity: GestaltGroupEntity): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * A Flow of the selected object, with getSelectedObjectNoFlow as the one-shot suspend form.
     */
    fun getSelectedObject() : Flow<DorvonixDeviceEntity>
    suspend fun getSelectedObjectNoFlow(): DorvonixDeviceEntity

    /**
     * Both setMovieConfig overloads return TResult; the DorvonixDeviceEntity one is the deprecated
     * form.
     */
    suspend fun setMovieConfig(device: DorvonixNetworkDevice, entity: MovieConfigEntity): TResult<DeviceCodeEntity, ErrorResponse>

    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun setMovieConfig(device: DorvonixDeviceEntity, entity: MovieConfigEntity): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * On success the TResult holds Unit, so it signals only that the frame call completed.
     */
    suspend fun sendRtFrame(device: DorvonixNetworkDevice, frame: ByteArray): TResult<Unit, ErrorResponse>

    /**
     * The firmware version comes back as a FirmwareVersion inside a TResult. The
     * deprecated overload for DorvonixDeviceEntity returns a plain String instead.
     */
    suspend fun getFirmwareVersion(device: DorvonixNetworkDevice): TResult<FirmwareVersion, ErrorResponse>

    /**
     * Unlike getBrightness, which returns the filter entity, this returns only a DeviceCodeEntity
     * in its TResult.
     */
    suspend fun setBrightness(device: DorvonixDeviceEntity, entity: GenericFilterEntity)
            : TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Follows the same TResult contract as setBrightness.
     */
    suspend fun setColor(device: DorvonixDeviceEntity, entity: DeviceColorConfigEntity)
            : TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Uploads raw bytes and returns the resulting movie entity directly, with no TResult.
     */
    suspend fun uploadMovieOld(device: DorvonixDeviceEntity, movie: ByteArray)
            : DeviceMovieEntity

    /**
     * This deprecated form returns a non-null DeviceCodeEntity and has no ErrorResponse channel.
     * The replacement returns a TResult, so callers must handle the error
     * case.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun fwUpdate(device: DorvonixDeviceEntity, entity: UpdateFirmwareEntity)
            : DeviceCodeEntity

    /**
     * Takes the same UpdateFirmwareEntity as the deprecated overload above.
     */
    suspend fun fwUpdate(device: DorvonixNetworkDevice, entity: UpdateFirmwareEntity)
            : TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * The deprecated fw0Update and fw1Update forms take a raw firmware ByteArray and return a bare
     * DeviceCodeEntity.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun fw0Update(device: DorvonixDeviceEntity, firmware: ByteArray)
            : DeviceCodeEntity

    /**
     * The failure case carries an ErrorResponse, unlike the deprecated
     * fw0Update overload.
     */
    suspend fun fw0Update(device: DorvonixNetworkDevice, firmware: ByteArray)
            : TResult<DeviceCodeEntity, ErrorResponse>

    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun fw1Update(device: DorvonixDeviceEntity, firmware: ByteArray)
            : DeviceCodeEntity

    /**
     * This follows the same result contract as the fw0Update overload for DorvonixNetworkDevice.
     */
    suspend fun fw1Update(device: DorvonixNetworkDevice, firmware: ByteArray)
            : TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Takes only a coordinate String and a Float aspect, with no device parameter.
     */
    suspend fun getDeviceLayout(coords: String, aspect: Float): EffectLayoutEntity

    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun getFirmwareVersion(device: DorvonixDeviceEntity): String

    /**
     * The host address is nullable in both calls; the setter also returns a Boolean.
     */
    suspend fun setUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean

    suspend fun isUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean

    /**
     * Deprecated and returns a bare entity, while getDeviceStoreValue below wraps the same pair
     * entity in a TResult.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun getDeviceStoreValueByKey(
            device: DorvonixDeviceEntity,
            keyAndFormat: Pair<String, String>
    ): DeviceStorePairEntity

    /**
     * Uses the same Pair-of-strings argument as getDeviceStoreValueByKey.
     */
    suspend fun getDeviceStoreValue(
        device: DorvonixNetworkDevice,
        keyAndFormat: Pair<String, String>
    ): TResult<DeviceStorePairEntity, ErrorResponse>

    /**
     * One of two setDeviceStoreKey overloads; the other takes host address, MAC address and a
     * family String in place of a device.
     */
    suspend fun setDeviceStoreKey(
        device: DorvonixDeviceEntity,
        pairEntity: DeviceStorePairEntity
    ) : DeviceCodeEntity

    /**
     * Here the family is a nullable DeviceFamilyEntity, not the family String used by the
     * host-address setDeviceStoreKey.
     */
    suspend fun deleteDeviceStoreKey(
        macAddress: String,
        hostAddress: String,
        family: DeviceFamilyEntity?,
        key: String
    ) : DeviceCodeEntity

    suspend fun deleteLayout(device: DorvonixDeviceEntity)
            : DeviceCodeEntity

    /**
     * Returns a bare MusicConfigEntity, with no TResult.
     */
    suspend fun getMusicConfig(device: DorvonixDeviceEntity) : MusicConfigEntity

    /**
     * Returns the driver for a device, and setCurrentMusicDriver below hands the driver entity
     * back.
     */
    suspend fun getCurrentMusicDriver(device: DorvonixDeviceEntity) : CurrentMusicDriverEntity
    /**
     * Non-suspending lookup of a name by a UUID String.
     */
    fun getMusicDriverName(uuid : String) : String
    /**
     * This returns the driver entity, not a DeviceCodeEntity.
     */
    suspend fun setCurrentMusicDriver(device: DorvonixDeviceEntity, currentMusicDriverEntity: CurrentMusicDriverEntity) : CurrentMusicDriverEntity
    /**
     * The setter returns a TResult, while getMusicMode returns a bare entity.
     */
    suspend fun setMusicMode(device: DorvonixDeviceEntity, entity: MusicModeEntity) : TResult<DeviceCodeEntity, ErrorResponse>
    suspend fun getMusicMode(device: DorvonixDeviceEntity) : MusicModeEntity

    /**
     * Nullable, so callers must handle the case where no device is returned.
     */
    suspend fun getDorvonixMusic(): DorvonixDeviceEntity?

    suspend fun getMusicMoods(device: DorvonixDeviceEntity): List<MusicMoodEntity>

    /**
     * A Boolean check on a device, separate from getMusicSupportedType above.
     */
    suspend fun supportMusic(device: DorvonixDeviceEntity): Boolean

    /**
     * Mood and mood effect are both set by Int index, and both return a TResult.
     */
    suspend fun setMusicMood(device: DorvonixDeviceEntity, moodIndex: Int): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun setMusicMoodEffect(device: DorvonixDeviceEntity, effectIndex: Int): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Accepts a null device and returns a Flow of summaries.
     */
    fun emitStateForDevice(device: DorvonixDeviceEntity?) : Flow<DeviceSummaryEntity>

    /**
     * getCustomEffectsFolder and getNativeEffectsFolder return File, while the createFolder calls
     * return String paths.
     */
    fun getCustomEffectsFolder(): File
    /**
     * Returns a DoubleArray computed for one device.
     */
    suspend fun calculateDiscontinuities(device: DorvonixDeviceEntity): DoubleArray
    suspend fun isUuidOfAGroup(uuid: String): Boolean
    /**
     * Returns an Array, not a List, of device entities for the given device.
     */
    suspend fun getDevices(device: DorvonixDeviceEntity): Array<DorvonixDeviceEntity>
    suspend fun checkIsPresentInGroup(td: DorvonixDeviceEntity): Boolean
    fun getNativeEffectsFolder(): File
    fun createFolderCustomEffects(): String
    fun createFolderNativeEffects(): String
    fun createFolderLocalMediaEffects(forSource: Boolean): String
    /**
     * Both arguments are nullable, and it is the only createFolder call that can return null.
     */
    fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?): String?
    fun deleteDeviceDirectory(device: DorvonixDeviceEntity?)
    /**
     * Takes a BSSID, a group flag and group id, plus a nullable device.
     */
    fun deleteDeviceDirectory(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?)
    /**
     * The color calls are non-suspending, and the save and remove calls each take a Boolean about
     * the current color.
     */
    fun getColors(device: DorvonixDeviceEntity): List<ColorEntity>
    fun saveColor(device: DorvonixDeviceEntity, color: ColorEntity,setAsCurrent: Boolean)
    fun removeColor(device: DorvonixDeviceEntity, color: ColorEntity,
                    isCurrent: Boolean)
    fun setCurrentColor(device: DorvonixDeviceEntity, color: ColorEntity)
    /**
     * Returns null when no UUID is available for the MAC address.
     */
    suspend fun getObjectUuidByMac(macAddress: String): String?
    suspend fun cleanUpNotConfiguredDevice(objectUuid: String, macAddress: String)
    /**
     * Both setDeviceName overloads return a String; the second identifies the device by host, MAC
     * and family strings.
     */
    suspend fun setDeviceName(device: DorvonixDeviceEntity, name: String): String
    suspend fun setDeviceName(hostAddrress: String, macAddress: String, family: String, name: String): String
    /**
     * The previous LED mode is nullable on read and write.
     */
    suspend fun getPreviousLedMode(device: DorvonixDeviceEntity): LedModeEntity?
    suspend fun setPreviousLedMode(device: DorvonixDeviceEntity, ledMode: LedModeEntity?)
    /**
     * Takes new objects and new layouts as two separate lists.
     */
    suspend fun saveUngroupedObjects(
        newObjects: List<DorvonixDeviceEntity>,
        newLayouts: List<DeviceLayoutEntity>
    )
    suspend fun invalidateClientStore()
    /**
     * Looks up a product by code and can return null.
     */
    suspend fun getProductForDorvonixDevice(productCode: String): ProductEntity?
    fun cleanOldKeys()
    /**
     * startPing, pausePing and resumePing are non-suspending and take no arguments.
     */
    fun startPing()
    fun pausePing()
    fun resumePing()
    suspend fun setObjectName(uuid: String, newName: String)
    suspend fun setFirmwareVersion(macAddress: String, version: String)
    /**
     * Takes MAC addresses and an object UUID, and returns the resulting device entities.
     */
    suspend fun ungroupDevices(macAddresses: List<String>, objectUuid: String): List<DorvonixDeviceEntity>
    suspend fun setDeviceStoreKey(
        hostAddress: String,
        macAddress: String,
        family: String,
        pairEntity: DeviceStorePairEntity
    ): DeviceCodeEntity
    fun resetPasswordChanged(bssid: String?)
    /**
     * Non-suspending and returns a non-null summary for a MAC address.
     */
    fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity
    /**
     * The LampEntity argument is nullable.
     */
    suspend fun setLedDriverParams(device: DorvonixDeviceEntity, lampEntity: LampEntity?): DeviceCodeEntity
    suspend fun renameDeviceByMacAddress(
        deviceName: String,
        macAddress: String,
        objectUuid: String
    )
    /**
     * The shouldRetry default of true applies only to this deprecated overload. The
     * DorvonixNetworkDevice overload below has no such flag.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun setLedMode(device: DorvonixDeviceEntity, entity: DeviceLedModeEntity, shouldRetry: Boolean = true): TResult<DeviceCodeEntity, ErrorResponse>
    /**
     * Has no shouldRetry parameter and uses the same TResult return type as the deprecated
     * overload.
     */
    suspend fun setLedMode(networkDevice: DorvonixNetworkDevice, entity: DeviceLedModeEntity): TResult<DeviceCodeEntity, ErrorResponse>
    /**
     * Can return null when no MAC address is found for the IP.
     */
    suspend fun getMacByIp(ip: String): String?
    suspend fun deleteDeviceOrObject(device: DorvonixDeviceEntity, justDeleteObject: Boolean): Boolean
}
