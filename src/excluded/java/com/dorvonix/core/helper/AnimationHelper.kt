/*
 * Converts values produced in a J2V8 JavaScript runtime into app models: animation frames become
 * Stripe lists, settings arrays become Setting lists, mic filter objects become MicFilters, and
 * layouts become a JSONArray. Frame colors arrive as per-channel fractions and are scaled to 0–255
 * integers. They are then built into an Led or a TransparentLed for the chosen color space. Raw
 * frame bytes can also be split into Base64 strings and decoded back into Stripes through
 * ScriptingUtils. Several methods release the V8 handles they read, so callers must not reuse
 * those handles afterward.
 */
package com.dorvonix.core.helper

import android.content.Context
import android.util.Base64
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.dorvonix.core.manager.ScriptingUtils
import com.dorvonix.extension.toJSONArray
import com.dorvonix.model.Led
import com.dorvonix.model.Led.LedColorSpace
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.TransparentLed
import org.json.JSONArray
import java.util.LinkedList

class AnimationHelper {

  /**
   * Channels are scaled from fractions and truncated, not rounded: r = 0.5 gives (255.0 *
   * 0.5).toInt() = 127. The brightness argument is always fixed at 1.0, whatever the input holds.
   */
  private fun getAWWLed(isTransparent: Boolean, joColor: V8Object): Led {
    val r = (255.0 * joColor.getDouble("r")).toInt()
    val g = (255.0 * joColor.getDouble("g")).toInt()
    val b = (255.0 * joColor.getDouble("b")).toInt()
    val l = 1.0
    return if (!isTransparent) {
      Led.newAWWLed(r, g, b, l)
    } else {
      TransparentLed.newAWWLed(r, g, b, l)
    }
  }

  private fun getRBWLed(isTransparent: Boolean, joColor: V8Object): Led {
    val r = (255.0 * joColor.getDouble("r")).toInt()
    val g = (255.0 * joColor.getDouble("g")).toInt()
    val b = (255.0 * joColor.getDouble("b")).toInt()
    val l = 1.0
    return if (!isTransparent) {
      Led.newRBWLed(r, g, b, l)
    } else {
      TransparentLed.newRBWLed(r, g, b, l)
    }
  }

  private fun getRGBLed(isTransparent: Boolean, joColor: V8Object): Led {
    val r = (255.0 * joColor.getDouble("r")).toInt()
    val g = (255.0 * joColor.getDouble("g")).toInt()
    val b = (255.0 * joColor.getDouble("b")).toInt()
    val l = 1.0
    return if (!isTransparent) {
      Led.newRGBLed(r, g, b, l)
    } else {
      TransparentLed.newRGBLed(r, g, b, l)
    }
  }

  /**
   * Unlike the three other builders, this one also reads a "white" channel and scales it the same
   * way as r, g and b.
   */
  private fun getRGBWLed(isTransparent: Boolean, joColor: V8Object): Led {
    val r = (255.0 * joColor.getDouble("r")).toInt()
    val g = (255.0 * joColor.getDouble("g")).toInt()
    val b = (255.0 * joColor.getDouble("b")).toInt()
    val w = (255.0 * joColor.getDouble("white")).toInt()
    val l = 1.0
    return if (!isTransparent) {
      Led.newRGBWLed(r, g, b, w, l)
    } else {
      TransparentLed.newRGBWLed(r, g, b, w, l)
    }
  }

