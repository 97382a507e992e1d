/*
 * Turns an untyped upstream flow into Boolean values through SinglePermissionGrantedCollector,
 * which maps each null to false.
 */
package com.android.app.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SinglePermissionGrantedFlow(
    private val upstream: Flow<Any?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SinglePermissionGrantedCollector(collector))
    }
}
