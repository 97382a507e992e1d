/*
 * Receives effect-editing events: live buffer updates, cancellation and final application. Every
 * method defaults to doing nothing, so implementers override only the ones they need.
 */
package com.dorvonix.fxwizard.model.buffer

import android.content.Context
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import java.io.Serializable
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
interface FxWizardListener : Serializable {
    fun onEffectLive(buffer: UByteArray) {}
    fun onEffectEditCanceled() {}
    fun onEffectApplied(context: Context, buffer: UByteArray, effect: FxEffect, completed: ((FxEffect) -> Unit)? = null) {}

}
