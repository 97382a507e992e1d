/*
 * Holds an object id, a rotation value and an updateScene flag for an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class RotateItemActionParams(
    val objectId: String,
    val rotation: Double,
    val updateScene: Boolean
) : ActionParams()
