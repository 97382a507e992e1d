/*
 * Compiles lighting effects for a device and records the results. compileLocalEffect reads a
 * precompiled JSON entity from app storage, or precompiles the asset script when no such file
 * exists. It then runs the entity through the script engine with the device's layout coordinates
 * and settings, encodes the frames, writes the entity to the device's compiled-effects folder,
 * saves it to the database and builds a preview. compileNativeEffect instead passes the effect's
 * glPreview to native preview and device compilation, falling back to the effect's cached entity.
 * Both methods change the gallery model they are given.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import javax.inject.Inject
import kotlin.ExperimentalUnsignedTypes

/**
 * Moshi handles every JSON read and write here, so the EffectEntity, MicFilters and coordinate
 * adapters must match the files already stored.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource
) : CompileDataSource {


    /**
     * Throws IllegalArgumentException when the entity cannot be loaded, the script engine returns
     * null, or no preview uuid comes back. The output file and database record are written before
     * the preview step, so a preview failure leaves them in place.
     */
    override suspend fun compileLocalEffect(device: DorvonixDevice, effect: EffectsGalleryModel): CacheEffectEntity {
        // Computed once for frame encoding and settings filtering, though the preview call
        // computes it again.
        val ledColorSpace = getLedColorSpace(device)

        // Load the AOT-compiled animation (entity) by file name
        val precompiledFilename = EffectsUtils.getPrecompiledEffect(effect.effectName)
        val compiledAnimationFile = File(context.filesDir, precompiledFilename.orEmpty())
        val entity: EffectEntity? = if (compiledAnimationFile.exists()) {
            val jsonEntityString = org.apache.commons.io.FileUtils.readFileToString(compiledAnimationFile, Charset.defaultCharset())
            moshi.adapter(EffectEntity::class.java).fromJson(jsonEntityString)
        } else {
            // If the animation was not already AOT-compiled, we need to compile before proceeding
            val resourceName = compiledAnimationFile.name
            val animationScript = fileDataSource.loadAnimationFromAsset(resourceName)

            val outFolderPath: String = FileUtils.getFolderPrecompiledEffects(context)
            val precompileEffectParametersEntity = PrecompileEffectEntity(animationScript, outFolderPath)
            precompileEffect(device, precompileEffectParametersEntity)
        }

        // Covers both a JSON file that parses to null and a precompile that returns null.
        if (entity == null) {
            throw IllegalArgumentException("Cannot load animation $effect")
        }

        val listType = Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)
        // A null coordinate string or a null parse result gives an empty list instead of failing.
        val coords: List<FxLayoutCoord> = moshi.adapter<List<FxLayoutCoord>>(listType).fromJson(fileDataSource.getLayout(device).coords ?: "") ?: emptyList()

        val parametersEntity = CompileEffectParametersEntity(
            source = entity.source ?: "",
            settings = getSettings(entity.settings, device.ledProfile),
            coords = coords
        )
        // Compile entity through the script engine
        val animation = scriptManager.loadAnimationScript(parametersEntity, device)
            ?: throw IllegalArgumentException("Cannot load animation $effect")

        // The gallery model gets the localized title, while the stored entity keeps the plain
        // title as both its title and name.
        effect.title = animation.localizedTitle
        entity.title = animation.title
        entity.name = animation.title
        // Each frame's LEDs become bytes in the device color space, then a single-line Base64
        // string; 6 bytes, for example, encode to 8 characters. A null frame list leaves frames
        // null.
        entity.frames = animation.listFrame?.map { Base64.encodeToString(ColorUtils.toByteArray(it.leds, ledColorSpace), Base64.NO_WRAP) }
        entity.frameInterval = animation.frameInterval
        entity.gammaCorrection = animation.gammaCorrection
        animation.micFilters?.let {
            // Store mic data only if not null
            entity.mic = try {
                moshi.adapter(MicFilters::class.java).toJson(it)
            } catch (t: Throwable) {
                null
            }
        }

        // Store the animation in filesystem.
        val outputFile = File(
            FileUtils.getFolderCompiledEffects(context, device.deviceBssid, device),
            effect.effectName
        )
        org.apache.commons.io.FileUtils.writeStringToFile(
            outputFile,
            moshi.adapter(EffectEntity::class.java).toJson(entity),
            Charset.defaultCharset()
        )
        // Store the animation in DB
        val filteredSettings = entity.getFilteredSettings(ledColorSpace.name)
        // Settings are filtered by the color space name before they are saved.
        val compiledUuid = saveEffectToDb(device, animation, filteredSettings)
        // Generate preview for currentDevice
        val effectModel = getPreviewScript(entity, device, getLedColorSpace(device))
        val previewUuid = effectModel?.uuid ?: throw IllegalArgumentException("Cannot find preview uuid $effect")
        return CacheEffectEntity(true, true, null, previewUuid, compiledUuid)
    }

    override suspend fun compileNativeEffect(device: DorvonixDevice, effect: EffectsGalleryModel): CacheEffectEntity? {
        // Removes every ".json" occurrence, so "aurora.json" gives "aurora".
        val sourceUUID = effect.effectName.replace(".json", "")

        // Both calls throw NullPointerException if glPreview is null, and the preview result is
        // used as a boolean success flag.
        val previewUuid = compileNativeEffectPreview(device, sourceUUID, effect.glPreview!!)
        val compiledUuid = compileNativeEffectForDeviceV2(device ,sourceUUID, effect.glPreview!!)
        // Success needs both a true preview flag and a non-empty compiled uuid, and the uuid is
        // also written onto the model.
        if (previewUuid && compiledUuid.isNotEmpty()) {
            effect.compiledUuid = compiledUuid
            return CacheEffectEntity(true,true, effect.sourceUUID, null, compiledUuid)
        }else{
            // On failure the effect's cached entity, if present, is returned in place of null.
            val cacheEffect = effect.cachedEffectEntity
            if (cacheEffect != null) {
                return cacheEffect
            }
        }
        return null
    }
}
