/*
 * Pattern kinds, each with a display label, such as "Color" for solid.
 */
package com.dorvonix.fxwizard.model.shader.obj

enum class FxPatternType(val label: String) {
    solid("Color"),
    stripes("Stripes"),
    gradient("Gradient"),
    plasma("Plasma"),
    sun("Sun"),
    sparkle("Sparkle")
}
