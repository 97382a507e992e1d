/*
 * Records the first value of each proximity sensor event and exposes it through getCentimeters,
 * which returns 0 until an event arrives.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * ProximityListener
 */
public class ProximityListener extends AbstractListener {

    // distance to the nearest object
    private float centimeters;

    public ProximityListener(Context context) {
        super(context);
        centimeters = 0;
    }

    public float getCentimeters() {
        return centimeters;
    }

    /**
     * Overwrites the value on every event without calling the super method, so lastTimestamp is
     * never set.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        centimeters = event.values[0];
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_PROXIMITY);
    }
}
