/*
 * Two modes, each carrying a fixed integer value, zero or one.
 */
package com.brilalia.com.domain.entity

enum class CompatMode(val value: Int) {
    COMPAT_MODE_DEFAULT(0),
    COMPAT_MODE_MIXED(1)
}
