/*
 * Pairs an id with validated color values and a default flag. The factory rejects blank ids and
 * returns null whenever ColorValuesEntity.create does.
 */
package com.android.app.entity.meta

import java.io.Serializable

data class ColorEntity(
    val id: String?,
    val color: ColorValuesEntity?,
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; create sets it after
     * construction.
     */
    var isDefault: Boolean = false

    companion object {
        private const val TAG = "SliderColorEntity"


        fun create(
            id: String,
            h: Float?,
            sv: Float?,
            w: Float?,
            isRGBW: Boolean,
            isDefault: Boolean
        ): ColorEntity? {
            if (id.isBlank()) return null

            return ColorValuesEntity.create(
                h,
                sv,
                w,
                isRGBW
            )?.let {
                ColorEntity(
                    id,
                    it
                ).apply {
                    this.isDefault =
                        isDefault
                }
            }
        }
    }
}
