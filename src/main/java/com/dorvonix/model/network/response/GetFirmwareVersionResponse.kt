/*
 * Gson-mapped reply with a status code and the "version" string, stored as fwVersion.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetFirmwareVersionResponse(
        @SerializedName("code")     var code: Int?,
        @SerializedName("version")  var fwVersion: String?)
