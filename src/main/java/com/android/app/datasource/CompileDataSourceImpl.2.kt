package com.android.app.datasource

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.ext.colorToByteArray
import com.android.app.ui.model.gif.GifFrame
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectMapper: EffectMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
) : CompileDataSource {

    companion object {
        private const val TAG = "CompileDS"
    }

    /**
     * Values computed for AUTO mode that place the cropped image on the bounding box.
     */
    private data class CompileAutoModeParams(
        val imageAnchorOnEffectSpace: Point,
        val secondaryAnchorOnFullImage: PointF,
        val croppedImageSize: Size,
        val boundingBox: EffectSizeEntity,
    )

    /**
     * Recompiles an already downloaded effect for another mode and pairs the result with its
     * compiled preview UUID. Throws if the effect file can't be mapped or no preview UUID exists.
     */
    private suspend fun compileDownloadedEffectWithNewMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        mode: EffectModeType,
    ): CacheEffectEntity {
        val downloadedEffectFile = File(fileDataSource.createFolderDownloadedEffects(), effect.effectName)
        /**
         * Fails fast when the downloaded file doesn't map to an effect, instead of compiling with
         * no definition.
         */
        val effectEntity = effectMapper.toEntity(downloadedEffectFile.readText())
            ?: error("EffectEntity not found for effect:${effect.effectName}")
        val compiledPath = File(fileDataSource.createFolderCompiledEffects(), effect.effectName).absolutePath
        val rawFilePath = effect.sourceUUID
        /**
         * Only the compile UUID is kept from the result.
         */
        val (_, _, compileUUID) = compile(
            device = device,
            targetPath = compiledPath,
            rawFilePath = rawFilePath,
            layout = layoutDataSource.getLayout(device),
            mode = mode
        )
        Timber.tag(TAG).d("TEST_MODE >> D_MEDIA >> effect:${effect.effectName} w/ compileUUID:${compileUUID}")
        /**
         * The preview shape combines the device layout's source with the shapes the effect
         * supports.
         */
        val previewShape = PreviewShapeEntity.from(layoutDataSource.getLayout(device).source, EffectShape.from(effectEntity.compatibleLayouts))
        val previewUUID = fileDataSource.getPreviewCompiledUUID(
            effect = effectEntity,
            ledProfile = device.ledProfile,
            previewLayoutUUID = layoutDataSource.getPreviewLayout(previewShape, effectEntity.previewSize).uuid
        ) ?: error("Preview UUID not found for effect:${effect.effectName}")
        Timber.tag(TAG).d("TEST_MODE >> D_MEDIA >> effect:${effect.effectName} w/ previewUUID:${previewUUID}")
        return CacheEffectEntity(true, true, null, previewUUID, compileUUID)
    }

    /**
     * Builds one LED colour buffer per GIF frame by sampling each layout coordinate from the
     * frame. Returns null when there are no frames, no coordinates, or zero bytes per LED.
     */
    private fun compileGifEngine(
        gifFrames: List<GifFrame>,
        layoutCoordinates: List<CoordinateEntity>?,
        bytesPerLed: Int,
        effectParams: Map<String, Any?>?,
        mode: EffectModeType,
        boundingBox: EffectSizeEntity?,
        layoutAspect: Double,
        skipGammaCorrection: Boolean,
        gammaCorrection: Double?
    ): ByteArray? {
        if (gifFrames.isEmpty()) {
            Timber.tag(TAG).e("GIF frames not found")
            return null
        }
        if (layoutCoordinates.isNullOrEmpty()) {
            Timber.tag(TAG).e("Layout has empty coordinates")
            return null
        }
        val byteArraySize = layoutCoordinates.size * bytesPerLed
        // The coordinates are known to be non-empty here, so this only triggers when bytesPerLed
        // is 0.
        if (byteArraySize == 0) {
            Timber.tag(TAG).e("Layout coordinates null or empty")
            return null
        }
        val fullFramesCount = gifFrames.size
        // The first frame's size stands for every frame.
        val sourceFrameSize = gifFrames.first().bitmap.let { Size(it.width, it.height) }
        // The params' minSize is clamped to the first frame. A minSize of 64x64 on a 48x80 frame
        // gives 48x64. Without params or minSize, the full frame size is used.
        val effectSize = effectParams?.let {
            val minSize = effectSourceParamsMapper.fromParamsMap(effectParams)?.minSize
                ?: EffectSizeEntity(sourceFrameSize.width, sourceFrameSize.height)
            EffectSizeEntity(minSize.w.coerceAtMost(sourceFrameSize.width), minSize.h.coerceAtMost(sourceFrameSize.height))
        } ?: EffectSizeEntity(sourceFrameSize.width, sourceFrameSize.height)

        var preparedImages: List<Bitmap> = gifFrames.map(GifFrame::bitmap)

        var preparedImageSize: Size
        var minSectionProjectionCoordinates = PointF(0f, 0f)
        var imageAnchorOnEffectSpace = Point(0, 0)
        var croppedOnBoundingBoxSize = EffectSizeEntity(0, 0)

        if (boundingBox != null) {
            preparedImages = convertImagesForMode(
                mode = mode,
                images = preparedImages,
                layoutAspect = layoutAspect.toFloat(),
                boundingBox = boundingBox,
                effectSize = effectSize
            )
            // Sizes are taken from the first converted image, so all frames are expected to share
            // its size.
            val firstImage = preparedImages.first()
            when (mode) {
                EffectModeType.AUTO -> {
                    val params = paramsForAutoMode(boundingBox, Size(firstImage.width, firstImage.height), effectSize)
                    imageAnchorOnEffectSpace = params.imageAnchorOnEffectSpace
                    minSectionProjectionCoordinates = params.secondaryAnchorOnFullImage
                    preparedImageSize = params.croppedImageSize
                    croppedOnBoundingBoxSize = params.boundingBox
                }

                // tiles repeat the effect-sized section of the image
                EffectModeType.TILE -> {
                    preparedImageSize = Size(effectSize.w, effectSize.h)
                    croppedOnBoundingBoxSize = effectSize
                }

                EffectModeType.CROP,
                EffectModeType.FIT -> {
                    preparedImageSize = Size(firstImage.width, firstImage.height)
                    croppedOnBoundingBoxSize = effectSize
                }

                else -> {
                    preparedImageSize = Size(firstImage.width, firstImage.height)
                    croppedOnBoundingBoxSize = effectSize
                }
            }
        } else {
            preparedImages = prepareSourceAspect(preparedImages, mode, layoutAspect.toFloat())
            preparedImageSize = Size(preparedImages.first().width, preparedImages.first().height)
        }

        // Frame-major buffer of frames * LEDs * bytesPerLed bytes. 10 frames, 200 LEDs and 3 bytes
        // give 6000 bytes.
        val byteArray = ByteArray(fullFramesCount * byteArraySize) { 0 }

        preparedImages.forEachIndexed { index, preparedImage ->
            layoutCoordinates.forEachIndexed { ledIndex, scaledCoordinates ->
                val lRelativeX = ((scaledCoordinates.x + 1) / 2).toFloat()
                // x is mapped from -1..1 onto 0..1 (x = -0.5 gives 0.25). y is flipped so that y =
                // 1 lands on image row 0.
                val lRelativeY = (1 - scaledCoordinates.y).toFloat()

                val isOnSelection = if (boundingBox != null) {
                    // A relative value of exactly 1 would hit index w. With w = 10 it floors to 10
                    // and is capped to 9.
                    val vRelativeX = floor(lRelativeX * boundingBox.w).coerceAtMost(boundingBox.w - 1f)
                    val vRelativeY = floor(lRelativeY * boundingBox.h).coerceAtMost(boundingBox.h - 1f)
                    when (mode) {
                        EffectModeType.CROP,
                        EffectModeType.STRETCH ->
                            imageCoordsForStretch(
                                CoordinateEntity(lRelativeX.toDouble(), lRelativeY.toDouble(), 1.0),
                                layoutAspect.toFloat(),
                                preparedImageSize
                            )

                        EffectModeType.FIT ->
                            imageCoordsForFit(
                                CoordinateEntity(lRelativeX.toDouble(), lRelativeY.toDouble(), 1.0),
                                layoutAspect.toFloat(),
                                preparedImageSize
                            )

                        // Wraps the cell index so the effect-sized section repeats. This needs
                        // effectSize.w and h to be non-zero.
                        EffectModeType.TILE ->
                            Pair(
                                vRelativeX.toInt() % effectSize.w,
                                vRelativeY.toInt() % effectSize.h,
                            )

                        else -> {
                            // The LED's cell must fall inside the section that starts at
                            // minSectionProjectionCoordinates and spans croppedOnBoundingBoxSize.
                            // Cells outside it get (-1, -1) and are written as black.
                            val hasValidCoordinates = vRelativeX >= minSectionProjectionCoordinates.x &&
                                    vRelativeY >= minSectionProjectionCoordinates.y &&
                                    vRelativeX < (minSectionProjectionCoordinates.x + croppedOnBoundingBoxSize.w) &&
                                    vRelativeY < (croppedOnBoundingBoxSize.h + minSectionProjectionCoordinates.y)

                            if (hasValidCoordinates) {
                                // A section larger than the bounding box is clamped to it before
                                // dividing.
                                val sectionWidth = croppedOnBoundingBoxSize.w.coerceAtMost(boundingBox.w)
                                val sectionHeight = croppedOnBoundingBoxSize.h.coerceAtMost(boundingBox.h)
                                // Samples the centre of the LED's cell within the section. With
                                // image width 100, sectionWidth 10 and a cell 3 past the section
                                // start, the column is 100 * (0.05 + 0.3) = 35, capped at 99, then
                                // shifted by the anchor.
                                Pair(
                                    (preparedImageSize.width * (1f / (sectionWidth * 2) + (vRelativeX - minSectionProjectionCoordinates.x) / sectionWidth)).toInt()
                                        .coerceAtMost(preparedImageSize.width - 1) + imageAnchorOnEffectSpace.x,
                                    (preparedImageSize.height * (1f / (sectionHeight * 2) + (vRelativeY - minSectionProjectionCoordinates.y) / sectionHeight)).toInt()
                                        .coerceAtMost(preparedImageSize.height - 1) + imageAnchorOnEffectSpace.y
                                )
                            } else {
                                Pair(-1, -1)
                            }
                        }
                    }
                } else {
                    // Other modes derive the column from height times layoutAspect so the layout
                    // keeps its proportions. Height 100, aspect 1.5 and x 0.5 give column 75,
                    // capped at width - 1.
                    when (mode) {
                        EffectModeType.CROP, EffectModeType.STRETCH ->
                            imageCoordsForStretch(
                                CoordinateEntity(lRelativeX.toDouble(), lRelativeY.toDouble(), 1.0),
                                layoutAspect.toFloat(),
                                preparedImageSize
                            )

                        EffectModeType.FIT ->
                            imageCoordsForFit(
                                CoordinateEntity(lRelativeX.toDouble(), lRelativeY.toDouble(), 1.0),
                                layoutAspect.toFloat(),
                                preparedImageSize
                            )

                        else -> Pair(
                            (preparedImageSize.height * layoutAspect * lRelativeX).toInt()
                                .coerceAtMost(preparedImageSize.width - 1),
                            (preparedImageSize.height * lRelativeY).toInt()
                                .coerceAtMost(preparedImageSize.height - 1)
                        )
                    }
                }

                val (imageX, imageY) = isOnSelection
                val rgb = if (imageX >= 0 && imageY >= 0) {
                    preparedImage.getPixel(imageX, imageY).colorToByteArray().toByteArray()
                        .let {
                            if (skipGammaCorrection) {
                                it
                            } else {
                                // A missing gamma value falls back to 1.0.
                                applyGammaCorrection(it, gammaCorrection ?: 1.0)
                            }
                        }
                } else {
                    byteArrayOf(0, 0, 0)
                }
                (ledIndex * bytesPerLed + index * byteArraySize + (bytesPerLed - 3)).let { index ->
                    byteArray[index] = rgb[0]
                    // Each LED owns a slot of bytesPerLed bytes, and colour fills the last three
                    // of it. With bytesPerLed 4 and 200 LEDs, LED 2 of frame 1 starts at 2*4 +
                    // 1*800 + 1 = 809, and the first byte stays 0. bytesPerLed must be at least 3.
                    byteArray[index + 1] = rgb[1]
                    byteArray[index + 2] = rgb[2]
                }
            }
        }
        return byteArray
    }

}
