/*
 * Request body for a user action: an action name and an email address, with an optional meta
 * string that defaults to null.
 */
package com.dorvonix.architecture.network.bean.user.useraction

import com.google.gson.annotations.SerializedName

data class UserActionRequest(

    @SerializedName("action")
    val action: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("meta")
    val meta: String? = null
)
