/*
 * Shows a live camera preview with an overlay animation while a timer cycles status messages, then
 * opens FinalResult. onCreate opens the camera, starts a 1.5 s Timer and hands the camera to the
 * CameraPreview view. Each StartAnalysis tick runs on the timer thread, advances i and posts a UI
 * update that shows analysisText[i]. On the tick after index 5 is shown, the timer stops and the
 * UI runnable releases the camera and starts FinalResult. The camera is also released on back and
 * in onDestroy, and each release is wrapped so a null or failing camera does not stop the steps
 * after it.
 */
package com.example.phonescanner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.freebigapps.phonescanner.R;
import com.sm.adsf.ShowAds;

import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends Activity {
	TextView analy;
	Animation animation;
	int i=0;
	public Timer timer;
	int showresult=0;
	String str3;
	String[] analysisText = {"scanning phone ...","scanning gallery ....","scanning downloads .....","scanning bluetooth .....","scanning internet history ....","scanning sharing history ..."};
	boolean isPaused = false;
	private View view;
	private Camera camera;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		customizeActionBar();
		// The activity reports RESULT_CANCELED to any caller that started it for a result; no
		// shown code sets another result.
		setResult(RESULT_CANCELED);
		
		analy=(TextView)findViewById(R.id.analy);
		
		startTimer();  
		try {
			// getCameraInstance returns null when the camera cannot be opened, so
			// setDisplayOrientation then throws and is caught here; otherwise the preview is
			// rotated by 90 degrees.
			camera=getCameraInstance();
			camera.setDisplayOrientation(90);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initCameraPreview();
	}

	private void initCameraPreview() {
		CameraPreview cameraPreview=(CameraPreview) findViewById(R.id.view);
		cameraPreview.init(camera);
		ImageView animatedImage = (ImageView) findViewById(R.id.imageView);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.rayanimation);
		animatedImage.startAnimation(animation);
	}
	
	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// The first tick runs at once and then every 1500 ms; the null check keeps a second
			// call from scheduling another Timer.
			timer.schedule(new StartAnalysis(), 0, 1500);
		}
	}

	public void endTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	
	class StartAnalysis extends TimerTask {

		@Override
		public void run() {
			// Exceptions are swallowed so that one failing tick does not end the Timer thread.
			try {
				// While paused the Timer keeps firing but ticks do nothing, so the sequence
				// resumes where it stopped.
				if (!isPaused) {
					// Trace: ticks 0 to 4 raise i to 1..5 and show those messages, so index 0 is
					// never set by a tick; tick 5, at about 7.5 s, finds i at 5, stops the timer
					// and flags the result screen.
					if (i < 5) {
						i++;
					} else {
						endTimer();
						showresult = 1;
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							analy.setText(analysisText[i]);
							// showresult moves from 1 to 2 so the launch below runs once.
							if (showresult == 1) {
								showresult = 2;
								Intent  intent=new Intent(CameraActivity.this, FinalResult.class);
								try {
									camera.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								ShowAds.showFullScreenAds(getApplicationContext());
								startActivity(intent);
								finish();
							}
						}

					});
				}
			} catch (Exception e) {
			}
		}

		public void stopAnimation(View v) {
			v.clearAnimation();
		}
	}
	
	public static Camera getCameraInstance(){  
	    Camera c = null;  
	    try {  
	    	// Camera.open() opens the first back-facing camera; any failure leaves c null.
	    	c = Camera.open();
	    }  
	    catch (Exception e){
	    }
	    return c; 
	}
	@Override
	public void onBackPressed() {
		try {
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();	
		}
		finish();
		endTimer();
		super.onBackPressed();
	}
	
	
	@Override
	protected void onPause() {isPaused=true;
		super.onPause();
	}
	@Override
	protected void onResume() {isPaused=false;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		try {
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		endTimer();
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	private void customizeActionBar() {
		// getActionBar exists only from Honeycomb on, so older devices keep the default bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionbar=getActionBar();
			actionbar.setIcon(R.drawable.rbgs);
			getActionBar().setTitle(getString(com.sm.lib.R.string.app_name));
			actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3b579d")));
		}
	}
}
