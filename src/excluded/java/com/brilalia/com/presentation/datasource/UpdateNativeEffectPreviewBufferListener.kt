/*
 * Implements FxWizardListener by only calling each default callback, so applying, cancelling and
 * going live all keep the interface's behaviour.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context

import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect

class UpdateNativeEffectPreviewBufferListener : FxWizardListener {

    override fun onEffectApplied(
        context: Context,
        source: UByteArray,
        effect: FxEffect,
        precompile: ((FxEffect) -> Unit)?
    ) {
        // The source buffer and the optional precompile callback reach the default implementation
        // unchanged.
        super.onEffectApplied(context, source, effect, precompile)
    }

    override fun onEffectEditCanceled() {
        super.onEffectEditCanceled()
    }

    override fun onEffectLive(source: UByteArray) {
        super.onEffectLive(source)
    }

}
