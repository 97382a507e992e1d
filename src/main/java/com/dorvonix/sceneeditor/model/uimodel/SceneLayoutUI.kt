/*
 * A data class, compared by value, joining a layout, translate and rotate vectors, and a double
 * scale.
 */
package com.dorvonix.sceneeditor.model.uimodel

import com.dorvonix.database.model.meta.SceneLayout
import com.dorvonix.database.model.meta.SceneVector

data class SceneLayoutUI(
    val layout: SceneLayout, val translate: SceneVector, val rotate: SceneVector, val scale: Double
)
