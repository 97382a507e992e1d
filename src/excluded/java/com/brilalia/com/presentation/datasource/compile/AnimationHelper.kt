/*
 * Turns values read from a J2V8 JavaScript runtime into the app's model types, and into forms that
 * scripts can use. Frame arrays of colour objects become Stripe lists through the private
 * builders, one per colour space. Setting objects become Setting lists, or gain an extra rgbw
 * colours entry. String arrays, layouts and mic filter objects are copied into plain lists, JSON
 * arrays and MicFilters. Raw frame buffers are cut into fixed-size slices and Base64-encoded, and
 * stored frame strings are decoded back into Stripes through ScriptingUtils. Callers must note
 * which methods release the V8 handles they receive and which leave that to the caller.
 */
package com.brilalia.com.presentation.datasource.compile

import android.util.Base64
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.dorvonix.core.manager.ScriptingUtils
import com.dorvonix.extension.toJSONArray
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.TransparentLed
import java.util.LinkedList
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import org.json.JSONArray

/**
 * Holds no fields, and every method works only on its arguments.
 */
class AnimationHelper @Inject constructor() {

    /**
     * Scales each 0..1 channel to 0..255 by truncation, so r = 0.5 gives 127. It passes white
     * first, then r, g and b, to the Led or TransparentLed constructor, with a final 1.0.
     */
    private fun getRGBWLed(isTransparent: Boolean, joColor: V8Object): Led {
        val r = (joColor.getDouble("r") * 255.0).toInt()
        val g = (joColor.getDouble("g") * 255.0).toInt()
        val b = (joColor.getDouble("b") * 255.0).toInt()
        val white = (joColor.getDouble("white") * 255.0).toInt()
        return if (!isTransparent) {
            Led(Led.LedColorSpace.RGBW, white, r, g, b, 1.0)
        } else {
            TransparentLed(Led.LedColorSpace.RGBW, white, r, g, b, 1.0)
        }
    }

    /**
     * Reads only r, g and b and passes them in the order b, r, g. The transparent variant takes an
     * extra 0 before the 1.0.
     */
    private fun getRBWLed(isTransparent: Boolean, joColor: V8Object): Led {
        val r = (joColor.getDouble("r") * 255.0).toInt()
        val g = (joColor.getDouble("g") * 255.0).toInt()
        val b = (joColor.getDouble("b") * 255.0).toInt()
        return if (!isTransparent) {
            Led(Led.LedColorSpace.RBW, b, r, g, 1.0)
        } else {
            TransparentLed(Led.LedColorSpace.RBW, b, r, g, 0, 1.0)
        }
    }

    /**
     * Uses the same scaling as the RGBW builder but has no white channel. The transparent variant
     * inserts 0 before the 1.0.
     */
    private fun getRGBLed(isTransparent: Boolean, joColor: V8Object): Led {
        val r = (joColor.getDouble("r") * 255.0).toInt()
        val g = (joColor.getDouble("g") * 255.0).toInt()
        val b = (joColor.getDouble("b") * 255.0).toInt()
        return if (!isTransparent) {
            Led(Led.LedColorSpace.RGB, r, g, b, 1.0)
        } else {
            TransparentLed(Led.LedColorSpace.RGB, r, g, b, 0, 1.0)
        }
    }

    /**
     * Reads the same r, g and b keys as the RGB builder and passes them in that order, tagged with
     * the AWW colour space.
     */
    private fun getAWWLed(isTransparent: Boolean, joColor: V8Object): Led {
        val r = (joColor.getDouble("r") * 255.0).toInt()
        val g = (joColor.getDouble("g") * 255.0).toInt()
        val b = (joColor.getDouble("b") * 255.0).toInt()
        return if (!isTransparent) {
            Led(Led.LedColorSpace.AWW, r, g, b, 1.0)
        } else {
            TransparentLed(Led.LedColorSpace.AWW, r, g, b, 0, 1.0)
        }
    }

