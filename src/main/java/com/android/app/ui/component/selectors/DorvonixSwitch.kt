/*
 * Draws a two-state toggle on an image view as a rounded track with a circular thumb, flipping on
 * click and reporting the new state to an optional listener. The setters store a flag and
 * invalidate, and each onDraw pass picks the track and thumb colors from the checked and disabled
 * flags. No-disturb mode ignores clicks, sets isEnabled to false and draws the whole view at
 * quarter alpha.
 */
package com.android.app.ui.component.selectors

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.dorvonix.R

class DorvonixSwitch(ctx: Context, attrs: AttributeSet?) : AppCompatImageView(ctx, attrs) {
    interface OnChangeListener {
        fun onChange(checked: Boolean)
    }

    private var mOnchangeListener: OnChangeListener? = null
    private var isChecked = false
    private var isDisabled = false
    private var isNoDisturb = false

    private val disabledCheckedThumbColor = getColor(R.color.colorPrimary, 0.5f)
    private val disabledCheckedTrackColor = getColor(R.color.colorPrimary, 0.5f)
    private val disabledUncheckedThumbColor = getColor(R.color.colorPrimary, 0.5f)
    private val disabledUncheckedTrackColor = getColor(R.color.colorSecondaryWhiteAlpha16, 0.08f)
    private val checkedTrackColor = getColor(R.color.colorPrimaryOrange)
    private val checkedThumbColor = getColor(R.color.white)
    private val uncheckedTrackColor = getColor(R.color.colorSecondaryWhiteAlpha16)
    private val uncheckedThumbColor = getColor(R.color.colorSecondaryDefault)

    private var roundRect = ctx.resources.getDimensionPixelSize(R.dimen.roundRect)
    private var marginThumb = ctx.resources.getDimensionPixelSize(R.dimen.marginThumb)
    private var strokeWidth = ctx.resources.getDimensionPixelSize(R.dimen.strokewidth)
    private var switchRect = RectF()

    /**
     * Keeps the resource color's RGB and scales only its own alpha, so an opaque color (alpha 255)
     * with 0.5f becomes alpha 127.
     */
    private fun getColor(colorId: Int, alphaValue: Float = 1f): Int {
        val color = ContextCompat.getColor(context, colorId)
        return Color.argb((Color.alpha(color) * alphaValue).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    private fun createPaint(colorBase: Int): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        paint.color = colorBase
        return paint
    }

    /**
     * The thumb center sits half the height plus marginThumb in from the left or right edge; for
     * w=100, h=40 and marginThumb=4, checked gives 100-20-4=76 and unchecked gives 20+4=24, with h
     * / 2 using integer division.
     */
    private fun getCx(w: Int, h: Int): Float {
        return when (isChecked) {
            true -> w - h / 2 - marginThumb.toFloat()
            false -> h / 2 + marginThumb.toFloat()
        }
    }

    /**
     * The disabled branches come first, so a disabled switch never uses the normal checked or
     * unchecked colors.
     */
    private fun getBackgroundPaint(): Paint {
        return when {
            isDisabled && isChecked -> createPaint(disabledCheckedTrackColor)
            isDisabled && !isChecked -> createPaint(disabledUncheckedTrackColor)
            isChecked -> createPaint(checkedTrackColor)
            else -> createPaint(uncheckedTrackColor)
        }
    }

    private fun getThumbPaint(): Paint {
        return when {
            isDisabled && isChecked -> createPaint(disabledCheckedThumbColor)
            isDisabled && !isChecked -> createPaint(disabledUncheckedThumbColor)
            isChecked -> createPaint(checkedThumbColor)
            else -> createPaint(uncheckedThumbColor)
        }
    }

    init {
        // The click listener notifies after toggling, so the listener receives the new state;
        // setChecked alone never notifies, so changes made in code are silent.
        setOnClickListener {
            if (!isNoDisturb) {
                this.setChecked(!isChecked)
                mOnchangeListener?.onChange(isChecked)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Always call super.onDraw
        super.onDraw(canvas)

        val w = this.width
        val h = this.height

        switchRect.set(0f, 0f, w.toFloat(), h.toFloat())
        canvas.run {
            drawRoundRect(switchRect, roundRect.toFloat(), roundRect.toFloat(), getBackgroundPaint())
            // The radius of half the height minus marginThumb leaves a gap of marginThumb above
            // and below the thumb.
            drawCircle(getCx(w, h),
                    (h / 2).toFloat(),
                    (h / 2).toFloat() - marginThumb,
                    getThumbPaint())

        }

        // Alpha is applied while drawing, so a no-disturb change shows only once the view is
        // redrawn.
        when (isNoDisturb) {
            true -> this.alpha = 0.25f
            false -> this.alpha = 1f
        }
    }

    fun isChecked() : Boolean {
        return isChecked
    }

    fun setChecked(value: Boolean) {
        isChecked = value

        invalidate()
    }

    fun isDisabled() : Boolean {
        return isDisabled
    }

    fun setDisabled(value: Boolean) {
        isDisabled = value

        invalidate()
    }

    fun isNoDisturb() : Boolean {
        return isNoDisturb
    }

    fun setNoDisturb(value: Boolean) {
        // needInvalidate is true only when isEnabled already equals the value it is about to be
        // given, so setting true on an enabled switch does not invalidate.
        val needInvalidate = isEnabled == !value
        isNoDisturb = value
        isEnabled = !isNoDisturb

        if (needInvalidate) {
            invalidate()
        }
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnChange(l: OnChangeListener?) {
        mOnchangeListener = l
    }
}
