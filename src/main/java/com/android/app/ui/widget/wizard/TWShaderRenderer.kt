/*
 * Keeps named float and RGBA color values for a GLSL program and sends them to it as uniforms.
 * setRenderGLSLParams turns effect attributes into these values. Palette colors, numbers and '#'
 * text are stored in two maps, with colors scaled to 0..1. The location hook reads each map's
 * sorted keys and looks up one location per key, and the draw hook sends each value to its
 * location. A key reaches the shader only if it was set before the location hook ran.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.opengl.GLES20
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.getHexValueFromLedProfile
import com.android.app.ui.widget.wizard.opengl.ShaderRenderer
import timber.log.Timber

/**
 * Float and color uniforms are matched to their locations by position in key-sorted order; the
 * keys sorted at binding are kept, so drawing pairs each location with the key it was looked up
 * for.
 */
class TWShaderRenderer(context: Context?) : ShaderRenderer(context) {

  /**
   * Starts with a single -1 entry, which stays behind the locations inserted in front of it.
   */
  private var paramsFloatLoc = mutableListOf(-1)
  private var paramsFloat = mutableMapOf<String, Float>()
  private var paramsFloatLocKeys = listOf<String>()

  private var paramsColorLoc = mutableListOf(-1)
  private var paramsColor = mutableMapOf<String, Array<Float>>()
  private var paramsColorLocKeys = listOf<String>()

  override fun onBindCustomParametersOnDraw() {
    runCatching {
      // A missing index or a -1 location is skipped; -1 is what glGetUniformLocation returns for a
      // name with no active uniform. A key with no value is sent as 0.
      paramsFloatLocKeys.mapIndexed { index, key ->
        if (paramsFloatLoc.isNotEmpty()
          && paramsFloatLoc.size > index
          && paramsFloatLoc[index] > -1)
          GLES20.glUniform1f(paramsFloatLoc[index], paramsFloat[key] ?: 0.0f)
      }

      paramsColorLocKeys.mapIndexed { index, key ->
        if (paramsColorLoc.isNotEmpty()
          && paramsColorLoc.size > index
          && paramsColorLoc[index] > -1)
          GLES20.glUniform4f(paramsColorLoc[index],
            paramsColor[key]?.get(0) ?: 0.0f,
            paramsColor[key]?.get(1) ?: 0.0f,
            paramsColor[key]?.get(2) ?: 0.0f,
            paramsColor[key]?.get(3) ?: 0.0f)
      }
    }.onFailure {
      // Any exception ends the remaining uploads for this draw and is only logged.
      Timber.tag(TAG).w(it)
    }
  }

  override fun onBindCustomParametersOnIndexLocations(program: Int) {
    runCatching {
      paramsFloatLocKeys = paramsFloat.toSortedMap(comparator = compareBy { it }).keys.toList()
      // add(index, …) inserts rather than replaces. On a repeat binding, the new locations take
      // the first slots and the older ones, with the initial -1, move past the range the draw loop
      // reads.
      paramsFloatLocKeys.mapIndexed { index, key ->
        paramsFloatLoc.add(index, GLES20.glGetUniformLocation(program, key))
      }
      paramsColorLocKeys = paramsColor.toSortedMap(comparator = compareBy { it }).keys.toList()
      paramsColorLocKeys.mapIndexed { index, key ->
        paramsColorLoc.add(index, GLES20.glGetUniformLocation(program, key))
      }
    }.onFailure {
      Timber.tag(TAG).w(it)
    }
  }

  fun setGLFloatParam(name: String?, value: Float) {
    name?.let {
      // A later call replaces the value for the same name, and the draw hook sends it.
      paramsFloat[it] = value
    }
  }

