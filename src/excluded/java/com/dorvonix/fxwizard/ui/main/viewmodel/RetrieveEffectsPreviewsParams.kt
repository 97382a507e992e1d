/*
 * Wraps a list of FxEffect objects as ActionParams, for requesting previews of several effects at
 * once.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * As a data class, equality compares the effects lists element by element.
 */
data class RetrieveEffectsPreviewsParams(val effects: List<FxEffect>) : ActionParams()
