/*
 * Carries only the id of one object to an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class UpdateCurrentItemActionParams(
    val objectId: String
) : ActionParams()
