/*
 * Builds XLedAnimation objects in one of two ways: from a prerendered JSON effect whose frames are
 * Base64, GZip-compressed byte strings, or by running an effect script in a fresh V8 runtime. In
 * the scripted path, host objects for the animation, strip, setting and console are injected and
 * helper asset scripts run before the effect script. Caller-supplied settings then overwrite the
 * script's own "settings" defaults, and the script's createAnimation function produces frames that
 * AnimationHelper converts. Each call creates and owns its own runtime and releases its V8 handles
 * before releasing that runtime. On any exception it logs, releases the runtime if it is still
 * live, and returns null.
 */
package com.brilalia.com.presentation.datasource.compile

import android.content.Context
import android.text.TextUtils

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.dorvonix.extension.ledColorSpace
import com.dorvonix.extension.parseJson
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.scripting.XLedEffectSetting
import com.dorvonix.scripting.XLedLed
import com.dorvonix.scripting.XLedStrip
import com.dorvonix.util.FileUtils
import com.dorvonix.util.GZipUtils
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.domain.entity.CompileEffectParametersEntity

import io.alicorn.v8.DorvonixV8JavaAdapter

import java.util.Locale

import javax.inject.Inject

import okhttp3.internal.and

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

/**
 * Implements both loading paths; context is used only to read the helper scripts from assets.
 */
