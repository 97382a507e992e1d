/*
 * Holds the token fields of an authentication result; every field is nullable and defaults to
 * null.
 */
package com.android.app.entity.user

data class AuthEntity(
    val access_token: String? = null,
    val created: String? = null,
    val expires_in: Int? = null,
    val refresh_token: String? = null,
    val token_type: String? = null,
    val updated: String? = null
)
