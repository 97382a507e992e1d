package com.dorvonix.sceneeditor.model.uimodel

import com.dorvonix.sceneeditor.model.scene.SceneLayout
import com.dorvonix.sceneeditor.model.scene.SceneVector

/**
 * A data class, so equals and copy() cover layout, translate, rotate and scale together.
 */
data class SceneLayoutUI(
    val layout: SceneLayout, val translate: SceneVector, val rotate: SceneVector, val scale: Double
)
