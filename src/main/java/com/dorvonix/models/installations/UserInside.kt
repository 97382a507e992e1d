/*
 * A user's email paired with a pending flag.
 */
package com.dorvonix.models.installations

data class UserInside(
    val email: String,
    val pending: Boolean)
