/*
 * Streams device attitude from the first rotation-vector sensor the device offers. start registers
 * a listener at a rate derived from a sample count. Each event becomes an Attitude holding four
 * components, is stored as the latest value and is sent into an unbounded channel. stop
 * unregisters the listener. attitude() exposes the channel as a Flow, and currentAttitude()
 * returns zero until the first event.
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

class AttitudeSensorService @Inject constructor(app: Application) {

    private val sensorManager = app.getSystemService(SensorManager::class.java)

    private val attitudeData = Channel<MotionData.Attitude>(Channel.UNLIMITED)

    private var latestAttitudeData: MotionData.Attitude = MotionData.Attitude.zero

    /**
     * Tries the rotation vector first, then the geomagnetic rotation vector, then the game
     * rotation vector, keeping the first one found.
     */
    private var attitudeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

    private val attitudeSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                // The fourth value is the quaternion's scalar part, stored as w, so each event
                // must carry at least four values.
                event.values?.let {
                    val data =
                        MotionData.Attitude(
                            x = it[0],
                            y = it[1],
                            z = it[2],
                            w = it[3]
                        )
                    latestAttitudeData = data
                    attitudeData.trySend(data)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // We do not use this.
        }
    }

    /**
     * Microseconds per sample: samples = 100 gives 10000 µs; samples = 0 throws
     * ArithmeticException.
     */
    fun start(samples: Int) {
        sensorManager.registerListener(
            attitudeSensorListener,
            attitudeSensor,
            1000000 / samples
        )
    }

    fun stop() {
        sensorManager.unregisterListener(attitudeSensorListener)
    }

    /**
     * Each reading reaches only one collector, and unread readings stay queued in the unbounded
     * channel.
     */
    fun attitude(): Flow<MotionData.Attitude> = attitudeData.receiveAsFlow()

    fun currentAttitude() = latestAttitudeData

    companion object {
        private const val TAG = "DeviceMotionSensorService"
    }
}
