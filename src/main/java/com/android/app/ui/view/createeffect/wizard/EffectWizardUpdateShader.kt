/*
 * Replaces one shader of the current effect by index, then refreshes the preview and notifies
 * observers with the wizard entity.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.wizard.shader.ShaderEntity
import timber.log.Timber

internal fun updateShader(
    shaderIndex: Int?,
    vm: EffectWizardViewModel,
    shader: ShaderEntity?
) {
    try {
        // A null index, an index out of range or a null shader returns early without any change.
        shaderIndex ?: return
        if (vm.currentEffectShader.indices.contains(shaderIndex).not()) return
        if (shader == null) return

        vm.currentEffectShader[shaderIndex] = shader
        vm.updatePreview()
        vm.shaderUpdated.postValue(vm.wizardEntity)
    } catch (e: Throwable) {
        Timber.tag("StreamingVM").e(e)
    }
}
