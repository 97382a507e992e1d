/*
 * Turns LED effect scripts and videos into frame data, converts frame bytes into RGB for previews,
 * and records compiled effects as a byte file plus a database row. Precompiling runs on the IO
 * dispatcher: each bundled 2D effect that is not yet precompiled is run by precompileScript on its
 * own async task. A one-element counter, shared by all those tasks and updated under a lock, fires
 * the finish callback when every effect has been handled. Preview requests look up a cached
 * compiled effect by name, profile, capacity, frame rate, layout UUID and settings hash, and
 * compile and save it on a miss. The saveEffectToDb overloads check their inputs and hand the
 * bytes to the database's savePreviewEffect. The two getJsonSettings helpers build the settings
 * object passed to the script engine.
 */
package com.dorvonix.core.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.Constants
import com.dorvonix.core.manager.DownloadScriptVideoManager
import com.dorvonix.core.manager.ScriptManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.asString
import com.dorvonix.extension.createCompiledEffect
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.getCompiledEffect
import com.dorvonix.extension.getDeviceLayoutUUID
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.extension.layoutUUID
import com.dorvonix.extension.savePreviewEffect
import com.dorvonix.extension.toByteArray
import com.dorvonix.extension.toHash
import com.dorvonix.extension.toJSONArray
import com.dorvonix.extension.toJson
import com.dorvonix.extension.toPositiveInt
import com.dorvonix.extension.writeToFile
import com.dorvonix.fxwizard.utils.ColorsUtils.AMBER
import com.dorvonix.fxwizard.utils.ColorsUtils.COLOR_LIMIT
import com.dorvonix.fxwizard.utils.ColorsUtils.COOL_WHITE
import com.dorvonix.fxwizard.utils.ColorsUtils.WARM_WHITE
import com.dorvonix.fxwizard.utils.toColorFloat
import com.dorvonix.fxwizard.utils.toColorInt
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.BufferEffect
import com.dorvonix.model.Effect
import com.dorvonix.model.Led
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.FileUtils
import com.dorvonix.util.JSONUtils
import com.dorvonix.util.LedProfileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stateless singleton, apart from the lazily created dispatcher and the shared constant effect
 * list it fills, so its methods can be called from any thread.
 */
object CompilerHelper {

    /**
     * In this object only precompileAllScripts passes this dispatcher to doAsync; the other async
     * calls use doAsync's own default.
     */
    private val mDispatcher : CoroutineDispatcher by lazy{
        Dispatchers.IO
    }

    /**
     * compileConfigScript calls onCompileStarted first, then posts onCompileEnded to the UI thread
     * of activity.
     */
    interface OnCompileListener {

        /**
         * Supplies runOnUiThread for the end callbacks; when it is null, neither onCompileEnded
         * nor the completion listener runs.
         */
        val activity : Activity?

        fun onCompileStarted(context : Context,
                             showProgress : Boolean = true)

        fun onCompileProgressUpdated(percentage : Int)

        fun onCompileEnded()

        fun onPrecompileStarted()

        fun onPrecompileEnded()
    }

    /**
     * Receives the loaded animation, or null when the file is not a .json asset, is empty, or
     * loading threw.
     */
    interface OnCompleteCompileListener {

        fun onComplete(ledAnimation : XLedAnimation?)
    }

    interface OnCompleteListener {

        fun onComplete()
    }


    /**
     * Gamma-corrects each byte on its own and returns an array of the same length. Each byte goes
     * through toPositiveInt, is divided by 255 into a ratio and corrected with
     * LedProfileUtils.gammaCorrected, then scaled back by 255 and truncated by toInt. A corrected
     * ratio of 0.5, for example, gives 127.5, which becomes byte 127.
     */
    private fun applyGammaCorrection(frameData: ByteArray, gamma : Double) : ByteArray {

        // The fold accumulates exactly one output byte per input byte, in input order.
        return frameData.fold(mutableListOf<Byte>()){ acc, e ->

            val gammaRatio = e.toPositiveInt().div(255.0)

            val correctedRatio = LedProfileUtils.gammaCorrected(gammaRatio, gamma)

            acc.add((correctedRatio.times(255.0)).toInt().toByte())

            acc
        }.toByteArray()
    }



