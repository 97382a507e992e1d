/*
 * Creates a renamed copy of the current effect compiled with edited settings. It then loads the
 * copy's animation with the device's layout UUID and reloads it on the device. It returns the copy
 * together with the gallery list plus that copy.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel

internal suspend fun HorizontalGalleryViewModel.recompileScriptAfterEditCustom(
    name: String?,
    settings: List<SettingEntity>?
): Pair<EffectsGalleryModel, List<EffectsGalleryModel>> {
    // Getting info
    val device = selectedDevice.value ?: throw IllegalStateException("device not found")
    val effect = currentEffect.value ?: throw IllegalStateException("effect not found")
    val newName = name ?: throw IllegalStateException("name must be not empty")
    // Passed as the source name for the copy; orEmpty yields an empty string if currentEffect is
    // null by this read.
    val currentEffectName = currentEffect.value?.effectName.orEmpty()

    // Compile effect with new config
    val newEffectCopy = compileEffectsRepository.compileCopyEffect(
        device,
        effect,
        newName,
        currentEffectName,
        settings.orEmpty()
    )
    // Fetched first because loadAnimation needs this UUID, and the animation is loaded before the
    // reload.
    val deviceLayoutUUID = effectsRepository.getDeviceLayoutUUID(device)

    effectsRepository.loadAnimation(device, newEffectCopy, deviceLayoutUUID)
    effectsRepository.reloadEffect(device, newEffectCopy)


    // Get list of effects
    val effectList = (effectsGalleryList.value ?: throw IllegalStateException("effect list not found"))
        .toMutableList().apply {
            // The copy goes onto a new mutable list, leaving the list held in effectsGalleryList
            // unmodified.
            add(newEffectCopy)
        }

    return newEffectCopy to effectList
}
