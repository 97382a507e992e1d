/*
 * Single optional MTU callback, a no-op by default.
 */
package com.dorvonix.manager

interface MtuChangedListener {
    fun onMtuChanged() {}
}
