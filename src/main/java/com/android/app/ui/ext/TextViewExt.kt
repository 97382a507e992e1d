package com.android.app.ui.ext

import android.view.View
import android.widget.TextView

/**
 * Whitespace-only text hides the view with GONE, freeing its layout space.
 */
fun TextView.setNoHideText(str: String) {
    this.text = str
    this.visibility = if (str.trim().isEmpty()) View.GONE else View.VISIBLE
}
