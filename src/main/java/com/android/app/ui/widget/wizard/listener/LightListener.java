/*
 * Holds the latest ambient light reading, taken from the first value of each light sensor event;
 * getAmbient returns 0 until an event arrives.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * LightListener
 */
public class LightListener extends AbstractListener {

    // ambient light level
    private float ambient;

    public LightListener(Context context) {
        super(context);
        this.ambient = 0;
    }

    public float getAmbient() {
        return ambient;
    }

    /**
     * Skips the super method, so every event is taken, including the first, and lastTimestamp
     * stays zero.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        this.ambient = event.values[0];
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_LIGHT);
    }
}
