/*
 * Gson model for the JSON string that UserMeInformation.metaInfo parses from info.meta.
 */
package com.dorvonix.architecture.network.bean.user.userme.get

import com.google.gson.annotations.SerializedName

data class UserMetaInfo(
    @SerializedName("firId")
    var firId: String? = null,
    @SerializedName("mapCount")
    var mapCount: Int? = null
)
