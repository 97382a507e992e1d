/*
 * Describes one device movie: frame layout, frame rate, name and identifiers.
 */
package com.brilalia.com.domain.entity

data class DeviceMovieEntity(
    var code: Int,
    var descriptorType: String,
    var fps: Int,
    var framesNumber: Int,
    var id: Int,
    var ledsPerFrame: Int,
    var name: String,
    var uniqueId: String
)
