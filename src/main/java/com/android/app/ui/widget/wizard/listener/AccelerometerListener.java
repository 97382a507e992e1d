/*
 * Keeps the latest accelerometer reading and uses an exponential low-pass filter to split it into
 * a slowly varying gravity estimate and the remaining linear acceleration. After register
 * succeeds, the public arrays are updated in place on each event except the first.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * AccelerometerListener
 */
public class AccelerometerListener extends AbstractListener {

    /**
     * Gravity filter constant
     */
    private final float filterAlpha = 0.8f;

    /**
     * Gravity values
     */
    public final float[] gravity = {0.0f, 0.0f, 0.0f};

    /**
     * Linear-acceleration values
     */
    public final float[] linear = {0.0f, 0.0f, 0.0f};

    /**
     * Acceleration values
     */
    public final float[] values = {0.0f, 0.0f, 0.0f};

    public AccelerometerListener(Context context) {
        super(context);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event after a start only records its timestamp through the super call, so all
        // three arrays keep their earlier contents until the second event.
        if (this.lastTimestamp > 0) {
            // Gravity becomes 0.8 times the old value plus 0.2 times the sample; starting from 0
            // with a steady 9.8, it reads 1.96, then 3.528, and converges toward 9.8.
            this.gravity[0] = filterAlpha * this.gravity[0] + (1.0f - filterAlpha) * event.values[0];
            this.gravity[1] = filterAlpha * this.gravity[1] + (1.0f - filterAlpha) * event.values[1];
            this.gravity[2] = filterAlpha * this.gravity[2] + (1.0f - filterAlpha) * event.values[2];
            // Subtracting the filtered gravity from the raw sample leaves the short-term motion.
            this.linear[0] = event.values[0] - this.gravity[0];
            this.linear[1] = event.values[1] - this.gravity[1];
            this.linear[2] = event.values[2] - this.gravity[2];
            this.values[0] = event.values[0];
            this.values[1] = event.values[1];
            this.values[2] = event.values[2];
        }
        // Must run after the filter so that lastTimestamp becomes nonzero and later events enter
        // the branch above.
        super.onSensorChanged(event);
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_ACCELEROMETER);
    }
}