  fun setRenderGLSLParams(
    pattern: EffectPatternEntity?,
    name: String,
    attribute: EffectAttributeEntity,
    ledProfile: Led.Profile? = null
    ) {
    when (attribute.type) {
      EffectAttributeEntity.Type.PALETTE -> {
        val paletteIndex = attribute.paletteIndex
        // A missing color index falls back to the first color. A null palette index, or one at or
        // beyond the palette count, skips the attribute.
        val paletteColorIndex = attribute.paletteColorIndex ?: 0
        val configPaletteSize = pattern?.palettes?.size

        if (paletteIndex != null && configPaletteSize != null && paletteIndex < configPaletteSize) {
          val colors = pattern?.palettes?.get(paletteIndex)?.colors ?: emptyList()
          if(paletteColorIndex < colors.size) {
            val paletteColorEntity = colors[paletteColorIndex]
            // The color is read for the LED profile, or for RGB when none is given, and is then
            // parsed as a hex string below.
            val value = paletteColorEntity.getHexValueFromLedProfile(ledProfile
              ?: Led.Profile.RGB)
            Timber.tag(TAG).d("setRenderGLSLParams: name=$name, paletteColor=$paletteColorEntity, hexValue=$value")
            setGLColorParam(name, value)
          }
          else Timber.tag(TAG).v("setRenderGLSLParams - skipped: name=$name, paletteColorIndex=$paletteColorIndex, colorsSize=${colors.size}")
        } else {
          Timber.tag(TAG).v("setRenderGLSLParams - skipped: name=$name, paletteIndex=$paletteIndex, configPaletteSize=$configPaletteSize")
        }
      }
      EffectAttributeEntity.Type.INT -> {
        // INT and FLOAT are handled alike: fullScaleValue is stored as a Float uniform.
        val value = attribute.fullScaleValue.toFloat()
        Timber.tag(TAG).d("setRenderGLSLParams: name=$name, value=$value")
        setGLFloatParam(name, value)
      }
      EffectAttributeEntity.Type.FLOAT -> {
        val value = attribute.fullScaleValue.toFloat()
        Timber.tag(TAG).d("setRenderGLSLParams: name=$name, value=$value")
        setGLFloatParam(name, value)
      }
      EffectAttributeEntity.Type.TEXT -> {
        val colorValue = attribute.textValue ?: ""
        // Only text starting with '#' becomes a color. Null text is read as empty and dropped.
        if(colorValue.startsWith("#")) {
          Timber.tag(TAG).d("setRenderGLSLParams: name=$name, colorValue=$colorValue")
          setGLColorParam(name, colorValue)
        } else {
          Timber.tag(TAG).v("setRenderGLSLParams - skipped: name=$name, colorValue=$colorValue")
        }
      }
      EffectAttributeEntity.Type.COLOR -> {}
    }
  }

  private fun setGLColorParam(key: String?, colorARGB: String) {
    /*
    0xFFFFFFFF
    0xFF 	FF 	FF 	FF
    OxAARRGGBB*/
    var alpha = 255f
    var index= 1
    // A 9-character '#AARRGGBB' string has alpha in characters 1-2, and any other length is read
    // as '#RRGGBB' with alpha 255. For example, '#80FF0000' gives alpha 128, red 255, green 0 and
    // blue 0.
    if(colorARGB.length == 9) {
      alpha = colorARGB.substring(index, index + 2).toInt(16).toFloat()
      index += 2
    }
    val red = colorARGB.substring(index, index + 2).toInt(16).toFloat()
    index += 2
    val green = colorARGB.substring(index, index + 2).toInt(16).toFloat()
    index += 2
    val blue = colorARGB.substring(index, index + 2).toInt(16).toFloat()
    // Blue comes before green to match the parameter order of the overload.
    setGLColorParam(key, alpha, red, blue, green)
  }

  fun setGLColorParam(name: String?, alpha: Float, red: Float, blue: Float, green: Float) {
    // Each channel is scaled from 0..255 to 0..1, so 128 becomes about 0.502. A null name stores
    // nothing.
    val newRed = 1 / 255.0f * red
    val newGreen = 1 / 255.0f * green
    val newBlue = 1 / 255.0f * blue
    val newAlpha = 1 / 255.0f * alpha
    // stored as normalized RGBA
    name?.let {
      paramsColor[it] = arrayOf(newRed, newGreen, newBlue, newAlpha)
    }
  }

  companion object {
    private const val TAG = "TWShaderRenderer"
  }
}
