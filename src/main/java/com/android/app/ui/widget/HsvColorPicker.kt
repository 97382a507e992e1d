/*
 * Shows two or three stacked horizontal gradient sliders for picking an LED color: a hue (or AWW)
 * slider, a saturation/brightness slider whose gradient is rebuilt from the pixel under the first
 * slider's cursor, and, for RGBW only, a white slider whose second stop follows the pixel under
 * the second cursor. render must run first because mDeviceColorProfile is lateinit. After that,
 * every onDraw calls initProps to reallocate the bitmaps and turn the stored ColorValuesEntity
 * into cursor x positions, then draw paints the sliders and attaches touch listeners. Touches and
 * redraws cascade through handleFirstSlider, handleSecondSlider and handleThirdSlider, which read
 * pixels, update the mH, mSV and mWhite fractions and report each change to listener.onColor.
 */
package com.android.app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.Px

import com.android.app.datasource.color.LedProfileColors
import com.android.app.entity.Led
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.utils.TUtilsKt.convertDpToPixel
import com.dorvonix.R
import com.dorvonix.databinding.WidgetHsvColorPickerBinding

import timber.log.Timber

class HsvColorPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The size defaults here are integers in float form; init truncates them with toInt() before
     * passing them through convertDpToPixel, so a fractional default would lose its fraction.
     */
    companion object {
        private val TAG = "HsvColorPicker"

        /**
         * Used only when the hcp_indicatorColor attribute is absent; render can override it later.
         */
        @ColorInt
        private val DEFAULT_CIRCLE_COLOR = -0x1000000
        /**
         * Default ring radius fed to hcp_indicatorCornerRadius; the resulting pixel radius becomes
         * mIndicatorRadius.
         */
        private val DEFAULT_CIRCLE_RADIUS = 12f
        private val DEFAULT_CORNER_RADIUS = 7f
        /**
         * The slider height default becomes mSliderHeight, which sizes every palette bitmap and
         * every slider's layout height.
         */
        private val DEFAULT_HEIGHT_PALETTE = 40f
        /**
         * Vertical gap default between sliders, applied to firstSpacer and (for RGBW)
         * secondSpacer.
         */
        private val DEFAULT_HEIGHT_SPACE = 10f

        // source RGB
        private val colorsRGB =
            intArrayOf(-0x10000, -0x100, -0xff0100, -0xff0001, -0xffff01, -0xff01, -0x10000)

        // source AWW
        private val colorsAWW = intArrayOf(
            LedProfileColors.AMBER,
            LedProfileColors.WARM_WHITE,
            LedProfileColors.COOL_WHITE
        )

        // source RBW
        private val colorsRBW = intArrayOf(-0x10000, -0xff01, -0xffff01)

        // sat-value: RGB
        private val colorsRGBSatValue = intArrayOf(-0x1, 0x0, -0x1000000)

        // sat-value: AWW
        private val colorsAWWSatValue = intArrayOf(0x0, -0x1000000)

        // colors in white-mode; the second one follows the selected RGB color
        private val colorsRGBWhite = intArrayOf(
            LedProfileColors.WARM_WHITE,
            LedProfileColors.COOL_WHITE
        )
    }

    /**
     * Selects which slider an HsvColorPickerOnTouchListener drives; each slider gets its own
     * listener instance built in draw.
     */
    private enum class TouchListenerType {
        HUE, SAT_VALUE, WHITE
    }

    /**
     * Callbacks are made on the UI thread from touch handling and from onDraw; the picker never
     * reads anything back from the listener.
     */
    interface HsvColorPickerListener {
        /**
         * newColor always carries the current mH, mSV and mWhite together, even if only one
         * changed. Touch down and move pass false; calls made during onDraw pass whatever
         * trackingStopped currently holds, which is true outside a gesture.
         */
        fun onColor(newColor: ColorValuesEntity, trackingStopped: Boolean)
        /**
         * initialXOffset is the touch x after clipSliderX, so it lies in 0..measuredWidth-0.5.
         */
        fun onStartSelectingColor(@Px initialXOffset: Float)
        /**
         * Sent on ACTION_UP or ACTION_CANCEL with the clipped x; no onColor follows it, so the
         * last move's color is the final one.
         */
        fun onStopSelectingColor(@Px endXOffset: Float)
    }

    /**
     * Inflated with attachToParent true, so the slider and spacer views become children of this
     * LinearLayout.
     */
    private val binding = WidgetHsvColorPickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays uninitialized until render is called; onDraw checks isInitialized and draws nothing
     * before then.
     */
    private lateinit var mDeviceColorProfile: Led.Profile
    /**
     * Pixel height shared by all palette bitmaps and slider views; the middle row (height / 2) is
     * where colors are sampled and cursors are centered.
     */
    private var mSliderHeight: Int
    private var mCornerRadius: Float
    private var mSliderSpacer: Int
    private var mIndicatorRadius: Float
    @ColorInt
    private var mIndicatorColor: Int

    // props
    private var mH: Float
    /**
     * Saturation (RGB family) or brightness (AWW) as a fraction of the slider width.
     */
    private var mSV: Float
    /**
     * White amount fraction, only set for RGBW; other profiles leave it at its last value, and it
     * is still sent in every onColor.
     */
    private var mWhite: Float
    /**
     * These x fields are cursor positions in pixels. parseIncomingColor sets them from the
     * fractions, and touches update the saturation ones.
     */
    private var xRGB: Float
    private var xRGBSatValue: Float
    private var xWhite: Float
    private var xAWW: Float
    private var xAWWSatValue: Float
    /**
     * Palette bitmaps owned by this view; initProps recycles and replaces them on every draw, and
     * destroy recycles and nulls them on detach.
     */
    private var bitmapPaletteRGB: Bitmap? = null
    private var bitmapPaletteRGBSatValue: Bitmap? = null
    private var bitmapPaletteRGBWhite: Bitmap? = null
    private var bitmapPaletteAWW: Bitmap? = null
    private var bitmapPaletteAWWSatValue: Bitmap? = null
    /**
     * These are set once in initProps to the binding's slider views; the RGB and AWW fields refer
     * to the same firstSlider and secondSlider.
     */
    private var imagePaletteRGB: ImageView? = null
    private var imagePaletteRGBSatValue: ImageView? = null
    private var imagePaletteRGBWhite: ImageView? = null
    private var imagePaletteAWW: ImageView? = null
    private var imagePaletteAWWSatValue: ImageView? = null
    /**
     * Paints are recreated in draw, updatePaletteSatValue and updatePaletteRGBWhite; each keeps
     * its gradient shader because updateCircle repaints the whole palette with it to erase the old
     * cursor.
     */
    private var paintPaletteRGB: Paint? = null
    private var paintPaletteRGBSatValue: Paint? = null
    private var paintPaletteRGBWhite: Paint? = null
    private var paintPaletteAWW: Paint? = null
    private var paintPaletteAWWSatValue: Paint? = null
    /**
     * Stroke-only paint for the cursor ring, shared by all sliders.
     */
    private val paintCircle: Paint
    var listener: HsvColorPickerListener? = null
    /**
     * Width in raw pixels (not converted) at each end of a slider within which a touch snaps to
     * that end.
     */
    private val mSliderClipping: Float
    /**
     * False from touch down until up or cancel; forwarded with every onColor.
     */
    private var trackingStopped = true
    /**
     * Color to show on the next onDraw; null makes initProps fall back to its defaults.
     */
    private var mDisplayedColor: ColorValuesEntity? = null

    /**
     * Each instance serves one slider. Only the HUE listener needs the bitmap and view arguments;
     * the others are passed nulls and read shared state instead.
     */
    private inner class HsvColorPickerOnTouchListener(
        private val type: TouchListenerType,
        private val bitmapPalette: Bitmap? = null,
        private val imagePalette: ImageView? = null,
        private val bitmapPaletteSatValue: Bitmap? = null,
        private val imagePaletteSatValue: ImageView? = null
    ) : OnTouchListener {
        /**
         * Reads the clipped x for every action, reports gesture start and stop, and only DOWN and
         * MOVE change the selected color.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // A null event is treated as x = 0, which clipSliderX maps to 0.
            val x = clipSliderX(event?.x ?: 0f)
            if (event?.action == MotionEvent.ACTION_DOWN) {
                trackingStopped = false
                listener?.onStartSelectingColor(x)
            }
            // UP and CANCEL don't update the color; the last DOWN or MOVE value stands.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                trackingStopped = true
                listener?.onStopSelectingColor(x)
            }
            // DOWN matches both the first and this branch, so a tap selects a color as well as
            // starting the gesture.
            if (event?.action == MotionEvent.ACTION_MOVE || event?.action == MotionEvent.ACTION_DOWN) {
                trackingStopped = false

                // re-draw sats/value pallette based on touched first slider color
                when (type) {
                    // updateSlider is false, so the hue gradient isn't redrawn; only the cursor,
                    // mH and the dependent second (and third) slider change. The paints are
                    // non-null here because draw created them before attaching this listener.
                    TouchListenerType.HUE -> {
                        if (bitmapPalette != null
                            && imagePalette != null
                            && bitmapPaletteSatValue != null
                            && imagePaletteSatValue != null) {
                            // paint to use for creation
                            val paintToUse =
                                if (mDeviceColorProfile == Led.Profile.AWW) paintPaletteAWW else paintPaletteRGB

                            // update slider
                            handleFirstSlider(false, x, bitmapPalette, paintToUse!!, imagePalette, if (mDeviceColorProfile == Led.Profile.AWW) colorsAWWSatValue else colorsRGBSatValue)

                            // render slider
                            binding.firstSlider.invalidate()
                        } else {
                            // Returning false on DOWN means the view won't receive the rest of the
                            // gesture.
                            return false
                        }
                    }
                    // Passes xHue null, so the saturation gradient keeps its current colors and
                    // only the cursor, mSV and (for RGBW) the white slider change.
                    TouchListenerType.SAT_VALUE -> {
                        if (bitmapPaletteSatValue != null && imagePaletteSatValue != null) {
                            // update slider
                            handleSecondSlider(false, null, x, bitmapPaletteSatValue, null)

                            // render slider
                            binding.secondSlider.invalidate()
                        } else {
                            return false
                        }
                    }
                    // updateSlider is false, so only the white cursor and mWhite change; the white
                    // gradient stays as last built.
                    TouchListenerType.WHITE -> {
                        // update slider
                        handleThirdSlider(false, x)

                        // render slider
                        binding.thirdSlider.invalidate()
                    }
                }
            }
            // Consuming the event keeps MOVE and UP events coming to this slider.
            return true
        }

    }

    /**
     * Returns evenly spaced gradient stops from 0 to 1: 3 colors give 0, 0.5, 1; 7 give i/6. An
     * empty array gives an empty result. Every array passed in has at least two entries, since one
     * entry would compute 0 * (1 / 0).
     */
    private fun calculatePositions(colors: IntArray): FloatArray {
        val size = colors.size
        val positions = FloatArray(size)
        for (i in 0 until size) {
            positions[i] = i * (1f / (size - 1))
        }
        return positions
    }

    /**
     * Snaps touches near either edge to the ends. With measuredWidth 1000 and the 15 px margin: x
     * 10 gives 0, x 990 gives 999.5, and x 500 stays 500. Keeping the right end below the width
     * lets the `< width` checks pass, and toInt() reads pixel 999.
     */
    private fun clipSliderX(x: Float): Float {
        return if (x <= mSliderClipping) {
            0f
        } else if (x >= measuredWidth - mSliderClipping) {
            measuredWidth - 0.5f
        } else {
            x
        }
    }

    /**
     * Needs initProps to have run first, since it dereferences the bitmaps and views with !!.
     * Rendering the first slider cascades into the second slider, and into the third for RGBW, so
     * one call repaints everything.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun draw() {
        // set required components for first palette
        val firstImageBitmap: Bitmap
        val secondImageBitmap: Bitmap
        val xFirst: Float
        val imageFirst: ImageView
        val imageSecond: ImageView
        val firstColorsSat: IntArray

        when (mDeviceColorProfile) {
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                firstImageBitmap = bitmapPaletteRGB!!
                secondImageBitmap = bitmapPaletteRGBSatValue!!
                firstColorsSat = colorsRGBSatValue
                imageFirst = imagePaletteRGB!!
                imageSecond = imagePaletteRGBSatValue!!

                // Fresh paint on every draw; handleFirstSlider assigns its shader before anything
                // draws with it.
                paintPaletteRGB = Paint()

                // Taken from parseIncomingColor, so the first slider's cursor reflects
                // mDisplayedColor or the defaults.
                xFirst = xRGB
            }
            Led.Profile.AWW -> {
                firstImageBitmap = bitmapPaletteAWW!!
                secondImageBitmap = bitmapPaletteAWWSatValue!!
                firstColorsSat = colorsAWWSatValue
                imageFirst = imagePaletteAWW!!
                imageSecond = imagePaletteAWWSatValue!!

                paintPaletteAWW = Paint()

                xFirst = xAWW
            }
        }

        // initial render
        handleFirstSlider(true,
                          xFirst,
                          firstImageBitmap,
                          (if (mDeviceColorProfile == Led.Profile.AWW) paintPaletteAWW else paintPaletteRGB)!!,
                          imageFirst,
                          firstColorsSat)
        // The second bitmap and view are passed only so the HUE listener's null checks succeed;
        // handleFirstSlider finds the second palette through the fields.
        imageFirst.setOnTouchListener(HsvColorPickerOnTouchListener(TouchListenerType.HUE,
                                                                    firstImageBitmap,
                                                                    imageFirst,
                                                                    secondImageBitmap,
                                                                    imageSecond))
        imageSecond.setOnTouchListener(HsvColorPickerOnTouchListener(TouchListenerType.SAT_VALUE,
                                                                     null,
                                                                     null,
                                                                     secondImageBitmap,
                                                                     imageSecond))
        // Other profiles hide the third slider in render, so no listener is attached to it.
        if (mDeviceColorProfile == Led.Profile.RGBW) {
            // third slider
            imagePaletteRGBWhite!!.setOnTouchListener(HsvColorPickerOnTouchListener(TouchListenerType.WHITE,
                                                                                    null,
                                                                                    null,
                                                                                    null,
                                                                                    null))
        }
    }

    /**
     * When updateSlider is true, the profile's gradient is drawn across the bitmap and shown.
     * Then, if xHue lies inside the view, the color under it is selected, the cursor is drawn, and
     * the second slider is rebuilt from that hue with updateSlider true.
     */
    private fun handleFirstSlider(updateSlider: Boolean,
                                  xHue: Float,
                                  bitmapPalette: Bitmap,
                                  paintPalette: Paint,
                                  imagePalette: ImageView,
                                  colorSatValue: IntArray?) {
        // render slider only when required
        if (updateSlider) {
            // colors and positions
            val colors: IntArray = when (mDeviceColorProfile) {
                // RBW and AWW have their own source gradients; RGB and RGBW share colorsRGB.
                Led.Profile.RBW -> colorsRBW
                Led.Profile.AWW -> colorsAWW
                Led.Profile.RGB,
                Led.Profile.RGBW -> colorsRGB
            }

            // The gradient below runs from (0,0) to (width,height), with REPEAT tiling beyond that
            // line, and colors are always sampled on the middle row.
            val positions = calculatePositions(colors)

            // create shader
            paintPalette.shader = LinearGradient(0f,
                                                 0f,
                                                 bitmapPalette.width.toFloat(),
                                                 bitmapPalette.height.toFloat(),
                                                 colors,
                                                 positions,
                                                 Shader.TileMode.REPEAT)

            // make rounded corners
            val canvasPalette = Canvas(bitmapPalette)
            // Covers the whole bitmap. The rounded corners leave transparent pixels on the sampled
            // middle row only if the corner radius exceeds half the slider height, and selectColor
            // skips such pixels.
            val rect = RectF(0f, 0f, canvasPalette.width.toFloat(), canvasPalette.height.toFloat())
            canvasPalette.drawRoundRect(rect, mCornerRadius, mCornerRadius, paintPalette)
            imagePalette.setImageBitmap(bitmapPalette)
        }
        // Uses measuredWidth as the bound, which equals the bitmap width because initProps
        // allocates the bitmaps at measuredWidth.
        if (xHue >= 0 && xHue < measuredWidth) {
            // update hue, hue/AWW temp and cursor
            selectColor(xHue, bitmapPalette)
            // Must run after selectColor reads the pixel; afterwards the bitmap holds the cursor
            // ring too.
            updateCircle(xHue, bitmapPalette, paintPalette)

            // update second slider based on the selected hue
            handleSecondSlider(true, xHue, null, bitmapPalette, colorSatValue)
        }
    }

    /**
     * xHue given means "rebuild from this hue position"; xSat given means "a touch on the
     * saturation slider at this x". Both may be present.
     */
    private fun handleSecondSlider(updateSlider: Boolean,
                                   xHue: Float?,
                                   xSat: Float?,
                                   bitmapPalette: Bitmap,
                                   colorsSatValue: IntArray?) {
        // rendering required?
        if (xHue == null && xSat == null) {
            // With neither position there is nothing to update.
            return
        }

        // Only the cascade from handleFirstSlider rebuilds the saturation gradient; touches on the
        // second slider reuse the existing one.
        if (updateSlider && xHue != null && colorsSatValue != null) {
            // re-draw second slider sat-palette based on touched color
            updatePaletteSatValue(xHue, bitmapPalette, colorsSatValue)
        }

        // render components
        val xSaturation: Float
        val paletteSaturationBitmap: Bitmap
        val paletteSaturationPaint: Paint

        // pick components of the saturation slider
        when (mDeviceColorProfile) {
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                // Without a touch position, the stored cursor from parseIncomingColor or the last
                // selectSatValue is reused.
                xSaturation = xSat?:xRGBSatValue
                paletteSaturationBitmap = bitmapPaletteRGBSatValue!!
                paletteSaturationPaint = paintPaletteRGBSatValue!!
            }
            Led.Profile.AWW -> {
                xSaturation = xSat?:xAWWSatValue
                paletteSaturationBitmap = bitmapPaletteAWWSatValue!!
                paletteSaturationPaint = paintPaletteAWWSatValue!!
            }
        }

        // Out-of-range positions leave mSV, the cursor and the white slider untouched.
        if (xSaturation >= 0 && xSaturation < paletteSaturationBitmap.width) {
            // update sat/value and cursor
            selectSatValue(xSaturation, paletteSaturationBitmap)
            updateCircle(xSaturation, paletteSaturationBitmap, paletteSaturationPaint)

            // update white slider based on the selected color
            if (mDeviceColorProfile == Led.Profile.RGBW) {
                // Reads the saturation pixel at the cursor center, which the stroke-only ring
                // leaves unpainted, so this is the palette color. colorsRGBWhite lives in the
                // companion object, so this write is seen by every picker instance.
                colorsRGBWhite[1] =
                    bitmapPaletteRGBSatValue!!.getPixel(xSaturation.toInt(), mSliderHeight / 2)
                // Uses the stored xWhite, not a touch position, and rebuilds the white gradient
                // with the new second stop.
                handleThirdSlider(true, xWhite)
            }
        }
    }

    /**
     * Bounds-checked against measuredWidth. When updateSlider is true the gradient is rebuilt
     * first, so the cursor repaint in updateCircle uses the new paint.
     */
    private fun handleThirdSlider(updateSlider: Boolean, xWhite: Float) {
        if (xWhite >= 0 && xWhite < measuredWidth) {
            if (updateSlider) {
                // re-draw sat-pallette for white
                updatePaletteRGBWhite()
            }

            // update white and cursor
            selectRGBWhite(xWhite)
            // Relies on updatePaletteRGBWhite having run at least once, which the cascade from
            // draw guarantees for RGBW.
            updateCircle(xWhite, bitmapPaletteRGBWhite!!, paintPaletteRGBWhite!!)
        }
    }

    /**
     * Runs on every onDraw. It resolves the color to show and allocates fresh measuredWidth x
     * mSliderHeight bitmaps for the profile's sliders. Default color: hue 0, white 1, and sv 0 for
     * AWW or 0.5 otherwise. Bitmap.createBitmap needs a positive measuredWidth and mSliderHeight,
     * so this runs only once the view has been measured.
     */
    private fun initProps() {
        val displayedColor = mDisplayedColor ?: ColorValuesEntity(
            h = 0F,
            sv = if(mDeviceColorProfile == Led.Profile.AWW) 0f else .5f,
            w = 1f
        )
        // Called for its side effects on the cursor fields and mH/mSV; the returned array is
        // ignored. It must run before draw, which reads xRGB or xAWW.
        parseIncomingColor(displayedColor)

        // initialize the bitmaps for the color palettes
        when (mDeviceColorProfile) {
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                // Right after recycle() isRecycled is true, so an existing bitmap is always
                // replaced by a new one sized to the current width.
                if (bitmapPaletteRGB != null) {
                    bitmapPaletteRGB!!.recycle()
                    if (bitmapPaletteRGB!!.isRecycled) {
                        bitmapPaletteRGB = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                    }
                } else {
                    bitmapPaletteRGB = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                }
                if (bitmapPaletteRGBSatValue != null) {
                    bitmapPaletteRGBSatValue!!.recycle()
                    if (bitmapPaletteRGBSatValue!!.isRecycled) {
                        bitmapPaletteRGBSatValue = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                    }
                } else {
                    bitmapPaletteRGBSatValue = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                }
                // View references are bound once and kept; destroy clears their images but not
                // these fields.
                if (imagePaletteRGB == null) {
                    imagePaletteRGB = binding.firstSlider
                }
                if (imagePaletteRGBSatValue == null) {
                    imagePaletteRGBSatValue = binding.secondSlider
                }
                // Only RGBW gets a white bitmap; the white slider methods dereference it with !!,
                // so they must only run for RGBW.
                if (mDeviceColorProfile == Led.Profile.RGBW) {
                    if (bitmapPaletteRGBWhite != null) {
                        bitmapPaletteRGBWhite!!.recycle()
                        if (bitmapPaletteRGBWhite!!.isRecycled()) {
                            bitmapPaletteRGBWhite = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                        }
                    } else {
                        bitmapPaletteRGBWhite = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                    }
                    if (imagePaletteRGBWhite == null) {
                        imagePaletteRGBWhite = binding.thirdSlider
                    }
                }
            }
            // AWW uses the same two slider views as RGB, but separate bitmap and paint fields.
            Led.Profile.AWW -> {
                if (bitmapPaletteAWW != null) {
                    bitmapPaletteAWW!!.recycle()
                    if (bitmapPaletteAWW!!.isRecycled) {
                        bitmapPaletteAWW = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                    }
                } else {
                    bitmapPaletteAWW = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                }
                if (bitmapPaletteAWWSatValue != null) {
                    bitmapPaletteAWWSatValue!!.recycle()
                    if (bitmapPaletteAWWSatValue!!.isRecycled) {
                        bitmapPaletteAWWSatValue = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                    }
                } else {
                    bitmapPaletteAWWSatValue = Bitmap.createBitmap(measuredWidth, mSliderHeight, Bitmap.Config.ARGB_8888)
                }
                if (imagePaletteAWW == null) {
                    imagePaletteAWW = binding.firstSlider
                }
                if (imagePaletteAWWSatValue == null) {
                    imagePaletteAWWSatValue = binding.secondSlider
                }
            }
        }
    }

    // this method determines cursor position based on incoming color values
    private fun parseIncomingColor(newColor: ColorValuesEntity): FloatArray {
        // Maps each 0..1 fraction to a cursor x: fraction times width, except exactly 1 uses width
        // - 1 so the cursor stays on the last pixel. With width 1000: h 0.25 gives 250, h 1 gives
        // 999. A width of 0 gives max 0, so every x is 0. Returns [hue x, saturation x, white x].
        mH = newColor.h
        mSV = newColor.sv
        val width = measuredWidth
        val max = Math.max(0, width - 1)
        val xHue: Float
        val xSaturation: Float
        val xWhite: Float
        when (mDeviceColorProfile) {
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                // find out cursor x for hue
                this.xRGB = (this.mH * if (this.mH == 1.0f) max.toFloat() else width.toFloat())
                xHue = xRGB

                // find out cursor x for saturation/value
                xRGBSatValue = (this.mSV * if (this.mSV == 1.0f) max.toFloat() else width.toFloat())
                xSaturation = xRGBSatValue

                // find out cursor x for white if having a RGBW profile
                if (mDeviceColorProfile == Led.Profile.RGBW) {
                    // RGBW requires newColor.w to be non-null; a null w throws here.
                    this.mWhite = newColor.w!!
                    this.xWhite = (this.mWhite * if (this.mWhite == 1.0f) max.toFloat() else width.toFloat())
                    xWhite = this.xWhite
                } else {
                    // Non-RGBW profiles put the white cursor at 0 but leave mWhite unchanged.
                    this.xWhite = 0f
                    xWhite = 0f
                }
            }
            Led.Profile.AWW -> {
                // find out cursor x for aww
                this.xAWW = (this.mH * if (this.mH == 1.0f) max.toFloat() else width.toFloat())
                xHue = xAWW

                // find out cursor x for brightness/value
                xAWWSatValue = (mSV * if (mSV == 1.0f) max.toFloat() else width.toFloat())
                xSaturation = xAWWSatValue

                // aww has no white
                this.xWhite = 0f
                xWhite = 0f
            }
        }
        val result = FloatArray(3)
        result[0] = xHue
        result[1] = xSaturation
        result[2] = xWhite
        return result
    }

    /**
     * Obtains color on X coordinate of click.
     *
     * @param x X coordinate of touch.
     * @param bitmapPalette bitmap containing the palette being tapped.
     */
    private fun selectColor(x: Float, bitmapPalette: Bitmap) {
        // Only fully opaque pixels are accepted, so transparent rounded-corner areas don't change
        // the hue and nothing is reported.
        if ((Color.alpha(bitmapPalette.getPixel(x.toInt(),
                                                bitmapPalette.height / 2))
                        and 0xFF) != 0xFF) { // ignore areas with alpha < 255 (invisible to user)
            return
        }

        // set touched values
        mH = x / bitmapPalette.width

        // notify with new values
        listener?.onColor(ColorValuesEntity(h = mH, sv = mSV, w = mWhite), trackingStopped)
        // mH is x over the bitmap width: x 250 on a 1000 px bitmap gives 0.25. A clipped touch
        // peaks at 999.5 / 1000 = 0.9995, so touches never produce exactly 1.
        Timber.tag(TAG).d(
            "HsvColorPicker - selectColor() >> Selected for $mDeviceColorProfile: hue/aww: $mH, " +
                    "sat/bright: $mSV, white: $mWhite")
    }

    // obtains value for rgb-white between 0 and 1
    private fun selectRGBWhite(x: Float) {
        // No opacity check here, unlike selectColor; any in-range x is accepted. x 500 on a 1000
        // px view gives mWhite 0.5.
        xWhite = x
        mWhite = xWhite / measuredWidth

        // notify with new values
        listener?.onColor(ColorValuesEntity(h = mH, sv = mSV, w = mWhite), trackingStopped)
        Timber.tag(TAG).d(
            "HsvColorPicker - selectRGBWhite() >> Selected for $mDeviceColorProfile: hue/aww: $mH, " +
                    "sat/bright: $mSV, white: $mWhite")
    }

    /**
     * Obtains saturation (RGB) or brightness (AWW) on X coordinate of click.
     *
     * @param x X coordinate of touch.
     * @param bitmapPaletteSatValue bitmap containing the palette being tapped.
     */
    private fun selectSatValue(x: Float, bitmapPaletteSatValue: Bitmap) {
        // restrict to boundaries
        if (x < 0 || x >= bitmapPaletteSatValue.width) {
            return
        }

        // set values
        when (mDeviceColorProfile) {
            // Storing the cursor lets later cascades from the hue slider, which pass xSat null,
            // redraw this cursor in the same place.
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> xRGBSatValue = x
            Led.Profile.AWW -> xAWWSatValue = x
        }

        // Example: x 300 on a 1000 px bitmap gives mSV 0.3.
        mSV = x / bitmapPaletteSatValue.width

        // notify with new values
        listener?.onColor(ColorValuesEntity(h = mH, sv = mSV, w = mWhite), trackingStopped)
        Timber.tag(TAG).d(
            "HsvColorPicker - selectSatValue() >> Selected for $mDeviceColorProfile: hue/aww: $mH, " +
                    "sat/bright: $mSV, white: $mWhite")
    }

    // re-draws cursor of a palette at specified x coordinate
    private fun updateCircle(x: Float, bitmapPalette: Bitmap, paintPalette: Paint) {
        // remove current cursor
        val canvasPalette = Canvas(bitmapPalette)
        // Repaints the full palette with the slider's paint to erase the previous ring, so the
        // paint must still carry this slider's current shader; a cursor drawn with a stale paint
        // would show an old gradient.
        val rect = RectF(0f, 0f, canvasPalette.width.toFloat(), canvasPalette.height.toFloat())
        canvasPalette.drawRoundRect(rect, mCornerRadius, mCornerRadius, paintPalette)

        // draw new cursor
        canvasPalette.drawCircle(x, bitmapPalette.height / 2f, mIndicatorRadius, paintCircle)
    }

    // re-draws palette containing whites
    private fun updatePaletteRGBWhite() {
        // Gradient between the two colorsRGBWhite entries, whose second entry handleSecondSlider
        // has just set to the selected saturation pixel.
        val linearGradient = LinearGradient(0f,
                                            0f,
                                            measuredWidth.toFloat(),
                                            mSliderHeight.toFloat(),
                                            colorsRGBWhite,
                                            calculatePositions(colorsRGBWhite),
                                            Shader.TileMode.REPEAT)
        // Kept in the field because handleThirdSlider passes it to updateCircle for cursor
        // repaints.
        paintPaletteRGBWhite = Paint()
        paintPaletteRGBWhite!!.shader = linearGradient
        val canvasWhites = Canvas(bitmapPaletteRGBWhite!!)
        val rect = RectF(0f, 0f, canvasWhites.width.toFloat(), canvasWhites.height.toFloat())
        canvasWhites.drawRoundRect(rect, mCornerRadius, mCornerRadius, paintPaletteRGBWhite!!)
        imagePaletteRGBWhite!!.setImageBitmap(bitmapPaletteRGBWhite)
    }

    /**
     * Draws current color in palette containing sats/values.
     *
     * @param x X coordinate of selected palette.
     * @param bitmapPalette bitmap containing the palette the color is taken from.
     * @param colorsSatValue default colors for saturations or brightnesses to use.
     */
    private fun updatePaletteSatValue(x: Float, bitmapPalette: Bitmap, colorsSatValue: IntArray) {
        // get current color from bitmap determining how this palette will look
        if (x < 0 || x >= bitmapPalette.width) {
            // Silently keeps the old gradient when x is outside the bitmap.
            return
        }

        // for which device-mode at this observer?
        when (mDeviceColorProfile) {
            // The companion sat/value arrays are changed in place: for the RGB family the middle
            // of the three stops becomes the picked hue pixel, and for AWW the first of two stops
            // does. The sampled pixel may already include the hue slider's cursor ring if it was
            // drawn at this x.
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                // The new paint must be stored before the lookup below, which dereferences the
                // field with !!.
                this.paintPaletteRGBSatValue = Paint()
                colorsSatValue[1] = bitmapPalette.getPixel(x.toInt(),
                                                           bitmapPalette.height / 2)
            }
            Led.Profile.AWW -> {
                this.paintPaletteAWWSatValue = Paint()
                colorsSatValue[0] = bitmapPalette.getPixel(x.toInt(),
                                                           bitmapPalette.height / 2)
            }
        }

        // colors and positions
        val positions = calculatePositions(colorsSatValue)

        // get current palette to re-draw
        val bitmapPaletteSatValue: Bitmap
        val paintPaletteSatValue: Paint
        val imageViewPaletteSatValue: ImageView

        // The target bitmap and view depend only on the profile, not on which palette the color
        // was sampled from.
        when (mDeviceColorProfile) {
            Led.Profile.RGB,
            Led.Profile.RGBW,
            Led.Profile.RBW -> {
                bitmapPaletteSatValue = bitmapPaletteRGBSatValue!!
                paintPaletteSatValue = paintPaletteRGBSatValue!!
                imageViewPaletteSatValue = imagePaletteRGBSatValue!!
            }
            Led.Profile.AWW -> {
                bitmapPaletteSatValue = bitmapPaletteAWWSatValue!!
                paintPaletteSatValue = paintPaletteAWWSatValue!!
                imageViewPaletteSatValue = imagePaletteAWWSatValue!!
            }
        }

        // Same diagonal REPEAT layout as the hue gradient, so colors on the middle row line up the
        // same way.
        paintPaletteSatValue.shader = LinearGradient(0f,
                                                     0f,
                                                     bitmapPaletteSatValue.width.toFloat(),
                                                     bitmapPaletteSatValue.height.toFloat(),
                                                     colorsSatValue,
                                                     positions,
                                                     Shader.TileMode.REPEAT)
        val canvas2 = Canvas(bitmapPaletteSatValue)
        val rect = RectF(0f, 0f, canvas2.width.toFloat(), canvas2.height.toFloat())
        canvas2.drawRoundRect(rect, mCornerRadius, mCornerRadius, paintPaletteSatValue)
        imageViewPaletteSatValue.setImageBitmap(bitmapPaletteSatValue)
    }

    /**
     * Applied lazily: invalidate() triggers onDraw, where initProps reads mDisplayedColor and
     * resets every cursor. Passing null restores the default color.
     */
    fun displayColor(color: ColorValuesEntity?) {
        mDisplayedColor = color
        invalidate()
    }

    /**
     * Releases the palette bitmaps.
     */
    private fun destroy() {
        // After this every bitmap field is null; the next onDraw (for example after reattaching)
        // allocates new ones in initProps.
        bitmapPaletteRGB?.recycle()
        bitmapPaletteRGB = null
        imagePaletteRGB?.setImageBitmap(null)
        bitmapPaletteRGBSatValue?.recycle()
        bitmapPaletteRGBSatValue = null
        imagePaletteRGBSatValue?.setImageBitmap(null)
        bitmapPaletteRGBWhite?.recycle()
        bitmapPaletteRGBWhite = null
        imagePaletteRGBWhite?.setImageBitmap(null)
        bitmapPaletteAWW?.recycle()
        bitmapPaletteAWW = null
        imagePaletteAWW?.setImageBitmap(null)
        bitmapPaletteAWWSatValue?.recycle()
        bitmapPaletteAWWSatValue = null
        imagePaletteAWWSatValue?.setImageBitmap(null)
    }

    /**
     * Bitmaps are freed when the view leaves the window, so nothing here survives detachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }

    /**
     * The canvas passed in is not drawn on; the sliders draw into their own bitmaps, which the
     * child ImageViews display. Each call reallocates the bitmaps and re-applies mDisplayedColor.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (::mDeviceColorProfile.isInitialized) {
            initProps()
            // draw all components
            draw()
        }
    }

    /**
     * Sets the properties of the color picker that describes how it looks.
     *
     * @param ledProfile What profile this color picker is for, determining how the selectable color is used.
     * @param initialColor Default color when rendering picker.
     * @param sliderHeight Custom height for sliders to use.
     * @param cornerRadius Custom radius for each slider (if having corner radius).
     * @param sliderSpacer Custom spacing between each slider vertically.
     * @param indicatorRadius Radius of small circle representing current selected color for a slider.
     * @param indicatorColor Color of indicator circle.
     */
    fun render(ledProfile: Led.Profile,
               initialColor: ColorValuesEntity? = null,
               sliderHeight: Float? = null,
               cornerRadius: Float? = null,
               sliderSpacer: Float? = null,
               indicatorRadius: Float? = null,
               @ColorInt indicatorColor: Int? = null) {
        // set passed values
        mDeviceColorProfile = ledProfile
        // Each size argument goes through convertDpToPixel; null, zero or negative results keep
        // the current value. Example: sliderHeight null becomes 0 and keeps the attribute-derived
        // height.
        mSliderHeight = convertDpToPixel(sliderHeight ?: 0f, context).toInt().let {
            if (it > 0 && it != mSliderHeight) it else mSliderHeight
        }
        mCornerRadius = convertDpToPixel(cornerRadius ?: 0f, context).let {
            if (it > 0 && it != mCornerRadius) it else mCornerRadius
        }
        mSliderSpacer = convertDpToPixel(sliderSpacer ?: 0f, context).toInt().let {
            if (it > 0 && it != mSliderSpacer) it else mSliderSpacer
        }
        mIndicatorRadius = convertDpToPixel(indicatorRadius ?: 0f, context).let {
            if (it > 0 && it != mIndicatorRadius) it else mIndicatorRadius
        }
        // A null indicatorColor keeps the current color.
        mIndicatorColor = (indicatorColor?.let { if(mIndicatorColor != it) it else null } ?: mIndicatorColor)
        // The shared ring paint is updated here; the new color shows on the next onDraw.
        paintCircle.color = mIndicatorColor
        // Stored only; the color is shown on the next onDraw, since render itself does not call
        // invalidate.
        mDisplayedColor = initialColor

        // adjust some settings
        if (mDeviceColorProfile == Led.Profile.RGBW) {
            binding.secondSpacer.apply {
                visibility = View.VISIBLE
                layoutParams = layoutParams.apply { height = mSliderSpacer }
            }
            binding.thirdSlider.apply {
                visibility = View.VISIBLE
                layoutParams = layoutParams.apply { height = mSliderHeight }
            }
        } else {
            // GONE removes the hidden slider and spacer from layout, so the picker shrinks to two
            // sliders.
            binding.secondSpacer.visibility = View.GONE
            binding.thirdSlider.visibility = View.GONE
        }
        // Layout heights must match mSliderHeight, because initProps sizes the bitmaps and samples
        // the middle row using that value.
        binding.firstSlider.apply {
            layoutParams = layoutParams.apply { height = mSliderHeight }
        }
        binding.firstSpacer.apply {
            layoutParams = layoutParams.apply { height = mSliderSpacer }
        }
        binding.secondSlider.apply {
            layoutParams = layoutParams.apply { height = mSliderHeight }
        }
    }

    /**
     * Runs after the binding property initializer above, which is declared earlier. It must assign
     * every property that has no initializer, including the vals mSliderClipping and paintCircle.
     */
    init {
        orientation = VERTICAL
        // ViewGroups skip onDraw by default, and onDraw is where all palette work happens.
        setWillNotDraw(false) // important to draw stuff on canvas

        // set some defaults
        mH = 0F
        mSV = .5F
        mWhite = 1F
        xRGB = 0F
        xRGBSatValue = 0F
        xWhite = 0F
        xAWW = 0F
        xAWWSatValue = 0F
        // Raw pixels, not passed through convertDpToPixel.
        mSliderClipping = 15F

        // parse attrs
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HsvColorPicker, 0, 0)
        // Each size attribute is read with getInt and passed through convertDpToPixel; the height
        // and spacer results are truncated to Int.
        mSliderHeight = convertDpToPixel(
            typedArray.getInt(R.styleable.HsvColorPicker_hcp_sliderHeight, DEFAULT_HEIGHT_PALETTE.toInt()).toFloat(),
            context
        ).toInt()
        mCornerRadius = convertDpToPixel(
            typedArray.getInt(R.styleable.HsvColorPicker_hcp_sliderCornerRadius, DEFAULT_CORNER_RADIUS.toInt()).toFloat(),
            context
        )
        mSliderSpacer = convertDpToPixel(
            typedArray.getInt(R.styleable.HsvColorPicker_hcp_sliderSpacer, DEFAULT_HEIGHT_SPACE.toInt()).toFloat(),
            context
        ).toInt()
        mIndicatorRadius = convertDpToPixel(
            typedArray.getInt(R.styleable.HsvColorPicker_hcp_indicatorCornerRadius, DEFAULT_CIRCLE_RADIUS.toInt()).toFloat(),
            context
        )
        // The indicator color is read as a color, with DEFAULT_CIRCLE_COLOR as the fallback.
        mIndicatorColor = typedArray.getColor(R.styleable.HsvColorPicker_hcp_indicatorColor, DEFAULT_CIRCLE_COLOR)
        // Must come after the last attribute read; the typed array can't be used afterwards.
        typedArray.recycle()

        // circle for markers will be a small arc
        paintCircle = Paint().apply {
            // Stroke width goes through the same convertDpToPixel conversion as the other sizes.
            strokeWidth = convertDpToPixel(2f, context)
            isAntiAlias = true
            color = mIndicatorColor
            // STROKE draws only a ring, leaving the palette color visible at the cursor center,
            // where handleSecondSlider samples it.
            style = Paint.Style.STROKE
        }
    }

}
