package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectNameDataSource
import com.android.app.ui.ext.toByteArray
import com.android.app.utils.TUtilsKt
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectNameDataSource: EffectNameDataSource
) : CompileDataSource {

    override suspend fun compileDownloadedEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        withCompile: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileDownloadedEffect: ${effect.effectName}")
        // Stays empty when withCompile is false or the script yields no animation, which makes the
        // second CacheEffectEntity flag false.
        var animationUuid = ""
        val destDir = fileDataSource.createFolderCompiledEffects(device.deviceBssid, device)
        val ledProfile = device.ledProfile
        val cacheFolder = fileDataSource.createFolderDownloadedEffects()
        // The downloaded copy is looked up by the lowercased name, while compiled output uses
        // effectName unchanged.
        val source = File(cacheFolder, effect.effectName.lowercase())
        // Throws if the downloaded file is absent.
        val effectJson = source.readText()
        val effectEntity: EffectEntity =
            effectMapper.toEntity(effectJson)
                ?: throw IllegalArgumentException("compileDownloadedEffect: Cannot load animation $effect")


        val uuid: String?
        val path = effectEntity.source
        // JS effects and any effect with a non-empty source path are compiled from the script; all
        // others take the media path below.
        if (effectEntity.type == EffectType.JS || path.isNullOrEmpty().not()) {
            if (withCompile) {
                val settings = getSettings(effectEntity.settings, ledProfile)
                // Falls back to a gamma of 1.5 when the effect does not define one.
                val gammaCorrection = effectEntity.gammaCorrection ?: 1.5
                val ledCoordinates = layout.coordinates.orEmpty()
                val params = CompileEffectParametersEntity(
                    path.orEmpty(), settings, gammaCorrection, ledCoordinates
                )
                val animation = scriptHelper.loadAnimationScript(params, device)
                // With no animation, nothing is written or saved, but a preview is still compiled
                // below.
                if (animation != null) {
                    effect.title = animation.getLocalizedTitle(effectNameDataSource)
                    effectEntity.title = animation.title
                    effectEntity.name = animation.title
                    effectEntity.frames = animation.listFrame?.map {
                        // One Base64 string per frame, encoded for the device's LED profile;
                        // NO_WRAP keeps each string on a single line.
                        Base64.encodeToString(
                            it.leds.toByteArray(ledProfile), Base64.NO_WRAP
                        )
                    }
                    effectEntity.frameInterval = animation.frameInterval
                    effectEntity.gammaCorrection = animation.gammaCorrection
                    effectEntity.micFilters = animation.micFilters?.let(micFiltersMapper::fromRemote)
                    val destFile = File(
                        fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
                        effect.effectName
                    )
                    destFile.writeText(effectMapper.toJson(effectEntity))
                    // Color-well settings are kept only if they have no LED profile or match the
                    // device's; all other settings pass through.
                    val previewSettings = effectEntity.settings?.filter {
                        val isColorWell = it.type.equals("color-well", ignoreCase = true)
                        if (isColorWell) it.ledProfile == null || it.ledProfile == ledProfile
                        else true
                    }
                    animationUuid = saveEffectToDb(device, animation, previewSettings)
                }
            }
            uuid = compilePreviewForEffect(effectEntity, device)
        } else {
            // Offline is rejected even when withCompile is false, so no preview is attempted.
            if (TUtilsKt.isNetworkAvailable(context).not())
                throw IllegalArgumentException("compileDownloadedEffect: Cannot load animation $effect")

            if (withCompile) {
                val outputFileName = File(destDir, effect.effectName).absolutePath
                animationUuid = compileLocalMediaEffect(
                    device,
                    outputFileName,
                    effectEntity.uniqueId ?: "",
                    layout,
                    effectEntity.modeType
                ).third
            }
            // Uses the name when the effect has no title.
            effect.title = effectNameDataSource.get(effectEntity.title ?: effectEntity.name)
            uuid = compilePreviewForEffect(effectEntity, device)
        }
        // A preview uuid is required on both paths; without it the whole call fails.
        if (uuid == null)
            throw IllegalArgumentException("compileDownloadedEffect: Cannot find preview uuid $effect")

        return CacheEffectEntity(
            true,
            animationUuid.isNotBlank(),
            previewUuid = uuid,
            animationUuid = animationUuid
        )
    }

}
