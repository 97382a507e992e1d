package com.android.app.datasource

import kotlinx.coroutines.flow.FlowCollector

class SinglePermissionGrantedCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {

    /**
     * A non-null value that is not a Boolean throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        // A missing permission value counts as not granted
        collector.emit((value as Boolean?) ?: false)
    }
}
