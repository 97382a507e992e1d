/*
 * Extension helpers for views: deferring work until layout, dp and px conversion using the system
 * display density, image loading and tinting, and sizing a view from an available width and aspect
 * ratio. The sizing helpers write straight into the existing layoutParams, so the view must
 * already have them.
 */
package com.android.app.ui.ext

import android.app.Activity
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButtonToggleGroup
import com.dorvonix.R
import kotlin.math.roundToInt

/**
 * The listener stays registered through layout passes until both measured sides are positive, then
 * removes itself before calling f, so f runs once.
 */
inline fun View.afterMeasured(crossinline f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

val View.centerX: Float
    get() = x + width / 2

val View.centerY: Float
    get() = y + height / 2

var MaterialButtonToggleGroup.enable
    get() = !children.none { it.isEnabled }
    set(value) {
        children.forEach { it.isEnabled = value }
    }

/**
 * Integer results are truncated: at density 2.75, 10.toPx gives 27 and 10.toDp gives 3.
 */
val Int.toDp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.toPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Float.toPx get() = this * Resources.getSystem().displayMetrics.density
val Double.toPx get() = this * Resources.getSystem().displayMetrics.density

fun ImageView.loadGif(gifAsset: Uri) {
    Glide.with(this).asGif().load(gifAsset).into(this)
}

fun ImageView.tintButton(enabled: Boolean) {
    setColorFilter(
        ContextCompat.getColor(
            context,
            if (enabled) R.color.colorButtonEnabled else R.color.colorButtonDisabled
        ),
        PorterDuff.Mode.SRC_IN
    )
}

/**
 * Check and resize view according layout's width and the view's aspect ratio
 */
@JvmOverloads
fun View.checkAndResizeView(
    width: Int,
    maxW: Int = 0,
    maxH: Int = 0,
    aspectXY: Double = 1.0,
    margin: Float = 0f
) {
    var w = (width - margin * 2).roundToInt()
    // Height is the width divided by the aspect ratio: width 400, margin 20 and aspect 2.0 give w
    // 360 and h 180.
    var h = (1 / aspectXY * w).roundToInt()
    // The caps apply only to non-square ratios with both limits set, and the width cap is checked
    // only when the height fits. Both sides scale by one factor so the ratio holds; for example, w
    // 360, h 180 and maxH 90 give factor 0.5, so the view becomes 180 by 90.
    if (aspectXY != 1.0 && maxH > 0 && maxW > 0) {
        if (h > maxH) {
            aspectXY.let {
                val factor = maxH / h.toDouble()
                h = (h * factor).roundToInt()
                w = (w * factor).roundToInt()
            }
        } else {
            if (w > maxW) {
                aspectXY.let {
                    val factor = maxW / w.toDouble()
                    w = (w * factor).roundToInt()
                    h = (h * factor).roundToInt()
                }
            }
        }
    }
    layoutParams.width = w
    layoutParams.height = h
}

@JvmOverloads
fun View.checkAndResizeView(activity: Activity, alternateWidth: Int? = null): Boolean {
    // Both sides take the width from getViewWidth, which makes the view square, and the tablet
    // flag from that same call is returned.
    val (width, isTablet) = activity.getViewWidth(layoutParams.width, alternateWidth)
    layoutParams.width = width
    layoutParams.height = width
    return isTablet
}
