/*
 * Derives a preview edge and a square-only tab label from a width and height.
 */
package com.android.app.entity.effect

data class EffectSizeEntity(
    val w: Int,
    val h: Int,
) {
    /**
     * The larger side, e.g. 3x5 gives 5.
     */
    val previewSizeFor: Int
        get() = if (w != h) maxOf(w, h) else w

    fun toMappedTabSize(): String? {
        return if (w == h) {
            "${w}x${h}"
        } else {
            // Non-square sizes such as 4x6 have no label.
            null
        }
    }
}
