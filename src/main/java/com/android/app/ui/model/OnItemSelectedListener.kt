/*
 * Generic callback that receives a selected item with its position and view.
 */
package com.android.app.ui.model

import android.view.View

interface OnItemSelectedListener<T> {
    fun onItemSelected(position: Int, item: T, view: View)
}
