/*
 * Reads a signed byte as 0–255, so -1 becomes 255.
 */
package com.android.app.ext

fun Byte.toPositiveInt(): Int {
    val byte = this

    return java.lang.Byte.toUnsignedInt(byte)
}
