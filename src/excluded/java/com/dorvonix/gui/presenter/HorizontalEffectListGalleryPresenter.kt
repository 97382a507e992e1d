/*
 * Backs a horizontal gallery of effects: it holds the gallery list and the selected index, answers
 * questions about the selected entry, and drives editing, saving, deleting and uploading of
 * effects. Edits reload the effect script on a background dispatcher. The custom-edit path writes
 * a new JSON effect file to two folders, stores it in the database, sends its source to the data
 * layer and hands a copied gallery entry to the view. Uploads branch on native versus regular
 * effects and on playlist support. Playlist-capable devices get a playlist check, a confirmation
 * dialog when other entries exist, and a UUID-keyed upload; other devices get a direct
 * turn-off-and-upload. Results reach the view through callbacks on fragment rather than return
 * values.
 */
package com.dorvonix.gui.presenter

import android.content.Context
import android.graphics.Color
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.EffectParams
import com.dorvonix.architecture.network.bean.effect.EffectLayoutType
import com.dorvonix.architecture.network.bean.effect.EffectSource
import com.dorvonix.architecture.network.bean.effect.EffectSourceType
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.Session
import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.ScriptManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.getCompiledEffect
import com.dorvonix.extension.getFrameCount
import com.dorvonix.extension.getGson
import com.dorvonix.extension.runOnMainThread
import com.dorvonix.extension.toBase64
import com.dorvonix.extension.toHash
import com.dorvonix.extension.toJSONArray
import com.dorvonix.extension.toJson
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.interfaces.IHorizontalEffectListGallery
import com.dorvonix.interfaces.IHorizontalEffectListGalleryPresenter
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Effect
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.response.GetPlaylistResponse
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.network.xled.client.NetworkClient.GenericResponseListener
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.FileUtils
import com.dorvonix.util.LedProfileUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.UUID

/**
 * The context may be null. Paths that need it skip their work or report an upload error instead.
 * fragment is the view that receives every dialog, progress and result callback.
 */
