/*
 * Bottom sheet payload holding one user's id and name, the installation's name and description,
 * and the role actions offered.
 */
package com.dorvonix.models.installations

data class InstallationRolesSelection(
    val open: Boolean,
    val installationName: String,
    val description: String,
    val userId: Int,
    val userName: String,
    val roles: List<RoleAction>,
) : BottomSheetData
