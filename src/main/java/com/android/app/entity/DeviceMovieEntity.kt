/*
 * Describes a device movie by its frame count, frame rate, LEDs per frame and identifiers.
 */
package com.android.app.entity

data class DeviceMovieEntity(
    val descriptorType: String,
    val fps: Int,
    val framesNumber: Int,
    val id: Int,
    val ledsPerFrame: Int,
    val name: String,
    val uniqueId: String
)