class HorizontalEffectListGalleryPresenter
    (private val context: Context?, private val fragment: IHorizontalEffectListGallery)
    : IHorizontalEffectListGalleryPresenter {


    // Owned and mutated here. deleteEffect and setMovieEffect remove entries by index from
    // background blocks, so positions shift after each removal.
    override var effectsGalleryList: ArrayList<EffectsGallery>? = null
    // -1 means no selection. Some readers check for -1 explicitly; others rely on a catch block to
    // absorb the IndexOutOfBoundsException that get(-1) throws.
    override var selectedEffectIndex = -1
    // Kept between streamColor calls so later colors reuse the same renderer. It is replaced
    // whenever streamColor is called with first set to true.
    override var udpStripeRenderPalette: UdpStripeRender? = null

    // Created on first use and passed to doAsync for script loading, list removal and the
    // list-based UUID upload. uploadEffect's native branch and the byte-array uploadWithUUID call
    // doAsync without it.
    private val mDispatcher: CoroutineDispatcher by lazy {
        Dispatchers.IO
    }


    // Only a non-empty settings object on the selected animator counts. A null anywhere in the
    // chain becomes length 0 and gives false, and an out-of-range index is caught and also gives
    // false.
    override fun hasSetting(): Boolean {
        if (selectedEffectIndex == -1)
            return false
        try {
            return (effectsGalleryList?.get(selectedEffectIndex)?.stripeAnimator?.settings?.length() ?: 0) != 0
        } catch (e: Exception) {

        }

        return false
    }

    // Checks both bounds before reading, so a null list (size 0) or an index past the end yields
    // null. Example: with 3 entries, index 3 fails the second test and returns null.
    override val selectedEffect: EffectsGallery?
        get() {
            try {
                if (selectedEffectIndex > -1 &&
                        selectedEffectIndex < (effectsGalleryList?.size ?: 0)) {
                    return effectsGalleryList?.get(selectedEffectIndex)
                }
            } catch (e: Throwable) {
                // ignored
            }

            return null
        }

    // Has no -1 guard. With no selection, get(-1) throws, and the catch turns that into false.
    override fun isCustomEffect(): Boolean {
        try {
            return effectsGalleryList?.get(selectedEffectIndex)?.isCustomEffect ?: false
        } catch (e: Exception) {
        }

        return false

    }

    // Same pattern as isCustomEffect: an invalid index throws inside the try and the method
    // answers false.
    override fun isDownloadEffect(): Boolean {

        try {
            return effectsGalleryList?.get(selectedEffectIndex)?.isDownloadEffect ?: false
        } catch (e: Exception) {
        }

        return false

    }

    // The == true comparison maps a null entry or a null list to false, as well as a false flag.
    override fun isNativeEffect(): Boolean {
        return if (selectedEffectIndex == -1) {
            false
        } else try {
            effectsGalleryList?.get(selectedEffectIndex)?.isNativeEffect == true
        } catch (e: Exception) {

            false
        }

    }

    /**
     * true if this effect is selected,
     * false otherwise
     */
    override fun isSelected(effectsGallery: EffectsGallery): Boolean {

        // Goes through the selectedEffect getter, so with no valid selection the comparison is
        // against null and fails for any non-null argument.
        return selectedEffect == effectsGallery

    }

    // Not cached. Each read asks DeviceManager again, so the device can change between two reads
    // in the same method.
    override val dorvonixDevice: DorvonixDevice
        get() = DeviceManager.getInstance().getDorvonixDevice(context)

    // Only a synchronous throw from deleteEffect is caught here, for example an invalid index in
    // get. The removal itself runs later in a background block whose errors do not reach this
    // catch.
    override fun deleteCurrentEffect() {
        try {
            if (selectedEffectIndex != -1) {
                deleteEffect(selectedEffectIndex)
            } else {
                fragment.effectDeleted(false, null)
            }
        } catch (t: Throwable) {
            fragment.effectDeleted(false, null)
        }

    }

    // Reloads the selected effect's script with the edited settings, updates its network frames,
    // then fetches a rendered preview and rebinds the animator to it. Returns early when the list
    // is null, the size test fails, or a compile is already running.
    override fun recompileScriptAfterEdit(effectSettings: JSONObject) {

        if (effectsGalleryList == null || (effectsGalleryList?.size ?: 0) < selectedEffectIndex
                || fragment.isCompiling) {
            return
        }
        // compiling(true) makes concurrent calls hit the isCompiling guard until compiling(false)
        // below.
        fragment.showLoaderDialog(false)
        fragment.compiling(true)

        try {
            doAsync(mDispatcher) {


                // Reads the selection again on the background thread, so it uses whatever is
                // selected when the block runs, not when the call was made.
                val selectedEffect = selectedEffect ?: return@doAsync

                val animator = selectedEffect.stripeAnimator
                val unfilteredScript = ScriptManager(context)
                        .loadAnimationScript(animator.source, null, null, true)
                // Loads the script with the edited settings applied. Its frames feed
                // stripeNetworkList, which uploadRegularEffect prefers over stripeList when it is
                // non-empty.
                var script: XLedAnimation? =
                        ScriptManager(context).loadAnimationScript(animator.source, null, effectSettings, true)

                if (script != null) {
                    selectedEffect.stripeAnimator.addAllStripeNetwork(script.listFrame)
                }

                val scriptManager = ScriptManager(context)

                // When the four-argument load returns null, the three-argument overload is tried
                // with the same source and settings.
                val unfilteredDynScript = script
                        ?: scriptManager.loadAnimationScript(animator.source, null, effectSettings)
                fragment.compiling(false)
                // A preview cannot be requested without the script's UUID, so a null UUID ends the
                // block here.
                val uuid = unfilteredDynScript?.uuid ?: return@doAsync

                Logger.getInstance().log("COMPILE_PREVIEW_FILE",
                        "Fetching preview for " + unfilteredDynScript.title + " with frameInterval : " + unfilteredDynScript.frameInterval, LogLevel.DEBUG)
                context?.let {
                    // The preview is requested for the device's LED color space. On success its
                    // LED frames and frame count replace the script's, and the selected entry's
                    // animator is rebuilt from the updated script.
                    CompilerHelper.getPreviewScript(it, uuid,
                            unfilteredDynScript.source, unfilteredDynScript.settingsList, 0.0,
                            DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice), 0, false,
                            object : GetPreviewListener {
                                override fun onSuccess(preview: FxPreview) {
                                    // The !! throws a NullPointerException if the preview carries
                                    // no LED list.
                                    unfilteredDynScript.listFrame = preview.listOfLeds!!
                                    unfilteredDynScript.totalFrame = preview.frameCount

                                    selectedEffect.updateStripeAnimator(unfilteredDynScript)
                                }

                                // A preview failure only closes the dialog. The frames already
                                // added from the edited script stay in place.
                                override fun onError(error: Exception) {
                                    fragment.hideDialog()
                                }
                            })
                }
            }
        } catch (t: Throwable) {
            // Catches only failures while launching the async block; exceptions inside it are not
            // routed here.
            fragment.hideDialog()
        }

    }

    // Like recompileScriptAfterEdit, but it saves the edited effect as a new custom effect under
    // name. The compiled copy goes into the folder for deviceBssid. The result is a copied gallery
    // entry passed to fragment.addEffect, and the selected entry is only stopped.
    override fun recompileScriptAfterEditCustom(effectSettings: JSONObject,
                                                deviceBssid: String, name: String) {
        if (effectsGalleryList != null) {
            if ((effectsGalleryList?.size ?: 0) >= selectedEffectIndex) {
                if (fragment.isCompiling) {
                    return
                }
                fragment.showLoaderDialog(false)
                fragment.compiling(true)
                try {
                    doAsync(mDispatcher) {

                        val selectedEffect = selectedEffect ?: return@doAsync

                        // All later changes go to this copy. It is the object handed to the view,
                        // while selectedEffect supplies the source, settings and file.
                        val sourceEffectsGallery = selectedEffect.copy()

                        val animator = selectedEffect.stripeAnimator
                        // This script is loaded without the edited settings. Its default "colors"
                        // settings are the fallback palettes used further down.
                        val unfilteredScript = ScriptManager(context)
                                .loadAnimationScript(animator.source, null, null, true)
                        var script = ScriptManager
                                (context).loadAnimationScript(animator.source, null,
                                effectSettings, true)

                        if (script != null)
                            sourceEffectsGallery.stripeAnimator.addAllStripeNetwork(script.listFrame)

                        val scriptManager = ScriptManager(context)

                        // This fallback uses the overload with a leading boolean, unlike the
                        // fallback in recompileScriptAfterEdit.
                        if (script == null)
                            script = scriptManager.loadAnimationScript(true, animator.source, null,
                                    effectSettings)

                        fragment.compiling(false)
                        // Everything below needs a loaded script. If both loads return null, no
                        // file is written.
                        script?.let { script ->
                            sourceEffectsGallery.updateStripeAnimator(script)

                            val galleryAnimator = sourceEffectsGallery.stripeAnimator

                            animator.settings?.let {
                                galleryAnimator.settings = it
                            }

                            // ArrayList(it) copies the list but not the Setting objects inside it.
                            // The default-value writes below therefore also change the objects
                            // held in animator.settingsList.
                            animator.settingsList?.let {
                                galleryAnimator.settingsList = ArrayList(it)
                            }

                            // A script with its own settings becomes the copy's animation.
                            // Otherwise the edited values are written as defaults: a param named
                            // "text" (any case) takes the string, and others take optInt. Example:
                            // effectSettings {"speed": 5} sets speed's defaultValue to 5; a
                            // missing key gives 0, or "" for text.
                            if ((script.settings?.length() ?: 0) != 0) {

                                galleryAnimator.animation = script

                            } else {
                                galleryAnimator.settingsList?.forEach { setting ->
                                    val paramName = setting.paramName
                                    if (paramName.equals("text", ignoreCase = true)) {
                                        setting.defaultStringValue = effectSettings.optString(paramName)
                                    } else {
                                        setting.defaultValue = effectSettings.optInt(paramName)
                                    }
                                }
                            }
                            val scriptSettingsList = galleryAnimator.settingsList

                            // When the effect has a precompiled asset, that JSON is the base for
                            // the new file; otherwise the gallery entry's own file is read.
                            val precompiledFilename = animator.precompiledFilename
                            context?.let {

                                val customFolder = FileUtils.getFolderCustomEffects(it)
                                val compiledEffectFolder = FileUtils.getFolderCompiledEffects(it,
                                        deviceBssid)
                                // One fresh UUID names both output files and replaces the UUID
                                // inside the script source. Example: a UUID u gives
                                // customEffect_u.json in both the custom and compiled folders.
                                val randomUUID = UUID.randomUUID().toString()
                                val fileName = "customEffect_$randomUUID.json"

                                val destCustomFile = File(customFolder, fileName)
                                val destCompiledFile = File(compiledEffectFolder, fileName)

                                val allFrames = script.listFrame
                                val gammaCorrection = script.gammaCorrection
                                // Both storeJsonPreRendered calls receive null for the coordinates
                                // mapping.
                                val coordinatesMapping = null

                                val frameInterval = script.frameInterval

                                val jsonString: String = if (precompiledFilename != null) {
                                    FileUtils()
                                            .readFileFromRootFolder(it,
                                                    EffectsUtils.getPrecompiledEffect(precompiledFilename))
                                } else {
                                    ""
                                }

                                // An empty string from the precompiled read, or no precompiled
                                // file at all, falls back to the gallery file.
                                val json: String = if (jsonString.isNotEmpty()) {
                                    jsonString
                                } else {
                                    FileUtils().readFile(selectedEffect.file)
                                }
                                try {
                                    // A malformed JSON text throws here; the catch below only
                                    // hides the dialog.
                                    val parentJson = JSONObject(json)

                                    var source = parentJson.optString("source")

                                    // updateUUID and updateTitle rewrite the assignments inside
                                    // the JavaScript source. The top-level "title" and "source"
                                    // fields are then overwritten to match.
                                    source = updateUUID(source, randomUUID)

                                    source = updateTitle(source, name)
                                    parentJson.put("title", name)
                                    parentJson.put("source", source)
                                    // A separate mutable list, so palettes for other color spaces
                                    // can be appended without changing scriptSettingsList.
                                    val settings = scriptSettingsList?.toMutableList()
                                    val baseEffectUSettingsList = animator.unfilteredSettingsList

                                    // "colors" settings of the script loaded without the edited settings
                                    val dynScriptSettings = unfilteredScript.defaultSettings.filter { setting ->
                                        setting.paramName.equals("colors", ignoreCase = true)
                                    }

                                    // Index of the palette chosen in the edited settings; 0 when
                                    // "colors" is absent. The two derive helpers read the palette
                                    // at this index.
                                    val requiredProfile = effectSettings.optInt("colors")

                                    // The four look-ups below only choose the source of each color
                                    // space's setting. When the base effect's unfiltered settings
                                    // have that space they are used; otherwise the unedited
                                    // script's "colors" defaults are used.
                                    val fxAwwSettings = baseEffectUSettingsList?.find { setting ->
                                        setting.space.equals("aww", ignoreCase = true) &&
                                                setting.paramName.equals("colors", ignoreCase = true)
                                    }

                                    val fxRgbSettings = baseEffectUSettingsList?.find { setting ->
                                        setting.space.equals("rgb", ignoreCase = true) &&
                                                setting.paramName.equals("colors", ignoreCase = true)
                                    }

                                    val fxRgbwSettings = baseEffectUSettingsList?.find { setting ->
                                        setting.space.equals("rgbw", ignoreCase = true) &&
                                                setting.paramName.equals("colors", ignoreCase = true)
                                    }

                                    val fxRbwSetting = baseEffectUSettingsList?.find { setting ->
                                        setting.space.equals("rbw", ignoreCase = true) &&
                                                setting.paramName.equals("colors", ignoreCase = true)
                                    }
                                    // add the colors settings of the other color spaces, according to the device led color space
                                    when (DeviceManager.getInstance().getLedColorSpace(context)) {
                                        // RGB device: the RGBW setting gets a new palette derived
                                        // from the chosen RGB palette. The AWW and RBW settings
                                        // are appended unchanged.
                                        Led.LedColorSpace.RGB -> {
                                            if(fxRgbwSettings != null) {
                                                addRgbwSettings(baseEffectUSettingsList, settings, requiredProfile)
                                            }else {
                                                addRgbwSettings(dynScriptSettings, settings, requiredProfile)
                                            }
                                            if(fxAwwSettings != null) {
                                                addAwwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addAwwColors(dynScriptSettings, settings)
                                            }
                                            if(fxRbwSetting != null) {
                                                addRbwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRbwColors(dynScriptSettings, settings)
                                            }
                                        }
                                        // RGBW device: the RGB setting gets a new palette derived
                                        // from the chosen RGBW palette. AWW and RBW are appended
                                        // unchanged.
                                        Led.LedColorSpace.RGBW -> {
                                            if(fxRgbSettings != null) {
                                                addRgbSettings(baseEffectUSettingsList, settings, requiredProfile)
                                            }else {
                                                addRgbSettings(dynScriptSettings, settings, requiredProfile)
                                            }
                                            if(fxAwwSettings != null) {
                                                addAwwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addAwwColors(dynScriptSettings, settings)
                                            }
                                            if(fxRbwSetting != null) {
                                                addRbwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRbwColors(dynScriptSettings, settings)
                                            }
                                        }
                                        // AWW device: no palette is derived; the RGB, RGBW and RBW
                                        // settings are appended as they are.
                                        Led.LedColorSpace.AWW -> {
                                            if(fxRgbSettings != null) {
                                                addRgbColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRgbColors(dynScriptSettings, settings)
                                            }
                                            if(fxRgbwSettings != null) {
                                                addRgbwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRgbwColors(dynScriptSettings, settings)
                                            }
                                            if(fxRbwSetting != null) {
                                                addRbwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRbwColors(dynScriptSettings, settings)
                                            }
                                        }
                                        // RBW device: as for AWW, the other three spaces are
                                        // appended unchanged. Any other color space appends
                                        // nothing.
                                        Led.LedColorSpace.RBW -> {
                                            if(fxRgbSettings != null) {
                                                addRgbColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRgbColors(dynScriptSettings, settings)
                                            }
                                            if(fxRgbwSettings != null) {
                                                addRgbwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addRgbwColors(dynScriptSettings, settings)
                                            }
                                            if(fxAwwSettings != null) {
                                                addAwwColors(baseEffectUSettingsList, settings)
                                            }else {
                                                addAwwColors(dynScriptSettings, settings)
                                            }
                                        }
                                        else -> {

                                        }

                                    }

                                    // The same frames, JSON, settings and UUID are stored twice.
                                    // The custom-folder copy passes false as the last argument,
                                    // and the compiled-folder copy uses that parameter's default.
                                    scriptManager.storeJsonPreRendered(allFrames,
                                            destCustomFile.absolutePath, parentJson, coordinatesMapping,
                                            settings, gammaCorrection.toDouble(), randomUUID, false)

                                    scriptManager.storeJsonPreRendered(allFrames,
                                            destCompiledFile.absolutePath, parentJson, coordinatesMapping,
                                            settings, gammaCorrection.toDouble(), randomUUID)

                                    val dorvonixDevice =
                                            DeviceManager.getInstance().getDorvonixDevice(context)
                                    CompilerHelper.saveEffectToDb(dorvonixDevice, context, script)

                                    // The custom file is read back and parsed as an Effect, so the
                                    // data layer receives the effect as written to disk.
                                    val jsonContent = FileUtils().readFile(destCustomFile)

                                    val effect = getGson().fromJson<Effect>(jsonContent,
                                            Effect::class.java)
                                    saveEffectToApi(effect, settings)

                                    // Stops the original entry's animator before the copy is set
                                    // up to replace it in the view.
                                    animator.stop()

                                    sourceEffectsGallery.updateStripeAnimator(script)
                                    sourceEffectsGallery.title = name
                                    sourceEffectsGallery.file = destCustomFile
                                    sourceEffectsGallery.isCustomEffect = true
                                    sourceEffectsGallery.stripeAnimator.frameInterval =
                                            frameInterval.toDouble()

                                    // Locks the stripe-list object read before the swap, while the
                                    // copy's frames are cleared, refilled from
                                    // script.getListFrame(true), and given the script's mic
                                    // filters.
                                    val currentUnfilteredScriptStripeList = galleryAnimator.stripeList

                                    synchronized(currentUnfilteredScriptStripeList) {
                                        sourceEffectsGallery.stripeAnimator.clearStripe()
                                        sourceEffectsGallery.stripeAnimator.addAllStripe(script
                                                .getListFrame(true))
                                        sourceEffectsGallery.stripeAnimator.micFilters =
                                                script.micFilters
                                    }


                                    // The copy's settings JSON is rebuilt from the edited list so
                                    // it matches the defaults written above.
                                    if (scriptSettingsList != null) {
                                        sourceEffectsGallery.stripeAnimator
                                                .setSettings(scriptSettingsList.toJSONArray())
                                    }

                                    sourceEffectsGallery.file = destCustomFile

                                    // fragment.addEffect is called from inside the doAsync block.
                                    fragment.addEffect(sourceEffectsGallery)
                                } catch (e: Exception) {
                                    fragment.hideDialog()
                                }


                            }
                        }
                    }
                } catch (t: Throwable) {
                    fragment.hideDialog()
                }

            }
        }
    }

    // Derives an RGB palette from the RGBW palette at selectedIndex. The RGBW setting comes from
    // newSettingsList and the RGB setting from unfilteredSettingsList. The new palette is appended
    // to the RGB options and made the default, and the RGB setting is added to newSettingsList.
    // Nothing happens unless both settings are found.
    internal fun addRgbSettings(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?, selectedIndex: Int) {
        val baseRgbSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("rgb", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        val baseRgbwSettings = newSettingsList?.find { setting ->
            setting.space.equals("rgbw", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        if(baseRgbSettings != null && baseRgbwSettings!= null) {
            val optionsList = baseRgbSettings.options?.toMutableList()
            // get throws when selectedIndex is outside the options. In the custom-edit flow that
            // exception lands in the catch around the file work.
            val rgbwColors = baseRgbwSettings.options?.get(selectedIndex)
            if(rgbwColors is List<*>) {
                val list = ArrayList<String>()
                // Strings are sliced as "0x" followed by pairs r, g, b and a remaining w. When r,
                // g and b are each among the ten listed low pairs and the lowercased w is among
                // the sixteen listed high pairs, the entry becomes "0xFFFFFF". Example:
                // "0x000000FF" gives r=00, g=00, b=00, w=ff, so the result is "0xFFFFFF".
                val prefixList = listOf("00","01","02","03","04","05","06","07","08","09")
                val suffixList = listOf("f0","f1","f2","f3","f4","f5","f6","f7","f8","f9","fa","fb","fc","fd","fe","ff")
                rgbwColors.forEach {
                    if(it is String) {
                        val r = it.substring(2, 4)
                        val g = it.substring(4, 6)
                        val b = it.substring(6, 8)
                        val w = it.substring(8).lowercase()
                        if(prefixList.contains(r) && prefixList.contains(g) && prefixList.contains(b) && suffixList.contains(w)) {
                            list.add("0xFFFFFF")
                        }else{
                            // Color.parseColor reads an eight-digit "#" string as AARRGGBB. For
                            // "0x11223344" that gives alpha 0x11, red 0x22, green 0x33 and blue
                            // 0x44. The call below therefore receives the string's pairs in the
                            // order fourth, first, second, third.
                            val color = Color.parseColor(it.replace("0x", "#"))
                            val blue = Color.blue(color)
                            val alpha = Color.alpha(color)
                            val red = Color.red(color)
                            val green = Color.green(color)

                            // The result is masked to 24 bits and written as "#" plus six
                            // uppercase hex digits. Entries built this way start with "#", while
                            // the fixed entries start with "0x".
                            val finalColor = LedProfileUtils.getUIColorRGBW(blue, alpha, red, green) and 0xFFFFFF
                            val finalHex = String.format("#%06X", finalColor)
                            list.add(finalHex)
                        }

                    }else{
                        // Non-string palette entries are replaced by "0xFFFFFF" so the new palette
                        // keeps the same length as the source.
                        list.add("0xFFFFFF")
                    }
                }
                optionsList?.add(list)
                baseRgbSettings.options = optionsList
                // The appended palette is the last option and becomes the default. Example: 4
                // existing options grow to 5, so defaultValue is 4 and defaultStringValue is "4".
                baseRgbSettings.defaultValue = (optionsList?.size?.minus(1)) ?: 0
                baseRgbSettings.defaultStringValue = baseRgbSettings.defaultValue.toString()
            }
            // Added even when the selected entry was not a list; in that case the options are left
            // as they were.
            newSettingsList?.add(baseRgbSettings)
        }

    }

    // Appends the first RGB "colors" setting from the given list as it is; nothing is appended
    // when none matches.
    internal fun addRgbColors(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?) {
        val baseRgbSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("rgb", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        addColors(baseRgbSettings, newSettingsList)

    }

    // Appends the first RGBW "colors" setting unchanged; a missing match adds nothing.
    internal fun addRgbwColors(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?) {
        val baseRgbwSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("rgbw", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        addColors(baseRgbwSettings, newSettingsList)
    }
    // The reverse of addRgbSettings. It reads the RGB palette at selectedIndex from
    // newSettingsList and builds an RGBW palette on the RGBW setting from unfilteredSettingsList.
    // The new palette is appended as the default, and the setting is added to newSettingsList.
    // Both settings must be found.
    private fun addRgbwSettings(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?, selectedIndex: Int) {
        val baseRgbSettings = newSettingsList?.find { setting ->
            setting.space.equals("rgb", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        val baseRgbwSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("rgbw", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        if(baseRgbSettings != null && baseRgbwSettings!= null) {
            val optionsList = baseRgbwSettings.options?.toMutableList()
            val rgbColors = baseRgbSettings.options?.get(selectedIndex)
            if(rgbColors is List<*>) {
                val list = ArrayList<String>()
                // When all three lowercased pairs r, g, b are among the sixteen listed high pairs,
                // the entry becomes the fixed "0x000000FF". Otherwise "00" is appended to the
                // original string. Example: "0xF5FAFF" matches and becomes "0x000000FF";
                // "0x123456" becomes "0x12345600".
                val suffixList = listOf("f0","f1","f2","f3","f4","f5","f6","f7","f8","f9","fa","fb","fc","fd","fe","ff")
                rgbColors.forEach {
                    if(it is String) {
                        val r = it.substring(2, 4).lowercase()
                        val g = it.substring(4, 6).lowercase()
                        val b = it.substring(6, 8).lowercase()
                        if(suffixList.contains(r) && suffixList.contains(g) && suffixList.contains(b)) {
                            list.add("0x000000FF")
                        }else {
                            list.add("${it}00")
                        }

                    }else{
                        // Non-string entries get the same fixed value, keeping the palette length.
                        list.add("0x000000FF")
                    }
                }
                optionsList?.add(list)
                baseRgbwSettings.options = optionsList
                // Same rule as in addRgbSettings: the default index is the new last position, for
                // example 3 options give 2.
                baseRgbwSettings.defaultValue = (optionsList?.size?.minus(1)) ?: 0
                baseRgbwSettings.defaultStringValue = baseRgbwSettings.defaultValue.toString()
            }
            newSettingsList?.add(baseRgbwSettings)
        }

    }

    // Appends the first RBW "colors" setting from the given list unchanged, or nothing.
    internal fun addRbwColors(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?) {
        val rbwSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("rbw", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        addColors(rbwSettings, newSettingsList)
    }

    // Appends the first AWW "colors" setting from the given list unchanged, or nothing.
    internal fun addAwwColors(unfilteredSettingsList: List<Setting>?, newSettingsList: MutableList<Setting>?) {
        val awwSettings = unfilteredSettingsList?.find { setting ->
            setting.space.equals("aww", ignoreCase = true) &&
                    setting.paramName.equals("colors", ignoreCase = true)
        }
        addColors(awwSettings, newSettingsList)
    }

    // A null setting or a null list adds nothing. No duplicate check is made, so a setting already
    // present can be added again.
    internal fun addColors(settings: Setting?, newSettingsList: MutableList<Setting>?) {

        settings?.let { newSettingsList?.add(it) }
    }
    // Builds an EffectSource from a saved Effect and the final settings, then passes it to the
    // data layer. The effect's frames are cleared first and are not part of the payload.
    internal fun saveEffectToApi(effect: Effect, newSettingsList: MutableList<Setting>?) {

        effect.frames = null
        val notAllowedLayouts = effect.incompatibleLayouts
        val allowedLayouts = effect.compatibleLayouts

        // A non-empty incompatible list wins: every layout type except those listed. Otherwise a
        // non-empty compatible list keeps only the listed types, and with neither, every type is
        // used. Example: incompatibleLayouts [A] gives all types but A, whatever compatibleLayouts
        // holds.
        val layouts = if (notAllowedLayouts != null && notAllowedLayouts.isNotEmpty()) {
            EffectLayoutType.values()
                    .filter { effectType ->
                        !notAllowedLayouts.contains(effectType.type)
                    }.map { it.type }.toCollection(ArrayList())
        } else if (allowedLayouts != null && allowedLayouts.isNotEmpty()) {
            EffectLayoutType.values()
                    .filter { effectType ->
                        allowedLayouts.contains(effectType.type)
                    }.map { it.type }.toCollection(ArrayList())

        } else {
            EffectLayoutType.values().map { it.type }.toCollection(ArrayList())
        }

        // Profiles are uppercased. A null or empty result falls back to the names of every
        // LedColorSpace value.
        var profiles: List<String>? = effect.compatibleProfiles
        profiles = profiles?.map { profile ->
            profile.uppercase()
        }

        if (profiles == null || profiles.isEmpty()) {
            profiles = Led.LedColorSpace.values().map { it.toString() }
        }
        // Clears defaultStringValue on every setting whose paramName is not exactly "text". This
        // match is case-sensitive, unlike the "text" check in the custom-edit flow. It runs after
        // both JSON files were stored, so those files keep the string defaults.
        newSettingsList?.forEach {
            if(it.paramName != "text") {
                it.defaultStringValue = null
            }
        }
        // A null settings list gives null here and an empty "[]" in the source.
        val paramsJson = if(newSettingsList == null) null else toJson(EffectParams(newSettingsList))

        // Every `var settings = [...];` block with no semicolon inside the brackets is replaced by
        // the new settings JSON, followed by two line breaks. escapeReplacement keeps any $ or
        // backslash in the JSON literal. The rewritten source is sent as Base64.
        val source = effect.source?.replace("var settings[\\s]*=[\\s]*\\[[^;]*\\];".toRegex(), "var settings = ${Regex.escapeReplacement(paramsJson ?: "[]")};\\\n\\\n")
        val codeBase64 = source?.toBase64()

        val effectSource = EffectSource(codeBase64, layouts, profiles, effect.title, paramsJson,
                EffectSourceType.JS.type, effect.uniqueId)

        DorvonixApplication.getDataLayerInstance().saveOrUpdateEffectSource(effectSource)
    }

    // Matches only `animation.UUID` with exactly one space or tab on each side of "=" and a
    // non-empty quoted value. A source written with other spacing is returned unchanged.
    private fun updateUUID(src: String, uuid: String): String {
        val newUUIDLine = "animation.UUID = '$uuid';"
        return src.replace("animation.UUID[ \\t]=[ \\t]'([^']+)';".toRegex(), newUUIDLine)
    }

    // Backslashes are escaped first, then single quotes, so a name such as it's becomes
    // `animation.title = 'it\'s';`. escapeReplacement keeps those backslashes through replace. As
    // in updateUUID, the assignment must have single-space or tab padding and a non-empty old
    // title.
    private fun updateTitle(src: String, name: String): String {
        val newNameLine = "animation.title = '${name.replace("\\", "\\\\").replace("'", "\\'")}';"
        return src.replace("animation.title[ \\t]=[ \\t]'([^']+)';".toRegex(), Regex.escapeReplacement(newNameLine))
    }

    // Removes the selected entry from the list on the background dispatcher, stopping its animator
    // unless it is native, and reports effectDeleted(true, effect). Any failure in the block is
    // swallowed, including an invalid index, and then no callback is made.
    override fun setMovieEffect(useShopFlag: Boolean) {
        try {
            doAsync(mDispatcher) {
                effectsGalleryList?.let {
                    try {
                        val effect = it[selectedEffectIndex]

                        if (!effect.isNativeEffect) {
                            effect.stripeAnimator.stop()
                        }

                        it.removeAt(selectedEffectIndex)

                        fragment.effectDeleted(true, effect)
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        } catch (t: Throwable) {
            //ignored
        }

    }

    // Paints every LED with one color and sends it as a single frame over UDP. When first is true
    // or no renderer exists, a new renderer is set up and the device is switched to real-time mode
    // before the frame is rendered. Otherwise the existing renderer is reused directly.
    override fun streamColor(color: Led?, first: Boolean) {

        // Lets the view refresh its device before the getter below reads the device from
        // DeviceManager.
        updateDorvonixDevice(context)
        val dorvonixDevice = dorvonixDevice
        if (dorvonixDevice != null) {

            if (first || udpStripeRenderPalette == null) {
                udpStripeRenderPalette = UdpStripeRender()
                val udpStripeRender = udpStripeRenderPalette;
                if (udpStripeRender != null) {
                    val isGroup = dorvonixDevice.isGroup
                    val hostAddress = dorvonixDevice.hostAddress

                    // A group renderer takes the host auth map from the selected effect and the
                    // group's devices, and it is not connected in onSuccess. A single device gets
                    // its host address and a connect call before rendering.
                    if (isGroup) {

                        udpStripeRender.isGroup = true

                        val selectedEffect = selectedEffect

                        if (selectedEffect != null) {

                            val mapHostAuth = selectedEffect.mapHostAuth

                            udpStripeRender.setMapHostAuth(mapHostAuth)

                            udpStripeRender.groupDevices = dorvonixDevice.groupDevices
                        }

                    } else {
                        udpStripeRender.hostAddress = hostAddress
                        udpStripeRender.setDorvonixDevice(dorvonixDevice)
                    }

                    NetworkClient.setLedModeForStreaming(dorvonixDevice, LedMode.RT, false, false, object : StreamLedModeResponseListener {
                        override fun onSuccess() {

                            if (!isGroup) {
                                udpStripeRender.connect()
                            }

                            val stripe = Stripe()
                            val numOfLeds = dorvonixDevice.numberOfLeds

                            // Each slot holds the same Led reference. Example: 100 LEDs give 100
                            // slots all pointing to color, and a null color leaves every slot
                            // null.
                            val leds = arrayOfNulls<Led>(numOfLeds)

                            for (i in 0 until numOfLeds) {
                                leds[i] = color
                            }

                            stripe.leds = leds

                            udpStripeRender.render(stripe)
                        }

                        override fun onError(isConnectionError: Boolean, exception: Exception?) {
                            // Mode-switch errors go to the view with false as the second argument;
                            // nothing is rendered.
                            fragment.uploadMovieError(exception, false)

                        }
                    })

                }
            } else if (udpStripeRenderPalette != null) {

                // Reuse path: no mode switch or connect, just a frame with every LED set to color.
                val stripe = Stripe()
                val numOfLeds = dorvonixDevice.numberOfLeds
                val leds = arrayOfNulls<Led>(numOfLeds)

                for (i in 0 until numOfLeds) {
                    leds[i] = color
                }

                stripe.leds = leds

                udpStripeRenderPalette?.render(stripe)
            }
        }
    }

    // Uploads the selected entry. A native effect is handled in a background block; a regular
    // effect runs on the caller's thread. With no valid selection the dialog is hidden and nothing
    // is sent.
    override fun uploadEffect() {

        updateDorvonixDevice(context)

        val effectsGalleryList = effectsGalleryList
        if (effectsGalleryList != null && selectedEffectIndex >= 0 && selectedEffectIndex < effectsGalleryList.size) {

            val effectsGallery = effectsGalleryList[selectedEffectIndex]

            if (effectsGallery.isNativeEffect) {
                doAsync {
                    uploadNativeEffect(effectsGallery)
                }
            } else {
                uploadRegularEffect(effectsGallery)
            }

        } else {
            fragment.hideDialog()
        }
    }

    // Delegates to the view, which owns the device refresh.
    internal fun updateDorvonixDevice(context: Context?) {
        fragment.updateDorvonixDevice(context)
    }

    // Looks for a compiled effect matching the entry's source UUID, the device color space and the
    // layout UUID ("" when there is none). A match is uploaded straight from its file. Otherwise
    // the preview buffer is saved as a compiled effect first and uploaded in its success callback.
    private fun uploadNativeEffect(effectsGallery: EffectsGallery) {
        val dorvonixDevice = dorvonixDevice
        if (context != null) {
            val compiledEffect = DorvonixDatabase.getInstance(context)?.getCompiledEffect(effectsGallery.sourceUUID,
                    DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice).toString(), DorvonixDeviceUtils.getDeviceLayoutUUID(dorvonixDevice, context) ?: "")

            val compiledEffectFolder = FileUtils.getFolderCompiledEffects(context)

            // Title order: a non-empty gallery title, then the name parsed from the effect file as
            // an FxEffect, then "" when parsing throws.
            val title = effectsGallery.title?.let {
                if (it.isNotEmpty()) it else null
            } ?: FileUtils().run {
                try {
                    JsonUtils.getInstance().gson.fromJson(readFile(effectsGallery.file), FxEffect::class.java).name
                } catch (e: Throwable) {
                    ""
                }
            } ?: ""

            if (compiledEffect != null) {
                // The !! throws if the stored compiled effect has no UUID.
                val compiledEffectUUID = compiledEffect.uuid!!
                val compiledEffectFile = File(compiledEffectFolder, compiledEffectUUID)

                // The delay is the reciprocal of the device's maximum group frame rate.
                // uploadMovie scales it by 1000 only on the non-playlist path.
                val frameDelay = 1 / dorvonixDevice.groupMaxFrameRate
                uploadMovie(compiledEffectFile, dorvonixDevice, compiledEffectUUID, frameDelay, title)
            } else {
                // The frame count is derived from the buffer size, the color space and the LED
                // count. A null buffer makes both the buffer and the frame count null.
                val effectBuffer = effectsGallery.effectPreview?.buffer?.toByteArray()
                val frameCount = effectBuffer?.let {
                    getFrameCount(it, DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice), dorvonixDevice.numberOfLeds)
                }
                CompilerHelper.saveEffectToDb(dorvonixDevice, context, effectsGallery.sourceUUID, frameCount, effectBuffer, object : GeneralCompilerListener {
                    override fun onError(t: Throwable) {
                        fragment.hideDialog()
                    }

                    override fun onSuccess(uuid: String, totalFrame: Int) {
                        val compiledEffect = File(compiledEffectFolder, uuid)

                        // Example: a maximum frame rate of 25 gives 1 / 25.0 = 0.04 as the delay.
                        uploadMovie(compiledEffect, dorvonixDevice, uuid,
                                (1 / (dorvonixDevice.groupMaxFrameRate?.toDouble() ?: 0.0)), title)
                    }
                })
            }
        } else {
            // Without a context, no lookup is possible and the view is told the upload failed.
            fragment.uploadMovieError()
        }
    }

    // Pauses the animator and uploads its frames, preferring the network stripe list when it is
    // non-empty. Example: 0 network stripes and 120 stripes in stripeList sends the 120, if
    // groupMovieCapacity is at least 120. Otherwise the view reports not enough memory.
    private fun uploadRegularEffect(effectsGallery: EffectsGallery) {

        val animator = effectsGallery.stripeAnimator

        animator.pause()
        // Milliseconds per frame for the non-playlist path only; a frameInterval of 0.04 gives
        // 40.0. The playlist path receives frameInterval unscaled.
        val frameDelay = animator.frameInterval * 1000
        val stripeNetworkList = animator.stripeNetworkList
        val stripes = if (stripeNetworkList == null || stripeNetworkList.size == 0) animator.stripeList else stripeNetworkList
        val stripesListSize = stripes.size
        val dorvonixDevice = dorvonixDevice

        if (dorvonixDevice != null &&
                dorvonixDevice.groupMovieCapacity >= stripesListSize) {
            if (DorvonixDeviceUtils.isPlaylistSupported(dorvonixDevice, context)) {
                            checkAndUploadWithUUID(context, dorvonixDevice, animator, animator.frameInterval, stripes, object : GenericResponseListener {
                                override fun onError(e: Exception?) {
                                    DorvonixApplication.getInstance().startDevicesPresenceChecker()
                                    fragment.uploadMovieError(e)
                                }

                                override fun onSuccess() {
                                    DorvonixApplication.getInstance().startDevicesPresenceChecker()
                                    fragment.uploadMovieSuccess("")
                                }
                            })
            } else {
                turnStripeOffAndUpload(context, dorvonixDevice, stripes, animator.micFilters, frameDelay)

            }
        } else {
            fragment.applyEffectNotEnoughDorvonixMemory()
        }
    }

    // Fetches the device playlist first. When no entries remain after the filter below, or the
    // response is null, it uploads at once. Otherwise the user must confirm on the main thread.
    // Cancelling reports uploadMovieError(null, false) and nothing is sent.
    fun checkAndUploadWithUUID(context: Context?, dorvonixDevice: DorvonixDevice,
                               stripeAnimator: StripeAnimator,
                               frameDelay: Double, stripes: List<Stripe>, listener: GenericResponseListener?) {
        NetworkClient.getPlaylist(dorvonixDevice) { response: GetPlaylistResponse? ->

            // playlist entries other than the all-zero unique id
            val list = response?.entries?.filter {
                it.uniqueId != "00000000-0000-0000-0000-000000000000"
            }

            if (list.isNullOrEmpty()) {
                uploadWithUUID(dorvonixDevice, stripeAnimator, frameDelay, stripes, listener)
            } else {
                runOnMainThread {
                    // this.context is the presenter's own context, not the context parameter; it
                    // is used only to name the device in the dialog.
                    fragment.openConfirmationDialog(dorvonixDevice.getDeviceName(this.context), object : ConfirmationCallbacks {
                        override fun onConfirmed() {
                            uploadWithUUID(dorvonixDevice, stripeAnimator, frameDelay, stripes, listener)
                        }

                        override fun onCanceled() {
                            fragment.uploadMovieError(null, false)
                        }
                    })
                }

            }

        }
    }


    // Resolves which compiled effect to upload, compiling and saving one first when the database
    // has none for this UUID, color space, layout and settings hash. The frames are then sent
    // through NetworkClient. Stopping the presence checker before the upload relies on the
    // listener to restart it.
    internal fun uploadWithUUID(dorvonixDevice: DorvonixDevice,
                                animator: StripeAnimator,
                                frameDelay: Double, stripes: List<Stripe>, listener: GenericResponseListener?) {
        doAsync(mDispatcher) {

                // The selection is read on the background thread, so it can differ from the entry
                // whose animator was passed in.
                val selectedEffect = selectedEffect
                val scriptName = selectedEffect?.scriptName

                // The script UUID is the file name from scriptName, or the gallery file's name
                // when scriptName is empty, with every ".json" removed. Example:
                // "effects/fire.json" gives "fire".
                val scriptUUID = (if (scriptName.isNullOrEmpty()) {
                    selectedEffect?.file?.name
                } else {
                    File(scriptName).name
                })?.replace(".json", "")

                val effectSequence = Session.getEffectsMap()[scriptUUID]
                if (effectSequence?.uuid.isNullOrEmpty()) {
                    effectSequence?.parseUUID()
                }


                // A non-empty UUID on the animator's animation is preferred; otherwise the effect
                // sequence's unique id is used, which may be null and then becomes "" in the
                // lookup.
                val compilerUUID = if (!animator.animation?.uuid.isNullOrEmpty())
                    animator.animation?.uuid
                else effectSequence?.uniqueId

                val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice)

                // The settings hash is part of the key, so the same effect with different settings
                // is compiled and stored separately.
                val compiledEffect = context?.let { ctx ->
                    DorvonixDatabase.getInstance(ctx)?.getCompiledEffect(compilerUUID ?: "",
                            ledColorSpace.toString(),
                            DorvonixDeviceUtils.getDeviceLayoutUUID(dorvonixDevice, ctx) ?: "",
                            toHash(animator.settingsList))
                }

                DorvonixApplication.getInstance().stopDevicesPresenceChecker()

                // Not compiled yet: the sequence is compiled and saved, and the upload uses the
                // UUID returned by the save. Compile errors are wrapped in an Exception for the
                // listener.
                if (compiledEffect?.uuid == null) {
                    CompilerHelper.saveEffectToDb(dorvonixDevice, context, effectSequence, object : GeneralCompilerListener {
                        override fun onError(t: Throwable) {
                            listener?.onError(Exception(t))
                        }

                        override fun onSuccess(uuid: String, totalFrame: Int) {

                            NetworkClient.turnStripeOffAndUpload(context, uuid, animator.animation?.title,
                                    dorvonixDevice, frameDelay, stripes, listener)

                        }
                    })
                } else {
                    NetworkClient.turnStripeOffAndUpload(context, compiledEffect.uuid, animator.animation?.title,
                            dorvonixDevice, frameDelay, stripes, listener)
                }

        }
    }

    // Reads a compiled movie file, checks its frame count against the device capacity, and uploads
    // it. A missing file ends the call with no callback. Too many frames reports not enough
    // memory.
    internal fun uploadMovie(file: File, dorvonixDevice: DorvonixDevice, uuid: String, frameDelay: Double, title: String) {

        if (file.exists()) {

            val buffer = org.apache.commons.io.FileUtils.readFileToByteArray(file)

            val stripeListSize = buffer?.let { getFrameCount(buffer, DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice), dorvonixDevice.numberOfLeds) } ?: 0

            if (stripeListSize <= dorvonixDevice.groupMovieCapacity) {

                if (DorvonixDeviceUtils.isPlaylistSupported(dorvonixDevice, context)) {

                    // The playlist path passes frameDelay unchanged, while the legacy call below
                    // multiplies it by 1000.
                    checkAndUploadWithUUID(context, dorvonixDevice, uuid, frameDelay, stripeListSize, title, buffer, object : GenericResponseListener {
                        override fun onError(e: Exception?) {
                            DorvonixApplication.getInstance().startDevicesPresenceChecker()
                            fragment.uploadMovieError(e)
                        }

                        override fun onSuccess() {
                            DorvonixApplication.getInstance().startDevicesPresenceChecker()
                            fragment.uploadMovieSuccess("")
                        }
                    })

                } else {
                    turnStripeOffAndUpload(context, dorvonixDevice, buffer, frameDelay * 1000, stripeListSize)
                }

            } else {
                fragment.applyEffectNotEnoughDorvonixMemory()
            }
        }
    }

    // Sends the raw frame bytes in a background block. Unlike the list-based variant, it does not
    // stop the presence checker before sending.
    internal fun uploadWithUUID(dorvonixDevice: DorvonixDevice, frameDelay: Double, frameCount: Int?, uuid: String, title: String, stripes: ByteArray, listener: GenericResponseListener?) {
        doAsync {
            NetworkClient.turnStripesOffAndUpload(uuid, title, dorvonixDevice,
                    frameDelay, listener, false, frameCount, stripes)
        }
    }

    // Byte-array counterpart of the playlist check above. The same rules apply for an empty or
    // null playlist, confirmation and cancel.
    fun checkAndUploadWithUUID(context: Context?, dorvonixDevice: DorvonixDevice, uuid: String,
                               frameDelay: Double, frameCount: Int?, title: String, stripes: ByteArray, listener: GenericResponseListener?) {
        NetworkClient.getPlaylist(dorvonixDevice) { response: GetPlaylistResponse? ->

            // playlist entries other than the all-zero unique id
            val list = response?.entries?.filter {
                it.uniqueId != "00000000-0000-0000-0000-000000000000"
            }

            if (list.isNullOrEmpty()) {
                uploadWithUUID(dorvonixDevice, frameDelay, frameCount, uuid, title, stripes, listener)
            } else {
                runOnMainThread {
                    fragment.openConfirmationDialog(dorvonixDevice.getDeviceName(this.context), object : ConfirmationCallbacks {
                        override fun onConfirmed() {
                            uploadWithUUID(dorvonixDevice, frameDelay, frameCount, uuid, title, stripes, listener)
                        }

                        override fun onCanceled() {
                            fragment.uploadMovieError(null, false)
                        }
                    })
                }

            }

        }
    }


    // Stops the presence checker, uploads the stripe list with its mic filters, and restarts the
    // checker in both callbacks before reporting to the view.
    private fun turnStripeOffAndUpload(context: Context?, dorvonixDevice: DorvonixDevice, stripes: List<Stripe>, micFilters: MicFilters?, frameDelay: Double) {
        DorvonixApplication.getInstance().stopDevicesPresenceChecker()
        NetworkClient.turnStripesOffAndUpload(context, dorvonixDevice, stripes, micFilters,
                frameDelay, object : GenericResponseListener {
            override fun onError(e: Exception?) {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
                fragment.uploadMovieError(e)
            }

            override fun onSuccess() {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
                fragment.uploadMovieSuccess("")
            }
        })
    }

    // Same sequence for a raw frame buffer, passing the frame count alongside the bytes.
    private fun turnStripeOffAndUpload(context: Context?, dorvonixDevice: DorvonixDevice, stripes: ByteArray, frameDelay: Double, frameCount: Int) {
        DorvonixApplication.getInstance().stopDevicesPresenceChecker()
        NetworkClient.turnStripesOffAndUpload(context, dorvonixDevice, stripes, frameCount,
                frameDelay, object : GenericResponseListener {
            override fun onError(e: Exception?) {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
                fragment.uploadMovieError(e)
            }

            override fun onSuccess() {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
                fragment.uploadMovieSuccess("")
            }
        })
    }

    // get runs on the caller's thread, so an invalid position throws to deleteCurrentEffect. The
    // removal happens later, by the position captured now, on the background dispatcher.
    // selectedEffectIndex is not changed here.
    private fun deleteEffect(position: Int) {
        effectsGalleryList?.run {
            val effect = get(position)

            if (!effect.isNativeEffect) {
                effect.stripeAnimator.stop()
            }

            doAsync(mDispatcher) {
                effectsGalleryList?.removeAt(position)
                fragment.effectDeleted(true, effect)
            }
        }
    }
}
