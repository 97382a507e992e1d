package com.android.app.datasource

import com.android.app.entity.installation.UserPermissionsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value through impl's userPermissionsMapper. Unlike ObjectFlowMapNotNull,
 * nulls are passed on rather than skipped.
 */
class UserPermissionsFlowMap(
    private val upstream: Flow<Any?>,
    private val impl: InstallationLocalDataSourceImpl
) : Flow<UserPermissionsEntity?> {

    override suspend fun collect(collector: FlowCollector<UserPermissionsEntity?>) {
        upstream.collect(UserPermissionsFlowMapCollector(collector, impl))
    }
}
