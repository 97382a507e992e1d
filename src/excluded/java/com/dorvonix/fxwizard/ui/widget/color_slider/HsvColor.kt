/*
 * Three mutable floats, given value equality, hashing and copy by being a data class.
 */
package com.dorvonix.fxwizard.ui.widget.color_slider

data class HsvColor(var h: Float, var s: Float, var v: Float)
