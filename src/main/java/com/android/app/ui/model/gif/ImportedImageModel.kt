/*
 * Turns an imported image or animation into per-LED colour data for a device layout, plus a
 * darkened preview grid and a size-capped GIF export. Construction picks or synthesizes a
 * pixel-art grid, splits the drawable into frames and computes a base scale. The init block then
 * runs resizeBitmap, which scales the current frame, centres or restores the offset and fills
 * layoutByteArray. Later calls to scaleFactor, updateScaleFactor, setOffset and goNextFrame share
 * one mutable state: frame index, scaled-bitmap cache, offsets and byte array. Each of them
 * refreshes layoutByteArray.
 */
package com.android.app.ui.model.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.SizeF
import android.view.View
import androidx.core.graphics.ColorUtils
import com.android.app.datasource.FileDataSource
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.bumptech.glide.gifencoder.AnimatedGifEncoder
import com.android.app.ui.ext.colorToByteArray
import com.android.app.ui.ext.getFrames
import com.android.app.ui.ext.resize
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.dorvonix.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt
import timber.log.Timber

class ImportedImageModel(
    val context: Context,
    val fileName: String,
    val importedDrawable: Drawable,
    val device: DorvonixDeviceEntity,
    val deviceLayout: DeviceLayoutEntity,
    val boundingBoxView: View,
    val layoutBox: View,
    val fileDataSource: FileDataSource,
    val transformToEdit: EffectTransformEntity?
) {
    companion object {
        private const val TAG = "ImportedImageModel"

        /**
         * The export loop compares its running total against this 2 MiB value (2,097,152 bytes).
         */
        const val LIMIT_GIF_2MB = 2 * 1024 * 1024L
        const val LIMIT_GIF_1MB = 1 * 1024 * 1024L
        const val SCALE_MIN = 1f / 2
        const val SCALE_MAX = 16f
    }

    /**
     * Only a non-pixel-art layout goes through generatePixelartLayoutForDevice, which fails via
     * require when that layout has no coordinates.
     */
    val finalLayout = if (deviceLayout.isPixelArt())
        deviceLayout
    else
        generatePixelartLayoutForDevice(device, deviceLayout)

    /**
     * The side of one grid cell in layoutBox pixels, taken from the grid's longer dimension; for
     * example a 320 px wide box with 32 columns and 16 rows gives 10 px.
     */
    val sideSquarePixelPx = if (finalLayout.columnCount >= finalLayout.rowCount) {
        layoutBox.width.toFloat() / finalLayout.columnCount
    } else {
        layoutBox.height.toFloat() / finalLayout.rowCount
    }

    val effectLayoutModel = DeviceLayoutModel.squared(context, finalLayout, boundingBoxView)

    private val thumbnailHeightPx = context.resources.getDimensionPixelSize(R.dimen.gif_import_thumbnail_height)

    val title = "$fileName - ${importedDrawable.intrinsicWidth}x${importedDrawable.intrinsicHeight}"

    /**
     * Expresses aspectXY against 100, so an aspect of 1.5 becomes "150:100".
     */
    val ratioString: String = "${(finalLayout.aspectXY * 100).roundToInt()}:100"

    private val fallbackColor = context.getColor(R.color.gif_layout_fallback)
    private val backgroundFillColor = context.getColor(R.color.gif_layout_not_mapped)

    private val originalFrames = importedDrawable.getFrames()

    private var frameIndex = 0
    /**
     * This is null only when the drawable yields no frames.
     */
    var currentFrame = originalFrames.getOrNull(frameIndex)

    val delayAverage = originalFrames.map(GifFrame::delay).average()

    var layoutByteArray = byteArrayOf()

    var thumbnailBoxSize = SizeF(0f, 0f)

    var imageOffset = PointF()
        /**
         * Converts the new offset from scaled-bitmap pixels into thumbnail pixels before
         * refreshing the LED bytes. Because the thumbnail width is thumbnailHeightPx times the
         * bitmap aspect, both axes are effectively scaled by thumbnailHeightPx / bitmap height.
         */
        private set(value) {
            field = value
            getCurrentScaledBitmap()?.let { scaledBitmap ->
                thumbnailOffset = PointF(
                    imageOffset.x * getThumbnailWidth(scaledBitmap) / scaledBitmap.width,
                    imageOffset.y * thumbnailHeightPx / scaledBitmap.height
                )
            }
            refreshByteArray()
        }

    var thumbnailOffset = PointF()

    /**
     * Keyed by frame index and valid for one scale only, so resizeBitmap clears it whenever the
     * scale changes.
     */
    private var scaledBitmapCache = mutableMapOf<Int, Bitmap>()

    /**
     * This factor maps the first frame onto one bitmap pixel per grid cell along its tighter side.
     * A 64x32 image on a 16x16 grid gives min(0.25, 0.5) = 0.25. The call to first() means an
     * image with no frames fails here.
     */
    private var baseScale = minOf(
        finalLayout.columnCount.toFloat() / originalFrames.first().bitmap.width,
        finalLayout.rowCount.toFloat() / originalFrames.first().bitmap.height
    )

    /**
     * When editing, the stored absolute scale is divided by baseScale, so pixelSquareScale
     * reproduces the saved scale. The initializer does not run the setter.
     */
    var scaleFactor: Float = transformToEdit?.let { it.scale / baseScale } ?: 1f
        set(value) {
            field = value
            resizeBitmap()
        }

    val pixelSquareScale: Float
        get() = baseScale * scaleFactor

    private var initialPositionOffset = PointF()
    /**
     * Once updateScaleFactor sets this with resetOffset, it stays true, and every later resize
     * recentres instead of restoring the saved area.
     */
    private var initialOffsetReset = false

    /**
     * This block must stay after every property declaration, because resizeBitmap and the
     * imageOffset setter read the cache, offsets and scales.
     */
    init {
        resizeBitmap()
    }

    private fun refreshByteArray() {
        // Without a current frame, layoutByteArray keeps its previous value.
        getCurrentScaledBitmap()?.let { scaledBitmap ->
            layoutByteArray = (finalLayout.coordinates.orEmpty())
                .map(CoordinateEntity::toScreenCoordinate)
                .map {
                    // Each coordinate is stretched over the grid, truncated to a cell index and
                    // then shifted by the offset. With 8 columns, x = 1.0 gives int(7.5) = 7 plus
                    // imageOffset.x.
                    val xPixelIndex: Float =
                        (it.x * (finalLayout.columnCount - 0.5f)).toInt() + imageOffset.x
                    val yPixelIndex: Float =
                        (it.y * (finalLayout.rowCount - 0.5f)).toInt() + imageOffset.y

                    // The bounds checks use the unrounded index, so a value such as width - 0.4
                    // can round to width and make getPixel throw. runCatching then turns that into
                    // fallbackColor.
                    runCatching {
                        when {
                            xPixelIndex < 0 || xPixelIndex >= scaledBitmap.width -> fallbackColor
                            yPixelIndex < 0 || yPixelIndex >= scaledBitmap.height -> fallbackColor
                            else -> scaledBitmap.getPixel(
                                xPixelIndex.roundToInt(),
                                yPixelIndex.roundToInt()
                            )
                        }
                    }.getOrDefault(fallbackColor)
                }
                .map(Int::colorToByteArray)
                .flatten()
                .toByteArray()
        }
    }

    /** Clears the scaled bitmap cache and recomputes the offsets and the thumbnail box size */
    private fun resizeBitmap() {
        // The cached bitmaps were scaled with the old pixelSquareScale, so they must be discarded
        // before scaling again.
        scaledBitmapCache.clear()
        // The initial offset centres the grid over the scaled bitmap using integer halves of the
        // grid. For a 20 px width and 8 columns it is 10 - 4 = 6; for 7 columns it is 10 - 3 = 7.
        getCurrentScaledBitmap()?.let { scaledBitmap ->
            initialPositionOffset = PointF(
                (scaledBitmap.width / 2f) - ((finalLayout.columnCount) / 2),
                (scaledBitmap.height / 2f) - (finalLayout.rowCount / 2)
            )

            Timber.tag(TAG).d("TEST_IMPORTER >> resizeBitmap() >> initialOffset:$initialPositionOffset")

            if (!initialOffsetReset) {
                transformToEdit?.let {
                    Timber.tag(TAG)
                        .d("TEST_IMPORTER >> resizeBitmap() >> transformArea:${it.area.x},${it.area.y}")
                    // When an axis has a zero centred offset and a zero saved area, that axis
                    // keeps the centred value. The other axis takes the saved area unless it
                    // equals the centred offset, in which case it becomes zero. Otherwise both
                    // saved area values are used.
                    val (x, y) =
                        if (initialPositionOffset.x == .0f && it.area.x.toFloat() == .0f) {
                            initialPositionOffset.x to (it.area.y.toFloat()
                                .takeIf { areaY -> areaY != initialPositionOffset.y } ?: .0f)
                        } else if (initialPositionOffset.y == .0f && it.area.y.toFloat() == .0f) {
                            (it.area.x.toFloat()
                                .takeIf { areaX -> areaX != initialPositionOffset.x } ?: .0f) to initialPositionOffset.y
                        } else {
                            it.area.x.toFloat() to it.area.y.toFloat()
                        }
                    setOffset(x, y)
                } ?: setOffset(.0f, .0f)
            } else {
                setOffset(.0f, .0f)
            }

            // A bitmap narrower than the layout fills the thumbnail height; a wider one fills the
            // thumbnail width. Either way the box shrinks as scaleFactor grows.
            thumbnailBoxSize =
                if (isFullHeight(scaledBitmap)) {
                    SizeF(
                        thumbnailHeightPx * finalLayout.aspectXY.toFloat() / scaleFactor,
                        thumbnailHeightPx / scaleFactor
                    )
                } else {
                    SizeF(
                        getThumbnailWidth(scaledBitmap) / scaleFactor,
                        getThumbnailWidth(scaledBitmap) / finalLayout.aspectXY.toFloat() / scaleFactor
                    )
                }
        }

        refreshByteArray()
    }

    /** Advances to the next frame, wrapping around after the last one */
    fun goNextFrame() {
        // The index wraps around; with 3 frames, index 2 moves to 0.
        frameIndex = (frameIndex + 1) % originalFrames.size
        currentFrame = originalFrames[frameIndex]
        refreshByteArray()
    }

    /**
     * Cells are visited column by column, and the list is empty when there is no current frame.
     */
    fun getBackgroundPreviewPixels(): List<PreviewPixel> =
        (finalLayout.columnCount to finalLayout.rowCount).let { (maxCols, maxRows) ->
            getCurrentScaledBitmap()?.let { scaledBitmap ->
                mutableListOf<PreviewPixel>().apply {
                    for (x in 0 until maxCols) {
                        for (y in 0 until maxRows) {
                            addBackgroundPixel(this, scaledBitmap, x, y)
                        }
                    }
                }
            } ?: emptyList()
        }

    fun setOffset(x: Float, y: Float) {
        Timber.tag(TAG).d("TEST_IMPORTER >> setting offset >> x:$x, y:$y")
        // The offset is measured from the centred position, so setOffset(0, 0) centres the grid
        // and a positive x moves the sampling window left on the bitmap.
        imageOffset = PointF(
            initialPositionOffset.x - x,
            initialPositionOffset.y - y
        )
        Timber.tag(TAG).d("TEST_IMPORTER >> imageOffset:$imageOffset")
    }

    fun updateScaleFactor(factor: Float, resetOffset: Boolean) {
        // The setter already resizes using the old reset flag. The explicit resizeBitmap below
        // repeats the work so that a requested reset takes effect.
        scaleFactor = factor
        if (resetOffset) {
            initialOffsetReset = true
        }
        resizeBitmap()
    }

    @Throws(IOException::class)
    suspend fun exportGif(uuid: String): File {
        val gifFileName = "$uuid.gif"
        val gifTargetFile = File(
            fileDataSource.createFolderLocalMediaEffects(true),
            gifFileName
        )
        // Don't save again the file if already exported
        if (!gifTargetFile.exists() || gifTargetFile.length() <= 0) {
            val output = ByteArrayOutputStream()
            val encoder = AnimatedGifEncoder()
            // In this encoder, a repeat count of 0 makes the GIF loop indefinitely.
            encoder.setRepeat(0)
            encoder.start(output)
            // Reset frame index to 0 first to start from the first frame
            frameIndex = 0
            // Stepping through the frames as many times as there are frames brings frameIndex back
            // to 0. Along the way each frame's scaled bitmap is cached and layoutByteArray is
            // refreshed.
            repeat(originalFrames.size) {
                goNextFrame()
            }

            var totalBytes = 0L
            for (i in 0 until originalFrames.size) {
                val delay = originalFrames[i].delay
                val frameBitmap = originalFrames[i].bitmap

                val byteStream = ByteArrayOutputStream()
                // Each original, unscaled frame is passed through JPEG at quality 75. The encoded
                // frames therefore carry JPEG artefacts, and the size budget counts JPEG bytes
                // rather than GIF bytes.
                frameBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    75,
                    byteStream
                )
                val smallBitmap = BitmapFactory.decodeByteArray(
                    byteStream.toByteArray(),
                    0,
                    byteStream.toByteArray().size
                )

                // Stop adding frames once the size limit would be exceeded
                if (i >= 1 && totalBytes + byteStream.size() > LIMIT_GIF_2MB) break

                encoder.setDelay(delay)
                encoder.addFrame(smallBitmap)
                // The first frame is always added. For example, with 1,000,000-byte frames the
                // third would bring the total to 3,000,000, which is over 2,097,152, so only two
                // frames are written.
                totalBytes += byteStream.size().toLong()
            }
            encoder.finish()

            // The whole encoded GIF is written in one call; the check below throws
            // IllegalStateException if the file ends up missing or empty.
            FileOutputStream(gifTargetFile).use { it.write(output.toByteArray()) }

            check(gifTargetFile.exists() && gifTargetFile.length() > 0) {
                "Could not export processed GIF $gifFileName"
            }
        }
        return gifTargetFile
    }

    private fun getThumbnailWidth(bitmap: Bitmap): Float =
        (thumbnailHeightPx * aspect(bitmap)).toFloat()

    /**
     * True when the bitmap is proportionally narrower than the grid, so its height is the limiting
     * side.
     */
    private fun isFullHeight(bitmap: Bitmap): Boolean =
        aspect(bitmap) < finalLayout.aspectXY

    private fun aspect(bitmap: Bitmap) =
        bitmap.width.toDouble() / bitmap.height

    private fun addBackgroundPixel(
        pixels: MutableList<PreviewPixel>,
        scaledBitmap: Bitmap,
        x: Int,
        y: Int
    ) {
        val currentX = x + imageOffset.x
        val currentY = y + imageOffset.y
        // The range check includes width and height themselves, where getPixel throws; runCatching
        // maps that case to backgroundFillColor. Sampled pixels are blended 80% towards black to
        // dim the preview.
        val pixelColor = if (currentX in 0f..scaledBitmap.width.toFloat() && currentY in 0f..scaledBitmap.height.toFloat()) {
            runCatching {
                ColorUtils.blendARGB(
                    scaledBitmap.getPixel(
                        currentX.roundToInt(),
                        currentY.roundToInt()
                    ),
                    Color.BLACK,
                    0.8f
                )
            }.getOrDefault(backgroundFillColor)
        } else backgroundFillColor

        pixels.add(PreviewPixel(x, y, pixelColor))
    }

    /**
     * Maps the device's LED count to the number of 8x8 squares along the grid's longer side; 300
     * coordinates, for example, gives 4.
     */
    private fun numberOfSquareForCoordinates(coordinatesSize: Int): Int =
        when {
            coordinatesSize < 100 -> 1
            coordinatesSize < 150 -> 2
            coordinatesSize < 200 -> 3
            coordinatesSize < 500 -> 4
            coordinatesSize < 800 -> 5
            coordinatesSize < 1_100 -> 6
            coordinatesSize < 2_000 -> 7
            coordinatesSize < 10_000 -> 8
            else -> 10
        }

    /**
     * Each frame is scaled at most once per scale value, and later calls return the cached bitmap.
     */
    private fun getCurrentScaledBitmap(): Bitmap? =
        currentFrame?.bitmap?.let { bitmap ->
            val scaledBitmap = scaledBitmapCache.getOrPut(frameIndex) {
                bitmap.resize(pixelSquareScale).also {
                    Timber.tag(TAG)
                        .d("Bitmap scaled: frameIndex=$frameIndex, w=${it.width}, h=${it.height}")
                }
            }
            scaledBitmap
        }

    fun getMaxOffset(): PointF =
        getCurrentScaledBitmap()?.run {
            // An axis allows movement only when the scaled bitmap is larger than the grid on that
            // axis, and the result is never negative.
            PointF(
                if (width > finalLayout.columnCount) Math.max(.0f, initialPositionOffset.x) else .0f,
                if (height > finalLayout.rowCount) Math.max(.0f, initialPositionOffset.y) else .0f
            )
        } ?: PointF()

    private fun generatePixelartLayoutForDevice(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity
    ): DeviceLayoutEntity {
        require(!layout.coordinates.isNullOrEmpty()) { "Layout coordinates cannot be null or empty" }
        val numberOfSquare = numberOfSquareForCoordinates(layout.coordinates?.size ?: 0)

        // clamp to at least 1, round properly
        val squareHeight = max(
            1,
            if (layout.aspectXY < 1.0)
                Math.rint(numberOfSquare * layout.aspectXY).toInt()
            else
                Math.rint(numberOfSquare / layout.aspectXY).toInt()
        )

        val squareWidth = if (layout.aspectXY > 1.0) numberOfSquare else squareHeight
        val size = if (layout.aspectXY > 1.0) squareHeight else numberOfSquare

        return DeviceLayoutEntity.createNewLayout(
            coordinates = coordinatesForSquareWidth(squareWidth, size),
            synthesized = true,
            objectUuid = device.uuid,
            aspectXY = squareWidth.toDouble() / size,
            source = "2d",
            geometry = "pixelart"
        )
    }

    private fun coordinatesForSquareWidth(width: Int, height: Int): List<CoordinateEntity> {
        // The steps spread the points over -1..1 on x and 0..1 on y. For 4 squares across, xDelta
        // = 2/31, so the last column lands on 31 * 2/31 - 1 = 1.
        val xDelta = 2.0 / ((width * 8) - 1)
        val yDelta = 1.0 / ((height * 8) - 1)
        return mutableListOf<CoordinateEntity>().apply {
            // Squares are emitted column by column, each contributing 64 points.
            repeat(width) { xi ->
                repeat(height) { yi ->
                    addAll(coordinatesForSquareOffset(xi, yi, xDelta, yDelta))
                }
            }
        }
    }

    private fun coordinatesForSquareOffset(
        xOffset: Int,
        yOffset: Int,
        xDelta: Double,
        yDelta: Double
    ): List<CoordinateEntity> {
        val squareSize = 8
        val tempCoords = mutableListOf<CoordinateEntity>()
        repeat(squareSize) { x ->
            repeat(squareSize) { y ->
                val yCoordinate = if (x % 2 == 0) squareSize - 1 - y else y
                tempCoords.add(
                    CoordinateEntity(
                        x = ((xOffset * squareSize) + x) * xDelta - 1,
                        y = ((yOffset * squareSize) + yCoordinate) * yDelta,
                        z = .0
                    )
                )
            }
        }
        return tempCoords
    }
}
