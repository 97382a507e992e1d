/*
 * Reads an Int or Double receiver as Int, truncating (2.9 gives 2); other types yield d.
 */
package com.android.app.utils

@JvmOverloads
fun Any.getIntValue(d: Int = 0): Int {
    return when (this) {
        is Int -> this
        is Double -> this.toInt()
        else -> d
    }
}
