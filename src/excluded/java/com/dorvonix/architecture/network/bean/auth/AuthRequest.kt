/*
 * Gson-mapped login body whose username and password are sent under JSON keys of the same names.
 */
package com.dorvonix.architecture.network.bean.auth

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String
)
