/*
 * Lists the gesture kinds an attribute may carry: none, pinch or rotate.
 */
package com.dorvonix.fxwizard.model.shader.obj

enum class FxAttributeGestureType {
    none, pinch, rotate;
}
