/*
 * Pairs installation and user ids, both reassignable, with a role list.
 */
package com.dorvonix.entities.remote.installations

data class ChangeRole(
    var installationId: Int,
    var userId: Int,
    val roles: List<String>,
)