    /**
     * Add RGBW specific argument to settings object if a RGB argument exist
     */
    fun addRGBWPaletteToSettingsDefault(runtime: V8, v8Settings: V8Array?): V8Array {
        // Pushing the argument into a temporary array and reading it back gives a separate handle
        // to the same JS array. Releasing that handle at the end leaves the caller's handle
        // untouched.
        val tempArray = V8Array(runtime).push(v8Settings)
        val settings = tempArray.getObject(0) as V8Array
        tempArray.release()
        // Receives every original setting in order; a generated rgbw setting, if any, is appended
        // after them.
        val newResult = V8Array(runtime)

        // Will be set if the setting is found
        var rgbSetting: V8Object? = null
        // Set when an explicit rgbw colours setting exists; its presence prevents a new one from
        // being generated.
        var rgbwSetting: V8Object? = null

        // Will be either configured and shown to Firmware or NULL
        var rgbWSetting: V8Object? = null

        val settingLength = settings.length()
        // All loops in this class check the length first and then run until the index reaches it.
        // An empty array is skipped, and every index from 0 to length-1 is visited once.
        if (settingLength > 0) {
            var index = 0
            while (true) {
                val currentSetting = settings.get(index) as V8Object
                newResult.push(currentSetting)

                val paramName = currentSetting.getString("paramName")
                // A setting without a space key counts as rgb.
                val space = if(currentSetting.contains("space")) currentSetting.getString("space") else "rgb"

                // If several colours settings match the same space, the last one seen wins.
                if (paramName == "colors" && space == "rgb") {
                    rgbSetting = currentSetting
                    // Writes the implied space back onto the JS object, so the returned setting
                    // carries an explicit rgb tag.
                    currentSetting.add("space", "rgb")
                } else if (paramName == "colors" && space == "rgbw") {
                    rgbwSetting = currentSetting
                }

                if (++index >= settingLength) break
            }
        }

        // The rgb setting is the preferred source; an rgbw one is the fallback.
        if (rgbSetting == null) {
            rgbWSetting = rgbwSetting
        } else {
            rgbWSetting = rgbSetting
        }

        // rgbWSetting can only be non-null here through rgbSetting. So a setting is built only
        // when an rgb colours setting exists and no rgbw one does.
        if (rgbwSetting == null && rgbWSetting != null) {
            // Create RGBW for firmware
            val newFirmwareRGBWSetting = V8Object(runtime)
            newFirmwareRGBWSetting.add("space", "rgbw")
            newFirmwareRGBWSetting.add("paramName", rgbWSetting.getString("paramName"))
            newFirmwareRGBWSetting.add("title", rgbWSetting.getString("title"))
            newFirmwareRGBWSetting.add("type", rgbWSetting.getString("type"))
            // defaultValue is read as an integer here, whereas getSettingsFromV8Object also
            // accepts strings.
            newFirmwareRGBWSetting.add("defaultValue", rgbWSetting.getInteger("defaultValue"))

            //RGB Options
            val options = rgbWSetting.get("options") as V8Array

            // RGBW Options
            val newOptions = V8Array(runtime)

            val numberOfOptions = options.length()
            if (numberOfOptions > 0) {
                var optionIndex = 0
                while (true) {
                    // Options that are not arrays add nothing to newOptions, so the result can
                    // hold fewer option groups than the source.
                    val option = options.get(optionIndex)
                    val newOption = V8Array(runtime)

                    (option as? V8Array)?.let { optionArray ->
                        val numberOfColors = optionArray.length()
                        if (numberOfColors > 0) {
                            var colorIndex = 0
                            while (true) {
                                val colorString = optionArray.get(colorIndex)

                                if(colorString is String) {
                                 // The comparison ignores case, so 0xffffff is also moved to the
                                 // white channel.
                                 if(colorString.equals("0xFFFFFF", true)) {
                                     // Plain white is moved to the white channel: 0x000000FF
                                     newOption.push("0x000000FF")
                                 } else {
                                     // Append an empty white channel: 0xRRGGBB becomes 0xRRGGBB00
                                     newOption.push(colorString + "00")
                                 }
                                } else{
                                    // Non-string entries are replaced with 0x000000FF
                                    newOption.push("0x000000FF")
                                }

                                if (++colorIndex >= numberOfColors) break
                            }
                        }
                        newOptions.push(newOption)
                    }

                    if (++optionIndex >= numberOfOptions) break
                }
            }

            newFirmwareRGBWSetting.add("options", newOptions)

            newResult.push(newFirmwareRGBWSetting);
        }

        // Releases only this method's own handle to the settings array. The returned array and the
        // objects pushed into it stay with the caller.
        settings.release()
        return newResult
    }

