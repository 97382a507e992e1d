package com.android.app.datasource

import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectNameDataSource
import com.android.app.ui.ext.toByteArray
import com.dorvonix.database.entities.CompiledEffectDbModel
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val animationHelper: AnimationHelper,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectNameDataSource: EffectNameDataSource,
) : CompileDataSource {

    @Throws(FileNotFoundException::class)
    override suspend fun compileCustomEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        isGroupMovie: Boolean
    ): CacheEffectEntity? {
        Timber.tag("CompileDS").d("compileCustomEffect: ${effect.effectName}")
        // Stays empty unless a group movie is saved, so isCompiled is false for non-group effects.
        var uuid = ""
        val folder = fileDataSource.createFolderCustomEffects()
        val ledProfile = device.ledProfile
        // readText throws FileNotFoundException when no file is named effectName; unparseable
        // content throws IllegalArgumentException instead.
        val file = effectMapper.toEntity(File(folder, effect.effectName).readText())
            ?: throw IllegalArgumentException("compileCustomEffect: Cannot load animation $effect")

        if (file.source == null) {
            // Effect without a script: frames are stored directly in the file
            val bs = animationHelper.getFramesFromList(
                file.frames,
                ledProfile,
                file.gammaCorrection ?: 2.5
            ).toMovieByteArray(ledProfile)
            val layoutUuid = layout.uuid
            if (isGroupMovie) {
                // A frame interval of 0 or null leaves fps null, avoiding division by zero; an
                // interval of 0.04 gives fps 25.0.
                val fps = file.frameInterval?.toDouble()?.takeIf { it != 0.0 }?.let { 1 / it }
                val model = CompiledEffectDbModel(
                    effectId = file.uniqueId ?: "",
                    ledProfile = ledProfile.value,
                    groupMovieCapacity = device.groupMovieCapacity,
                    fps = fps,
                    layoutUuid = layoutUuid,
                    movieId = null,
                    fileName = null,
                    frameCount = bs.getFrameCount(ledProfile, device.numberOfLeds)
                )
                uuid = saveEffectToDb(model, bs)
            }
            // Mutates the caller's effect; the title falls back to name when file.title is null.
            effect.title = effectNameDataSource.get(file.title ?: file.name)
            return CacheEffectEntity(
                isCustomEffect = true,
                isCompiled = uuid.isNotBlank(),
                compiledUuid = uuid
            )
        }

        val animation = scriptHelper.loadAnimationScript(
            CompileEffectParametersEntity(
                source = file.source ?: "",
                settings = getSettings(file.settings, ledProfile),
                gammaCorrection = file.gammaCorrection ?: 2.5,
                coordinates = layout.coordinates ?: emptyList()
            ),
            device
        ) ?: throw IllegalArgumentException(
            "compileCustomEffect: Cannot load animation for source=${file.UUID}, $effect"
        )
        effect.title = animation.getLocalizedTitle(effectNameDataSource)

        if (isGroupMovie) {
            file.name = animation.title
            file.title = animation.title
            // NO_WRAP keeps each encoded frame on one line inside the JSON.
            file.frames = animation.listFrame?.map { Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP) }
            file.frameInterval = animation.frameInterval
            file.gammaCorrection = animation.gammaCorrection
            file.micFilters = animation.micFilters?.let { micFiltersMapper.fromRemote(it) }
            // The file is overwritten in the device's compiled folder under the same name as the
            // source effect.
            File(
                fileDataSource.createFolderCompiledEffects(
                    device.deviceBssid,
                    device
                ), effect.effectName
            ).writeText(effectMapper.toJson(file))
            // Drop color-well settings that belong to another LED profile
            val settings = file.settings?.filter {
                // Case-insensitive match, so "Color-Well" also counts; other setting types and
                // color-wells without a profile always stay.
                !it.type.equals(
                    "color-well",
                    true
                ) || it.ledProfile == null || it.ledProfile == ledProfile
            }
            uuid = saveEffectToDb(
                device = device,
                ledAnimation = animation,
                settings = settings
            )
        }
        // Runs for group and non-group effects alike; the script path fails without a preview
        // uuid, unlike the frame-only path.
        val previewUuid = resolvePreviewUuid(file, device)
            ?: throw IllegalArgumentException("compileCustomEffect: Cannot find preview uuid $effect")
        return CacheEffectEntity(
            isCustomEffect = true,
            isCompiled = uuid.isNotBlank(),
            effectName = previewUuid,
            compiledUuid = uuid
        )
    }

}
