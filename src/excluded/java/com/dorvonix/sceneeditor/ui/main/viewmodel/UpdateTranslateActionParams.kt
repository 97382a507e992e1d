/*
 * Holds an object id plus X and Y translations and container width and height, all as doubles.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class UpdateTranslateActionParams(
    val objectId: String,
    val translateX: Double,
    val translateY: Double,
    val containerWidth: Double,
    val containerHeight: Double
) : ActionParams()
