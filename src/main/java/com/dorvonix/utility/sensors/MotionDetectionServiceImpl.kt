/*
 * Implements MotionDetectionService with three independent pipelines: accelerometer, gyroscope and
 * attitude. start computes one sampling period and registers all three listeners with it. Each
 * listener turns events into a MotionData value, stores it as the latest reading and sends it into
 * that sensor's unbounded channel. The flow getters expose the channels, and the current getters
 * return the stored values, which stay zero until each sensor reports. stopAll unregisters the
 * three listeners, but only once start has set isStarted.
 */
package com.dorvonix.utility.sensors

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.dorvonix.utility.sensors.models.MotionData

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MotionDetectionServiceImpl @Inject constructor(
    private val application: Application
) : MotionDetectionService {

    private val sensorManager = application.getSystemService(SensorManager::class.java)

    /**
     * Unbounded channels mean trySend never drops a reading for lack of space, but readings queue
     * until they are collected.
     */
    private val accelerometerData = Channel<MotionData.Acceleration>(Channel.UNLIMITED)

    private var lastAccelerometerData: MotionData.Acceleration = MotionData.Acceleration.zero

    private val rotationData = Channel<MotionData.Rotation>(Channel.UNLIMITED)

    private var lastRotationData: MotionData.Rotation = MotionData.Rotation.zero


    private val attitudeData = Channel<MotionData.Attitude>(Channel.UNLIMITED)

    private var lastAttitudeData: MotionData.Attitude = MotionData.Attitude.zero

    private var accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    /**
     * Uses the same fallback order as the attitude service: rotation vector, then geomagnetic,
     * then game rotation vector.
     */
    private var attitudeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

    private val accelerometerSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                event.values?.let {
                    // This local name shadows the channel field, which is why the send below
                    // qualifies the field with this@MotionDetectionServiceImpl.
                    val accelerometerData = MotionData.Acceleration(
                        x = it[0],
                        y = it[1],
                        z = it[2]
                    )
                    lastAccelerometerData = accelerometerData
                    this@MotionDetectionServiceImpl.accelerometerData.trySend(accelerometerData)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    private val gyroSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                event.values?.let {
                    // Gyroscope values are angular rates around x, y and z.
                    val rotationData = MotionData.Rotation(
                        x = it[0],
                        y = it[1],
                        z = it[2]
                    )
                    lastRotationData = rotationData
                    this@MotionDetectionServiceImpl.rotationData.trySend(rotationData)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    private val attitudeSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                // The fourth value is the quaternion's scalar part, so events need at least four
                // values.
                event.values?.let {
                    val data =
                        MotionData.Attitude(
                            x = it[0],
                            y = it[1],
                            z = it[2],
                            w = it[3]
                        )

                    lastAttitudeData = data
                    attitudeData.trySend(data)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    /**
     * Reports only whether a gyroscope exists; whether an attitude sensor was found does not
     * change the result.
     */
    override fun supportsRotationSensor(): Boolean {
        if (gyroSensor != null) {
            return true
        }

        return false
    }

    /**
     * start sets this flag and stopAll clears it. Only stopAll checks it; start does not.
     */
    private var isStarted: Boolean = false

    override fun start(samples: Int) {
        // One period in microseconds is shared by all three sensors: samples = 100 gives 10000 µs.
        // samples = 0 throws ArithmeticException before any listener is registered.
        val sampleTime = 1000000 / samples

        startAccelerometerUpdates(sampleTime)

        startGyroUpdates(sampleTime)

        startDeviceMotionUpdates(sampleTime)

        isStarted = true
    }

    override fun stopAll() {

        // Without a prior start nothing is registered, so the call returns early and the flag
        // stays false.
        if (!isStarted)
            return


        sensorManager.unregisterListener(accelerometerSensorListener)
        sensorManager.unregisterListener(gyroSensorListener)
        sensorManager.unregisterListener(attitudeSensorListener)
        isStarted = false
    }

    /** Private functions */
    private fun startAccelerometerUpdates(interval: Int) {
        sensorManager.registerListener(
            accelerometerSensorListener,
            accelerometerSensor,
            interval
        )
    }

    private fun startGyroUpdates(interval: Int) {
        sensorManager.registerListener(
            gyroSensorListener,
            gyroSensor,
            interval
        )
    }

    private fun startDeviceMotionUpdates(interval: Int) {
        sensorManager.registerListener(
            attitudeSensorListener,
            attitudeSensor,
            interval
        )
    }

    /** Getters */

    override fun acceleration(): Flow<MotionData.Acceleration> = accelerometerData.receiveAsFlow()

    /**
     * The current getters return the value last written by the matching listener, or zero before
     * that sensor's first event.
     */
    override fun currentAcceleration() = lastAccelerometerData

    /**
     * Each flow delivers every reading to only one collector; several collectors split the
     * readings between them.
     */
    override fun rotation(): Flow<MotionData.Rotation> = rotationData.receiveAsFlow()

    override fun currentRotation() = lastRotationData


    override fun attitude(): Flow<MotionData.Attitude> = attitudeData.receiveAsFlow()

    override fun currentAttitude() = lastAttitudeData

}
