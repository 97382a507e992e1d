/*
 * Gson model of an effect source, with the Kotlin property content read from the JSON key
 * sourceContent.
 */
package com.dorvonix.architecture.network.bean.effect

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable and mutable, and type, layoutType and params hold plain strings
 * instead of the enums or the EffectSourceParams object.
 */
data class EffectSource(
        @SerializedName("sourceContent")
        var content: String?,
        @SerializedName("layoutType")
        var layoutType: List<String>?,
        @SerializedName("ledProfiles")
        var ledProfiles: List<String>?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("params")
        var params: String?,
        @SerializedName("type")
        var type: String?,
        @SerializedName("uuid")
        var uuid: String?
)
