/*
 * Enumerates filter kinds, each carrying a mutable string value for its key.
 */
package com.android.app.entity

enum class Filters(var value: String) {
    BRIGHTNESS("brightness"),
    HUE_ROT("hue_rot"),
    HUE_COL("hue_col"),
    SATURATION("saturation"),
    VMETER("vmeter")
}
