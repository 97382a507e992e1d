package com.android.app.datasource

import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.PreviewShapeMapper
import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectDataSource: EffectDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val effectLayoutMapper: EffectLayoutMapper,
    private val previewShapeMapper: PreviewShapeMapper,
    private val nativeBufferBuilder: BufferBuilder,
) : CompileDataSource {
    companion object {

        /**
         * Stored as ledNumber on rows for natively built previews. The lookup above passes null
         * for ledNumber.
         */
        private const val PREVIEW_LED_COUNT = 700
        /**
         * Kept as a Double because the database row stores fps that way. It is rounded only for
         * the native config.
         */
        private const val PREVIEW_FPS = 15.0
    }

    /**
     * Returns the uuid of a stored preview, or an empty string on any failure. It reuses a stored
     * preview whose file is still on disk, otherwise it builds one from a GIF asset, otherwise
     * from native frames.
     */
    private suspend fun compileNativeEffectPreview(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
        galleryEffect: GalleryEffectEntity,
    ): String {
        try {
            // The ".json" suffix is dropped so the name matches the source-effect lookup and the
            // patternName used in the database query.
            val effectName = galleryEffect.effectName.replace(".json", "")
            val sourceEffect = effectDataSource.getSourceEffect(effectName)
            val profile = device.ledProfile
            val previewLayoutShape =
                PreviewShapeEntity.from(
                    deviceLayout.source,
                    EffectShape.from(sourceEffect?.compatibleLayouts),
                )
            // Only a Linear preview shape is passed to the layout mapper as planar.
            val isPlanarPreview = previewLayoutShape == PreviewShapeEntity.Linear
            val layoutEntity = layoutDataSource.getPreviewLayout(previewLayoutShape)
            // check if preview exists in DB
            val nativeEffectsSet =
                compiledEffectDao.getCompiledEffect(
                    patternName = effectName,
                    profile = profile.value,
                    ledNumber = null,
                    compiledVersion = null,
                    layoutName = layoutEntity.uuid,
                )
            // Only the first matching row is checked, even if the query returns several.
            val nativeEffectFromDb = nativeEffectsSet.firstOrNull()
            // This path means something only when a row exists. The null check below runs first,
            // so exists() is never called without a row.
            val appDataFolderPreviewFile =
                File(
                    fileDataSource.getPreviewEffectsFolderPath(profile),
                    nativeEffectFromDb?.uuid ?: "",
                )
            // A row whose file is gone from disk is deleted and the preview is rebuilt, so the
            // database never keeps pointing at a missing file.
            val result: String? =
                if (null == nativeEffectFromDb || !appDataFolderPreviewFile.exists()) {
                    Timber.tag("CompileDS").w(
                        "compileNativeEffectPreview >> Error native effect file " +
                            "${appDataFolderPreviewFile.name} not found, " +
                            "effect : ${nativeEffectFromDb?.toJson() ?: ""}",
                    )
                    // clean database if necessary
                    if (null != nativeEffectFromDb) compiledEffectDao.deleteCompiledEffect(nativeEffectFromDb)
                    // check if gif preview is supported
                    val layoutSourceForGif =
                        previewShapeMapper.toLayoutSource(
                            previewLayoutShape,
                        )
                    // The returned filename names the asset the GIF preview is compiled from.
                    val (supported, gifFilename) =
                        fileDataSource.checkIfGifPreviewIsSupported(
                            effectName,
                            profile,
                            layoutSourceForGif,
                        )
                    if (supported) {
                        Timber.tag("CompileDS").d("compileNativeEffectPreview: GIF preview supported for: $gifFilename")
                        // we use an asset file
                        val compiledUuid =
                            compileGifPreviewFromAssets(
                                device,
                                gifFilename,
                                effectName,
                                UIConstants.getPreviewColumnCount(),
                                previewLayoutShape,
                                1.0,
                                15.0,
                                false,
                                null,
                            )
                        compiledUuid
                    } else {
                        // we need to generate the preview frames with the mobile native code
                        Timber.tag("CompileDS").d(
                            "compileNativeEffectPreview: GIF preview NOT SUPPORTED for: $gifFilename",
                        )
                        // the preview layout's coordinates are used as a grid layout
                        val editLayout =
                            EffectLayoutLocal(
                                coords =
                                    coordinateMapper.toRemote(
                                        layoutEntity.coords,
                                    ),
                            )
                        // The preview layout's coordinates are treated as a grid, not as the
                        // device's real layout.
                        editLayout.isGridLayout = true
                        // Effects without a GIF preview must have glPreview set. A null here
                        // throws, and the outer catch turns that into an empty string.
                        val effectCfg = galleryEffect.glPreview!!

                        // PREVIEW_FPS 15.0 rounds to 15 frames per second for the native config.
                        val nativeEffectBuffer =
                            nativeBufferBuilder.getEffectBuffer(
                                effect =
                                    effectCfg.config.copy(
                                        profile,
                                        effectLayoutMapper.toEntity(editLayout, isPlanarPreview),
                                        PREVIEW_FPS.roundToInt(),
                                        filter = EffectConfigFilterEntity(10000, -1.0f, 1.0f),
                                    ),
                                fade = effectCfg.patterns,
                                fadeType = effectCfg.fadeType,
                                speed = 1.0,
                                effectName = "${effectName}_PREVIEW",
                            )
                        // model to store in DB
                        val dbModelForPreviewBuffer =
                            CompiledEffectDbModel(
                                effectName = effectName,
                                deviceProfile = profile.value,
                                ledNumber = PREVIEW_LED_COUNT,
                                fps = PREVIEW_FPS,
                                layoutName = layoutEntity.uuid,
                                patternName = null,
                                glLayout = null,
                                version = 0,
                            )

                        // process frames
                        val processedData = processBytes(nativeEffectBuffer.copyOf(), profile)

                        // save frames in local file
                        val uuid =
                            savePreviewEffect(
                                dbModelForPreviewBuffer,
                                processedData,
                                profile,
                            )
                        uuid
                    }
                } else {
                    // preview already exists, return its uuid
                    Timber.tag("CompileDS").d("compileNativeEffectPreview: preview NOT YET COMPILED for: $effectName")
                    nativeEffectFromDb.uuid
                }
            // A null uuid from either build path is logged and returned as an empty string, so
            // callers see one failure value.
            return result ?: run {
                Timber.tag("CompileDS").e("compileNativeEffectPreview failed with previewUuid null")
                return ""
            }
        } catch (e: Throwable) {
            // Any Throwable, including the glPreview null case, ends here and yields an empty
            // string.
            Timber.tag("CompileDS").e("compileNativeEffectPreview failed with e:$e")
            return ""
        }
    }

}
