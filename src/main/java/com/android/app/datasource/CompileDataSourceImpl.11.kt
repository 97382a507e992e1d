package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ui.ext.toByteArray
import java.io.File
import java.util.UUID
import javax.inject.Singleton

@Singleton
class CompileDataSourceImpl(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper,
) : CompileDataSource {

    companion object {
    }

    override suspend fun compileCopyEffect(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        effectName: String,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity? {
        // One fresh UUID per copy names the output file, replaces the effect's uuid and source id,
        // goes with the saved animation, and is the key used to find the gallery entry at the end.
        val uuid = UUID.randomUUID().toString()
        val baseEffect = if (effectGallery.isCustomEffect) {
            val file = File(fileDataSource.createFolderCustomEffects(), fileName)
            effectMapper.toEntity(file.readText())
        } else if (effectGallery.isDownloadEffect) {
            val file = File(fileDataSource.createFolderDownloadedEffects(), fileName)
            effectMapper.toEntity(file.readText())
        } else {
            val precompiledFileName = fileDataSource.getPrecompiledEffect(fileName) ?: ""
            val precompiledFile = File(context.filesDir, precompiledFileName)
            if (precompiledFile.exists()) {
                effectMapper.toEntity(precompiledFile.readText())
            } else {
                // With no precompiled file on disk, the animation is loaded from assets by that
                // name and compiled for this device.
                val animationEntity = fileDataSource.loadAnimationFromAsset(precompiledFile.name)
                val folderPrecompiledEffects = fileDataSource.createFolderPrecompiledEffects()
                precompileEffect(
                    device,
                    PrecompileEffectEntity(animationEntity, folderPrecompiledEffects)
                )
            }
        }

        // Every branch must yield an EffectEntity; any other result, null included, fails here.
        if (baseEffect !is EffectEntity) {
            throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for uuid=$uuid")
        }

        // When the base effect has no settings, newSettings stays null and the passed settings are
        // not merged in.
        val newSettings = baseEffect.settings?.let { oldSettings ->
            val newSettingsByLedProfile = when (device.ledProfile) {
                Led.Profile.RGB -> addRgbwSettings(oldSettings, settings)
                Led.Profile.RGBW -> addRgbSettings(oldSettings, settings)
                else -> settings
            }
            mergeSettings(oldSettings, newSettingsByLedProfile)
        }

        val animation =
            scriptHelper.loadAnimationScript(
                parameters = CompileEffectParametersEntity(
                    source = baseEffect.source.orEmpty(),
                    settings = getSettings(newSettings, device.ledProfile),
                    coordinates = layoutDataSource.getLayout(device).coordinates.orEmpty(),
                ),
                device = device,
            ) ?: throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for source=${baseEffect.uuid}")

        // This changes the loaded entity in place, so the JSON written below carries the new
        // frames, ids and title.
        baseEffect.let {
            it.settings = newSettings
            it.frames = animation.listFrame?.map { src ->
                val frameByte = src.leds.toByteArray(device.ledProfile)
                Base64.encodeToString(frameByte, Base64.NO_WRAP)
            }
            it.frameInterval = animation.frameInterval
            it.gammaCorrection = animation.gammaCorrection
            it.micFilters = animation.micFilters?.let { src -> micFiltersMapper.fromRemote(src) }
            it.uuid = uuid
            it.title = effectName
            // The script source is rewritten with the new UUID and title so it matches the copy's
            // fields.
            it.source = it.source?.let { source ->
                updateTitle(updateUUID(source, uuid), effectName)
            }
        }

        val fileNameOutput = "customEffect_$uuid.json"
        val fileCompiledEffect =
            File(fileDataSource.createFolderCompiledEffects(device.deviceBssid, device), fileNameOutput)
        fileCompiledEffect.writeText(effectMapper.toJson(baseEffect))

        // The same JSON goes to both folders under one name.
        val fileCustomEffect = File(
            fileDataSource.createFolderCustomEffects(),
            fileNameOutput
        )
        fileCustomEffect.writeText(effectMapper.toJson(baseEffect))

        // Set before saving so the stored animation carries the copy's UUID.
        animation.uuid = uuid
        saveEffectToDb(device, animation, settings)
        applyEffectToDevice(baseEffect, device)

        // The lookup runs only after saving and applying. If no gallery entry has this sourceUUID,
        // it throws, so this method never returns null.
        val layout = layoutDataSource.getLayout(device)
        val effect = fileDataSource.loadGalleryEffectsForDevice(device, layout)
            .find { effect -> effect.sourceUUID == uuid }
            ?: throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for sourceUUID=$uuid")
        loadAnimationByType(effect, device, deviceLayoutUUID = layout.uuid)
        return effect
    }

}
