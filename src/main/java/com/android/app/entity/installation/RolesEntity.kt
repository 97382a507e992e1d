package com.android.app.entity.installation

/**
 * The permissions each role grants, as the cloud lists them.
 */
class RolesEntity : LinkedHashMap<UserRoleEntity, UserPermissionsEntity>()
