/*
 * Declares suspending operations that compile gallery effects for a device, precompile an effect,
 * compile a renamed copy and update a native effect from an FxEffect plus a byte buffer.
 */
package com.brilalia.com.domain.repository

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel

interface CompileEffectsRepository {

    /**
     * Overloaded with the next method: this form takes settings and returns a nullable Boolean,
     * while the two-argument form returns a nullable CacheEffectEntity instead.
     */
    suspend fun compileEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        settings: List<SettingEntity>,
    ): Boolean?

    suspend fun compileEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel): CacheEffectEntity?

    suspend fun preCompileEffect(
        device: DorvonixDevice,
        precompileEffectEntity: PrecompileEffectEntity,
    )

    /**
     * Takes a new effect name and file name alongside the settings, and returns the resulting
     * gallery model, or null.
     */
    suspend fun compileCopyEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        effectName: String,
        fileName: String,
        settings: List<SettingEntity>,
    ): EffectsGalleryModel?

    suspend fun updateNativeEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        fxEffect: FxEffect,
        buffer: ByteArray
    ): EffectsGalleryModel?

}
