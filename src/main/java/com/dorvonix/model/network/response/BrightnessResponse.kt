/*
 * Gson model of a brightness reply with a status code, a BrightnessMode and an integer value. Each
 * field is nullable because the JSON may leave it out.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.android.app.datasource.api.remote.BrightnessMode

data class BrightnessResponse(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("mode")
        var mode: BrightnessMode? = BrightnessMode.DISABLED,
        @SerializedName("value")
        var value: Int?//get brightness value
)
