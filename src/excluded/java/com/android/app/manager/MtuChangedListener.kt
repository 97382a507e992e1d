/*
 * Single callback after an MTU change, defaulting to a no-op.
 */
package com.android.app.manager

interface MtuChangedListener {
    fun onMtuChanged() = Unit
}