    /**
     * Generates a Java overload that takes only the context.
     */
    @JvmOverloads
    fun precompileAllScripts(context : Context, onFinishcallback : (() -> Unit)? = null) {

        // All asset reading and listing below runs off the caller's thread. Each script's
        // compilation is then dispatched again, inside precompileScript.
        doAsync(mDispatcher) {

            val fileUtils = FileUtils()

            // Names of the bundled 2D effects, in the same form as the names kept in the
            // precompiled list.
            val list = EffectsUtils.get2DEffectList()

            // Names already precompiled; these are skipped but still counted.
            val precompiledEffectList = FileUtils.currentPrecompiledEffectList(context)

            // One linear LED layout, built once and shared by every script compiled in this pass.
            val linearLedsPositions = XLedStripHelper.getInstance().buildLayoutForPrecompile()

            // A null or empty list finishes at once, so the callback still fires exactly once.
            if(!list.isNullOrEmpty()){

                // Mutable counter in an array, so that async tasks can share it. It starts at the
                // number of effects, and each effect decrements it once, whether it was compiled
                // or skipped. With 3 effects of which 1 is already precompiled: 3 → 2 right away,
                // then two async decrements reach 0 and fire the callback.
                val counter =  intArrayOf(list.size)

                // The script file name drops the last five characters and adds ".js", so
                // "rain.json" becomes "rain.js". Names shorter than five characters would make
                // substring throw.
                list.forEach { fileName ->

                    val jsonFileName = "${fileName.substring(0,fileName.length.minus(5))}.js"

                    if(!precompiledEffectList.contains(fileName)){

                        // The script source comes from the bundled "effects/" asset folder.
                        val sourceIn = fileUtils.readFileFromAssets(context, "effects/$jsonFileName")
                        // Compiled as a bundled effect, not a downloaded one, and with no layout
                        // or profile overrides.
                        precompileScript(context, sourceIn, fileName, linearLedsPositions, false, counter, null, null, onFinishcallback)
                    }
                    else{
                        // An already precompiled effect still decrements the counter, so the
                        // callback is not left waiting for it.
                        updateCounter(counter, onFinishcallback)
                    }
                }

            }else{
                // Nothing to compile, so the callback fires right away from this background task.
                finishPrecompile(onFinishcallback)
            }

        }

    }

    /**
     * Fills the shared local effect list from the "effects/" assets, renaming ".js" to ".json", so
     * "fire.js" is stored as "fire.json". The list is cleared only when the listing returns
     * entries. An empty listing, or one that throws IOException, leaves the previous contents
     * untouched.
     */
    fun initLocalEffectsList(context : Context){
        try{
            // context.assets.list can return null; the next line treats null like an empty result.
            val files = context.assets.list("effects/")
            if (files != null && files.isNotEmpty()) {
                Constants.Effects.LOCAL_EFFECTS_LIST.clear()
                files.forEach {
                    Constants.Effects.LOCAL_EFFECTS_LIST.add(it.replace(".js",".json"))
                }
            }

        }catch (ignored : IOException){

        }
    }

    /**
     * Runs synchronously on the caller's thread. It reads a JSON config asset, takes its "source"
     * script and "settings" array, and loads the animation with the default gamma and the given
     * LED positions. The end callbacks are then posted to the UI thread.
     */
    fun compileConfigScript(context : Context,
                            file : String,
                            ledsPositions : Array<DoubleArray>?,
                            compileListener : OnCompileListener,
                            onCompleteListener : OnCompleteCompileListener?) {
        // Called before any file work, so the caller can show progress even when the file is
        // rejected.
        compileListener.onCompileStarted(context)

        val fileUtils = FileUtils()

        var script : String

        var ledAnimation : XLedAnimation? = null

        // Inside apply, "this" is the file name string; this@CompilerHelper is used only as the
        // log tag.
        file.apply {
            // Only ".json" names are read; any other name skips straight to the end callbacks with
            // a null animation.
            if (this.endsWith(".json")) {
                TLog.log(this@CompilerHelper, "file=$this")
                // Read from the "config/" asset folder, unlike precompiling, which reads
                // "effects/".
                script = fileUtils.readFileFromAssets(context, "config/$this")

                // An empty asset skips parsing, and the animation stays null.
                if (script.isNotEmpty()) {

                    val json = JSONObject(script)

                    // optString yields an empty string rather than null when "source" is missing.
                    val source1 = json.optString("source")

                    try {
                        val scriptManager = ScriptManager(context)
                        // The settings come from the config's own "settings" array, filtered for
                        // the current device profile by the JSONObject overload of
                        // getJsonSettings.
                        ledAnimation = scriptManager.loadAnimationScript(source1,
                            null,
                            getJsonSettings(context, json),
                            true,
                            XLedAnimation.GAMMA_CORRECTION,
                            ledsPositions,
                            false,
                            true)
                    } catch (e: Throwable) {
                        // Any Throwable from script loading is logged here, and the listener then
                        // receives null.
                        TLog.log(this@CompilerHelper, "compileAllScripts() error", Exception(e.message, e))
                    }

                }
            }

            // These run for every file name, matched or not, and always after onCompileStarted.
            compileListener.activity?.runOnUiThread {
                compileListener.onCompileEnded()
                onCompleteListener?.onComplete(ledAnimation)
            }
        }
    }

