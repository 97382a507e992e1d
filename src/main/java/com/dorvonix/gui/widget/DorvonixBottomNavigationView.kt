package com.dorvonix.gui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class DorvonixBottomNavigationView : BottomNavigationView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var handleCustomClick = false

    /**
     * Selects the given item, first storing whether the selection is to be handled as a custom click.
     */
    fun setItemSelected(itemId: Int, handleCustomClick: Boolean) {
        // The flag is stored before the selection changes, so the listener triggered by
        // selectedItemId reads the new value. It keeps that value until the next call.
        this.handleCustomClick = handleCustomClick
        selectedItemId = itemId
    }
}
