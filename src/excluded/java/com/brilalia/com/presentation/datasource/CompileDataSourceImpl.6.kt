/*
 * Compiles one lighting effect for a device and stores the result. The effect's source depends on
 * the gallery entry: custom and downloaded effects are read as JSON from their own folders, while
 * any other effect is read from a precompiled file in filesDir or, if that file is missing, built
 * by precompileEffect from an asset. The merged settings, the source code and the device layout go
 * to the script data source. The frames, timing, gamma and mic filters it returns are written back
 * onto the entity. The entity is then saved to the device's compiled folder and to its origin
 * folder (or precompiled again), and saveEffectToDb and getPreviewScript run. Load or compile
 * failures throw IllegalArgumentException, so every call that returns gives true.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.ScriptEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import kotlin.ExperimentalUnsignedTypes

/**
 * Moshi handles every JSON read and write here, the file data source supplies assets and layouts,
 * and the script data source runs compilation.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context,
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource,
) : CompileDataSource {
    // Loads an effect, merges its settings, compiles its script, stores the result and builds its preview.
    override suspend fun compileEffect(
        effectGallery: EffectsGalleryModel,
        device: DorvonixDevice,
        fileName: String,
        settings: List<SettingEntity>
    ): Boolean {
        // The color space is read once so that frame encoding and the preview both use the same
        // one.
        val colorSpace = DorvonixDeviceUtils.getLedColorSpace(device)
        // Every branch can yield null, for example when the JSON text is the literal null, and the
        // elvis after the block turns that into the load exception.
        val effectEntity = when {
            effectGallery.isCustomEffect() -> {
                moshi.adapter(EffectEntity::class.java).fromJson(
                    org.apache.commons.io.FileUtils.readFileToString(
                        File(FileUtils.getFolderCustomEffects(context), fileName),
                        Charset.defaultCharset()
                    )
                )
            }

            effectGallery.isDownloadEffect() -> {
                moshi.adapter(EffectEntity::class.java).fromJson(
                    org.apache.commons.io.FileUtils.readFileToString(
                        File(
                            FileUtils.getFolderDownloadedEffects(context),
                            fileName
                        ),
                        Charset.defaultCharset()
                    )
                )
            }

            else -> {
                // The asset is looked up by this derived file's name, not by fileName itself.
                val effectPreCompiledFile =
                    File(context.filesDir, EffectsUtils.getPrecompiledEffect(fileName) ?: "")
                if (!effectPreCompiledFile.exists()) {
                    precompileEffect(
                        device = device,
                        entity = PrecompileEffectEntity(
                            usedAnimation = fileDataSource.loadAnimationFromAsset(effectPreCompiledFile.name),
                            precompiledFolder = FileUtils.getFolderPrecompiledEffects(context)
                        )
                    )
                } else {
                    moshi.adapter(EffectEntity::class.java).fromJson(
                        org.apache.commons.io.FileUtils.readFileToString(
                            effectPreCompiledFile,
                            Charset.defaultCharset()
                        )
                    )
                }
            }
        } ?: throw IllegalArgumentException("Cannot load animation $fileName")
        // If the loaded entity has no settings, mergeSettings stays null and the caller's settings
        // are not merged in, though they still reach saveEffectToDb.
        val mergeSettings = effectEntity.settings?.let { mergeSettings(it, settings) }
        // An effect without source is compiled as an empty script.
        val code = effectEntity.source ?: ""
        // Layout coordinates are stored as a JSON string, and missing or null coords become an
        // empty list.
        val animation = scriptManager.loadAnimationScript(
            parameters = CompileEffectParametersEntity(
                source = code,
                settings = getSettings(mergeSettings, device.ledProfile),
                layout = moshi.adapter<List<FxLayoutCoord>>(
                    Types.newParameterizedType(
                        List::class.java, FxLayoutCoord::class.java
                    )
                ).fromJson(fileDataSource.getLayout(device).coords ?: "") ?: listOf()
            ),
            device = device
        ) ?: throw IllegalArgumentException("Cannot load animation $fileName")
        effectEntity.apply {
            this.settings = mergeSettings
            // Each frame's LED colors become bytes in the device color space and then one Base64
            // string without line breaks; a null frame list leaves frames null.
            this.frames = animation.listFrame?.map {
                Base64.encodeToString(ColorUtils.toByteArray(it.leds, colorSpace), Base64.NO_WRAP)
            }
            this.frameInterval = animation.frameInterval
            this.gammaCorrection = animation.gammaCorrection
            animation.micFilters?.let {
                // A serialization error sets mic to null instead of aborting, and when there are
                // no mic filters, mic keeps its loaded value.
                this.mic = kotlin.runCatching {
                    moshi.adapter(MicFilters::class.java).toJson(it)
                }.getOrNull()
            }
        }
        // Deletes any file named fileName inside each entry directly under filesDir, so no older
        // compiled copy remains next to the new one.
        context.filesDir.absolutePath.let { File(it).list() }?.forEach {
            File(context.filesDir.absolutePath).resolve(it).resolve(fileName).delete()
        }
        // Save effect to compiled effects folder
        org.apache.commons.io.FileUtils.writeStringToFile(
            File(
                FileUtils.getFolderCompiledEffects(
                    context,
                    device.deviceBssid,
                    device
                ), fileName
            ),
            moshi.adapter(EffectEntity::class.java).toJson(effectEntity),
            Charset.defaultCharset()
        )
        // Writing back to the origin folder means the next load of a custom or downloaded effect
        // reads the compiled frames and merged settings.
        if (effectGallery.isCustomEffect()) {
            // Save effect to custom effects folder
            org.apache.commons.io.FileUtils.writeStringToFile(
                File(FileUtils.getFolderCustomEffects(context), fileName),
                moshi.adapter(EffectEntity::class.java).toJson(effectEntity),
                Charset.defaultCharset()
            )
        } else if (effectGallery.isDownloadEffect()) {
            org.apache.commons.io.FileUtils.writeStringToFile(
                File(FileUtils.getFolderDownloadedEffects(context), fileName),
                moshi.adapter(EffectEntity::class.java).toJson(effectEntity),
                Charset.defaultCharset()
            )
        } else {
            // Save effect to pre-compiled effects folder
            precompileEffect(
                device = device,
                entity = PrecompileEffectEntity(
                    usedAnimation = ScriptEntity(
                        code = code,
                        originalName = fileName
                    ),
                    precompiledFolder = FileUtils.getFolderPrecompiledEffects(context),
                    usedSettings = mergeSettings ?: listOf()
                )
            )
        }
        // Gets the caller's settings list, not the merged one.
        saveEffectToDb(device, animation, settings)
        getPreviewScript(effectEntity, device, colorSpace)
        return true
    }

}
