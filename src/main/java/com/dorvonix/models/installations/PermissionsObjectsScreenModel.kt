/*
 * Two flags for the objects screen: whether adding a device and creating a group are allowed.
 */
package com.dorvonix.models.installations

data class PermissionsObjectsScreenModel(
    val canAddDevice: Boolean,
    val canCreateGroup: Boolean
)
