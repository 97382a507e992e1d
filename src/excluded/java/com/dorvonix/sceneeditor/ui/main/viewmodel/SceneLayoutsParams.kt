/*
 * Wraps a list of layout strings as the parameters of an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class SceneLayoutsParams(val layouts: List<String>) : ActionParams()
