/*
 * Recompiles the current effect with edited settings, reloads it on the selected device, and
 * returns that effect paired with the unchanged gallery list.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel

/**
 * A null settings list compiles as empty; because the gallery list is checked only after compiling
 * and reloading, a missing list still throws after the device work is done.
 */
internal suspend fun HorizontalGalleryViewModel.recompileScriptAfterEdit(settings: List<SettingEntity>?): Pair<EffectsGalleryModel, List<EffectsGalleryModel>> {
    // Getting info
    val device = selectedDevice.value ?: throw IllegalStateException("device not found")
    val effect = currentEffect.value ?: throw IllegalStateException("effect not found")

    // Compile effect with new config
    compileEffectsRepository.compileEffect(device, effect, settings.orEmpty())

    // Reload effect
    effectsRepository.reloadEffect(device, effect)

    // Get list of effects
    val effectList = effectsGalleryList.value ?: throw IllegalStateException("effect list not found")

    // No new entry is added, so callers receive the existing list.
    return effect to effectList
}
