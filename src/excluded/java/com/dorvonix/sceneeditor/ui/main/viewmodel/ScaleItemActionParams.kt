/*
 * Holds an object id, a scale value and an updateScene flag for an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class ScaleItemActionParams(
    val objectId: String,
    val scale: Double,
    val updateScene: Boolean
) : ActionParams()
