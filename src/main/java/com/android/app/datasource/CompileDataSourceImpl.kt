package com.android.app.datasource

import android.content.Context
import android.graphics.Color
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.api.mapper.PreviewShapeMapper
import com.android.app.datasource.color.LedProfileColors
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.Led
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.squareup.moshi.Moshi
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.repository.CloudEffectsRepository
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompileDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moshi: Moshi,
    private val compiledEffectDao: CompiledEffectDao,
    private val nativeEffectDao: NativeEffectDao,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val animationHelper: AnimationHelper,
    private val effectDataSource: EffectDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectMapper: EffectMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectLayoutMapper: EffectLayoutMapper,
    private val customEffectMapper: CustomEffectMapper,
    private val effectNameDataSource: EffectNameDataSource,
    private val previewShapeMapper: PreviewShapeMapper,
    private val deviceManager: DorvonixDeviceManager,
    private val nativeBufferBuilder: BufferBuilder,
    private val cloudEffectsRepository: CloudEffectsRepository,
) : CompileDataSource {

    // Carries the selected RGBW colour palette of the new settings over to the RGB "colors" setting of the old ones.
    private fun addRgbSettings(
        oldSettings: List<EffectSettingEntity>,
        newSettings: List<EffectSettingEntity>
    ): List<EffectSettingEntity> {
        val rgbColors = oldSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGB }
        val rgbwColors = newSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGBW }
        // When there is no RGBW colors setting, index 0 is used.
        val selectedIndex = rgbwColors?.defaultValue ?: 0
        if (rgbColors != null && rgbwColors != null) {
            val colors = rgbColors.options?.toMutableList()
            // defaultValue must index into options, otherwise get throws.
            val selectedColor = rgbwColors.options?.get(selectedIndex) as? List<*>
            if (selectedColor != null) {
                val transformedColor = mutableListOf<Any>()
                val padding = listOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
                val fullRange = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                selectedColor.forEach { current ->
                    val color = current as? String
                    if (color == null) {
                        transformedColor.add("0xFFFFFF")
                    } else {
                        // Expects "0x" followed by at least eight hex digits, and substring throws
                        // on anything shorter. The alpha pair is the rest of the string, so it
                        // matches fullRange only when exactly two digits follow.
                        val padding1 = color.substring(2, 4).lowercase()
                        val padding2 = color.substring(4, 6).lowercase()
                        val padding3 = color.substring(6, 8).lowercase()
                        val alpha = color.substring(8).lowercase()
                        // Near-black RGB with a strong white channel becomes plain white
                        if (padding1 in padding && padding2 in padding && padding3 in padding && alpha in fullRange) {
                            transformedColor.add("0xFFFFFF")
                        } else {
                            // parseColor reads "#" plus 8 digits as AARRGGBB, so alpha holds the
                            // first pair, red the second, green the third and blue the fourth
                            // (white). For "0x11223344" that is alpha 0x11, red 0x22, green 0x33
                            // and blue 0x44.
                            val rgb = Color.parseColor(color.replace("0x", "#"))
                            val whiteToReplace = LedProfileColors.getUIColorRGBW(
                                Color.blue(rgb),
                                Color.alpha(rgb),
                                Color.red(rgb),
                                Color.green(rgb)
                            ) and 0xFFFFFF

                            // Masking drops the top byte, so "%06X" always yields six digits, for
                            // example 0x00ABCDEF becomes "#ABCDEF".
                            transformedColor.add("#${"%06X".format(whiteToReplace)}")
                        }
                    }
                }
                // Reuse an existing palette whose string entries all match the converted one
                val index = colors?.indexOfFirst { option ->
                    option is List<*> && option.mapIndexedNotNull { i, value -> (value as? String)?.let { i to it } }.let { colorMap ->
                        colorMap.isEmpty() || colorMap.all { map -> map.second == transformedColor.getOrNull(map.first) }
                    }
                } ?: -1
                if (index < 0 && colors != null) {
                    colors.add(transformedColor)
                }
                // This mutates the entity taken from oldSettings in place.
                rgbColors.options = colors
                // A matching palette is selected, otherwise the newly appended one. With null
                // options, the index falls back to 0.
                rgbColors.defaultValue = when {
                    index > -1 -> index
                    colors != null -> colors.lastIndex
                    else -> 0
                }
                // Keeps the string form in step with the numeric index.
                rgbColors.defaultStringValue = rgbColors.defaultValue.toString()
            }
        }
        val result1 = newSettings.toMutableList()
        if (rgbColors != null) {
            // Any RGB colors entry in newSettings is replaced by the old one. The old one is
            // carried over even when no palette was converted.
            result1.removeAll { it.ledProfile == Led.Profile.RGB && it.paramName?.equals("colors", ignoreCase = true) == true }
            result1.add(rgbColors)
        }
        // Without an old RGB colors setting, this returns an unchanged copy of newSettings.
        return result1
    }

    // Carries the selected RGB colour palette of the new settings over to the RGBW "colors" setting of the old ones.
    private fun addRgbwSettings(
        oldSettings: List<EffectSettingEntity>,
        newSettings: List<EffectSettingEntity>
    ): List<EffectSettingEntity> {
        val rgbColors = newSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGB }
        val rgbwColors = oldSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGBW }
        val selectedIndex = rgbColors?.defaultValue ?: 0
        if (rgbColors != null && rgbwColors != null) {
            val colors = rgbwColors.options?.toMutableList()
            val selectedColor = rgbColors.options?.get(selectedIndex) as? List<*>
            if (selectedColor != null) {
                val transformedColor = mutableListOf<Any>()
                val fullRange = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                selectedColor.forEach { current ->
                    val color = current as? String
                    if (color == null) {
                        // Non-string entries become white-only.
                        transformedColor.add("0x000000FF")
                    } else {
                        // Expects "0x" followed by at least six hex digits, and substring throws
                        // on shorter strings.
                        val padding1 = color.substring(2, 4).lowercase()
                        val padding2 = color.substring(4, 6).lowercase()
                        val padding3 = color.substring(6, 8).lowercase()
                        // Near-white RGB is driven by the white channel alone
                        if (padding1 in fullRange && padding2 in fullRange && padding3 in fullRange) {
                            transformedColor.add("0x000000FF")
                        } else {
                            // Appends a zero white byte, so "0xFF8000" becomes "0xFF800000".
                            transformedColor.add("${color}00")
                        }
                    }
                }
                // Reuse an existing palette whose string entries all match the converted one
                val index = colors?.indexOfFirst { option ->
                    option is List<*> && option.mapIndexedNotNull { i, value -> (value as? String)?.let { i to it } }.let { colorMap ->
                        colorMap.isEmpty() || colorMap.all { pair -> pair.second == transformedColor.getOrNull(pair.first) }
                    }
                } ?: -1
                if (index < 0 && colors != null) {
                    colors.add(transformedColor)
                }
                rgbwColors.options = colors
                // A matching palette is selected, otherwise the newly appended one. With null
                // options, the index falls back to 0.
                rgbwColors.defaultValue = when {
                    index > -1 -> index
                    colors != null -> colors.lastIndex
                    else -> 0
                }
                rgbwColors.defaultStringValue = rgbwColors.defaultValue.toString()
            }
        }

        val result1 = newSettings.toMutableList()
        if (rgbwColors != null) {
            // Any RGBW colors entry in newSettings is replaced by the old one, whether or not it
            // was updated.
            result1.removeAll { it.ledProfile == Led.Profile.RGBW && it.paramName?.equals("colors", ignoreCase = true) == true }
            result1.add(rgbwColors)
        }
        return result1
    }

    companion object {
        private const val TAG = "CompileDS"
    }
}
