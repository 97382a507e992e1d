/*
 * Brightness modes, written in JSON as "enabled" or "disabled".
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class BrightnessMode
{
    @SerializedName("enabled")
    ENABLED,

    @SerializedName("disabled")
    DISABLED
}
