/*
 * Wraps the effect used as input to an action; the effect may be null.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class GenerateEffectParams(val previousEffect: FxEffect?) : ActionParams()
