/*
 * Wraps a single sensor registration per instance. The constructor fetches the sensor service,
 * startListening resolves and registers a default sensor of the requested type, and unregister
 * detaches it. The shared lastTimestamp is reset to zero on each start and set by onSensorChanged.
 * Subclasses that call the super method last can therefore treat zero as meaning no earlier event
 * and skip their first sample.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Base class for listeners receiving sensor updates.
 */
public abstract class AbstractListener implements SensorEventListener {

    /**
     * Nanosecond timestamp of the previous event; zero means no event has arrived since the last
     * start.
     */
    long lastTimestamp = 0;

    private final SensorManager sensorManager;
    private Sensor sensor;
    private boolean listening = false;

    AbstractListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns false with no change when already listening, when the sensor service is missing, or
     * when no default sensor of this type exists. Once a sensor is resolved it is cached, so a
     * later call with a different type reuses that first sensor.
     */
    boolean startListening(int sensorType) {
        if (this.listening) {
            return false;
        }
        if (this.sensorManager == null) {
            return false;
        }
        if (this.sensor == null) {
            this.sensor = this.sensorManager.getDefaultSensor(sensorType);
            if (this.sensor == null) {
                return false;
            }
        }
        // Reset so the first event of a new session is not paired with a timestamp left over from
        // an earlier one.
        this.lastTimestamp = 0;
        // sampling period in microseconds
        this.listening = this.sensorManager.registerListener(this, this.sensor, 200);
        return this.listening;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.lastTimestamp = event.timestamp;
    }

    /**
     * Does nothing unless a start succeeded, so repeated calls after the first are no-ops.
     */
    public void unregister() {
        if (this.sensor != null && this.listening) {
            this.sensorManager.unregisterListener(this);
            this.listening = false;
        }
    }

}
