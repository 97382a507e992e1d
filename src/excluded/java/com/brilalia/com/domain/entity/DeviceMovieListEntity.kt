/*
 * Lists device movies alongside available and maximum frame capacity and a code.
 */
package com.brilalia.com.domain.entity

data class DeviceMovieListEntity(
    var availableFrames: Double,
    var code: Int,
    var maxCapacity: Double,
    var movies: List<DeviceMovieEntity>
)
