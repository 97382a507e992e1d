/*
 * Holds an object id, X and Y translations and an ignoreBounds flag as action parameters.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class MoveItemActionParams(
    val objectId: String,
    val translateX: Double,
    val translateY: Double,
    val ignoreBounds: Boolean
) : ActionParams()
