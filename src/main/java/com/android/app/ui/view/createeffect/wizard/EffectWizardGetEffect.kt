/*
 * Works out which effect to edit and publishes it as the view model's current effect.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.wizard.effect.CustomEffectEntity
import timber.log.Timber

internal suspend fun getEffect(
    vm: EffectWizardViewModel,
    loadedEffect: CustomEffectEntity?,
    effectUUID: String?
) {
    try {
        // An already loaded effect wins and gets any missing RGBW palettes added; otherwise a
        // non-blank UUID is looked up in the repository.
        val validatedEffect = when {
            loadedEffect != null -> vm.shaderRepository.addMissingRGBWPalettes(loadedEffect)
            effectUUID.isNullOrBlank().not() -> vm.shaderRepository.retrieveEffect(
                effectUUID!!
            )

            else -> throw IllegalArgumentException("Cannot parse effect")
        }

        vm.currentEffect = validatedEffect
        vm.effectLiveData.postValue(validatedEffect)
    } catch (e: Throwable) {
        Timber.tag("StreamingVM").e(e)
    }
}
