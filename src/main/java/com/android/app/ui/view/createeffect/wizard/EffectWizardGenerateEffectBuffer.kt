/*
 * Builds the binary effect buffer with the native builder and saves it with the effect, showing
 * the shared loader until saving finishes.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import timber.log.Timber

internal suspend fun generateEffectBuffer(
    effect: CustomEffectEntity,
    vm: EffectWizardViewModel,
    config: EffectConfigEntity
) {
    effect.uuid = vm.effectId
    // bufferGenerated stays false while the buffer is being built and is set to true afterwards,
    // even if building failed.
    vm.bufferGenerated = false
    vm.genericLoader.postValue(ShowLoader())

    // A failure is logged and replaced by an empty array, so saveNativeEffect still runs, with
    // zero bytes.
    val restRenderBuffer = runCatching {
        vm.nativeBufferBuilder
            .getEffectBuffer(
                config = config,
                patterns = effect.patterns,
                fadeType = effect.fadeType,
                gammaCorrection = 2.5
            )
            .toByteArray()
    }.onFailure { error ->
        Timber.tag("StreamingVM").w(error)
    }.getOrDefault(byteArrayOf())

    vm.bufferGenerated = true
    vm.saveNativeEffect(effect, restRenderBuffer)
    vm.genericLoader.postValue(HideLoader)
}
