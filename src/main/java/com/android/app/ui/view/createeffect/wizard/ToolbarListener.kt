/*
 * Handles the toolbar's live-preview button by storing the chosen preview mode on the wizard
 * entity's config, then asking the activity to toggle the preview.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget

class ToolbarListener(
    private val entity: WizardEntity,
    private val activity: EffectWizardActivity,
) : SDCustomToolbarWidget.SDToolbarListener {

    override fun onLivePreviewButtonPressed(previewMode: EffectConfigEntity.EffectPreviewMode) {
        // Written first, so the mode is already updated when togglePreview runs.
        entity.config.previewMode = previewMode
        activity.togglePreview()
    }
}
