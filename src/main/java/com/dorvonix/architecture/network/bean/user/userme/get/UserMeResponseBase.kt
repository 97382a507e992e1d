/*
 * Base set of nullable profile fields mapped by Gson from JSON keys. UserMeInformation extends it,
 * so these fields are also part of its payloads.
 */
package com.dorvonix.architecture.network.bean.user.userme.get

import com.google.gson.annotations.SerializedName

open class UserMeResponseBase {
    @SerializedName("alexaSynced")
    var alexaSynced: Boolean? = null

    @SerializedName("disabled")
    var disabled: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("googleSynced")
    var googleSynced: Boolean? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("locale")
    var locale: String? = null
}
