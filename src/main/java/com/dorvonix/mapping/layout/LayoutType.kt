/*
 * Enumerates layout types, each with a string key and an integer value from 0 to 10. Both when
 * blocks are exhaustive, so the compiler demands a key and a value for any new entry.
 */
package com.dorvonix.mapping.layout

enum class LayoutType {
    UNKNOWN,
    LINEAR,

    TWO_D,

    THREE_D,

    MATRIX,

    OBJECT,

    FIXED_TREE,
    SNOWFLAKE,
    MATRIX_NARROW,
    PATHWAY,

    CUSTOM;

    fun getKey(): String {
        return when (this) {
            UNKNOWN -> "unknwon"
            LINEAR -> "linear"
            TWO_D -> "2d"
            THREE_D -> "3d"
            MATRIX -> "matrix"
            OBJECT -> "object"
            FIXED_TREE -> "fixedtree"
            SNOWFLAKE -> "snowflake"
            MATRIX_NARROW -> "matrixnarrow"
            PATHWAY -> "pathway"
            CUSTOM -> "custom"
        }
    }

    /**
     * These numbers are explicit, so inserting an entry mid-list shifts its ordinal but leaves the
     * other values unchanged.
     */
    fun getValue() = when (this) {
        UNKNOWN -> 0
        LINEAR -> 1
        TWO_D -> 2
        THREE_D -> 3
        MATRIX -> 4
        OBJECT -> 5
        FIXED_TREE -> 6
        SNOWFLAKE -> 7
        MATRIX_NARROW -> 8
        PATHWAY -> 9
        CUSTOM -> 10
    }
}
