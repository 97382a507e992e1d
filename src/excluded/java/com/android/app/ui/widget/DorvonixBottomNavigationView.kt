/*
 * A bottom navigation bar that stores a handleCustomClick flag with each programmatic selection,
 * so code reacting to the selection can tell how it was made.
 */
package com.android.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class DorvonixBottomNavigationView : BottomNavigationView {

    var handleCustomClick: Boolean = false

    constructor(context: Context) : super(context)

    fun setItemSelected(itemId: Int, handleCustomClick: Boolean) {
        // The flag is set before the selection changes, so a selection listener run by the next
        // line already sees the new value.
        this.handleCustomClick = handleCustomClick
        selectedItemId = itemId
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
