/*
 * Pairs a role entity with its label and a selected flag, which is false by default and can be
 * changed after creation.
 */
package com.dorvonix.models.installations

import com.android.app.entity.installation.UserRoleEntity

data class RoleSelection(
    val rolenName: String,
    val role: UserRoleEntity,
    var selected: Boolean = false)