  /**
   * Returns a new array holding every input setting in order. An rgbw copy is appended only when
   * there is an rgb "colors" setting and no rgbw one. If several rgb "colors" settings exist, the
   * last one is copied.
   */
  fun addRGBWPaletteToSettingsDefault(runtime: V8, v8Settings: V8Array?): V8Array {
    // if only an rgb "colors" setting exists, derive an rgbw version from it
    var rgbSetting: V8Object? = null
    var rgbwSetting: V8Object? = null
    // Pushing the input into a temporary array and reading it back yields a separate handle to the
    // same JS array. Only that handle is released later, so the caller's handle stays valid.
    val tempArray = V8Array(runtime).push(v8Settings)
    val joSettingsArray = tempArray.getObject(0) as V8Array
    tempArray.release()
    val newList = V8Array(runtime)
    (0 until joSettingsArray.length()).forEach { i ->
      val joSetting = joSettingsArray[i] as V8Object
      newList.push(joSetting)
      val param = joSetting.getString("paramName")
      val space = if (joSetting.contains("space"))
        joSetting.getString("space")
      else "rgb"
      if (param == "colors" && space == "rgb") {
        joSetting.add("space", "rgb")
        rgbSetting = joSetting
      } else if (param == "colors" && space == "rgbw") {
        rgbwSetting = joSetting
      }
    }

    if (rgbwSetting == null) {
      if (rgbSetting != null) {
        val joSettingRGB = V8Object(runtime)
        joSettingRGB.add("space", "rgbw")
        joSettingRGB.add("paramName", rgbSetting!!.getString("paramName"))
        joSettingRGB.add("title", rgbSetting!!.getString("title"))
        joSettingRGB.add("type", rgbSetting!!.getString("type"))
        // defaultValue is read with getInteger, so the rgb setting being copied must have an
        // integer default.
        joSettingRGB.add("defaultValue", rgbSetting!!.getInteger("defaultValue"))
        val joOptions = rgbSetting!!.get("options") as V8Array
        val newOptionsArray = V8Array(runtime)
        (0 until joOptions.length()).forEach { i ->
          val optionRGB = joOptions[i]
          val newSubOptionsArray = V8Array(runtime)
          // An option that is not an array is skipped, so the new options array can be shorter
          // than the original one.
          val joSubOptions = optionRGB as? V8Array
          joSubOptions?.let {
            (0 until it.length()).forEach { ii ->
              val v = joSubOptions[ii]
              val rgbColor = v as? String?
              rgbColor?.let {
                // Two hex digits for white are appended to each color: "0xFF0000" becomes
                // "0xFF000000" with white at zero. Pure "0xFFFFFF" is instead replaced by
                // "0x000000FF", which turns the color channels off and white fully on.
                if (rgbColor.equals("0xFFFFFF", ignoreCase = true)) {
                  newSubOptionsArray.push("0x000000FF")
                } else {
                  newSubOptionsArray.push("${rgbColor}00")
                }
              } ?: run {
                // not a string color, fall back to full white
                newSubOptionsArray.push("0x000000FF")
              }
            }
            newOptionsArray.push(newSubOptionsArray)
          }
        }
        joSettingRGB.add("options", newOptionsArray)
        newList.push(joSettingRGB)
      }
    }
    joSettingsArray.release()
    return newList
  }

  // method to SPLIT BUFFER INTO frameCount number of Strings
  fun convertBufferToList(byteArray: ByteArray, frameSize: Int, frameCount: Int): List<String> {
    // Frame i covers bytes from i*frameSize up to (i+1)*frameSize. For example, frameSize 6 and
    // frameCount 3 need 18 bytes. A range past the end of the buffer makes copyOfRange throw, and
    // that frame becomes null. mapNotNull then drops it, so the result can hold fewer than
    // frameCount strings.
    return (0 until frameCount).mapNotNull { i ->
      var value: String? = null
      try {
        val start = i * frameSize
        val end = start + frameSize
        // Convert bytes to base64 encoded String
        value = Base64.encodeToString(byteArray.copyOfRange(start, end), Base64.NO_WRAP)
      } catch (th: Throwable) {
      }
      value
    }
  }

  /**
   * Each string is decoded with the color space's bytesPerLed. If any single frame throws, all
   * frames are discarded and an empty list is returned. A null input also yields an empty list.
   */
  fun getFramesFromList(rawFrames: List<String>?, ledColorSpace: LedColorSpace, gammaCorrection: Double): List<Stripe> {
    return try {
      rawFrames?.map { frame ->
        ScriptingUtils.stringToFrame(frame, ledColorSpace.bytesPerLed, ledColorSpace, gammaCorrection)
      }
    } catch (th: Throwable) {
      emptyList()
    } ?: ArrayList()
  }

  @JvmOverloads
  fun getFramesFromV8Object(context: Context,
                            rawFrames: V8Array?, presetID: Int?, loopingStyle: Int?, frameInterval: Double?, isTransparent: Boolean = false, ledColorSpace: LedColorSpace): List<Stripe> {
    val frames: MutableList<Stripe> = LinkedList()

    rawFrames?.let {
      (0 until it.length()).forEach { position ->
        val joFrame = it[position] as V8Object
        val joColors = joFrame["colors"] as V8Array
        // The frame handle is released right after "colors" is read from it; the colors array is
        // used through its own handle.
        joFrame.release()
        val frame = Stripe()
        val colors = arrayOfNulls<Led>(joColors.length())
        (0 until joColors.length()).forEach { i ->
          val joColor = joColors[i] as V8Object
          // AWW, RBW, RGBW and RGB map to their own builders, and any other color space falls back
          // to the RGB builder.
          when (ledColorSpace) {
            LedColorSpace.AWW -> {
              colors[i] = getAWWLed(isTransparent, joColor)
            }
            LedColorSpace.RBW -> {
              colors[i] = getRBWLed(isTransparent, joColor)
            }
            LedColorSpace.RGBW -> {
              colors[i] = getRGBWLed(isTransparent, joColor)
            }
            LedColorSpace.RGB -> {
              colors[i] = getRGBLed(isTransparent, joColor)
            }
            else -> {
              colors[i] = getRGBLed(isTransparent, joColor)
            }
          }
        }
        frame.setLeds(colors)
        // frameInterval, loopingStyle and presetID are applied to every frame only when non-null;
        // otherwise the Stripe keeps whatever it was created with.
        frameInterval?.let { f ->
          frame.setFrameInterval(f)
        }

        loopingStyle?.let { f ->
          frame.setLoopingStyle(f)
        }

        presetID?.let { f ->
          frame.setPresetID(f)
        }

        frames.add(frame)
      }
    }

    return frames
  }

