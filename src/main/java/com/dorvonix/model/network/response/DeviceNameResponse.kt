/*
 * Gson model of a reply that carries a status code and a device name.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class DeviceNameResponse(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("name")
        var name: String?
)
