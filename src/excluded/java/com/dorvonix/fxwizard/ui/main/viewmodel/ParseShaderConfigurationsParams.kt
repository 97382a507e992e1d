/*
 * Wraps a single JSON string as the input of an action.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class ParseShaderConfigurationsParams(val json: String) : ActionParams()
