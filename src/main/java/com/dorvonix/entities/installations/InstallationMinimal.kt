/*
 * Holds an installation's ids and text fields; isOwner is declared in the body, so equals,
 * hashCode, copy and toString ignore it.
 */
package com.dorvonix.entities.installations

data class InstallationMinimal(
    val id: Int?,
    val uuid: String,
    val name: String,
    val description: String,
    val actionStatus: String,
) {
    var isOwner: Boolean? = null
}
