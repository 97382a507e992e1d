/*
 * Compatibility modes, each carrying the integer code used in requests.
 */
package com.dorvonix.model.network.request

enum class CompatMode(val value: Int) {
    COMPAT_MODE_DEFAULT(0),
    COMPAT_MODE_MIXED(1)
}
