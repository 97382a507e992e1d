/*
 * Shrinks and shifts ViewPager2 pages as they move away from the centre, and raises nearer pages
 * above farther ones.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.android.app.ui.ext.toPx
import timber.log.Timber
import kotlin.math.abs

class CarouselEffectTransformer : ViewPager2.PageTransformer {
    private val maxTranslateOffsetX = 180.toPx
    override fun transformPage(view: View, position: Float) {

        val offset: Float = position * 48.toPx

        val offsetRate = 0.2f

        // Pages shrink and shift the further they are from the centre
        val viewOffSet = view.left - view.scrollX + view.measuredWidth / 2
        val viewCenterPos = view.measuredWidth / 2
        val viewOffset2 = viewOffSet - viewCenterPos
        // This reduces to (left - scrollX) * 0.2 / width. Example: width 1000 and left 500 give
        // 0.1, so the scale becomes 0.9.
        val viewOffsetPercent = viewOffset2 * offsetRate / view.measuredWidth

        val scaleValue = 1 - abs(viewOffsetPercent)

        // A page far enough out to reach a scale of 0 or less, such as left 5000 with width 1000,
        // keeps its previous scale and translation.
        if (scaleValue > 0) {
            view.scaleX = scaleValue
            view.scaleY = scaleValue
            view.translationX = -maxTranslateOffsetX * viewOffsetPercent - offset
        }
        try {
            // The elevation equals the scale, so pages closer to the centre are drawn above their
            // neighbours.
            ViewCompat.setElevation(view, scaleValue)
        } catch (e: Throwable) {
            Timber.e("error: $e")
        }
    }
}
