/*
 * One preview point at x, y whose color int may be null.
 */
package com.android.app.ui.model.gif

import androidx.annotation.ColorInt

data class PreviewPixel(val x: Int, val y: Int, @ColorInt val color: Int?)
