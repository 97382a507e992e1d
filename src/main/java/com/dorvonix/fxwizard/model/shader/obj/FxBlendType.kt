/*
 * Enumerates blend modes, each with a display label and a separate lowercase function-name string,
 * spelled color_burn for colourBurn.
 */
package com.dorvonix.fxwizard.model.shader.obj

enum class FxBlendType (val label: String, val openGLFunctionName: String) {

    normal("Normal", "normal"),
    multiply("Multiply", "multiply"),
    colourBurn("Color Burn", "color_burn"),
    difference("Difference", "difference"),
    screen("Screen", "screen"),
    chMax("chMax", "chmax");
}
