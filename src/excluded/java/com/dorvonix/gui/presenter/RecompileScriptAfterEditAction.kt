/*
 * Saves an edited LED script and reloads its preview. First the settings list is settled: legacy
 * effects get their values from the constructor's jsonObject, and scripted effects hand the new
 * animation to the animator. When a device and context are both present, the pre-rendered JSON and
 * the effect description are rewritten with those settings, plus colour settings for the other
 * colour spaces. Stale compiled copies are then removed from the other devices and the effect is
 * saved to the database. The preview reload at the end always runs and uses the same settingsList.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.ScriptManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.model.BufferEffect
import com.dorvonix.model.Effect
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.Led
import com.dorvonix.model.Setting
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.FileUtils
import android.util.Log
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The jsonObject field holds the edited values keyed by parameter name. It is shadowed inside the
 * try block by the parsed file content, so the code reaches the field there as this.jsonObject.
 */
internal class RecompileScriptAfterEditAction(private val ledAnimationRef: Ref.ObjectRef<XLedAnimation>,
                                     private val stripeAnimator: StripeAnimator, private val jsonObject: JSONObject,
                                     private val presenter: HorizontalEffectListGalleryPresenter,
                                     private val effectsGallery: EffectsGallery, private val ledAnimationSource: XLedAnimation,
                                     private val scriptManager: ScriptManager) : (BufferEffect?) -> Unit {

    override fun invoke(bufferEffect: BufferEffect?) {
        val animationSettings = ledAnimationRef.element.settings
        // An effect counts as legacy when its animation settings are null or have length 0. In
        // that case the animator keeps its current settings list and only their default values are
        // overwritten.
        val isLegacyEffect = animationSettings == null || animationSettings.length() == 0
        var settingsList: MutableList<Setting>?

        if (isLegacyEffect) {
            settingsList = stripeAnimator.settingsList
            settingsList?.forEach { setting ->
                val paramName = setting.paramName

                // The parameter "text" is matched case-insensitively and takes a string value.
                // Every other parameter takes optInt, which yields 0 when the key is missing, just
                // as optString yields an empty string.
                if (paramName.equals("text", true)) {
                    setting.setDefaultStringValue(jsonObject.optString(paramName))
                } else {
                    setting.setDefaultValue(jsonObject.optInt(paramName))
                }
            }
        } else {
            stripeAnimator.setAnimation(ledAnimationRef.element)
            // This is read only after setAnimation, so it is the animator's list once the edited
            // animation is set.
            settingsList = stripeAnimator.settingsList
        }

        // Refresh before reading dorvonixDevice. With no device or context, all file work is
        // skipped and only the preview reload below runs.
        presenter.updateDorvonixDevice(presenter.context)

        val dorvonixDevice = presenter.dorvonixDevice

        if (dorvonixDevice != null) {
            // With a precompiled name, the target is that name inside this device's compiled
            // folder; otherwise the gallery file is used.
            val precompiledFileName = stripeAnimator.precompiledFilename
            val context = presenter.context

            if (context != null) {
                val folderCompiledEffects = FileUtils.getFolderCompiledEffects(context, dorvonixDevice.deviceBssid)
                val file = if (precompiledFileName != null) {
                    File(folderCompiledEffects, precompiledFileName)
                } else {
                    effectsGallery.file
                }
                var fileContent = ""

                if (precompiledFileName != null) {
                    fileContent = FileUtils().readFileFromRootFolder(context, EffectsUtils.getPrecompiledEffect(precompiledFileName))
                }

                // This falls back to the gallery file both when there is no precompiled name and
                // when reading the precompiled effect gave an empty string.
                if (fileContent.isEmpty()) {
                    fileContent = FileUtils().readFile(effectsGallery.file)
                }

                try {
                    // Invalid JSON throws here and lands in the catch below. That skips every
                    // write and the database save, but the preview reload after the if blocks
                    // still happens.
                    val jsonObject = JSONObject(fileContent)

                    val listFrames = ledAnimationRef.element.listFrame
                    // This is a copy, so the colour settings appended below go only into the saved
                    // data and never into the settingsList that is pushed to the preview.
                    val settingsToSave: MutableList<Setting>? = settingsList?.toMutableList()
                    val allSettingsList = stripeAnimator.unfilteredSettingsList
                    val defaultSettings = ledAnimationSource.defaultSettings
                    // These are the "colors" entries from the source animation's defaults. They
                    // are the fallback the presenter builds from when the animator has no setting
                    // for a space.
                    val coloursSettings = defaultSettings.filter { it.paramName.equals("colors", true) }.toMutableList()

                    // optInt gives 0 when the edited values have no "colors" key.
                    val colourCountSetting = this.jsonObject.optInt("colors")
                    // The unfiltered list is searched rather than settingsList, so settings not
                    // shown for the device's own space can still be found.
                    val colorSetting = getColorSetting(allSettingsList, "rgbw")
                    val colorSettingRgb = getColorSetting(allSettingsList, "rgb")
                    val colorSettingAww = getColorSetting(allSettingsList, "aww")
                    val colorSettingRbw = getColorSetting(allSettingsList, "rbw")

                    // For the device's colour space, the other three spaces each get one colour
                    // setting appended. It is the animator's own setting when getColorSetting
                    // finds one, because also returns its receiver and the elvis branch then does
                    // not run; otherwise the presenter builds one. For example, an RGBW device
                    // gets rgb, aww and rbw. Any other colour space adds nothing.
                    when (DeviceManager.getInstance().getLedColorSpace(context)) {
                        Led.LedColorSpace.RGB -> {
                            colorSetting?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbwColors(coloursSettings, settingsToSave)
                            colorSettingAww?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addAwwColors(coloursSettings, settingsToSave)
                            colorSettingRbw?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRbwColors(coloursSettings, settingsToSave)
                        }
                        Led.LedColorSpace.RGBW -> {
                            // Only the rgb fallback for RGBW devices receives the colour count.
                            colorSettingRgb?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbSettings(coloursSettings, settingsToSave, colourCountSetting)
                            colorSettingAww?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addAwwColors(coloursSettings, settingsToSave)
                            colorSettingRbw?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRbwColors(coloursSettings, settingsToSave)
                        }
                        Led.LedColorSpace.AWW -> {
                            colorSettingRgb?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbColors(coloursSettings, settingsToSave)
                            colorSetting?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbwColors(coloursSettings, settingsToSave)
                            colorSettingRbw?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRbwColors(coloursSettings, settingsToSave)
                        }
                        Led.LedColorSpace.RBW -> {
                            colorSettingRgb?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbColors(coloursSettings, settingsToSave)
                            colorSetting?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addRgbwColors(coloursSettings, settingsToSave)
                            colorSettingAww?.also { presenter.addColors(it, settingsToSave) } ?: presenter.addAwwColors(coloursSettings, settingsToSave)
                        }
                        else -> {
                        }
                    }

                    // The frames, parsed JSON, mic filters, settings and gamma are written to the
                    // compiled file chosen above.
                    scriptManager.storeJsonPreRendered(listFrames, file.absolutePath, jsonObject,
                            ledAnimationRef.element.micFilters, settingsToSave, ledAnimationRef.element.gammaCorrection.toDouble())

                    // Custom effects are checked first, so an effect flagged as both custom and
                    // downloaded resolves to the custom folder.
                    val name = if (effectsGallery.isCustomEffect || effectsGallery.isDownloadEffect) {
                        if (effectsGallery.isCustomEffect) {
                            EffectsUtils.getCustomFolderEffects() + "/" + effectsGallery.file.name
                        } else {
                            EffectsUtils.getDownloadedFolderEffects() + "/" + effectsGallery.downloadEffectFile
                        }
                    } else {
                        effectsGallery.scriptName
                    }

                    // The effect description is read relative to the root folder. After its
                    // settings are replaced, it is written back to the same relative path under
                    // that root.
                    val res = FileUtils().readFileFromRootFolder(context, name)
                    // Only this file's name is used, as the file to delete in every other device's
                    // compiled folder.
                    val effectsFile = if (!effectsGallery.isDownloadEffect) File(name) else effectsGallery.file
                    val effect = MappingUtils.getGson().fromJson(res, Effect::class.java)

                    effect.settings = settingsToSave

                    val fileDestination = File(FileUtils.getRootFolder(context), name)
                    scriptManager.storeJsonPreRendered(effect, fileDestination.absolutePath)

                    // Only gallery files whose names start with "customEffect_" are also sent to
                    // the API.
                    if (effectsGallery.file.name.startsWith("customEffect_")) {
                        presenter.saveEffectToApi(effect, settingsToSave)
                    }

                    // Drop the now outdated compiled copy of this effect from every other device
                    DevicesManager.getInstance().getAllDevices(context).forEach {
                        try {
                            // Devices are compared by BSSID, case-insensitively, with a null
                            // current BSSID treated as an empty string. Group devices resolve
                            // their folder by groupId.
                            if (!it.deviceBssid.equals(dorvonixDevice.deviceBssid ?: "", true)) {
                                val folderPrecompiledEffect = if (it.isGroup) {
                                    FileUtils.getFolderCompiledEffects(context, it.deviceBssid, true, it.groupId)
                                } else {
                                    FileUtils.getFolderCompiledEffects(context, it.deviceBssid, false, "")
                                }

                                FileUtils.deleteFile(folderPrecompiledEffect, effectsFile.name)
                            }
                        } catch (io: Throwable) {

                        }
                    }

                    // This is reached only when every earlier step in the try block succeeded.
                    CompilerHelper.saveEffectToDb(dorvonixDevice, context, ledAnimationRef.element)
                } catch (io: Exception) {
                    Log.e("RecompileScriptAfterEdit", "Saving the edited effect failed", io)
                }
            }
        }

        // The animator is stopped before its frame interval and frames change, and it is restarted
        // only once all of them are set.
        stripeAnimator.stop()
        stripeAnimator.frameInterval = ledAnimationRef.element.frameInterval.toDouble()

        // Locking on stripeList means any code that also synchronizes on it never sees the stripe
        // cleared but not yet refilled.
        synchronized(stripeAnimator.stripeList) {
            stripeAnimator.clearStripe()
            stripeAnimator.addAllStripe(ledAnimationRef.element.getListFrame(true))
            stripeAnimator.setMicFilters(ledAnimationRef.element.micFilters)
        }

        // This is null only when a legacy animator had no settings list; in that case the animator
        // keeps its current settings.
        if (settingsList != null) {
            stripeAnimator.setSettings(MappingUtils.toJSONArray(settingsList))
        }

        stripeAnimator.restart()
        stripeAnimator.processStripe()
        // The fragment is told the recompile finished only after processStripe, whether or not
        // saving succeeded.
        presenter.fragment.recompileScriptAfterEditFinish()
    }

    // First "colors" setting of the given colour space, if any
    private fun getColorSetting(settings: Iterable<Setting>?, space: String): Setting? =
            settings?.firstOrNull { it.space.equals(space, true) && it.paramName.equals("colors", true) }
}
