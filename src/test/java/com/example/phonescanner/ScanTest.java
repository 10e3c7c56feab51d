/*
 * Checks the scan screen, CameraActivity, which is the app's launch activity. It sets its title,
 * opens the camera at 90 degrees and previews once the surface exists. Its status line steps from
 * gallery to downloads to sharing history, with more than 1.2 s between the first two, then it
 * releases the camera, finishes, and starts the splash and the results. Back and destroy release
 * the camera, pause holds the steps, and a camera that can't be opened still lets the scan run.
 */
package com.example.phonescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.freebigapps.phonescanner.R;
import com.sm.ownsplash.OwnSplash;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Runs the main looper in step with real time, as the app's timers use it, until done. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Sleep and idle both move 20 ms, so looper time keeps pace with wall time; a 1.5 s delay,
		// for example, takes about 75 passes. A condition still false after 20 s fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	CameraActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Guards that the launcher intent really names CameraActivity, which AppStart also starts
		// from.
		assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
	}

	static boolean shows(TextView view, String text) {
		return view.getText().toString().equals(text);
	}

	@Test
	public void scanShowsThePreviewStepsThroughAndHandsOverToTheResults() throws Exception {
		CameraActivity activity = launch();
		assertEquals("Phone Scanner", activity.getActionBar().getTitle());
		// Read by reflection under the field name "camera", so renaming that field breaks these
		// tests.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// Surfaces don't appear by themselves here, so the preview starts only after this fake
		// creation.
		AppStart.createSurfaces(activity.findViewById(R.id.view));
		assertTrue(shadowOf(camera).isPreviewing());
		assertTrue(activity.findViewById(R.id.imageView).getAnimation().hasStarted());

		TextView line = activity.findViewById(R.id.analy);
		waitFor(() -> shows(line, "scanning gallery ...."));
		// Times the step from gallery to downloads, which must take longer than 1.2 s.
		long start = System.currentTimeMillis();
		waitFor(() -> shows(line, "scanning downloads ....."));
		assertTrue(System.currentTimeMillis() - start > 1200);
		waitFor(activity::isFinishing);
		assertEquals("scanning sharing history ...", line.getText().toString());
		assertTrue(shadowOf(camera).isReleased());
		Set<String> started = new HashSet<>();
		// Drains every started activity into a set, so the splash and the results may start in
		// either order.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
			started.add(intent.getComponent().getClassName());
		}
		assertEquals(Set.of(OwnSplash.class.getName(), FinalResult.class.getName()), started);
	}

	@Test
	public void backLeavesTheScanWithoutResults() throws Exception {
		CameraActivity activity = launch();
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(activity.timer);
		// Waits past the step interval and runs the looper, to show that no delayed task still
		// starts the results.
		Thread.sleep(1600);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pauseHoldsTheSequence() throws Exception {
		CameraActivity activity = launch();
		TextView line = activity.findViewById(R.id.analy);
		waitFor(() -> shows(line, "scanning gallery ...."));
		activity.onPause();
		// Long enough for more than one step, yet the line must stay on gallery while paused.
		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("scanning gallery ....", line.getText().toString());
		activity.onResume();
		waitFor(() -> shows(line, "scanning downloads ....."));
		// The test ends the timer itself instead of waiting for the scan to finish.
		activity.endTimer();
	}

	@Test
	public void destroyReleasesTheCamera() {
		// Built without the launch intent, then taken through pause, stop and destroy; the full
		// teardown must release the camera.
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	/** A phone whose camera can't be opened, as Camera.open fails on a device. */
	@Implements(Camera.class)
	public static class NoCamera {
		@Implementation
		protected static Camera open() {
			// Throws as a device's camera service would, so the activity meets a failed open.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void scanRunsWithoutACamera() throws Exception {
		CameraActivity activity = launch();
		AppStart.createSurfaces(activity.findViewById(R.id.view));
		TextView line = activity.findViewById(R.id.analy);
		waitFor(() -> shows(line, "scanning downloads ....."));
		// The steps still advance, and the activity stays open without a camera.
		assertFalse(activity.isFinishing());
		activity.endTimer();
	}
}
