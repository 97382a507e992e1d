package com.android.app.datasource

import android.webkit.MimeTypeMap
import com.android.app.UIConstants
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ext.toFps
import com.android.app.ui.ext.toCroppedBitmap
import com.android.app.ui.model.gif.GifFrame
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val layoutDataSource: LayoutDataSource,
    private val nativeBufferBuilder: BufferBuilder
) : CompileDataSource {

    private suspend fun compileGifPreviewFromAssets(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        gifSource: String
    ): String? = runCatching {
        // A missing uniqueId stops compilation and returns null after logging.
        val uniqueId = effectEntity.uniqueId ?: return@runCatching null.also {
            Timber.tag(TAG).e(IllegalStateException("EffectEntity for effect ${effectEntity.name} with null uniqueId"))
        }
        compileGifPreviewFromAssets(
            device = device,
            gifFile = gifSource,
            effectUniqueId = uniqueId,
            previewSize = effectEntity.previewSize ?: UIConstants.getPreviewColumnCount(),
            previewShape = PreviewShapeEntity.from(
                layout = layoutDataSource.getLayout(device).source,
                shape = EffectShape.from(effectEntity.compatibleLayouts)
            ),
            gammaCorrection = effectEntity.gammaCorrection,
            // Falls back to the frame interval (capped at 1.0), then to 15 fps
            fps = effectEntity.fps ?: effectEntity.frameInterval?.coerceAtMost(1.0)?.toFps() ?: 15.0,
            pixelArt = effectEntity.isPixelArt,
            settings = effectEntity.getFilteredSettings(device.ledProfile)
        )
    }.onFailure { Timber.tag(TAG).e(it) }
        .getOrNull()

    /**
     * Returns null for non-media effects, a blank source, a blank layout UUID, non-GIF media, or
     * any thrown exception.
     */
    private fun compileLocalMediaEffectInternal(
        device: DorvonixDeviceEntity,
        effect: EffectEntity,
        originalFrames: List<GifFrame>,
        boundingBox: EffectSizeEntity,
        layoutAspect: Double,
        layoutUuid: String,
        layoutCoordinates: List<CoordinateEntity>,
        mode: EffectModeType,
        preview: Boolean
    ): ByteArray? = runCatching {
        if (effect.type != EffectType.MEDIA) {
            Timber.tag(TAG).e("Effect ${effect.title} is not media type")
            return@runCatching null
        }
        val source = effect.source
        if (source.isNullOrBlank()) {
            Timber.tag(TAG).e("Effect ${effect.title} has no source")
            return@runCatching null
        }
        // The extension is lowercased so that ".GIF" and ".gif" both compile. A URL with no
        // extension falls to the unsupported branch.
        when (MimeTypeMap.getFileExtensionFromUrl(effect.source)?.lowercase(Locale.ROOT)) {
            "gif" -> {
                // A blank UUID is rejected before the transform lookup so that it can never match
                // a transform entry.
                if (layoutUuid.isBlank()) {
                    Timber.tag(TAG).e("Layout not valid: UUID is blank")
                    null
                } else {
                    // Transforms are keyed by layout UUID. A layout with no entry uses the frames
                    // uncropped, keeping their original delays.
                    val transform = effect.transform?.get(layoutUuid)
                    val frames = transform?.let {
                        originalFrames.map { frame ->
                            GifFrame(delay = frame.delay, bitmap = frame.bitmap.toCroppedBitmap(it))
                        }
                    } ?: originalFrames
                    compileGifEngine(
                        frames = frames,
                        coordinates = layoutCoordinates,
                        bytesPerLed = device.ledProfile.getBytesPerLed(),
                        paramMap = effect.paramMap,
                        mode = mode,
                        boundingBox = boundingBox,
                        layoutAspect = layoutAspect,
                        preview = preview,
                        gammaCorrection = effect.gammaCorrection
                    )
                }
            }

            else -> {
                Timber.tag(TAG).e("Only GIF media are currently supported")
                null
            }
        }
    }.onFailure { Timber.tag(TAG).e(it) }
        .getOrNull()

    /**
     * Unlike the other compile paths, a failure here yields an empty string rather than null, so
     * callers must treat "" as failure.
     */
    private suspend fun compileNativeEffectForDeviceV2(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        sourceUUID: String,
        model: EffectPreviewUI
    ): String? = runCatching {
        val ledProfile = device.ledProfile
        val deviceUUID = layout.uuid
        val fps = device.maxFrameRate
        val duration = model.duration
        val config = model.config

        // The config's fps is rounded, but the loop length uses the unrounded rate and is
        // truncated. For example, 2.5 s at 23.6 fps gives 59 frames at a configured 24 fps. The
        // layout aspect replaces whatever aspect the model's config carried.
        val buffer = nativeBufferBuilder.getEffectBuffer(
            configuration = config.copy(
                layout = model.config.layout.copy(
                    aspectXY = layout.aspectXY.toFloat()
                ),
                fps = fps.roundToInt(),
                loopLength = (duration * fps).toInt()
            ),
            patterns = model.patterns,
            fadeType = model.fadeType,
            deviceVersion = 2.5,
            previewId = sourceUUID
        ).toByteArray()

        // The DB record stores the device's unrounded frame rate. Its frame count is derived from
        // the buffer using the LED profile and LED count, so both must match what the buffer was
        // built for.
        _saveEffectToDb(
            compiledEffect = CompiledEffectDbModel(
                uuid = sourceUUID,
                ledProfile = ledProfile.value,
                maxFrameCountDevice = device.groupMovieCapacity,
                fps = fps,
                layoutUuid = deviceUUID,
                morphTargetsD1 = null,
                morphTargetsD2 = null,
                frameCount = buffer.getFrameCount(
                    ledProfile = ledProfile,
                    numberOfLeds = device.numberOfLeds
                )
            ),
            buffer = buffer
        )
    }.onFailure { Timber.tag(TAG).e(it) }
        .getOrDefault("")

    companion object {
        private const val TAG = "CompileDS"
    }
}
