/*
 * Copies the three axes of the linear acceleration sensor into the public values array, which
 * starts at zeros and is updated in place once register succeeds.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * LinearAccelerationListener
 */
public class LinearAccelerationListener extends AbstractListener {

    public final float[] values = {0.0f, 0.0f, 0.0f};

    public LinearAccelerationListener(Context context) {
        super(context);
    }

    /**
     * Skips the super call, so every event is copied, including the first, and lastTimestamp stays
     * zero.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        this.values[0] = event.values[0];
        this.values[1] = event.values[1];
        this.values[2] = event.values[2];
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_LINEAR_ACCELERATION);
    }
}
