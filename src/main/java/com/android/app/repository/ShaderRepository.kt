/*
 * Declares the shader operations behind the effect wizard: setting up default patterns, turning
 * effect names and patterns into shader entities, thumbnails and previews, converting between
 * shader layers and custom effects, parsing effects from JSON and rendering them. Most calls take
 * a Led.Profile, so their results depend on the LED profile given. Next to these suspend queries,
 * three non-suspend methods let callers set, read and clear a list of current shaders.
 */
package com.android.app.repository

import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.shader.ShaderEntity

/**
 * Repository interface for shader operations.
 */
interface ShaderRepository {

    suspend fun initDefaultPatterns(resetPatterns: Boolean, ledProfile: Led.Profile)

    fun setCurrentShaders(entity: List<ShaderEntity>)

    suspend fun retrieveAndMapShadersList(
        names: List<String>,
        fxPattern: List<EffectPatternEntity>,
        ledProfile: Led.Profile
    ): List<ShaderEntity>

    fun getCurrentShaders(): List<ShaderEntity>

    fun clearCurrentShaders()

    suspend fun retrieveShaderThumbnailPreview(
        effectName: String,
        effectConfig: EffectPatternEntity?,
        applyBlend: Boolean,
        ledProfile: Led.Profile
    ): ShaderEntity?

    suspend fun retrieveShadersListThumbnailPreviews(ledProfile: Led.Profile): List<ShaderEntity>

    suspend fun retrieveEffectFromLayers(
        previousEffect: CustomEffectEntity?,
        layers: List<ShaderEntity>,
        ledProfile: Led.Profile
    ): CustomEffectEntity

    suspend fun generateEffectsFromPatterns(): List<CustomEffectEntity>

    suspend fun retrieveShaderPreview(
        currentShaders: List<ShaderEntity>,
        ledProfile: Led.Profile
    ): ShaderEntity

    suspend fun retrieveEffectsList(json: String): List<CustomEffectEntity>

    suspend fun retrieveEffect(json: String): CustomEffectEntity

    fun addMissingRGBWPalettes(effect: CustomEffectEntity): CustomEffectEntity

    /**
     * Maps each given effect to its render, and the value is null where no render was produced.
     */
    suspend fun retrieveEffectsRenders(
        effects: List<CustomEffectEntity>,
        ledProfile: Led.Profile
    ): Map<CustomEffectEntity, ShaderEntity?>
}
