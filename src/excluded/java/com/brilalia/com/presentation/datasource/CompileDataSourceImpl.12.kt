/*
 * Compiles a gallery effect for one device and stores both a device-ready and a preview version.
 * The effect is first written as JSON to the native effects folder, and the effect's old compiled
 * records are deleted. Then the supplied frames are saved against the device's layout. Next, the
 * patterns are re-rendered on a preview grid and saved under a folder named after the LED profile.
 * Finally, the resulting identifiers are written back into the gallery model.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Size
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.core.Constants
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import kotlin.ExperimentalUnsignedTypes

/**
 * Required because BufferBuilder returns an unsigned UByteArray, which this class converts.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource
) : CompileDataSource {

    /**
     * Mutates and returns the same effect instance passed in rather than building a new model.
     */
    override suspend fun updateNativeEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        fxEffect: FxEffect,
        compiledFrames: ByteArray
    ): EffectsGalleryModel {
        val effectUuid = effect.sourceUUID
        val ledProfile = DorvonixDeviceUtils.getLedColorSpace(device)
        val swirlLayout = fileDataSource.getLayout(device)
        val layoutUuid = swirlLayout.uuid

        // The JSON file is named after the effect UUID, so recompiling overwrites it; it is
        // encoded with the platform default charset.
        org.apache.commons.io.FileUtils.writeStringToFile(
            File(FileUtils.getFolderNativeEffects(context), "$effectUuid.json"),
            MappingUtils.toJson(fxEffect), Charset.defaultCharset()
        )
        // Runs before both saves below, so the records it removes for this UUID cannot include the
        // ones written in this call.
        compiledEffectDao.deleteCompiledEffects(effectUuid)

        // The device record's frame count is derived from the raw frames, the LED profile and the
        // device's LED count; it plays once with no fade.
        val compiledEntity = CompiledEffect(
            compiledUuid = null,
            effectUuid = effectUuid,
            ledProfile = ledProfile.toString(),
            movieCapacity = device.getGroupMovieCapacity(),
            maxFrameRate = device.getGroupMaxFrameRate(),
            layoutUuid = layoutUuid,
            fadeType = null,
            fadeSlider = null,
            frameCount = GeneralUtils.getFrameCount(compiledFrames, ledProfile, device.getNumberOfLeds()),
            loopCount = 1,
            additionalParams = null
        )

        val outputFolder: String = FileUtils.getFolderCompiledEffects(context)
        val compiledUuid = saveEffectToDb(compiledEntity, compiledFrames, outputFolder)

        // Only the exact source string "linear" selects the linear preview; any other value gets
        // the grid size from Constants.
        val isLinear = swirlLayout.source == "linear"
        val previewLayout = fileDataSource.getPreviewLayout(isLinear)
        val previewFxLayout = FxLayout(
            coords = previewLayout.coords.toMutableList()
        )
        // Linear layouts are previewed as a single row of 20 cells
        previewFxLayout.gridSize =
            if (isLinear) Size(20, 1) else Size(
                Constants.Effects.getPreviewColumnCount(),
                Constants.Effects.getPreviewRowCount()
            )
        previewFxLayout.gridLayout = true

        // If the group frame rate is fractional, toInt truncates it, so 29.9 becomes 29.
        val fxConfig = FxConfig(
            FxLedProfile.fromLedProfile(ledProfile.name),
            previewFxLayout,
            device.getGroupMaxFrameRate().toInt(),
            filter = FxConfigFilter(10000, -1.0f, 1.0f),
            callback = object : FxConfig.Callback {}
        )

        val effectBuffer: UByteArray = BufferBuilder.getEffectBuffer(
            fxConfig, fxEffect.patterns,
            FxEffect.FxEffectFadeType.none, 1.0
        )
        // The conversion keeps each byte's bits, so an unsigned 200 becomes the signed value -56.
        val frames: ByteArray = effectBuffer.toByteArray()
                // Unlike the device record, this preview record uses the preview layout's UUID and
                // a frame count of 0.
                val compiledEffect = CompiledEffect(
                    compiledUuid = null,
                    effectUuid = effectUuid,
                    ledProfile = ledProfile.toString(),
                    movieCapacity = device.getGroupMovieCapacity(),
                    maxFrameRate = device.getGroupMaxFrameRate(),
                    layoutUuid = previewLayout.uuid,
                    fadeType = null,
                    fadeSlider = null,
                    frameCount = 0,
                    loopCount = 1,
                    additionalParams = null
                )
        // Locale.ROOT keeps the folder name independent of the device language, for example
        // avoiding the Turkish dotless i.
        val previewOutputFolder: String = FileUtils.getFolderPreviewEffects(
            context,
            ledProfile.name.lowercase(Locale.ROOT)
        )
        val previewFileName = saveEffectToDb(compiledEffect, frames, previewOutputFolder)

        // When glPreview is null, the copy is skipped and the model's preview stays null.
        effect.glPreview?.copy(
            patterns = fxEffect.patterns,
            fadeType = fxEffect.fadeType
        )
            ?.let {
                effect.glPreview = it
            }

        effect.compiledUuid = compiledUuid
        // The preview file name stored here is the string returned by the preview save.
        effect.cachedEffectEntity.previewAnimationFileName = previewFileName
        effect.cachedEffectEntity.compiledUuid = compiledUuid
        return effect
    }

    /**
     * Null frames throw IllegalArgumentException, and a null folder falls back to the compiled
     * effects folder.
     */
    suspend fun saveEffectToDb(effect: CompiledEffect, frames: ByteArray?, folder: String?): String {
        val compiledFrames = frames ?: throw IllegalArgumentException("Error saving effect to db")
        val outputFolder = folder ?: FileUtils.getFolderCompiledEffects(context)
        return savePreviewEffect(effect, compiledFrames, outputFolder)
    }
}
