package com.android.app.datasource

import android.graphics.Bitmap
import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.video.CompileStatus
import com.android.app.entity.video.CompileVideoEffectEntity
import com.android.app.entity.video.FilterEntity
import com.android.app.entity.video.ParamsEntity
import com.android.app.ui.ext.resize
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.repository.CloudEffectsRepository
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val fileDataSource: FileDataSource,
    private val effectMapper: EffectMapper,
    private val cloudEffectsRepository: CloudEffectsRepository
) : CompileDataSource {

    private suspend fun compileVideoEffect(
        device: DorvonixDeviceEntity,
        filename: String,
        uuid: String,
        layout: DeviceLayoutEntity,
        mode: EffectModeType?,
        isPreview: Boolean
    ): Triple<ByteArray, Int, String> {
        val ledProfile = device.ledProfile
        val groupMovieCapacity = device.groupMovieCapacity
        val fps = device.maxFrameRate
        // A cone geometry always compiles with CROP, whatever mode is passed; a null mode means
        // FIT.
        val modeOrCrop =
            if (layout.geometry == "cone") EffectModeType.CROP.name
            else (mode ?: EffectModeType.FIT).name
        // Cone takes precedence, so an RGBW cone gets only the cylindric filter.
        val filters = if (layout.geometry == "cone") {
            mutableListOf(FilterEntity("cylindricLayout"))
        } else if (ledProfile == Led.Profile.RGBW) {
            mutableListOf(FilterEntity("colorWarmWhite"))
        } else {
            mutableListOf()
        }
        val limitFrames = if (isPreview) 10 else null
        val compileVideoEffectEntity = CompileVideoEffectEntity(
            modelCapacity = groupMovieCapacity,
            clientFrameRate = fps.roundToInt(),
            layout = layout,
            profile = ledProfile.value,
            ParamsEntity(
                limitFrames = limitFrames,
                mode = modeOrCrop,
                filters = filters
            ),
            clientUuid = uuid
        )
        val response = cloudEffectsRepository.compileVideoEffect(compileVideoEffectEntity)
        if (response.status == CompileStatus.FAILED) throw IllegalArgumentException("Failed to compile video effect")
        val frameCount = response.framesCount
        var input: InputStream? = null
        return try {
            input = URL(response.contentUrl).openStream()
            val allBytes = input!!.readBytes()
            // Drop the first 46 bytes of the downloaded content
            val frames = allBytes.copyOfRange(46, allBytes.count())
            if (isPreview) {
                // Preview output is never stored: the cloud copy is deleted and the info string is
                // empty.
                cloudEffectsRepository.deleteCompiledEffect(response.uuid ?: "")
                return Triple(frames, frameCount ?: 0, "")
            }
            val effect = CompiledEffectDbModel(
                uuid = response.uuid ?: "",
                clientUuid = uuid,
                ledProfile = ledProfile.value,
                modelCapacity = groupMovieCapacity,
                clientFrameRate = fps,
                layoutUuid = layout.uuid,
                renderId = null,
                effectId = null,
                frameCount = frameCount
            )

            val info = saveEffectToDb(effect, frames, fileDataSource.createFolderCompiledEffects())
            if (info.isEmpty()) {
                throw IllegalArgumentException("Failed to save video effect ${response.uuid} to db")
            } else {
                val frameSize = response.frameSize
                // Without both count and size, no JSON file is written, yet the database record is
                // already saved.
                if (frameCount != null && frameSize != null) {
                    File(filename).writeText(
                        effectMapper.toJson(
                            response,
                            frames,
                            frameSize,
                            frameCount,
                            fps,
                            uuid
                        )
                    )
                }
                Triple(frames, frameCount ?: 0, info)
            }
        } catch (error: IOException) {
            throw IllegalArgumentException(
                "Failed while reading bytes from ${URL(response.contentUrl).toExternalForm()}: ${error.message}"
            )
        } finally {
            // This runs on every exit, including the early preview return.
            input?.close()
        }
    }

    private fun convertImagesForMode(
        mode: EffectModeType,
        images: List<Bitmap>,
        layoutAspect: Float,
        bb: EffectSizeEntity,
        minSize: EffectSizeEntity
    ): List<Bitmap> {
        var result = images
        // An empty image list throws here.
        val maxX = images.first().width
        when (mode) {
            EffectModeType.CROP -> {
                result = prepareSourceAspect(images, mode, layoutAspect)
            }

            EffectModeType.TILE -> {
                // The scale comes from the first image and is applied to every image. Example:
                // width 40 and minSize.w 20 give 0.5.
                val scale = minSize.w.toFloat() / images.first().width
                result = images.map { it.resize(scale) }
            }

            EffectModeType.AUTO -> {
                val scaleWidthTile = floor(bb.w.toFloat() / minSize.w).toInt()
                val scaleHeightTile = floor(bb.h.toFloat() / minSize.h).toInt()
                val scaleMin = min(scaleWidthTile, scaleHeightTile)
                // Images are only resized when at least two tiles fit in both directions;
                // otherwise they pass through unchanged.
                if (scaleWidthTile >= 2 && scaleHeightTile >= 2) {
                    // maxX / minSize.w is integer division. Example: bb 100x60, minSize 20x20 and
                    // first width 40 give min(5, 3) / 2 = 1.5.
                    val scale = scaleMin.toFloat() / (maxX / minSize.w)
                    result = images.map { it.resize(scale) }
                }
            }

            EffectModeType.FIT -> {} //no resize required
        }
        return result
    }

    private fun extractActualMinSizeForAutoMode(
        bb: EffectSizeEntity,
        minSize: EffectSizeEntity
    ): EffectSizeEntity {
        // Both sides fitting exactly with equal tile counts takes the first branch. Example: bb
        // 100x60 and minSize 20x20 give 5 and 3 tiles, so the result is 60x60. If neither side
        // fits exactly, minSize comes back unchanged.
        val scaleTileWidth = bb.w / minSize.w
        val scaleTileHeight = bb.h / minSize.h
        val widthFitsExactly = bb.w % minSize.w == 0
        val heightFitsExactly = bb.h % minSize.h == 0
        return if (widthFitsExactly && !heightFitsExactly || widthFitsExactly && heightFitsExactly && scaleTileWidth <= scaleTileHeight) {
            EffectSizeEntity(bb.w, minSize.h * scaleTileWidth)
        } else if (!widthFitsExactly && heightFitsExactly || widthFitsExactly && heightFitsExactly && scaleTileHeight <= scaleTileWidth) {
            EffectSizeEntity(minSize.w * scaleTileHeight, bb.h)
        } else {
            minSize
        }
    }

    /**
     * Linear layouts use the preview column count as their aspect; all others are square.
     */
    private fun getLayoutAspectForGifPreview(isLinear: Boolean) =
        if (isLinear) UIConstants.previewColumnCount.toDouble() else 1.0


    companion object
}
