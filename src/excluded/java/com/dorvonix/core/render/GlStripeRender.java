/*
 * Draws the LEDs of a Stripe as small coloured circles in 3D on a GLSurfaceView using OpenGL ES
 * 2.0. The constructor sizes the view from the window width, resolves LED positions into
 * ledsPosition, picks an EGL config and installs a renderer. render(Stripe) stores the stripe and
 * requests one frame, because the view only redraws on request. Each frame rotates the whole scene
 * by elapsed time and draws three circles per LED at its position, coloured from the stripe's LED
 * at the same index. destroy hides the view and pauses its GL thread.
 */
package com.dorvonix.core.render;

import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.View;

import com.dorvonix.core.manager.LayoutManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.render.polygon.Circle;
import com.dorvonix.model.Led;
import com.dorvonix.model.Stripe;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.scripting.XLedStripHelper;
import com.dorvonix.util.TUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;

@Deprecated
public class GlStripeRender extends StripeRender {

    private Led led;

    private Led[] arrayLed;

    private Stripe stripe;

    private Circle circle;

    private GLSurfaceView.Renderer renderer;

    private GLSurfaceView surfaceView;

    private float[][] ledsPosition;

    public GlStripeRender(Activity activity, GLSurfaceView surfaceView) {
        this(activity, surfaceView, 2, 1.3F, null);
    }

