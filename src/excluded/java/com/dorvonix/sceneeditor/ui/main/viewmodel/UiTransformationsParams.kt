/*
 * Carries a container's width and height, as integers, to an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class UiTransformationsParams(
    val containerWidth: Int,
    val containerHeight: Int
) : ActionParams()
