/*
 * Sends a device name; the nullable field has no default value.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class SetDeviceNameRequest(
    @SerializedName("name") var name: String?,
)
