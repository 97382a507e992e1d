/*
 * Declares the effects gallery store for a device. It loads gallery, custom, downloaded, native
 * and JS effects, manages favorites and reads compiled effects, previews and layouts. It also
 * sends effects to the cloud and maintains a cache. Most methods suspend, while the cache, JSON
 * and membership checks are plain calls. loadCache, saveCache and invalidateCache take no device,
 * whereas isDeviceCacheValid and isFavoritesEmpty are checked per device.
 */
package com.brilalia.com.domain.repository

import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.presentation.model.DetailModel
import com.brilalia.com.presentation.model.EffectsGalleryBaseModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import java.io.IOException

interface EffectsRepository {

    /**
     * Chooses the set that isEffectIn tests an effect against: all compiled effects or only
     * favorites.
     */
    enum class CompiledFilter {
        ALL,
        FAVORITES
    }

    /**
     * Chooses what invalidateCache evicts; when no value is passed, ALL is used.
     */
    enum class EvictType {
        ALL,
        BUFFERS
    }

    suspend fun loadEffectsGallery(device: DorvonixDevice): List<EffectsGalleryModel>

    suspend fun getCustomEffects(device: DorvonixDevice): List<EffectEntity>

    suspend fun loadDownloadedEffect(
        device: DorvonixDevice,
        fileName: String
    ): EffectsGalleryModel

    suspend fun loadCustomEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel

    suspend fun updateEffectInGallery(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    )

    suspend fun toggleFavorite(
        effect: EffectsGalleryModel
    )

    suspend fun addEffectToGallery(
        device: DorvonixDevice, effect: EffectsGalleryModel
    )

    suspend fun deleteAllPreviewEffects()

    suspend fun invalidateEffectsForDevice(device: DorvonixDevice): Boolean

    suspend fun reloadEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): EffectsGalleryModel?

    suspend fun removeEffectFromGallery(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): Boolean

    /**
     * Receives the gallery list as an argument, named after loadEffectsGallery, whose result type
     * it matches. It returns a list of the same model type.
     */
    suspend fun getUncompiledEffectsForDevice(
        device: DorvonixDevice,
        loadEffectsGallery: List<EffectsGalleryModel>
    ): List<EffectsGalleryModel>

    /**
     * isCustomEffect defaults to false, so callers previewing a custom effect must pass true
     * explicitly.
     */
    suspend fun getEffectPreview(
        device: DorvonixDevice,
        uuid: String,
        isCustomEffect: Boolean = false
    ): EffectsGalleryModelFrameBuffer

    suspend fun getFxPreview(
        device: DorvonixDevice,
        uuid: String
    ) : FxPreviewUI

    suspend fun getDetailModel(
        device: DorvonixDevice
    ): DetailModel

    suspend fun loadCompiledEffects(): List<EffectsGalleryBaseModel>

    suspend fun getCompiledEffect(uuid: String): CompiledEffect?

    suspend fun getCompiledEffectByteArray(uuid: String): ByteArray?

    fun getNativeEffectJson(uuid: String): String

    /**
     * The layout is nullable, but getDeviceLayoutUUID returns a non-null String, the type that
     * loadAnimation takes as deviceLayoutUUID.
     */
    suspend fun getDeviceLayout(device: DorvonixDevice): Layout?

    suspend fun getDeviceLayoutUUID(device: DorvonixDevice): String

    suspend fun loadAnimation(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        deviceLayoutUUID: String
    ): EffectsGalleryBaseModel

    /**
     * The native and JS loaders may return null, while loadDownloadedEffect and loadCustomEffect
     * declare non-null results.
     */
    suspend fun loadNativeEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel?

    suspend fun sendNativeEffectToCloud(effect: FxEffect): Boolean

    suspend fun sendEffectToCloud(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): Boolean

    suspend fun loadJsEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel?

    fun invalidateCache(type: EvictType = EvictType.ALL)

    fun loadCache()

    @Throws(IOException::class)
    fun saveCache()

    fun isDeviceCacheValid(device: DorvonixDevice): Boolean

    fun isFavoritesEmpty(device: DorvonixDevice): Boolean

    fun isEffectIn(
        filter: CompiledFilter,
        effect: EffectsGalleryModel
    ): Boolean

    /**
     * Takes a gallery model and returns a gallery model, so callers receive a result instead of
     * relying only on the argument.
     */
    fun updateEffectCache(
        device: DorvonixDevice,
        cacheEffectEntity: EffectsGalleryModel
    ) : EffectsGalleryModel
}
