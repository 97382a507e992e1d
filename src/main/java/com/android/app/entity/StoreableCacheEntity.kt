/*
 * Wraps a string-keyed map of DeviceModel entries for Java serialization, which succeeds only if
 * the map and its values are serializable too.
 */
package com.android.app.entity

import java.io.Serializable

data class StoreableCacheEntity(val cache: Map<String, DeviceModel>): Serializable
