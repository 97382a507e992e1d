/*
 * Registration request body that Gson serializes to JSON with the annotated key names.
 */
package com.dorvonix.architecture.network.bean.user.register

import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.network.bean.user.UserInfo

/**
 * email, firstName and password are required non-null values; lastName, locale and info may be
 * null.
 */
data class RegisterUserRequest (
    @SerializedName("email") val email: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("password") val password: String,
    @SerializedName("locale") val locale: String?,
    @SerializedName("info") val info: UserInfo?
)
