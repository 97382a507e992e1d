/*
 * Passes every shader query on to ShaderDataSource without change. The only thing it adds is an
 * in-memory list of the current wizard shaders. As a Singleton it shares that list with every
 * injected user while the component lives. setCurrentShaders replaces the list, getCurrentShaders
 * hands it out and clearCurrentShaders empties it.
 */
package com.android.app.repository

import com.android.app.datasource.ShaderDataSource
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.shader.ShaderEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation for shader operations.
 */
@Singleton
class ShaderRepositoryImpl @Inject constructor(
    private val shaderDataSource: ShaderDataSource
) : ShaderRepository {

    /**
     * Kept as a var so setCurrentShaders can swap in a new list, while clearCurrentShaders empties
     * whichever list is current in place.
     */
    private var currentWizardShader = mutableListOf<ShaderEntity>()

    override suspend fun initDefaultPatterns(resetPatterns: Boolean, ledProfile: Led.Profile) =
        shaderDataSource.initDefaultPatterns(resetPatterns, ledProfile)

    override fun setCurrentShaders(entity: List<ShaderEntity>) {
        // Copies the caller's list, so later changes to the argument do not reach the stored
        // shaders.
        currentWizardShader = entity.toMutableList()
    }

    override suspend fun retrieveAndMapShadersList(
        names: List<String>,
        fxPattern: List<EffectPatternEntity>,
        ledProfile: Led.Profile
    ): List<ShaderEntity> =
        shaderDataSource.retrieveAndMapShadersList(names, fxPattern, ledProfile)

    /**
     * Returns the live mutable list, not a copy, so a later clearCurrentShaders also empties a
     * list that a caller already holds.
     */
    override fun getCurrentShaders(): List<ShaderEntity> = currentWizardShader

    override fun clearCurrentShaders() {
        currentWizardShader.clear()
    }

    override suspend fun retrieveShaderThumbnailPreview(
        effectName: String,
        effectConfig: EffectPatternEntity?,
        applyBlend: Boolean,
        ledProfile: Led.Profile
    ) =
        shaderDataSource.retrieveShaderThumbnailPreview(
            effectName,
            effectConfig,
            applyBlend,
            ledProfile
        )

    /**
     * Passes only the profile, by name, to the data source.
     */
    override suspend fun retrieveShadersListThumbnailPreviews(ledProfile:Led.Profile): List<ShaderEntity> =
        shaderDataSource.retrieveShadersListThumbnailPreviews(
            ledProfile = ledProfile
        )

    override suspend fun retrieveEffectFromLayers(
        previousEffect: CustomEffectEntity?,
        layers: List<ShaderEntity>,
        ledProfile: Led.Profile
    ): CustomEffectEntity =
        shaderDataSource.retrieveEffectFromLayers(previousEffect, layers, ledProfile)

    override suspend fun generateEffectsFromPatterns() = shaderDataSource.generateEffectsFromPatterns()

    /**
     * Routes to the data source's getShaderPreview, whose name differs from this interface method.
     */
    override suspend fun retrieveShaderPreview(
        currentShaders: List<ShaderEntity>,
        ledProfile: Led.Profile
    ) = shaderDataSource.getShaderPreview(currentShaders, ledProfile)

    override suspend fun retrieveEffectsList(json: String) =
        shaderDataSource.retrieveEffectsList(json)

    override suspend fun retrieveEffect(json: String) =
        shaderDataSource.retrieveEffect(json)

    override fun addMissingRGBWPalettes(effect: CustomEffectEntity) =
        shaderDataSource.addMissingRGBWPalettes(effect)

    override suspend fun retrieveEffectsRenders(
        effects: List<CustomEffectEntity>,
        ledProfile: Led.Profile
    ) = shaderDataSource.retrieveEffectsRenders(effects, ledProfile)

}
