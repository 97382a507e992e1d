/*
 * Contract for one service that streams accelerometer, gyroscope and attitude readings, each both
 * as a Flow and as a latest value, with one start and one stop for all three.
 */
package com.dorvonix.utility.sensors

import com.dorvonix.utility.sensors.models.MotionData

import kotlinx.coroutines.flow.Flow

interface MotionDetectionService {

    fun start(samples: Int)

    fun stopAll()

    fun acceleration(): Flow<MotionData.Acceleration>

    fun currentAcceleration(): MotionData.Acceleration

    fun rotation(): Flow<MotionData.Rotation>
    fun currentRotation(): MotionData.Rotation

    fun attitude(): Flow<MotionData.Attitude>
    fun currentAttitude(): MotionData.Attitude

    fun supportsRotationSensor(): Boolean
}
