/*
 * Converts colour-palette settings between RGB and RGBW LED colour spaces, and compiles a native
 * effect for a device into stored compiled data. Both settings helpers follow the same path. They
 * find the "colors" setting of one colour space in the old list and the matching setting of the
 * other space in the new list. They convert the palette at the chosen index and append it to the
 * old setting's options as a new default. They then add that old setting to the new list. The
 * compile path checks for an existing compiled effect before building and saving one.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.graphics.Color
import com.squareup.moshi.Moshi
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.FileUtils
import com.dorvonix.util.LedProfileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.data.datasource.LayoutDataSource
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.datasource.compile.AnimationHelper
import java.util.Locale
import javax.inject.Inject
import kotlin.ExperimentalUnsignedTypes
import timber.log.Timber

@ExperimentalUnsignedTypes
class CompileDataSourceImpl @Inject constructor(
        private val context: Context,
        private val moshi: Moshi,
        private val compiledEffectDao: CompiledEffectDao,
        private val fileDataSource: FileDataSource,
        private val scriptManager: CompileScriptDataSource,
        private val layoutDataSource: LayoutDataSource,
        private val animationHelper: AnimationHelper

) : CompileDataSource {

    /**
     * Takes an RGBW palette from the new settings, converts each colour to an RGB display string,
     * and attaches it to the old RGB "colors" setting, which is then added to newSettings.
     */
    private fun addRgbSettings(oldSettings: List<SettingEntity>, newSettings: MutableList<SettingEntity>, newDefaultColorIndex: Int): MutableList<SettingEntity> {
        val oldEntity = oldSettings.firstOrNull { it.space.equals("rgb", true) && it.paramName.equals("colors", true) }
        val newEntity = newSettings.firstOrNull { it.space.equals("rgbw", true) && it.paramName.equals("colors", true) }
        if (oldEntity != null && newEntity != null) {
            val updatedOptions = oldEntity.options?.toMutableList()
            // The cast gives null when that option is not a list, which skips the conversion. An
            // index past the end of the options throws.
            val optionsColorArrayString: List<Any>? = newEntity.options?.get(newDefaultColorIndex) as? List<Any>

            optionsColorArrayString?.let {
                val thisOptionArray = mutableListOf<Any>()
                val prefix = listOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
                val postfix = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                var newDefaultValueForEntity = oldEntity.defaultValue
                it.forEachIndexed { index, item ->
                    if (item is String) {
                        // Each item is read as "0x" plus eight hex digits: three colour bytes
                        // followed by a white byte.
                        val prefix1 = item.substring(2, 4).toLowerCase(Locale.ROOT)
                        val postfix1 = item.substring(4, 6).toLowerCase(Locale.ROOT)
                        val prefix2 = item.substring(6, 8).toLowerCase(Locale.ROOT)
                        val postfix2 = item.substring(8).toLowerCase(Locale.ROOT)
                        // Almost no RGB and a nearly full white channel is shown as plain white
                        if (prefix.contains(prefix1) && prefix.contains(postfix1) && prefix.contains(prefix2) && postfix.contains(postfix2)) {
                            // For example, "0x030501FA" has colour bytes 03, 05, 01 and white FA,
                            // so it becomes "0xFFFFFF".
                            thisOptionArray.add("0xFFFFFF")
                        } else {
                            // With "#" in front, Color.parseColor reads the eight digits as ARGB.
                            // The item's first byte lands in alpha and its last byte in blue, so
                            // the next call receives the item's bytes in the order fourth, first,
                            // second, third.
                            val hexString = item.replace(Regex("0x"), "#")
                            val rgbw = Color.parseColor(hexString)
                            val uiColor = LedProfileUtils.getUIColorRGBW(Color.blue(rgbw), Color.alpha(rgbw), Color.red(rgbw), Color.green(rgbw))
                            // Masking drops the top byte, so exactly six hex digits are printed.
                            val colorString = String.format("#%06X", 0xFFFFFF and uiColor)
                            thisOptionArray.add(colorString)
                        }
                    } else {
                        // Non-string entries fall back to white.
                        thisOptionArray.add("0xFFFFFF")
                    }
                }
                // The default points at the option appended below.
                newDefaultValueForEntity = updatedOptions?.size ?: newDefaultValueForEntity
                // With three old options, the new default becomes 3, which is the index of this
                // list once it is appended. If the options are null, nothing is appended and the
                // old default stays.
                updatedOptions?.add(thisOptionArray)
                newDefaultValueForEntity.let {
                    oldEntity.defaultValue = it
                    oldEntity.defaultStringValue = oldEntity.defaultValue.toString()
                }
                oldEntity.options = updatedOptions
            }
            // Whenever both settings exist, the old one is added, even if no palette was
            // converted. Otherwise newSettings comes back unchanged.
            newSettings.add(oldEntity)
        }
        return newSettings
    }

    /**
     * The reverse of addRgbSettings: it turns an RGB palette from the new settings into RGBW
     * strings on the old RGBW "colors" setting.
     */
    private fun addRgbwSettings(oldSettings: List<SettingEntity>, newSettings: MutableList<SettingEntity>, newDefaultColorIndex: Int): MutableList<SettingEntity> {
        val newEntity = newSettings.firstOrNull { it.space.equals("rgb", true) && it.paramName.equals("colors", true) }
        val oldEntity = oldSettings.firstOrNull { it.space.equals("rgbw", true) && it.paramName.equals("colors", true) }
        if (oldEntity != null && newEntity != null) {
            val updatedOptions = oldEntity.options?.toMutableList()
            val optionsColorArrayString: List<Any>? = newEntity.options?.get(newDefaultColorIndex) as? List<Any>

            optionsColorArrayString?.let {
                val thisOptionArray = mutableListOf<Any>()
                val postfix = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                var newDefaultValueForEntity = oldEntity.defaultValue
                it.forEachIndexed { index, item ->
                    if (item is String) {
                        // Items here need at least eight characters, "0x" plus three colour bytes.
                        // Any further characters are kept as they are in the appended result.
                        val prefix1 = item.substring(2, 4).toLowerCase(Locale.ROOT)
                        val postfix1 = item.substring(4, 6).toLowerCase(Locale.ROOT)
                        val prefix2 = item.substring(6, 8).toLowerCase(Locale.ROOT)
                        // Nearly full RGB is mapped to the white channel only
                        if (postfix.contains(prefix1) && postfix.contains(postfix1) && postfix.contains(prefix2)) {
                            // For example, "0xF2FFF0" has all three bytes at F0 or above, so it
                            // becomes white-only "0x000000FF".
                            thisOptionArray.add("0x000000FF")
                        } else {
                            // For example, "0x112233" becomes "0x11223300", which adds a zero
                            // white byte.
                            thisOptionArray.add("${item}00")
                        }
                    } else {
                        thisOptionArray.add("0x000000FF")
                    }
                }
                // The default points at the option appended below.
                newDefaultValueForEntity = updatedOptions?.size ?: newDefaultValueForEntity
                updatedOptions?.add(thisOptionArray)
                // Options are set before the default here, unlike the RGB path, but the outcome is
                // the same because the default only depends on the size read earlier.
                oldEntity.options = updatedOptions
                newDefaultValueForEntity.let {
                    oldEntity.defaultValue = it
                    oldEntity.defaultStringValue = oldEntity.defaultValue.toString()
                }
            }
            newSettings.add(oldEntity)
        }
        return newSettings
    }

    /**
     * Compiles the effect described by model for one device, unless a compiled effect already
     * exists for the same source, colour space and layout.
     */
    private suspend fun compileNativeEffectForDevice(device: DorvonixDevice, sourceUUID: String, model: FxPreviewUI): Boolean {
        try {
            val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(device)
            val layoutUuid = fileDataSource.getLayout(device).uuid

            // The colour space is matched by its string form, the same form that is stored in the
            // new CompiledEffect below.
            val previousSavedCompiles = compiledEffectDao.getCompiledEffect(sourceUUID, ledColorSpace.toString(), layoutUuid = layoutUuid, modules = null)
            if (previousSavedCompiles.isNullOrEmpty()) {
                // Frames come from the model's config, patterns and fade type. The result is
                // turned into bytes so the frame count can be derived from the data, the colour
                // space and the device's LED count.
                val compiledFrames = BufferBuilder.getEffectBuffer(model.config, model.patterns, model.fadeType, 2.5)
                val effectData = compiledFrames.toByteArray()
                val compiledEffect = CompiledEffect(null, sourceUUID, ledColorSpace.toString(), device.groupMovieCapacity, device.groupMaxFrameRate, layoutUuid,
                        null, compilerHash = null, GeneralUtils.getFrameCount(effectData, ledColorSpace, device.numberOfLeds))
                // The entry and its bytes are saved in the compiled-effects folder for this
                // context.
                saveEffectToDb(compiledEffect, effectData, FileUtils.getFolderCompiledEffects(context))
            }
        } catch (e: Throwable) {
            // Any failure, whether from the layout lookup, the query, the build or the save, is
            // logged and reported as false.
            Timber.e(e)
            return false
        }
        // True also covers the case where an earlier compile was found and nothing was built.
        return true
    }

}
