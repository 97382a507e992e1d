/*
 * Declares the contract for locally held devices: listing and persisting device entities, their
 * saved colors and gallery effects, firmware version checks, network scans, LED layout models and
 * per-device feature queries. Members that look up device data are mostly suspend functions and
 * need a coroutine, while the color, effect, scan and directory calls are plain functions. Scans
 * report back through a callback that takes two nullable strings instead of returning a value.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceModel
import com.android.app.entity.LedModeEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.scan.UdpProtocol
import com.android.app.entity.versioning.Semver
import java.io.IOException

interface DeviceLocalDataSource {
    /**
     * Overloaded below: this form returns plain strings, while the suspend form that takes a
     * device returns an array of entities.
     */
    fun getDevices(): List<String>
    suspend fun getAllRealDevices(): List<DorvonixDeviceEntity>
    suspend fun getAllDevices(): List<DorvonixDeviceEntity>

    suspend fun getMinFirmwareVersionForProduct(device: DorvonixDeviceEntity): String?

    @Throws(IOException::class) fun getColors(device: DorvonixDeviceEntity): List<ColorEntity>
    /**
     * The boolean on saveColor and removeColor concerns the device's current color, which
     * setCurrentColor also sets directly.
     */
    fun saveColor(device: DorvonixDeviceEntity, color: ColorEntity, setAsCurrent: Boolean)
    fun removeColor(device: DorvonixDeviceEntity, color: ColorEntity, isCurrent: Boolean)
    fun removeDevice(device: DorvonixDeviceEntity): Boolean
    fun setCurrentColor(device: DorvonixDeviceEntity, color: ColorEntity)

    /**
     * userId is nullable on both add and update, so callers may pass null when they have no id.
     */
    suspend fun addDevice(device: DorvonixDeviceEntity, userId: Int?)
    suspend fun updateDevice(dorvonixDevice: DorvonixDeviceEntity, userId: Int?)
    fun addEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity)
    fun updateEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity)
    fun updateEffectForAllDevices(device: DorvonixDeviceEntity, effect: GalleryEffectEntity)
    suspend fun getDevices(device: DorvonixDeviceEntity): Array<DorvonixDeviceEntity>

    suspend fun getMinFirmwareVersion(device: DorvonixDeviceEntity): Semver

    /**
     * Both firmware-prompt flags are keyed by a nullable host address and return a Boolean.
     */
    fun setUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean
    fun isUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean

    fun addEffects(device: DorvonixDeviceEntity, effects: List<GalleryEffectEntity>)
    fun removeEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity)
    fun save()

    fun load()
    suspend fun isDeviceInDb(mac: String?): Boolean
    suspend fun updateIp(selectedDevice: DorvonixDeviceEntity)

    /**
     * The callback receives the host first and the network name second, the same order in which
     * DiscoverLoginForwardingListener and MusicDiscoverLoginForwardingListener forward them.
     */
    fun doStartScan(callback: Function2<String?, String?, Unit>)

    /**
     * layout defaults to null, so callers may build the model from the device alone.
     */
    fun get(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity? = null): DeviceModel

    fun doStartDorvonixMusicScan(callback: Function2<String?, String?, Unit>)

    suspend fun getUdpProtocol(device: DorvonixDeviceEntity?): UdpProtocol

    suspend fun getPreviousLedMode(device: DorvonixDeviceEntity): LedModeEntity?

    suspend fun setPreviousLedMode(device: DorvonixDeviceEntity, ledMode: LedModeEntity?)

    suspend fun setDevicePending(device: DorvonixDeviceEntity)

    suspend fun getObjectListFromDatabase(): List<DorvonixDeviceEntity>

    fun deleteDeviceEffectsDirectory(deviceBssid: String?, isGroup: Boolean, groupId: String? = null, device: DorvonixDeviceEntity)

    fun deleteDeviceDirectory(td: DorvonixDeviceEntity)

    /**
     * start defaults to 0, and the result pairs a Set<Int> with a single Int.
     */
    suspend fun calculateDiscontinuities(
        allLeds: List<Int>,
        start: Int = 0
    ): Pair<Set<Int>, Int>

    /**
     * currentGroupDevices defaults to null, and the device itself may also be null.
     */
    suspend fun checkIsPresentInGroup(dorvonixDevice: DorvonixDeviceEntity?, currentGroupDevices: List<DorvonixDeviceEntity>? = null): Boolean

    fun invalidateClientStore()

    fun resetPasswordChanged(bssid: String?)

    suspend fun getProductForDorvonixDevice(productCode: String): ProductEntity?

    suspend fun isBrightnessSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isMusicSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isMoodsSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isMusicMoodsSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isGetSummarySupported(device: DorvonixDeviceEntity): Boolean

    suspend fun supportMusicMoodsEffects(device: DorvonixDeviceEntity): Boolean
    suspend fun supportMusic(device: DorvonixDeviceEntity): Boolean
    suspend fun supportMusicMoods(device: DorvonixDeviceEntity): Boolean
    suspend fun isStrongGroupSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isPlaylistSupported(device: DorvonixDeviceEntity): Boolean
    suspend fun isMusicMoodsEffectsSupported(device: DorvonixDeviceEntity): Boolean

    suspend fun isMoodsEffectsSupported(device: DorvonixDeviceEntity): Boolean
    /**
     * Both devices and the result are nullable, so callers must handle a null type.
     */
    suspend fun getMusicSupportedType(device: DorvonixDeviceEntity?, music: DorvonixDeviceEntity?): MusicSupportedType?

    suspend fun getPlaylistEffectMinDuration(device: DorvonixDeviceEntity, duration: Int): Int

}
