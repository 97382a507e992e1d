/*
 * Defines the contract for managing lighting effects per device. It covers adding, updating and
 * removing gallery entries, compiling them, sending them to the cloud, and loading them from
 * JavaScript, native, custom, downloaded, GIF and local-media sources. It also covers favorites,
 * an edited-effect draft, caches and a gallery filter tab. Most operations are suspend functions
 * that take the device the effect belongs to, while the cache, filter and favorites checks are
 * plain functions. Default arguments declared here, such as recompile = true, also apply to calls
 * made through an implementation, since overrides cannot redeclare them.
 */
package com.android.app.repository

import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DetailModel
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.Led
import com.android.app.entity.MigrationType
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.EvictType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity

interface EffectsRepository {

    /**
     *
     * @param effect new effect
     */
    suspend fun addEffectToGallery(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity
    )

    /**
     *
     * @param effect effect to be removed from gallery
     */
    suspend fun removeEffectFromGallery(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): Boolean

    /**
     *
     * @param effect effect to be updated in gallery
     */
    suspend fun updateEffectInGallery(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, recompile: Boolean = true)

    /**
     * Reports its outcome as a Boolean, whereas the add and update methods above return nothing.
     */
    suspend fun sendEffectToCloud(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity
    ): Boolean

    /**
     *
     * @param effect effect to be updated for all devices
     */
    suspend fun updateEffectForAllDevices(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity
    )

    /**
     *
     * @param uuid id of effect
     */
    suspend fun getCompiledEffect(uuid: String): CompiledEffectEntity?

    suspend fun getCompiledEffectByteArray(uuid: String): ByteArray?

    suspend fun loadEffectsGallery(device: DorvonixDeviceEntity): List<GalleryEffectEntity>

    /**
     * Works on a gallery list the caller has already loaded, such as the result of
     * loadEffectsGallery. compileEffect stays off unless true is passed.
     */
    suspend fun getUncompiledEffectsForDevice(
            device: DorvonixDeviceEntity,
            loadEffectsGallery: List<GalleryEffectEntity>,
            compileEffect: Boolean = false): List<GalleryEffectEntity>

    /**
     * Narrows the gallery lookup to one device layout, whereas loadEffectsGallery takes only the
     * device.
     */
    suspend fun loadEffectsGalleryByDeviceAndLayout(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity
    ): List<GalleryEffectEntity>

    /**
     * Unlike loadAnimation, this returns a non-null frame buffer and is keyed by an effect uuid
     * rather than a gallery entity.
     */
    suspend fun getEffectPreview(device: DorvonixDeviceEntity, uuid: String): EffectsGalleryModelFrameBuffer

    suspend fun sendNativeEffectToCloud(effect: CustomEffectEntity): Boolean

    /**
     * The JS, custom, native and downloaded loaders share one shape: a device and a file name go
     * in, and one non-null GalleryEffectEntity comes out.
     */
    suspend fun loadJsEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    suspend fun loadCustomEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    suspend fun getCustomEffects(device: DorvonixDeviceEntity): List<EffectEntity>

    /**
     * Load native effect
     *
     * @param fileName name of native effect
     *
     * @return [GalleryEffectEntity] gallery entity
     */
    suspend fun loadNativeEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    /**
     * Load downloaded effect
     *
     * @param fileName name of downloaded effect
     *
     * @return [GalleryEffectEntity] gallery entity
     */
    suspend fun loadDownloadedEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    suspend fun saveGIFEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: EffectEntity,
        edit: Boolean
    )

    suspend fun sendCustomEffectToCloud(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: RawEffectEntity
    ): Boolean

    /**
     * toggleFavorite takes no device, while isFavoritesEmpty checks favorites per device and does
     * not suspend.
     */
    suspend fun toggleFavorite(effect: GalleryEffectEntity)

    fun isFavoritesEmpty(device: DorvonixDeviceEntity): Boolean

    /**
     * layoutSource is nullable and the result may be null, unlike getEffectPreview.
     */
    suspend fun loadAnimation(
        layoutSource: String?,
        effect: GalleryEffectEntity,
        ledProfile: Led.Profile
    ): EffectsGalleryModelFrameBuffer?

    suspend fun getDetailModel(device: DorvonixDeviceEntity, decimationType: DecimationType? = null): DetailModel?

    suspend fun getDeviceForRawEffect(effect: CloudEffectEntity): DorvonixDeviceEntity?

    suspend fun saveEditedEffect(editEffect: EditEffectModel)

    /**
     * Neither this nor getEditedEffect takes an identifier, so the draft is addressed as the
     * single slot written by saveEditedEffect.
     */
    suspend fun deleteEditedEffect()

    suspend fun getEditedEffect(): EditEffectModel?

    suspend fun migrateEffects(migration: MigrationType)

    /**
     * Invalidate cache for effects
     */
    fun invalidateCache(type: EvictType = EvictType.ALL)

    /**
     * Update single effect in effects cache
     */
    fun updateEffectCache(
        device: DorvonixDeviceEntity,
        cacheEffectEntity: GalleryEffectEntity,
        recompile: Boolean = true
    ): GalleryEffectEntity


    /**
     * Takes an assets origin, an effect type and a destination directory. sourceDestinationDir is
     * optional and defaults to null.
     */
    suspend fun syncEffectsFromAssets(assetsOrigin: String, effectType: EffectType, destinationDir: String, sourceDestinationDir: String? = null)

    /**
     * The selected filter tab is read and written synchronously. isEffectIn tests one effect
     * against a filter without suspending.
     */
    fun getSelectedGalleryFilterTab(): CompiledEffectFilter

    fun setSelectedGalleryFilterTab(filter: CompiledEffectFilter)

    fun isEffectIn(filter: CompiledEffectFilter,effect: GalleryEffectEntity):Boolean

    /**
     * This is a plain check, while invalidateEffectsForDevice suspends and reports a Boolean
     * outcome.
     */
    fun isDeviceCacheValid(device: DorvonixDeviceEntity): Boolean

    suspend fun invalidateEffectsForDevice(device: DorvonixDeviceEntity): Boolean

    suspend fun getLocalMediaBundleForEdit(entityName: String): EffectImportEditBundleEntity?

    suspend fun sendLocalMediaEffectToCloud(
        effectEntity: EffectEntity,
        contentBase64: String
    ): Boolean

    /**
     * Local media effects need the layout as well as the device, unlike the file-name loaders
     * above.
     */
    suspend fun loadLocalMediaEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        fileName: String
    ): GalleryEffectEntity

    /**
     * Keyed only by the layout UUID, with no device argument.
     */
    suspend fun deleteEffectsForLayout(layoutUUID: String)

    /**
     * Returns a non-null String synchronously for the given uuid.
     */
    fun getNativeEffectJson(uuid: String): String

}
