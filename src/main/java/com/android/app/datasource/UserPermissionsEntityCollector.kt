/*
 * Casts each upstream value to a nullable UserPermissions, converts non-null ones to
 * UserPermissionsEntity through the local data source's userPermissionsMapper, and emits null
 * unchanged, so every upstream value yields exactly one downstream emission.
 */
package com.android.app.datasource

import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.database.entities.UserPermissions
import kotlinx.coroutines.flow.FlowCollector

class UserPermissionsEntityCollector<T>(
    private val collector: FlowCollector<UserPermissionsEntity?>,
    private val localDataSource: InstallationLocalDataSourceImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(
            (value as UserPermissions?)?.let {
                localDataSource.userPermissionsMapper.fromDatabase(it)
            }
        )
    }
}
