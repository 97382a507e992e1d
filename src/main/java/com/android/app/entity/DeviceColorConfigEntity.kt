/*
 * Holds optional white, RGB and HSV channel values for a device color; isHsvCompliant is fixed at
 * construction and is true only when hue, saturation and value are all set.
 */
package com.android.app.entity

data class DeviceColorConfigEntity(
    val white: Int? = null,
    val red: Int? = null,
    val green: Int? = null,
    val blue: Int? = null,
    val hue: Int? = null,
    val saturation: Int? = null,
    val value: Int? = null,
) {
// -----------------------------------------------------------------------
// Internal

    val isHsvCompliant: Boolean = hue != null && saturation != null && value != null

// -----------------------------------------------------------------------
// Overrides

    override fun hashCode(): Int {
        // Folds the seven channels in declaration order, a null counting as 0; e.g. only red=1
        // gives 1, then times 31 five times, 28629151.
        var result = white?.hashCode() ?: 0
        result = 31 * result + (red?.hashCode() ?: 0)
        result = 31 * result + (green?.hashCode() ?: 0)
        result = 31 * result + (blue?.hashCode() ?: 0)
        result = 31 * result + (hue?.hashCode() ?: 0)
        result = 31 * result + (saturation?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceColorConfigEntity: r:${red},g:${green},b:${blue},w:${white} || h:$hue,s:$saturation,v:${value},w:${white}"
    }
}
