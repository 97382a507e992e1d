/*
 * Gson maps the JSON strings disabled and enabled onto these constants.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

enum class ConfigMode{
    @SerializedName("disabled") DISABLED,
    @SerializedName("enabled") ENABLED
}
