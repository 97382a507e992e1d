/*
 * Completes an effect edit on the gallery view model. It persists the edit first, then applies
 * settings, clears edit state and notifies observers.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.effect.EffectSettingEntity

import timber.log.Timber

/**
 * Saves the edited effect, updates it with the edited settings and resets the edit state.
 */
internal suspend fun HorizontalGalleryViewModel.recompileScriptAfterEdit() {
    // Returns silently when no device is set; the next two guards log a warning before returning.
    val device = this@recompileScriptAfterEdit.device ?: return

    val currentEffect = this@recompileScriptAfterEdit.mCurrentEffect ?: run {
        Timber.tag("HorizontalGalleryVM").w("No device selected")
        return
    }

    val edit = editEffectState ?: run {
        Timber.tag("HorizontalGalleryVM").w("Effect edited not found")
        return
    }

    // The edit is saved before any update, so the buffer is persisted even when no settings
    // changed.
    compileEffectsRepository.saveEditedEffect(
        device,
        currentEffect,
        edit.entity,
        edit.buffer
    )

    // Null settings count as empty, which reapplies the current effect unchanged; otherwise a copy
    // with the new settings is applied.
    val params = edit.entity.settings ?: emptyList<EffectSettingEntity>()
    if (params.isEmpty()) {
        this@recompileScriptAfterEdit.updateEffect(
            currentEffect,
            currentEffect.type
        )
    } else {
        val newEffect = currentEffect.copy(
            settings = params
        )
        this@recompileScriptAfterEdit.updateEffect(newEffect, currentEffect.type)
    }
    // Edit state is cleared before observers are told, and the posted value is the pre-edit effect
    // rather than the copy.
    resetEditedState()
    editEffectCompleted.postValue(currentEffect)
}