    /**
     * Returns a preview buffer for an effect, either from the compiled-effect cache or by
     * compiling it now. Work runs in doAsync, so the callback is invoked from that task rather
     * than from the caller's thread. A cache hit whose file is missing yields null and does not
     * recompile.
     */
    @Deprecated(message = "used in old code")
    fun getPreviewScript(context: Context,
                         effectUUID : String,
                         effectSource : String?,
                         effectSettings : List<Setting>?,
                         fps: Double = 15.0,
                         ledColorSpace : Led.LedColorSpace,
                         movieCapacity : Int = 1000,
                         isLayoutLinear : Boolean = false,
                         onFinishcallback : ((BufferEffect?) -> Unit)? = null) {

        // Database access, file reads and compilation all happen inside this async block.
        doAsync{

            var jsonFileName = effectUUID
            var hasValidEffect = false

            // The cache key uses the bare name, so "fire.json" becomes "fire".
            if(effectUUID.contains(".json"))
                jsonFileName = effectUUID.replace(".json","")

            // The enum name, e.g. "RGBW", is the profile key both for the lookup and for records
            // saved on a miss.
            val profile = ledColorSpace.name
            // The layout depends on isLayoutLinear, so linear and non-linear previews get
            // different layout UUIDs and different cache entries.
            val layoutJsonArray : JSONArray = XLedStripHelper.getInstance().getPreviewLayout(context, isLayoutLinear)
            val customParametersHash = effectSettings.toHash()
            // Part of the cache key, so a frame buffer built for one layout is never reused for
            // another.
            val layoutUUID = layoutJsonArray.layoutUUID

            // A record matches only when name, profile, capacity, fps, layout UUID and settings
            // hash all match. Changing any setting therefore leads to a fresh compile.
            val effect = DorvonixDatabase.getInstance(context)?.getCompiledEffect(jsonFileName, profile, movieCapacity, fps, layoutUUID, customParametersHash)
            hasValidEffect = (effect != null)


            // Folder per profile in lower case, e.g. "RGBW" → "rgbw". compilePreviewScript saves
            // into the same folder, so files written on a miss are found here later.
            val folderName = FileUtils.getFolderPreviewEffects(context, profile.lowercase(Locale.getDefault()))

            if(hasValidEffect) {

                // The record's uuid is the file name that savePreviewEffect gave the frame file.
                val file = File(folderName, effect?.uuid.toString())

                if(file.exists()){
                    val frameData = org.apache.commons.io.FileUtils.readFileToByteArray(file)
                    // The frame count defaults to 0 when the record has none, and the layout
                    // string to empty.
                    val ledAnimation = BufferEffect(ledColorSpace,
                        frameData,
                        effect?.frameCount ?: 0,
                        fps,
                        layoutJsonArray.asString() ?: "",
                        effect?.uuid)

                    onFinishcallback?.invoke(ledAnimation)
                } else {
                    // Parameters are cleared so the logged JSON leaves them out.
                    effect?.parameters = null
                    Logger.getInstance().log("FILEREAD", "Error effect file " + file.name + " not found, effect : " + effect.toJson(), LogLevel.ERROR)

                    onFinishcallback?.invoke(null)
                }

            } else {
                // On a miss the effect is compiled with the same key values and saved, so the next
                // request with the same inputs hits the cache.
                compilePreviewScript(fps,
                    ledColorSpace, movieCapacity,
                    effectSource,
                    context,
                    layoutJsonArray,
                    layoutUUID,
                    jsonFileName,
                    folderName,
                    effectSettings,
                    onFinishcallback)
            }
        }
    }

    /**
     * Saves a script-rendered animation for the device. Frames are serialised for the device's
     * color space and gamma-corrected before the database stores them. Every early exit still
     * calls the callback with null, so callers always get an answer.
     */
    @JvmOverloads
    @Deprecated(message = "used in old code")
    fun saveEffectToDb(dorvonixDevice: DorvonixDevice, context : Context?, ledAnimation : XLedAnimation?, callback : ((String?) -> Unit)? = null) {

        // Without a context or animation nothing is saved, and the callback gets null.
        if(context == null || ledAnimation == null) {
            callback?.invoke(null)
            return
        }

        // A device without a layout UUID is saved under an empty layout key.
        val layoutUUID = dorvonixDevice.getDeviceLayoutUUID(context) ?: ""

        // Despite the local name "fps", this holds frameInterval; duration below is its
        // reciprocal.
        val fps = ledAnimation.frameInterval
        val effectUUID = ledAnimation.uuid

        // A zero or missing interval, or an empty UUID, is rejected before 1/fps is computed.
        if (effectUUID.isNullOrEmpty() || fps == null || fps.equals(0.0)) {
            callback?.invoke(null)
            return
        }

        val profile = dorvonixDevice.getLedColorSpace()
        val movieCapacity = dorvonixDevice.groupMovieCapacity
        // Reciprocal of the interval; for example, an interval of 0.04 gives 25.0.
        val duration = (1 / fps)
        // Color-well settings whose space is set and differs from the device profile (ignoring
        // case) are dropped; all others are kept. With profile RGBW, a space of "rgb" is dropped,
        // while "rgbw" or an empty space stays.
        val settingsList = ledAnimation.settingsList?.mapNotNull { setting ->
            // drop color-well settings that belong to another color space
            if((setting as Setting).type.equals("color-well", true) && !setting.space.isNullOrEmpty() && !setting.space.equals(profile.name, true)){
                null
            }
            else
                setting
        } as ArrayList<Setting>?
        val jsonSettings = settingsList

        // A missing database ends the save with a null callback.
        val db = DorvonixDatabase.getInstance(context) ?: run {
            callback?.invoke(null)
            return
        }


        val frameList = ledAnimation.listFrame

        // Frame list flattened into bytes in the device profile's channel layout.
        val processedSource = frameList.toByteArray(profile)

        // Uses the animation's own gamma, or the default when it has none; see
        // applyGammaCorrection for the per-byte math.
        val originalSource = applyGammaCorrection(processedSource, ledAnimation.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION)

        // The frame count comes from the frame list, not from the byte length, so it does not
        // depend on bytes per LED.
        val frameCount = ledAnimation.listFrame.size


        val folderName = FileUtils.getFolderCompiledEffects(context)


        // The database extension receives the bytes, settings, layout, profile name, capacity,
        // frame count, duration and target folder, and reports the saved id through the callback.
        db.savePreviewEffect(effectUUID, originalSource, jsonSettings, layoutUUID, profile.name, movieCapacity, frameCount, duration, folderName, callback)

    }

