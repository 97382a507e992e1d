/*
 * A Gson-mapped pair of nullable indexes: one picks a palette, the other a color within it.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FxPaletteValue(
    @Expose @SerializedName("palette_index") var paletteIndex: Int?,
    @Expose @SerializedName("palette_color_index") var paletteColorIndex: Int?,
) : Serializable
