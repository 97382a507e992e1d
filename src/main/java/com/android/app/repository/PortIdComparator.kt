package com.android.app.repository

import com.android.app.entity.device.DeviceConfigPortEntity

/** Orders config ports by their port id. */
public class PortIdComparator<T> : Comparator<T> {
    /**
     * Both casts throw on non-port elements; compareValues ranks null ids lowest.
     */
    override fun compare(value1: T, value2: T): Int {
        return compareValues((value1 as DeviceConfigPortEntity).portId, (value2 as DeviceConfigPortEntity).portId)
    }
}
