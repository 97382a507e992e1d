/*
 * Mirrors the three axes of the gravity sensor into the public values array, which is overwritten
 * in place on each event once register has started the sensor.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * GravityListener
 */
public class GravityListener extends AbstractListener {

    public final float[] values = {0.0f, 0.0f, 0.0f};

    public GravityListener(Context context) {
        super(context);
    }

    /**
     * Skips the super method, so every event is copied, including the first, and lastTimestamp
     * stays zero.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        this.values[0] = event.values[0];
        this.values[1] = event.values[1];
        this.values[2] = event.values[2];
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_GRAVITY);
    }
}
