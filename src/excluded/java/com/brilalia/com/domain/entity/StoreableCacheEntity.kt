/*
 * Serializable wrapper around a map from string keys to DeviceModel values.
 */
package com.brilalia.com.domain.entity

import com.brilalia.com.presentation.model.DeviceModel
import java.io.Serializable

data class StoreableCacheEntity(
    val cache: Map<String, DeviceModel>
) : Serializable
