/*
 * Declares file and cache access for effects. It loads animations from named scripts, files or
 * assets, builds gallery models for a device and layout, reads compiled and preview byte arrays,
 * and derives compiled UUIDs. Most members suspend, but getEffectEntity, getLayout, loadCache,
 * saveCache and several loaders are plain functions.
 */
package com.brilalia.com.data.datasource

import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PreviewLayoutEntity
import com.brilalia.com.domain.entity.ScriptEntity
import com.brilalia.com.presentation.model.DetailModel
import com.brilalia.com.presentation.model.DeviceModel
import com.brilalia.com.presentation.model.EffectsGalleryModel

import java.io.File
import java.io.IOException

interface FileDataSource {
    suspend fun getCustomEffects(device : DorvonixDevice): List<EffectEntity>
    suspend fun getPreviewLayout(isLinear: Boolean): PreviewLayoutEntity
    /**
     * Three overloads load a ScriptEntity: by script name, by File, or from an asset, and only the
     * first two take a device.
     */
    suspend fun loadAnimation(device : DorvonixDevice, scriptName: String): ScriptEntity
    suspend fun loadAnimation(device : DorvonixDevice, file: File): ScriptEntity
    suspend fun loadAnimationFromAsset(fileName: String): ScriptEntity
    /**
     * This is neither suspending nor guaranteed to find a match, so callers must handle an effect
     * with no entity.
     */
    fun getEffectEntity(device : DorvonixDevice, effect: EffectsGalleryModel): EffectEntity?
    suspend fun loadGalleryEffectsForDevice(device : DorvonixDevice, deviceLayout: Layout): List<EffectsGalleryModel>
    suspend fun getPreviewEffectByteArray(effectId: String, device: DorvonixDevice): ByteArray
    suspend fun getCompiledEffectByteArray(effectId: String): ByteArray
    /**
     * Returns a non-null String even when parsedEffect is null, whereas getPreviewCompiledUUID may
     * return null.
     */
    suspend fun getCompiledUUID(device : DorvonixDevice,
                                parsedEffect: EffectEntity?,
                                ledProfile: String,
                                deviceLayoutUUID: String): String
    suspend fun getPreviewCompiledUUID(parsedEffect: EffectEntity?,
                                       ledProfile: String,
                                       layoutUUID: String): String?
    fun deleteAllPreviews()
    fun isCompatibleEffect(device: DorvonixDevice, effect: EffectEntity): Boolean
    suspend fun savePreviewEffect(effectId: String, ledProfile: String, buffer: ByteArray)
    fun loadCache(): Map<String, DeviceModel>
    @Throws(IOException::class)
    fun saveCache(effectsCache: Map<String, DeviceModel>)
    fun loadJsEffect(effectName: String): EffectsGalleryModel
    fun getLayout(device: DorvonixDevice): Layout
    fun loadCustomEffectForDevice(device: DorvonixDevice, fileName: String): EffectsGalleryModel
    fun loadDownloadedEffectForDevice(device: DorvonixDevice, fileName: String): EffectsGalleryModel
    /**
     * Only the native loader suspends and may return null; the custom and downloaded loaders
     * return a model directly.
     */
    suspend fun loadNativeEffectForDevice(device: DorvonixDevice, fileName: String): EffectsGalleryModel?
    fun getNativeEffectJson(uuid: String): String
    suspend fun getDetailModel(device: DorvonixDevice): DetailModel
    /**
     * Reports the outcome of the removal as a Boolean.
     */
    suspend fun removeEffect(
        effect: EffectsGalleryModel,
    ) : Boolean

}
