/*
 * Gson target for the reply to setting the current music driver, holding a code, driver set id,
 * handle and unique id.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class SetCurrentMusicDriverResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("driverset_id")
    var driversetId: Int?,
    @SerializedName("handle")
    var handle: Int?,
    @SerializedName("unique_id")
    var uniqueId: String?
)
