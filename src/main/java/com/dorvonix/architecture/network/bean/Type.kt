/*
 * Enum of two content kinds, which Gson reads from uppercase names.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class Type(val value: String) : Serializable {
    @SerializedName("MEDIA")
    MEDIA("MEDIA"),
    @SerializedName("JS")
    JS("JS");

    companion object {
        fun fromString(value: String): Type? {
            // Case-insensitive match, so "js" gives JS; unknown strings return null, not a
            // default.
            return values().find { it.value.equals(value, true) }
        }
    }
}
