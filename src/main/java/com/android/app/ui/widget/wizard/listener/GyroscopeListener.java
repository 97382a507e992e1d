/*
 * Integrates gyroscope angular rates over time to rotate a tracked vector. For each event after
 * the first, it builds a unit quaternion for the rotation over the elapsed interval, converts it
 * to a 3x3 matrix with SensorManager, and multiplies the public rotation vector by that matrix.
 * register resets the vector to (1, 1, 1) before starting, so each session begins from the same
 * state, and the super call records each timestamp for the next interval.
 */
package com.android.app.ui.widget.wizard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * GyroscopeListener
 */
public class GyroscopeListener extends AbstractListener {

    /**
     * Constants
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * The axis is normalized for any nonzero rate; a zero rate leaves the zero vector as it is.
     */
    private static final float EPSILON = 0.0f;

    /**
     * Rotation values
     */
    public final float[] rotation = {1.0f, 1.0f, 1.0f};

    private final float[] deltaRotationVector = new float[4];
    private final float[] deltaRotationMatrix = new float[9];

    public GyroscopeListener(Context context) {
        super(context);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (this.lastTimestamp > 0) {
            // Elapsed seconds between events, from nanosecond timestamps times 1e-9; a gap of
            // 5,000,000 ns gives 0.005 s.
            float diff = (event.timestamp - this.lastTimestamp) * NS2S;
            float wx = event.values[0];
            float wy = event.values[1];
            float wz = event.values[2];
            float omegaMagnitude = (float) Math.sqrt(wx * wx + wy * wy + wz * wz);
            if (omegaMagnitude > EPSILON) {
                // Dividing by the magnitude turns the rate vector into a unit rotation axis.
                wx /= omegaMagnitude;
                wy /= omegaMagnitude;
                wz /= omegaMagnitude;
            }
            // Half the angle turned during the interval; 2 rad/s over 0.005 s is 0.01 rad, so the
            // half-angle is 0.005.
            float thetaOverTwo = omegaMagnitude * diff / 2.0f;
            float sinThetaOverTwo = (float) Math.sin(thetaOverTwo);
            float cosThetaOverTwo = (float) Math.cos(thetaOverTwo);
            // The quaternion (x, y, z, w) is the axis scaled by sin of the half-angle, with cos of
            // the half-angle as w; getRotationMatrixFromVector fills the 9-element row-major
            // matrix from it.
            this.deltaRotationVector[0] = sinThetaOverTwo * wx;
            this.deltaRotationVector[1] = sinThetaOverTwo * wy;
            this.deltaRotationVector[2] = sinThetaOverTwo * wz;
            this.deltaRotationVector[3] = cosThetaOverTwo;
            SensorManager.getRotationMatrixFromVector(this.deltaRotationMatrix, this.deltaRotationVector);
            // The old components are saved first because each new component depends on all three
            // old ones.
            float x = this.rotation[0];
            float y = this.rotation[1];
            float z = this.rotation[2];
            this.rotation[0] = this.deltaRotationMatrix[0] * x + this.deltaRotationMatrix[1] * y + this.deltaRotationMatrix[2] * z;
            this.rotation[1] = this.deltaRotationMatrix[3] * x + this.deltaRotationMatrix[4] * y + this.deltaRotationMatrix[5] * z;
            this.rotation[2] = this.deltaRotationMatrix[6] * x + this.deltaRotationMatrix[7] * y + this.deltaRotationMatrix[8] * z;
        }
        super.onSensorChanged(event);
    }

    public boolean register() {
        rotation[0] = rotation[1] = rotation[2] = 1.0f;
        return this.startListening(Sensor.TYPE_GYROSCOPE);
    }
}
