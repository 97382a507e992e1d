/*
 * Sets text and hides the view when it is blank.
 */
package com.android.app.ui.ext

import android.view.View
import android.widget.TextView

fun TextView.setNoHideText(text: String) {
    this.text = text
    this.visibility = if (text.trim().isEmpty()) View.GONE else View.VISIBLE
}
