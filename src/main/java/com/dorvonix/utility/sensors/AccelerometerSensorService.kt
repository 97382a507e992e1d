/*
 * Streams accelerometer readings. start registers a listener at a rate derived from a sample
 * count. Each event becomes an Acceleration, is stored as the latest value and is pushed into an
 * unbounded channel. stop unregisters the listener. Callers either collect acceleration() or poll
 * currentAcceleration(), which returns zero until the first event arrives.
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

class AccelerometerSensorService @Inject constructor(app: Application) {

    private val sensorManager = app.getSystemService(SensorManager::class.java)

    /**
     * Unlimited capacity means trySend never drops a reading for lack of space; readings that
     * nobody reads pile up until they are collected.
     */
    private val accelerometerData = Channel<MotionData.Acceleration>(Channel.UNLIMITED)

    private var latestAccelerometerData: MotionData.Acceleration = MotionData.Acceleration.zero

    private var accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val accelerometerSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                // Values 0 to 2 are the x, y and z components of the acceleration.
                event.values?.let {
                    val data = MotionData.Acceleration(
                        x = it[0],
                        y = it[1],
                        z = it[2]
                    )
                    latestAccelerometerData = data
                    accelerometerData.trySend(data)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    var samples = 1

    /**
     * The period is in microseconds: samples = 50 gives 1000000 / 50 = 20000 µs, or 20 ms; samples
     * = 0 throws ArithmeticException.
     */
    fun start(samples: Int) {
        this.samples = samples

        sensorManager.registerListener(
            accelerometerSensorListener,
            accelerometerSensor,
            1000000 / samples
        )
    }

    fun stop() {
        sensorManager.unregisterListener(accelerometerSensorListener)
    }

    /**
     * receiveAsFlow hands each reading to only one collector, so several collectors split the
     * stream between them.
     */
    fun acceleration(): Flow<MotionData.Acceleration> = accelerometerData.receiveAsFlow()

    fun currentAcceleration() = latestAccelerometerData

    companion object {
        private const val TAG = "AccelerometerSensorService"
    }
}
