/*
 * Wraps the JSON text that actionParseEffectsList passes to retrieveEffectsList.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class ParseEffectsListParams(val json: String) : ActionParams()
