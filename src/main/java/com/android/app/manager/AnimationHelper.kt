/*
 * Converts values coming out of a V8 JavaScript runtime into app objects: effect settings, mic
 * filters, layout strings and LED frames. It also turns a raw frame buffer into Base64 strings and
 * decodes such strings back into Stripes through ScriptingUtils. Frame conversion reads each
 * frame's colors array and picks one of four private builders by Led.Profile. Each builder scales
 * 0..1 channel values to 0..255 before handing them to LedFactory. Most methods release the V8
 * handles they fetch, and getFramesFromV8Object also releases the array passed in, so callers must
 * not use it afterwards.
 */
package com.android.app.manager

import android.util.Base64
import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.datasource.api.remote.MicFiltersRemote
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.ui.component.LedFactory
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import org.json.JSONArray
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnimationHelper @Inject constructor() {
    
    /**
     * Reads r, g and b as fractions, multiplies by 255 and truncates, so 0.5 gives 127; the three
     * values feed amber, warm white and cool white in that order, with gamma fixed at 1.0.
     */
    private fun getAWWLed(
        isTransparent: Boolean,
        joColor: V8Object,
    ): Led {
        val r = joColor.getDouble("r").times(255).toInt()
        val g = joColor.getDouble("g").times(255).toInt()
        val b = joColor.getDouble("b").times(255).toInt()

        return LedFactory.newAWWLed(
            amber = r,
            warmWhite = g,
            coolWhite = b,
            gammaCorrection = 1.0,
            isTransparent = isTransparent,
        )
    }

    /**
     * Same scaling as getAWWLed, but g goes to the white channel and b to blue, so a color {r:1,
     * g:0.5, b:0} becomes red 255, white 127, blue 0.
     */
    private fun getRBWLed(
        isTransparent: Boolean,
        joColor: V8Object,
    ): Led {
        val r = joColor.getDouble("r").times(255).toInt()
        val g = joColor.getDouble("g").times(255).toInt()
        val b = joColor.getDouble("b").times(255).toInt()

        return LedFactory.newRBWLed(
            red = r,
            white = g,
            blue = b,
            gammaCorrection = 1.0,
            isTransparent = isTransparent,
        )
    }

    /**
     * Scaled r, g and b go to the matching RGB channels; values outside 0..1 are not clamped here
     * and reach LedFactory as computed.
     */
    private fun getRGBLed(
        isTransparent: Boolean,
        joColor: V8Object,
    ): Led {
        val r = joColor.getDouble("r").times(255).toInt()
        val g = joColor.getDouble("g").times(255).toInt()
        val b = joColor.getDouble("b").times(255).toInt()

        return LedFactory.newRGBLed(
            red = r,
            green = g,
            blue = b,
            gammaCorrection = 1.0,
            isTransparent = isTransparent,
        )
    }

    /**
     * Like getRGBLed, plus a fourth channel read from the key white and scaled the same way.
     */
    private fun getRGBWLed(
        isTransparent: Boolean,
        joColor: V8Object,
    ): Led {
        val r = joColor.getDouble("r").times(255).toInt()
        val g = joColor.getDouble("g").times(255).toInt()
        val b = joColor.getDouble("b").times(255).toInt()
        val w = joColor.getDouble("white").times(255).toInt()

        return LedFactory.newRGBWLed(
            red = r,
            green = g,
            blue = b,
            white = w,
            gammaCorrection = 1.0,
            isTransparent = isTransparent
        )
    }

    /**
     * Returns a new array holding every entry of v8Settings. When the settings have an rgb colors
     * palette but no rgbw one, it also appends an rgbw palette derived from it. A palette with no
     * space key counts as rgb and gets space set to rgb explicitly. The caller owns the returned
     * array.
     */
    fun addRGBWPaletteToSettingsDefault(runtime: V8, v8Settings: V8Array?): V8Array {
        // Pushing and reading back yields a separate handle to the same JS array, and that handle
        // is the one released at the end.
        val tempArray = V8Array(runtime).push(v8Settings)
        val settings = tempArray.getObject(0) as V8Array
        tempArray.release()
        val newSettings = V8Array(runtime)
        var hasRGBWPalette = false
        var hasRGBPalette = false
        var rgbPalette: V8Object? = null
        for (i in 0 until settings.length()) {
            // Every entry is copied over whatever its paramName, so the result is never shorter
            // than the input.
            val paletteObj = settings.get(i) as V8Object
            newSettings.push(paletteObj)

            val param_name: String = paletteObj.getString("paramName")
            val space: String = if (paletteObj.contains("space")) paletteObj.getString("space") else "rgb"

            if (param_name == "colors" && space == "rgb") {
                hasRGBPalette = true
                // If several rgb colors palettes exist, the last one seen is the one copied.
                rgbPalette = paletteObj
                paletteObj.add("space", "rgb")
            } else if (param_name == "colors" && space == "rgbw") {
                hasRGBWPalette = true
            }
        }
        if (!hasRGBWPalette && hasRGBPalette) {
            // add an rgbw copy of the rgb palette
            val rgbwPalette = V8Object(runtime)
            rgbwPalette.add("space", "rgbw")
            rgbwPalette.add("paramName", rgbPalette!!.getString("paramName"))
            rgbwPalette.add("title", rgbPalette.getString("title"))
            rgbwPalette.add("type", rgbPalette.getString("type"))
            rgbwPalette.add("defaultValue", rgbPalette.getInteger("defaultValue"))
            // Option entries that are not arrays are dropped from the copy, so new_options can be
            // shorter than options.
            val options = rgbPalette.get("options") as V8Array
            val new_options = V8Array(runtime)
            for (i in 0 until options.length()) {
                val option = options.get(i)
                val new_option = V8Array(runtime)
                if (option is V8Array) {
                    for (j in 0 until option.length()) {
                        val color = option.get(j)
                        if (color is String) {
                            // pure white becomes the white channel only,
                            // any other color gets a white channel of 00 appended
                            if (color.equals("0xFFFFFF", ignoreCase = true)) {
                                new_option.push("0x000000FF")
                            } else {
                                // For example 0xFF0000 becomes 0xFF000000; non-string entries are
                                // replaced by the white-only value below.
                                new_option.push(color + "00")
                            }
                        } else {
                            new_option.push("0x000000FF")
                        }
                    }
                    new_options.push(new_option)
                }
            }
            rgbwPalette.add("options", new_options)
            newSettings.push(rgbwPalette)
        }
        settings.release()
        return newSettings
    }

    /**
     * Splits the buffer into frameCount slices of frameSize bytes and Base64-encodes each slice
     * without line breaks. A slice that runs past the end of byteArray throws in copyOfRange and
     * is skipped. With 10 bytes, frameSize 4 and frameCount 3, only bytes 0..3 and 4..7 are
     * returned.
     */
    fun convertBufferToList(byteArray: ByteArray, frameSize: Int, frameCount: Int): List<String> {
        val list = ArrayList<String>()

        var frameIterator = 0

        while (frameIterator < frameCount) {
            try {
                list.add(
                    Base64.encodeToString(byteArray.copyOfRange(
                        frameIterator * frameSize, (frameIterator * frameSize) + frameSize
                    ), Base64.NO_WRAP))
            } catch (e: Throwable) {
            }
            frameIterator++
        }

        return list
    }


    /**
     * Decodes each frame string with the profile's bytes per LED. A null list gives an empty list,
     * and a failure on any one frame discards them all rather than returning a partial list.
     */
    fun getFramesFromList(rawFrames: List<String>?, ledProfile: Led.Profile, gammaCorrection: Double): List<Stripe> {
        return try {
            rawFrames?.map {
                ScriptingUtils.stringToFrame(it, ledProfile.bytesPerLed, ledProfile, gammaCorrection)
            } ?: mutableListOf()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Null input yields an empty JSONArray; every element must be a string.
     */
    fun getLayoutsFromV8Array(
        array: V8Array?
    ): JSONArray {
        val layouts = getStringsFromV8Array(array)
        return JSONArray(layouts)
    }

    /**
     * Starts from a default MicFiltersRemote and overwrites only fields whose keys exist. The
     * depth, threshold and range keys are read only when filters is present, so an object without
     * filters returns pure defaults.
     */
    fun getMicFiltersFromV8Object(micFilters: V8Object?): MicFiltersRemote {
        val micFilter = MicFiltersRemote()
        val filters = LinkedList<String>()
        if (micFilters == null) {
            return micFilter
        }

        if (micFilters.contains("filters")) {
            // The filters handle is released right after its strings are copied.
            val v8Filters = micFilters.getArray("filters")
            for (i in 0 until v8Filters.length()) {
                filters.add(v8Filters.getString(i))
            }
            v8Filters.release()
            micFilter.filters = filters

            if (micFilters.contains("brightness_depth")) {
                micFilter.brightnessDepth = micFilters.getInteger("brightness_depth")
            }

            if (micFilters.contains("hue_depth")) {
                micFilter.hueDepth = micFilters.getInteger("hue_depth")
            }

            if (micFilters.contains("saturation_depth")) {
                micFilter.saturationDepth = micFilters.getInteger("saturation_depth")
            }

            if (micFilters.contains("silence_threshold")) {
                micFilter.silenceThreshold = micFilters.getInteger("silence_threshold")
            }

            if (micFilters.contains("active_range")) {
                micFilter.activeRange = micFilters.getInteger("active_range")
            }
        }
        return micFilter
    }

    /**
     * Builds one EffectSettingRemote per entry; null input gives an empty list. Each entry's
     * handle is released after reading, but the outer array is not.
     */
    fun getSettingsFromV8Object(v8Settings: V8Array?): List<EffectSettingRemote> {
        val settingsList = ArrayList<EffectSettingRemote>()
        if (v8Settings != null) {
            for (i in 0 until v8Settings.length()) {
                val rawSetting = v8Settings.get(i) as V8Object
                val setting = EffectSettingRemote()

                setting.paramName = rawSetting.getString("paramName")
                setting.title = rawSetting.getString("title")
                setting.type = rawSetting.getString("type")

                // An Int default goes to defaultValue; anything else is cast to String and stored
                // in defaultStringValue.
                when (val v8Value = rawSetting.get("defaultValue")) {
                    is Int -> setting.defaultValue = v8Value
                    else -> {
                        setting.defaultStringValue = (v8Value as String)
                    }
                }

                if (rawSetting.contains("minValue")) {
                    setting.minValue = rawSetting.get("minValue") as Int
                }

                if (rawSetting.contains("maxValue")) {
                    setting.maxValue = rawSetting.get("maxValue") as Int
                }

                // A missing space falls back to rgb, the same default
                // addRGBWPaletteToSettingsDefault uses.
                setting.space = if (rawSetting.contains("space")) {
                    rawSetting.get("space") as String
                } else {
                    "rgb"
                }

                // Option groups that are not arrays are skipped. A missing options key gives null
                // rather than an empty list, so callers can tell the two cases apart.
                if (rawSetting.contains("options")) {
                    val v8Options = rawSetting.get("options") as V8Array
                    val options = mutableListOf<List<String>>()
                    for (j in 0 until v8Options.length()) {
                        val v8Array: V8Array? = v8Options.get(j) as? V8Array
                        v8Array?.let {
                            options.add(getStringsFromV8Array(it))
                            it.release()
                        }
                    }
                    v8Options.release()
                    setting.options = options
                } else {
                    setting.options = null
                }
                rawSetting.release()

                settingsList.add(setting)
            }
        }
        return settingsList
    }

    /**
     * Casts each element to String, so a non-string element throws ClassCastException; null input
     * gives an empty list.
     */
    fun getStringsFromV8Array(
        array: V8Array?,
    ): List<String> {
        val list = mutableListOf<String>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val raw = array.get(i) as String
                list.add(raw)
            }
        }
        return list
    }

    /**
     * JvmOverloads gives Java callers a variant without isTransparent, which then defaults to
     * false. Each frame object must carry a colors array, and its colors become one Stripe with
     * LEDs in list order. presetID, loopingStyle and frameInterval are set only when non-null;
     * otherwise the Stripe keeps its own values.
     */
    @JvmOverloads
    fun getFramesFromV8Object(
        rawFrames: V8Array?,
        presetID: Int?,
        loopingStyle: Int?,
        frameInterval: Double?,
        isTransparent: Boolean = false,
        ledProfile: Led.Profile
    ): List<Stripe> {
        val frames = LinkedList<Stripe>()

        if (rawFrames != null) {
            for (i in 0 until rawFrames.length()) {
                val v8Frame = rawFrames.get(i) as V8Object
                val v8Arr = v8Frame.get("colors") as V8Array
                val ledArray = ArrayList<Led>()
                for (j in 0 until v8Arr.length()) {
                    val v8Color = v8Arr.get(j) as V8Object
                    when (ledProfile) {
                        Led.Profile.AWW -> {
                            ledArray.add(
                                getAWWLed(
                                    isTransparent = isTransparent,
                                    joColor = v8Color,
                                )
                            )
                        }
                        Led.Profile.RBW -> {
                            ledArray.add(
                                getRBWLed(
                                    isTransparent = isTransparent,
                                    joColor = v8Color,
                                )
                            )
                        }
                        Led.Profile.RGBW -> {
                            ledArray.add(
                                getRGBWLed(
                                    isTransparent = isTransparent,
                                    joColor = v8Color,
                                )
                            )
                        }
                        Led.Profile.RGB -> {
                            ledArray.add(
                                getRGBLed(
                                    isTransparent = isTransparent,
                                    joColor = v8Color,
                                )
                            )
                        }
                    }
                    // Color, colors array and frame handles are released right after conversion,
                    // so native handles do not pile up over long frame lists.
                    v8Color.release()
                }
                v8Arr.release()
                v8Frame.release()
                val stripe = Stripe()
                stripe.leds = ledArray.toTypedArray()
                frameInterval?.let {
                    stripe.frameInterval = it
                }
                loopingStyle?.let {
                    stripe.loopingStyle = it
                }
                presetID?.let {
                    stripe.presetID = it
                }
                frames.add(stripe)
            }
            rawFrames.release()
        }

        return frames
    }
}
