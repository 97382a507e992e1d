/*
 * An error message plus a flag saying whether it should be shown.
 */
package com.dorvonix.models.installations

data class UserInsideError(
    val show: Boolean,
    val message: String)
