/*
 * Builds a MeasureResult from a size, alignment lines, optional rulers and a placement lambda once
 * the size passes a range check. The shorter overload forwards with null rulers, and the result
 * runs the lambda only when placeChildren is called.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.internal.throwIllegalStateException

@JvmDefaultWithCompatibility
@MeasureScopeMarker
public interface MeasureScope : IntrinsicMeasureScope {

    fun layout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int> = emptyMap(), rulers: ((RulerScope) -> Unit)? = null, placementBlock: (Placeable.PlacementScope) -> Unit): MeasureResult {
        // Each dimension has to fit into 24 bits
        if (!(width and 16777215.inv() == 0 && height and 16777215.inv() == 0)) {
            throwIllegalStateException("Size($width x $height) is out of range. Each dimension must be between 0 and 16777215.")
        }

        return object : MeasureResult {
            override val width: Int = width
            override val height: Int = height
            override val alignmentLines: Map<AlignmentLine, Int> = alignmentLines
            override val rulers: (RulerScope.() -> Unit)? = rulers

            override fun placeChildren() {
                placementBlock(SimplePlacementScope(width, layoutDirection))
            }
        }
    }

    fun layout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int> = emptyMap(), placementBlock: (Placeable.PlacementScope) -> Unit): MeasureResult {
        return layout(width, height, alignmentLines, null, placementBlock)
    }
}
