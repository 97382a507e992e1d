/*
 * Wraps the version-check payload found under the JSON "data" key.
 */
package com.dorvonix.model.network.base.response

import com.google.gson.annotations.SerializedName

data class CheckVersionResponse(
    @SerializedName("data")
    var data: CheckVersionData?
)
