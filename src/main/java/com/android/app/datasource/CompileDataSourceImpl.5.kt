package com.android.app.datasource

import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.PreviewShapeMapper
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ext.toFps
import com.android.app.ui.model.gif.GifFrame
import com.dorvonix.database.entities.CompiledEffectDbModel
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val previewShapeMapper: PreviewShapeMapper
) : CompileDataSource {

    companion object

    /**
     * Returns the preview UUID for a local-media effect, reusing a cached one when present. Any
     * failure, including an unsupported shape, is logged and yields null.
     */
    private suspend fun compilePreviewForLocalMedia(
        deviceEntity: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        frameList: List<GifFrame>
    ): String? {
        return try {
            // The preview is square, so this value is used as both width and height below.
            val previewWidth = effectEntity.previewSize ?: UIConstants.getPreviewColumnCount()
            val layoutSource = layoutDataSource.getLayout(deviceEntity).source
            val effectShape = EffectShape.from(effectEntity.compatibleLayouts)
            val previewShape = PreviewShapeEntity.from(
                layoutSource, effectShape
            )
            val layoutPreview = layoutDataSource.getPreviewLayout(previewShape, previewWidth)
            val ledProfile = deviceEntity.ledProfile

            // Reuse an already compiled preview if there is one
            var uuid = fileDataSource.getPreviewCompiledUUID(effectEntity, ledProfile, layoutPreview.uuid)

            // A cached preview skips shape checks and compilation entirely.
            if (uuid != null)
                return uuid

            Timber.tag("CompileDS").d("compilePreviewForLocalMedia: preview TO BE COMPILED for ${effectEntity.title}")
            // Only the square preview shape is handled, at scale 1.0; any other shape throws and
            // the method returns null.
            val scaledColor = when (previewShape) {
                PreviewShapeEntity.Square -> 1.0
                else -> error("PreviewShape not supported")
            }

            val codeItem: String? = effectEntity.uniqueId

            val previewShapeApi = previewShapeMapper.toLayoutSource(previewShape)
            val isGifSupported = fileDataSource.checkIfGifPreviewIsSupported(
                codeItem = codeItem,
                projector = ledProfile,
                shape = previewShapeApi
            )

            // first says whether a prebuilt GIF asset exists; second is the asset name passed on.
            if (isGifSupported.first) {
                Timber.tag("CompileDS").d("compilePreviewForLocalMedia: GIF preview supported for: ${isGifSupported.second}")
                uuid = compileGifPreviewFromAssets(
                    deviceEntity = deviceEntity,
                    effectEntity = effectEntity,
                    assetName = isGifSupported.second
                )
            } else {
                Timber.tag("CompileDS").d("compilePreviewForLocalMedia: GIF preview NOT SUPPORTED for ${isGifSupported.second}")

                val byteArray = compileLocalMediaEffectInternal(
                    deviceEntity = deviceEntity,
                    effectEntity = effectEntity,
                    frameList = frameList,
                    effectSize = EffectSizeEntity(
                        width = previewWidth,
                        height = previewWidth
                    ),
                    effectScale = scaledColor,
                    previewUUID = layoutPreview.uuid,
                    previewCoords = layoutPreview.coords,
                    effectMode = EffectModeType.getForEffectPreview(effectEntity.isPixelArt),
                    isPreview = true
                )

                // A null buffer is turned into an exception so it ends in the catch below and
                // returns null.
                if (byteArray == null) {
                    error("Error with buffer")
                }

                val processedByteArray = processBytes(byteArray, ledProfile)

                // fps falls back to frameInterval capped at 1.0 before conversion. The frame count
                // is taken from the unprocessed bytes, not the processed ones.
                val compiledEffectDbModel = CompiledEffectDbModel(
                    effectEntity = effectEntity.uniqueId,
                    ledProfileType = ledProfile.value,
                    deviceId = layoutPreview.uuid,
                    fps = effectEntity.fps ?: effectEntity.frameInterval?.let { minOf(it.toDouble(), 1.0).toFps() },
                    numberOfFrames = getFrameCount(byteArray, ledProfile, deviceEntity.numberOfLeds)
                )

                //Save preview effect
                uuid = savePreviewEffect(
                    compiledEffect = compiledEffectDbModel,
                    frames = processedByteArray,
                    ledProfile = ledProfile
                )
            }

            // The GIF path may also return null; this throws so the caller gets null through the
            // catch.
            uuid ?: error("PreviewShape not supported")
        } catch (t: Throwable) {
            Timber.tag("CompileDS").e(t)
            null
        }

    }
}
