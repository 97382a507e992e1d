package com.android.app.ui.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list whose adapter tells its header rows apart ([StickyHeaderInterface]).
 */
class StickyHeadersLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    interface StickyHeaderInterface {
        fun isHeader(itemPosition: Int): Boolean

        fun onHeaderElevation(stickyHeader: View?, status: Int)
    }
}
