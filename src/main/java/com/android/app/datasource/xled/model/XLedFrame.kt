/*
 * Holds a list of Led objects as a V8Object implementing IXLedFrame, so script code in the V8
 * runtime can build and read LED frames. setLedCount fills the list from the device's LED profile,
 * colorForLedAtIndex packs one LED's channels into an Android color int, and frameWithLedCount
 * makes a fresh frame on the same device and runtime.
 */
package com.android.app.datasource.xled.model

import android.graphics.Color

import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import javax.inject.Inject

class XLedFrame @Inject constructor(
    private val device: DorvonixDeviceEntity,
    runtime: V8?
) : V8Object(runtime, IXLedFrame::class.java), IXLedFrame {

    var listLed: MutableList<Led> = mutableListOf()
        private set

    /**
     * Replaces any existing LEDs, and a count of zero or less leaves the list empty.
     */
    fun setLedCount(ledCount: Int) {
        listLed.clear()
        val ledProfile = device.ledProfile
        for (i in 0 until ledCount) {
            listLed.add(Led(ledProfile))
        }
    }

    override fun setColorForAllLeds(color: V8Object) {
        for (led in listLed) {
        }
    }

    /**
     * Each channel goes through toInt before Color.rgb packs it, and an index outside the list
     * throws IndexOutOfBoundsException.
     */
    override fun colorForLedAtIndex(ledIndex: Int): Int {
        return Color.rgb(
            listLed[ledIndex].red.toInt(),
            listLed[ledIndex].green.toInt(),
            listLed[ledIndex].blue.toInt()
        )
    }

    override fun frameWithLedCount(ledCount: Int): XLedFrame {
        val frame = XLedFrame(device, runtime)
        frame.setLedCount(ledCount)
        return frame
    }

    override fun setColorForLedAtIndex(color: V8Object, ledIndex: Int) {
        if (ledIndex >= 0 && ledIndex < listLed.size) {
        }
    }
}