    /**
     * Same checks and duration as the animation overload, but the frames come ready from the
     * Effect. No gamma correction, settings filtering or frame count is applied here.
     */
    @JvmOverloads
    @Deprecated(message = "used in old code")
    fun saveEffectToDb(dorvonixDevice: DorvonixDevice, context: Context?, effect: Effect?, callback : ((String?) -> Unit)? = null) {

        if(context == null || effect == null) {
            callback?.invoke(null)
            return
        }

        val layoutUUID = dorvonixDevice.getDeviceLayoutUUID(context) ?: ""

        // Read as an interval, as in the overload above; duration is its reciprocal.
        val fps = effect.getFrameInterval()
        val effectUUID = effect.getUniqueId()

        if (effectUUID.isNullOrEmpty() || fps == null || fps.equals(0.0)) {
            callback?.invoke(null)
            return
        }

        val duration = (1 / fps)
        val profile = dorvonixDevice.getLedColorSpace()

        // let only passes the already non-null context along; the null check follows.
        val db = context.let { DorvonixDatabase.getInstance(it) }

        if (db == null) {
            callback?.invoke(null)
            return
        }

        // The Effect serialises its own frames for the device's color space.
        val originalSource = effect.getFrames(profile)
        val jsonSettings = effect.getSettings()
        val movieCapacity = dorvonixDevice.groupMovieCapacity

        val folderName = FileUtils.getFolderCompiledEffects(context)

        // The profile is passed with toString(), whereas the animation overload uses name.
        db.savePreviewEffect(effectUUID, originalSource, jsonSettings, layoutUUID, profile.toString(), movieCapacity, duration, folderName, callback)
    }

    /**
     * Takes ready frame bytes and fills in layout, profile, capacity and frame rate from the
     * device before delegating to the static overload.
     */
    @JvmOverloads
    fun saveEffectToDb(dorvonixDevice: DorvonixDevice, context: Context?, uuid: String?, frameCount : Int?, frames : ByteArray?, callback : ((String?) -> Unit)? = null) {

        // frameCount may be null; it is passed through unchanged.
        if(context == null || uuid == null || frames == null) {
            callback?.invoke(null)
            return
        }

        val layoutUUID = dorvonixDevice.getDeviceLayoutUUID(context) ?: ""
        val profile = dorvonixDevice.getLedColorSpace()
        val movieCapacity = dorvonixDevice.groupMovieCapacity
        // The group's maximum frame rate is passed in as the fps parameter of the next overload.
        val duration = dorvonixDevice.getGroupMaxFrameRate()

        saveEffectToDb(context, uuid, layoutUUID, profile, movieCapacity, duration, frameCount, frames, callback)

    }

    /**
     * The JvmStatic overload, exposed to Java as a static method. It performs the final checks and
     * writes through the database extension into the compiled-effects folder.
     */
    @JvmStatic
    @JvmOverloads
    fun saveEffectToDb(context: Context?, uuid: String?, deviceLayoutUUID : String, ledColorSpace: Led.LedColorSpace, movieCapacity: Int, fps : Double, frameCount : Int?, frames : ByteArray?, callback : ((String?) -> Unit)? = null) {

        // Null context, uuid or frames ends the save with a null callback.
        if(context == null || uuid == null || frames == null) {
            callback?.invoke(null)
            return
        }

        // An empty uuid is rejected as well, not only a null one.
        if (uuid.isEmpty()) {
            callback?.invoke(null)
            return
        }

        // let only passes the already non-null context along; the null check follows.
        val db = context.let { DorvonixDatabase.getInstance(it) }

        if (db == null) {
            callback?.invoke(null)
            return
        }

        val folderName = FileUtils.getFolderCompiledEffects(context)

        // Unlike the deprecated overloads, this one passes no settings, and it passes the frame
        // rate rather than a reciprocal duration.
        db.savePreviewEffect(uuid, frames, deviceLayoutUUID, ledColorSpace.toString(), movieCapacity, fps, frameCount, folderName, callback)

    }


    //-----------------------------------------------------------------------------------------------

    //region Helper functions

    private fun compilePreviewScript(context: Context,
                                   fakeDevice : DorvonixDevice,
                                   layout : JSONArray,
                                   source : String,
                                   jsonSettings: List<Setting>?,
                                   onFinishcallback : ((List<Stripe>?) -> Unit)? = null) {

        // Converts the layout JSON into the LED position array that the script engine expects.
        val leds = XLedStripHelper.convertLedPosition(layout)

        // Preview mode ignores the folder and file names, so empty strings are passed; frames go
        // straight to the callback without being stored.
        compileScript(context, true, fakeDevice, source, jsonSettings, "", "", leds, onFinishcallback)
    }

