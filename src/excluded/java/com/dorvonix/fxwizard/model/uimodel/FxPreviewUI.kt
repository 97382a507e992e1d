/*
 * Bundles what a preview widget is bound with: the render mode, patterns and config, an optional
 * pixel buffer and display options such as fade, single-row layout, grid and pixel size. It is a
 * Serializable data class, and several fields are var so callers can adjust it after building.
 */
package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import java.io.Serializable

/**
 * Data needed by [FxPreview]
 */
@ExperimentalUnsignedTypes
data class FxPreviewUI(
  val renderType: RenderType,
  val patterns: List<FxPattern> = listOf(),
  val config: FxConfig,
  var buffer: UByteArray? = null,
  var fadeType : FxEffect.FxEffectFadeType = FxEffect.FxEffectFadeType.none,
  var isSingleRow: Boolean = false,
  var gridSize: Int? = null,
  val imageIndex: Float = .25f,
  var pixelSize: Double? = null
): Serializable {

  enum class RenderType {
    OPEN_GL,
    CPU,
    BUFFER_CPU,
    STILL_IMAGE,
    STILL_FRAME
  }
}