    /**
     * View width is the window width divided by piece, and view height is that width times height.
     * A 1080 px window with the defaults 2 and 1.3 gives 540 by 702.
     */
    public GlStripeRender(Activity activity, GLSurfaceView surfaceView, float piece, float height, double[][] matxcoord) {
        if (activity == null || surfaceView == null) return;

        this.surfaceView = surfaceView;

        Point size = TUtils.getWindowSize(activity);

        int width = (int) (size.x / piece) - 0;
        int heightU = (int) (width * height) - 0;

        surfaceView.getLayoutParams().height = heightU;
        surfaceView.getLayoutParams().width = width;

        // Without a preserved context, the GL context can be recreated after a pause, which runs
        // onSurfaceCreated and onSurfaceChanged again and rebuilds circle.
        surfaceView.setPreserveEGLContextOnPause(false);

        surfaceView.setZOrderOnTop(false);

        surfaceView.setKeepScreenOn(true);

        double[][] matx_coords = matxcoord;

        String layoutCoordinates;

        // Position sources are tried in order: the given matxcoord, the saved layout JSON (a parse
        // error just falls through), the helper's stored positions, and finally a layout built
        // from the device's LED count. If all of them are null, ledsPosition stays null and frames
        // only clear the screen.
        if (matx_coords == null
                && (layoutCoordinates = LayoutManager.INSTANCE.getLayoutCoords(activity)) != null
                && layoutCoordinates.length() > 0)
            try {
                matx_coords = XLedStripHelper.convertLedPosition(new JSONArray(layoutCoordinates));
            } catch (Exception ignored) {
            }

        if (matx_coords == null) {
            matx_coords = XLedStripHelper.getInstance().getLedPosition(activity.getApplicationContext());
        }

        if (matx_coords == null) {
            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(activity.getApplicationContext());
            if (dorvonixDevice != null) {
                matx_coords = XLedStripHelper.getInstance().setAndConvert(XLedStripHelper.getInstance().buildLayout(activity.getApplicationContext(), dorvonixDevice.getNumberOfLeds(), dorvonixDevice));
            }
        }

        if (matx_coords != null) {

            // Only the first three values of each entry are kept, as x, y and z.
            ledsPosition = new float[matx_coords.length][3];

            double [] position;

            for (int i = 0; i < matx_coords.length; i++) {

                position = matx_coords[i];

                ledsPosition[i] = new float[3];
                ledsPosition[i][0] = (float) (position[0]);
                ledsPosition[i][1] = (float) (position[1]);
                ledsPosition[i][2] = (float) (position[2]);
            }

        }

        // Create an OpenGL ES 2.0 context.
        surfaceView.setEGLContextClientVersion(2);

        // Asks for one multisampled config, then one without multisampling, and returns null when
        // neither matches.
        surfaceView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
            public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

                // EGL attribute list: RGB888, 16-bit depth, 2x multisampling, OpenGL ES 2.0
                int[] configSpec = new int[]{12329, 0, 12352, 4, 12351, 12430, 12324, 8, 12323, 8, 12322, 8,
                        12325, 16, 12338, 1, 12337, 2, 12344};

                // Asks for at most one config; num_config[0] reports how many matched, so 0 means
                // no match.
                EGLConfig[] configs = new EGLConfig[1];
                int[] num_config = new int[1];
                egl.eglChooseConfig(display, configSpec, configs, 1, num_config);

                if (num_config[0] == 0) {
                    // Same attributes without multisampling
                    configSpec = new int[]{12329, 0, 12352, 4, 12351, 12430, 12324, 8, 12323, 8, 12322, 8,
                            12325, 16, 12344};
                    egl.eglChooseConfig(display, configSpec, configs, 1, num_config);
                }

                if (num_config[0] == 0) {
                    return null;
                }

                return configs[0];
            }
        });

        renderer = new GLSurfaceView.Renderer() {
            private final float[] mMVPMatrix = new float[16];
            private final float[] mProjectionMatrix = new float[16];
            private final float[] mViewMatrix = new float[16];
            private final float[] mRotationMatrix = new float[16];

            public void onDrawFrame(GL10 unused) {
                // redraw background color
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // The angle grows 0.009 degrees per millisecond and wraps every 40 s, giving 0 to
                // about 360 degrees; 10000 ms gives 90 degrees. It only advances when a frame is
                // actually drawn.
                long time = SystemClock.uptimeMillis() % 40000L;
                float angle = 0.009f * ((int) time);

                float[] mMVPMatrix2 = new float[16];
                float[] scratch = new float[16];
                // Redraw background color
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

                // Set the camera position (View matrix)
                Matrix.setLookAtM(mViewMatrix, 0, 0, 0.5f, -3, 0f, -0.5f, 0.5f, 0f, 1.0f, 0.0f);

                // Calculate the projection and view transformation
                Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);

                // Create a rotation transformation for the whole scene
                Matrix.setIdentityM(mRotationMatrix, 0);
                Matrix.setRotateM(mRotationMatrix, 0, angle, 0, 1.0f, 0);

                // Combine the rotation matrix with the projection and camera view
                // Note that the mMVPMatrix factor *must be first* in order
                // for the matrix multiplication product to be correct.
                Matrix.multiplyMM(mMVPMatrix, 0, mMVPMatrix, 0, mRotationMatrix, 0);

                // The camera and scene rotation are computed before these checks, but nothing is
                // drawn until render has supplied a stripe with LEDs and positions exist.
                if (stripe == null) return;

                arrayLed = stripe.getLeds();

                if (arrayLed == null) return;

                if (ledsPosition == null || arrayLed.length <= 0) return;

                // Draws as many LEDs as both arrays allow: 100 positions and 60 LEDs draws 60.
                for (int i = 0; i < ledsPosition.length; i++) {

                    if (i >= arrayLed.length)
                        break;

                    led = arrayLed[i];

                    // Each LED gets three circles at the same translation: one rotated 90 degrees
                    // about Y, one rotated 45 degrees, and one unrotated. mRotationMatrix can be
                    // overwritten here because the scene rotation is already folded into
                    // mMVPMatrix.
                    Matrix.setIdentityM(mMVPMatrix2, 0);
                    Matrix.translateM(mMVPMatrix2, 0, ledsPosition[i][0], ledsPosition[i][1], ledsPosition[i][2]);
                    Matrix.multiplyMM(scratch, 0, mMVPMatrix, 0, mMVPMatrix2, 0);

                    // Rotate the LED circle
                    Matrix.setIdentityM(mRotationMatrix, 0);
                    Matrix.setRotateM(mRotationMatrix, 0, 90, 0, 1.0f, 0);

                    // Combine the rotation matrix with the projection and camera view
                    // Note that the mMVPMatrix factor *must be first* in order
                    // for the matrix multiplication product to be correct.
                    Matrix.multiplyMM(scratch, 0, scratch, 0, mRotationMatrix, 0);

                    circle.setColor(led.getColorForUi());
                    circle.draw(scratch);

                    Matrix.setIdentityM(mMVPMatrix2, 0);
                    Matrix.translateM(mMVPMatrix2, 0, ledsPosition[i][0], ledsPosition[i][1], ledsPosition[i][2]);
                    Matrix.multiplyMM(scratch, 0, mMVPMatrix, 0, mMVPMatrix2, 0);
                    // Rotate the LED circle
                    Matrix.setIdentityM(mRotationMatrix, 0);
                    Matrix.setRotateM(mRotationMatrix, 0, 45, 0, 1.0f, 0);

                    // Combine the rotation matrix with the projection and camera view
                    // Note that the mMVPMatrix factor *must be first* in order
                    // for the matrix multiplication product to be correct.
                    Matrix.multiplyMM(scratch, 0, scratch, 0, mRotationMatrix, 0);

                    circle.setColor(led.getColorForUi());
                    circle.draw(scratch);

                    Matrix.setIdentityM(mMVPMatrix2, 0);
                    Matrix.translateM(mMVPMatrix2, 0, ledsPosition[i][0], ledsPosition[i][1], ledsPosition[i][2]);


                    Matrix.multiplyMM(scratch, 0, mMVPMatrix, 0, mMVPMatrix2, 0);

                    circle.setColor(led.getColorForUi());
                    circle.draw(scratch);

                }

            }

            // circle is created only here, so drawing relies on this running before onDrawFrame,
            // which GLSurfaceView does. For 540 by 702, the Circle arguments are 702/540·0.021 ≈
            // 0.0273 and 0.769·0.018 ≈ 0.0138.
            public void onSurfaceChanged(GL10 unused, int width, int height) {
                GLES20.glViewport(0, 0, width, height);

                float ratio = (float) width / height;

                circle = new Circle((float) height / width * 0.021f, ratio * 0.018f);

                // this projection matrix is applied to object coordinates
                // in the onDrawFrame() method
                Matrix.frustumM(mProjectionMatrix, 0, -1, 1, 0, 1, 2, 10);
            }

            public void onSurfaceCreated(GL10 unused, EGLConfig config) {
                // Set the background frame color
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            }
        };


        surfaceView.setRenderer(renderer);
        // In this mode a frame is drawn only after requestRender, so each render call yields one
        // redraw.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

    }

    @Override
    public void render(Stripe stripe) {
        this.stripe = stripe;
        // The stripe is stored before the request so that the GL thread reads the new stripe on
        // the frame it draws.
        surfaceView.requestRender();
    }

    @Override
    public void renderBytes(byte[] colors) {
    }

    @Override
    public void destroy() {
        // Hides the view and pauses its GL thread.
        surfaceView.setVisibility(View.GONE);
        surfaceView.onPause();
    }
}