    /**
     * Compiles a preview on a cache miss. A null or empty videoSource selects the video compiler;
     * otherwise the script source is run. Both paths convert the bytes to preview RGB, save them
     * with savePreviewEffect under the same key fields getPreviewScript looks up, and return a
     * BufferEffect carrying the saved file id.
     */
    @Deprecated(message = "used in old code")
    private fun compilePreviewScript(fps: Double,
                                   ledColorSpace : Led.LedColorSpace,
                                   movieCapacity : Int,
                                   videoSource : String?,
                                   context: Context,
                                   layout : JSONArray,
                                   layoutUUID : String,
                                   effectId : String,
                                   folderName : String,
                                   effectSettings : List<Setting>?,
                                   onFinishcallback : ((BufferEffect?) -> Unit)?) {

        // The enum name is reused as the database profile key, matching the lookup in
        // getPreviewScript.
        val led_profile = ledColorSpace.name

        // A device object that only carries profile, frame rate and capacity to the compilers.
        val fakeDevice = DorvonixDevice().apply {
            this.ledProfile = led_profile
            this.maxFrameRate = fps
            this.movieCapacity = movieCapacity
        }

        if(videoSource.isNullOrEmpty()){
            // The video result pairs the frame bytes (first) with the frame count (second); null
            // means compilation failed.
            compileVideoPreviewScript(context, fakeDevice, layout, effectId, layoutUUID, onFinish = { it ->
                if(it == null){
                    onFinishcallback?.invoke(null)
                }else{

                    it.first.also { byteArray ->
                        val actualFrameCount = it.second

                        // Stored already converted to RGB, so cache hits need no further
                        // conversion.
                        val savedByteArray = processBytes(byteArray, ledColorSpace)

                        // The settings hash is computed inside savePreviewEffect from
                        // effectSettings, the same way the lookup computes it.
                        savePreviewEffect(context, effectId, savedByteArray, actualFrameCount, effectSettings, layoutUUID, led_profile, movieCapacity, fps, folderName){ effectUUID ->
                            try {
                                // The buffer holds the converted bytes and the id returned by
                                // savePreviewEffect.
                                onFinishcallback?.invoke(
                                        BufferEffect(ledColorSpace,
                                                savedByteArray,
                                                actualFrameCount,
                                                fps,
                                                layout.asString() ?: "",
                                                effectUUID))
                            }catch (ignore : Throwable){
                                // A failure while building the buffer reports null instead of
                                // propagating.
                                onFinishcallback?.invoke(null)
                            }
                        }
                    }
                }
            })

        }else{
            // Script path: the frames come back as a list of Stripe, one per frame.
            compilePreviewScript(context, fakeDevice, layout, videoSource, effectSettings,
                    onFinishcallback = { it ->

                        if (it != null) {

                            val frameList = it

                            // Flattened without a profile argument, unlike the flattening in
                            // saveEffectToDb.
                            val originalSource : ByteArray = frameList.toByteArray()

                            // Same RGB conversion as the video path, so both paths cache the same
                            // kind of data.
                            val savedByteArray = processBytes(originalSource, ledColorSpace)

                            // One Stripe per frame, so the list size is the frame count.
                            val actualFrameCount = it.size

                            // In this path a null or empty saved id reports null instead of a
                            // buffer.
                            savePreviewEffect(context, effectId, savedByteArray, actualFrameCount, effectSettings, layoutUUID, led_profile, movieCapacity, fps, folderName){ effectUUID ->
                                if(effectUUID.isNullOrEmpty()) onFinishcallback?.invoke(null)
                                else{
                                    try {
                                        onFinishcallback?.invoke(
                                                BufferEffect(ledColorSpace,
                                                        savedByteArray,
                                                        it.size,
                                                        fps,
                                                        layout.asString() ?: "",
                                                        effectUUID))
                                    }catch (ignore : Throwable){
                                        onFinishcallback?.invoke(null)
                                    }
                                }
                            }

                        } else onFinishcallback?.invoke(null)
                    })
        }

    }

    /**
     * Starts video effect compilation for the preview device and layout, and passes its result
     * (bytes plus frame count, or null) to onFinish unchanged.
     */
    private fun compileVideoPreviewScript(context: Context,
                                  fakeDevice : DorvonixDevice,
                                  layout : JSONArray,
                                  effectId : String,
                                  layoutUUID: String,
                                  onFinish : ((Pair<ByteArray,Int>?) -> Unit)?) {


        XLedStripHelper.getInstance().getLedPositionJson(layout)

        // Capacity and frame rate come from the preview device built by the caller.
        DownloadScriptVideoManager().compileVideoEffect(context, "", effectId, fakeDevice.getLedColorSpace(), layoutUUID,
                Layout.toLayout(layout, true),
                fakeDevice.movieCapacity,
                fakeDevice.maxFrameRate,
                true){
            onFinish?.invoke(it)
        }
    }

