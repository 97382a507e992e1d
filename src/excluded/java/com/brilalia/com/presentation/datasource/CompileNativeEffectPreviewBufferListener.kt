/*
 * Implements FxWizardListener by passing each of its three callbacks straight to the interface's
 * default implementation, so it behaves exactly as those defaults do.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context

import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect

class CompileNativeEffectPreviewBufferListener : FxWizardListener {

    override fun onEffectApplied(
        context: Context,
        source: UByteArray,
        effect: FxEffect,
        precompile: ((FxEffect) -> Unit)?
    ) {
        // The optional precompile callback is passed on as it was received, including when it is
        // null.
        super.onEffectApplied(context, source, effect, precompile)
    }

    override fun onEffectEditCanceled() {
        super.onEffectEditCanceled()
    }

    override fun onEffectLive(source: UByteArray) {
        super.onEffectLive(source)
    }

}
