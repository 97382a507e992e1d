/*
 * Describes one object's status: its name, an optional remote id that defaults to null, whether it
 * is a group and of what type, its installation, and whether the user may manipulate or rename it.
 */
package com.dorvonix.models.installations

data class ObjectStatusModel (
    val objectName: String,
    val remoteId: Int? = null,
    val isGroup: Boolean,
    val groupType: String?,
    val currentInstallationName: String,
    val userCanManipulate: Boolean,
    val userCanRename: Boolean
)
