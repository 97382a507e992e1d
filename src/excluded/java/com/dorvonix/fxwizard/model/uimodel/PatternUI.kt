/*
 * Pairs a shader model with a mutable flag recording whether it is selected.
 */
package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.fxwizard.model.shader.obj.ShaderModel

data class PatternUI(
  val shader: ShaderModel,
  var selected: Boolean = false
)
