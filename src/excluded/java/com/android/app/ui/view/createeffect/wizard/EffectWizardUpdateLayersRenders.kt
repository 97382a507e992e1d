/*
 * Builds preview frames for the wizard's layers and pushes them into the view model's
 * layers-render flow. In full mode each pattern of the current effect is rendered separately;
 * otherwise only the shader being edited is rendered, and fullyRenderedShader records which mode
 * was used.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.wizard.WizardEntity

/**
 * The passed entity takes precedence over vm.wizardEntity, and nothing is emitted when both are
 * null.
 */
internal suspend fun updateLayersRenders(
    wizardEntity: WizardEntity?,
    vm: EffectWizardViewModel,
    updateFullEffect: Boolean,
    additionalCoordinates: List<CoordinateEntity>
) {
    (wizardEntity ?: vm.wizardEntity)?.let { entity ->
        if (updateFullEffect) {
            // Each pattern is rendered alone at time 0, so three patterns give three frames in
            // pattern order; with no current effect the list is empty.
            vm._updateLayersRendersFlow.emit(
                EffectWizardViewModel.LayersUpdateModel(
                    layout = entity.config,
                    layerRenders = vm.currentEffect?.patterns?.map {
                        vm.nativeBufferBuilder.getFrame(
                            effectPatternEntity = listOf(it),
                            ledProfile = entity.config.ledProfile,
                            layout = entity.config.layout,
                            timeSpent = .0,
                            false,
                            externalCoordinates = additionalCoordinates,
                            1.0f
                        )
                    }.orEmpty(),
                    fullyRenderedShader = true
                )
            )
        } else {

            // This list always has exactly one element, which is null when no shader is being
            // edited.
            vm._updateLayersRendersFlow.emit(
                EffectWizardViewModel.LayersUpdateModel(
                    layout = entity.config,
                    layerRenders = listOf(
                        vm.currentEditingShader?.config?.let { config ->
                            vm.nativeBufferBuilder.getFrame(
                                effectPatternEntity = listOf(config),
                                ledProfile = entity.config.ledProfile,
                                layout = entity.config.layout,
                                timeSpent = .0,
                                false,
                                externalCoordinates = additionalCoordinates,
                                1.0f
                            )
                        }),
                    fullyRenderedShader = false
                )
            )
        }
    }
}
