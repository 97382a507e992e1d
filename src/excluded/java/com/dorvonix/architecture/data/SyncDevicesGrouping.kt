/*
 * Groups devices by deviceBssid, and sourceIterator returns a fresh iterator from source on each
 * call.
 */
package com.dorvonix.architecture.data

import com.dorvonix.model.DorvonixDevice

import kotlin.collections.Grouping

class SyncDevicesGrouping(private val source: Iterable<DorvonixDevice>) : Grouping<DorvonixDevice, Any?> {
    override fun keyOf(element: DorvonixDevice): Any? {
        return element.deviceBssid
    }

    override fun sourceIterator(): Iterator<DorvonixDevice> {
        return source.iterator()
    }

}
