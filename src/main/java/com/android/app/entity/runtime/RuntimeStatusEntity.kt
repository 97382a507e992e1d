/*
 * Reports a device's online state by MAC address, nesting child statuses recursively.
 */
package com.android.app.entity.runtime

data class RuntimeStatusEntity(
    val macAddress: String,
    val online: Boolean,
    val childrenStatus: List<RuntimeStatusEntity> = emptyList(),
)
