/*
 * Callback run with a None item once shader models are added: if addLayer is set, it adds a layer
 * and switches the bottom menu to PATTERN, then always refreshes the preview and layer renders.
 */
package com.dorvonix.fxwizard.ui.main.view

import com.dorvonix.fxwizard.ui.main.viewmodel.None
import com.dorvonix.fxwizard.ui.widget.SDBottomMenuWidget

internal class FXActivityAddShaderModelsListener(
    private val addLayer: Boolean,
    private val activity: FXActivity
) : Function1<None, Unit> {
    override fun invoke(item: None) {
        if (addLayer) {
            activity.binding.apply {
                layersNavigationView.addLayer()
                bottomNavigationView.updateMenu(SDBottomMenuWidget.MenuItem.PATTERN)
            }
        }
        activity.apply {
            updatePreview()
            updateLayersRenders()
        }
    }
}
