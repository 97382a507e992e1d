/*
 * A start and length pair; both default to zero.
 */
package com.android.app.entity.device

data class DeviceConfigStringEntity(
    val start: Int = 0,
    val len: Int = 0
)
