/*
 * Item decoration for a RecyclerView grid. Each item gets half the item spacing above and below
 * and the full spacing on its right. The outer offset replaces the right spacing on the final row
 * and sets the left edge of the first spanCount positions. Layout managers that are not grids
 * count as one span.
 */
package com.android.app.ui.ext

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class DynamicSpaceGridDecoration(
    private val spaceOffset: Int = 0,
    private val spaceBetweenItems: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val itemsCount = parent.adapter?.itemCount ?: 0
        outRect.apply {
            val spacingVertical = spaceBetweenItems / 2
            top = spacingVertical
            bottom = spacingVertical
            val modCount = itemsCount % spanCount
            // Index after which the final row begins. With 10 items and 3 spans: mod is 1, so the
            // result is 9 − 1 = 8 and only position 9 qualifies. With 9 items: mod is 0, so the
            // result is 8 − 3 = 5, covering positions 6 to 8.
            val startLastIndex = (itemsCount - 1) - if (modCount == 0) spanCount else modCount
            right = if (position > startLastIndex) {
                spaceOffset
            } else {
                spaceBetweenItems
            }
            // Later positions keep whatever left value the Rect already holds.
            if (position < spanCount) {
                left = spaceOffset
            }
        }
    }
}
