/*
 * Holds an object id and a rotate value as action parameters.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class UpdateRotateActionParams(
    val objectId: String,
    val rotate: Double
) : ActionParams()
