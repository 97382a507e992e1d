/*
 * Casts each upstream value to a nullable InstallationObjectDbModel and forwards it downstream
 * only when it is not null, so nulls are dropped.
 */
package com.android.app.datasource

import com.dorvonix.database.entities.InstallationObjectDbModel
import kotlinx.coroutines.flow.FlowCollector

class NonNullObjectCollector<T>(
    private val collector: FlowCollector<InstallationObjectDbModel>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as InstallationObjectDbModel?)?.let { collector.emit(it) }
    }
}
