package com.android.app.datasource

import android.content.Context
import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.entity.Led
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.database.entities.NativeEffectDbModel
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val nativeEffectDao: NativeEffectDao,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val customEffectMapper: CustomEffectMapper,
    private val nativeBufferBuilder: BufferBuilder
) : CompileDataSource {

    // region Save changes
    override suspend fun saveMediaEffectMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        mode: EffectModeType
    ): GalleryEffectEntity {
        // Persists the new mode first. The local-media branch below is not handed the mode
        // directly.
        fileDataSource.updateEffectMode(device = device, effect = effect, newEffectMode = mode)

        // Only local-media and downloaded effects compile here. Any other type yields null and
        // ends in error, as does a null compile result.
        val compiledEffect = when {
            effect.isLocalMediaEffect -> {
                compileLocalMediaEffect(
                    device = device, effect = effect, shouldSavePreview = true
                )
            }

            effect.isDownloadEffect -> {
                compileDownloadedEffectWithNewMode(
                    device = device, effect = effect, mode = mode
                )
            }

            else -> null
        } ?: error("Only LocalMedia and Downloaded Media effects are supported")

        // Drops every cached compile of this source except the one just produced. A row is kept
        // when its uuid matches either the new compiled uuid or the new preview file name, so
        // deleting the row and its file never removes the fresh result.
        compiledEffectDao.getCompiledEffects(effect.sourceUUID).forEach { oldModel ->
            if (compiledEffect.compiledUuid != oldModel.uuid && compiledEffect.previewAnimationFileName != oldModel.uuid) {//Make sure we don't delete old cache with new mode
                compiledEffectDao.deleteCompiledEffect(oldModel)

                File(
                    context.filesDir.resolve(fileDataSource.createFolderCompiledEffects()).absolutePath,
                    oldModel.uuid
                ).delete()
            }
        }
        // Keeps the existing params with only the mode replaced. When params is null, creates
        // params holding just the mode.
        return effect.copy(
            compiledUuid = compiledEffect.compiledUuid,
            params = (effect.params?.copy(
                effectMode = mode
            ) ?: EffectSourceParamsEntity(
                effectMode = mode
            )),
            compiledEffect = compiledEffect
        )
    }

    /**
     * Writes the effect JSON, replaces its database row, clears old compiles, saves the new
     * compile, then builds and saves a grid preview.
     */
    override suspend fun saveNativeEffect(
        device: DorvonixDeviceEntity,
        fxEffect: CustomEffectEntity,
        buffer: ByteArray
    ): GalleryEffectEntity = runCatching {
        // A null or empty uuid gets a new uppercase random UUID. It is written back into fxEffect
        // so the JSON saved below carries the same id.
        val fxUuid = fxEffect.uuid.takeIf { it.isNullOrEmpty().not() } ?: run {
            UUID.randomUUID().toString().uppercase().also {
                fxEffect.uuid = it
            }
        }
        val targetProfile = device.ledProfile
        val layoutEntity = layoutDataSource.getLayout(device)
        val layoutUuid = layoutEntity.uuid

        //Create and write json file
        val nativeEffectsFolder = fileDataSource.createFolderNativeEffects()
        // The "<uuid>.json" name must match jsonFileName in the database row and the returned
        // gallery name.
        val nativeFile = File(nativeEffectsFolder, "$fxUuid.json")
        nativeFile.writeText(customEffectMapper.toJson(fxEffect))

        //Add to database native effect table
        nativeEffectDao.insertNativeEffectWithReplace(
            NativeEffectDbModel(
                profiles = fxEffect.compatibleProfilesString,
                jsonFileName = "$fxUuid.json",
                uuid = fxUuid
            )
        )

        //Delete old compiled effects for this native effect
        compiledEffectDao.deleteCompiledEffects(fxUuid)

        //Compile: save the compiled effect together with its buffer
        CompiledEffectDbModel(
            sourceUuid = fxUuid,
            ledProfile = targetProfile.value,
            groupSize = device.groupMovieCapacity,
            frameRate = device.maxFrameRate,
            layoutUuid = layoutUuid,
            frameCount = getFrameCount(buffer, targetProfile, device.numberOfLeds)
        ).run {
            // Safe to insert fresh, since all earlier compiles for fxUuid were deleted just above.
            saveCompiledEffect(this, buffer)
        }

        //region Generate preview buffer and file
        val previewShape = PreviewShapeEntity.from(
            source = layoutEntity.source, shape = EffectShape.from(name = fxEffect.layoutType)
        )

        val isLinear = previewShape == PreviewShapeEntity.Linear

        val previewLayout = layoutDataSource.getPreviewLayout(previewShape)
        val effectLayout = EffectLayoutEntity(coords = previewLayout.coords.toMutableList()).apply {
            // Linear shapes preview on a 24 by 1 strip. Every other shape uses the UI preview
            // grid.
            gridSize = (if (isLinear) 24 to 1 else UIConstants.previewColumnCount to UIConstants.previewRowCount)

            this.gridLayout = true
        }

        val effectFrameRate = device.maxFrameRate.toInt()
        // movieSize is frames for the full duration, truncated: 30 fps over 2.5 s gives 75.
        val previewBuffer = nativeBufferBuilder.getEffectBuffer(
            EffectConfigEntity(
                ledProfile = Led.Profile.fromString(targetProfile.value),
                effectLayout = effectLayout,
                frameRate = effectFrameRate,
                movieSize = (effectFrameRate * fxEffect.duration).toInt(),
                filter = EffectConfigFilterEntity(10000, -1.0f, 1.0f)
            ), patterns = fxEffect.patterns, fadeType = fxEffect.fadeType, 1.0
        )

        // Gives processBytes its own array, so changes it makes to its input never reach
        // previewBuffer.
        val previewBufferCopy = previewBuffer.copyOf(previewBuffer.size)

        val processedBytes = processBytes(previewBufferCopy, targetProfile)

        savePreviewEffect(
            compiledEffect = CompiledEffectDbModel(
                sourceUuid = fxUuid,
                ledProfile = targetProfile.value,
                groupSize = device.groupMovieCapacity,
                frameRate = device.maxFrameRate,
                layoutUuid = previewLayout.uuid,
                frameCount = 0
            ),
            frames = processedBytes,
            ledProfile = targetProfile
        )
        //endregion
        GalleryEffectEntity(
            name = "$fxUuid.json",
            isNativeEffect = true,
            sourceUUID = fxUuid,
        )
    }.getOrThrow()
    // endregion

    companion object
}
