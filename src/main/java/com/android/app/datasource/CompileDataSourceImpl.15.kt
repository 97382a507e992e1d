package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.ext.toByteArray
import com.dorvonix.entities.DorvonixDeviceManager
import java.io.File
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val deviceManager: DorvonixDeviceManager,
) : CompileDataSource {

    companion object {
        private const val defaultGammaCorrection = 2.5
    }

    override suspend fun compileEffectForLive(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        fileName: String,
        settings: List<EffectSettingEntity>,
    ): EditEffectModel {
        // Where the effect JSON comes from depends on its type. Custom and downloaded effects are
        // read from their own folders. Gallery effects use a cached precompiled file, or are
        // compiled from the asset on the spot. A null result from any branch aborts with an
        // exception.
        val effectEntity = when {
            effectGallery.isCustomEffect -> {
                effectMapper.toEntity(
                    File(fileDataSource.createFolderCustomEffects(), fileName).readText()
                )
            }
            effectGallery.isDownloadEffect -> {
                effectMapper.toEntity(
                    File(fileDataSource.createFolderDownloadedEffects(), fileName).readText()
                )
            }
            else -> {
                val precompileEffectFile = File(
                    context.filesDir,
                    fileDataSource.getPrecompiledEffect(fileName) ?: ""
                )
                if (precompileEffectFile.exists()) {
                    effectMapper.toEntity(precompileEffectFile.readText())
                } else {
                    // The asset is looked up by the precompiled file's own name, so the two names
                    // must match.
                    precompileEffect(
                        device, PrecompileEffectEntity(
                            animationScript = fileDataSource.loadAnimationFromAsset(precompileEffectFile.name),
                            path = fileDataSource.createFolderPrecompiledEffects()
                        )
                    )
                }
            }
        } ?: throw IllegalArgumentException("compileEffectForLive: Cannot parse json for effect $fileName")

        val ledProfile = device.ledProfile
        // Stays null when the effect declares no settings, so the caller's settings are dropped in
        // that case.
        val effectSettings = effectEntity.settings?.let { mergeSettings(it, settings) }
        val deviceLayout = layoutDataSource.getLayout(device)
        val coordinates = deviceLayout.coordinates
        val animationParameters = CompileEffectParametersEntity(
            script = effectEntity.source?: "",
            parameters = getSettings(effectSettings, ledProfile),
            coordinates = coordinates ?: emptyList()
        )
        val animationScript = scriptHelper.loadAnimationScript(animationParameters, device)
            ?: throw IllegalArgumentException("compileEffectForLive: Cannot load animation script $fileName")
        // Only this live data is gamma corrected; 2.5 applies when the script gives no value. The
        // Base64 frames stored below use the raw LED bytes.
        val animationData = animationScript.listFrame.toLedByteArray(ledProfile)
            .applyGammaCorrection(animationScript.gammaCorrection ?: defaultGammaCorrection)

        // The parsed entity is overwritten with the compiled result, so the returned model
        // reflects this run.
        effectEntity.settings = effectSettings
        effectEntity.frames = animationScript.listFrame?.map {
            Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP)
        }
        effectEntity.frameInterval = animationScript.frameInterval
        effectEntity.gammaCorrection = animationScript.gammaCorrection
        effectEntity.micFilters = animationScript.micFilters?.let { micFiltersMapper.fromRemote(it) }

        // Renders the effect on a fake device for the preview; any failure leaves the preview empty.
        val previewView = runCatching {
            val user = userLocalDataSource.getUser()
            val amputeeDorvonixDevice = deviceManager.getFakeDevice(user?.id)


            // Keeps the fake device's own frame rate when the effect sets none.
            amputeeDorvonixDevice.maxFrameRate = effectEntity.fpsConditional ?: amputeeDorvonixDevice.maxFrameRate
            amputeeDorvonixDevice.ledProfile = ledProfile
            amputeeDorvonixDevice.movieCapacity = 1000
            // The preview reruns the same script and settings on preview-layout coordinates, so
            // its frames differ from the live ones.
            val previewLayout = layoutDataSource.getPreviewLayout(
                shape = PreviewShapeEntity.from(deviceLayout.source, EffectShape.from(effectEntity.compatibleLayouts)),
                compatiblePreviewLayouts = effectEntity.previewSize,
            )
            val animationParametersPreview = CompileEffectParametersEntity(
                script = effectEntity.source ?: "",
                parameters = getSettings(effectSettings, ledProfile),
                coordinates = previewLayout.coords
            )
            val animationScriptPreview = scriptHelper.loadAnimationScript(animationParametersPreview, amputeeDorvonixDevice)

            animationScriptPreview?.listFrame?.let { processBytes(it.toLedByteArray(ledProfile), ledProfile) }
        }.onFailure {
            Timber.tag("CompileDS").w(it)
        }.getOrNull()


        // `fake` is empty whenever the preview threw or produced no frames; the live data is
        // returned either way.
        return EditEffectModel(
            effect = effectEntity,
            previewView = animationData,
            fake = previewView ?: byteArrayOf()
        )
    }

}
