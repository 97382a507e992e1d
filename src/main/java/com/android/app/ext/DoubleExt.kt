/*
 * Returns the reciprocal of a positive value, or null otherwise.
 */
package com.android.app.ext

fun Double?.toFrameInterval(): Double? = this?.takeIf { it > 0.0 }?.let { 1 / it }

fun Double?.toFps(): Double? = this?.takeIf { it > 0.0 }?.let { 1 / it }
