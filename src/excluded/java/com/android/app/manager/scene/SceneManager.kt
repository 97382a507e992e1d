/*
 * Keeps one editable scene of LED layouts, places them automatically, applies rotate, scale and
 * translate edits with an undo stack, and renders a preview bitmap for each layout. initialize or
 * setScene stores the scene, and initialize can also arrange it. The updateObject methods change
 * layout entities in place and push a reverse entry onto undoManager. performUndo pops that entry
 * and replays it through undoAction. Positions are stored as fractions of the container width and
 * converted to pixels by getUiTransformations. A scene must be set first: until then, edits do
 * nothing and queries return zero defaults.
 */
package com.android.app.manager.scene

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Size

import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneLayoutOrder
import com.android.app.entity.scene.SceneVectorEntity
import com.android.app.entity.scene.UndoAction
import com.android.app.entity.scene.UndoManager
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.getColor
import com.android.app.ui.ext.widthToRadius
import com.android.app.ui.widget.wizard.builder.BufferBuilder
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import com.android.app.ui.widget.wizard.utils.PatternUtils

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

import timber.log.Timber

/**
 * Scoped as a singleton, so one scene, name and undo stack are shared by every injector of this
 * component.
 */
@Singleton
class SceneManager @Inject constructor(
    private val customEffectMapper: CustomEffectMapper
) {
    /**
     * Null until initialize or setScene and again after resetScene; every lookup below falls back
     * to an empty list or zero vectors while it is null.
     */
    private var scene: SceneEntity? = null
    var minScale = 0.1
    private var sceneName = ""
    /**
     * Stack of reverse edits: the three updateObject methods push entries and performUndo pops
     * them.
     */
    val undoManager = UndoManager()

    fun setName(name: String) {
        sceneName = name
    }

    fun getSceneName() = sceneName

    /**
     * Lays one or two layouts side by side in a single row, each sized 1/n. With two layouts, step
     * is 0.5, the centres are (0.25, 0.25) and (0.75, 0.25), and each scale is 0.5; a single
     * layout is centred at (0.5, 0.5) with scale 1.
     */
    private fun concatLayouts(layouts: List<SceneLayoutEntity>) {
        val step = 1.0 / layouts.size.toDouble()
        var count = 0.0
        layouts.forEach { layout ->
            layout.rotation = SceneVectorEntity(0.0, 0.0, 0.0)
            // Translate is the centre of the layout's cell, so half a step is added on both axes.
            layout.translate = SceneVectorEntity(count + (step / 2), 0.0 + (step / 2), 0.0)
            layout.scale = step
            count += step
        }
    }

    /**
     * Packs three or more layouts into a square grid with ceil(sqrt(n)) cells per row, filled left
     * to right and then downward. For 5 layouts, row is 3 and step is 1/3; indices 0 to 2 go at y
     * = 1/6 and indices 3 and 4 at y = 0.5, each with scale 1/3.
     */
    private fun applyMatrix(layouts: List<SceneLayoutEntity>) {
        val row = ceil(sqrt(layouts.size.toDouble())).roundToInt()
        val step = 1.0 / row.toDouble()

        var currentWidth = 0.0
        var currentRow = 0.0
        for (i in layouts.indices) {
            if (i != 0) {
                // A new grid row starts every row-th index, resetting x and moving y down one
                // cell; index 0 is skipped so the first row starts at y = 0.
                if (i % row == 0) {
                    currentWidth = 0.0
                    currentRow += step
                }
            }
            val layout = layouts[i]
            layout.rotation = SceneVectorEntity(0.0, 0.0, 0.0)
            layout.translate = SceneVectorEntity(currentWidth + (step / 2), currentRow + (step / 2), 0.0)
            layout.scale = step
            currentWidth += step
        }
    }

    /**
     * Stores the scene and, unless the order is NONE, overwrites every layout's rotation,
     * translate and scale with an automatic arrangement. A null order or any other value goes to
     * the arrangement. The returned list is the scene's own layout list, so later edits show up in
     * it.
     */
    fun initialize(scene: SceneEntity, sceneLayoutOrder: SceneLayoutOrder? = null): List<SceneLayoutEntity> {
        this.scene = scene
        sceneLayoutOrder?.let {
            when (sceneLayoutOrder) {
                SceneLayoutOrder.NONE -> return getSceneLayouts()
                else -> {}
            }
        }
        // An empty scene is left as is; applyMatrix cannot get a zero layout count.
        if (scene.layouts.isNotEmpty()) {
            if (scene.layouts.size < 3) {
                concatLayouts(scene.layouts)
            } else {
                applyMatrix(scene.layouts)
            }
        }

        return getSceneLayouts()
    }

    /**
     * Returns the live layout list of the current scene, or an empty list when no scene is set.
     */
    private fun getSceneLayouts(): List<SceneLayoutEntity> {
        return scene?.layouts ?: emptyList()
    }

    /**
     * Finds the first layout whose objectId matches exactly; an unknown id or a missing scene
     * makes this and the two overloads below do nothing.
     */
    fun updateRotate(objectId: String, angle: Double) {
        val layout = scene?.layouts?.find { it.objectId == objectId }
        layout?.let {
            updateRotate(layout, angle)
        }
    }

    fun updateScale(objectId: String, scale: Double) {
        val layout = scene?.layouts?.find { it.objectId == objectId }
        layout?.let {
            updateScale(layout, scale)
        }
    }

    fun updateTranslate(objectId: String, translateX: Double, translateY: Double, containerWidth: Double) {
        val layout = scene?.layouts?.find { it.objectId == objectId }
        layout?.let {
            updateTranslate(layout, translateX, translateY, containerWidth)
        }
    }

    /**
     * Writes the angle to both x and y and clears z, changing the existing rotation object in
     * place; anything holding that object sees the change, which is why updateObjectRotate copies
     * it first.
     */
    fun updateRotate(sceneLayout: SceneLayoutEntity, angle: Double) {
        sceneLayout.rotation.apply {
            x = angle
            y = angle
            z = 0.0
        }
    }

    fun updateScale(layout: SceneLayoutEntity, scale: Double) {
        layout.scale = scale
    }

    /**
     * Adds a relative move instead of setting a position. Pixel deltas become fractions of the
     * container width, and the Y delta is divided by the width as well.
     */
    fun updateTranslate(layout: SceneLayoutEntity, translateX: Double, translateY: Double, containerWidth: Double) {
        Timber.tag("SceneManager").i("updateTranslate: current value ${layout.translate.y}")
        layout.translate.apply {
            Timber.tag("SceneManager").i("updateTranslate: absolute value $translateY")
            // Example: with containerWidth 1000, translateX 50 adds 0.05 to x. A width of zero or
            // less adds the raw deltas unchanged.
            val translateXFact = if (containerWidth > 0) (translateX * 1) / containerWidth else translateX
            val translateYFact = if (containerWidth > 0) (translateY * 1) / containerWidth else translateY
            x += translateXFact
            y += translateYFact
            z = 0.0
        }
        Timber.tag("SceneManager").i("updateTranslate: final value ${layout.translate.y}")
    }

    /**
     * Draws one filled and one stroked circle for each mapped LED whose z lies in [-1, 1],
     * coloured from that LED's bytes in the frame buffer. The buffer holds bytesPerLed bytes per
     * mapping entry, in mapping order.
     */
    private fun drawSimpleFrame(
        canvas: Canvas?,
        buffer: UByteArray,
        bufferWidth: Int,
        bufferHeight: Int,
        diameter: Float,
        mapping: List<CoordinateEntity>?,
        scaleX: Float,
        ledType: Led.Profile,
        fillPaint: Paint,
        strokePaint: Paint
    ) {
        val radius = (diameter / 2f)
        val bytesNumber = ledType.bytesPerLed
        val range = -1.0f..1.0f
        var index = 0
        var count = 0
        mapping?.forEachIndexed { i, coordinate ->
            if (coordinate.z in range) {
                count++
                val denominatorDivider = mapping.size / 1
                if (count == mapping.size / denominatorDivider || mapping.size <= denominatorDivider) {
                    val pointCoordinate = PatternUtils.coordToFullScale(coordinate, bufferWidth.toDouble(), bufferHeight.toDouble())
                    // The offset comes from index, which also counts coordinates skipped by the z
                    // test, so byte positions follow the mapping and not the number of drawn
                    // points. With 3 bytes per LED, index 4 starts at byte 12.
                    val pixelStartPosition = index * bytesNumber
                    // xPoint comes from y and yPoint from x, and each is used on that same axis
                    // below. Each pushes the centre inward by up to radius+1: with width 200 and
                    // radius 10, x = 0 gives +11 (centre 11), and x = 200 gives -11 (centre 189),
                    // so edge circles stay inside the bitmap.
                    val xPoint = (1.0f - ((pointCoordinate.y / bufferHeight.toFloat()) * 2.0f)).toFloat() * (radius.toInt() + 1f)
                    val yPoint = (1.0f - ((pointCoordinate.x / bufferWidth.toFloat()) * 2.0f)).toFloat() * (radius.toInt() + 1f)
                    // Points without data in the buffer are not drawn
                    if (pixelStartPosition < buffer.size) {
                        // Four-byte LEDs store white first and then red, green and blue;
                        // three-byte LEDs store red, green and blue with no white.
                        val finalColor = if (bytesNumber == 4) {
                            ledType.getColor(
                                red = (buffer[pixelStartPosition + 1].toInt() and 0xFF).toFloat(),
                                green = (buffer[pixelStartPosition + 2].toInt() and 0xFF).toFloat(),
                                blue = (buffer[pixelStartPosition + 3].toInt() and 0xFF).toFloat(),
                                white = (buffer[pixelStartPosition + 0].toInt() and 0xFF).toFloat(),
                                normalize = true
                            )
                        } else {
                            ledType.getColor(
                                red = (buffer[pixelStartPosition].toInt() and 0xFF).toFloat(),
                                green = (buffer[pixelStartPosition + 1].toInt() and 0xFF).toFloat(),
                                blue = (buffer[pixelStartPosition + 2].toInt() and 0xFF).toFloat(),
                                white = 0f,
                                normalize = true
                            )
                        }

                        fillPaint.color = finalColor
                        // The fill is drawn before the stroke at the same centre, so the outline
                        // stays on top.
                        canvas?.drawCircle(
                            (yPoint + (pointCoordinate.x.toFloat() * scaleX)),
                            xPoint + (pointCoordinate.y.toFloat()),
                            radius.toFloat(),
                            fillPaint
                        )
                        canvas?.drawCircle(
                            (yPoint + (pointCoordinate.x.toFloat() * scaleX)),
                            xPoint + (pointCoordinate.y.toFloat()),
                            radius.toFloat(),
                            strokePaint
                        )
                    }
                    count = 0
                }
            }
            // The index advances for every coordinate, drawn or not, so it stays aligned with the
            // buffer.
            index++
        }
    }

    /**
     * Renders a single frame of the pattern at time 0 with no blending, after replacing the first
     * colour of every palette with the given colour. The result is a solid preview of the layout
     * in that colour. The power argument is passed as BufferBuilder's aspectRatio.
     */
    private fun getSolidFrame(
        pattern: EffectPatternEntity,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        color: Int,
        power: Float = 1f
    ): UByteArray {
        val currentPaletteIndex = pattern.selectedPalette?.find { it.ledProfile == ledProfile }?.index
        val colorPalette = pattern.palettes?.getOrNull(currentPaletteIndex ?: 0)
        val newColor = EffectColorFactory.fromIntColor(color)

        // The first color of every palette is replaced with the layout color
        val updatedPalettes = (pattern.palettes ?: emptyList())
            .map { palette ->
                val updatedColors = palette.colors?.mapIndexed { index, effectColorEntity ->
                    if (index == 0) {
                        effectColorEntity.copy(
                            x = newColor.x,
                            y = newColor.y,
                            z = newColor.z,
                            w = newColor.w
                        )
                    } else {
                        effectColorEntity
                    }
                }
                palette.copy(colors = updatedColors)
            }

        // Only the modified pattern is rendered, against the layout's own coordinates.
        return BufferBuilder.getFrame(
            patterns = listOf(pattern.copy(palettes = updatedPalettes.toMutableList())),
            ledProfile = ledProfile,
            layout = layout,
            currentTime = 0.0,
            blend = false,
            alternativeCoordinates = layout.coordinates,
            aspectRatio = power
        )
    }

    /**
     * Builds a square preview bitmap of one layout. It sizes a drawing area from the available
     * area and the scale, draws the LEDs into it, then centres it in a square whose side is the
     * larger dimension. isQuad chooses ARGB_8888 over RGB_565.
     */
    private fun generatePreviewBitmap(
        solidPattern: EffectPatternEntity,
        layout: EffectLayoutEntity,
        areaSize: Size,
        scale: Float = 1f,
        ledProfile: Led.Profile,
        isQuad: Boolean = true,
        color: Int = 0,
        fillPaint: Paint,
        strokePaint: Paint,
        scaleDeviation: Float = 0f
    ): Bitmap {
        val deviceAreaWidth = areaSize.width
        val deviceAreaHeight = areaSize.height
        var radius = deviceAreaWidth.widthToRadius(layout.coordinates.size)
        var widthSize = deviceAreaWidth
        // Height is width divided by scale: width 300 with scale 0.5 gives height 600.
        var heightSize = (deviceAreaWidth * (1 / scale)).roundToInt()
        // If that is too tall, both sides shrink by the same factor. With area height 400, 600
        // becomes 400 and 300 becomes 200.
        if (heightSize > deviceAreaHeight) {
            val multiplier = deviceAreaHeight / heightSize.toFloat()
            heightSize = (heightSize * multiplier).roundToInt()
            widthSize = (widthSize * multiplier).roundToInt()

            // If the shrunk width is narrower than one LED, the radius grows by half of
            // scaleDeviation and the width is set to one diameter. With the default deviation of
            // 0, only rounding changes the radius.
            if (widthSize < radius * 2) {
                radius = (radius + (scaleDeviation / 2)).roundToInt()
                widthSize = radius * 2
            }
        }

        val canvasBitmap = Bitmap.createBitmap(
            widthSize,
            heightSize,
            if (isQuad) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )

        val canvas = Canvas(canvasBitmap)
        drawSimpleFrame(
            canvas,
            getSolidFrame(solidPattern, ledProfile, layout, color),
            widthSize,
            heightSize,
            radius * 2f,
            layout.coordinates,
            1f,
            ledProfile,
            fillPaint,
            strokePaint
        )
        // The square side is the larger side, and the offsets below centre the drawing: a 200 by
        // 400 drawing is placed 100 pixels in from the left of a 400 by 400 bitmap.
        val finalSize = max(widthSize, heightSize)
        val finalBitmap = Bitmap.createBitmap(
            finalSize,
            finalSize,
            if (isQuad) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val finalCanvas = Canvas(finalBitmap)
        finalCanvas.drawBitmap(
            canvasBitmap,
            (finalSize - widthSize) / 2f,
            (finalSize - heightSize) / 2f,
            fillPaint
        )
        return finalBitmap
    }

    /**
     * Parses the effect JSON once and renders a preview of its first pattern for each layout,
     * using that layout's own aspect ratio, colour and area size. Results keep the input order and
     * are paired with each layout's objectId. Color.parseColor throws IllegalArgumentException for
     * a colour string it cannot parse.
     */
    fun loadBitmaps(
        effectJson: String,
        ledProfile: Led.Profile,
        layouts: List<Pair<SceneLayoutEntity, Size>>,
        fillPaint: Paint,
        strokePaint: Paint
    ): List<Pair<String, Bitmap>> {
        // If the mapper returns null, a default CustomEffectEntity is used; patterns[0] is read
        // from it for every layout.
        val patterns = customEffectMapper.toEntity(effectJson) ?: CustomEffectEntity()
        val result = ArrayList<Pair<String, Bitmap>>(layouts.size)
        layouts.forEach { layout ->
            val bitmap = generatePreviewBitmap(
                patterns.patterns[0],
                layout.first.layout,
                layout.second,
                layout.first.layout.aspectRatio,
                ledProfile,
                isQuad = true,
                color = Color.parseColor(layout.first.color),
                fillPaint = fillPaint,
                strokePaint = strokePaint
            )
            result.add(Pair(layout.first.objectId, bitmap))
        }
        return result
    }

    /**
     * These three readers return the live rotation and translate objects of a layout, not copies,
     * and zero values when the layout is not found.
     */
    fun currentRotate(objectId: String): SceneVectorEntity {
        return scene?.layouts?.find { it.objectId == objectId }?.rotation ?: SceneVectorEntity(0.0, 0.0, 0.0)
    }

    fun currentScale(objectId: String): Double {
        return scene?.layouts?.find { it.objectId == objectId }?.scale ?: 0.0
    }

    fun currentTranslate(objectId: String): SceneVectorEntity {
        return scene?.layouts?.find { it.objectId == objectId }?.translate ?: SceneVectorEntity(0.0, 0.0, 0.0)
    }
    /**
     * Records the old scale with the current rotation and a zero translate, so replaying this
     * entry through undoAction restores the scale without moving the layout.
     */
    fun updateObjectScale(objectId: String, scale: Double) {
        val oldScale = currentScale(objectId)
        updateScale(objectId, scale)
        undoManager.addUndoAction(
            UndoAction(
                objectId = objectId,
                rotation = currentRotate(objectId),
                translate = SceneVectorEntity(0.0, 0.0, 0.0),
                scale = oldScale.toDouble()
            )
        )
    }

    fun updateObjectRotate(objectId: String, rotate: Double) {
        // The copy is taken before updateRotate changes the same object in place; without it, the
        // undo entry would hold the new angle.
        val oldRotate = currentRotate(objectId).copy()
        updateRotate(objectId, rotate)
        undoManager.addUndoAction(
            UndoAction(
                objectId = objectId,
                rotation = oldRotate,
                translate = SceneVectorEntity(0.0, 0.0, 0.0),
                scale = currentScale(objectId)
            )
        )
    }

    /**
     * Stores the negated deltas instead of the old position, because undoAction re-applies them
     * through the additive updateTranslate. The reversal is exact only if performUndo gets the
     * same containerWidth.
     */
    fun updateObjectTranslate(objectId: String, translateX: Double, translateY: Double, containerWidth: Double) {
        val oldTranslate = currentTranslate(objectId).copy()
        updateTranslate(objectId, translateX, translateY, containerWidth)
        val afterTranslate = currentTranslate(objectId)
        // No entry is pushed when the position did not change, for example with zero deltas or an
        // unknown objectId; for an unknown id, both reads are fresh zero vectors.
        if (oldTranslate.x != afterTranslate.x || oldTranslate.y != afterTranslate.y) {
            undoManager.addUndoAction(
                UndoAction(
                    objectId = objectId,
                    rotation = currentRotate(objectId),
                    translate = SceneVectorEntity(-translateX, -translateY, oldTranslate.z),
                    scale = currentScale(objectId)
                )
            )
        }
    }

    /**
     * Applies an undo entry: it adds the translate as a relative move, sets both rotation axes
     * from rotate.x and overwrites the scale. Here the objectId match ignores case, unlike the
     * other lookups.
     */
    fun undoAction(
        objectId: String,
        scale: Double,
        rotate: SceneVectorEntity,
        translate: SceneVectorEntity,
        containerWidth: Double,
        containerHeight: Double
    ) {
        scene?.layouts?.find { it.objectId.equals(objectId, true) }?.let { layout ->
            updateTranslate(
                layout,
                translate.x,
                translate.y,
                containerWidth
            )
            updateRotate(layout, rotate.x)
            updateScale(layout, scale)
        }
    }

    /**
     * Returns the scale, a copy of the rotation and a copy of the position scaled to pixels for
     * display. Changing the returned vectors does not change the scene. For example, translate
     * (0.25, 0.25) with containerSize 800 gives (200, 200).
     */
    fun getUiTransformations(
        objectId: String,
        containerSize: Double
    ): Triple<Double, SceneVectorEntity, SceneVectorEntity> {
        val r = scene?.layouts?.find { it.objectId == objectId }
        val scaleFactor = r?.scale ?: 0.0
        val rotationDegrees = r?.rotation?.copy() ?: SceneVectorEntity(0.0, 0.0, 0.0)
        val position = r?.translate?.copy() ?: SceneVectorEntity(0.0, 0.0, 0.0)

        // A size of zero or less leaves the position as stored fractions; z is always cleared.
        if (containerSize > 0.0) {
            position.x *= containerSize
            position.y *= containerSize
        }
        position.z = 0.0
        return Triple(scaleFactor, rotationDegrees, position)
    }

    /**
     * Pops the newest entry and applies it to the scene. With an empty stack, it returns a
     * placeholder action with zero vectors and zero scale, and nothing changes.
     */
    fun performUndo(containerWidth: Double, containerHeight: Double): UndoAction {
        val undoAction = undoManager.undoLastAction()
        undoAction?.let {
            undoAction(undoAction.objectId, undoAction.scale, undoAction.rotation, undoAction.translate, containerWidth, containerHeight)
        }
        return undoAction ?: UndoAction("", SceneVectorEntity(0.0, 0.0, 0.0), SceneVectorEntity(0.0, 0.0, 0.0), 0.0)
    }

    fun getScene(): SceneEntity? {
        return scene
    }

    /**
     * Returns the area grown by padding on each side, or a square when the grid needs more width
     * than the area offers. The grid width is minWidth times the cells per row that applyMatrix
     * uses. For 5 layouts with minWidth 100, the grid is 300 wide; if the area is 250 wide, the
     * result is a square of 300 plus twice the padding. With no layouts, the grid width is 0 and
     * the area branch is taken.
     */
    fun getAreaSize(area: Size, padding: Float, minWidth: Float) : Size {
        val layouts = getSceneLayouts()
        val layoutItemSize = minWidth * ceil(sqrt(layouts.size.toDouble())).roundToInt()
        if (layoutItemSize > area.width) {
            val newSize = (layoutItemSize + (2 * padding)).toInt()
            return Size(newSize, newSize)
        }

        return Size(
            (area.width + (2 * padding)).toInt(),
            (area.height + (2 * padding)).toInt()
        )
    }

    /**
     * Replaces the scene without rearranging its layouts, unlike initialize.
     */
    fun setScene(scene: SceneEntity) {
        this.scene = scene
    }

    /**
     * Clears the name and the scene; undoManager is left untouched.
     */
    fun resetScene() {
        this.sceneName = ""
        this.scene = null
    }

    companion object {
        /**
         * Hex colour strings in the #rrggbb form accepted by Color.parseColor, the parser
         * loadBitmaps uses for a layout's colour.
         */
        val colors = listOf(
            "#e9416a",
            "#59e452",
            "#c53fe1",
            "#96e843",
            "#5c34c8",
            "#d9ef42",
            "#aa5ee5",
            "#4aab2e",
            "#de3ec2",
            "#52e58d",
            "#9830a2",
            "#92bf3b",
            "#3d1b7c",
            "#d6d243",
            "#5d60d6",
            "#e8bb38",
            "#34408c",
            "#91e47d",
            "#e849a6",
            "#2f7f29",
            "#dc73d6",
            "#60af5e",
            "#b62980",
            "#7beabe",
            "#e73c1e",
            "#60dcdb",
            "#e23a43",
            "#50bb89",
            "#dd3679",
            "#c0e591",
            "#7d2774",
            "#e0db7d",
            "#1e163d",
            "#e88f2c",
            "#6489e3",
            "#d0561e",
            "#72c6e9",
            "#af2e28",
            "#4e92ca",
            "#b5691d",
            "#a77fe2",
            "#a3aa45",
            "#7e519f",
            "#618130",
            "#b0599c",
            "#2f8658",
            "#ab2847",
            "#5aaa9a",
            "#f07458",
            "#0d1724",
            "#e4ce95",
            "#4d174c",
            "#cae0be",
            "#341725",
            "#b8e2e2",
            "#691b16",
            "#9eb3e4",
            "#9b872a",
            "#696fae",
            "#d5a251",
            "#433b67",
            "#e59e72",
            "#192e42",
            "#c96d4e",
            "#4c95a7",
            "#943d21",
            "#95b6bb",
            "#8e2b5a",
            "#2e5518",
            "#d298dc",
            "#273d1f",
            "#dc709c",
            "#376848",
            "#dd6c76",
            "#182f24",
            "#d7bce3",
            "#281c2e",
            "#e3c1bc",
            "#571c26",
            "#9cac77",
            "#885981",
            "#63946e",
            "#974346",
            "#426c6a",
            "#a16d31",
            "#446182",
            "#71692a",
            "#df97b5",
            "#4e4a1f",
            "#9589a5",
            "#724624",
            "#2d4853",
            "#da958c",
            "#3e2d1c",
            "#ad9f8a",
            "#624653",
            "#9d815a",
            "#a4596b",
            "#696c52",
            "#956b69"
        )
    }
}
