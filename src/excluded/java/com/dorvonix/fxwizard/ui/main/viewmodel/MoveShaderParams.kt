/*
 * Holds the old and new list positions for a move; both default to 0.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class MoveShaderParams(val oldPosition: Int = 0, val newPosition: Int = 0) : ActionParams()
