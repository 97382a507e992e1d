package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * Preview retrieval params
 *
 * @property effect
 */
data class RetrieveEffectPreviewParams(val effect: FxEffect) : ActionParams()
