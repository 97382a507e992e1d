/*
 * Streams readings from a single motion sensor, preferring the gyroscope and falling back to the
 * accelerometer. Each event is wrapped as a Rotation when the chosen sensor is a gyroscope and as
 * an Acceleration otherwise. The value is stored as the latest reading and sent into one unbounded
 * channel typed as MotionData, so collectors must check the subtype. start and stop register and
 * unregister the one listener.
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

class MotionSensorService @Inject constructor(app: Application) {

    private val sensorManager = app.getSystemService(SensorManager::class.java)

    private val motionDataChannel = Channel<MotionData>(Channel.UNLIMITED)

    /**
     * This starts as Acceleration.zero even when the gyroscope is chosen, so the subtype matches
     * the sensor only after the first event.
     */
    private var latestMotionData: MotionData = MotionData.Acceleration.zero

    private var motionSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val motionSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                event.values?.let {
                    // The branch depends on the sensor picked at construction, not on the event's
                    // own sensor field.
                    val data = if (motionSensor?.type == Sensor.TYPE_GYROSCOPE) {
                        MotionData.Rotation(
                            x = it[0],
                            y = it[1],
                            z = it[2]
                        )
                    } else {
                        MotionData.Acceleration(
                            x = it[0],
                            y = it[1],
                            z = it[2]
                        )
                    }
                    latestMotionData = data
                    motionDataChannel.trySend(data)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    /**
     * Microseconds per sample: samples = 50 gives 20000 µs; samples = 0 throws
     * ArithmeticException.
     */
    fun start(samples: Int) {
        sensorManager.registerListener(
            motionSensorListener,
            motionSensor,
            1000000 / samples
        )
    }

    fun stop() {
        sensorManager.unregisterListener(motionSensorListener)
    }

    /**
     * Each reading reaches only one collector, and unread readings stay queued in the channel.
     */
    fun motionData(): Flow<MotionData> = motionDataChannel.receiveAsFlow()

    fun currentMotionData() = latestMotionData

    companion object {
        private const val TAG = "MotionSensorService"
    }
}