    /**
     * Runs a script against the given LED positions. In preview mode the frames go straight to the
     * callback. Otherwise the animation is loaded, its frames and metadata are stored as
     * pre-rendered JSON at folderName/fileName, and the frames are passed on. A null animation
     * yields a null callback.
     */
    private fun compileScript(context: Context,
                             isPreview : Boolean,
                             fakeDevice : DorvonixDevice,
                             source : String,
                             jsonSettings: List<Setting>?,
                             folderName : String,
                             fileName : String,
                             ledsPositions: Array<DoubleArray>,
                             onFinishcallback : ((List<Stripe>?) -> Unit)?) {

        val scriptManager = ScriptManager(context)

         if(isPreview){

                // Settings are filtered for the device's ledProfile by the list overload of
                // getJsonSettings.
                val frameList = scriptManager.loadAnimationScriptFrames(fakeDevice, source, getJsonSettings(context, jsonSettings, fakeDevice.ledProfile), ledsPositions)

                onFinishcallback?.invoke(frameList)


        } else {

             // Elvis on ?.also: when loading returns null, the callback receives null instead.
             scriptManager.loadAnimationScript(fakeDevice,
                                                                source,
                                                                getJsonSettings(context, jsonSettings, fakeDevice.ledProfile),
                                                                ledsPositions)?.also {

                      val outputJson = JSONObject()

                      val frameListLocal = it.listFrame

                      // Title, default settings, layout and profile compatibility, source and uuid
                      // are stored with the frames.
                      scriptManager.storeJsonPreRendered(frameListLocal,
                              "$folderName/$fileName",
                              outputJson,
                              it.title,
                              it.defaultSettings,
                              it.compatibleLayouts,
                              it.incompatibleLayouts,
                              it.compatibleProfiles,
                              source,
                              it.uuid)


                // The callback fires only after the JSON has been stored.
                onFinishcallback?.invoke(frameListLocal)

             } ?: onFinishcallback?.invoke(null)
        }

    }

    /**
     * Converts raw frame bytes of any color space into three RGB bytes per LED for previews. RGB
     * input is returned as the same array. Other spaces are split into chunks of bytesPerLed
     * bytes, each read as unsigned 0–255. The input length must be a multiple of bytesPerLed, or a
     * short last chunk would be indexed past its end.
     */
    private fun processBytes(byteArray: ByteArray, ledColorSpace: Led.LedColorSpace) : ByteArray{

        if(ledColorSpace == Led.LedColorSpace.RGB) return byteArray

        val bytesPerLed = ledColorSpace.bytesPerLed

        val processedBytes = byteArray.asList().chunked(bytesPerLed).flatMap {
            // Four-byte LEDs carry white first: byte 0 is passed as white, and bytes 1–3 as red,
            // green and blue.
            if(bytesPerLed == 4){
                getProcessedBytes((it[1].toInt() and 0xff).toFloat(), (it[2].toInt() and 0xff).toFloat(), (it[3].toInt() and 0xff).toFloat(), (it[0].toInt() and 0xff).toFloat(), ledColorSpace, true)
            }else{
                // Other widths use the first three bytes as the channels, with white set to 0.
                getProcessedBytes((it[0].toInt() and 0xff).toFloat(), (it[1].toInt() and 0xff).toFloat(), (it[2].toInt() and 0xff).toFloat(), 0f, ledColorSpace, true)
            }

        }

        // Three bytes per LED come out, so input with four bytes per LED shrinks by a quarter.
        return processedBytes.toByteArray()

    }

    // Maps one LED's channel values to the RGB bytes used for the preview
    private fun getProcessedBytes(red : Float, green : Float, blue : Float, white: Float, colorSpace: Led.LedColorSpace, isNormalise: Boolean) : List<Byte>{
        // With isNormalise, each channel is divided by COLOR_LIMIT before mixing; otherwise it is
        // used as given.
        val rNorm = if(isNormalise) red.div(COLOR_LIMIT)
        else red

        val gNorm = if(isNormalise) green.div(COLOR_LIMIT)
        else green

        val bNorm = if(isNormalise) blue.div(COLOR_LIMIT)
        else blue

        val wNorm = if(isNormalise) white.div(COLOR_LIMIT)
        else white

        // Every branch returns exactly three bytes, R, G and B, each produced with toColorInt.
        return when(colorSpace){
            Led.LedColorSpace.RGB -> {
                rNorm.toColorInt().toByte().run {
                    listOf(
                            this,
                            gNorm.toColorInt().toByte(),
                            bNorm.toColorInt().toByte())
                }
            }

            // White adds the WARM_WHITE color, scaled by the white level, to each channel.
            Led.LedColorSpace.RGBW -> {
                val processedR = rNorm + Color.red(WARM_WHITE).toColorFloat() * wNorm
                val processedG = gNorm + Color.green(WARM_WHITE).toColorFloat() * wNorm
                val processedB = bNorm + Color.blue(WARM_WHITE).toColorFloat() * wNorm

                // All three channels are divided by the largest of them or by 1, so colors are
                // scaled down only when a channel exceeds 1 and their ratios stay the same. For
                // example, 1.5, 0.75 and 0.3 become 1.0, 0.5 and 0.2.
                val maxVal = maxOf(
                        processedR,
                        processedG,
                        processedB, 1f)

                listOf(
                        processedR / maxVal, processedG / maxVal, processedB / maxVal
                ).flatMap { it.toColorInt().toByte().run {
                    listOf(this)
                }}
            }

            // The three input channels drive AMBER, WARM_WHITE and COOL_WHITE in that order. The
            // output is a weighted mix of those colors.
            Led.LedColorSpace.AWW -> {

                var processedR = 0f
                var processedG = 0f
                var processedB = 0f
                var divider    = 0f

                // Only positive levels contribute, and each adds its own weight to the divider.
                if (rNorm > 0) {
                    processedR += Color.red(AMBER).toColorFloat() * rNorm
                    processedG += Color.green(AMBER).toColorFloat() * rNorm
                    processedB += Color.blue(AMBER).toColorFloat() * rNorm
                    divider += rNorm
                }
                if (gNorm > 0) {
                    processedR += Color.red(WARM_WHITE).toColorFloat() * gNorm
                    processedG += Color.green(WARM_WHITE).toColorFloat() * gNorm
                    processedB += Color.blue(WARM_WHITE).toColorFloat() * gNorm
                    divider += gNorm
                }
                if (bNorm > 0) {
                    processedR += Color.red(COOL_WHITE).toColorFloat() * bNorm
                    processedG += Color.green(COOL_WHITE).toColorFloat() * bNorm
                    processedB += Color.blue(COOL_WHITE).toColorFloat() * bNorm
                    divider += bNorm
                }

                // The divider is never below 1, so dim mixes are not brightened. Weights 0.5 and
                // 0.5 give a plain sum, while 1 and 1 give the average of the two colors.
                if (divider < 1f) divider = 1f

                listOf(
                        processedR / divider, processedG / divider, processedB / divider
                ).flatMap { it.toColorInt().toByte().run {
                    listOf(this)
                }}
            }

            // The second channel acts as white and adds equally to all three outputs. For example,
            // r=1, w=0.5, b=0 gives 1.5, 0.5 and 0.5, which are normalised below to 1.0, 0.33 and
            // 0.33.
            Led.LedColorSpace.RBW -> {
                val processedR = rNorm + gNorm
                val processedG = gNorm
                val processedB = bNorm + gNorm

                val maxVal = maxOf(
                        processedR,
                        processedG,
                        processedB, 1f)

                listOf(processedR / maxVal, processedG / maxVal, processedB / maxVal
                ).flatMap { it.toColorInt().toByte().run {
                    listOf(this)
                }}
            }
        }
    }

