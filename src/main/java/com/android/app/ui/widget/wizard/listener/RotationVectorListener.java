/*
 * Copies the first three components of each rotation vector event into the public values array.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * RotationVectorListener
 */
public class RotationVectorListener extends AbstractListener {

    public final float[] values = {0.0f, 0.0f, 0.0f};

    public RotationVectorListener(Context context) {
        super(context);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, this.values, 0, 3);
    }

    /**
     * Tries the game rotation vector first and falls back to the standard rotation vector only
     * when that start fails. A game sensor that exists but fails to register stays cached, so the
     * retry uses it again.
     */
    public boolean register() {
        if (this.startListening(Sensor.TYPE_GAME_ROTATION_VECTOR))
            return true;
        return this.startListening(Sensor.TYPE_ROTATION_VECTOR);
    }
}
