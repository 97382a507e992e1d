package com.android.app.ui.ext

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list: spaceOffset before the first and after the last item,
 * spaceBetweenItems between two items.
 */
internal class DynamicSpaceDecoration(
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
        val itemsCount = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) spaceOffset else 0
        outRect.right = if (position == itemsCount - 1) spaceOffset else spaceBetweenItems
    }
}
