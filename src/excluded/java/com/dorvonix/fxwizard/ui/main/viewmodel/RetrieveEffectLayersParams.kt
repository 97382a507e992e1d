package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * Params object for the layers retrieval
 *
 * @property effect
 */
data class RetrieveEffectLayersParams(val effect: FxEffect) : ActionParams()
