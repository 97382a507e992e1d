/*
 * Passes a scene to an action, with an optional layout order that is null when omitted.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.utils.SceneManager

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class InitSceneParams(val scene: Scene, val order: SceneManager.SceneLayoutOrder? = null) : ActionParams()
