/*
 * Reads any value as an Int: Int passes through, Double truncates toward zero (-2.9 gives -2),
 * other types give defaultValue.
 */
package com.dorvonix.utils

@JvmOverloads
fun Any.getIntValue(defaultValue: Int = 0): Int {
    var intValue = defaultValue
    if (this is Int) {
        intValue = this
    } else if (this is Double) {
        intValue = this.toInt()
    }
    return intValue
}
