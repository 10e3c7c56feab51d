/*
 * Binds a camera's preview to this view's surface: init keeps the camera and subscribes this view
 * to surface events, and surfaceCreated hands the holder to the camera and starts previewing.
 */
package com.example.phonescanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview on its surface once the surface exists. With no camera it stays
 * empty.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Camera camera) {
		this.camera = camera;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null or failing camera throws here, and the catch only prints the trace, so the view
		// stays blank while the activity goes on.
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
