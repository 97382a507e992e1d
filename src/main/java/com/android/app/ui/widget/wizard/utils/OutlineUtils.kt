/*
 * Clips a view to a rounded rectangle using a corner radius read from a resource.
 */
package com.android.app.ui.widget.wizard.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.dorvonix.R

fun View.clipRoundedOutline(context: Context?) {
    // With a null context, the view is left unchanged.
    context ?: return
    val cornerRadius = context.resources.getDimension(R.dimen.color_corner_radius)
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        // The current width and height are read on each call, so the outline follows resizes.
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        }
    }
}
