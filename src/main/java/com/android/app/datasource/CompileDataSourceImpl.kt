/*
 * Turns effect sources into raw per-LED frame buffers. The sources are animation scripts run
 * through CompileScriptHelper, GIF media sampled pixel by pixel, native pattern configs rendered
 * by BufferBuilder, and video effects compiled by the cloud repository. Entry points such as
 * compileEffect and compileCopyEffect load the effect JSON from the custom, downloaded or
 * precompiled folder, precompiling a bundled asset when no file exists. They then merge caller
 * settings, compile for the device layout, write the updated JSON back, and ask getPreviewScript
 * or a preview helper for a preview, which reuses a cached row only when its file is present.
 * Preview buffers are built on the square or linear preview layout and passed through processBytes
 * before savePreviewEffect stores them in the per-profile preview folder. Every compiled buffer
 * ends in the private saveEffectToDb(model, frames, folder), which writes the file before
 * inserting the CompiledEffectDao row.
 */
package com.android.app.datasource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Size
import android.webkit.MimeTypeMap
import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.api.mapper.PreviewShapeMapper
import com.android.app.datasource.color.LedProfileColors
import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.Led
import com.android.app.entity.Led.Profile
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.Stripe
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.video.CompileStatus
import com.android.app.entity.video.CompileVideoEffectEntity
import com.android.app.entity.video.FilterEntity
import com.android.app.entity.video.ParamsEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.ext.toFps
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.ext.colorToByteArray
import com.android.app.ui.ext.getFrames
import com.android.app.ui.ext.loadDrawableFromStorage
import com.android.app.ui.ext.resize
import com.android.app.ui.ext.toByteArray
import com.android.app.ui.ext.toColorFloat
import com.android.app.ui.ext.toColorInt
import com.android.app.ui.ext.toCroppedBitmap
import com.android.app.ui.model.gif.GifFrame
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.AMBER
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COLOR_LIMIT
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COOL_WHITE
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.WARM_WHITE
import com.android.app.utils.TUtilsKt
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.database.entities.NativeEffectDbModel
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.repository.CloudEffectsRepository
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Collections
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Hilt provides one instance for the application. The class keeps no mutable state of its own, so
 * every result lives in the files, DAO rows and cloud copies handled by the injected sources.
 */
