/*
 * Plays a fake scan on a radar screen: a 90 ms Timer raises a percentage and, about every 1.6 s,
 * reveals one more result line filled with random counts. StartAnalysis runs on the timer thread,
 * updates j, k, i and counter, and posts revealLine and the percentage text to the UI thread.
 * After six phases it stops the timer and the radar animations, then rebuilds the menu so the
 * share item appears. Choosing share asks for a name, rewrites the lines with it, saves a
 * screenshot of the root view as a PNG and, once the media scanner has indexed the file, offers it
 * through a share chooser.
 */
package com.example.phonescanner;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.freebigapps.phonescanner.R;
import com.sm.adsf.ShowAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FinalResult extends Activity implements Animation.AnimationListener {

	Animation righttoleft;
	Animation lefttorright;
	boolean isPaused = false;
	/**
	 * j counts ticks within a phase (0..17) and k is the displayed percentage. counter is the
	 * number of finished phases, which selects the line revealed. drawnLine and animatedLine
	 * record the last line whose number was drawn and whose animation played.
	 */
	int i = 0, j = 0, showresult = 0, k = 0, counter = 0, animatedLine = 0;
	FileOutputStream fileoutputstream;
	ByteArrayOutputStream bytearrayoutputstream;
	File imageFile;
	File file;
	public Timer timer;
	Animation clockwiserotation, antiClockwiseRotation;
	ImageView radarv, outerBg;
	/**
	 * Name typed in the share dialog; it labels the result lines, becomes the PNG file name and
	 * fills the share text.
	 */
	private String phoneName = "";
	TextView percntge, reslt1, reslt2, reslt3, reslt4, reslt5, reslt6;
	String[] analysisText = { "scanning phone ...", "scanning gallery ....",
			"scanning downloads .....", "scanning internet history ....",
			"scanning bluetooth .....", "scanning sharing history ..." };

	MenuItem item;
	View mainLayout;
	Bitmap bitmap;
	View view;
	/**
	 * Random counts for the five lines, each drawn once in revealLine and reused by updateName so
	 * the shared screenshot repeats the numbers already on screen.
	 */
	int vids = 0, imag = 0, websit = 0, people = 0, grups = 0, drawnLine = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		// Stored here because shareImage uses it later for the share text.
		appName = getString(com.sm.lib.R.string.app_name);
		customizeActionBar();
		mainLayout = findViewById(R.id.mainlayout);
		radarv = (ImageView) findViewById(R.id.radarv);
		outerBg = (ImageView) findViewById(R.id.radarva);

		clockwiserotation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.clockwise);
		antiClockwiseRotation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anticlockwise);
		lefttorright = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.lefttoright);
		righttoleft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.righttoleft);
		clockwiserotation.setAnimationListener(this);
		antiClockwiseRotation.setAnimationListener(this);
		righttoleft.setAnimationListener(this);
		lefttorright.setAnimationListener(this);
		radarv.startAnimation(clockwiserotation);
		outerBg.startAnimation(antiClockwiseRotation);
		percntge = (TextView) findViewById(R.id.txtv);
		reslt1 = (TextView) findViewById(com.sm.lib.R.id.textView2);
		reslt2 = (TextView) findViewById(R.id.textView3);
		reslt3 = (TextView) findViewById(R.id.textView4);
		reslt4 = (TextView) findViewById(R.id.textView5);
		reslt5 = (TextView) findViewById(R.id.textView6);

		// Lines stay hidden until revealLine makes each visible in turn.
		reslt1.setVisibility(View.INVISIBLE);
		reslt2.setVisibility(View.INVISIBLE);
		reslt3.setVisibility(View.INVISIBLE);
		reslt4.setVisibility(View.INVISIBLE);
		reslt5.setVisibility(View.INVISIBLE);

		startTimer();
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// Ticks start at once and repeat every 90 ms; the null check prevents a second Timer.
			timer.schedule(new StartAnalysis(), 0, 90);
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
			// Exceptions are swallowed so one failing tick does not end the Timer thread.
			try {
				// While paused ticks are skipped, so percentage and phase freeze until onResume.
				if (!isPaused) {
					// A phase is 18 ticks: 17 raise j (and k), and the 18th resets j and ends the
					// phase. The first boundary falls on tick index 17, about 1.5 s in. k is 85
					// after five phases and reaches its cap of 100 after 15 more ticks of the
					// sixth.
					if (j < 17) {
						j++;
						if (k < 100) {
							k++;
						}
					}

					else {
						j = 0;
						counter++;
						if (i < 5) {
							i++;

						} else {
							// On the sixth phase boundary counter jumps to 100. No line in
							// revealLine matches it, and onCreateOptionsMenu then sees counter
							// >= 5 and shows share.
							endTimer();
							showresult = 1;
							counter = 100;
							// View work must run on the UI thread; invalidateOptionsMenu makes the
							// system call onCreateOptionsMenu again, now with counter at 100.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									invalidateOptionsMenu();
									// Each rotation is cancelled and detached before
									// clearAnimation, so the radar images stop spinning.
									outerBg.getAnimation().cancel();
									outerBg.setAnimation(null);
									radarv.getAnimation().cancel();
									radarv.setAnimation(null);
									outerBg.clearAnimation();
									radarv.clearAnimation();
								}

							});
						}
					}
					// Posted on every tick, so revealLine reapplies visibility and text for the
					// current line each time; its guards limit each draw and slide-in to once.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							revealLine(counter);
							percntge.setText(k + "%");
							if (showresult == 1) {
								showresult = 2;
							}
						}

					});
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the line matching line (1..5); any other value, such as 0 before the first boundary or
	 * 100 at the end, changes nothing. Each block draws its count only when drawnLine names the
	 * previous line, so counts are drawn in order and once each, and r.nextInt(45) + 35 yields
	 * 35..79.
	 */
	private void revealLine(int line) {
		Random r = new Random();
		if (line == 1) {
			reslt1.setVisibility(View.VISIBLE);
			if (drawnLine == 0) {
				drawnLine = 1;
				websit = r.nextInt(45) + 35;
			}
			reslt1.setText("You Have Visited " + websit
					+ " Naughty websites");
			if (animatedLine == 0) {
				animatedLine = 1;
				// Without this guard the slide-in would restart on every later tick while counter
				// stays at this line.
				reslt1.startAnimation(lefttorright);
			}
		}
		if (line == 2) {
			reslt2.setVisibility(View.VISIBLE);
			if (drawnLine == 1) {
				drawnLine = 2;
				vids = r.nextInt(45) + 35;
			}
			reslt2.setText("You Have watched "
					+ vids + " Naughty Videos");
			if (animatedLine == 1) {
				animatedLine = 2;
				reslt2.startAnimation(lefttorright);
			}
		}
		if (line == 3) {
			reslt3.setVisibility(View.VISIBLE);
			if (drawnLine == 2) {
				drawnLine = 3;
				imag = r.nextInt(45) + 35;
			}
			reslt3.setText("You Have seen " + imag
					+ " Naughty Images");
			if (animatedLine == 2) {
				animatedLine = 3;
				reslt3.startAnimation(lefttorright);
			}
		}
		if (line == 4) {
			reslt4.setVisibility(View.VISIBLE);
			if (drawnLine == 3) {
				drawnLine = 4;
				people = r.nextInt(45) + 35;
			}
			reslt4.setText("You Have Chatted Dirty with "
					+ people + " people");
			if (animatedLine == 3) {
				animatedLine = 4;
				reslt4.startAnimation(lefttorright);
			}
		}
		if (line == 5) {
			reslt5.setVisibility(View.VISIBLE);
			if (drawnLine == 4) {
				drawnLine = 5;
				grups = r.nextInt(45) + 35;
			}
			reslt5.setText("You Have Joined "
					+ grups + " Naughty Chat Groups");
			if (animatedLine == 4) {
				animatedLine = 5;
				reslt5.startAnimation(lefttorright);
			}
		}
	}
	/**
	 * Rewrites all five lines in the third person with the given name and the counts already
	 * drawn; it sets text only and leaves visibility as it is.
	 */
	private void updateName(String nName, int web, int vid, int img, int peo,int cht){
		
		reslt1.setText(nName+" Has Visited " + web
				+ " Naughty websites");
		reslt2.setText(nName +" Has watched " + vid
				+ " Naughty Videos");
		reslt3.setText(nName+" Has seen " + img
				+ " Naughty Images");
		reslt4.setText(nName+ " Has Chatted Dirty with "
				+ peo + " people");
		reslt5.setText(nName+ " Has Joined "
				+ cht + " Naughty Chat Groups");
	}

	private void customizeActionBar() {
		// Action bar styling applies only from Honeycomb on, where getActionBar exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionbar=getActionBar();
			actionbar.setIcon(R.drawable.rbgs);
			getActionBar().setTitle(getString(com.sm.lib.R.string.app_name));
			actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3b579d")));
		}
	}

	String appName;

	/**
	 * OK stores the typed text, rewrites the lines and captures the screen, and Cancel just closes
	 * the dialog. An empty entry still goes ahead, giving lines that begin with a space.
	 */
	private void enterTheText() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Enter The Name For Sharing");
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		alert.setView(input);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				FinalResult.this.phoneName = input.getText().toString();
				if(phoneName!=null){
					updateName(phoneName, websit, vids, imag, people, grups);
					takeScreenShot();
				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});

		alert.show();
	}

	/**
	 * Sends a plain-text share with the app name and a store link built from the package name.
	 */
	private void shareapp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String appName = getString(com.sm.lib.R.string.app_name);
		String shareBody = "I have Just Scanned "
				+ phoneName
				+ "'s phone "
				+ "and found this result "
				+ " Download and enjoy "
				+ appName
				+ " From https://play.google.com/store/apps/details?id="
				+ getApplicationContext().getPackageName();
		shareBody = " " + shareBody;
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, appName));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			enterTheText();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// This runs when the menu is first built, with counter at 0, and again after the
		// invalidate on the last phase.
		item = menu.findItem(R.id.share);
		if (counter < 5)
			item.setVisible(false);
		else
			item.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onBackPressed() {
		ShowAds.showFullScreenAds(getApplicationContext());
		finish();
		endTimer();
		super.onBackPressed();
	}

	private void takeScreenShot() {
		// The root view holds the whole window, so the capture includes the action bar as well as
		// the results.
		view = mainLayout.getRootView();
		view.setDrawingCacheEnabled(true);
		bitmap = view.getDrawingCache();

		// A null drawing cache skips both saving and sharing.
		if (bitmap != null) {
			try {
				saveImageToExternal(phoneName, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes bm as a PNG in a folder named after the app under the public external storage root,
	 * then has the media scanner index it. Sharing starts only from the scan callback, so the file
	 * has been written and indexed before it is offered.
	 */
	public void saveImageToExternal(String imgName, Bitmap bm)
			throws IOException {
		// Create Path to save Image
		File path = Environment
				.getExternalStoragePublicDirectory(getString(com.sm.lib.R.string.app_name)); // Creates app specific folder
		path.mkdirs();
		// Only the last path segment of the typed name is kept, so a name containing '/' cannot
		// place the file outside the folder; for example 'a/b' becomes b.png.
		imageFile = new File(path, new File(imgName).getName() + ".png"); // Imagename.png
		FileOutputStream out = new FileOutputStream(imageFile);
		try {
			// PNG is lossless, so the quality value of 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		    MediaScannerConnection.scanFile(
		            getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null,
		            new MediaScannerConnection.OnScanCompletedListener() {
		                public void onScanCompleted(String path, Uri uri) {
		                	shareImage(FinalResult.this.imageFile);
		                }
		    });
		} catch (Exception e) {
			// Any failure in writing or scanning surfaces as a plain IOException, which
			// takeScreenShot catches and prints.
			throw new IOException();
		}
	}

	private void shareImage(File file){
		 Uri phototUri = Uri.fromFile(file);
		 Intent share = new Intent();
		 share.setAction(Intent.ACTION_SEND);
		 share.setType("image/*");
		 String shareBodySubject = "I have Just Scanned "
					+ phoneName
					+ "'s phone "
					+ "and found this result  "
					;
		 String shareBodyText = "Download and enjoy "
					+ appName
					+ " From https://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName();
		 shareBodySubject=" "+shareBodySubject;
		 shareBodyText=" "+shareBodyText;
		 share.putExtra(Intent.EXTRA_SUBJECT, shareBodySubject);
		 share.putExtra(Intent.EXTRA_TEXT, shareBodyText);
		 share.putExtra(Intent.EXTRA_STREAM, phototUri);
		 try {
		     startActivity(Intent.createChooser(share, "Share Screenshot"));
		 } catch (ActivityNotFoundException e) {
		     Toast.makeText(FinalResult.this, "No App Available",
		             Toast.LENGTH_SHORT).show();
		 }
	}
	
	@Override
	protected void onPause() {
		// Pausing freezes the scan because StartAnalysis checks this flag on every tick.
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isPaused = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancels the Timer so no further ticks are scheduled for the destroyed activity.
		endTimer();
		super.onDestroy();
	}

}
