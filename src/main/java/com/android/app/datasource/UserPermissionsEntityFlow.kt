package com.android.app.datasource

import com.android.app.entity.installation.UserPermissionsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value through localDataSource's userPermissionsMapper. Unlike
 * NonNullObjectFlow, nulls are passed on rather than skipped.
 */
class UserPermissionsEntityFlow(
    private val upstream: Flow<Any?>,
    private val localDataSource: InstallationLocalDataSourceImpl
) : Flow<UserPermissionsEntity?> {

    override suspend fun collect(collector: FlowCollector<UserPermissionsEntity?>) {
        upstream.collect(UserPermissionsEntityCollector(collector, localDataSource))
    }
}
