/*
 * Keeps the scene being edited, arranges its layouts on a unit square, renders a preview bitmap of
 * an effect for each layout, and applies rotate, scale and translate edits with undo. A scene must
 * be set through initialize or setScene first, because every lookup searches the stored scene's
 * layouts by objectId and falls back to defaults or does nothing when there is none. Positions are
 * stored in 0..1 units and converted to and from pixels with a container size the caller passes
 * in. Edits change layout entities in place, and the updateObject* methods push the earlier state
 * onto undoManager so performUndo can restore it through undoAction.
 */
package com.dorvonix.manager.scene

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
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import com.dorvonix.tools.compile.effectsnative.PatternUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.sqrt
import timber.log.Timber

/**
 * One scoped instance holds the scene, name and undo history, so every injecting caller sees the
 * same state.
 */
@Singleton
class SceneManager @Inject constructor(
    private val customEffectMapper: CustomEffectMapper,
    private val nativeBufferBuilder: BufferBuilder
) {

    companion object {
        private const val TAG = "SceneManager"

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

    /**
     * Public, so callers share the history that the updateObject* methods push to and performUndo
     * pops from.
     */
    val undoManager = UndoManager()

    /**
     * Null until initialize or setScene runs, and again after resetScene; getSceneLayouts turns
     * null into an empty list.
     */
    private var scene: SceneEntity? = null

    /**
     * Only setName and resetScene change it.
     */
    var sceneName: String = ""
        private set

    var minScale = 0.1

    fun getScene(): SceneEntity? = scene

    fun setScene(scene: SceneEntity) {
        this.scene = scene
    }

    /**
     * Places layouts on a square grid of ceil(sqrt(n)) columns, each cell 1/rowSize wide, with
     * every layout centered in its cell and its rotation reset. For 5 layouts rowSize is 3 and
     * scale is 1/3, so indices 0..2 get x centers 1/6, 1/2 and 5/6 at y = 1/6, and indices 3..4
     * wrap to y = 1/2.
     */
    private fun applyMatrix(layouts: List<SceneLayoutEntity>) {
        val rowSize = ceil(sqrt(layouts.size.toDouble())).roundToInt()
        val scale = 1.0 / rowSize
        var x = 0.0
        var y = 0.0
        for (index in 0 until layouts.size) {
            // Starts a new row after every rowSize items; index 0 is excluded so the first row is
            // not pushed down.
            if (index != 0 && index % rowSize == 0) {
                x = 0.0
                y += scale
            }
            val layout = layouts[index]
            layout.rotation = SceneVectorEntity(0.0, 0.0, 0.0)
            layout.translate = SceneVectorEntity(x + scale / 2, y + scale / 2, 0.0)
            layout.scale = scale
            x += scale
        }
    }

    /**
     * Places all layouts in one row across the unit width, each scaled to 1/n. For 2 layouts the
     * scale is 0.5 and the centers are (0.25, 0.25) and (0.75, 0.25); a single layout gets (0.5,
     * 0.5) with scale 1.
     */
    private fun concatLayouts(layouts: List<SceneLayoutEntity>) {
        val scale = 1.0 / layouts.size
        var x = 0.0
        val y = 0.0
        layouts.forEach { layout ->
            layout.rotation = SceneVectorEntity(0.0, 0.0, 0.0)
            layout.translate = SceneVectorEntity(x + scale / 2, y + scale / 2, 0.0)
            layout.scale = scale
            x += scale
        }
    }

    /**
     * Draws one filled and stroked circle per coordinate, colored from that LED's bytes in buffer.
     * The buffer holds bytesPerLed bytes per LED in coordinate order, so each record is found from
     * the coordinate index, and a skipped coordinate still owns its slot. A null canvas or a null
     * coordinate list draws nothing.
     */
    private fun drawSimpleFrame(
        canvas: Canvas?,
        buffer: UByteArray,
        width: Int,
        height: Int,
        layoutCircleDiameter: Float,
        coordinates: List<CoordinateEntity>?,
        aspectRatio: Float,
        ledProfile: Led.Profile,
        fillPaint: Paint,
        strokePaint: Paint,
    ) {
        val radius = layoutCircleDiameter / 2f
        var counter = 0
        val bytesPerLed = ledProfile.bytesPerLed
        coordinates?.forEachIndexed { index, coordinate ->
            if (coordinate.z !in -1f..1f || ++counter != coordinates.size / coordinates.size && coordinates.size > coordinates.size) {
                return@forEachIndexed
            }
            val fullCoordinate = PatternUtils.coordToFullScale(coordinate, width.toDouble() to height.toDouble())
            var offset = index * bytesPerLed
            // Pulls circles toward the center by up to radius + 1 pixels so edge circles stay
            // inside the bitmap: with height 100 and radius 10, y = 0 is shifted by +11 (center
            // 11), y = 100 by -11 (center 89), and the middle is not shifted.
            val offsetY = (1 - fullCoordinate.y / height * 2).toFloat() * (radius.toInt() + 1)
            // The same inward shift, applied horizontally.
            val offsetX = (1 - fullCoordinate.x / width * 2).toFloat() * (radius.toInt() + 1)
            counter = 0
            // A coordinate whose record starts at or past the end of the buffer is not drawn.
            if (offset < buffer.size) {
                // A four-byte record passes its bytes 1..3 as the first three channels and byte 0
                // as the fourth; a three-byte record passes bytes 0..2 in order with 0 as the
                // fourth.
                val color = if (bytesPerLed == 4) {
                    ledProfile.getColor(
                        buffer[offset + 1].toFloat(),
                        buffer[offset + 2].toFloat(),
                        buffer[offset + 3].toFloat(),
                        buffer[offset].toFloat(),
                        true
                    )
                } else {
                    ledProfile.getColor(
                        buffer[offset++].toFloat(),
                        buffer[offset++].toFloat(),
                        buffer[offset].toFloat(),
                        0f,
                        true
                    )
                }
                fillPaint.color = color
                // The horizontal position is multiplied by aspectRatio; generatePreviewBitmap
                // passes 1, so there it is unchanged.
                val cX = offsetX + fullCoordinate.x.toFloat() * aspectRatio
                val cY = offsetY + fullCoordinate.y.toFloat()
                // The stroke is drawn after the fill so the outline sits on top.
                canvas?.drawCircle(cX, cY, radius, fillPaint)
                canvas?.drawCircle(cX, cY, radius, strokePaint)
            }
        }
    }

    /**
     * Renders the time-zero frame of a pattern for one layout into a square bitmap. The frame is
     * first drawn on a width × height bitmap that fits areaSize at the layout's aspect ratio, then
     * copied centered onto a square whose side is the larger of the two.
     */
    private suspend fun generatePreviewBitmap(
        solidPatternEntity: EffectPatternEntity,
        layout: EffectLayoutEntity,
        areaSize: Size,
        aspectRatio: Float,
        ledProfile: Led.Profile,
        isARGB: Boolean,
        layoutColor: Int,
        fillPaint: Paint,
        strokePaint: Paint,
        minPadding: Float
    ): Bitmap {
        var width = areaSize.width
        val finalWidth = width
        // Height follows from the area width and the aspect ratio; for example, width 300 and
        // ratio 1.5 give 200.
        var height = (1 / aspectRatio * width.toFloat()).roundToInt()
        // The radius comes from the unscaled width and the LED count, and the fit below does not
        // shrink it.
        var radius = finalWidth.widthToRadius(layout.coordinates.size)
        // When the frame is too tall, both sides shrink by areaHeight / height: area 300 × 200
        // with ratio 1 starts at 300 × 300 and is scaled by 2/3 to 200 × 200.
        if (height > areaSize.height) {
            val areaHeight = areaSize.height
            val scaleFactor = areaHeight.toFloat() / height.toFloat()
            height = (height.toFloat() * scaleFactor).roundToInt()
            width = (finalWidth.toFloat() * scaleFactor).roundToInt()
            // If the shrunken width cannot hold one circle, the radius grows by half of minPadding
            // and the width becomes exactly one diameter.
            if (width < radius * 2) {
                radius = (radius + minPadding / 2).roundToInt()
                width = radius * 2
            }
        }
        // ARGB_8888 keeps transparency, while RGB_565 has no alpha channel and uses two bytes per
        // pixel.
        val packageBitMap = Bitmap.createBitmap(
            width,
            height,
            if (isARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        drawSimpleFrame(
            Canvas(packageBitMap),
            getSolidFrame(solidPatternEntity, ledProfile, layout, layoutColor, 1f),
            width,
            height,
            radius * 2f,
            layout.coordinates,
            1f,
            ledProfile,
            fillPaint,
            strokePaint
        )
        // Centers the frame on a square: a 200 × 120 frame is drawn at (0, 40) inside 200 × 200.
        val maxDimension = maxOf(width, height)
        val finalBitmap = Bitmap.createBitmap(
            maxDimension,
            maxDimension,
            if (isARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        Canvas(finalBitmap).drawBitmap(
            packageBitMap,
            (maxDimension - width) / 2f,
            (maxDimension - height) / 2f,
            fillPaint
        )
        return finalBitmap
    }

    /**
     * Every objectId lookup goes through here, so with no scene set they all find nothing.
     */
    private fun getSceneLayouts(): List<SceneLayoutEntity> {
        return scene?.layouts ?: listOf()
    }

    /**
     * Builds the LED byte buffer for one pattern at time 0 with blending off. Before that, the
     * color at index 0 of every palette is replaced with layoutColor, so the preview shows the
     * color chosen for that layout. Other colors, and palettes with no color list, stay as they
     * are, and a null palette list becomes empty.
     */
    private fun getSolidFrame(
        pattern: EffectPatternEntity,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        layoutColor: Int,
        aspectRatio: Float
    ): UByteArray {
        val paletteId =
            pattern.selectedPalette?.find { it.ledProfile == ledProfile }?.index ?: 0
        val paletteEntity = pattern.palettes?.getOrNull(paletteId)
        // Splits the color int into the x, y, z and w components that are copied into each
        // palette's first color.
        val vectorColor = EffectColorFactory.fromIntColor(layoutColor)
        return nativeBufferBuilder.getFrame(
            patterns = listOf(
                pattern.copy(
                    /**
                     * Update full color selector in order
                     * to use the color selected in scene to
                     * generate the bitmap
                     * */
                    palettes = (pattern.palettes ?: listOf()).map { palette ->
                        palette.copy(
                            colors = palette.colors?.mapIndexed { index, effectColorEntity ->
                                if (index == 0) {
                                    effectColorEntity.copy(
                                        vectorColor.x,
                                        vectorColor.y,
                                        vectorColor.z,
                                        vectorColor.w
                                    )
                                } else {
                                    effectColorEntity
                                }
                            }
                        )
                    }.toMutableList()
                )
            ),
            ledProfile = ledProfile,
            layout = layout,
            currentTime = 0.0,
            blend = false,
            alternativeCoordinates = layout.coordinates,
            aspectRatio = aspectRatio
        )
    }

    /**
     * Matches objectId exactly, case included; an unknown id gives a new zero vector.
     */
    fun currentRotate(objectId: String): SceneVectorEntity {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        return layout?.rotation ?: SceneVectorEntity(0.0, 0.0, 0.0)
    }

    /**
     * Uses the same case-sensitive match; an unknown id gives 0.0.
     */
    fun currentScale(objectId: String): Double {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        return layout?.scale ?: 0.0
    }

    fun currentTranslate(objectId: String): SceneVectorEntity {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        return layout?.translate ?: SceneVectorEntity(0.0, 0.0, 0.0)
    }

    /**
     * Sizes the drawing area so a grid of the scene's layouts, using the row size applyMatrix
     * uses, gets at least minWidth per cell. With 5 layouts the grid is 3 wide, so minWidth 120
     * needs 360; against an area 300 wide that gives a 360 + 2·padding square. Otherwise both
     * sides of the area grow by 2·padding. toInt drops the fractions.
     */
    fun getAreaSize(area: Size, padding: Float, minWidth: Float): Size {
        val rowSize = ceil(sqrt(getSceneLayouts().size.toDouble())).roundToInt()
        val maxDimension = minWidth * rowSize
        return if (maxDimension > area.width) {
            val finalDimension = maxDimension + 2 * padding
            Size(finalDimension.toInt(), finalDimension.toInt())
        } else {
            Size(
                (area.width + 2 * padding).toInt(),
                (area.height + 2 * padding).toInt()
            )
        }
    }

    /**
     * Converts a layout's stored transform into view values: translate x and y are multiplied by
     * containerSize, so (0.25, 0.5) at 400 becomes (100, 200), z is forced to 0, and scale and
     * rotation pass through unchanged. The copies are what get scaled, so the stored values stay
     * in 0..1 units. A non-positive containerSize leaves translate as stored, and an unknown id
     * gives scale 0 with zero vectors.
     */
    fun getUiTransformations(objectId: String, containerSize: Double): Triple<Double, SceneVectorEntity, SceneVectorEntity> {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        val scale = layout?.scale ?: 0.0
        val rotate = layout?.rotation?.copy() ?: SceneVectorEntity(0.0, 0.0, 0.0)
        val translate = layout?.translate?.copy() ?: SceneVectorEntity(0.0, 0.0, 0.0)
        if (containerSize > 0.0) {
            translate.x *= containerSize
            translate.y *= containerSize
        }
        translate.z = 0.0
        return Triple(scale, rotate, translate)
    }

    /**
     * Stores the scene and, unless the order is NONE, overwrites every layout's rotation,
     * translate and scale with a fresh arrangement: one or two layouts sit side by side in one
     * row, and three or more go onto a square grid. NONE returns the layouts untouched, and a null
     * order is arranged like any order other than NONE.
     */
    fun initialize(scene: SceneEntity, sceneLayoutOrder: SceneLayoutOrder? = null): List<SceneLayoutEntity> {
        this.scene = scene
        when (sceneLayoutOrder) {
            SceneLayoutOrder.NONE -> return getSceneLayouts()
            else -> {

            }
        }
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
     * Parses the effect JSON once and renders one preview per layout, one after another, paired
     * with that layout's objectId in input order. Each preview uses the effect's first pattern,
     * the layout's own aspect ratio and its color string, always in ARGB_8888 with zero padding.
     * If parsing yields null, a default CustomEffectEntity is used.
     */
    suspend fun loadBitmaps(
        effectJson: String,
        ledProfile: Led.Profile,
        layouts: List<Pair<SceneLayoutEntity, Size>>,
        fillPaint: Paint,
        strokePaint: Paint
    ): List<Pair<String, Bitmap>> {
        val result = mutableListOf<Pair<String, Bitmap>>()
        val effect = customEffectMapper.toEntity(effectJson) ?: CustomEffectEntity()
        layouts.forEach {
            result.add(
                Pair(
                    it.first.objectId,
                    generatePreviewBitmap(
                        effect.patterns[0], //Use pattern at index 0
                        it.first.layout,
                        it.second,
                        it.first.layout.aspectRatio,
                        ledProfile,
                        true,
                        Color.parseColor(it.first.color),
                        fillPaint,
                        strokePaint,
                        0f
                    )
                )
            )
        }
        return result
    }

    /**
     * Pops the latest recorded action, reapplies it through undoAction and returns it. With an
     * empty history nothing changes, and the result has an empty objectId, zero vectors and 0.0
     * scale.
     */
    fun performUndo(containerWidth: Double, containerHeight: Double): UndoAction {
        return undoManager.undoLastAction()?.let {
            undoAction(
                objectId = it.objectId,
                scale = it.scale,
                rotate = it.rotation,
                translate = it.translate,
                containerWidth = containerWidth,
                containerHeight = containerHeight,
            )
            it
        } ?: UndoAction(
            "",
            SceneVectorEntity(
                0.0,
                0.0,
                0.0
            ),
            SceneVectorEntity(
                0.0,
                0.0,
                0.0
            ),
            0.0
        )
    }

    /**
     * Clears the name and the scene; the undoManager history is left as it is.
     */
    fun resetScene() {
        this.sceneName = ""
        this.scene = null
    }

    fun setName(name: String) {
        this.sceneName = name
    }

    /**
     * Restores a recorded state: rotation x and scale are set absolutely, while translate is added
     * as a pixel delta through updateTranslate. A recorded move holds the negated raw delta, so a
     * move of (40, -20) at width 400 added (0.1, -0.05) and its undo adds (-0.1, 0.05). This
     * cancels exactly only when containerWidth matches the width used for the move. Unlike the
     * other lookups, objectId matches ignoring case.
     */
    fun undoAction(
        objectId: String,
        scale: Double,
        rotate: SceneVectorEntity,
        translate: SceneVectorEntity,
        containerWidth: Double,
        containerHeight: Double
    ) {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = true) }
        layout?.also { currentLayout ->
            updateTranslate(currentLayout, translate.x, translate.y, containerWidth)
            updateRotate(currentLayout, rotate.x)
            updateScale(currentLayout, scale)
        }
    }

    /**
     * Applies the new angle, then records the earlier rotation and the current scale with a zero
     * translate, so undoing restores the angle without moving the layout.
     */
    fun updateObjectRotate(
        objectId: String,
        rotate: Double
    ) {
        // Copied before updateRotate, which sets the fields of the layout's rotation object
        // instead of assigning a new one.
        val currentRotation = currentRotate(objectId).copy()
        updateRotate(objectId, rotate)
        undoManager.addUndoAction(
            UndoAction(
                objectId = objectId,
                rotation = currentRotation,
                scale = currentScale(objectId),
                translate = SceneVectorEntity(0.0, 0.0, 0.0)
            )
        )
    }

    /**
     * Records the scale from before the change, next to the current rotation; the zero translate
     * keeps undo from moving the layout.
     */
    fun updateObjectScale(objectId: String, scale: Double) {
        val currentScale = currentScale(objectId)
        updateScale(objectId, scale)
        undoManager.addUndoAction(
            UndoAction(
                objectId = objectId,
                rotation = currentRotate(objectId),
                scale = currentScale.toDouble(),
                translate = SceneVectorEntity(0.0, 0.0, 0.0)
            )
        )
    }

    /**
     * Moves a layout by a pixel delta and records the negated delta for undo, but only when x or y
     * actually changed, so an unknown id or a zero move records nothing.
     */
    fun updateObjectTranslate(
        objectId: String,
        translateX: Double,
        translateY: Double,
        containerWidth: Double
    ) {
        // Copied so the comparison below sees the position from before updateTranslate, which adds
        // to the layout's translate fields in place.
        val currentTranslate = currentTranslate(objectId).copy()
        updateTranslate(objectId, translateX, translateY, containerWidth)
        val afterChangeTranslate = currentTranslate(objectId)
        if (currentTranslate.x != afterChangeTranslate.x || currentTranslate.y != afterChangeTranslate.y) {
            undoManager.addUndoAction(
                UndoAction(
                    objectId = objectId,
                    rotation = currentRotate(objectId),
                    scale = currentScale(objectId),
                    translate = SceneVectorEntity(-translateX, -translateY, currentTranslate.z)
                )
            )
        }
    }

    /**
     * Like the scale and translate overloads below, this finds the layout by a case-sensitive
     * objectId match and does nothing when no layout has that id.
     */
    fun updateRotate(objectId: String, angle: Double) {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        layout?.also {
            updateRotate(it, angle)
        }
    }

    fun updateScale(objectId: String, scale: Double) {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        layout?.also {
            updateScale(it, scale)
        }
    }

    fun updateTranslate(objectId: String, translateX: Double, translateY: Double, containerWidth: Double) {
        val layout = getSceneLayouts().find { it.objectId.equals(objectId, ignoreCase = false) }
        layout?.also {
            updateTranslate(it, translateX, translateY, containerWidth)
        }
    }

    /**
     * Writes the same angle to x and y and zeroes z on the existing rotation object; undoAction
     * reads back only x, which sets both again.
     */
    fun updateRotate(sceneLayout: SceneLayoutEntity, angle: Double) {
        val rotate = sceneLayout.rotation
        rotate.apply {
            x = angle
            y = angle
            z = 0.0
        }
    }

    fun updateScale(layout: SceneLayoutEntity, scale: Double) {
        layout.scale = scale
    }

    /**
     * Adds a pixel delta converted to 0..1 units by dividing both axes by containerWidth, so 40 at
     * width 400 adds 0.1. A containerWidth of 0 or less adds the values as given, and z is always
     * reset to 0.
     */
    fun updateTranslate(layout: SceneLayoutEntity, translateX: Double, translateY: Double, containerWidth: Double) {
        Timber.tag(TAG).i("updateTranslate: current value ${layout.translate.y}")
        val actualTranslate = layout.translate
        Timber.tag(TAG).i(
            "updateTranslate: absolute value $translateY"
        )
        val finalX = if (containerWidth > 0) (translateX * 1f) / containerWidth else translateX
        val finalY = if (containerWidth > 0) (translateY * 1f) / containerWidth else translateY
        actualTranslate.x += finalX
        actualTranslate.y += finalY
        actualTranslate.z = 0.0
        Timber.tag(TAG).i(
            "updateTranslate: final value ${layout.translate.y}"
        )
    }
}
