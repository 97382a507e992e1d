/*
 * Turns rotation-vector sensor readings into attitude quaternions and queues them on an unbounded
 * channel that callers receive from. setup must run first, because it obtains the SensorManager
 * and picks the sensor. startRegister and stopRegister then attach and detach one shared listener,
 * which converts each event and pushes the result into attitudeData.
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
import timber.log.Timber

class SensorsService @Inject constructor(private val app: Application) {
    /**
     * Assigned only in setup, so calling startRegister or stopRegister before setup throws because
     * this lateinit field is still unset.
     */
    private lateinit var sensorManager: SensorManager
    private var mAttitudeSensor: Sensor? = null

    /**
     * Tries the rotation vector first, then the geomagnetic rotation vector, then the game
     * rotation vector, and yields null when the device has none of them.
     */
    private val SensorManager.attitudeSensor: Sensor?
        get() {
            var sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            Timber.tag(TAG).i("Using Rotation Vector sensor")
            if (sensor == null) {
                sensor = getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
                Timber.tag(TAG).i("Using Geomagnetic Rotation Vector sensor")
                if (sensor == null) {
                    sensor = getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
                    Timber.tag(TAG).i("Using Game Rotation Vector sensor")
                }
            }
            return sensor
        }

    /**
     * With unlimited capacity, trySend from the sensor callback is never refused for lack of room,
     * but readings pile up if nobody receives them.
     */
    val attitudeData = Channel<MotionData.Attitude>(Channel.UNLIMITED)

    private fun FloatArray.toQuaternion(): MotionData.Attitude {
        val q = FloatArray(4)
        // getQuaternionFromVector fills the array as (w, x, y, z)
        SensorManager.getQuaternionFromVector(q, this)
        val (w, x, y, z) = q
        // Reorders the components so that x, y and z come first and the scalar w comes last.
        return MotionData.Attitude(x, y, z, w)
    }

    fun setup() {
        sensorManager = app.getSystemService(SensorManager::class.java)
        mAttitudeSensor = sensorManager.attitudeSensor
    }

    fun startRegister() {
        sensorManager.registerListener(attitudeSensorListener, mAttitudeSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stopRegister() {
        sensorManager.unregisterListener(attitudeSensorListener)
    }

    private val attitudeSensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            val data = event?.values?.toQuaternion() ?: DEFAULT_ATTITUDE
            attitudeData.trySend(data)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    companion object {
        private const val TAG = "SensorsService"
        private val DEFAULT_ATTITUDE = MotionData.Attitude(0.707f, 0f, 0f, 0.707f)
    }
}
