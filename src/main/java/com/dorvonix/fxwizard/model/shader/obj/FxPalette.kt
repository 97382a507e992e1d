package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FxPalette(
    @Expose var colors: MutableList<FxColor>?,
    @Expose @SerializedName("led_profile") var ledProfile: FxLedProfile,
) : Serializable {
    /**
     * Each colour is copied through its own deepCopy, and a null list stays null.
     */
    fun deepCopy() = copy(colors = colors?.map { it.deepCopy() }?.toMutableList())

    /**
     * Colour order and list size are ignored, and the check runs one way: [red] equals [red,
     * blue], but [red, blue] does not equal [red].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FxPalette

        // ledProfile has to be equal
        if (ledProfile != other.ledProfile) return false

        // a null list and an empty list are treated alike
        val otherColors = other.colors
        if (!colors.isNullOrEmpty() && !otherColors.isNullOrEmpty()) {
            // lists can be of different size - we check if otherColors contains colors of `this`
            return colors!!.all { color -> otherColors.contains(color) }
        }

        // one of the color lists is null or empty
        return true
    }

    override fun hashCode(): Int {
        return ledProfile.hashCode()
    }
}
