/*
 * The role actions to list, with a title and description that are optional, null by default, and
 * can be reassigned.
 */
package com.dorvonix.models.installations

data class ShowRoles(
    val roles: List<RoleAction>,
    var title: String? = null,
    var description: String? = null)
