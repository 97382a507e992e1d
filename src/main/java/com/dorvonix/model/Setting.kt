/*
 * Describes one tunable parameter read from JSON, with its default, range, options and type. It
 * carries annotations for both Gson and Moshi. Equality and hashing cover all ten properties.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter, while Gson reads the SerializedName keys, which match the
 * property names.
 */
@JsonClass(generateAdapter = true)
data class Setting(
    @SerializedName("compatibleProfiles") var compatibleProfiles: List<String>? = null,
    @SerializedName("defaultValue") var defaultValue: Int = 0,
    @SerializedName("maxValue") var maxValue: Int = 0,
    @SerializedName("minValue") var minValue: Int = 0,
    @SerializedName("options") var options: List<Any>? = null,
    @SerializedName("paramName") var paramName: String = "",
    @SerializedName("space") var space: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String = "",
    var defaultStringValue: String? = null
) {
    /**
     * Each property is compared in declaration order. Options is List<Any>, so whether it matches
     * depends on each element's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Setting) return false

        if (compatibleProfiles != other.compatibleProfiles) return false
        if (defaultValue != other.defaultValue) return false
        if (maxValue != other.maxValue) return false
        if (minValue != other.minValue) return false
        if (options != other.options) return false
        if (paramName != other.paramName) return false
        if (space != other.space) return false
        if (title != other.title) return false
        if (type != other.type) return false
        // DefaultStringValue has no SerializedName, yet it still decides equality.
        if (defaultStringValue != other.defaultStringValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order as equals with factor 31, and a null adds 0. A
        // default Setting() hashes to 0, because every null, zero and "" adds 0.
        var result = compatibleProfiles?.hashCode() ?: 0
        result = 31 * result + defaultValue
        result = 31 * result + maxValue
        result = 31 * result + minValue
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + paramName.hashCode()
        result = 31 * result + (space?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (defaultStringValue?.hashCode() ?: 0)
        return result
    }
}
