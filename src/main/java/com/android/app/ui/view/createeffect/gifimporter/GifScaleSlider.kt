/*
 * A Material slider for GIF scale that stores each value after passing it through
 * toLogScaleFactor. The overridden setValue converts incoming scales, and getOriginalSliderScale
 * maps the stored value back with toOriginalScaleFactor, so callers work in plain scale units.
 */
package com.android.app.ui.view.createeffect.gifimporter

import android.content.Context
import android.util.AttributeSet
import com.android.app.ui.ext.toLogScaleFactor
import com.android.app.ui.ext.toOriginalScaleFactor
import com.android.app.utils.TUtilsKt
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

class GifScaleSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Slider(context, attrs, defStyleAttr) {

    // The slider holds a log-scaled value; this converts it back, clamped to the allowed range.
    fun getOriginalSliderScale(): Float {
        // Only one bound applies per branch: a stored value below 1 is floored at 0.5, and any
        // other value is capped at 16.
        return if (value < 1f) {
            max(SLIDER_MIN_SCALE, value.toOriginalScaleFactor())
        } else {
            min(SLIDER_MAX_SCALE, value.toOriginalScaleFactor())
        }
    }

    override fun setValue(value: Float) {
        super.setValue(value.toLogScaleFactor())
    }

    companion object {
        const val TAG = "GifScaleSlider"
        private const val SLIDER_MIN_SCALE = 0.5f
        private const val SLIDER_MAX_SCALE = 16f
    }

    init {
        isTickVisible = false

        // The bounds go through the same conversion as setValue, so the range is in the same units
        // as the stored values.
        valueFrom = SLIDER_MIN_SCALE.toLogScaleFactor()
        valueTo = SLIDER_MAX_SCALE.toLogScaleFactor()
        stepSize = 0f
        // This assignment goes through the overridden setValue, so the stored starting value is 1f
        // after toLogScaleFactor, not 1f itself.
        value = 1f
        labelBehavior = LabelFormatter.LABEL_GONE

        setTrackHeight(TUtilsKt.convertDpToPixel(1f, context).toInt())
        setThumbRadius(TUtilsKt.convertDpToPixel(8f, context).toInt())
    }
}