    /**
     * Writes the frame bytes to a new file named by a random UUID in folderName and records a
     * compiled effect that points to it. The callback gets the file name, or null when there are
     * no frames, no count, or anything throws.
     */
    private fun savePreviewEffect(context : Context, effectId : String, frames : ByteArray?, frameCount : Int?, effectSettings : List<Setting>?, layoutUUID : String, ledProfile :String, movieCapacity : Int, fps : Double, folderName: String, onFinishCallback : (String?) -> Unit){

        if(frames.isNullOrEmpty() || frameCount == null) onFinishCallback.invoke(null)
        else{
            try{

                // A random name means repeated saves never overwrite an earlier frame file.
                val fileSource = UUID.randomUUID().toString()

                File(folderName, fileSource).also {
                    frames.writeToFile(it)
                }

                // The hash is computed from the settings list exactly as getPreviewScript computes
                // it for lookups.
                val customParametersHash = effectSettings.toHash()
                // Empty or null settings are stored as null parameters rather than as an empty
                // JSON.
                val customParameters = if(effectSettings.isNullOrEmpty()) null else effectSettings.toJson()

                // The file name becomes the record's uuid, which getPreviewScript later uses to
                // find the file.
                DorvonixDatabase.getInstance(context)?.createCompiledEffect(fileSource,effectId, ledProfile, movieCapacity,fps,layoutUUID, customParameters, customParametersHash, frameCount)

                onFinishCallback.invoke(fileSource)

            }catch (ignore : Throwable){
                // Any failure, including a failed file write, reports null.
                onFinishCallback.invoke(null)
            }
        }

    }

    /**
     * Locks on the counter array itself because precompile tasks finish concurrently. Each
     * decrement is atomic, and the callback fires when the count reaches 0.
     */
    private fun updateCounter(counter : IntArray, onFinishcallback : (() -> Unit)?) = synchronized(counter) {
        counter[0]--

        if(counter[0] <= 0) finishPrecompile(onFinishcallback)
    }

    /**
     * Runs one script asynchronously with no device settings and stores its frames and metadata as
     * pre-rendered JSON. The JSON goes to the precompiled folder, or to the downloaded folder when
     * isDownloaded is set. Any non-null compatibleLayouts or compatibleProfiles replaces the
     * script's own values.
     */
    private fun precompileScript(context: Context,
                                  source : String,
                                  fileName : String,
                                  ledsPositions: Array<DoubleArray>,
                                  isDownloaded : Boolean = false,
                                  counter: IntArray,
                                  compatibleLayouts : JSONArray? = null,
                                  compatibleProfiles : JSONArray? = null,
                                  onFinishcallback : (() -> Unit)? = null) {

        // The ScriptManager is created on the calling thread; the script itself runs inside
        // doAsync.
        val scriptManager = ScriptManager(context)

        doAsync{
            val animation = scriptManager.loadAnimationScript(source, null, null, true, 1.0, ledsPositions, false, false, true)

            animation?.also {

                val frameListLocal = it.listFrame

                // The folder path and file name are joined directly, with no separator added.
                val link = if(!isDownloaded)FileUtils.getFolderPrecompiledEffects(context)
                           else             FileUtils.getFolderDownloadedEffects(context)


                val outputJson = JSONObject()

                scriptManager.storeJsonPreRendered(frameListLocal,
                        "$link$fileName",
                        outputJson,
                        it.title,
                        it.defaultSettings,
                        compatibleLayouts?: it.compatibleLayouts,
                        it.incompatibleLayouts,
                        compatibleProfiles?: it.compatibleProfiles,
                        source,
                        it.uuid)

            }

            // The counter is decremented once the script has run and its frames are stored.
            updateCounter(counter, onFinishcallback)
        }
    }