class CompileScriptDataSourceImpl @Inject constructor(private val context: Context,
                                                      private val animationHelper: AnimationHelper)
    : CompileScriptDataSource {

    /**
     * Creates one XLedLed per coordinate, in list order, so ledCount always equals
     * ledsPosition.size and LED i holds coordinate i.
     */
    private fun getEmptyLedStrip(device: DorvonixDevice, jsContext: V8,
                                 ledsPosition: List<FxLayoutCoord>): XLedStrip {
        val ledStrip = XLedStrip(jsContext)

        ledStrip.movieCapacity = device.movieCapacity
        ledStrip.maxFrameRate = device.maxFrameRate
        // Locale.ROOT keeps the lowercased profile name the same whatever the device locale is.
        ledStrip.ledProfileName = device.ledProfile.toLowerCase(Locale.ROOT)
        ledStrip.ledCount = ledsPosition.size
        ledStrip.listLed.addAll(ledsPosition.map {
            XLedLed(jsContext).apply {
                x = it.x
                y = it.y
                z = it.z
            }
        })
        return ledStrip
    }

    /**
     * Function for converting String from prerendered JSON to Stripe object
     *
     * @param frameString in Base64 GZipuded as string form
     * @param bytePerLed bytes per led from led Color space
     * @return Stripe with decoded LEDs
     */
    private fun stringToFrame(frameString: String, bytePerLed: Int, ledColorSpace: Led.LedColorSpace?,
                              gammaCorrection: Double): Stripe {

        // A decode or decompress failure yields an empty array, so this frame becomes a Stripe
        // with no LEDs instead of aborting the whole animation.
        val bytes = try {
            GZipUtils.decompress(android.util.Base64.decode(frameString,
                android.util.Base64.NO_WRAP))
        } catch (t: Throwable) {
            Timber.e("Cannot decompress frames ${t.localizedMessage}")
            byteArrayOf()
        }


        val colors = mutableListOf<Led>()
        // Trailing bytes that do not fill a whole LED are dropped; for example, 10 bytes at 3
        // bytes per LED gives loopCount 3, i takes 0, 3 and 6, and byte 9 is ignored. bytePerLed
        // must be non-zero, because zero throws on the division.
        val loopCount = bytes.size / bytePerLed
        for (i in 0 until loopCount * bytePerLed step bytePerLed) {
            try {
                // A null or unlisted color space is read as RGB from three bytes in order, and
                // only RGBW reads a fourth byte.
                when (ledColorSpace) {
                    Led.LedColorSpace.RGBW ->
                        colors.add(Led(Led.LedColorSpace.RGBW,
                            bytes[i].and(0xFF),
                            bytes[i + 1].and(0xFF),
                            bytes[i + 2].and(0xFF),
                            bytes[i + 3].and(0xFF),
                            gammaCorrection))
                    // For RBW the second byte is passed before the first, so stored bytes [10, 20,
                    // 30] reach Led as 20, 10, 30.
                    Led.LedColorSpace.RBW ->
                        colors.add(Led(Led.LedColorSpace.RBW,
                            bytes[i + 1].and(0xFF),
                            bytes[i].and(0xFF),
                            bytes[i + 2].and(0xFF),
                            gammaCorrection))
                    Led.LedColorSpace.AWW ->
                        colors.add(Led(Led.LedColorSpace.AWW,
                            bytes[i].and(0xFF),
                            bytes[i + 1].and(0xFF),
                            bytes[i + 2].and(0xFF),
                            gammaCorrection))
                    else ->
                        colors.add(Led(Led.LedColorSpace.RGB,
                            bytes[i].and(0xFF),
                            bytes[i + 1].and(0xFF),
                            bytes[i + 2].and(0xFF),
                            gammaCorrection))
                }
            } catch (t: Throwable) {
                // A failing LED is logged and skipped, so the stripe can end up shorter than
                // loopCount and later LEDs move down one index.
                Timber.e("Cannot parse led from frame ${t.localizedMessage}")
            }
        }

        return Stripe().apply {
            leds = colors.toTypedArray()
        }
    }

    /**
     * The V8 runtime is needed only to construct XLedAnimation; no script is executed on this
     * path.
     */
    override suspend fun loadAnimationPrerenderedScript(jsonScriptEffect: String,
                                                        title: String,
                                                        ledColorSpace: Led.LedColorSpace,
                                                        defaultGammaCorrection: Double
    ): XLedAnimation? {
        var runtime: V8? = null
        return try {
            val jsContext = V8.createV8Runtime()
            runtime = jsContext

            // Invalid JSON throws here and the catch below returns null.
            val json = JSONObject(jsonScriptEffect)
            val prerenderedFrames: JSONArray? = json.optJSONArray("frames")

            val animation = XLedAnimation(jsContext).apply {
                this.title = json.optString("title", title)
                uuid = json.optString("UUID", "")
                // The "UUID" key takes priority, and the lowercase "uuid" key is read only when
                // the first is absent or empty.
                if (uuid.isNullOrEmpty()) {
                    uuid = json.optString("uuid", "")
                }

                presetID = json.optInt("presetID", -1)
                // Without the key, the interval is 1/30 s, about 0.0333.
                frameInterval = json.optDouble("frameInterval", 1.0 / 30)
                loopingStyle = json.optInt("loopingStyle", 0)
                settings = json.optJSONArray("settings")
                source = json.optString("source")
                gammaCorrection = json.optDouble(
                    "gammaCorrection", defaultGammaCorrection)
                // optString returns "" for a missing key, which is what lets "micFilters" act as
                // the fallback for "mic".
                var mic = json.optString("mic")
                if (mic.isEmpty()) {
                    mic = json.optString("micFilters")
                }
                try {
                    micFilters = if (!TextUtils.isEmpty(mic)) {
                        mic.parseJson(MicFilters::class.java)
                    } else {
                        MicFilters()
                    }
                } catch (t: Throwable) {
                    // Unparsable mic filters are ignored
                }

            }



            if (prerenderedFrames != null) {
                val frameCount = prerenderedFrames.length()
                if (frameCount > 0) {
                    for (i in 0 until frameCount) {
                        val frame = prerenderedFrames.optString(i)
                        // Frames use the animation's gamma, so a "gammaCorrection" value in the
                        // JSON overrides defaultGammaCorrection for every frame.
                        val stripe = stringToFrame(frame, ledColorSpace.bytesPerLed,
                            ledColorSpace, animation.gammaCorrection.toDouble())
                        animation.addStripe(stripe)
                    }
                }
            }


            // The runtime is released with false, which tells V8 not to report handles that are
            // still open.
            animation.release()
            jsContext.terminateExecution()
            jsContext.release(false)
            animation
        } catch (t: Throwable) {
            Timber.e(t)
            // The isReleased check keeps a runtime that was already released before the failure
            // from being released twice.
            runtime?.let { if (!it.isReleased) it.release(false) }
            null
        }
    }

    override suspend fun loadAnimationScript(parameters: CompileEffectParametersEntity,
                                             device: DorvonixDevice
    ): XLedAnimation? {
        var runtime: V8? = null
        return try {
            val jsContext = V8.createV8Runtime()
            runtime = jsContext
            val animation = XLedAnimation(jsContext)
            // The same strip object is injected under both "Strip" and "defaultStrip", so script
            // changes through either name affect one object.
            val strip = getEmptyLedStrip(device, jsContext, parameters.ledsPositions)
            val setting = XLedEffectSetting(jsContext)
            DorvonixV8JavaAdapter.injectObject("Animation", animation, jsContext)
            DorvonixV8JavaAdapter.injectObject("Strip", strip, jsContext)
            DorvonixV8JavaAdapter.injectObject("defaultStrip", strip, jsContext)
            DorvonixV8JavaAdapter.injectObject("Setting", setting, jsContext)
            DorvonixV8JavaAdapter.injectObject("console", Console(), jsContext)
            // The helper assets run before the effect script so that whatever they define exists
            // when the effect script runs.
            jsContext.executeScript(FileUtils().readFileFromAssets(context, "compile/Color.js"))
            jsContext.executeScript(FileUtils().readFileFromAssets(context, "compile/Frame.js"))
            jsContext.executeScript(FileUtils().readFileFromAssets(context, "compile/Led.js"))

            jsContext.executeScript(parameters.scriptEffect)
            // This is null when the script defines no global "settings" array, and in that case
            // the caller's settings are never applied.
            var parameterArray = jsContext.get("settings") as? V8Array

            // Each script parameter gets a defaultValue taken from the caller's settings map,
            // chosen by its paramName.
            parameters.settings?.let { settings ->

                parameterArray?.let {
                    val count = it.length()
                    if (count > 0) {
                        for (i in 0 until count) {
                            try {
                                val parameter = it.get(i) as? V8Object
                                parameter?.let {
                                    val currentParameterName = it.get("paramName").toString()
                                    // For "colors" (any case), the options list is wrapped in one
                                    // more array and defaultValue is 0, so options ["red", "blue"]
                                    // become [["red", "blue"]]. If settings["options"] is not a
                                    // List, the parameter is left unchanged.
                                    if (currentParameterName.equals("colors", true)) {
                                        val list = settings["options"] as? List<*>
                                        list?.let { options ->
                                            val optionsArray = V8Array(jsContext)
                                            options.forEach {
                                                optionsArray.push(it as? String)
                                            }
                                            val secondArray = V8Array(jsContext)
                                            secondArray.push(optionsArray)
                                            it.add("defaultValue", 0)
                                            it.add("options", secondArray)
                                        }
                                    } else if (currentParameterName.equals("text", true)) {
                                        // A missing or non-String value becomes "".
                                        val text =
                                            settings[it.get("paramName").toString()] as? String
                                                ?: ""
                                        it.add("defaultValue", text)
                                    } else {
                                        // Only an Int is accepted here, so a missing value, a Long
                                        // or a Double all become 0.
                                        val value =
                                                settings[it.get("paramName").toString()] as? Int
                                                        ?: 0
                                        it.add("defaultValue", value)
                                    }
                                }
                            } catch (t: Throwable) {
                                // A failure on one parameter is logged and the remaining
                                // parameters are still processed.
                                Timber.e(t)
                            }
                        }
                    }
                }

            }


            if (parameters.isPrecompile) {
                // The helper may return a different array, which is why parameterArray is
                // reassigned and later released through the new reference.
                parameterArray = animationHelper.addRGBWPaletteToSettingsDefault(jsContext,
                    parameterArray)
            }


            // The cast throws if createAnimation returns something other than an object, and the
            // catch then returns null.
            val animationObject = jsContext.executeJSFunction("createAnimation",
                parameterArray) as V8Object

            val presetId = animationObject.get("presetID").let { it as? Int } ?: 0
            val loopingStyle = animationObject.get("loopingStyle").let { it as? Int } ?: 0
            // This is read from the injected Animation object, which the script may have set. When
            // it is NaN, the interval falls back to 1 / maxFrameRate, so 25 fps gives 0.04 s.
            val frameInterval = animation.frameInterval
            val frames = animationObject.get("frames") as? V8Array
            val newAnimation = XLedAnimation(jsContext).apply {
                if (frameInterval.isNaN()) {
                    this.frameInterval = 1.0 / strip.maxFrameRate.toDouble()
                } else {
                    this.frameInterval = frameInterval
                }

                this.isLayoutIndependent =
                    animationObject.get("isLayoutIndependent").let { it as? Boolean } ?: false

                // This must follow the frameInterval assignment above, because the frames are
                // built with this.frameInterval.
                listFrame = animationHelper.getFramesFromV8Object(frames,
                    presetId, loopingStyle, this.frameInterval, parameters.isTransparent,
                    device.ledColorSpace)
                frames?.release()
                source = parameters.scriptEffect
                gammaCorrection = gammaCorrection
                title = animationObject.get("title").toString()
                defaultSettings = animationHelper.getSettingsFromV8Object(parameterArray)

                // Compatibility lists are filled only when precompiling, and each one only when
                // its key exists on the returned object.
                if (parameters.isPrecompile) {
                    with(animationObject) {
                        if (contains("compatibleLayouts")) {
                            compatibleLayoutsList =
                                animationHelper.getStringsFromV8Array(getArray("compatibleLayouts"))
                        }
                        if (contains("incompatibleLayouts")) {
                            incompatibleLayoutsList =
                                animationHelper.getStringsFromV8Array(getArray("incompatibleLayouts"))
                        }
                        if (contains("compatibleProfiles")) {
                            compatibleProfilesList =
                                animationHelper.getStringsFromV8Array(getArray("compatibleProfiles"))
                        }
                    }
                }

                uuid = animationObject.get("UUID").toString()

                // The mic filters come from a script global; its handle is released as soon as it
                // has been converted.
                if (jsContext.contains("micFilters")) {
                    val micObject = jsContext.get("micFilters") as V8Object
                    micFilters = animationHelper.getMicFiltersFromV8Object(micObject)
                    micObject.release()
                }
            }

            // This releases each settings entry and its options array, including arrays created
            // above for "colors". An entry that is not an object throws on the cast, and the call
            // returns null.
            parameterArray?.let {
                val count = it.length()
                if (count > 0) {
                    for (i in 0 until count) {
                        (it.get(i) as V8Object).let {
                            (it.get("options")).let {
                                if (it is V8Array) {
                                    it.release()
                                }
                            }
                            it.release()
                        }

                    }
                }
                it.release()
            }

            // All handles created in this call are released before the runtime, because the
            // runtime is released last.
            strip.listLed.forEach {
                it.release()
            }
            newAnimation.release()
            setting.release()
            strip.release()
            animation.release()
            animationObject.release()
            jsContext.release(false)
            newAnimation
        } catch (t: Throwable) {
            Timber.e(t, "Error loading animation")
            // This matches the cleanup of the prerendered path, so a failure never leaves an
            // unreleased runtime behind.
            runtime?.let { if (!it.isReleased) it.release(false) }
            null
        }
    }

    /**
     * Console exposed to scripts; output is discarded.
     */
    class Console {
        /**
         * Both String and Any overloads are present and both have empty bodies, so any logging
         * call from a script returns without doing anything.
         */
        fun log(message: String) {

        }

        fun log(message: Any) {

        }
    }

}
