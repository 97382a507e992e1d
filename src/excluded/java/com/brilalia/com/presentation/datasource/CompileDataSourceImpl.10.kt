/*
 * Builds byte buffers for previewing light effects on a device layout, turns float color channels
 * into three output bytes per LED for several LED color spaces, and merges setting lists.
 * getPreviewScript picks a preview layout from whether the device layout source is "linear". It
 * then looks up a cached compiled effect and either reads that effect's stored buffer file or
 * falls back to compilePreviewScript. Any throwable on that path is logged and becomes a null
 * result. getProcessedBytes and mergeSettings are pure functions that share no state with the
 * preview path.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.graphics.Color
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.utils.ColorsUtils.AMBER
import com.dorvonix.fxwizard.utils.ColorsUtils.COLOR_LIMIT
import com.dorvonix.fxwizard.utils.ColorsUtils.COOL_WHITE
import com.dorvonix.fxwizard.utils.ColorsUtils.WARM_WHITE
import com.dorvonix.fxwizard.utils.toColorFloat
import com.dorvonix.fxwizard.utils.toColorInt
import com.dorvonix.model.BufferEffect
import com.dorvonix.model.Led.LedColorSpace
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.getFolderPreviewEffects
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import timber.log.Timber
import java.io.File
import java.util.ArrayList
import java.util.Collections

@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
        private val context: Context,
        private val moshi: Moshi,
        private val compiledEffectDao: CompiledEffectDao,
        private val fileDataSource: FileDataSource
) : CompileDataSource {

    companion object {
        /**
         * Used both as the frameRate cache key and as the fps of a cache-hit BufferEffect, so a
         * hit always reports the rate it was looked up with.
         */
        const val DEFAULT_FPS = 15.0
    }

    suspend fun getPreviewScript(
            effect: EffectEntity,
            device: DorvonixDevice,
            ledColorSpace: LedColorSpace
    ): BufferEffect? {
        return try {
            // A null uniqueId becomes an empty id, and every ".json" occurrence is stripped, so
            // "fire.json" is looked up as "fire".
            val effectUniqueId = (effect.uniqueId ?: "").replace(".json", "")
            // The settings are filtered by color space, and their hash is part of the cache key,
            // so changed settings miss the cache and force a compile.
            val settings: List<SettingEntity> = effect.getFilteredSettings(ledColorSpace.name)

            // The device layout only decides the linear flag; the coords and uuid used afterwards
            // come from the preview layout chosen by that flag.
            val layoutEntity =
                    fileDataSource.getLayout(device = device)
                            .let { it.source == "linear" }
                            .let { fileDataSource.getPreviewLayout(linear = it) }
            // The key is the effect id, color space, a fixed 1000 frames, DEFAULT_FPS, the layout
            // uuid and the settings hash. Only the first matching row is used, and no match gives
            // null, which leads to compilation.
            val compiledEffect: CompiledEffect? =
                    compiledEffectDao
                            .getCompiledEffect(
                                    uniqueId = effectUniqueId,
                                    ledColorSpace = ledColorSpace.name,
                                    frameCount = 1000,
                                    frameRate = DEFAULT_FPS,
                                    coordsId = layoutEntity.uuid,
                                    fxSettingsId = GeneralUtils.toSettingsHash(settings)
                            )
                            .firstOrNull()

            // Reuse the already compiled buffer when present, otherwise compile it now
            compiledEffect
                    ?.let {
                        // The folder is looked up with the lowercased color space name, for
                        // example "rgbw" for RGBW.
                        val folderPreview =
                                context.getFolderPreviewEffects(ledColorSpace.name.lowercase())
                        val bufferFile = File(folderPreview, it.uuid)
                        // A cache hit whose buffer file is gone is logged, its stale row deleted
                        // and treated as a miss, so the effect is compiled again.
                        if (!bufferFile.exists()) {
                            Timber.w(
                                    "Error effect file ${bufferFile.name} not found, effect : ${MappingUtils.toJson(it)}"
                            )
                            compiledEffectDao.deleteCompiledEffect(it)
                            // Returning null from the let makes the elvis branch below call
                            // compilePreviewScript.
                            return@let null
                        }
                        // Moshi needs an explicit parameterized type because List<FxLayoutCoord>
                        // loses its element type at runtime.
                        val format =
                                Types.newParameterizedType(
                                        List::class.java,
                                        FxLayoutCoord::class.java
                                )
                        val coords = layoutEntity.coords
                        // A row with a null frameCount is reported as 0 frames.
                        return@let BufferEffect(
                                buffer = org.apache.commons.io.FileUtils.readFileToByteArray(bufferFile),
                                coords = moshi.adapter<List<FxLayoutCoord>>(format).toJson(coords),
                                ledColorSpace = ledColorSpace,
                                frameCount = it.frameCount ?: 0,
                                fps = DEFAULT_FPS,
                                uuid = it.uuid
                        )
                    }
                    ?: compilePreviewScript(
                            effect = effect,
                            ledColorSpace = ledColorSpace,
                            coords = layoutEntity.coords,
                            layoutUuid = layoutEntity.uuid
                    )
        } catch (t: Throwable) {
            // Catching Throwable also covers I/O and DAO failures, so callers only ever see a
            // buffer or null.
            Timber.e(t)
            null
        }
    }

    /**
     * Returns three bytes for every color space. With normalize, each channel is first divided by
     * COLOR_LIMIT. The white input is used only by RGBW.
     */
    fun getProcessedBytes(
            red: Float,
            green: Float,
            blue: Float,
            white: Float,
            colorSpace: LedColorSpace,
            normalize: Boolean = false
    ): List<Byte> {
        val rr = if (normalize) red / COLOR_LIMIT else red
        val gg = if (normalize) green / COLOR_LIMIT else green
        val bb = if (normalize) blue / COLOR_LIMIT else blue
        val ww = if (normalize) white / COLOR_LIMIT else white
        return when (colorSpace) {
            LedColorSpace.RGB ->
                    listOf<Byte>(rr.toColorInt().toByte(), gg.toColorInt().toByte(), bb.toColorInt().toByte())
            // Averages the AMBER, WARM_WHITE and COOL_WHITE reference colors, weighted by the
            // positive rr, gg and bb inputs. With rr=1 and gg=1, alpha is 2 and each output is the
            // mean of amber and warm white.
            LedColorSpace.AWW -> {
                var alpha = 0f

                var red = 0f
                var green = 0f
                var blue = 0f

                if (rr > 0f) {
                    alpha += rr
                    red += rr * Color.red(AMBER).toColorFloat()
                    green += rr * Color.green(AMBER).toColorFloat()
                    blue += rr * Color.blue(AMBER).toColorFloat()
                }

                if (gg > 0f) {
                    alpha += gg
                    red += gg * Color.red(WARM_WHITE).toColorFloat()
                    green += gg * Color.green(WARM_WHITE).toColorFloat()
                    blue += gg * Color.blue(WARM_WHITE).toColorFloat()
                }

                if (bb > 0f) {
                    alpha += bb
                    red += bb * Color.red(COOL_WHITE).toColorFloat()
                    green += bb * Color.green(COOL_WHITE).toColorFloat()
                    blue += bb * Color.blue(COOL_WHITE).toColorFloat()
                }

                // Flooring alpha at 1 keeps weights that sum below 1 from being scaled up. With
                // rr=0.5 alone, the output is half of amber.
                if (alpha < 1f) {
                    alpha = 1f
                }
                listOf<Byte>((red / alpha).toColorInt().toByte(), (green / alpha).toColorInt().toByte(), (blue / alpha).toColorInt().toByte())
            }
            LedColorSpace.RGBW -> {
                // The white channel is added as warm white on top of rgb.
                var red = rr + ww * Color.red(WARM_WHITE).toColorFloat()
                var green = gg + ww * Color.green(WARM_WHITE).toColorFloat()
                var blue = bb + ww * Color.blue(WARM_WHITE).toColorFloat()
                // Dividing by the largest sum only when it exceeds 1 keeps the channel ratios. For
                // example, sums of 1.5, 0.75 and 0.3 become 1.0, 0.5 and 0.2.
                val alpha = Collections.max(listOf(red, green, blue, 1f))
                arrayOf(
                        (red / alpha).toColorInt().toByte(),
                        (green / alpha).toColorInt().toByte(),
                        (blue / alpha).toColorInt().toByte()
                ).toList()
            }
            LedColorSpace.RBW -> {
                // The middle input is added to both red and blue. With rr=0.8, gg=0.5 and bb=0,
                // red=1.3, so all three are divided by 1.3.
                var red = rr + gg
                var green = gg
                var blue = bb + gg
                val alpha = Collections.max(listOf(red, green, blue, 1f))
                arrayOf(
                        (red / alpha).toColorInt().toByte(),
                        (green / alpha).toColorInt().toByte(),
                        (blue / alpha).toColorInt().toByte()
                ).toList()
            }
        }
    }

    /**
     * The result keeps the size and order of oldSettings. Each entry is replaced by the first new
     * setting with the same paramName and space. New settings with no old match are dropped, and
     * for duplicate new settings the first one wins.
     */
    fun mergeSettings(
            oldSettings: List<SettingEntity>,
            newSettings: List<SettingEntity>
    ): List<SettingEntity> {
        return ArrayList<SettingEntity>().also {
            oldSettings.forEach { setting ->
                it.add(
                        newSettings.firstOrNull {
                            it.paramName == setting.paramName && it.space == setting.space
                        }
                                ?: setting
                )
            }
        }
    }

}