    /**
     * Invokes the callback, if any, on whichever thread made the final decrement.
     */
    private fun finishPrecompile(onFinishcallback : (() -> Unit)?) = onFinishcallback?.invoke()

    /**
     * Builds the settings object for a script from a list. Sliders and text settings write their
     * defaults under their parameter names. A color-well is written when its space matches
     * ledProfile (ignoring case), or whenever there is exactly one "colors" setting. If none is
     * written, the last color-well with a null space is used instead.
     */
    private fun getJsonSettings(context: Context, settings : List<Setting>?, ledProfile : String? ) : JSONObject {
        // Null settings give a null count, so isSingleColor is false.
        val colorsCount = settings?.count{ setting -> setting.paramName == "colors" }
        val isSingleColor = colorsCount == 1

        val jsonSettings = JSONObject()

        // Becomes true once any color-well has been written; it gates the fallback below.
        var isColorNotSet = false

        var defaultColorSetting : Setting? = null

        if (!settings.isNullOrEmpty()) {
            for (i in 0..settings.size.minus(1)) {
                val setting = settings[i]

                // An incompatible setting is skipped entirely, so it cannot become the fallback
                // either.
                if(!TUtils.isCompatibleProfile(context, setting)) continue  // skip settings not compatible with current led profile

                val type = setting.type
                val paramName = setting.paramName
                val defaultValue = setting.defaultValue

                val space = setting.space

                if (type.equals("slider", true)) JSONUtils.put(jsonSettings, paramName, defaultValue)

                if (type.equals("text", true)) JSONUtils.put(jsonSettings, paramName, setting.defaultStringValue)

                if (type.equals("color-well", true) ){

                    // The last matching setting with a null space becomes the fallback.
                    if(space == null)  defaultColorSetting = setting

                    if(space.equals(ledProfile, true) || isSingleColor ) {

                        // Later matches with the same parameter name overwrite earlier ones, and
                        // the same holds for the shared "options" key.
                        JSONUtils.put(jsonSettings, paramName, defaultValue)

                        try {
                            // The options entry chosen by defaultValue is stored under "options"
                            // only when it is a list. Lookup errors are swallowed, leaving the
                            // color value without options.
                            setting.options?.get(defaultValue)?.also {
                                if (it is List<*>)
                                    jsonSettings.put("options", it.toJSONArray())
                            }
                        } catch (ex: Exception) {
                        }

                        isColorNotSet = true
                    }
                }
            }
        }


        // The fallback applies only when no color-well matched the profile or single-color rule.
        if(!isColorNotSet && defaultColorSetting != null){
            JSONUtils.put(jsonSettings, defaultColorSetting.paramName, defaultColorSetting.defaultValue)
            try {
                defaultColorSetting.options?.get(defaultColorSetting.defaultValue)?.also {
                    if (it is List<*>)
                        jsonSettings.put("options", it.toJSONArray())
                }
            } catch (ex: java.lang.Exception) {
            }
        }

        return jsonSettings
    }


    /**
     * Builds the settings object from a config JSON "settings" array for the current device.
     * Incompatible rows are skipped. Rows named "colors" are handled by space, and every other row
     * copies its raw defaultValue under its paramName. A row that throws is logged, and the loop
     * moves on to the next one.
     */
    private fun getJsonSettings(context: Context, joScript: JSONObject) : JSONObject {
        val jsonSettings = JSONObject()
        val ja = joScript.optJSONArray("settings")

        // The device is fetched once; its ledProfile decides which "colors" rows apply.
        val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
        if (ja != null) {
            val len = ja.length()
            for (i in 0 until len) {
                val joSettingRow = ja.optJSONObject(i)
                if(!TUtils.isCompatibleProfile(context,joSettingRow)) continue  // skip settings not compatible with current led profile
                try {
                    if (joSettingRow.optString("paramName", "").equals("colors", ignoreCase = true)) {
                        val space = joSettingRow.optString("space", "")
                        // && binds tighter than ||, so a row whose space matches the profile
                        // always writes. A row with an empty space writes only if "colors" is not
                        // set yet. With rows ("", 2) and ("RGBW", 5) on an RGBW device, "colors"
                        // ends as 5.
                        if (dorvonixDevice.ledProfile.equals(space, ignoreCase = true) || TextUtils.isEmpty(space) && !jsonSettings.has("colors")) {
                            jsonSettings.put("colors", joSettingRow.optInt("defaultValue", 0))
                            val jaColors = joSettingRow.optJSONArray("options")
                            // The options element at the defaultValue index is stored under
                            // "options", replacing any earlier one.
                            if (jaColors != null) jsonSettings.put("options", jaColors[joSettingRow.optInt("defaultValue", 0)])
                        }
                    } else
                        jsonSettings.put(joSettingRow.optString("paramName"), joSettingRow.opt("defaultValue"))

                } catch (ex: java.lang.Exception) {
                    // The error is logged and the remaining rows are still processed.
                    TLog.log(this, "compileAllScripts() joSettingRow Error", ex)
                }
            }
        }
        return jsonSettings
    }

    //endregion


}
