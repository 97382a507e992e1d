/*
 * An Led that rewrites its UI color after each color change, so that brightness shows as opacity
 * instead of darkness. Each of the four setters calls Led's setter first, then converts
 * colorForUi. The companion factories pass the channels in each color space's constructor order.
 */
package com.dorvonix.model

import android.graphics.Color
import kotlin.math.roundToInt

class TransparentLed : Led {

    constructor(colorSpace: LedColorSpace, first: Int, second: Int, third: Int, fourth: Int, gammaCorrection: Double)
            : super(colorSpace, first, second, third, fourth, gammaCorrection)

    private fun setTransparentColor() {
        val hsvColor = FloatArray(3)
        Color.colorToHSV(colorForUi, hsvColor)

        // The HSV value becomes the alpha, and the value is then forced to 1, so hue and
        // saturation show at full brightness. For example, a value of 0.5 gives an alpha of 128,
        // since 127.5 rounds up.
        colorForUi = Color.HSVToColor(
            (hsvColor[2] * 255).roundToInt(), floatArrayOf(hsvColor[0], hsvColor[1], 1f)
        )
    }

    //Set Colors
    override fun setColorRGB(r: Int, g: Int, b: Int, gammaCorrection: Double) {
        // setTransparentColor reads colorForUi, so it must run after super has applied the new
        // channels.
        super.setColorRGB(r, g, b, gammaCorrection)
        setTransparentColor()
    }

    override fun setColorRBW(white: Int, r: Int, b: Int, gammaCorrection: Double) {
        super.setColorRBW(white, r, b, gammaCorrection)
        setTransparentColor()
    }

    override fun setColorAWW(amber: Int, warmWhite: Int, coolWhite: Int, gammaCorrection: Double) {
        super.setColorAWW(amber, warmWhite, coolWhite, gammaCorrection)
        setTransparentColor()
    }

    override fun setColorRGBW(white: Int, r: Int, g: Int, b: Int, gammaCorrection: Double) {
        super.setColorRGBW(white, r, g, b, gammaCorrection)
        setTransparentColor()
    }

    companion object {
        fun newRGBLed(red: Int, green: Int, blue: Int, gammaCorrection: Double): Led? {
            return TransparentLed(LedColorSpace.RGB, red, green, blue, 0, gammaCorrection)
        }

        fun newRBWLed(red: Int, blue: Int, white: Int, gammaCorrection: Double): Led? {
            // The arguments do not follow the parameter order: white is passed first, then red and
            // blue.
            return TransparentLed(LedColorSpace.RBW, white, red, blue, 0, gammaCorrection)
        }

        fun newAWWLed(amber: Int, warmWhite: Int, coolWhite: Int, gammaCorrection: Double): Led? {
            return TransparentLed(LedColorSpace.AWW, amber, warmWhite, coolWhite, 0, gammaCorrection)
        }

        fun newRGBWLed(red: Int, green: Int, blue: Int, white: Int, gammaCorrection: Double): Led? {
            // White is passed first here as well, ahead of red, green and blue.
            return TransparentLed(LedColorSpace.RGBW, white, red, green, blue, gammaCorrection)
        }
    }
}
