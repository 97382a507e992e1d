package com.android.app.ui.widget.wizard.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal list spacing: [sideMargin] before the first and after the last item, [itemMargin] between items. */
class HorizontalItemDecoration(
    private val itemMargin: Int,
    private val sideMargin: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) sideMargin else itemMargin / 2
        outRect.right = if (position == count - 1) sideMargin else itemMargin / 2
    }
}

/** Horizontal list spacing: [margin] on both sides of every item. */
class EqualHorizontalItemDecoration(
    private val margin: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
    }
}
