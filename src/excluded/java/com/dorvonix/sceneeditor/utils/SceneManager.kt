/*
 * Computes and edits where a scene's layouts sit. On construction it arranges them over the scene
 * width, either in one row or in a square grid. After that, per-object methods read or change each
 * layout's scale, rotation and translation. Positions are stored in scene units based on
 * sceneWidth. getUiTransformations converts them to a view container's width, and updateTranslate
 * converts container deltas back, so both need the same containerWidth. Lookups by objectId are
 * exact in most methods but ignore case in addImageToLayout and undoAction. An unknown id either
 * does nothing or yields zero values.
 */
package com.dorvonix.sceneeditor.utils

import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.model.scene.SceneLayout
import com.dorvonix.sceneeditor.model.scene.SceneVector
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.sqrt

class SceneManager(
    var scene: Scene,
    private var order: SceneLayoutOrder? = null
) {

    /**
     * Layout strategy. Only NONE is kept as given: init replaces any other value, including null,
     * with one chosen from the layout count.
     */
    enum class SceneLayoutOrder(val value: Int? = null) : Serializable {
        @Expose
        @SerializedName("MATRIX")
        MATRIX,

        @Expose
        @SerializedName("LINEAR")
        LINEAR,

        @Expose
        @SerializedName("NONE")
        NONE
    }

    var minScale: Double = 0.1
    var maxScale: Double = 1.0

    companion object {
        /**
         * Palette of hex colour strings, held once in the companion object and shared by every
         * SceneManager.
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

    init {
        // Unless NONE was passed, the count picks the order: 0 to 2 layouts go in a row and 3 or
        // more go in a grid, e.g. 2 layouts → LINEAR and 5 → MATRIX. The rotation, translate and
        // scale written here replace whatever the layouts held.
        if (order != SceneLayoutOrder.NONE) {
            order =
                if (scene.layouts.size < 3) SceneLayoutOrder.LINEAR else SceneLayoutOrder.MATRIX
            when (order) {
                SceneLayoutOrder.LINEAR -> concatLayouts(scene.layouts)
                SceneLayoutOrder.MATRIX -> applyMatrix(scene.layouts)
                else -> Unit

            }
        }
    }

    /**
     * Places the layouts on a square grid covering the scene width
     */
    private fun applyMatrix(layouts: List<SceneLayout>) {
        // Side of the smallest square grid that holds every layout, e.g. 5 layouts → sqrt 2.24 →
        // 3, so rows of 3 with the last row holding 2.
        val square = ceil(sqrt(layouts.size.toDouble())).roundToInt()

        val areaWidth = sceneWidth

        // Cells are square because rows move down by the same unitWidth, so the grid is as tall as
        // it is wide; with sceneWidth 900 and square 3 each cell is 300.
        val unitWidth = areaWidth / (square.toDouble())
        var translateX = 0.0
        var translateY = 0.0

        // A new row starts whenever the index is a multiple of square. Index 0 is excluded so the
        // first row is not pushed down; with square 3, index 3 goes to y 300, x 0.
        layouts.forEachIndexed { index, layout ->
            if (index != 0 && index % square == 0) {
                translateY += unitWidth
                translateX = 0.0
            }
            layout.rotation = SceneVector(0.0, 0.0, 0.0)
            // Translate holds the cell centre, not its corner, so the first 300-wide cell gets
            // (150, 150).
            layout.translate = SceneVector(translateX + unitWidth / 2, translateY + unitWidth / 2, 0.0)


            // Each item shrinks so that square items fill the width, e.g. 1/3 for a 3-column grid.
            layout.scale = 1.0 / square

            translateX += unitWidth
        }
    }

    /**
     * Places the layouts side by side in a single row
     */
    private fun concatLayouts(layouts: List<SceneLayout>) {
        val areaWidth = sceneWidth
        // Width is split evenly across the layouts, e.g. 1000 over 2 gives 500. With no layouts
        // the Double division gives infinity, but the loop below then does nothing.
        val unitWidth = areaWidth / (layouts.size).toDouble()
        var translateX = 0.0
        var translateY = 0.0

        layouts.forEachIndexed { index, layout ->
            layout.rotation = SceneVector(0.0, 0.0, 0.0)
            // translateY stays 0, so every y is half a cell. For 2 layouts over 1000 the centres
            // are (250, 250) and (750, 250), each at scale 0.5.
            layout.translate = SceneVector(translateX + unitWidth / 2, translateY + unitWidth / 2, 0.0)
            layout.scale = 1.0 / layouts.size

            translateX += unitWidth
        }
    }

    fun addImageToLayout(objectId: String, image: Bitmap) {
        // Ignores case when matching ids and sets the image on the first match only; an unknown id
        // changes nothing.
        scene.layouts.firstOrNull { it.objectId.equals(objectId, true) }?.image = image
    }

    /**
     * An unknown id gives a zero vector rather than null, so callers can't tell a missing layout
     * from an unrotated one.
     */
    fun currentRotate(objectId: String): SceneVector {
        val layout = scene.layouts.find { it.objectId == objectId }
        return layout?.rotation ?: SceneVector(0.0, 0.0, 0.0)
    }

    /**
     * Returns current item's scale
     */
    fun currentScale(objectId: String): Double {
        val layout = scene.layouts.find { it.objectId == objectId }
        // A missing layout reports scale 0.0.
        return layout?.scale ?: 0.0
    }

    /**
     * Return current item's translation
     */
    fun currentTranslate(objectId: String): SceneVector {
        val layout = scene.layouts.find { it.objectId == objectId }
        return layout?.translate ?: SceneVector(0.0, 0.0, 0.0)
    }

    /**
     * Sizes a square canvas big enough for the grid as cells per side times minWidth. Example: 5
     * layouts with minWidth 200 need 600; if area.width is 500 the result is 600 + 2·padding on
     * each side, otherwise the area's own width and height plus padding. Both are truncated to
     * Int, and only the width is compared.
     */
    fun getAreaSize(area: Size, padding: Float, minWidth: Float): Size {
        val requiredWidth = ceil(sqrt(scene.layouts.size.toDouble())).roundToInt() * minWidth

        val resultWidth: Size = if (requiredWidth > area.width) {
            Size((requiredWidth + padding * 2).toInt(), (requiredWidth + padding * 2).toInt())
        } else {
            Size((area.width + padding * 2).toInt(), (area.height + padding * 2).toInt())
        }

        return resultWidth
    }

    fun getSceneLayouts(): List<SceneLayout> {
        return scene.layouts
    }

    fun getUiTransformations(
        objectId: String,
        containerWidth: Double
    ): Triple<Double, SceneVector, SceneVector> {
        val layout = scene.layouts.find { it.objectId == objectId }
        return getUiTransformations(layout, containerWidth)
    }

    /**
     * Converts a layout's stored values into container coordinates; a null layout gives scale 0
     * and zero vectors.
     */
    fun getUiTransformations(
        layout: SceneLayout?,
        containerWidth: Double
    ): Triple<Double, SceneVector, SceneVector> {
        val areaWidth = sceneWidth
        val scale = layout?.scale ?: 0.0
        val rotate = layout?.rotation?.copy() ?: SceneVector(x = 0.0, y = 0.0, z = 0.0)
        val translate = layout?.translate?.copy() ?: SceneVector(x = 0.0, y = 0.0, z = 0.0)

        // Scene units become container pixels by containerWidth / sceneWidth on both axes. For
        // example, x 250 in a 1000-wide scene shown in a 500-wide container becomes 125. A width
        // of 0 or less leaves scene units, and z is returned as 0 either way.
        if (containerWidth > 0) {
            translate.x = (translate.x * containerWidth / areaWidth)
            translate.y = (translate.y * containerWidth / areaWidth)
        }
        translate.z = 0.0
        return Triple(scale, rotate, translate)
    }

    fun undoAction(
        objectId: String,
        scale: Double,
        rotate: SceneVector,
        translate: SceneVector,
        containerWidth: Double,
        containerHeight: Double
    ) {
        // Lookup ignores case, unlike the per-id update methods. translate is added to the current
        // position as an offset in container units, not restored as a position. Only rotate.x is
        // used, because updateRotate copies one angle into both x and y.
        val layout = scene.layouts.firstOrNull { it.objectId.equals(objectId, true) }
        if (layout != null) {
            updateTranslate(layout, translate.x, translate.y, containerWidth)
            updateRotate(layout, rotate.x)
            updateScale(layout, scale)
        }
    }

    /**
     * Updates current angle for layout
     */
    fun updateRotate(objectId: String, angle: Double) {
        val layout = scene.layouts.find { it.objectId == objectId }
        if (layout != null) updateRotate(layout, angle)
    }

    /**
     * Updates current scale for item
     */
    fun updateScale(objectId: String, scale: Double) {
        val layout = scene.layouts.find { it.objectId == objectId }
        if (layout != null) updateScale(layout, scale)
    }

    /**
     * Updates current translation for item
     */
    fun updateTranslate(objectId: String, translateX: Double, translateY: Double, containerWidth: Double) {
        val layout = scene.layouts.find { it.objectId == objectId }
        if (layout != null) updateTranslate(layout, translateX, translateY, containerWidth)
    }

    /**
     * Writes one angle into both x and y and clears z, changing the layout's existing rotation
     * vector in place.
     */
    fun updateRotate(sceneLayout: SceneLayout, angle: Double) {
        sceneLayout.rotation.x = angle
        sceneLayout.rotation.y = angle
        sceneLayout.rotation.z = 0.0
    }

    fun updateScale(layout: SceneLayout, scale: Double) {
        layout.scale = scale
    }

    /**
     * Adds a drag delta measured in container pixels to the stored translation after converting it
     * to scene units. For example, a 10 px move in a 500-wide container over a 1000-wide scene
     * adds 20. A containerWidth of 0 or less adds the delta unchanged.
     */
    fun updateTranslate(layout: SceneLayout, translateX: Double, translateY: Double, containerWidth: Double) {
        Log.i("UPDATE_TRANSLATE", "current value ${layout.translate.y}")
        val areaWidth: Double = sceneWidth
        val areaHeight: Double = sceneHeight
        val translate: SceneVector = layout.translate

        Log.i("UPDATE_TRANSLATE", "absolute value $translateY")

        // both axes are scaled by the scene width
        var newTranslateX = if (containerWidth > 0) translateX * areaWidth / containerWidth else translateX
        var newTranslateY = if (containerWidth > 0) translateY * areaWidth / containerWidth else translateY

        translate.x += newTranslateX.toDouble()
        translate.y += newTranslateY.toDouble()
        translate.z = 0.0
        Log.i("UPDATE_TRANSLATE", "final value ${layout.translate.y}")
    }


}
