/*
 * Names four feedback grades from bad to good, each tied to an integer from 0 to 3 so that numeric
 * feedback can be turned into a grade.
 */
package com.dorvonix.model.network.base.mapping.response

enum class FeedbackColor(val value: Int) {
    COLOR_BAD(0),
    COLOR_MEDIUM_LOW(1),
    COLOR_MEDIUM_HIGH(2),
    COLOR_GOOD(3);

    companion object {
        @JvmStatic
        fun get(value: Int): FeedbackColor {
            // Any value outside 0 to 3, such as -1 or 7, falls back to COLOR_BAD instead of
            // throwing.
            return when (value) {
                COLOR_BAD.value -> COLOR_BAD
                COLOR_MEDIUM_LOW.value -> COLOR_MEDIUM_LOW
                COLOR_MEDIUM_HIGH.value -> COLOR_MEDIUM_HIGH
                COLOR_GOOD.value -> COLOR_GOOD
                else -> COLOR_BAD
            }
        }
    }
}