@Singleton
class CompileDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moshi: Moshi,
    private val compiledEffectDao: CompiledEffectDao,
    private val nativeEffectDao: NativeEffectDao,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val animationHelper: AnimationHelper,
    private val effectDataSource: EffectDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectMapper: EffectMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectLayoutMapper: EffectLayoutMapper,
    private val customEffectMapper: CustomEffectMapper,
    private val effectNameDataSource: EffectNameDataSource,
    private val previewShapeMapper: PreviewShapeMapper,
    private val deviceManager: DorvonixDeviceManager,
    private val nativeBufferBuilder: BufferBuilder,
    private val cloudEffectsRepository: CloudEffectsRepository,
) : CompileDataSource {

    // Carries the selected RGBW colour palette of the new settings over to the RGB "colors" setting of the old ones.
    private fun addRgbSettings(
        oldSettings: List<EffectSettingEntity>,
        newSettings: List<EffectSettingEntity>
    ): List<EffectSettingEntity> {
        // The RGB colors setting is taken from the old list and the RGBW one from the new list;
        // the RGBW setting's defaultValue names the palette to convert, and 0 is used when that
        // setting is absent.
        val rgbColors = oldSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGB }
        val rgbwColors = newSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGBW }
        val selectedIndex = rgbwColors?.defaultValue ?: 0
        if (rgbColors != null && rgbwColors != null) {
            val colors = rgbColors.options?.toMutableList()
            // selectedIndex must be a valid index into the RGBW options, since get throws
            // otherwise; a selected entry that is not a list leaves both settings unchanged.
            val selectedColor = rgbwColors.options?.get(selectedIndex) as? List<*>
            if (selectedColor != null) {
                val transformedColor = mutableListOf<Any>()
                // Each entry is read as "0x" plus RR GG BB WW pairs. For example "0x000102FF" has
                // red, green and blue in nearZeroHex and white in fullRange, so it becomes
                // "0xFFFFFF". A non-string entry also becomes "0xFFFFFF".
                val nearZeroHex = listOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
                val fullRange = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                selectedColor.forEach { current ->
                    val color = current as? String
                    if (color == null) {
                        transformedColor.add("0xFFFFFF")
                    } else {
                        // Expects "0x" followed by at least eight hex digits, and substring throws
                        // on anything shorter. The white pair is the rest of the string, so it
                        // matches fullRange only when exactly two digits follow.
                        val redHex = color.substring(2, 4).lowercase()
                        val greenHex = color.substring(4, 6).lowercase()
                        val blueHex = color.substring(6, 8).lowercase()
                        val whiteHex = color.substring(8).lowercase()
                        // Near-black RGB with a strong white channel becomes plain white
                        if (redHex in nearZeroHex && greenHex in nearZeroHex && blueHex in nearZeroHex && whiteHex in fullRange) {
                            transformedColor.add("0xFFFFFF")
                        } else {
                            // Color.parseColor reads an eight-digit "#" string as AARRGGBB, so for
                            // "0x10203040" alpha is 0x10, red 0x20, green 0x30 and blue 0x40. The
                            // call below therefore receives the string's white, red, green and
                            // blue pairs in that order, and the mask keeps the low 24 bits.
                            val rgb = Color.parseColor(color.replace("0x", "#"))
                            val rgbColor = LedProfileColors.getUIColorRGBW(
                                Color.blue(rgb),
                                Color.alpha(rgb),
                                Color.red(rgb),
                                Color.green(rgb)
                            ) and 0xFFFFFF

                            // %06X pads to six upper-case hex digits, so a masked value of
                            // 0x00FF00 is stored as "#00FF00".
                            transformedColor.add("#${"%06X".format(rgbColor)}")
                        }
                    }
                }
                // Reuse an existing palette whose string entries all match the converted one
                val index = colors?.indexOfFirst { option ->
                    option is List<*> && option.mapIndexedNotNull { i, value -> (value as? String)?.let { i to it } }.let { colorMap ->
                        colorMap.isEmpty() || colorMap.all { map -> map.second == transformedColor.getOrNull(map.first) }
                    }
                } ?: -1
                // Only positions that hold strings in an existing option are compared. An option
                // of ["#FF0000", 3] therefore matches a converted ["#FF0000", "#00FF00"], and an
                // option holding no strings matches anything. When nothing matches, the converted
                // palette is appended to the options.
                if (index < 0 && colors != null) {
                    colors.add(transformedColor)
                }
                rgbColors.options = colors
                // The selection becomes the matching index, else the appended palette's lastIndex,
                // else 0 when the RGB setting has no options list; defaultStringValue repeats it
                // as text.
                rgbColors.defaultValue = when {
                    index > -1 -> index
                    colors != null -> colors.lastIndex
                    else -> 0
                }
                rgbColors.defaultStringValue = rgbColors.defaultValue.toString()
            }
        }
        // The result is the new list with any RGB colors setting swapped for the old one, which
        // goes last. This swap happens whenever the old list has an RGB colors setting, even when
        // no RGBW palette was found and it was left unconverted.
        val mergedSettings = newSettings.toMutableList()
        if (rgbColors != null) {
            mergedSettings.removeAll { it.ledProfile == Led.Profile.RGB && it.paramName?.equals("colors", ignoreCase = true) == true }
            mergedSettings.add(rgbColors)
        }
        return mergedSettings
    }

    // Carries the selected RGB colour palette of the new settings over to the RGBW "colors" setting of the old ones.
    private fun addRgbwSettings(
        oldSettings: List<EffectSettingEntity>,
        newSettings: List<EffectSettingEntity>
    ): List<EffectSettingEntity> {
        // The roles are reversed from addRgbSettings: the selection comes from the new list's RGB
        // setting (index 0 when absent), and the RGBW setting that gets updated comes from the old
        // list.
        val rgbColors = newSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGB }
        val rgbwColors = oldSettings.find { it.paramName?.equals("colors", true) == true && it.ledProfile == Led.Profile.RGBW }
        val selectedIndex = rgbColors?.defaultValue ?: 0
        if (rgbColors != null && rgbwColors != null) {
            val colors = rgbwColors.options?.toMutableList()
            // As in addRgbSettings, selectedIndex must lie within the RGB options or get throws.
            val selectedColor = rgbColors.options?.get(selectedIndex) as? List<*>
            if (selectedColor != null) {
                val transformedColor = mutableListOf<Any>()
                // Each entry is read as "0x" plus RR GG BB. "0x336699" becomes "0x33669900" with
                // the white pair at zero, while "0xF5FAFF", with every pair in fullRange, becomes
                // "0x000000FF". Non-string entries also become "0x000000FF".
                val fullRange = listOf("f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "fa", "fb", "fc", "fd", "fe", "ff")
                selectedColor.forEach { current ->
                    val color = current as? String
                    if (color == null) {
                        transformedColor.add("0x000000FF")
                    } else {
                        val redHex = color.substring(2, 4).lowercase()
                        val greenHex = color.substring(4, 6).lowercase()
                        val blueHex = color.substring(6, 8).lowercase()
                        // Near-white RGB is driven by the white channel alone
                        if (redHex in fullRange && greenHex in fullRange && blueHex in fullRange) {
                            transformedColor.add("0x000000FF")
                        } else {
                            transformedColor.add("${color}00")
                        }
                    }
                }
                // Reuse an existing palette whose string entries all match the converted one
                val index = colors?.indexOfFirst { option ->
                    option is List<*> && option.mapIndexedNotNull { i, value -> (value as? String)?.let { i to it } }.let { colorMap ->
                        colorMap.isEmpty() || colorMap.all { pair -> pair.second == transformedColor.getOrNull(pair.first) }
                    }
                } ?: -1
                // Matching works as in addRgbSettings: only string positions of an existing option
                // are compared, and a miss appends the converted palette, which the when below
                // then selects through lastIndex.
                if (index < 0 && colors != null) {
                    colors.add(transformedColor)
                }
                rgbwColors.options = colors
                rgbwColors.defaultValue = when {
                    index > -1 -> index
                    colors != null -> colors.lastIndex
                    else -> 0
                }
                rgbwColors.defaultStringValue = rgbwColors.defaultValue.toString()
            }
        }

        // Any RGBW colors setting in the new list is replaced by the old one, placed last, whether
        // or not it was converted.
        val mergedSettings = newSettings.toMutableList()
        if (rgbwColors != null) {
            mergedSettings.removeAll { it.ledProfile == Led.Profile.RGBW && it.paramName?.equals("colors", ignoreCase = true) == true }
            mergedSettings.add(rgbwColors)
        }
        return mergedSettings
    }

    /**
     * Result of paramsForAutoMode, read only by the AUTO branch of compileGifEngine.
     * imageAnchorOnEffectSpace is added to every sampled pixel, and secondaryAnchorOnFullImage is
     * where the sampled section starts in the bounding-box grid. croppedImageSize is the image
     * area that one section spans, and boundingBox is the section size in grid cells.
     */
    private data class CompileAutoModeParams(
        val imageAnchorOnEffectSpace: Point,
        val secondaryAnchorOnFullImage: PointF,
        val croppedImageSize: Size,
        val boundingBox: EffectSizeEntity,
    )

    /**
     * Recompiles a downloaded media effect in the cloud with the requested mode and returns cache
     * flags for it. The non-preview compileVideoEffect call stores the buffer and row and writes
     * the response JSON to compiledPath. The preview is only looked up here, so when none has been
     * compiled for the current preview layout the call fails through error().
     */
    private suspend fun compileDownloadedEffectWithNewMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        mode: EffectModeType,
    ): CacheEffectEntity {
        /**
         * readText throws when the downloaded file is missing, and JSON that does not map to an
         * entity ends in error().
         */
        val downloadedEffectFile = File(fileDataSource.createFolderDownloadedEffects(), effect.effectName)
        val effectEntity = effectMapper.toEntity(downloadedEffectFile.readText())
            ?: error("EffectEntity not found for effect:${effect.effectName}")
        val compiledPath = File(fileDataSource.createFolderCompiledEffects(), effect.effectName).absolutePath
        val sourceUuid = effect.sourceUUID
        val (_, _, compileUUID) = compileVideoEffect(
            device = device,
            filename = compiledPath,
            uuid = sourceUuid,
            layout = layoutDataSource.getLayout(device),
            mode = mode,
            isPreview = false
        )
        Timber.tag(TAG).d("TEST_MODE >> D_MEDIA >> effect:${effect.effectName} w/ compileUUID:${compileUUID}")
        /**
         * The preview shape comes from the device layout source and the effect's compatible
         * layouts, the same inputs the preview compile paths use to pick their preview layout.
         */
        val previewShape = PreviewShapeEntity.from(layoutDataSource.getLayout(device).source, EffectShape.from(effectEntity.compatibleLayouts))
        val previewUUID = fileDataSource.getPreviewCompiledUUID(
            parsedEffect = effectEntity,
            ledProfile = device.ledProfile,
            layoutUUID = layoutDataSource.getPreviewLayout(previewShape, effectEntity.previewSize).uuid
        ) ?: error("Preview UUID not found for effect:${effect.effectName}")
        Timber.tag(TAG).d("TEST_MODE >> D_MEDIA >> effect:${effect.effectName} w/ previewUUID:${previewUUID}")
        return CacheEffectEntity(true, true, "", previewUUID, compileUUID)
    }

    /**
     * Samples GIF frames into a buffer holding one frame after another, each frame holding
     * bytesPerLed bytes per LED in layoutCoordinates order. Each LED coordinate becomes a relative
     * position, which is mapped into image pixels by mode, using the bounding-box grid when one is
     * given. The pixel's RGB is gamma corrected unless skipGammaCorrection is set. LEDs that map
     * outside the image stay black.
     */
    private fun compileGifEngine(
        gifFrames: List<GifFrame>,
        layoutCoordinates: List<CoordinateEntity>?,
        bytesPerLed: Int,
        effectParams: Map<String, Any>?,
        mode: EffectModeType,
        boundingBox: EffectSizeEntity?,
        layoutAspect: Double,
        skipGammaCorrection: Boolean,
        gammaCorrection: Double?
    ): ByteArray? {
        // Empty frames or coordinates return null; compileGifPreviewFromAssets turns that into
        // "Error with buffer", while compileLocalMediaEffectInternal passes the null on.
        if (gifFrames.isEmpty()) {
            Timber.tag(TAG).e("GIF frames not found")
            return null
        }
        if (layoutCoordinates.isNullOrEmpty()) {
            Timber.tag(TAG).e("Layout has empty coordinates")
            return null
        }
        // byteArraySize is one frame, so 100 LEDs at 4 bytes each give 400 bytes. A bytesPerLed of
        // 0 also ends in the check below.
        val byteArraySize = layoutCoordinates.size * bytesPerLed
        if (byteArraySize == 0) {
            Timber.tag(TAG).e("Layout coordinates null or empty")
            return null
        }
        // The frame count and source size are taken from the frames before any mode conversion.
        val fullFramesCount = gifFrames.size
        val sourceFrameSize = gifFrames.first().bitmap.let { Size(it.width, it.height) }
        // effectSize is the minSize from effectParams capped by the source frame size, or the
        // whole source frame when there are no params or no minSize. For a 64x48 GIF with a
        // minSize of 80x16 the result is 64x16.
        val effectSize = effectParams?.let {
            val minSize = effectSourceParamsMapper.fromParamsMap(effectParams)?.minSize
                ?: EffectSizeEntity(sourceFrameSize.width, sourceFrameSize.height)
            EffectSizeEntity(minSize.w.coerceAtMost(sourceFrameSize.width), minSize.h.coerceAtMost(sourceFrameSize.height))
        } ?: EffectSizeEntity(sourceFrameSize.width, sourceFrameSize.height)

        var preparedImages: List<Bitmap> = gifFrames.map(GifFrame::bitmap)

        // These values feed the per-LED mapping below. Only the AUTO path sets non-zero anchors,
        // and without a bounding box only preparedImageSize is used.
        var preparedImageSize: Size
        var minSectionProjectionCoordinates = PointF(0f, 0f)
        var imageAnchorOnEffectSpace = Point(0, 0)
        var croppedOnBoundingBoxSize = EffectSizeEntity(0, 0)

        // With a bounding box the frames are converted for the mode first, and the first converted
        // frame sets the sampling size for all of them.
        if (boundingBox != null) {
            preparedImages = convertImagesForMode(
                mode = mode,
                images = preparedImages,
                layoutAspect = layoutAspect.toFloat(),
                bb = boundingBox,
                minSize = effectSize
            )
            val firstImage = preparedImages.first()
            when (mode) {
                EffectModeType.AUTO -> {
                    // AUTO takes all four values from paramsForAutoMode, computed on the converted
                    // frame size and the capped effect size.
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
                    // CROP and FIT sample the whole converted image, which for CROP is already cut
                    // to the layout aspect.
                    preparedImageSize = Size(firstImage.width, firstImage.height)
                    croppedOnBoundingBoxSize = effectSize
                }

                else -> {
                    preparedImageSize = Size(firstImage.width, firstImage.height)
                    croppedOnBoundingBoxSize = effectSize
                }
            }
        } else {
            // Without a bounding box the frames are only cut to the layout aspect for CROP, and
            // used as they are for FIT and STRETCH.
            preparedImages = prepareSourceAspect(preparedImages, mode, layoutAspect.toFloat())
            preparedImageSize = Size(preparedImages.first().width, preparedImages.first().height)
        }

        // The buffer starts zeroed, so LEDs that map outside the image stay 0. With 4 bytes per
        // LED the first byte of each LED is never written either.
        val byteArray = ByteArray(fullFramesCount * byteArraySize) { 0 }

        preparedImages.forEachIndexed { index, preparedImage ->
            layoutCoordinates.forEachIndexed { ledIndex, scaledCoordinates ->
                val lRelativeX = ((scaledCoordinates.x + 1) / 2).toFloat()
                // lRelativeX is 0..1 for x in -1..1, since -1 gives 0 and 1 gives 1. lRelativeY is
                // 0..1 for y in 0..1, flipped so that y = 1 reads row 0 at the top of the image.
                val lRelativeY = (1 - scaledCoordinates.y).toFloat()

                val isOnSelection = if (boundingBox != null) {
                    // Grid cell of the LED inside the bounding box, capped at the last cell. With
                    // a width of 24, lRelativeX 1.0 gives 24, which is capped to 23, while 0.5
                    // gives cell 12.
                    val vRelativeX = floor(lRelativeX * boundingBox.w).coerceAtMost(boundingBox.w - 1f)
                    val vRelativeY = floor(lRelativeY * boundingBox.h).coerceAtMost(boundingBox.h - 1f)
                    when (mode) {
                        // CROP images were already cut to the layout aspect, so they are sampled
                        // like STRETCH, proportionally on both axes.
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

                        // TILE repeats the effect-sized image that convertImagesForMode produced.
                        // With an effectSize width of 10, grid column 23 reads image column 3.
                        EffectModeType.TILE ->
                            Pair(
                                vRelativeX.toInt() % effectSize.w,
                                vRelativeY.toInt() % effectSize.h,
                            )

                        else -> {
                            // AUTO and any other mode light only the cells inside the section that
                            // starts at minSectionProjectionCoordinates and spans
                            // croppedOnBoundingBoxSize cells. Cells outside it get (-1, -1) and
                            // stay black.
                            val hasValidCoordinates = vRelativeX >= minSectionProjectionCoordinates.x &&
                                    vRelativeY >= minSectionProjectionCoordinates.y &&
                                    vRelativeX < (minSectionProjectionCoordinates.x + croppedOnBoundingBoxSize.w) &&
                                    vRelativeY < (croppedOnBoundingBoxSize.h + minSectionProjectionCoordinates.y)

                            if (hasValidCoordinates) {
                                // Each cell samples the centre of its slice of the image. With a
                                // 100-pixel-wide image, a 10-cell section starting at x 2, cell 2
                                // reads 100 * (1/20 + 0) = 5 and cell 11 reads 100 * (0.05 + 0.9)
                                // = 95. Each result is then shifted by imageAnchorOnEffectSpace.
                                val sectionWidth = croppedOnBoundingBoxSize.w.coerceAtMost(boundingBox.w)
                                val sectionHeight = croppedOnBoundingBoxSize.h.coerceAtMost(boundingBox.h)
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
                    // Without a bounding box, modes other than CROP, STRETCH and FIT map x over
                    // height * layoutAspect pixels. With a 50-pixel-high image and aspect 2,
                    // lRelativeX 0.5 reads x = 50, capped at the image width minus one.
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
                // The pixel's colour is turned into bytes and gamma corrected with
                // gammaCorrection, or 1.0 when that is null. Both preview callers pass
                // skipGammaCorrection as true, so previews keep raw pixel values.
                val rgb = if (imageX >= 0 && imageY >= 0) {
                    preparedImage.getPixel(imageX, imageY).colorToByteArray().toByteArray()
                        .let {
                            if (skipGammaCorrection) {
                                it
                            } else {
                                it.applyGammaCorrection(gammaCorrection ?: 1.0)
                            }
                        }
                } else {
                    byteArrayOf(0, 0, 0)
                }
                (ledIndex * bytesPerLed + index * byteArraySize + (bytesPerLed - 3)).let { index ->
                    byteArray[index] = rgb[0]
                    byteArray[index + 1] = rgb[1]
                    byteArray[index + 2] = rgb[2]
                }
            }
        }
        return byteArray
    }

    /**
     * Overload that reads preview size, shape, gamma, fps, pixel-art flag and filtered settings
     * from the effect and passes them to the main compileGifPreviewFromAssets. A missing uniqueId
     * or any thrown error is logged and gives null.
     */
    private suspend fun compileGifPreviewFromAssets(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        gifSource: String?
    ): String? = runCatching {
        val uniqueId = effectEntity.uniqueId ?: return@runCatching null.also {
            Timber.tag(TAG).e(IllegalStateException("EffectEntity for effect ${effectEntity.name} with null uniqueId"))
        }
        compileGifPreviewFromAssets(
            currentDevice = device,
            gifFilename = gifSource,
            effectUUID = uniqueId,
            previewSize = effectEntity.previewSize ?: UIConstants.getPreviewColumnCount(),
            previewShape = PreviewShapeEntity.from(
                layoutSource = layoutDataSource.getLayout(device).source,
                effectShape = EffectShape.from(effectEntity.compatibleLayouts)
            ),
            gammaCorrection = effectEntity.gammaCorrection,
            // Falls back to the frame interval (capped at 1.0), then to 15 fps
            fps = effectEntity.fps ?: effectEntity.frameInterval?.coerceAtMost(1.0)?.toFps() ?: 15.0,
            isPixelArt = effectEntity.isPixelArt,
            effectSettings = effectEntity.getFilteredSettings(device.ledProfile)
        )
    }.onFailure { Timber.tag(TAG).e(it) }
        .getOrNull()

    /**
     * Compiles a MEDIA effect whose source is a GIF into a device buffer through compileGifEngine,
     * applying the layout's crop transform to the frames first. Another effect type, a blank
     * source, another extension or a blank layoutUuid gives null, and runCatching turns any thrown
     * error into null as well.
     */
    private fun compileLocalMediaEffectInternal(
        device: DorvonixDeviceEntity,
        effect: EffectEntity,
        originalFrames: List<GifFrame>,
        boundingBox: EffectSizeEntity?,
        layoutAspect: Double,
        layoutUuid: String,
        layoutCoordinates: List<CoordinateEntity>?,
        mode: EffectModeType,
        preview: Boolean
    ): ByteArray? = runCatching {
        if (EffectType.from(effect.type) != EffectType.MEDIA) {
            Timber.tag(TAG).e("Effect ${effect.title} is not media type")
            return@runCatching null
        }
        val source = effect.source
        if (source.isNullOrBlank()) {
            Timber.tag(TAG).e("Effect ${effect.title} has no source")
            return@runCatching null
        }
        // The extension is read from the source string with MimeTypeMap and compared lower-cased,
        // so a source ending in ".GIF" is accepted too.
        when (MimeTypeMap.getFileExtensionFromUrl(effect.source)?.lowercase(Locale.ROOT)) {
            "gif" -> {
                if (layoutUuid.isBlank()) {
                    Timber.tag(TAG).e("Layout not valid: UUID is blank")
                    null
                } else {
                    // Transforms are stored per layout uuid; when none exists for this layout the
                    // frames are used uncropped.
                    val transform = effect.transform?.get(layoutUuid)
                    val frames = transform?.let {
                        originalFrames.map { frame ->
                            GifFrame(delay = frame.delay, bitmap = frame.bitmap.toCroppedBitmap(it))
                        }
                    } ?: originalFrames
                    compileGifEngine(
                        gifFrames = frames,
                        layoutCoordinates = layoutCoordinates,
                        bytesPerLed = device.ledProfile.bytesPerLed,
                        effectParams = effect.paramMap,
                        mode = mode,
                        boundingBox = boundingBox,
                        layoutAspect = layoutAspect,
                        skipGammaCorrection = preview,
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
     * Renders a native pattern effect for the real device and stores it through saveEffectToDb,
     * returning the row uuid. The config takes the device layout's aspect ratio and the device fps
     * rounded, with totalFrames = duration * fps. A duration of 10 at 24.5 fps gives fps 25 and
     * 245 frames. Cancellation is rethrown; any other failure is logged and gives "".
     */
    private suspend fun compileNativeEffectForDeviceV2(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        sourceUUID: String,
        model: EffectPreviewUI
    ): String = runCatching {
        val ledProfile = device.ledProfile
        val deviceUUID = layout.uuid
        val fps = device.maxFrameRate
        val duration = model.duration
        val config = model.config

        val buffer = nativeBufferBuilder.getEffectBuffer(
            config = config.copy(
                layout = model.config.layout.copy(
                    aspectRatio = layout.aspectXY.toFloat()
                ),
                fps = fps.roundToInt(),
                totalFrames = (duration * fps).toInt()
            ),
            patterns = model.patterns,
            fadeType = model.fadeType,
            gammaCorrection = 2.5,
            sourceUuid = sourceUUID
        ).toByteArray()

        // parameters and parametersHash are null, so this row carries no settings. frameCount uses
        // the device's LED count through getFrameCount.
        saveEffectToDb(
            compiledEffect = CompiledEffectDbModel(
                sourceUuid = sourceUUID,
                ledProfile = ledProfile.value,
                capacity = device.groupMovieCapacity,
                fps = fps,
                layoutUuid = deviceUUID,
                parameters = null,
                parametersHash = null,
                frameCount = buffer.getFrameCount(
                    ledProfile = ledProfile,
                    numberOfLeds = device.numberOfLeds
                )
            ),
            frames = buffer
        )
    }.onFailure { if (it is CancellationException) throw it; Timber.tag(TAG).e(it) }
        .getOrDefault("")

    /**
     * Returns the uuid of the preview for a native gallery effect, building one when no row exists
     * or its file is gone. A bundled GIF is used when one exists for the effect, profile and
     * preview shape. Otherwise the effect's glPreview config is rendered on the preview layout as
     * a grid at PREVIEW_FPS. Failures other than cancellation give "", which compileNativeEffect
     * treats as no preview.
     */
    private suspend fun compileNativeEffectPreview(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
        galleryEffect: GalleryEffectEntity,
    ): String {
        try {
            // The effect name without ".json" serves as the source uuid for the lookup, the stored
            // row and the GIF check.
            val effectName = galleryEffect.effectName.replace(".json", "")
            val sourceEffect = effectDataSource.getSourceEffect(effectName)
            val profile = device.ledProfile
            val previewLayoutShape =
                PreviewShapeEntity.from(
                    deviceLayout.source,
                    EffectShape.from(sourceEffect?.compatibleLayouts),
                )
            // A linear preview shape is passed to effectLayoutMapper as a planar layout when the
            // native config is rendered.
            val isPlanarPreview = previewLayoutShape == PreviewShapeEntity.Linear
            val layoutEntity = layoutDataSource.getPreviewLayout(previewLayoutShape)
            // check if preview exists in DB
            val nativeEffectsSet =
                compiledEffectDao.getCompiledEffect(
                    sourceUUID = effectName,
                    ledProfile = profile.value,
                    capacity = null,
                    fps = null,
                    layoutUUID = layoutEntity.uuid,
                )
            // capacity and fps are passed as null to the DAO query, and only the first matching
            // row is used.
            val nativeEffectFromDb = nativeEffectsSet.firstOrNull()
            // With no row the file name is "", so the path is the folder itself; the null check in
            // the condition below catches that case before exists() matters.
            val appDataFolderPreviewFile =
                File(
                    fileDataSource.getPreviewEffectsFolderPath(profile),
                    nativeEffectFromDb?.uuid ?: "",
                )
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
                    // supported tells whether a bundled GIF exists for this effect, profile and
                    // preview layout source, and gifFilename names it.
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
                        // compiledUuid is null when the asset decodes to no frames or any step
                        // fails, which ends in the empty-string return below.
                        compiledUuid
                    } else {
                        // we need to generate the preview frames with the mobile native code
                        Timber.tag("CompileDS").d(
                            "compileNativeEffectPreview: GIF preview NOT SUPPORTED for: $gifFilename",
                        )
                        // the preview layout's coordinates are used as a grid layout
                        val editLayout =
                            EffectLayoutLocal(
                                coordinates =
                                    coordinateMapper.toRemote(
                                        layoutEntity.coords,
                                    ),
                            )
                        editLayout.gridLayout = true
                        // compileNativeEffect rejects a null glPreview before it calls this
                        // method.
                        val effectCfg = galleryEffect.glPreview!!

                        // The config is copied with the device's profile, the preview layout and
                        // PREVIEW_FPS rounded to 15. The filter values and gamma 1.0 are fixed for
                        // previews, and the buffer is tagged with the effect name plus "_PREVIEW".
                        val nativeEffectBuffer =
                            nativeBufferBuilder.getEffectBuffer(
                                config =
                                    effectCfg.config.copy(
                                        profile,
                                        effectLayoutMapper.toEntity(editLayout, isPlanarPreview),
                                        PREVIEW_FPS.roundToInt(),
                                        filter = EffectConfigFilterEntity(10000, -1.0f, 1.0f),
                                    ),
                                patterns = effectCfg.patterns,
                                fadeType = effectCfg.fadeType,
                                gammaCorrection = 1.0,
                                sourceUuid = "${effectName}_PREVIEW",
                            )
                        // model to store in DB
                        val dbModelForPreviewBuffer =
                            CompiledEffectDbModel(
                                sourceUuid = effectName,
                                ledProfile = profile.value,
                                capacity = PREVIEW_LED_COUNT,
                                fps = PREVIEW_FPS,
                                layoutUuid = layoutEntity.uuid,
                                parameters = null,
                                parametersHash = null,
                                frameCount = 0,
                            )

                        // process frames
                        val processedData = processBytes(nativeEffectBuffer.toByteArray(), profile)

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
            return result ?: run {
                Timber.tag("CompileDS").e("compileNativeEffectPreview failed with previewUuid null")
                return ""
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Any other Throwable, including the glPreview null case, ends here and yields an
            // empty string.
            Timber.tag("CompileDS").e("compileNativeEffectPreview failed with e:$e")
            return ""
        }
    }

    /**
     * Returns the preview uuid for a local media effect, reusing a compiled one when
     * getPreviewCompiledUUID finds it. Otherwise it builds from a bundled GIF when one is listed
     * for the effect. When no GIF is listed, the user's own frames are sampled on a previewWidth
     * by previewWidth square. Only the square preview shape is handled, and every error is logged
     * and returned as null.
     */
    private suspend fun compilePreviewForLocalMedia(
        deviceEntity: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        frameList: List<GifFrame>
    ): String? {
        return try {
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

            if (uuid != null)
                return uuid

            Timber.tag("CompileDS").d("compilePreviewForLocalMedia: preview TO BE COMPILED for ${effectEntity.title}")
            // Any other preview shape throws here and ends in the catch as null.
            val layoutAspect = when (previewShape) {
                PreviewShapeEntity.Square -> 1.0
                else -> error("PreviewShape not supported")
            }

            val effectUuid: String? = effectEntity.uniqueId

            val previewShapeApi = previewShapeMapper.toLayoutSource(previewShape)
            val isGifSupported = fileDataSource.checkIfGifPreviewIsSupported(
                effectUuid = effectUuid,
                ledProfile = ledProfile,
                layoutSource = previewShapeApi
            )

            if (isGifSupported.first) {
                Timber.tag("CompileDS").d("compilePreviewForLocalMedia: GIF preview supported for: ${isGifSupported.second}")
                uuid = compileGifPreviewFromAssets(
                    device = deviceEntity,
                    effectEntity = effectEntity,
                    gifSource = isGifSupported.second
                )
            } else {
                Timber.tag("CompileDS").d("compilePreviewForLocalMedia: GIF preview NOT SUPPORTED for ${isGifSupported.second}")

                // The frames are compiled in preview mode, so gamma correction is skipped and the
                // mode comes from getForEffectPreview with the effect's pixel-art flag.
                val byteArray = compileLocalMediaEffectInternal(
                    device = deviceEntity,
                    effect = effectEntity,
                    originalFrames = frameList,
                    boundingBox = EffectSizeEntity(
                        w = previewWidth,
                        h = previewWidth
                    ),
                    layoutAspect = layoutAspect,
                    layoutUuid = layoutPreview.uuid,
                    layoutCoordinates = layoutPreview.coords,
                    mode = EffectModeType.getForEffectPreview(effectEntity.isPixelArt),
                    preview = true
                )

                if (byteArray == null) {
                    error("Error with buffer")
                }

                // processBytes reduces the buffer to three bytes per LED, while frameCount below
                // is computed on the raw buffer with the preview layout's LED count. 12000 raw
                // bytes at 4 bytes per LED over 100 LEDs give 30 frames.
                val processedByteArray = processBytes(byteArray, ledProfile)

                // capacity, parameters and parametersHash are not passed, so the model's defaults
                // apply. fps falls back to the frame interval capped at 1.0 when the effect has no
                // fps.
                val compiledEffectDbModel = CompiledEffectDbModel(
                    sourceUuid = effectEntity.uniqueId,
                    ledProfile = ledProfile.value,
                    layoutUuid = layoutPreview.uuid,
                    fps = effectEntity.fps ?: effectEntity.frameInterval?.let { minOf(it.toDouble(), 1.0).toFps() },
                    frameCount = byteArray.getFrameCount(ledProfile, layoutPreview.coords.size)
                )

                //Save preview effect
                uuid = savePreviewEffect(
                    compiledEffect = compiledEffectDbModel,
                    frames = processedByteArray,
                    ledProfile = ledProfile
                )
            }

            // uuid is null here only when the GIF path returned null; that case throws and is
            // logged, and the method returns null.
            uuid ?: error("PreviewShape not supported")
        } catch (t: Throwable) {
            Timber.tag("CompileDS").e(t)
            null
        }

    }

    // Builds the preview for an effect. Effects without a source script are recompiled with
    // their mode type; otherwise a GIF preview is used when supported (and not editing),
    // else the animation is compiled. Compiled results are saved and their reference returned.
    private suspend fun compilePreviewScript(
            device: DorvonixDeviceEntity,
            effect: EffectEntity,
            ledProfile: Led.Profile,
            coords: List<CoordinateEntity>,
            layoutUUID: String,
            layoutShape: PreviewShapeEntity,
            isEditingEffect: Boolean,
    ): String {

        val effectOriginalScript = effect.source
        val effectSourceUuid = effect.uniqueId?.replace(".json", "").orEmpty()
        val animation: XLedAnimation?
        val preview: String

        // With no script the effect is compiled in the cloud. The fake device takes this profile,
        // the effect's fpsConditional as frame rate when set, and DEFAULT_MOVIE_CAPACITY.
        // compileVideoEffect runs in preview mode, so it returns the bytes without storing them.
        if (effectOriginalScript.isNullOrEmpty()) {
            val device =
                    deviceManager.getFakeDevice(userLocalDataSource.getUser()?.id).apply {
                        // Default settings
                        this.ledProfile = ledProfile
                        maxFrameRate = effect.fpsConditional ?: maxFrameRate // token fps
                        movieCapacity = DEFAULT_MOVIE_CAPACITY
                    }
            // A synthesized layout is built from the preview coordinates and tied to the fake
            // device's uuid, so the cloud compile renders for the preview grid.
            val layoutEntity =
                    DeviceLayoutEntity.createNewLayout(coords, synthesized = true, objectUuid = device.uuid)

            val modeType = effect.modeType
            val (byteArray, frameCount) =
                    compileVideoEffect(
                            device = device,
                            filename = "",
                            uuid = effectSourceUuid,
                            layout = layoutEntity,
                            mode = modeType,
                            isPreview = true
                    )

            // No settings apply on this path, so settings and hash stay null and frameCount comes
            // from the compile result.
            val compiledEffect =
                    CompiledEffectDbModel(
                            sourceUuid = effectSourceUuid,
                            ledProfile = ledProfile.value,
                            capacity = DEFAULT_MOVIE_CAPACITY,
                            fps = effect.fpsConditional ?: device.maxFrameRate,
                            layoutUuid = layoutUUID,
                            parameters = null,
                            parametersHash = null,
                            frameCount = frameCount
                    )

            // The stored preview row uses the caller's layoutUUID, not the synthesized layout's
            // uuid.
            val processedBytes = processBytes(byteArray, ledProfile)
            preview = savePreviewEffect(compiledEffect, processedBytes, ledProfile)
        } else {

            // The filtered settings are hashed, so both the GIF lookup and the stored row depend
            // on the current settings.
            val settings = effect.getFilteredSettings(ledProfile)
            val settingKey = effectSettingsMapper.toSettingsHash(settings)
            // The GIF lookup uses the raw uniqueId, unlike effectSourceUuid, which has ".json"
            // stripped.
            val effectUniqueId = effect.uniqueId ?: ""
            val layoutSource = previewShapeMapper.toLayoutSource(layoutShape)

            val (isGifSupported, gifPreviewPath) =
                    fileDataSource.checkIfGifPreviewIsSupported(
                            effectUniqueId,
                            ledProfile,
                            layoutSource,
                            settingKey
                    )

            // isEditingEffect forces the script path even when a bundled GIF exists for these
            // settings.
            if (!isGifSupported || isEditingEffect) {
                val device =
                        deviceManager.getFakeDevice(userLocalDataSource.getUser()?.id).apply {
                            // Default settings
                            maxFrameRate =
                                    (effect.fpsConditional ?: maxFrameRate).let {
                                        // A zero frame rate from either source is replaced by 15.
                                        if (it == 0.0) 15.0 else it
                                    }
                            this.ledProfile = ledProfile
                            movieCapacity = DEFAULT_MOVIE_CAPACITY
                        }
                // The script runs with the filtered settings in getSettings form and the preview
                // coordinates as LED positions. A null animation or a null frame list throws
                // below.
                animation =
                        scriptHelper.loadAnimationScript(
                                CompileEffectParametersEntity(
                                        scriptEffect = effectOriginalScript,
                                        settings = getSettings(settings, ledProfile),
                                        ledsPositions = coords
                                ),
                                device = device
                        )

                val frames =
                        animation?.listFrame
                                ?: throw IllegalArgumentException("Error loading preview effect")
                // frameCount holds the number of compiled frames, while duration is always
                // DEFAULT_MOVIE_CAPACITY.
                val compiledEffect =
                        CompiledEffectDbModel(
                                sourceUuid = effectSourceUuid,
                                ledProfile = ledProfile.value,
                                capacity = DEFAULT_MOVIE_CAPACITY,
                                fps = effect.fpsConditional ?: device.maxFrameRate,
                                layoutUuid = layoutUUID,
                                parameters =
                                        if (settings.isNullOrEmpty()) null
                                        else effectSettingsMapper.toJson(settings),
                                parametersHash = settingKey,
                                frameCount = frames.size
                        )

                // Frames are flattened stripe by stripe with toLedByteArray and reduced to display
                // bytes; no gamma correction is applied on this path.
                val byteArray: ByteArray = frames.toLedByteArray(ledProfile)
                val processedBytes = processBytes(byteArray, ledProfile)
                preview = savePreviewEffect(compiledEffect, processedBytes, ledProfile)

                // savePreviewEffect returns the row uuid, and an empty one is treated as a failure
                // here.
                if (preview.isEmpty()) throw IllegalArgumentException("Error loading preview effect")
            } else {
                // The GIF overload takes its own preview size and shape from the effect, and a
                // null result throws.
                Timber.tag("CompileDS").d("compilePreviewScript: GIF preview supported for $gifPreviewPath")
                preview =
                        compileGifPreviewFromAssets(device, effect, gifPreviewPath)
                                ?: throw IllegalArgumentException("Error loading preview effect")
            }
        }

        return preview
    }

    /**
     * Asks the cloud repository to compile a video effect for the layout, then downloads the
     * result from response.contentUrl. Returns the frame bytes, the reported frame count (0 when
     * absent) and the stored row uuid, which is "" in preview mode. A FAILED status or an
     * IOException while reading throws IllegalArgumentException.
     */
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
        // Cone layouts always use CROP with only the cylindricLayout filter. Other layouts use the
        // given mode or FIT, and RGBW devices get the colorWarmWhite filter. An RGBW cone layout
        // therefore gets CROP and cylindricLayout alone.
        val modeOrCrop =
            if (layout.geometry == "cone") EffectModeType.CROP.name
            else (mode ?: EffectModeType.FIT).name
        val filters = if (layout.geometry == "cone") {
            mutableListOf(FilterEntity("cylindricLayout"))
        } else if (ledProfile == Led.Profile.RGBW) {
            mutableListOf(FilterEntity("colorWarmWhite"))
        } else {
            mutableListOf()
        }
        // Previews send duration 10, while full compiles send null.
        val limitFrames = if (isPreview) 10 else null
        val compileVideoEffectEntity = CompileVideoEffectEntity(
            capacity = groupMovieCapacity,
            fps = fps.roundToInt(),
            layout = layout,
            ledProfile = ledProfile.value,
            ParamsEntity(
                duration = limitFrames,
                mode = modeOrCrop,
                filters = filters
            ),
            sourceUUID = uuid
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
                // In preview mode the server copy is deleted right after the download and nothing
                // is stored locally. filename is not used on this path, and compilePreviewScript
                // passes "" for it.
                cloudEffectsRepository.deleteCompiledEffect(response.uuid ?: "")
                return Triple(frames, frameCount ?: 0, "")
            }
            // The row reuses the server's uuid, so the file saved in the compiled folder carries
            // that same name.
            val effect = CompiledEffectDbModel(
                uuid = response.uuid ?: "",
                sourceUuid = uuid,
                ledProfile = ledProfile.value,
                capacity = groupMovieCapacity,
                fps = fps,
                layoutUuid = layout.uuid,
                parameters = null,
                parametersHash = null,
                frameCount = frameCount
            )

            // info is "" only when the response carried no uuid, and that case throws below.
            val info = saveEffectToDb(effect, frames, fileDataSource.createFolderCompiledEffects())
            if (info.isEmpty()) {
                throw IllegalArgumentException("Failed to save video effect ${response.uuid} to db")
            } else {
                val frameSize = response.frameSize
                // The effect JSON is written to filename only when the response reports both a
                // frame count and a frame size.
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
            // Only IOException is rewrapped; other errors pass through, and finally closes the
            // stream in every case.
            throw IllegalArgumentException(
                "Failed while reading bytes from ${URL(response.contentUrl).toExternalForm()}: ${error.message}"
            )
        } finally {
            input?.close()
        }
    }

    /**
     * Prepares frames for bounding-box compiles. CROP cuts them to the layout aspect, and TILE
     * scales them so the width equals minSize.w: a 200-pixel-wide GIF with minSize.w 20 is scaled
     * by 0.1. FIT and STRETCH return the frames unchanged.
     */
    private fun convertImagesForMode(
        mode: EffectModeType,
        images: List<Bitmap>,
        layoutAspect: Float,
        bb: EffectSizeEntity,
        minSize: EffectSizeEntity
    ): List<Bitmap> {
        var result = images
        val maxX = images.first().width
        when (mode) {
            EffectModeType.CROP -> {
                result = prepareSourceAspect(images, mode, layoutAspect)
            }

            EffectModeType.TILE -> {
                val scale = minSize.w.toFloat() / images.first().width
                result = images.map { it.resize(scale) }
            }

            // AUTO resizes only when at least two whole tiles fit on both axes. With bb 48x48,
            // minSize 16x16 and a 64-pixel-wide image, both counts are 3 and the integer 64 / 16
            // is 4, so the scale is 0.75 and frames become 48 wide. With bb 24x48 the width count
            // is 1 and nothing changes.
            EffectModeType.AUTO -> {
                val scaleWidthTile = floor(bb.w.toFloat() / minSize.w).toInt()
                val scaleHeightTile = floor(bb.h.toFloat() / minSize.h).toInt()
                val scaleMin = min(scaleWidthTile, scaleHeightTile)
                if (scaleWidthTile >= 2 && scaleHeightTile >= 2) {
                    val scale = scaleMin.toFloat() / (maxX / minSize.w)
                    result = images.map { it.resize(scale) }
                }
            }

            EffectModeType.FIT, EffectModeType.STRETCH -> {} //no resize required
        }
        return result
    }

    /**
     * Grows the tile to fill bb along an axis it divides exactly, scaling the other side by the
     * same whole count. With minSize 16x16, bb 32x40 gives 32x32 (only width divides) and bb 40x32
     * gives 32x32 (only height). bb 32x48 gives 32x32, since both divide and the width count 2 is
     * smaller. bb 40x40, where neither divides, keeps 16x16.
     */
    private fun extractActualMinSizeForAutoMode(
        bb: EffectSizeEntity,
        minSize: EffectSizeEntity
    ): EffectSizeEntity {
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
     * Linear previews are sampled on a bounding box one row high, so their aspect is the column
     * count; square previews use 1.
     */
    private fun getLayoutAspectForGifPreview(isLinear: Boolean) =
        if (isLinear) UIConstants.previewColumnCount.toDouble() else 1.0

    /**
     * Returns the uuid of the preview for a script or video effect. It reuses the compiled row
     * that matches the uniqueId without ".json", the profile, the preview layout and the settings
     * hash, as long as that row's file exists and is not empty. A missing row, or a missing or
     * empty file, leads to compilePreviewScript. Any error is logged and gives null.
     */
    private suspend fun getPreviewScript(
        effect: EffectEntity,
        device: DorvonixDeviceEntity,
        isEditingEffect: Boolean = false,
    ): String? = try {

        val ledProfile = device.ledProfile

        val uuid = effect.uniqueId.orEmpty()
            .replace(".json", "")


        val filteredSettings = effect.getFilteredSettings(ledProfile)

        val layout = layoutDataSource.getLayout(device)

        val previewShape = PreviewShapeEntity.from(
            layout.source,
            EffectShape.from(effect.compatibleLayouts)
        )

        val previewSize = effect.previewSize
        val previewLayout = layoutDataSource.getPreviewLayout(
            previewShape = previewShape,
            sideSizeForSquarePreview = previewSize
        )

        // capacity and fps are passed as null to the DAO query, and only the first matching row is
        // considered.
        compiledEffectDao.getCompiledEffect(
            uuid,
            ledProfile.value,
            null,
            null,
            previewLayout.uuid,
            effectSettingsMapper.toSettingsHash(filteredSettings),
        ).firstOrNull()?.let { model ->
            File(
                fileDataSource
                    .getPreviewEffectsFolderPath(ledProfile), model.uuid
            ).let {
                if (it.exists() && it.length() > 0) model.uuid
                else {
                    Timber.tag("CompileDS").w(
                        "Error effect file ${it.name} " +
                                "not found or empty, effect : ${model.toJson()}"
                    )

                    // The stale row is deleted before recompiling, so a failed rebuild leaves no
                    // row pointing at a missing file.
                    compiledEffectDao.deleteCompiledEffect(model)
                    compilePreviewScript(
                        device = device,
                        effect = effect,
                        ledProfile = ledProfile,
                        isEditingEffect = isEditingEffect,
                        coords = previewLayout.coords,
                        layoutUUID = previewLayout.uuid,
                        layoutShape = previewLayout.shape,
                    )
                }
            }
        } ?: run {
            Timber.tag("CompileDS").d("Effect has not been compiled yet")
            compilePreviewScript(
                device = device,
                effect = effect,
                ledProfile = ledProfile,
                isEditingEffect = isEditingEffect,
                coords = previewLayout.coords,
                layoutUUID = previewLayout.uuid,
                layoutShape = previewLayout.shape,
            )
        }
    } catch (e: Throwable) {
        Timber.tag("CompileDS").e("getPreviewScript: message=%s", e.message)
        null
    }

    /**
     * Converts one LED's channel values into three display bytes for the profile. When normalize
     * is set, each channel is first divided by COLOR_LIMIT; processBytes always passes true.
     */
    private fun getProcessedBytes(
        r: Float,
        g: Float,
        b: Float,
        w: Float,
        profile: Profile,
        normalize: Boolean,
    ): List<Byte> {
        val r = if (normalize) {
            r / COLOR_LIMIT
        } else r

        val g = if (normalize) {
            g / COLOR_LIMIT
        } else g

        val b = if (normalize) {
            b / COLOR_LIMIT
        } else b

        val w = if (normalize) {
            w / COLOR_LIMIT
        } else w

        return when (profile) {
            Profile.RGB -> {
                listOf(
                    r.toColorInt().toByte(),
                    g.toColorInt().toByte(),
                    b.toColorInt().toByte()
                )
            }

            // RGBW adds the WARM_WHITE colour, scaled by w, to red, green and blue. All three are
            // then divided by their maximum when it exceeds 1. If red reaches 1.6, red becomes 1
            // and green and blue shrink by the same factor, keeping their ratios.
            Profile.RGBW -> {
                val r1 =
                    r + Color.red(WARM_WHITE).toColorFloat() * w
                val g1 =
                    g + Color.green(WARM_WHITE).toColorFloat() * w
                val b1 =
                    b + Color.blue(WARM_WHITE).toColorFloat() * w
                val m = Collections.max(listOf(r1, g1, b1, 1f))!!

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g1 / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )
            }
            // mix amber, warm white and cool white weighted by the red, green and blue channels
            Profile.AWW -> {
                // The result is the average of amber, warm white and cool white weighted by r, g
                // and b, with the total weight floored at 1. r = 0.5 alone gives amber at half
                // strength, while r = g = 1 gives the midpoint of amber and warm white.
                var r1 = 0f
                var g1 = 0f
                var b1 = 0f
                var m = 0f
                if (r > 0f) {
                    r1 += Color.red(AMBER).toColorFloat() * r
                    g1 += Color.green(AMBER).toColorFloat() * r
                    b1 += Color.blue(AMBER).toColorFloat() * r
                    m += r
                }

                if (g > 0) {
                    r1 += Color.red(WARM_WHITE).toColorFloat() * g
                    g1 += Color.green(WARM_WHITE).toColorFloat() * g
                    b1 += Color.blue(WARM_WHITE).toColorFloat() * g

                    m += g
                }

                if (b > 0) {
                    r1 += Color.red(COOL_WHITE).toColorFloat() * b
                    g1 += Color.green(COOL_WHITE).toColorFloat() * b
                    b1 += Color.blue(COOL_WHITE).toColorFloat() * b

                    m += b
                }

                m = if (m < 1) 1f else m //Restrict main to minimum 1

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g1 / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )

            }

            // RBW adds g into red and blue. r 0.8, g 0.5, b 0.1 gives 1.3, 0.5 and 0.6, which are
            // divided by the maximum 1.3 to about 1.0, 0.38 and 0.46. When no value passes 1 they
            // stay as they are.
            Profile.RBW -> {
                val r1 = r + g
                val b1 = b + g
                val m = Collections.max(listOf(r1, g, b1, 1f))!!

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )
            }
        }

    }

    /**
     * Builds the name-to-value map the animation script receives. Sliders pass defaultValue and
     * text settings pass defaultStringValue. A color-well passes its selected index under its
     * paramName and the selected palette list under the shared key "options"; other types are
     * skipped.
     */
    private fun getSettings(
        settings: List<EffectSettingEntity>?,
        ledProfile: Profile,
    ): Map<String, Any> {

        // True only when exactly one setting is named "colors", compared case-sensitively; that
        // color-well is then used whatever its profile. With both an RGB and an RGBW "colors"
        // entry it is false, and only the entry matching ledProfile is taken.
        val isColorPaletteExist = settings?.filter {
            it.paramName == "colors"
        }?.size == 1


        val map = mutableMapOf<String, Any>()
        settings?.forEach { s ->
            val defaultValue = s.defaultValue

            when (s.type.lowercase()) {
                "slider" ->
                    map[s.paramName] = defaultValue

                "text" -> {
                    s.defaultStringValue?.let {
                        map[s.paramName] = it
                    }

                }

                "color-well" -> {
                    if (s.ledProfile == ledProfile || isColorPaletteExist) {
                        map[s.paramName] = defaultValue

                        val options = s.options
                        // The palette is added only when defaultValue is a valid index and the
                        // entry is a list. Several color-wells write the same "options" key, so
                        // the last one processed wins.
                        if (options != null && options.size > defaultValue)
                            (options[defaultValue] as? List<*>)?.let {
                                map["options"] = it
                            }

                    }
                }

                else -> {}
            }
        }

        // When no "colors" key was set, the first color-well without a profile supplies its index
        // and palette under its own paramName.
        if (!map.contains("colors")) {
            settings?.firstOrNull { s ->
                s.type.lowercase() == "color-well" &&
                        s.ledProfile == null
            }?.let { s ->
                val defaultValue = s.defaultValue
                map[s.paramName] = defaultValue

                val options = s.options
                if (options != null && options.size > defaultValue)
                    (options[defaultValue] as? List<*>)?.let {
                        map["options"] = it
                    }
            }

        }
        return map
    }

    // Maps a normalized layout coordinate onto the image fitted into the layout aspect ratio.
    // Returns (-1, -1) when the point falls outside the image.
    private fun imageCoordsForFit(coord: CoordinateEntity, layoutAspect: Float, imgSize: Size): Pair<Int,Int> {
        // For layout aspect 2 and a 100x100 image, the image sits centred in a 200x100 frame with
        // offsetX 50. coord.x 0.5 maps to 200 * 0.5 - 50 = 50, while 0.1 maps to -30 and returns
        // (-1, -1). The axis the image fills is clamped below; the letterboxed axis is not.
        val imageAspect = imgSize.width.toFloat() / imgSize.height.toFloat()
        val scaleFactorH: Float
        val scaleFactorW: Float
        val offsetX: Float
        val offsetY: Float
        when {
            layoutAspect > imageAspect -> {
                scaleFactorW = imgSize.height.toFloat() * layoutAspect
                scaleFactorH = imgSize.height.toFloat()
                offsetX = (scaleFactorW - imgSize.width) / 2.0f
                offsetY = 0.0f
            }
            else -> {
                //layoutAspect <= imageAspect - image too wide
                scaleFactorW = imgSize.width.toFloat()
                scaleFactorH = imgSize.width.toFloat() / layoutAspect
                offsetX = 0.0f
                offsetY = (scaleFactorH - imgSize.height) / 2.0f
            }
        }

        val imgX = (scaleFactorW * coord.x.toFloat() - offsetX)
        val imgY = (scaleFactorH * coord.y.toFloat() - offsetY)

        val x: Float
        val y: Float
        when {
            layoutAspect == imageAspect -> {
                y = min(max(0f, imgY), imgSize.height.toFloat() - 1)
                x = min(max(0f, imgX), imgSize.width.toFloat() - 1)
            }
            layoutAspect > imageAspect -> {
                y = min(max(0f, imgY), imgSize.height.toFloat() - 1)
                x = imgX
            }
            else -> {
                y = imgY
                x = min(max(0f, imgX), imgSize.width.toFloat() - 1)
            }
        }

        return if ((x.toInt() < 0) || (x.toInt() >= imgSize.width) || (y.toInt() < 0) || (y.toInt() >= imgSize.height)) {
            Pair(-1, -1)
        } else {
            Pair(x.toInt(), y.toInt())
        }
    }

    // Maps a normalized layout coordinate onto the stretched image, clamped to its bounds.
    private fun imageCoordsForStretch(coord: CoordinateEntity, layoutAspect: Float, imgSize: Size): Pair<Int,Int> {
        // Both axes scale by the image size and are clamped. On a 100x50 image, coord (0.5, 0.5)
        // gives (50, 25) and (1.0, 1.0) gives (99, 49), so every point lands on a pixel.
        val imageAspect = imgSize.width.toFloat() / imgSize.height.toFloat()
        val scaleFactorW: Float
        val scaleFactorH: Float
        when {
            layoutAspect > imageAspect -> {
                scaleFactorW = imgSize.width.toFloat()
                scaleFactorH = imgSize.height.toFloat()
            }
            else -> {
                scaleFactorW = imgSize.width.toFloat()
                scaleFactorH = imgSize.height.toFloat()
            }
        }

        val imgX = (scaleFactorW * coord.x.toFloat())
        val imgY = (scaleFactorH * coord.y.toFloat())

        val x = min(max(0f, imgX), imgSize.width  - 1f)
        val y = min(max(0f, imgY), imgSize.height - 1f)

        return Pair(x.toInt(), y.toInt())
    }

    /**
     * Fills a gallery entry from its effect file: localized title, the compiled uuid of the row
     * for this profile, layout and settings hash, source uuid, frame interval (0.0 when absent),
     * profile, gamma (2.5 when absent), settings and mic filters. Nothing changes when the file
     * cannot be loaded. Without a uniqueId, compiledUuid, sourceUUID and frameInterval keep their
     * values.
     */
    private suspend fun loadAnimationByType(
        effect             : GalleryEffectEntity,
        device             : DorvonixDeviceEntity,
        deviceLayoutUUID   : String
    ) {
        val profile = device.ledProfile
        val effectFile = fileDataSource.getEffectEntity(device, effect) ?: return
        effect.title = effectNameDataSource.get(effectFile.title ?: effectFile.name)
        val effectSettings = effectFile.getFilteredSettings(profile)
        val uniqueId = effectFile.uniqueId

        if (uniqueId != null) {
            val frameInterval = effectFile.frameInterval ?: 0.0
            val compiledEffects = compiledEffectDao.getCompiledEffect(
                uniqueId,
                profile.value,
                null,
                null,
                deviceLayoutUUID,
                effectSettingsMapper.toSettingsHash(effectSettings)
            )
            // compiledUuid is overwritten only when a matching row exists.
            compiledEffects.firstOrNull()?.let {
                effect.compiledUuid = it.uuid
            }

            effect.sourceUUID = uniqueId
            effect.frameInterval = frameInterval
        }

        effect.ledProfile = profile
        effect.gammaCorrection = effectFile.gammaCorrection ?: 2.5
        effect.settings = effectFile.settings ?: listOf()
        effect.micFilters = effectFile.micFilters ?: MicFiltersEntity()
    }

    /**
     * Return new list of settings that holds, for each entry of [oldSettings], the entry of
     * [newSettings] with the same param name and LED profile, or the old entry if there is none.
     */
    private fun mergeSettings(
        oldSettings: List<EffectSettingEntity>,
        newSettings: List<EffectSettingEntity>,
    ): List<EffectSettingEntity> {

        // The output follows the order and length of oldSettings, so new entries without an old
        // counterpart are dropped. For old [speed/null, colors/RGB] and new [colors/RGB,
        // size/null], the result is [old speed, new colors].
        val res = mutableListOf<EffectSettingEntity>()

        oldSettings.forEach { oldSetting ->
            val newSetting = newSettings.find {
                        it.paramName == oldSetting.paramName &&
                        it.ledProfile == oldSetting.ledProfile
            }
            if (newSetting != null) {
                res.add(newSetting)
            } else {
                res.add(oldSetting)
            }
        }

        return res
    }

    /**
     * Works out the AUTO sampling window. When bb is smaller than the tile on an axis, that axis
     * samples a centred slice of the image. When bb covers the tile on both axes, the tile is
     * grown by extractActualMinSizeForAutoMode and centred inside bb.
     */
    private fun paramsForAutoMode(
        bb      : EffectSizeEntity,
        imgSize : Size,
        minSize : EffectSizeEntity
    ): CompileAutoModeParams {
        var renderingSize = imgSize
        var framing = Point(0, 0)
        var offset = PointF(0F, 0F)

        var actualMinSize = minSize
        val exceedsRes = bb.w >= minSize.w && bb.h >= minSize.h
        val lessRes = !exceedsRes
        when {
            lessRes -> {
                var x: Int
                var y: Int
                // With bb 10x30, minSize 20x20 and a 40x40 image, the width is short. The
                // multiplier is 40 / 20 = 2, the rendering width 10 * 2 = 20 and framing x (40 -
                // 20) / 2 = 10. Height is not short, so offset y is (30 - 20) / 2 = 5. The result
                // is framing (10, 0), offset (0, 5), size 20x40 and boundingBox 20x20.
                if (bb.w < minSize.w) {
                    x = max(imgSize.width / minSize.w, 1)
                    renderingSize = Size(bb.w * x, renderingSize.height)
                    x = (imgSize.width - renderingSize.width) / 2
                } else {
                    offset = PointF((bb.w - minSize.w)/2f, offset.y)
                    x = 0
                }

                if (bb.h < minSize.h) {
                    y = max(imgSize.height / minSize.h, 1)
                    renderingSize = Size(renderingSize.width, bb.h * y)
                    y = (imgSize.height - renderingSize.height) / 2
                } else {
                    offset = PointF(offset.x, (bb.h - minSize.h)/2f)
                    y = 0
                }

                framing = Point(x, y)
            }
            exceedsRes -> {
                // With bb 32x40, minSize 16x16 and a 64x64 image, the tile grows to 32x32 and both
                // repeat counts are 64 / 32 = 2. The rendering size is 64x64 and the offset (0, 4)
                // centres the tile vertically.
                actualMinSize = extractActualMinSizeForAutoMode(bb, actualMinSize)

                val repeatX = max(imgSize.width / actualMinSize.w, 1)
                val repeatY = max(imgSize.height / actualMinSize.h, 1)
                renderingSize = Size(
                    actualMinSize.w * repeatX,
                    actualMinSize.h * repeatY
                )

                offset = PointF(
                    (bb.w - actualMinSize.w)/2f,
                    (bb.h - actualMinSize.h)/2f
                )
            }
            else -> Unit
        }

        return CompileAutoModeParams(
            imageAnchorOnEffectSpace = framing,
            secondaryAnchorOnFullImage = offset,
            croppedImageSize = renderingSize,
            boundingBox = actualMinSize,
        )
    }

    /**
     * If we are in FIT or STRETCH mode we do not have to do anything
     * If we are in CROP mode we center crop the source animation and we create new Bitmaps
     * Any other mode is not supported; on failure an empty list is returned
     */
    private fun prepareSourceAspect(
        frames: List<Bitmap>,
        mode: EffectModeType,
        layoutAspect: Float
    ): List<Bitmap> {
        try {
            // stretch and fit mode need no cropping
            if (mode == EffectModeType.FIT || mode == EffectModeType.STRETCH) {
                Timber.tag("CompileDS").d("TEST_NEW_FIT >> prepareSrcAspect returning early: mode=$mode")
                return frames
            }

            val first = frames.first() // the crop rectangle is computed from the first frame and used for all frames

            val wFrame = first.width
            val hFrame = first.height
            // A zero-height frame counts as ratio 1.
            val ratio = if (hFrame == 0) 1f else wFrame.toFloat() / hFrame.toFloat()
            return when (mode) {
                EffectModeType.CROP -> {
                    val mappedFrames: MutableList<Bitmap> = ArrayList(frames.size)
                    val s0 = frames[0]
                    var s0Cropped: Bitmap? = null
                    // The crop keeps the centre: a 200x100 frame (ratio 2) for layout aspect 1
                    // keeps 100x100 from x 50, and a 100x200 frame keeps 100x100 from y 50. The
                    // float ratio is compared with ==, so only an exact match skips cropping.
                    if (ratio == layoutAspect) {
                        s0Cropped = s0
                    } else {
                        var x: Int
                        var y: Int
                        val hScaledFrame: Int
                        val wScaledFrame: Int
                        if (ratio < layoutAspect) {
                            wScaledFrame = wFrame
                            hScaledFrame = (wFrame / layoutAspect).toInt()
                            x = 0
                            y = (hFrame - hScaledFrame) / 2
                        } else {
                            hScaledFrame = hFrame
                            wScaledFrame = (hFrame * layoutAspect).toInt()
                            x = (wFrame - wScaledFrame) / 2
                            y = 0
                        }
                        s0Cropped = Bitmap.createBitmap(s0, x, y, wScaledFrame, hScaledFrame)
                    }
                    mappedFrames.add(s0Cropped!!) // first frame

                    // clip a rectangle of the size of the first frame from the rest of frames
                    for (i in 1 until frames.size) {
                        val si = frames[i]
                        var siCropped = si
                        if (ratio == layoutAspect) {
                            siCropped = si
                        } else {
                            var x: Int
                            var y: Int
                            val hScaledFrame: Int
                            val wScaledFrame: Int
                            if (ratio < layoutAspect) {
                                wScaledFrame = wFrame
                                hScaledFrame = (wFrame / layoutAspect).toInt()
                                x = 0
                                y = (hFrame - hScaledFrame) / 2
                            } else {
                                hScaledFrame = hFrame
                                wScaledFrame = (hFrame * layoutAspect).toInt()
                                x = (wFrame - wScaledFrame) / 2
                                y = 0
                            }
                            // createBitmap throws when a later frame is smaller than this
                            // rectangle, and the catch then returns an empty list.
                            siCropped = Bitmap.createBitmap(si, x, y, wScaledFrame, hScaledFrame)
                        }
                        mappedFrames.add(siCropped!!)
                    }
                    mappedFrames
                }
                else -> throw IllegalArgumentException("Mode:${mode.name} not supported here")
            }
        } catch (ex: Throwable) {
            Timber.tag("CompileDS").e(ex)
            return emptyList()
        }
    }

    /**
     * Converts a frame buffer into three display bytes per LED. RGB data is returned as it is.
     * Other profiles are cut into bytesPerLed-sized groups, each mapped through getProcessedBytes.
     * A 4-byte group [0x80, 0xFF, 0x00, 0x00] is read as white 128, red 255, green 0, blue 0, and
     * 400 RGBW bytes become 300.
     */
    private fun processBytes(byteArray: ByteArray, ledProfile: Led.Profile): ByteArray {
        if (ledProfile == Led.Profile.RGB) {
            return byteArray
        }

        val bytesPerLed = ledProfile.bytesPerLed
        val resultBytes = mutableListOf<Byte>()
        // bytes are read as unsigned values; with 4 bytes per LED the white channel comes first
        val bytes = byteArray.toList().chunked(bytesPerLed)
            .map { led ->
                if (bytesPerLed == 4) {
                    getProcessedBytes(
                        (led[1].toInt() and 0xff).toFloat(),
                        (led[2].toInt() and 0xff).toFloat(),
                        (led[3].toInt() and 0xff).toFloat(),
                        (led[0].toInt() and 0xff).toFloat(),
                        ledProfile,
                        true
                    )
                } else {
                    getProcessedBytes(
                        (led[0].toInt() and 0xff).toFloat(),
                        (led[1].toInt() and 0xff).toFloat(),
                        (led[2].toInt() and 0xff).toFloat(),
                        0f,
                        ledProfile,
                        true
                    )
                }
            }

        bytes.forEach { ledBytes ->
            resultBytes.addAll(ledBytes)
        }

        return resultBytes.toByteArray()
    }

    /**
     * Stores a caller-built buffer for an edited or copied effect on the device layout.
     * Color-wells for another profile are dropped before hashing. fps is 1 / frameInterval, so
     * 0.04 gives 25, and a missing uniqueId or a null or zero interval throws.
     */
    private suspend fun saveEffectEntityToDb(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
    ): String {

        val layout = layoutDataSource.getLayout(device)
        val deviceLayoutUuid = layout.uuid

        val frameInterval = effectEntity.frameInterval
        val effectUUID = effectEntity.uniqueId
        val settings = effectEntity.settings?.let {
            val mutable = mutableListOf<EffectSettingEntity>()
            it.forEach { effectSetting ->
                if (effectSetting.type.equals("color-well", true)) {
                    if (effectSetting.ledProfile != null && effectSetting.ledProfile != device.ledProfile) {
                        return@forEach
                    }
                }
                mutable.add(effectSetting)
            }
            mutable
        }

        // these fields can't be null if we want to store effect in db
        if (effectUUID.isNullOrEmpty() || frameInterval == null || frameInterval == 0.0) {
            throw IllegalArgumentException("Error saving effect to db")
        }

        val frameRate = 1 / frameInterval
        // frameCount is the number of Base64 frames held by the entity, not a count derived from
        // the buffer.
        val framesCount = effectEntity.frames?.size
        val dbEffect = CompiledEffectDbModel(
            sourceUuid            = effectUUID,
            ledProfile            = device.ledProfile.value,
            capacity              = device.groupMovieCapacity,
            fps                   = frameRate,
            layoutUuid            = deviceLayoutUuid,
            parameters            = if (settings.isNullOrEmpty()) null else effectSettingsMapper.toJson(settings),
            parametersHash        = effectSettingsMapper.toSettingsHash(settings),
            frameCount            = framesCount
        )

        return saveEffectToDb(dbEffect, buffer)
    }

    ////////////////////////////////////////////////// ANIMATION COMPILATION //////////////////////////////////////////////////

    private suspend fun saveEffectToDb(
        device: DorvonixDeviceEntity,
        ledAnimation: XLedAnimation,
        settings: List<EffectSettingEntity>?,
    ): String {
        // Stores a script animation for the device layout, keyed by its uuid and the settings
        // hash. Frames are flattened stripe by stripe and gamma corrected with the animation's
        // value, or 2.5, before writing. fps is 1 / frameInterval, and an empty uuid or a null or
        // zero interval throws.
        val deviceLayout = layoutDataSource.getLayout(device)
        val layoutUuid = deviceLayout.uuid
        val effectFrameInterval = ledAnimation.frameInterval
        val effectUuid = ledAnimation.uuid
        if (effectUuid.isNullOrEmpty() || effectFrameInterval == null || effectFrameInterval == 0.0) {
            throw IllegalArgumentException("Error saving effect to db")
        }
        val frameRate: Double = 1 / effectFrameInterval
        val numFrames = ledAnimation.listFrame.size
        val settingsHash = effectSettingsMapper.toSettingsHash(settings)
        val settingsJson = if (!settings.isNullOrEmpty()) effectSettingsMapper.toJson(settings) else null
        val modelToWriteToDb = CompiledEffectDbModel(
            sourceUuid = effectUuid,
            ledProfile = device.ledProfile.value,
            capacity = device.groupMovieCapacity,
            fps = frameRate,
            layoutUuid = layoutUuid,
            parametersHash = settingsHash,
            parameters = settingsJson,
            frameCount = numFrames,
        )
        val frames = ledAnimation.listFrame.toLedByteArray(device.ledProfile)
        val gammaCorrection = ledAnimation.gammaCorrection ?: 2.5
        val gammaCorrectedFrames = frames.applyGammaCorrection(gammaCorrection)
        return saveEffectToDb(modelToWriteToDb, gammaCorrectedFrames)
    }

    /**
     * Stores preview frames in the per-profile preview folder, the folder that getPreviewScript
     * and compileNativeEffectPreview check for the file.
     */
    private suspend fun savePreviewEffect(
        compiledEffect: CompiledEffectDbModel,
        frames: ByteArray,
        ledProfile: Led.Profile,
    ): String {
        return saveEffectToDb(
            compiledEffect,
            frames,
            fileDataSource.getPreviewEffectsFolderPath(ledProfile),
        )
    }

    ////////////////////////////////////////////////// UTILS //////////////////////////////////////////////////

    private fun CompiledEffectDbModel.toJson(): String {
        // Used only to put a row into log messages.
        return moshi.adapter(CompiledEffectDbModel::class.java).toJson(this)
    }

    /**
     * Concatenates each stripe's LED bytes in list order; unlike toMovieByteArray it accepts
     * stripes of any length.
     */
    private fun List<Stripe>.toLedByteArray(ledProfile: Led.Profile) = this
        .map { it.leds.toByteArray(ledProfile).toTypedArray() }
        .toTypedArray()
        .flatten()
        .toByteArray()

    // we assume all stripes contain the same number of leds
    private fun List<Stripe>.toMovieByteArray(ledProfile: Led.Profile): ByteArray {
        // The size comes from the first stripe, so an empty list throws. With 3 stripes of 100
        // LEDs at 3 bytes each the buffer is 900 bytes; bytes past it are dropped, and a short
        // stripe leaves zeros at the end.
        val ledCount = this[0].leds.size
        val capacity = ledProfile.bytesPerLed * this.size * ledCount
        var index = 0
        val result = ByteArray(capacity)
        this.forEach { stripe: Stripe ->
            stripe.leds.toByteArray(ledProfile).forEach { byte ->
                if (index < capacity) {
                    result[index++] = byte
                }
            }
        }
        return result
    }

    /**
     * Replaces each statement of the form animation.title = 'X'; with exactly one space or tab on
     * each side of = and a non-empty X without quotes. Sources written differently come back
     * unchanged. The title Rain's is written as animation.title = 'Rain\'s';.
     */
    private fun updateTitle(src: String, title: String): String {
        // The replacement is escaped, so a backslash or dollar sign in the title is kept as
        // written and each quote is output as \'.
        val titleWithEscapedQuotes = title.replace("'", "\\'")
        val newTitle = "animation.title = '$titleWithEscapedQuotes';"
        return Regex("animation.title[ \\t]=[ \\t]'([^']+)';").replace(src, Regex.escapeReplacement(newTitle))
    }

    /**
     * Uses the same pattern for the animation.UUID statement. Both callers pass a
     * UUID.randomUUID() string, made only of hex digits and hyphens, so the replacement holds no $
     * or backslash.
     */
    private fun updateUUID(src: String, uuid: String): String {
        val newUUID = "animation.UUID = '$uuid';"
        return Regex("animation.UUID[ \\t]=[ \\t]'([^']+)';").replace(src, newUUID)
    }

    /**
     * Creates a copy of an effect under a new random uuid and title, compiled on the device layout
     * with the given settings. The base JSON comes from the custom or downloaded folder, or else
     * from the precompiled file. The copy is written as customEffect_<uuid>.json to the device's
     * compiled folder and the custom folder, stored in the DB and given a preview. The gallery
     * entry with that sourceUUID is returned, filled by loadAnimationByType.
     */
    override suspend fun compileCopyEffect(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        effectName: String,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity {
        val uuid = UUID.randomUUID().toString()
        val baseEffect = if (effectGallery.isCustomEffect) {
            val file = File(fileDataSource.createFolderCustomEffects(), fileName)
            effectMapper.toEntity(file.readText())
        } else if (effectGallery.isDownloadEffect) {
            val file = File(fileDataSource.createFolderDownloadedEffects(), fileName)
            effectMapper.toEntity(file.readText())
        } else {
            val precompiledFileName = fileDataSource.getPrecompiledEffect(fileName) ?: ""
            val precompiledFile = File(context.filesDir, precompiledFileName)
            if (precompiledFile.exists()) {
                effectMapper.toEntity(precompiledFile.readText())
            } else {
                // When the precompiled file is absent, the asset with the same name is
                // precompiled, which also writes its JSON into the precompiled folder.
                val animationEntity = fileDataSource.loadAnimationFromAsset(precompiledFile.name)
                val folderPrecompiledEffects = fileDataSource.createFolderPrecompiledEffects()
                precompileEffect(
                    device,
                    PrecompileEffectEntity(animationEntity, folderPrecompiledEffects)
                )
            }
        }

        // The type check also rejects null, so a file that cannot be parsed ends here.
        if (baseEffect !is EffectEntity) {
            throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for uuid=$uuid")
        }

        // For an RGB device the RGB palette selected in settings is carried into the old RGBW
        // colors entry, and RGBW devices get the reverse. Other profiles use settings as given.
        // mergeSettings then keeps the old list's order, dropping settings with no old
        // counterpart.
        val newSettings = baseEffect.settings?.let { oldSettings ->
            val newSettingsByLedProfile = when (device.ledProfile) {
                Led.Profile.RGB -> addRgbwSettings(oldSettings, settings)
                Led.Profile.RGBW -> addRgbSettings(oldSettings, settings)
                else -> settings
            }
            mergeSettings(oldSettings, newSettingsByLedProfile)
        }

        val animation =
            scriptHelper.loadAnimationScript(
                parameters = CompileEffectParametersEntity(
                    scriptEffect = baseEffect.source.orEmpty(),
                    settings = getSettings(newSettings, device.ledProfile),
                    ledsPositions = layoutDataSource.getLayout(device).coordinates.orEmpty(),
                ),
                device = device,
            ) ?: throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for source=${baseEffect.uuid}")

        // The base entity is changed in place with the new settings, Base64 frames for the device
        // profile, timing, gamma and mic filters. It also takes the new uuid and title, and its
        // source gets the UUID and title statements rewritten.
        baseEffect.let {
            it.settings = newSettings
            it.frames = animation.listFrame?.map { src ->
                val frameByte = src.leds.toByteArray(device.ledProfile)
                Base64.encodeToString(frameByte, Base64.NO_WRAP)
            }
            it.frameInterval = animation.frameInterval
            it.gammaCorrection = animation.gammaCorrection
            it.micFilters = animation.micFilters?.let { src -> micFiltersMapper.fromRemote(src) }
            it.uuid = uuid
            it.title = effectName
            it.source = it.source?.let { source ->
                updateTitle(updateUUID(source, uuid), effectName)
            }
        }

        val fileNameOutput = "customEffect_$uuid.json"
        val fileCompiledEffect =
            File(fileDataSource.createFolderCompiledEffects(device.deviceBssid, device), fileNameOutput)
        fileCompiledEffect.writeText(effectMapper.toJson(baseEffect))

        val fileCustomEffect = File(
            fileDataSource.createFolderCustomEffects(),
            fileNameOutput
        )
        fileCustomEffect.writeText(effectMapper.toJson(baseEffect))

        // The animation takes the new uuid before saving, because saveEffectToDb keys the row by
        // ledAnimation.uuid. Only the stored preview row and file are needed from
        // getPreviewScript; its return value is ignored.
        animation.uuid = uuid
        saveEffectToDb(device, animation, baseEffect.getFilteredSettings(device.ledProfile))
        getPreviewScript(baseEffect, device)

        val layout = layoutDataSource.getLayout(device)
        // The gallery list is reloaded from storage, so the copy must be found there by its
        // sourceUUID or the call throws.
        val effect = fileDataSource.loadGalleryEffectsForDevice(device, layout)
            .find { effect -> effect.sourceUUID == uuid }
            ?: throw IllegalArgumentException("compileCopyEffect: Cannot load animation $fileName for sourceUUID=$uuid")
        loadAnimationByType(effect, device, deviceLayoutUUID = layout.uuid)
        return effect
    }

    /**
     * Compiles a user effect from the custom folder. A file without a script is replayed from its
     * stored Base64 frames, stored only for group movies, and given no preview name. A scripted
     * file is compiled on the layout and, for group movies, written to the device's compiled
     * folder and stored; it then gets a preview. deviceCompiled is true only when a row was
     * stored.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun compileCustomEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        isGroupMovie: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileCustomEffect: ${effect.effectName}")
        var uuid = ""
        val folder = fileDataSource.createFolderCustomEffects()
        val ledProfile = device.ledProfile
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
                // fps is 1 / frameInterval when the interval is set and non-zero, so 0.05 gives
                // 20; otherwise it is null.
                val fps = file.frameInterval?.toDouble()?.takeIf { it != 0.0 }?.let { 1 / it }
                val model = CompiledEffectDbModel(
                    sourceUuid = file.uniqueId ?: "",
                    ledProfile = ledProfile.value,
                    capacity = device.groupMovieCapacity,
                    fps = fps,
                    layoutUuid = layoutUuid,
                    parameters = null,
                    parametersHash = null,
                    frameCount = bs.getFrameCount(ledProfile, device.numberOfLeds)
                )
                uuid = saveEffectToDb(model, bs)
            }
            effect.title = effectNameDataSource.get(file.title ?: file.name)
            return CacheEffectEntity(
                previewCompiled = true,
                deviceCompiled = uuid.isNotBlank(),
                compiledUuid = uuid
            )
        }

        val animation = scriptHelper.loadAnimationScript(
            CompileEffectParametersEntity(
                scriptEffect = file.source ?: "",
                settings = getSettings(file.settings, ledProfile),
                gammaCorrection = file.gammaCorrection ?: 2.5,
                ledsPositions = layout.coordinates ?: emptyList()
            ),
            device
        ) ?: throw IllegalArgumentException(
            "compileCustomEffect: Cannot load animation for source=${file.UUID}, $effect"
        )
        effect.title = animation.getLocalizedTitle(effectNameDataSource)

        // Only group movies rewrite the compiled JSON and store a row; otherwise uuid stays "".
        if (isGroupMovie) {
            file.name = animation.title
            file.title = animation.title
            file.frames = animation.listFrame?.map { Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP) }
            file.frameInterval = animation.frameInterval
            file.gammaCorrection = animation.gammaCorrection
            file.micFilters = animation.micFilters?.let { micFiltersMapper.fromRemote(it) }
            File(
                fileDataSource.createFolderCompiledEffects(
                    device.deviceBssid,
                    device
                ), effect.effectName
            ).writeText(effectMapper.toJson(file))
            // Drop color-well settings that belong to another LED profile
            val settings = file.settings?.filter {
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
        // The preview is built from the file entity and its stored settings.
        val previewUuid = getPreviewScript(file, device)
            ?: throw IllegalArgumentException("compileCustomEffect: Cannot find preview uuid $effect")
        return CacheEffectEntity(
            previewCompiled = true,
            deviceCompiled = uuid.isNotBlank(),
            previewAnimationFileName = previewUuid,
            compiledUuid = uuid
        )
    }

    /**
     * Compiles an effect from the downloaded folder, reading the file by its lower-cased name.
     * Script effects (JS type or a non-empty source) are compiled on the device with gamma 1.5 by
     * default; others go to the cloud, which needs a network connection. Compiling happens only
     * with withCompile, while a preview is always requested, and a null preview throws.
     */
    override suspend fun compileDownloadedEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        withCompile: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileDownloadedEffect: ${effect.effectName}")
        var animationUuid = ""
        val destDir = fileDataSource.createFolderCompiledEffects(device.deviceBssid, device)
        val ledProfile = device.ledProfile
        val cacheFolder = fileDataSource.createFolderDownloadedEffects()
        val source = File(cacheFolder, effect.effectName.lowercase())
        val effectJson = source.readText()
        val effectEntity: EffectEntity =
            effectMapper.toEntity(effectJson)
                ?: throw IllegalArgumentException("compileDownloadedEffect: Cannot load animation $effect")


        val uuid: String?
        val path = effectEntity.source
        if (EffectType.from(effectEntity.type) == EffectType.JS || path.isNullOrEmpty().not()) {
            if (withCompile) {
                val settings = getSettings(effectEntity.settings, ledProfile)
                val gammaCorrection = effectEntity.gammaCorrection ?: 1.5
                val ledCoordinates = layout.coordinates.orEmpty()
                val params = CompileEffectParametersEntity(
                    path.orEmpty(), settings, gammaCorrection, ledCoordinates
                )
                // A null animation skips the compile without error, leaving animationUuid empty
                // and the flag false.
                val animation = scriptHelper.loadAnimationScript(params, device)
                if (animation != null) {
                    effect.title = animation.getLocalizedTitle(effectNameDataSource)
                    effectEntity.title = animation.title
                    effectEntity.name = animation.title
                    effectEntity.frames = animation.listFrame?.map {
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
                    // Only color-wells with no profile or this device's profile are kept for the
                    // stored parameters and hash.
                    val previewSettings = effectEntity.settings?.filter {
                        val isColorWell = it.type.equals("color-well", ignoreCase = true)
                        if (isColorWell) it.ledProfile == null || it.ledProfile == ledProfile
                        else true
                    }
                    animationUuid = saveEffectToDb(device, animation, previewSettings)
                }
            }
            uuid = getPreviewScript(effectEntity, device)
        } else {
            // This check guards the cloud path and throws with no connection even when withCompile
            // is false.
            if (TUtilsKt.isNetworkAvailable(context).not())
                throw IllegalArgumentException("compileDownloadedEffect: Cannot load animation $effect")

            if (withCompile) {
                val outputFileName = File(destDir, effect.effectName).absolutePath
                animationUuid = compileVideoEffect(
                    device,
                    outputFileName,
                    effectEntity.uniqueId ?: "",
                    layout,
                    effectEntity.modeType,
                    false
                ).third
            }
            effect.title = effectNameDataSource.get(effectEntity.title ?: effectEntity.name)
            uuid = getPreviewScript(effectEntity, device)
        }
        if (uuid == null)
            throw IllegalArgumentException("compileDownloadedEffect: Cannot find preview uuid $effect")

        return CacheEffectEntity(
            true,
            animationUuid.isNotBlank(),
            previewAnimationFileName = uuid,
            compiledUuid = animationUuid
        )
    }

    /**
     * Recompiles a gallery effect with new settings and stores it in the device's compiled folder,
     * its source folder (custom, downloaded, or precompiled through precompileEffect) and the DB,
     * then refreshes the preview. Returns the same gallery object with its cached compiledUuid
     * cleared.
     */
    override suspend fun compileEffect(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity {
        val ledProfile = device.ledProfile
        val effectEntity =
            (if (effectGallery.isCustomEffect) {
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
                        effect = animation,
                        folder = fileDataSource.createFolderPrecompiledEffects(),
                    )
                    precompileEffect(device, precompileEntity)
                }
            })
                ?: throw IllegalArgumentException(
                    "compileEffect: Cannot load animation $fileName"
                )

        // Caller settings replace old entries with the same name and profile, and entries found
        // only in settings are dropped by mergeSettings.
        val newSettings = effectEntity.settings?.let { mergeSettings(it, settings) }
        val source = effectEntity.source.orEmpty()

        val map = getSettings(newSettings, device.ledProfile)
        val layout = layoutDataSource.getLayout(device)
        val leds = layout.coordinates ?: emptyList()
        val parameters =
            CompileEffectParametersEntity(
                scriptEffect = source,
                settings = map,
                ledsPositions = leds
            )
        val ledAnimation =
            scriptHelper.loadAnimationScript(parameters, device)
                ?: throw IllegalArgumentException(
                    "compileEffect: Cannot load animation $fileName for source ${effectEntity.UUID}"
                )

        effectEntity.settings = newSettings
        effectEntity.frames =
            ledAnimation.listFrame?.map {
                Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP)
            }
        effectEntity.frameInterval = ledAnimation.frameInterval
        effectEntity.gammaCorrection = ledAnimation.gammaCorrection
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
        // The loop above deletes a file named fileName from every entry directly inside filesDir
        // before this fresh copy is written.
        newEffectFile.writeText(effectMapper.toJson(effectEntity))

        // also need to save compiled to original folder (precompiled/custom/downloaded)
        if (effectGallery.isCustomEffect) {
            val customEffectFile =
                File(
                    fileDataSource.createFolderCustomEffects(),
                    fileName
                )
            customEffectFile.writeText(effectMapper.toJson(effectEntity))
        } else if (effectGallery.isDownloadEffect) {
            val customEffectFile =
                File(
                    fileDataSource.createFolderDownloadedEffects(),
                    fileName
                )
            customEffectFile.writeText(effectMapper.toJson(effectEntity))
        } else {
            // Built-in effects are precompiled again with the merged settings, category and type
            // passed along.
            val precompileEntity =
                PrecompileEffectEntity(
                    effect = ScriptEntity(
                        effectFile = effectEntity.source.orEmpty(),
                        scriptName = fileName
                    ),
                    folder = fileDataSource.createFolderPrecompiledEffects(),
                    customSettings = newSettings.orEmpty(),
                    category = effectEntity.category,
                    type = EffectType.from(effectEntity.type),
                )
            precompileEffect(
                device,
                precompileEntity
            )
        }

        // The row's parameters and hash come from the settings argument as passed, not from the
        // merged list.
        saveEffectToDb(
            device,
            ledAnimation,
            settings
        )

        getPreviewScript(effectEntity, device)
        effectGallery.cachedEffectEntity.compiledUuid = ""
        return effectGallery
    }

    /**
     * Compiles an effect with edited settings for immediate playback; this method writes no file
     * and no row. It returns the updated entity and the device buffer, gamma corrected with the
     * animation's value or 2.5. It also returns a preview buffer rendered on a fake device over
     * the preview layout and processed to display bytes.
     */
    override suspend fun compileEffectForLive(
        effectGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        fileName: String,
        settings: List<EffectSettingEntity>,
    ): EditEffectModel {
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
                    precompileEffect(
                        device, PrecompileEffectEntity(
                            effect = fileDataSource.loadAnimationFromAsset(precompileEffectFile.name),
                            folder = fileDataSource.createFolderPrecompiledEffects()
                        )
                    )
                }
            }
        } ?: throw IllegalArgumentException("compileEffectForLive: Cannot parse json for effect $fileName")

        val ledProfile = device.ledProfile
        val effectSettings = effectEntity.settings?.let { mergeSettings(it, settings) }
        val deviceLayout = layoutDataSource.getLayout(device)
        val coordinates = deviceLayout.coordinates
        val animationParameters = CompileEffectParametersEntity(
            scriptEffect = effectEntity.source?: "",
            settings = getSettings(effectSettings, ledProfile),
            ledsPositions = coordinates ?: emptyList()
        )
        val animationScript = scriptHelper.loadAnimationScript(animationParameters, device)
            ?: throw IllegalArgumentException("compileEffectForLive: Cannot load animation script $fileName")
        // The live buffer is gamma corrected here, while the preview buffer below is not.
        val animationData = animationScript.listFrame.toLedByteArray(ledProfile)
            .applyGammaCorrection(animationScript.gammaCorrection ?: defaultGammaCorrection)

        effectEntity.settings = effectSettings
        effectEntity.frames = animationScript.listFrame?.map {
            Base64.encodeToString(it.leds.toByteArray(ledProfile), Base64.NO_WRAP)
        }
        effectEntity.frameInterval = animationScript.frameInterval
        effectEntity.gammaCorrection = animationScript.gammaCorrection
        effectEntity.micFilters = animationScript.micFilters?.let { micFiltersMapper.fromRemote(it) }

        // Renders the effect on a fake device for the preview; any failure leaves the preview empty.
        val previewBuffer = runCatching {
            val user = userLocalDataSource.getUser()
            val fakeDevice = deviceManager.getFakeDevice(user?.id)


            fakeDevice.maxFrameRate = effectEntity.fpsConditional ?: fakeDevice.maxFrameRate
            fakeDevice.ledProfile = ledProfile
            // The fake device is set up as in compilePreviewScript, with a movie capacity of 1000
            // and the effect's fpsConditional when set.
            fakeDevice.movieCapacity = 1000
            val previewLayout = layoutDataSource.getPreviewLayout(
                previewShape = PreviewShapeEntity.from(deviceLayout.source, EffectShape.from(effectEntity.compatibleLayouts)),
                sideSizeForSquarePreview = effectEntity.previewSize,
            )
            val animationParametersPreview = CompileEffectParametersEntity(
                scriptEffect = effectEntity.source ?: "",
                settings = getSettings(effectSettings, ledProfile),
                ledsPositions = previewLayout.coords
            )
            val animationScriptPreview = scriptHelper.loadAnimationScript(animationParametersPreview, fakeDevice)

            animationScriptPreview?.listFrame?.let { processBytes(it.toLedByteArray(ledProfile), ledProfile) }
        }.onFailure {
            Timber.tag("CompileDS").w(it)
        }.getOrNull()


        // `previewBuffer` is null whenever the preview threw or produced no frames; the live data is
        // returned either way.
        return EditEffectModel(
            entity = effectEntity,
            buffer = animationData,
            previewBuffer = previewBuffer ?: byteArrayOf()
        )
    }

    /**
     * Compiles a built-in effect from its precompiled file, precompiling the bundled asset first
     * when the file is absent. With isFull it runs the script on the device layout, writes the
     * compiled JSON and stores a row, whose uuid becomes the compiled id. A failure there only
     * clears that id. The preview is always requested, and its absence throws.
     */
    override suspend fun compileLocalEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        isFull: Boolean
    ): CacheEffectEntity {
        Timber.tag(TAG).d("compileLocalEffect: ${effect.effectName}")
        var uuid: String?
        var songId: String? = ""
        val profile: Led.Profile = device.ledProfile

        // Use the precompiled file when present, otherwise precompile the bundled asset script.
        val loadedAnimation: EffectEntity = fileDataSource
            .getPrecompiledEffect(filename = effect.effectName)
            .let { File(context.filesDir, it ?: "") }
            .let { file ->
                if (file.exists()) {
                    effectMapper.toEntity(json = file.readText())
                } else {
                    val script: ScriptEntity = fileDataSource.loadAnimationFromAsset(file.name)
                    precompileEffect(
                        device,
                        PrecompileEffectEntity(script, fileDataSource.createFolderPrecompiledEffects())
                    )
                }
            }
            ?: throw IllegalArgumentException("compileLocalEffect: Cannot load animation $effect")

        if (isFull) {
            try {
                val parser: CompileEffectParametersEntity = CompileEffectParametersEntity(
                    scriptEffect = loadedAnimation.source ?: "",
                    settings = getSettings(settings = loadedAnimation.settings, ledProfile = profile),
                    ledsPositions = (layout.coordinates ?: emptyList())
                )
                val ledAnimation: XLedAnimation? = scriptHelper.loadAnimationScript(parser, device)
                // songId becomes the stored row's uuid, or null when the script yields no
                // animation.
                songId = ledAnimation?.let {
                    effect.title = ledAnimation.getLocalizedTitle(effectNameDataSource)
                    loadedAnimation.title = ledAnimation.title
                    loadedAnimation.name = ledAnimation.title
                    loadedAnimation.frames = ledAnimation.listFrame?.map { frame ->
                        Base64.encodeToString(frame.leds.toByteArray(profile), Base64.NO_WRAP)
                    }
                    loadedAnimation.frameInterval = ledAnimation.frameInterval
                    loadedAnimation.gammaCorrection = ledAnimation.gammaCorrection
                    loadedAnimation.micFilters = ledAnimation.micFilters?.let { filter -> micFiltersMapper.fromRemote(filter) }

                    val parentFolder =
                        fileDataSource.createFolderCompiledEffects(device.deviceBssid, device)
                    val compiledData: String = effectMapper.toJson(loadedAnimation)
                    File(parentFolder, effect.effectName).writeText(compiledData)
                    saveEffectToDb(device = device, ledAnimation = ledAnimation, settings = loadedAnimation.getFilteredSettings(profile))
                }
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t)
                songId = null
            }
        }
        uuid = getPreviewScript(loadedAnimation, device)
            ?: throw IllegalArgumentException("compileLocalEffect: Cannot find preview uuid $effect")

        return CacheEffectEntity(true, songId.isNullOrBlank().not(), "", uuid, songId ?: "")
    }

    /**
     * Compiles a user-supplied media effect. The source file is decoded into GIF frames, compiled
     * for the device layout when useLayout is set, and used for the preview. The bitmaps are
     * recycled after both compiles, so nothing may read them afterwards.
     */
    override suspend fun compileLocalMediaEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        useLayout: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileLocalMediaEffect: ${effect.effectName}")
        val effectName = effect.effectName
        // Stays "" when useLayout is false, which yields deviceCompiled = false and an empty compiledUuid.
        var drawableFilePath: String? = ""

        val effectEntity = fileDataSource.getEffectEntity(device, effect)
            ?: throw IllegalStateException("EffectEntity for effect $effectName not found")

        val src = effectEntity.source
            ?: throw IllegalStateException("source for effect $effectName not found")
        val folder = fileDataSource.createFolderLocalMediaEffects(true)
        val file = File(folder, src)

        if (!file.exists()) {
            throw IllegalStateException("Source file does not exist")
        }

        // loadDrawableFromStorage reports through a callback, and suspendCoroutine waits for it,
        // so the call stays suspended if the callback never fires.
        val drawable = suspendCoroutine<Drawable> { cont ->
            context.loadDrawableFromStorage(
                file.path,
                { loaded -> cont.resume(loaded) }
            )
        }
        val frames = drawable.getFrames()

        // Compile for Layout and Mapping
        if (useLayout) {
            runCatching {
                // Lấy layout
                val getLayoutResult = layoutDataSource.getLayout(device)
                // A columnCount x rowCount bounding box is used only for pixel-art layouts; other
                // layouts pass null and are sampled from their coordinates alone.
                val size = getLayoutResult.run {
                    if (isPixelArt()) {
                        EffectSizeEntity(columnCount, rowCount)
                    } else null
                }

                val movieData = compileLocalMediaEffectInternal(
                    device,
                    effectEntity,
                    frames,
                    size,
                    getLayoutResult.aspectXY,
                    getLayoutResult.uuid,
                    getLayoutResult.coordinates,
                    EffectModeType.getOrDefault(
                        mode = effectEntity.modeType,
                        isLayoutPixelart = getLayoutResult.isPixelArt(),
                        isEffectPixelart = effectEntity.isPixelArt
                    ),
                    false,
                )

                //save effect to db
                val model = CompiledEffectDbModel(
                    sourceUuid = effectEntity.uniqueId,

                    ledProfile = device.ledProfile.value,
                    fps = effectEntity.fps ?: effectEntity.frameInterval?.coerceAtMost(
                        1.0
                    )?.toFps(),
                    layoutUuid = getLayoutResult.uuid,

                    frameCount = if (movieData != null) {
                        movieData.getFrameCount(
                            device.ledProfile,
                            device.numberOfLeds
                        )
                    } else 0,
                )

                // saveEffectToDb throws for a null movieData; runCatching then sets
                // drawableFilePath to null, and the effect is reported as not device-compiled.
                saveEffectToDb(model, movieData)
            }.onSuccess {
                drawableFilePath = it
            }.onFailure {
                Timber.tag("CompileDS").e(it)
                drawableFilePath = null
            }
        }

        // Compile for Previews
        val previewUuid = compilePreviewForLocalMedia(
            deviceEntity = device,
            effectEntity = effectEntity,
            frameList = frames
        )

        // Recycling comes after the preview compile, which still reads these frames.
        frames.forEach { if (it.bitmap.isRecycled.not()) it.bitmap.recycle() }
        requireNotNull(previewUuid) { "Cannot find preview uuid for $effect" }
        return CacheEffectEntity(
            previewCompiled = true,
            deviceCompiled = drawableFilePath.isNullOrBlank().not(),
            previewAnimationFileName = previewUuid,
            compiledUuid = drawableFilePath ?: ""
        )
    }

    /**
     * Runs the bundled config script on the given coordinates, parsed from a JSON string, and
     * returns its frame interval with the frames packed by toMovieByteArray. This method writes no
     * file and no row.
     */
    override suspend fun compileMappingPreviewScript(
        device: DorvonixDeviceEntity,
        coords: String
    ): Pair<Double, ByteArray> {
        val configScript = fileDataSource.loadConfigScriptFromAsset()
        val entity = effectMapper.toEntity(configScript)
            ?: error("Error parsing config script")

        val source = entity.source ?: ""

        val settings = getSettings(entity.settings, device.ledProfile)

        val list = coordinateMapper.fromJson(coords)
        val effectParameter = CompileEffectParametersEntity(
            scriptEffect = source,
            settings = settings,
            ledsPositions = list
        )
        val animation = scriptHelper.loadAnimationScript(
            effectParameter,
            device
        ) ?: error("Cannot Load Animation")

        return animation.frameInterval to (
                animation.listFrame?.toMovieByteArray(device.ledProfile) ?: byteArrayOf()
                )
    }

    /**
     * Builds the preview for a native effect and, when compileForDevice is set, the device buffer.
     * It returns a copy of the effect's cached entry updated with whichever results are non-empty.
     * A null glPreview throws before anything is built.
     */
    override suspend fun compileNativeEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        compileForDevice: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileNativeEffect: ${effect.effectName}")
        if (effect.glPreview == null) {
            throw IllegalStateException("glPreview of effect ${effect.effectName} not found")
        }
        val previewFileName = compileNativeEffectPreview(device, layout, effect)
        var compiledUuid = ""
        // The device build is only made when asked for; the preview is always built
        if (compileForDevice) {
            compiledUuid = compileNativeEffectForDeviceV2(
                device,
                layout,
                effect.effectName.replace(".json", ""),
                effect.glPreview!!
            )
        }

        // The copy is what gets changed, not effect.cachedEffectEntity, while effect.compiledUuid
        // itself is updated below.
        val cachedEffect = effect.cachedEffectEntity.copy()
        cachedEffect.nativeEffectId = effect.sourceUUID
        // The preview name is replaced only when it is non-empty and either differs or was not yet
        // marked compiled; an empty result keeps the old preview.
        if ((!cachedEffect.previewCompiled || cachedEffect.previewAnimationFileName != previewFileName) &&
            previewFileName.isNotEmpty()
        ) {
            cachedEffect.previewCompiled = true
            cachedEffect.previewAnimationFileName = previewFileName
        }
        if (compiledUuid.isNotEmpty()) {
            cachedEffect.deviceCompiled = true
            cachedEffect.compiledUuid = compiledUuid
            effect.compiledUuid = compiledUuid
        }
        return cachedEffect
    }

    /**
     * Renders one frame at currentTime for the device, and copyOf hands the caller its own array.
     */
    override suspend fun compileNativeFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        val buffer: ByteArray = nativeBufferBuilder.getFrame(
            effect.patterns,
            device.ledProfile,
            layout,
            currentTime,
            fadeType = effect.fadeType
        ).toByteArray()
        return buffer.copyOf()
    }

    /**
     * Renders the same frame as compileNativeFrame, reduced by processBytes to three display bytes
     * per LED.
     */
    override suspend fun compileNativePreviewFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        val buffer: ByteArray = nativeBufferBuilder.getFrame(
            effect.patterns,
            device.ledProfile,
            layout,
            currentTime,
            fadeType = effect.fadeType
        ).toByteArray()
        val bufferCopy = buffer.copyOf()
        return processBytes(bufferCopy, device.ledProfile)
    }

    /**
     * Counts frames in a buffer of bytesPerLed bytes for each of numberOfLeds LEDs, rounded down.
     * 6000 bytes at 4 bytes per LED over 500 LEDs give 3, and 6100 bytes still give 3.
     */
    fun ByteArray.getFrameCount(ledProfile: Led.Profile, numberOfLeds: Int): Int {
        return (this.size.div(ledProfile.bytesPerLed * numberOfLeds.toDouble())).toInt()
    }

    /**
     * Runs an asset script once in precompile mode on a layout from build2dLayout. It writes the
     * resulting effect JSON to the entity's folder under its scriptName. Returns the entity, or
     * null when the script yields nothing or any step throws.
     */
    override suspend fun precompileEffect(
        device: DorvonixDeviceEntity,
        entity: PrecompileEffectEntity
    ): EffectEntity? {
        return try {
            val parameters = CompileEffectParametersEntity(
                scriptEffect = entity.effect.effectFile,
                ledsPositions = layoutDataSource.build2dLayout(6),
                isPrecompile = true
            )
            val animation = scriptHelper.loadAnimationScript(parameters, device)

            animation?.let { animationScript ->
                val effectEntity  = effectMapper.fromPrecompileEffect(entity, animationScript)
                val json = effectMapper.toJson(effectEntity)
                // use closes the writer even when write throws.
                File(entity.folder).resolve(entity.effect.scriptName).bufferedWriter().use { it.write(json) }
                return effectEntity
            }

            return null
        } catch (error: Throwable) {
            Timber.tag("CompileDS").e(error)
            null
        }
    }

    /**
     * Saves an already compiled buffer as a new custom effect with a fresh uuid and title.
     * Settings are filtered for the device profile, palette-converted as in compileCopyEffect and
     * merged. The JSON goes to the compiled and custom folders, the buffer is stored, a preview is
     * built, and the new gallery entry is looked up by sourceUUID.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun saveCopyEffect(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
        effectName: String
    ): GalleryEffectEntity {
        val newUUID = UUID.randomUUID().toString()
        val deviceProfile = device.ledProfile

        var supportedSettings = effectEntity.settings?.let { originSettings ->
            // Color wells made for another LED profile are dropped
            var filteredSettings: List<EffectSettingEntity> = originSettings.filter {
                !(it.type.equals("color-well", ignoreCase = true) &&
                    it.ledProfile != null && it.ledProfile != deviceProfile)
            }
            when (deviceProfile) {
                Led.Profile.RGBW -> filteredSettings = addRgbSettings(
                    oldSettings = originSettings,
                    newSettings = filteredSettings
                )
                Led.Profile.RGB -> filteredSettings = addRgbwSettings(
                    oldSettings = originSettings,
                    newSettings = filteredSettings
                )
                else -> Unit
            }
            mergeSettings(
                oldSettings = originSettings,
                newSettings = filteredSettings
            )
        }

        effectEntity.UUID = newUUID
        effectEntity.title = effectName
        effectEntity.source = effectEntity.source?.let { updateTitle(updateUUID(it, newUUID), effectName) }
        // An empty or missing result keeps the entity's current settings.
        if (supportedSettings?.isNotEmpty() == true) {
            effectEntity.settings = supportedSettings
        }
        effectEntity.category = "custom"

        val fileName = "customEffect_$newUUID.json"
        File(
            fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
            fileName
        ).writeText(effectMapper.toJson(effectEntity))
        File(fileDataSource.createFolderCustomEffects(), fileName).writeText(
            effectMapper.toJson(
                effectEntity
            )
        )
        saveEffectEntityToDb(device, effectEntity, buffer)
        getPreviewScript(effectEntity, device)

        val layout = layoutDataSource.getLayout(device)
        val effects = fileDataSource.loadGalleryEffectsForDevice(device, layout)

        return effects.firstOrNull { it.sourceUUID == newUUID } ?: throw IllegalArgumentException("saveCopyEffect: Cannot load animation $effectName")
    }

    /**
     * Saves recorded frames as a RAW custom effect. Each frame becomes one Base64 string at a
     * frame interval of 1/30, with the layout uuid in paramMap, in a JSON file named by the device
     * BSSID and a new uuid. A single DB row holds all frames concatenated. Any failure returns an
     * entity with only the title and an empty buffer, uuid and filename.
     */
    override suspend fun saveCustomEffect(
        device: DorvonixDeviceEntity,
        effect: List<ByteArray>,
        title: String,
        gamma: Double,
    ): RawEffectEntity {
        try {
            val effectUUID = UUID.randomUUID().toString()
            val ledProfile = device.ledProfile
            val fileName =
                "effect_${device.deviceBssid}_${effectUUID}.json"

            val layout = layoutDataSource.getLayout(device)
            val effectEntity = EffectEntity(
                category = "custom",
                frames = effect.map { Base64.encodeToString(it, Base64.NO_WRAP) },
                // 30 fps
                frameInterval = 1.0 / 30,
                paramMap = mapOf(
                    "layoutUuid" to layout.uuid,
                ),
                title = title,
                uuid = effectUUID,
                type = "RAW",
                gammaCorrection = gamma,
                compatibleLayouts = null,
                source = null,
                UUID = null,
            )

            val fileGallery = File(fileDataSource.createFolderCustomEffects(), fileName)
            fileGallery.writeText(effectMapper.toJson(effectEntity))

            // reduce throws on an empty frame list, which lands in the catch; 3 frames of 300
            // bytes give a 900-byte buffer.
            val buffer = effect.reduce { acc, bytes -> acc + bytes }
            val layoutParent = layoutDataSource.getLayout(device)

            val effectEntityDb = CompiledEffectDbModel(
                sourceUuid = effectUUID,
                ledProfile = ledProfile.value,
                capacity = device.groupMovieCapacity,
                fps = device.maxFrameRate,
                layoutUuid = layoutParent.uuid,
                frameCount = buffer.getFrameCount(ledProfile, device.numberOfLeds),
                parameters = null,
                parametersHash = null,
            )
            saveEffectToDb(effectEntityDb, buffer)

            return RawEffectEntity(
                title = title,
                buffer = buffer,
                uuid = effectUUID,
                filename = fileName,
            )
        } catch (e: Throwable) {
            Timber.tag("CompileDS").e(e)
            return RawEffectEntity(title, byteArrayOf(), "", "")
        }
    }

    /**
     * Writes an edited effect back. Old copies named effectName are deleted from every entry under
     * filesDir, and the JSON goes to the device's compiled folder and to its source folder, or
     * through precompileEffect for built-in effects. The given buffer is stored and the preview
     * rebuilt in editing mode; the result is true whenever no step throws.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun saveEditedEffect(
        device: DorvonixDeviceEntity,
        effectGallery: GalleryEffectEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
    ): Boolean {
        val fileCompiledEffectDeleteName = effectGallery.effectName
        // delete old compiled
        File(context.filesDir.absolutePath).list()?.forEach { f ->
            val fileCompiledEffectDelete = File(context.filesDir.absolutePath)
            fileCompiledEffectDelete.resolve(f).resolve(fileCompiledEffectDeleteName).delete()
        }

        // -- updated files
        val compiledFolder = File(
            fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
            fileCompiledEffectDeleteName,
        )
        compiledFolder.writeText(effectMapper.toJson(effectEntity))
        // Every branch yields the same buffer; they differ only in where the JSON is written.
        val compiledBytes = if (effectGallery.isCustomEffect) {
            val customFolder = File(
                fileDataSource.createFolderCustomEffects(),
                fileCompiledEffectDeleteName,
            )
            customFolder.writeText(effectMapper.toJson(effectEntity))
            buffer
        } else if (effectGallery.isDownloadEffect.not()) {
            val precompileEffect = PrecompileEffectEntity(
                ScriptEntity(effectEntity.source ?: "", fileCompiledEffectDeleteName),
                fileDataSource.createFolderPrecompiledEffects(),
                customSettings = effectEntity.settings ?: emptyList(),
                category = effectEntity.category,
                type = EffectType.from(effectEntity.type),
            )
            precompileEffect(device, precompileEffect)
            buffer
        } else {
            val downloadEntity =
                File(
                    fileDataSource.createFolderDownloadedEffects(),
                    fileCompiledEffectDeleteName,
                )
            downloadEntity.writeText(effectMapper.toJson(effectEntity))
            buffer
        }

        saveEffectEntityToDb(device, effectEntity, compiledBytes)

        getPreviewScript(effectEntity, device, true)
        return true
    }

    /**
     * Stores a crop transform for the current layout and refreshes the preview. The compile runs
     * with useLayout false, so only the preview is built and compiledUuid is "". Every other row
     * for the source is then deleted with its file. Returns a copy with the transform added, the
     * empty compiledUuid and the new cache entry.
     */
    override suspend fun saveLocalMediaEffectTransform(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        transform: EffectTransformEntity,
    ): GalleryEffectEntity {
        // compile entity with new transform
        val cacheEntity = compileLocalMediaEffect(device, effect, false)

        // Delete all old compiled of this asset, if it's unused
        val compiledEffects = compiledEffectDao.getCompiledEffects(effect.sourceUUID)
        compiledEffects.forEach { compiledDb ->
            if (cacheEntity.compiledUuid != compiledDb.uuid &&
                cacheEntity.previewAnimationFileName != compiledDb.uuid
            ) {
                compiledEffectDao.deleteCompiledEffect(compiledDb)
                val folder = context.filesDir.resolve(fileDataSource.createFolderCompiledEffects())
                File(folder.absolutePath, compiledDb.uuid).delete()
            }
        }

        // copy transform storage for current layout
        val currentLayoutUuid = layoutDataSource.getLayout(device).uuid
        val params = effect.params
        // The transform map gets the entry for this layout, starting from an empty map when none
        // exists. With null params, the result carries no transform.
        val transformMap = (params?.transform?.toMutableMap() ?: mutableMapOf()).apply {
            this[currentLayoutUuid] = transform
        }

        return effect.copy(
            params = effect.params?.copy(
                transform = transformMap,
            ),
            compiledUuid = cacheEntity.compiledUuid,
            cachedEffectEntityStore = cacheEntity,
        )
    }

    // region Save changes
    override suspend fun saveMediaEffectMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        mode: EffectModeType
    ): GalleryEffectEntity {
        // The mode is saved to the effect file before recompiling. Local media use
        // compileLocalMediaEffect on the layout and downloaded media are recompiled in the cloud;
        // other kinds throw.
        fileDataSource.updateEffectMode(device = device, effect = effect, mode = mode)

        val compiledEffect = when {
            effect.isLocalMediaEffect -> {
                compileLocalMediaEffect(
                    device = device, effect = effect, useLayout = true
                )
            }

            effect.isDownloadEffect -> {
                compileDownloadedEffectWithNewMode(
                    device = device, effect = effect, mode = mode
                )
            }

            else -> null
        } ?: error("Only LocalMedia and Downloaded Media effects are supported")

        compiledEffectDao.getCompiledEffects(effect.sourceUUID).forEach { oldModel ->
            if (compiledEffect.compiledUuid != oldModel.uuid && compiledEffect.previewAnimationFileName != oldModel.uuid) {//Make sure we don't delete old cache with new mode
                compiledEffectDao.deleteCompiledEffect(oldModel)

                File(
                    context.filesDir.resolve(fileDataSource.createFolderCompiledEffects()).absolutePath,
                    oldModel.uuid
                ).delete()
            }
        }
        // Effects without params get a new EffectSourceParamsEntity that holds only the mode.
        return effect.copy(
            compiledUuid = compiledEffect.compiledUuid,
            params = (effect.params?.copy(
                mode = mode
            ) ?: EffectSourceParamsEntity(
                mode = mode
            )),
            cachedEffectEntityStore = compiledEffect
        )
    }

    /**
     * Saves an edited native effect and its device buffer. The effect gets an upper-case random
     * uuid when it has none, its JSON is written to the native folder and upserted into the native
     * effect table, and older compiled rows are deleted. The buffer is then stored for the device
     * layout, and a preview rendered on a grid layout is stored too. getOrThrow rethrows any
     * failure.
     */
    override suspend fun saveNativeEffect(
        device: DorvonixDeviceEntity,
        fxEffect: CustomEffectEntity,
        buffer: ByteArray
    ): GalleryEffectEntity = runCatching {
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
        // The JSON file and the native table row share the name <uuid>.json.
        val nativeFile = File(nativeEffectsFolder, "$fxUuid.json")
        nativeFile.writeText(customEffectMapper.toJson(fxEffect))

        //Add to database native effect table
        nativeEffectDao.insertNativeEffectWithReplace(
            NativeEffectDbModel(
                compatibleProfiles = fxEffect.compatibleProfilesString,
                filename = "$fxUuid.json",
                sourceUUID = fxUuid
            )
        )

        //Delete old compiled effects for this native effect
        compiledEffectDao.deleteCompiledEffects(fxUuid)

        //Compile: save the compiled effect together with its buffer
        CompiledEffectDbModel(
            sourceUuid = fxUuid,
            ledProfile = targetProfile.value,
            capacity = device.groupMovieCapacity,
            fps = device.maxFrameRate,
            layoutUuid = layoutUuid,
            frameCount = buffer.getFrameCount(targetProfile, device.numberOfLeds)
        ).run {
            saveEffectToDb(this, buffer)
        }

        //region Generate preview buffer and file
        val previewShape = PreviewShapeEntity.from(
            layoutSource = layoutEntity.source, effectShape = EffectShape.from(compatibleLayouts = fxEffect.layoutType)
        )

        val isLinear = previewShape == PreviewShapeEntity.Linear

        val previewLayout = layoutDataSource.getPreviewLayout(previewShape)
        val effectLayout = EffectLayoutEntity(coordinates = previewLayout.coords.toMutableList()).apply {
            // Linear previews use a 24 x 1 grid, and square ones previewColumnCount x
            // previewRowCount.
            gridSize = (if (isLinear) 24 to 1 else UIConstants.previewColumnCount to UIConstants.previewRowCount)

            this.gridLayout = true
        }

        val effectFrameRate = device.maxFrameRate.toInt()
        // fps is the device rate truncated, so maxFrameRate 29.97 and duration 10 give fps 29 and
        // totalFrames 290, rendered with gamma 1.0.
        val previewBuffer = nativeBufferBuilder.getEffectBuffer(
            EffectConfigEntity(
                ledProfile = Led.Profile.fromString(targetProfile.value),
                layout = effectLayout,
                fps = effectFrameRate,
                totalFrames = (effectFrameRate * fxEffect.duration).toInt(),
                filter = EffectConfigFilterEntity(10000, -1.0f, 1.0f)
            ), patterns = fxEffect.patterns, fadeType = fxEffect.fadeType, 1.0
        )

        val previewBufferCopy = previewBuffer.toByteArray()

        // The preview bytes are processed, while the device buffer stored above is kept raw.
        val processedBytes = processBytes(previewBufferCopy, targetProfile)

        savePreviewEffect(
            compiledEffect = CompiledEffectDbModel(
                sourceUuid = fxUuid,
                ledProfile = targetProfile.value,
                capacity = device.groupMovieCapacity,
                fps = device.maxFrameRate,
                layoutUuid = previewLayout.uuid,
                frameCount = 0
            ),
            frames = processedBytes,
            ledProfile = targetProfile
        )
        //endregion
        GalleryEffectEntity(
            effectName = "$fxUuid.json",
            isNativeEffect = true,
            sourceUUID = fxUuid,
        )
    }.getOrThrow()
    // endregion

    private suspend fun saveEffectToDb(
        compiledEffect: CompiledEffectDbModel,
        frames: ByteArray?,
        dstFolder: String = fileDataSource.createFolderCompiledEffects()
    ): String {
        // Writes the frames to dstFolder under the model's uuid and only then inserts the row, so
        // a failed write leaves no row. Null frames throw, and the default folder is resolved on
        // every call.
        frames?.let {
            val file = File(dstFolder, compiledEffect.uuid)
            file.writeBytes(it)
        } ?: throw IllegalArgumentException("Error saving effect to db")
        compiledEffectDao.insertCompiledEffect(compiledEffect)
        return compiledEffect.uuid
    }

    /**
     * Decodes a bundled GIF from the preview_effects_gif asset folder and samples it on the
     * preview layout with compileGifEngine. The processed result is stored as a preview row keyed
     * by the effect uuid and settings hash. A blank filename, an empty decode or any error gives
     * null.
     */
    private suspend fun compileGifPreviewFromAssets(
        currentDevice: DorvonixDeviceEntity,
        gifFilename: String?,
        effectUUID: String,
        previewSize: Int,
        previewShape: PreviewShapeEntity,
        gammaCorrection: Double?,
        fps: Double,
        isPixelArt: Boolean,
        effectSettings: List<EffectSettingEntity>?
    ): String? {
        if (gifFilename.isNullOrBlank()) return null
        return try {
            Timber.tag(TAG).d("compileGifPreviewFromAssets: $effectUUID is valid w/ $gifFilename")
            val previewLayout = layoutDataSource.getPreviewLayout(previewShape, previewSize)
            val isLinear = previewShape == PreviewShapeEntity.Linear
            val previewLayoutUUID = previewLayout.uuid

            Timber.tag(TAG).d(
                "compileGifPreviewFromAssets: previewSize: $previewSize, previewShape: $previewShape, layout: $previewLayoutUUID"
            )

            val ledProfile = currentDevice.ledProfile

            Timber.tag(TAG).d("compileGifPreviewFromAssets: gifSource:$gifFilename")
            val gifPath = "$FILE_ANDROID_ASSET$GIF_ASSETS_PATH/$gifFilename"
            val bitmapDrawable = suspendCoroutine<Drawable> {
                context.loadDrawableFromStorage(gifPath, { drawable -> it.resume(drawable) })
            }

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got Drawable")

            val frames = bitmapDrawable.getFrames()

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got Frames > size:" + frames.size)

            if (frames.isEmpty()) {
                val exception =
                    java.lang.IllegalStateException("frames for effect $effectUUID not found")
                Timber.tag(TAG).e(exception)
                return null
            }

            // The bounding box is previewSize square, or previewSize x 1 for linear previews.
            // Gamma correction is skipped even though gammaCorrection is passed along.
            val buffer = compileGifEngine(
                gifFrames = frames,
                layoutCoordinates = previewLayout.coords,
                bytesPerLed = ledProfile.bytesPerLed,
                effectParams = null,
                mode = EffectModeType.getForEffectPreview(isPixelArt),
                boundingBox = EffectSizeEntity(
                    previewSize,
                    if (isLinear) 1 else previewSize
                ),
                layoutAspect = getLayoutAspectForGifPreview(isLinear),
                skipGammaCorrection = true,
                gammaCorrection = gammaCorrection
            ) ?: throw java.lang.IllegalStateException("Error with buffer")

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got buffer > ${buffer.size}")

            // The frame count below uses the raw engine buffer and the preview layout's LED count,
            // which match each other, rather than the processed bytes.
            val compiledBytes = processBytes(buffer, ledProfile)
            // The frame count comes from the raw engine buffer and the preview layout's LED count,
            // not from the processed bytes.
            val framesCount: Int = buffer.getFrameCount(
                ledProfile = ledProfile,
                numberOfLeds = previewLayout.coords.size
            )

            Timber.tag(TAG).d(
                "compileGifPreviewFromAssets: saving new preview effect"
            )
            val settingsHash = effectSettingsMapper.toSettingsHash(effectSettings)

            val newEffect = CompiledEffectDbModel(
                sourceUuid = effectUUID,
                ledProfile = ledProfile.value,
                fps = fps,
                layoutUuid = previewLayoutUUID,
                parametersHash = settingsHash,
                frameCount = framesCount
            )

            savePreviewEffect(
                compiledEffect = newEffect,
                frames = compiledBytes,
                ledProfile = ledProfile,
            )
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable)
            null
        }
    }

    /**
     * Constants shared by the compile paths. PREVIEW_LED_COUNT and PREVIEW_FPS describe native
     * previews, and DEFAULT_MOVIE_CAPACITY sizes fake preview devices and their rows.
     * defaultGammaCorrection applies to live compiles whose animation has no gamma of its own.
     */
    companion object {
        private const val TAG = "CompileDS"

        private const val PREVIEW_LED_COUNT = 700
        private const val PREVIEW_FPS = 15.0
        private const val DEFAULT_MOVIE_CAPACITY = 1000
        private const val defaultGammaCorrection = 2.5

        private const val FILE_ANDROID_ASSET = "file:///android_asset/"
        private const val GIF_ASSETS_PATH = "preview_effects_gif"
    }
}
