/*
 * Declares the contract for turning effect data into ShaderEntity previews and CustomEffectEntity
 * effects. Most calls take a Led.Profile, and every member except addMissingRGBWPalettes is
 * declared suspend, so callers must run them from a coroutine.
 */
package com.android.app.datasource

import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.shader.ShaderEntity

interface ShaderDataSource {

    suspend fun initDefaultPatterns(resetPatterns : Boolean,ledProfile: Led.Profile)
    suspend fun retrieveShaderThumbnailPreview(
        effectName: String,
        effectConfig:  EffectPatternEntity?,
        applyBlend:Boolean,
        ledProfile: Led.Profile
    ): ShaderEntity
    suspend fun retrieveEffect(json: String): CustomEffectEntity
    suspend fun retrieveEffectsList(json: String) : List<CustomEffectEntity>
    /**
     * previousEffect is nullable, so a list of layers can be turned into an effect without an
     * earlier one.
     */
    suspend fun retrieveEffectFromLayers(previousEffect:CustomEffectEntity?,layers: List<ShaderEntity>,ledProfile: Led.Profile): CustomEffectEntity
    suspend fun retrieveAndMapShadersList(names: List<String>, fxPattern: List<EffectPatternEntity>,ledProfile: Led.Profile): List<ShaderEntity>
    /**
     * Both the name list and the pattern list default to null, so a caller may pass only
     * ledProfile.
     */
    suspend fun retrieveShadersListThumbnailPreviews(
            names: List<String>? = null,
            patternList:  List<EffectPatternEntity>? = null,
            ledProfile: Led.Profile
    ):List<ShaderEntity>
    suspend fun getShaderPreview(currentShaders: List<ShaderEntity>, ledProfile: Led.Profile): ShaderEntity
    suspend fun generateEffectsFromPatterns() : List<CustomEffectEntity>
    fun addMissingRGBWPalettes(effect: CustomEffectEntity) : CustomEffectEntity
    /**
     * The result map is keyed by the effect objects themselves, and its values are nullable, so
     * callers must handle an effect with no render.
     */
    suspend fun retrieveEffectsRenders(effects: List<CustomEffectEntity>,ledProfile: Led.Profile) : Map<CustomEffectEntity,ShaderEntity?>
}
