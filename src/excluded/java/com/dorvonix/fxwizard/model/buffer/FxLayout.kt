/*
 * Describes where LEDs sit in a layout as a list of coordinates, plus an aspect ratio and flags
 * for grid layout and ARGB use; Gson annotations map each field to its JSON key.
 */
package com.dorvonix.fxwizard.model.buffer

import android.util.Size
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FxLayout(
    @Expose
    @SerializedName("aspectRatio")
    val aspectRatio: Float = 1f,
    @Expose
    @SerializedName("coordinates")
    val coordinates: List<FxLayoutCoord>,
    @Expose
    @SerializedName("gridLayout")
    var gridLayout: Boolean = false,
    @Expose
    @SerializedName("useARGB")
    var useARGB: Boolean = false,
    /** Custom grid layout's grid size (transient, not serialized). */
    @Expose
    @SerializedName("gridSize")
    @Transient var gridSize: Size? = Size(100, 100)
) : Serializable
