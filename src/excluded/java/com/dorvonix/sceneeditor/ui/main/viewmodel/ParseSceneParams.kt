/*
 * Wraps a scene, given as a string, as action parameters.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class ParseSceneParams(val scene: String) : ActionParams()
