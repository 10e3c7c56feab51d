/*
 * Crawls the app's screens. Starting from the launch intent, it builds each activity in turn and
 * fakes surface creation so camera previews start. It lets the activity run until it finishes or
 * 11 s pass, saves a PNG of its window, then queues every activity it started. New intents go to
 * the front, so the walk is depth-first, and a class reached twice overwrites its earlier image.
 */
package com.example.phonescanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs the app as a phone would, from its launcher activity, starting in
 * turn each activity that it asks for, and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Deque<Intent> intents = new ArrayDeque<>();
		intents.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		File screens = new File("target/screens");
		screens.mkdirs();
		while (!intents.isEmpty()) {
			Intent intent = intents.remove();
			Class<? extends Activity> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			createSurfaces(activity.getWindow().getDecorView());
			// The 11 s cap outlasts the ten-second splash timeout that SplashTest checks, so a
			// splash left alone still finishes before capture; an activity that finishes sooner is
			// captured at once.
			long end = System.currentTimeMillis() + 11000;
			ScanTest.waitFor(() -> activity.isFinishing() || System.currentTimeMillis() > end);
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(screens, type.getSimpleName() + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Drains every start request the activity made and pushes each to the front, so they
			// run before screens queued earlier; several from one activity run in reverse order,
			// the last started first.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				intents.addFirst(next);
			}
		}
	}

	/** Does the device's part for each SurfaceView: its surface now exists. */
	static void createSurfaces(View view) {
		// Recurses through the view tree, calling surfaceCreated on each callback registered with
		// a SurfaceView's fake holder, since the headless run never creates surfaces itself.
		if (view instanceof SurfaceView) {
			SurfaceView surface = (SurfaceView) view;
			for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(surface.getHolder());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
