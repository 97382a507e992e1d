/*
 * Holds one device effect's duration, handle, id, name and unique id.
 */
package com.android.app.entity

data class DeviceEffectEntity(var duration: Int, var handle: Int, var id: Int, var name: String, var uniqueId: String)
