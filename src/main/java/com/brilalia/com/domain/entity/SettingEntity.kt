/*
 * Describes one effect setting with its range, default, options and type, and mirrors Setting
 * field for field so it can be converted both ways. Gson names and a Moshi-generated adapter cover
 * JSON, and Serializable allows Java serialization.
 */
package com.brilalia.com.domain.entity

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.dorvonix.model.Setting
import java.io.Serializable

/**
 * Because every field has a default, the class can be built with no arguments; defaultStringValue
 * has no SerializedName, so Gson maps it by its field name.
 */
@JsonClass(generateAdapter = true)
data class SettingEntity(
    @SerializedName("compatibleProfiles") var compatibleProfiles: List<String>? = null,
    @SerializedName("defaultValue") var defaultValue: Int = 0,
    @SerializedName("maxValue") var maxValue: Int = 0,
    @SerializedName("minValue") var minValue: Int = 0,
    @SerializedName("options") var options: List<Any>? = null,
    @SerializedName("paramName") var paramName: String = "",
    @SerializedName("space") var space: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String = "",
    // Default value for string settings
    var defaultStringValue: String? = null
) : Serializable {

    /**
     * Copies all ten fields one to one; the lists are passed by reference, not copied.
     */
    fun toSetting(): Setting = Setting(
        compatibleProfiles = compatibleProfiles,
        defaultValue = defaultValue,
        maxValue = maxValue,
        minValue = minValue,
        options = options,
        paramName = paramName,
        space = space,
        title = title,
        type = type,
        defaultStringValue = defaultStringValue
    )

    companion object {
        // The inverse of toSetting, so a round trip keeps every field.
        fun fromSetting(setting: Setting): SettingEntity =
            SettingEntity(
                compatibleProfiles = setting.compatibleProfiles,
                defaultValue = setting.defaultValue,
                maxValue = setting.maxValue,
                minValue = setting.minValue,
                options = setting.options,
                paramName = setting.paramName,
                space = setting.space,
                title = setting.title,
                type = setting.type,
                defaultStringValue = setting.defaultStringValue
            )
    }
}