    /**
     * Decodes each stored frame string using the colour space's bytes per LED. A failure on any
     * frame discards everything and returns an empty list, and so does a null input.
     */
    fun getFramesFromList(rawFrames: List<String>?, ledColorSpace: Led.LedColorSpace, gammaCorrection: Double): List<Stripe> {
        return try {
            rawFrames?.map {
                ScriptingUtils.stringToFrame(it, ledColorSpace.bytesPerLed, ledColorSpace, gammaCorrection)
            } ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Slices byteArray into frameCount consecutive chunks of frameSize bytes and Base64-encodes
     * each chunk without line breaks.
     */
    fun convertBufferToList(byteArray: ByteArray, frameSize: Int, frameCount: Int): List<String> {
        val list = mutableListOf<String>()
        repeat(frameCount) {
            // Start offset of frame i: with frameSize 12, three frames start at 0, 12 and 24.
            val frame = it * frameSize
            try {
                // A chunk that runs past the end of the buffer throws and is skipped, so the list
                // can hold fewer than frameCount strings.
                val bytes = byteArray.copyOfRange(frame, frame + frameSize)
                val convertedFrames = Base64.encodeToString(bytes, Base64.NO_WRAP)
                list.add(convertedFrames)
            } catch (t: Throwable) {
            }
        }
        return list
    }

    /**
     * Java callers also get an overload without isTransparent, which then defaults to false.
     */
    @JvmOverloads
    fun getFramesFromV8Object(
            rawFrames: V8Array?,
            presetID: Int?,
            loopingStyle: Int?,
            frameInterval: Double?,
            isTransparent: Boolean = false,
            ledColorSpace: Led.LedColorSpace
    ): List<Stripe> {

        // Each element of rawFrames is an object whose colors array holds one colour object per
        // LED. Each element becomes one Stripe, in order.
        val list: MutableList<Stripe> = LinkedList()
        if (rawFrames != null) {
            val numFrames = rawFrames.length()
            if (numFrames > 0) {
                var frameIndex = 0
                while (true) {
                    val rawFrame = rawFrames[frameIndex] as V8Object
                    val frame = rawFrame["colors"] as V8Array
                    val leds = mutableListOf<Led>()
                    val numColours = frame.length()
                    if (numColours > 0) {
                        var colorIndex = 0
                        while (true) {
                            val joColor = frame[colorIndex] as V8Object
                            // Colour spaces other than these four add no LEDs, which gives a
                            // Stripe with an empty LED array.
                            when(ledColorSpace) {
                                Led.LedColorSpace.AWW -> leds += getAWWLed(isTransparent, joColor)
                                Led.LedColorSpace.RBW -> leds += getRBWLed(isTransparent, joColor)
                                Led.LedColorSpace.RGBW -> leds += getRGBWLed(isTransparent, joColor)
                                Led.LedColorSpace.RGB -> leds += getRGBLed(isTransparent, joColor)
                                else -> {}
                            }

                            // Each V8 handle fetched in the loop is released as soon as it has
                            // been read.
                            joColor.release()
                            colorIndex++
                            if (colorIndex >= numColours) break
                        }
                    }
                    frame.release()
                    rawFrame.release()
                    val stripe = Stripe().apply {
                        this.leds = leds.toTypedArray()
                        // A null argument leaves the Stripe's own default. The same interval,
                        // looping style and preset id are applied to every frame.
                        if (frameInterval != null) this.frameInterval = frameInterval
                        if (loopingStyle != null) this.loopingStyle = loopingStyle
                        if (presetID != null) this.presetID = presetID
                    }
                    list.add(stripe)
                    frameIndex++
                    if (frameIndex >= numFrames) break
                }
            }

            // The caller's rawFrames handle is released here, so it must not be used after this
            // call.
            rawFrames.release()
        }
        return list
    }

    fun getLayoutsFromV8Array(array: V8Array?): JSONArray {
        // Reads the array as strings and converts them; if the conversion yields null, an empty
        // JSONArray is returned.
        return getStringsFromV8Array(array).toJSONArray() ?: JSONArray()
    }

    /**
     * Builds one Setting per element and releases each element handle; the v8Settings array itself
     * stays with the caller.
     */
    fun getSettingsFromV8Object(v8Settings: V8Array?): List<Setting> {
        val settings: MutableList<Setting> = ArrayList()
        if (v8Settings != null) {
            val length = v8Settings.length()
            if (length > 0) {
                var i = 0
                while (true) {
                    val joSetting = v8Settings[i] as V8Object
                    val setting = Setting()
                    setting.paramName = joSetting.getString("paramName")
                    setting.title = joSetting.getString("title")
                    setting.type = joSetting.getString("type")
                    val defaultValue = joSetting["defaultValue"]
                    // An integer default goes into defaultValue. Any other value is cast to String
                    // for defaultStringValue, so a default of another type makes the cast throw.
                    if (defaultValue is Int) {
                        setting.defaultValue = defaultValue
                    } else {
                        setting.defaultStringValue = defaultValue as String
                    }
                    // minValue and maxValue must be integers when present; a missing key leaves
                    // the Setting's own value.
                    if (joSetting.contains("minValue")) {
                        setting.minValue = joSetting["minValue"] as Int
                    }
                    if (joSetting.contains("maxValue")) {
                        setting.maxValue = joSetting["maxValue"] as Int
                    }
                    // A missing space defaults to rgb, the same default that
                    // addRGBWPaletteToSettingsDefault uses.
                    setting.space = if (joSetting.contains("space")) joSetting["space"] as String else "rgb"
                    if (joSetting.contains("options")) {
                        // Array of arrays
                        val options = joSetting["options"] as V8Array
                        val optionsList: MutableList<List<String>> = ArrayList()
                        val optionsCount = options.length()
                        if (optionsCount > 0) {
                            var optionIndex = 0
                            while (true) {
                                // Entries that are not arrays are skipped instead of failing the
                                // whole setting.
                                val option = options[optionIndex] as? V8Array
                                if (option != null) {
                                    optionsList.add(getStringsFromV8Array(option))
                                    option.release()
                                }
                                optionIndex++
                                if (optionIndex >= optionsCount) break
                            }
                        }
                        options.release()
                        setting.options = optionsList
                    } else {
                        // A setting without options gets null rather than an empty list, so the
                        // two cases stay distinguishable.
                        setting.options = null
                    }
                    joSetting.release()
                    settings.add(setting)
                    i++
                    if (i >= length) break
                }
            }
        }
        return settings
    }

    /**
     * Copies the elements in order, and each must be a JS string or the cast throws. The array is
     * not released here.
     */
    fun getStringsFromV8Array(array: V8Array?): List<String> {
        val list: MutableList<String> = ArrayList()
        if (array != null) {
            val length = array.length()
            if (length > 0) {
                var i = 0
                while (true) {
                    list.add(array[i] as String)
                    i++
                    if (i >= length) break
                }
            }
        }
        return list
    }

    fun getMicFiltersFromV8Object(micFilters: V8Object?): MicFilters {
        val micFiltersObj = MicFilters()

        val list: MutableList<String> = LinkedList()
        // A null object yields a MicFilters left entirely at its defaults.
        if(micFilters == null) {
            return micFiltersObj
        }

        // The depth, threshold and range values are read only when a filters key exists; any
        // missing key keeps the MicFilters default.
        if(micFilters.contains("filters")) {
            val filterArray = micFilters.getArray("filters")
            val numFilters = filterArray.length()

            if (numFilters > 0) {
                var i = 0
                while (true) {

                    val currentFilter = filterArray.getString(i)
                    list.add(currentFilter)

                    i++
                    if (i >= numFilters) break
                }
            }

            // Releases the handle returned by getArray; the micFilters object itself stays with
            // the caller.
            filterArray.release()
            micFiltersObj.filters = list

            // mic filters settings
            if(micFilters.contains("brightness_depth")) micFiltersObj.brightnessDepth = micFilters.getInteger("brightness_depth")
            if(micFilters.contains("hue_depth")) micFiltersObj.hueDepth = micFilters.getInteger("hue_depth")
            if(micFilters.contains("saturation_depth")) micFiltersObj.saturationDepth = micFilters.getInteger("saturation_depth")
            if(micFilters.contains("silence_threshold")) micFiltersObj.silenceThreshold = micFilters.getInteger("silence_threshold")
            if(micFilters.contains("active_range")) micFiltersObj.activeRange = micFilters.getInteger("active_range")
        }

        return micFiltersObj
    }
}
