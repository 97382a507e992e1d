package com.android.app.datasource

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import javax.inject.Singleton
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectNameDataSource: EffectNameDataSource
) : CompileDataSource {

    // Maps a normalized layout coordinate onto the image fitted into the layout aspect ratio.
    // Returns (-1, -1) when the point falls outside the image.
    private fun imageCoordsForFit(coord: CoordinateEntity, layoutAspect: Float, imgSize: Size): Pair<Int,Int> {
        val imageAspect = imgSize.width.toFloat() / imgSize.height.toFloat()
        val scaleFactorH: Float
        val scaleFactorW: Float
        val offsetX: Float
        val offsetY: Float
        when {
            // Layout is wider than the image: the virtual canvas has the image's height and width
            // height * layoutAspect, with the image centred horizontally. Example: image 100x100,
            // layoutAspect 2 gives a canvas of 200x100 and offsetX 50, so coord.x 0.1 maps to -30
            // and is rejected.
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
            // With equal aspects there is no padding, so both axes are clamped and the result is
            // never (-1, -1).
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

        // toInt() truncates toward zero, so a coordinate between -1 and 0 becomes 0 and counts as
        // inside. Only the axis left unclamped above can yield (-1, -1), so points in the padding
        // around the fitted image are rejected.
        return if ((x.toInt() < 0) || (x.toInt() >= imgSize.width) || (y.toInt() < 0) || (y.toInt() >= imgSize.height)) {
            Pair(-1, -1)
        } else {
            Pair(x.toInt(), y.toInt())
        }
    }

    // Maps a normalized layout coordinate onto the stretched image, clamped to its bounds.
    private fun imageCoordsForStretch(coord: CoordinateEntity, layoutAspect: Float, imgSize: Size): Pair<Int,Int> {
        val imageAspect = imgSize.width.toFloat() / imgSize.height.toFloat()
        val scaleFactorW: Float
        val scaleFactorH: Float
        when {
            // Both branches scale by the image size, so the layout is stretched over the whole
            // image whatever the aspect. Results are always within bounds.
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

    private suspend fun loadAnimationByType(
        effect             : GalleryEffectEntity,
        device             : DorvonixDeviceEntity,
        deviceLayoutUUID   : String
    ) {
        val profile = device.ledProfile
        // With no effect file, the effect is left completely unchanged.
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
            // With no compiled match, compiledUuid keeps its previous value.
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

        val res = mutableListOf<EffectSettingEntity>()

        // The result has the same length and order as oldSettings. New entries with no old
        // counterpart are dropped, and on duplicates the first match wins.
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

    private fun paramsForAutoMode(
        bb      : EffectSizeEntity,
        imgSize : Size,
        minSize : EffectSizeEntity
    ): CompileAutoModeParams {
        var renderingSize = imgSize
        var framing = Point(0, 0)
        var offset = PointF(0F, 0F)

        var actualMinSize = minSize
        // The box is treated as too small if either dimension is below the minimum.
        val exceedsRes = bb.w >= minSize.w && bb.h >= minSize.h
        val lessRes = !exceedsRes
        when {
            lessRes -> {
                var x: Int
                var y: Int
                // Width is below the minimum: scale the bounding box by the whole number of times
                // minSize fits in the image, then centre it. Example: image width 100, minSize.w
                // 30, bb.w 20 gives a scale of 3, a rendering width of 60 and a margin of 20.
                if (bb.w < minSize.w) {
                    x = max(imgSize.width / minSize.w, 1)
                    renderingSize = Size(bb.w * x, renderingSize.height)
                    x = (imgSize.width - renderingSize.width) / 2
                } else {
                    // Width is enough: the rendering width stays the image width, and the minimum
                    // is centred in the box. Example: bb.w 40 and minSize.w 30 give an offset of
                    // 5.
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
                actualMinSize = extractActualMinSizeForAutoMode(bb, actualMinSize)

                // The integer division drops partial tiles. Example: image 100x50 with a min size
                // of 30x20 gives a repeat of 3x2 and a rendering size of 90x40.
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
            margin = framing,
            offset = offset,
            resolution = renderingSize,
            minSize = actualMinSize,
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

            // An empty list throws here and is caught below, so empty input returns an empty list.
            val first = frames.first() // the crop rectangle is computed from the first frame and used for all frames

            val wFrame = first.width
            val hFrame = first.height
            // Guards the division for a zero-height frame.
            val ratio = if (hFrame == 0) 1f else wFrame.toFloat() / hFrame.toFloat()
            return when (mode) {
                EffectModeType.CROP -> {
                    val mappedFrames: MutableList<Bitmap> = ArrayList(frames.size)
                    val s0 = frames[0]
                    var s0Cropped: Bitmap? = null
                    // This is exact float equality, and on a match the original Bitmap objects are
                    // returned rather than copies.
                    if (ratio == layoutAspect) {
                        s0Cropped = s0
                    } else {
                        var x: Int
                        var y: Int
                        val hScaledFrame: Int
                        val wScaledFrame: Int
                        // The frame is taller than the layout: keep the full width and centre a
                        // band vertically. Example: a 100x200 frame with layoutAspect 1 crops
                        // 100x100 at y = 50.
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
                            // The rectangle comes from the first frame's size. If a later frame is
                            // smaller, createBitmap throws and the whole call returns an empty
                            // list.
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

    private fun processBytes(byteArray: ByteArray, ledProfile: Led.Profile): ByteArray {
        // RGB data is returned as the same array without conversion.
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

        // Safe only after the check above rejects a null or zero interval. Example: 0.04 gives 25
        // frames per second.
        val frameRate = 1 / frameInterval
        val framesCount = effectEntity.frames?.size
        val dbEffect = CompiledEffectDbModel(
            effectUuid            = effectUUID,
            ledProfile            = device.ledProfile.value,
            maxLedsPerString      = device.groupMovieCapacity,
            frameRate             = frameRate,
            deviceLayoutUuid      = deviceLayoutUuid,
            settings              = if (settings.isNullOrEmpty()) null else effectSettingsMapper.toJson(settings),
            settingsHash          = effectSettingsMapper.toSettingsHash(settings),
            framesCount           = framesCount
        )

        return _saveEffectToDb(dbEffect, buffer)
    }

}
