/*
 * Holds an object id and a scale value as action parameters.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class UpdateScaleActionParams(
    val objectId: String,
    val scale: Double
) : ActionParams()
