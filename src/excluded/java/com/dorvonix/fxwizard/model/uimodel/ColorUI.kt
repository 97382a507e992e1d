package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile

/**
 * model to represent fx colors to be used in UI views
 */
data class ColorUI(
    var id: String,
    var colors: List<FxColor>,
    var selected: Boolean = false,
    var ledProfile: FxLedProfile?
)
