/*
 * Holds one list position as action input; it defaults to 0 when omitted.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class RemoveShaderParams(val position: Int = 0) : ActionParams()
