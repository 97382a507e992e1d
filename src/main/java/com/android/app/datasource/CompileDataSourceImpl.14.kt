package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ui.ext.toByteArray
import java.io.File
import javax.inject.Singleton

@Singleton
class CompileDataSourceImpl(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper
) : CompileDataSource {

    companion object

    override suspend fun compileEffect(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity {
        val ledProfile = device.ledProfile
        // Each branch may yield null; the elvis turns any null, including a failed precompile,
        // into one IllegalArgumentException naming fileName.
        val effectEntity =
            if (effectGallery.isCustomEffect) {
                val file =
                    File(
                        fileDataSource.createFolderCustomEffects(),
                        fileName
                    )
                effectMapper.toEntity(file.readText())
            } else if (effectGallery.isDownloadEffect) {
                val file =
                    File(
                        fileDataSource.createFolderDownloadedEffects(),
                        fileName
                    )
                effectMapper.toEntity(file.readText())
            } else {
                val compiledFolderName = fileDataSource.getPrecompiledEffect(fileName)
                val file = File(context.filesDir, compiledFolderName ?: "")
                if (file.exists()) {
                    effectMapper.toEntity(file.readText())
                } else {
                    // not precompiled yet: load the script from the assets and precompile it
                    val animation = fileDataSource.loadAnimationFromAsset(file.name)
                    val precompileEntity = PrecompileEffectEntity(
                        script = animation,
                        folderPath = fileDataSource.createFolderPrecompiledEffects(),
                    )
                    // The result of precompiling becomes the effect entity, so its source and
                    // settings feed the compile below.
                    precompileEffect(device, precompileEntity)
                }
            }
                ?: throw IllegalArgumentException(
                    "compileEffect: Cannot load animation $fileName"
                )

        // When the stored effect has no settings, newSettings stays null and the caller's settings
        // are not applied.
        val newSettings = effectEntity.settings?.let { mergeSettings(it, settings) }
        val source = effectEntity.source.orEmpty()

        val map = getSettings(newSettings, device.ledProfile)
        val layout = layoutDataSource.getLayout(device)
        // A layout without coordinates compiles against an empty LED list instead of failing.
        val leds = layout.coordinates ?: emptyList()
        val parameters =
            CompileEffectParametersEntity(
                source = source,
                settings = map,
                layout = leds
            )
        val ledAnimation =
            scriptHelper.loadAnimationScript(parameters, device)
                ?: throw IllegalArgumentException(
                    "compileEffect: Cannot load animation $fileName for source ${effectEntity.UUID}"
                )

        effectEntity.settings = newSettings
        effectEntity.frames =
            ledAnimation.listFrame?.map {
                // Each frame is packed according to the device's LED profile, then Base64-encoded
                // without line breaks so it stays a single JSON string.
                Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP)
            }
        effectEntity.frameInterval = ledAnimation.frameInterval
        effectEntity.gammaCorrection = ledAnimation.gammaCorrection
        // Null mic filters stay null rather than becoming an empty mapping.
        effectEntity.micFilters = ledAnimation.micFilters?.let { micFiltersMapper.fromRemote(it) }

        // remove this effect from cache
        File(context.filesDir.absolutePath).list()?.forEach { folderName ->
            File(context.filesDir.absolutePath).resolve(folderName).resolve(fileName).apply { delete() }
        }
        // save this effect to cache
        val newEffectFile =
            File(
                fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
                fileName
            )
        // This write comes after the sweep over every filesDir subfolder, so the sweep cannot
        // remove the new compiled copy.
        newEffectFile.writeText(effectMapper.toJson(effectEntity))

        // also need to save compiled to original folder (precompiled/custom/downloaded)
        if (effectGallery.isCustomEffect) {
            val customEffectFile =
                File(
                    fileDataSource.createFolderCustomEffects(),
                    fileName
                )
            // Overwriting the source file means the next compileEffect reads back these frames and
            // merged settings.
            customEffectFile.writeText(effectMapper.toJson(effectEntity))
        } else if (effectGallery.isDownloadEffect) {
            val customEffectFile =
                File(
                    fileDataSource.createFolderDownloadedEffects(),
                    fileName
                )
            customEffectFile.writeText(effectMapper.toJson(effectEntity))
        } else {
            val precompileEntity =
                PrecompileEffectEntity(
                    script = ScriptEntity(
                        source = effectEntity.source.orEmpty(),
                        name = fileName
                    ),
                    folderPath = fileDataSource.createFolderPrecompiledEffects(),
                    settings = newSettings.orEmpty(),
                    category = effectEntity.category,
                    family = effectEntity.type,
                )
            // Built-in effects are precompiled again with the merged settings, category and
            // family.
            precompileEffect(
                device,
                precompileEntity
            )
        }

        // This receives the caller's settings, not the merged newSettings.
        saveEffectToDb(
            device,
            ledAnimation,
            settings
        )

        _compileEffectForLive(effectEntity, device)
        effectGallery.cachedEffectEntity.compiledUuid = ""
        return effectGallery
    }

}