  /**
   * Every layout element must be a String. A null result from toJSONArray becomes an empty
   * JSONArray.
   */
  fun getLayoutsFromV8Array(layouts: V8Array?): JSONArray {
    val stringLayoutList = getStringsFromV8Array(layouts)
    return stringLayoutList.toJSONArray() ?: JSONArray()
  }

  /**
   * A null input, or one without "filters", returns a MicFilters with no values set. The depth,
   * threshold and range keys are read only when "filters" is present.
   */
  fun getMicFiltersFromV8Object(micFilters: V8Object?): MicFilters {
    val filterData = MicFilters()
    val filters = LinkedList<String>()

    micFilters?.let {

      if (it.contains("filters")) {
        val filtersArray = it.getArray("filters")
        (0 until filtersArray.length()).forEach { i ->
          val f = filtersArray.getString(i)
          filters.add(f)
        }
        filtersArray.release()

        filterData.setFilters(filters)

        if (it.contains("brightness_depth")) {
          filterData.setBrightnessDepth(it.getInteger("brightness_depth"))
        }

        if (it.contains("hue_depth")) {
          filterData.setHueDepth(it.getInteger("hue_depth"))
        }
        if (it.contains("saturation_depth")) {
          filterData.setSaturationDepth(it.getInteger("saturation_depth"))
        }

        if (it.contains("silence_threshold")) {
          filterData.setSilenceThreshold(it.getInteger("silence_threshold"))
        }

        if (it.contains("active_range")) {
          filterData.setActiveRange(it.getInteger("active_range"))
        }
      }
    } ?: run {
      return filterData
    }

    return filterData
  }

  /**
   * Builds one Setting per element and releases each element's handle after reading it.
   */
  fun getSettingsFromV8Object(v8Settings: V8Array?): List<Setting> {
    val list: MutableList<Setting> = ArrayList()
    v8Settings?.let {
      (0 until it.length()).forEach { i ->
        val joSetting = it[i] as V8Object
        val setting = Setting()
        val name = joSetting.getString("paramName")
        setting.paramName = name
        setting.title = joSetting.getString("title")
        val type = joSetting.getString("type")
        setting.type = type
        // An integer default goes into defaultValue. Any other value is cast to String and stored
        // in defaultStringValue, so a non-integer, non-string default fails the cast.
        when (val defaultValue: Any = joSetting["defaultValue"]) {
          is Int -> {
            setting.defaultValue = defaultValue
          }
          else -> {
            setting.defaultStringValue = defaultValue as String
          }
        }
        if (joSetting.contains("minValue")) {
          setting.minValue = joSetting["minValue"] as Int
        }
        if (joSetting.contains("maxValue")) {
          setting.maxValue = joSetting["maxValue"] as Int
        }
        // A missing space defaults to "rgb", matching the rule in addRGBWPaletteToSettingsDefault.
        if (joSetting.contains("space")) {
          setting.space = joSetting["space"] as String
        } else {
          setting.space = "rgb"
        }

        // Elements of "options" that are not arrays are skipped. A missing "options" key leaves
        // options null rather than empty.
        if (joSetting.contains("options")) {
          val joOptions = joSetting["options"] as V8Array
          val options: MutableList<List<String?>?> = ArrayList()
          (0 until joOptions.length()).forEach { ii ->
            val joOption = joOptions[ii]
            (joOption as? V8Array)?.let { jo ->
              val optionStringArray = getStringsFromV8Array(jo)
              options.add(optionStringArray)
              jo.release()
            }
          }
          joOptions.release()
          setting.options = options
        } else {
          setting.options = null
        }
        joSetting.release()
        list.add(setting)
      }
    }
    return list
  }

  /**
   * A null array gives an empty list; every element is cast to String.
   */
  fun getStringsFromV8Array(array: V8Array?): List<String> {
    var stringList: List<String> = mutableListOf()
    array?.let {
      stringList = (0 until it.length()).map { i ->
        val jo = it[i] as String
        jo
      }
    }
    return stringList
  }
}
