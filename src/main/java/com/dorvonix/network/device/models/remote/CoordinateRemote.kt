/*
 * Serializable three-axis double coordinate; decoding needs all three keys, as none has a default.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class CoordinateRemote(val x: Double, val y: Double, val z: Double)
