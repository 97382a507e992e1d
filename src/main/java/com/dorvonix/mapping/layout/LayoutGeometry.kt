/*
 * Enumerates layout geometries, each with a lowercase string key and an integer value from 0 to 4
 * in declaration order.
 */
package com.dorvonix.mapping.layout

enum class LayoutGeometry {
    UNDEFINED,
    CONE,
    MATRIX,
    CYLINDRIC,
    PIXEL_ART;

    fun getKey(): String {
        return when (this) {
            UNDEFINED -> "undefined"
            CONE -> "cone"
            MATRIX -> "matrix"
            CYLINDRIC -> "cylindric"
            PIXEL_ART -> "pixelart"
        }
    }

    /**
     * The exhaustive when makes any new entry need its own number here.
     */
    fun getValue() = when (this) {
        UNDEFINED -> 0
        CONE -> 1
        MATRIX -> 2
        CYLINDRIC -> 3
        PIXEL_ART -> 4
    }
}
