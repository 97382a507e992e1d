/*
 * Sets a slider from a double, clamping it into valueFrom..valueTo first.
 */
package com.android.app.ui.ext

import com.google.android.material.slider.Slider

fun Slider.setDoubleValue(value: Double) {
    when {
        value < valueFrom -> {this.value = valueFrom}
        value > valueTo -> {this.value = valueTo}
        else -> {this.value = value.toFloat()}
    }
}
