/*
 * Declares how effects are sourced, how compiled-effect records are stored, and how previews are
 * built for a device layout. Compiled effects are fetched by id and can be listed or deleted per
 * layout or all at once. The source lookups (getLocalMediaEffectSource, getSourceEffect,
 * getEffectSource, getCustomEffectSource, getNativeEffectSource) do not suspend, while the cache,
 * preview and loading calls do.
 */
package com.android.app.datasource

import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.GenericEffectEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity

interface EffectDataSource {

    /**
     * Takes separate preview and device layout ids and returns a GalleryEffectEntity, the same
     * type it was given.
     */
    suspend fun getCacheEffect(
        effectsGalleryModel: GalleryEffectEntity,
        firstDevice: DorvonixDeviceEntity,
        previewLayoutId: String,
        deviceLayoutId: String
    ): GalleryEffectEntity

    suspend fun getCompiledEffect(id: String): CompiledEffectEntity?

    suspend fun updateCompiledEffect(newCompiledEffectEntity: CompiledEffectEntity)

    /**
     * Returns a list of CompiledEffectEntity, while deleteAllCompiledEffectsFromDB returns
     * nothing.
     */
    suspend fun deleteAllCompiledEffectsForLayout(layoutUUID: String): List<CompiledEffectEntity>

    suspend fun deleteAllCompiledEffectsFromDB()

    suspend fun getAllCompiledEffectsForLayout(layoutId: String): List<CompiledEffectEntity>

    /**
     * The result is nullable, and the effect content is passed in as fileBody text.
     */
    fun getLocalMediaEffectSource(effectEntity: EffectEntity, fileBody: String): EffectSourceEntity?

    suspend fun getEffectPreview(
        device: DorvonixDeviceEntity,
        effectLocallyCategory: String,
        deviceLayoutEntity: DeviceLayoutEntity
    ): EffectsGalleryModelFrameBuffer

    /**
     * Of the source lookups, only getEffectSource returns a non-null result.
     */
    fun getSourceEffect(id: String): GenericEffectEntity?

    fun getEffectSource(data: EffectEntity): EffectSourceEntity

    fun getCustomEffectSource(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: RawEffectEntity
    ): EffectSourceEntity?

    suspend fun loadLocalMediaEffect(
        currentDevice: DorvonixDeviceEntity,
        deviceLayoutEntity: DeviceLayoutEntity,
        fileName: String
    ): GalleryEffectEntity

    /**
     * Returns one DorvonixDeviceEntity taken from supportedDevices for the given cloud effect.
     */
    suspend fun getDeviceForRawEffect(
        cloudEffectEntity: CloudEffectEntity,
        supportedDevices: List<DorvonixDeviceEntity>
    ): DorvonixDeviceEntity?

    suspend fun getEffectPreviewForCustomEffect(
        customEffect: EffectEntity,
        layout: DeviceLayoutEntity
    ): EffectsGalleryModelFrameBuffer

    fun getNativeEffectSource(effect: CustomEffectEntity): EffectSourceEntity?

}
