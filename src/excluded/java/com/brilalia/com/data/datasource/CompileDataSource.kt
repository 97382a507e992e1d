/*
 * Declares suspending compile operations that turn gallery effects into compiled results for a
 * given DorvonixDevice. Four entry points share one shape: each takes a device and an
 * EffectsGalleryModel and yields a CacheEffectEntity or null. compileEffect only reports success,
 * while compileCopyEffect and updateNativeEffect hand back a gallery model, so callers must treat
 * each nullable result as possibly empty.
 */
package com.brilalia.com.data.datasource

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel

interface CompileDataSource {
    /**
     * Takes a PrecompileEffectEntity rather than a gallery model and returns an EffectEntity, so
     * callers must allow for null.
     */
    suspend fun precompileEffect(device: DorvonixDevice, entity: PrecompileEffectEntity): EffectEntity?
    suspend fun compileDownloadedEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): CacheEffectEntity?

    suspend fun compileLocalEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): CacheEffectEntity?

    suspend fun compileCustomEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): CacheEffectEntity?

    suspend fun compileNativeEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): CacheEffectEntity?

    //Create and compile the effect caching for future uses
    suspend fun compileEffect(
        effectGallery: EffectsGalleryModel,
        device: DorvonixDevice,
        fileName: String,
        settings: List<SettingEntity>
    ): Boolean

    /**
     * Unlike compileEffect, this takes a separate effectName besides fileName and returns a
     * gallery model or null instead of a Boolean.
     */
    suspend fun compileCopyEffect(
        effectGallery: EffectsGalleryModel,
        device: DorvonixDevice,
        effectName: String,
        fileName: String,
        settings: List<SettingEntity>
    ): EffectsGalleryModel?

    suspend fun updateNativeEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        fxEffect: FxEffect,
        buffer: ByteArray
    ): EffectsGalleryModel?
}
