/*
 * Builds a device-specific copy of an effect. It loads the effect's JSON definition from the
 * custom folder, the downloaded folder, a precompiled file or a raw asset, then merges the
 * caller's settings according to the device's LED color space. It then compiles the script against
 * the device layout coordinates. The compiled frames, frame interval, gamma correction and mic
 * filters are written into the entity, which gets a fresh random UUID and the new title. The
 * entity is then saved as JSON in both the device's compiled folder and the custom folder, and the
 * result is returned as the gallery entry reloaded for that UUID.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.extension.toByteArray
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.Led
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
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import java.util.UUID
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context,
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource
) : CompileDataSource {

    /**
     * Fails with IllegalArgumentException through requireNotNull when the source entity is null,
     * when compilation returns null, or when no gallery entry carries the new UUID.
     */
    override suspend fun compileCopyEffect(
        effectGallery: EffectsGalleryModel,
        device: DorvonixDevice,
        effectName: String,
        fileName: String,
        settings: List<SettingEntity>
    ): EffectsGalleryModel {
        // The custom flag is tested before the download flag, so an effect with both flags set is
        // read from the custom folder.
        var entity =
            if (effectGallery.isCustomEffect) {
                val sourceFile = File(
                    FileUtils.getFolderCustomEffects(context), fileName
                )
                moshi.adapter(EffectEntity::class.java).fromJson(
                    org.apache.commons.io.FileUtils.readFileToString(
                        sourceFile,
                        Charset.defaultCharset()
                    )
                )
            } else if (effectGallery.isDownloadEffect)
                moshi.adapter(EffectEntity::class.java).fromJson(
                    org.apache.commons.io.FileUtils.readFileToString(
                        File(
                            FileUtils.getFolderDownloadedEffects(context),
                            fileName
                        ), Charset.defaultCharset()
                    )
                )
            else {
                // File: could be precompiled or not
                val precompiledFilename = EffectsUtils.getPrecompiledEffect(fileName)
                // The name of this file is reused as the asset name below when the file does not
                // exist.
                val precompiledFile = File(context.filesDir, precompiledFilename ?: "")
                if (precompiledFile.exists())
                    moshi.adapter(EffectEntity::class.java).fromJson(
                        org.apache.commons.io.FileUtils.readFileToString(
                            precompiledFile,
                            Charset.defaultCharset()
                        )
                    )
                else {
                    // Only the last path segment of the precompiled name is used as the asset
                    // name, for example "a/b.json" becomes "b.json".
                    val rawAnimationContent = fileDataSource.loadAnimationFromAsset(precompiledFile.name)
                    val precompileParameters = PrecompileEffectEntity(
                        rawAnimationContent, FileUtils.getFolderPrecompiledEffects(context)
                    )
                    precompileEffect(device, precompileParameters)
                }
            }

        // A null from fromJson or from precompileEffect stops the copy here.
        requireNotNull(entity) { "Cannot load animation $fileName" }

        val ledColorSpace = getLedColorSpace(device)
        // When the loaded entity has no settings, mergedSettings stays null, so the caller's
        // settings do not reach the compile step.
        val mergedSettings = entity.settings?.let { currentSettings ->
            val defaultWhite = settings.find { it.paramName == "colors" }?.defaultValue ?: 0
            // For any color space other than RGB or RGBW, the caller's list is merged unchanged.
            val allSettings = when (ledColorSpace) {
                Led.LedColorSpace.RGB -> addRgbwSettings(currentSettings, settings.toMutableList(), defaultWhite)
                Led.LedColorSpace.RGBW -> addRgbSettings(currentSettings, settings.toMutableList(), defaultWhite)
                else -> settings
            }
            mergeSettings(currentSettings, allSettings)
        }

        val source = entity.source
        val effectSettings = getSettings(mergedSettings, device.ledProfile)

        val effectCoords = fileDataSource.getLayout(device).coords
        val coordsAdapter = moshi.adapter<List<FxLayoutCoord>?>(
            Types.newParameterizedType(
                MutableList::class.java, FxLayoutCoord::class.java
            )
        )
        // A coordinate list that parses to null becomes an empty list in the compile parameters.
        val coordsEntity = coordsAdapter.fromJson(effectCoords ?: "")

        val compileEntity = CompileEffectParametersEntity(
            source = source ?: "",
            settings = effectSettings,
            coordList = coordsEntity ?: emptyList()
        )

        val realAnim = scriptManager.loadAnimationScript(compileEntity, device)
        requireNotNull(realAnim) { "Cannot load animation $fileName" }

        entity.settings = mergedSettings
        // Each frame's LEDs are packed into bytes for the device's color space and Base64-encoded
        // without line breaks.
        entity.frames = realAnim.listFrame?.map { Base64.encodeToString(it.leds.toByteArray(ledColorSpace), Base64.NO_WRAP) }
        entity.frameInterval = realAnim.frameInterval
        entity.gammaCorrection = realAnim.gammaCorrection

        // If micFilters is null, the loaded mic value is kept; if serialization throws, mic is set
        // to null.
        realAnim.micFilters?.let { micFilters ->
            entity.mic = runCatching { moshi.adapter(MicFilters::class.java).toJson(micFilters) }.getOrNull()
        }

        val sourceUUID = UUID.randomUUID().toString()
        entity.uuid = sourceUUID
        entity.title = effectName
        // The UUID is replaced first and the title second. A null source stays null, even though
        // compilation used an empty string.
        entity.source = source?.let { updateTitle(updateUUID(source, sourceUUID), effectName) }

        // The same file name is used in both folders, so the two copies share one name keyed by
        // the new UUID.
        val filename = "customEffect_${sourceUUID}.json"
        org.apache.commons.io.FileUtils.writeStringToFile(
            File(FileUtils.getFolderCompiledEffects(context, device.deviceBssid, device), filename),
            moshi.adapter(EffectEntity::class.java).toJson(entity),
            Charset.defaultCharset()
        )
        org.apache.commons.io.FileUtils.writeStringToFile(
            File(FileUtils.getFolderCustomEffects(context), filename),
            moshi.adapter(EffectEntity::class.java).toJson(entity),
            Charset.defaultCharset()
        )

        // Save to database
        realAnim.uuid = sourceUUID
        // The caller's original settings are passed here, not the merged ones.
        saveEffectToDb(device, realAnim, settings)

        // Refresh the preview script for the new effect
        getPreviewScript(entity, device, ledColorSpace)

        // The layout is fetched again here and used as input for the gallery reload.
        val coordVector = fileDataSource.getLayout(device)
        // The new effect is found by its sourceUUID among every gallery effect loaded for the
        // device.
        val effect = fileDataSource.loadGalleryEffectsForDevice(device, coordVector).find { it.sourceUUID == sourceUUID }

        requireNotNull(effect) { "Cannot load animation $fileName" }

        return effect
    }
}
