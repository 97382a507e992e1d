/*
 * Helpers for the render view. They size the view from the window and resource dimensions, scale
 * the LED radius by the LED count, and convert color channels between ints and floats through
 * ColorsUtils.COLOR_LIMIT. getDefaultRadius chains getViewWidth, which reads getWindowSize, into
 * getRadius.
 */
@file:JvmName("FxWizardExtensions")

package com.dorvonix.fxwizard.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.dorvonix.R
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The listener runs on every global layout until both sizes are positive, then removes itself
 * before calling f, so f runs only once.
 */
fun View.afterMeasured(f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun Int.toColorFloat(): Float {
    return this/ColorsUtils.COLOR_LIMIT
}

fun Float.toColorInt(): Int {
    return (this * ColorsUtils.COLOR_LIMIT).roundToInt()
}

fun convertDpToPixel(context: Context, dpValue: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics)
}

fun getDefaultRadius(activity: Activity, numberOfLeds: Int): Int {
    // Only the width is used; the isSmall flag is ignored.
    val (viewWidth ) = getViewWidth(activity)
    return getRadius(viewWidth, numberOfLeds)
}

/**
 * The base is width/35, capped at 15, scaled by the square root of 150/numberOfLeds. Width 700
 * gives a base of 15, so 150 LEDs yield 15 and 600 LEDs yield 7.5, which rounds to 8.
 */
fun getRadius(width: Int, numberOfLeds: Int): Int {
    val origin = (width / 35).let { if (it > 15) 15 else it }
    val ratio = sqrt(150.0 / numberOfLeds)
    return (origin *ratio).roundToInt()
}

/**
 * A null width or alternateWidth is replaced by a resource dimension, with the dp fallback used
 * only when resources is null. The view counts as small when its width plus a margin on each side
 * exceeds the window width, for example 900 + 2×150 > 1080, and the smaller width is then
 * returned.
 */
@JvmOverloads
fun getViewWidth(activity: Activity, width: Int? = null, alternateWidth: Int? = null): Pair<Int, Boolean> {
    val defaultWidth = width ?: activity.resources?.getDimensionPixelSize(R.dimen.render_view_size)
        ?: convertDpToPixel(activity, 300f).roundToInt()
    val defaultMinWidth = alternateWidth ?: activity.resources?.getDimensionPixelSize(R.dimen.render_view_min_size)
        ?: convertDpToPixel(activity, 250f).roundToInt()
    val margin = activity.resources?.getDimensionPixelSize(R.dimen.render_view_margin)?.toFloat()
        ?: convertDpToPixel(activity, 50f)
    val isSmall = defaultWidth + 2 * margin > getWindowSize(activity).x
    return Pair(if (isSmall) defaultMinWidth else defaultWidth, isSmall)
}

fun getWindowSize(activity: Activity) : Point {
    val display = activity.windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

@JvmOverloads
fun View.checkAndResizeView(
    width: Int,
    maxW: Int = 0 ,
    maxH: Int = 0,
    aspectXY: Double = 1.0,
    margin: Float = 0f
) {
    // The margin comes off both sides and the height follows aspectXY: width 1000 with aspect 2.0
    // gives 1000×500. The limits apply only for a non-square aspect with both maxima set, and only
    // one limit applies per call, so maxH 400 turns 1000×500 into 800×400.
    var w = (width - 2*margin).roundToInt()
    var h = (w*(1/aspectXY)).roundToInt()

    if (aspectXY != 1.0 && maxW > 0 && maxH > 0) {
        if (h > maxH) {
            val ratio = maxH/h.toDouble()
            h = (h*ratio).roundToInt()
            w = (w*ratio).roundToInt()
        } else if (w > maxW) {
            val ratio = maxW/w.toDouble()
            w = (w*ratio).roundToInt()
            h = (h*ratio).roundToInt()
        }
    }

    layoutParams.width = w
    layoutParams.height = h
}
