/*
 * Names five slider kinds; valueOf() accepts only these exact lowercase names.
 */
package com.dorvonix.fxwizard.model.shader.obj

enum class SliderType {
    hue,
    brightness,
    sat_and_bright,
    aww,
    rgbw
}
