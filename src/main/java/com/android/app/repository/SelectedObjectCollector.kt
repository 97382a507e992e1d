package com.android.app.repository

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector

/** Resolves the object uuid carried as the second value of each emitted pair. */
public class SelectedObjectCollector<T>(
    private val collector: FlowCollector<DorvonixDeviceEntity>,
    private val repository: DeviceRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Pair value throws ClassCastException; the first element is never read.
        val objectUuid = (value as Pair<Any, String>).second
        collector.emit(repository.getObjectOrFakeDevice(objectUuid))
    }
}
