/*
 * Holds an installation id, a user id and a read-only list of role strings; both ids stay
 * reassignable.
 */
package com.dorvonix.entities.installations

data class ChangeRole(
    var installationId: Int,
    var userId: Int,
    val roles: List<String>
)
