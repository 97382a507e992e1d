package com.android.app.repository

import com.android.app.entity.RoleEntity

import kotlin.jvm.internal.Ref

/**
 * The result goes in rolesRef.element; a failed remote fetch leaves the local value, possibly null
 * or empty.
 */
internal suspend fun InstallationRepositoryImpl.loadRoles(rolesRef: Ref.ObjectRef<List<RoleEntity>>) {
    rolesRef.element = installationLocalDataSource.getRoles()
    if (rolesRef.element.isNullOrEmpty().not()) return

    // Fetch the roles remotely when none are stored; failures are ignored
    runCatching {
        getAndSaveRoles()
        rolesRef.element = installationLocalDataSource.getRoles().orEmpty()
    }
}
