/*
 * Compiles an effect script into an XLedAnimation by running it in a new V8 runtime.
 * loadAnimationScript builds a strip from the device limits and LED coordinates and injects it,
 * together with animation, setting and console objects, as JS globals. It then runs the bundled
 * Color, Frame and Led scripts and the effect script, and fills each entry of the script's
 * settings array with defaults from the caller's map. It calls createAnimation and turns the
 * result into frames and metadata through AnimationHelper. It releases the V8 handles it creates
 * before returning, and it returns null after any failure.
 */
package com.android.app.datasource.xled

import android.content.Context
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.datasource.xled.model.XLedEffectSetting
import com.android.app.datasource.xled.model.XLedLed
import com.android.app.datasource.xled.model.XLedStrip
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.AnimationHelper
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import dagger.hilt.android.qualifiers.ApplicationContext
import io.alicorn.v8.DorvonixV8JavaAdapter
import javax.inject.Inject
import timber.log.Timber

class CompileScriptHelper @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val animationHelper: AnimationHelper
) {

    companion object {
        private const val TAG = "CompileScriptHelper"
    }

    /**
     * Creates one XLedLed per coordinate in list order, so LED index matches position index, and
     * ledCount equals the coordinate count. Each LED holds a V8 handle that loadAnimationScript
     * releases at its end.
     */
    private fun getEmptyLedStrip(
        dorvonixDeviceEntity: DorvonixDeviceEntity,
        v8: V8,
        ledsPosition: List<CoordinateEntity>
    ): XLedStrip {
        return XLedStrip(v8).apply {
            movieCapacity = dorvonixDeviceEntity.movieCapacity
            maxFrameRate = dorvonixDeviceEntity.maxFrameRate
            ledProfileName = dorvonixDeviceEntity.ledProfile.folderPath
            ledCount = ledsPosition.size
            listLed.addAll(ledsPosition.map { coord ->
                XLedLed(v8).apply {
                    x = coord.x
                    y = coord.y
                    z = coord.z
                }
            })
        }
    }

    /**
     * The use block closes the asset stream even if reading throws.
     */
    private fun readAssetAsString(path: String): String {
        return context.assets.open(path).bufferedReader().use { it.readText() }
    }

    suspend fun loadAnimationScript(
        parameters: CompileEffectParametersEntity,
        device: DorvonixDeviceEntity
    ): XLedAnimation? {
        // Declared outside the try so the catch block can release a runtime created before the
        // failure.
        var runtime: V8? = null
        return try {
            val v8 = V8.createV8Runtime()
            runtime = v8
            val animation = XLedAnimation(v8)
            val strip = getEmptyLedStrip(device, v8, parameters.ledsPositions)
            val setting = XLedEffectSetting(v8)
            // Strip and defaultStrip are the same object under two global names.
            DorvonixV8JavaAdapter.injectObject("Animation", animation, v8)
            DorvonixV8JavaAdapter.injectObject("Strip", strip, v8)
            DorvonixV8JavaAdapter.injectObject("defaultStrip", strip, v8)
            DorvonixV8JavaAdapter.injectObject("Setting", setting, v8)
            DorvonixV8JavaAdapter.injectObject("console", Console(), v8)
            // The helper scripts run before the effect script, so it can use what they define.
            v8.executeScript(readAssetAsString("compile/Color.js"))
            v8.executeScript(readAssetAsString("compile/Frame.js"))
            v8.executeScript(readAssetAsString("compile/Led.js"))
            v8.executeScript(parameters.scriptEffect)
            // A missing or non-array settings global becomes null, and createAnimation then
            // receives null.
            var settingsArray = v8.get("settings") as? V8Array
            parameters.settings?.let { settings ->
                settingsArray?.let { array ->
                    for (i in 0 until array.length()) {
                        // A failure on one entry is logged and the loop goes on to the next entry.
                        runCatching {
                            val settingObject = array[i] as? V8Object
                            if (settingObject != null) {
                                val paramName = settingObject.get("paramName").toString()
                                // Three cases by case-insensitive paramName: text takes the map
                                // value as a string, or empty; any other name except colors takes
                                // an Int value, so "speed" mapped to 5 gives 5 and "5" gives 0;
                                // colors reads the map's "options" key, not a colors key.
                                when {
                                    !paramName.equals("colors", true) && paramName.equals("text", true) ->
                                        settingObject.add("defaultValue", settings[settingObject.get("paramName").toString()] as? String ?: "")
                                    !paramName.equals("colors", true) -> {
                                        val value = settings[settingObject.get("paramName").toString()]
                                        settingObject.add("defaultValue", if (value is Int) value else 0)
                                    }
                                    else -> {
                                        // The options are wrapped twice, so the script sees [[a,
                                        // b]]; non-string items are pushed as null, and without an
                                        // options list the entry stays unchanged.
                                        val options = settings["options"] as? List<*>
                                        if (options != null) {
                                            val optionsArray = V8Array(v8).apply {
                                                options.forEach { option ->
                                                    push(option as? String)
                                                }
                                            }
                                            val innerArray = V8Array(v8).apply {
                                                push(optionsArray)
                                            }
                                            settingObject.add("defaultValue", 0)
                                            settingObject.add("options", innerArray)
                                        }
                                    }
                                }
                            }
                        }.onFailure { Timber.tag(TAG).e(it) }
                    }
                }
            }
            if (parameters.isPrecompile) {
                // In precompile mode AnimationHelper may return a new array with an RGBW palette
                // added, and createAnimation and defaultSettings both read that returned array.
                settingsArray = animationHelper.addRGBWPaletteToSettingsDefault(v8, settingsArray)
            }
            // The cast is unchecked, so a non-object result throws into the catch block and the
            // method returns null.
            val compile = v8.executeJSFunction("createAnimation", settingsArray) as V8Object
            val presetId = compile.get("presetID") as? Int ?: 0
            val loopingStyle = compile.get("loopingStyle") as? Int ?: 0
            // Read from the injected Animation global after the script has run; a null value makes
            // !! throw, which fails the whole load.
            val frameInterval: Double = animation.frameInterval!!
            val frames = compile.get("frames") as? V8Array
            // A second XLedAnimation, separate from the injected one, which receives the copied
            // results.
            val led = XLedAnimation(v8).apply {
                // When the interval is NaN, the interval is one over the device's max frame rate,
                // so maxFrameRate 25 gives 0.04.
                if (!frameInterval.isNaN()) {
                    this.frameInterval = frameInterval
                } else {
                    this.frameInterval = 1 / strip.maxFrameRate.toDouble()
                }
                this.setIsLayoutIndependent(compile.get("isLayoutIndependent") as? Boolean ?: false)
                // Uses this.frameInterval, which is the value after the NaN fallback.
                this.listFrame = animationHelper.getFramesFromV8Object(
                    frames,
                    presetId,
                    loopingStyle,
                    this.frameInterval,
                    parameters.isTransparent,
                    device.ledProfile
                )
                frames?.release()
                this.source = parameters.scriptEffect
                this.gammaCorrection = animation.gammaCorrection
                this.title = compile.get("title").toString()
                this.defaultSettings = animationHelper.getSettingsFromV8Object(settingsArray)
                // Compatibility lists are read only in precompile mode and only for keys the
                // result defines.
                if (parameters.isPrecompile) {
                    if (compile.contains("compatibleLayouts")) {
                        this.compatibleLayoutsList = animationHelper.getStringsFromV8Array(compile.getArray("compatibleLayouts"))
                    }
                    if (compile.contains("incompatibleLayouts")) {
                        this.incompatibleLayoutsList = animationHelper.getStringsFromV8Array(compile.getArray("incompatibleLayouts"))
                    }
                    if (compile.contains("compatibleProfiles")) {
                        this.compatibleProfilesList = animationHelper.getStringsFromV8Array(compile.getArray("compatibleProfiles")).map {
                            Led.Profile.fromString(it)
                        }
                    }
                }
                this.uuid = compile.get("UUID").toString()
                // micFilters is read only when the script defines that global, and its handle is
                // released right after conversion.
                if (v8.contains("micFilters")) {
                    val micFilters = v8.get("micFilters") as V8Object
                    this.micFilters = animationHelper.getMicFiltersFromV8Object(micFilters)
                    micFilters.release()
                }
            }
            // The cast here is unchecked, so a non-object entry throws into the catch block; an
            // options array on an entry is released before the entry itself.
            settingsArray?.let { array ->
                for (i in 0 until array.length()) {
                    val settingObject = array[i] as V8Object
                    settingObject["options"]?.let {
                        if (it is V8Array) {
                            it.release()
                        }
                    }
                    settingObject.release()
                }
                array.release()
            }
            // Each LED handle from getEmptyLedStrip is released before the strip itself.
            strip.listLed.forEach { stripLed ->
                stripLed.release()
            }
            // The returned object's own V8 handle is released along with the others before the
            // runtime is closed with release(false), which does not report handles left open.
            led.also {
                it.release()
                setting.release()
                strip.release()
                animation.release()
                compile.release()
                v8.release(false)
            }
        } catch (ex: Throwable) {
            Timber.tag(TAG).e(ex, "Error loading animation")
            // The runtime is released only if it was created and is not already released.
            runtime?.takeIf { !it.isReleased }?.release(false)
            null
        }
    }

    /**
     * Injected as the console global so that script console.log calls with a string or any other
     * value resolve to one of the two overloads.
     */
    class Console {

        // Script console output is ignored.
        @Suppress("unused")
        fun log(message: String) {
        }

        @Suppress("unused")
        fun log(message: Any) {
        }
    }
}
