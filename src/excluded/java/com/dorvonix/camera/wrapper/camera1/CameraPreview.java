/*
 * Shows a camera preview on a SurfaceView and hands frames out one at a time as YuvImage objects.
 * When the surface is created or changed, the camera parameters are set and the preview starts on
 * the holder. On creation the camera gets a 1920x1080 picture size, and the same preview size when
 * it is supported; on change it also gets ISO 100 and a focus mode. After the preview starts, a
 * one-shot preview callback is armed. Each callback wraps the frame, passes it to the PreviewEvent
 * listener if one is set, and re-arms itself, so frames keep arriving one by one.
 */
package com.dorvonix.camera.wrapper.camera1;

import android.content.Context;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvonix.util.TLog;

/**
 * A basic Camera preview class
 */


public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera mCamera;
	private long time;
	private int frames;
	private PreviewEvent mPreviewEvent;
	/**
	 * A one-shot callback fires only once, so this one registers itself again after each frame,
	 * and also after a failure. Without that, delivery would stop after the first frame.
	 */
	private Camera.PreviewCallback mCameraShotCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (camera != null)
				try {
					// Size and format are read from the camera's current parameters on each frame,
					// so the data is wrapped with the settings in force when it arrives.
					Camera.Parameters parameters = camera.getParameters();
					int width = parameters.getPreviewSize().width;
					int height = parameters.getPreviewSize().height;

					YuvImage yuv = new YuvImage(data,
							parameters.getPreviewFormat(), width, height, null);

					if (mPreviewEvent != null)
						mPreviewEvent.onImageShot(yuv);

					camera.setOneShotPreviewCallback(mCameraShotCallback);

				} catch (Exception e) {
					TLog.log(CameraPreview.this, "Error delivering preview frame: ", e);
					try {
						camera.setOneShotPreviewCallback(mCameraShotCallback);
					} catch (Exception e1) {
					}
				}
		}

	};

	public interface PreviewEvent {
		void onImageShot(YuvImage image);
	}

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);

	}

	/**
	 * Keeps only the digits of an entry and parses them, so "ISO100" becomes 100. An entry with no
	 * digits, or with too many digits for an int, fails to parse and gives 0.
	 */
	private int cleanIso(String value) {
		try {
			return Integer.parseInt(value.replaceAll("[^0-9]", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns the first comma-separated entry whose digits equal 100, in its original form and not
	 * cleaned. It returns null when nothing matches or the input is null.
	 */
	private String findIso100(String values) {
		try {
			String[] valueList = values.split(",");
			for (String v : valueList) {
				int cleanValue = cleanIso(v);
				if (cleanValue == 100) {
					return v;
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isPreviewSizeSupported(Camera.Parameters parameters, int width, int height) {
		for (Camera.Size p : parameters.getSupportedPreviewSizes()) {
			if (p.width == width && p.height == height)
				return true;
		}
		return false;
	}

	public void setOnPreviewEvent(PreviewEvent event) {
		mPreviewEvent = event;
	}

	public void surfaceCreated(SurfaceHolder holder) {


		try {
			if (mCamera == null)
				return;
			Camera.Parameters parameters = mCamera.getParameters();

			// The picture size is set whenever 1920x1080 is found, but the preview size is set
			// only if the preview list also has it. If the size is absent, both stay unchanged.
			for (Camera.Size s : parameters.getSupportedPictureSizes()) {
				if (1920 == s.width && 1080 == s.height) {
					if (isPreviewSizeSupported(parameters, s.width, s.height))
						parameters.setPreviewSize(s.width, s.height);
					parameters.setPictureSize(s.width, s.height);
					break;
				}
			}

			mCamera.setParameters(parameters);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			// Arming after startPreview begins the frame-by-frame loop run by mCameraShotCallback.
			mCamera.setOneShotPreviewCallback(mCameraShotCallback);
		} catch (Exception e) {
			TLog.log(this, "Error setting camera preview: ", e);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		if (mHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}

		// stop preview before making changes
		try {
			// The preview is stopped before the parameters change; the catch covers the case where
			// no preview is running.
			mCamera.stopPreview();
		} catch (Exception e) {
			// ignore: tried to stop a non-existent preview
		}

		if (mCamera == null)
			return;

		try {
			Camera.Parameters parameters = mCamera.getParameters();

			for (Camera.Size s : parameters.getSupportedPictureSizes()) {
				if (1920 == s.width && 1080 == s.height) {
					if (isPreviewSizeSupported(parameters, s.width, s.height))
						parameters.setPreviewSize(s.width, s.height);
					parameters.setPictureSize(s.width, s.height);
					break;
				}
			}

			// Uses the raw "iso-values" and "iso" keys. If the camera has no such key, or no entry
			// reads as 100, ISO is left as it was.
			String values = parameters.get("iso-values");

			if (values != null) {
				String value = findIso100(values);
				if (value != null) {
					parameters.set("iso", value);
				}
			}


			// Both checks run in turn, so continuous-picture focus, when supported, replaces auto
			// focus. Auto focus remains only when continuous-picture is not supported.
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

			}

			mCamera.setParameters(parameters);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
			mCamera.setOneShotPreviewCallback(mCameraShotCallback);

		} catch (Exception e) {
			TLog.log(this, "Error#1 starting camera preview: ", e);

			// retry with the camera's current parameters
			try {
				// The fallback drops the changes made above. It re-applies the camera's own
				// current parameters and starts the preview again; a second failure is only
				// logged.
				mCamera.stopPreview();
			} catch (Exception e1) {
			}

			try {
				mCamera.setParameters(mCamera.getParameters());
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
				mCamera.setOneShotPreviewCallback(mCameraShotCallback);

			} catch (Exception e2) {
				TLog.log(this, "Error#2 starting camera preview: ", e2);
			}
		}
	}

}
