/*
 * Takes layer updates from a flow, keeps the latest one and applies it to the activity's layers
 * navigation view. A setup update adds all buffers as layers, and any other update re-renders only
 * the first buffer.
 */
package com.android.app.ui.view.createeffect.wizard

import kotlinx.coroutines.flow.FlowCollector

internal class LayersUpdateCollector(
    private val activity: EffectWizardActivity,
) : FlowCollector<EffectWizardViewModel.LayersUpdateModel> {
    lateinit var layersUpdateModel: EffectWizardViewModel.LayersUpdateModel

    override suspend fun emit(value: EffectWizardViewModel.LayersUpdateModel) {
        layersUpdateModel = value
        applyLayersUpdate()
    }

    /**
     * Reads the lateinit layersUpdateModel, so a call before any emit throws; first() also throws
     * when a non-setup update has no buffers.
     */
    internal fun applyLayersUpdate() {
        if (layersUpdateModel.isSetup) {
            activity.binding.layersNavigationView.addMultipleLayers(
                layersUpdateModel.config,
                layersUpdateModel.buffers,
            )
            activity.isSetup = false
        } else {
            activity.binding.layersNavigationView.updateLayerRender(
                layersUpdateModel.config,
                layersUpdateModel.buffers.first(),
            )
        }
    }
}
