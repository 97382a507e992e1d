/*
 * Pairs each mode with its integer value: COMPAT_MODE_DEFAULT is 0 and COMPAT_MODE_MIXED is 1.
 */
package com.android.app.entity

enum class MovieCompatMode(val value: Int) {
    COMPAT_MODE_DEFAULT(0),

    COMPAT_MODE_MIXED(1)
}
