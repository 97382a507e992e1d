/*
 * Holds a device's movies together with available frames and maximum capacity.
 */
package com.android.app.entity

data class DeviceMovieListEntity(
    val availableFrames: Double,
    val maxCapacity: Double,
    val movies: List<DeviceMovieEntity>
)
