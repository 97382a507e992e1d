/*
 * Tracks the magnetic field sensor and keeps two arrays, both updated in place on each event once
 * register has started it. values holds the raw latest reading, and filtered holds an
 * exponentially smoothed copy.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * MagneticFieldListener
 */
public class MagneticFieldListener extends AbstractListener {

    /**
     * Low-pass filter factor
     */
    private static final float filterAlpha = 0.8f;

    /**
     * Magnetic field values
     */
    public final float[] values = {0.0f, 0.0f, 0.0f};
    public final float[] filtered = {0.0f, 0.0f, 0.0f};

    public MagneticFieldListener(Context context) {
        super(context);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Smoothing step: filtered = 0.8 times old + 0.2 times sample, applied from the first
        // event because there is no timestamp check. Starting from zero with a steady 50, it reads
        // 10, then 18, then 24.4.
        this.filtered[0] = filterAlpha * this.filtered[0] + (1.0f - filterAlpha) * event.values[0];
        this.filtered[1] = filterAlpha * this.filtered[1] + (1.0f - filterAlpha) * event.values[1];
        this.filtered[2] = filterAlpha * this.filtered[2] + (1.0f - filterAlpha) * event.values[2];
        // The raw copy keeps no history and simply overwrites the previous reading.
        this.values[0] = event.values[0];
        this.values[1] = event.values[1];
        this.values[2] = event.values[2];
    }

    public boolean register() {
        return this.startListening(Sensor.TYPE_MAGNETIC_FIELD);
    }
}
