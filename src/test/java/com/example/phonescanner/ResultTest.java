/*
 * Checks the results screen, FinalResult. Its radar animations start, and a counter runs to 100%
 * before the five result lines appear, each holding a number from 35 to 79, and the share item
 * shows. Sharing asks for a name: cancelling changes nothing, while confirming rewrites the lines
 * with the name, saves a PNG in the Phone Scanner public folder, reports it to the media scanner
 * and opens a share chooser. Back requests the splash and finishes.
 */
package com.example.phonescanner;

import static com.example.phonescanner.ScanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.freebigapps.phonescanner.R;
import com.sm.ownsplash.OwnSplash;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	/**
	 * The five result lines in screen order; line(n) indexes this array, so n runs from 0 to 4.
	 */
	static final int[] LINES = {R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};

	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh activity whose count has
	 * already begun before the test body runs.
	 */
	final FinalResult activity =
			Robolectric.buildActivity(FinalResult.class, new Intent(app, FinalResult.class)).setup().get();

	MenuItem share() {
		return shadowOf(activity).getOptionsMenu().findItem(R.id.share);
	}

	String line(int n) {
		return ((TextView) activity.findViewById(LINES[n])).getText().toString();
	}

	/**
	 * The share item turning visible marks the end of the count, so tests wait on it rather than
	 * on a fixed delay.
	 */
	void countToTheEnd() throws InterruptedException {
		waitFor(() -> share().isVisible());
	}

	@Test
	public void resultsCountToAHundredAndRevealFiveLines() throws Exception {
		assertTrue(activity.findViewById(R.id.radarv).getAnimation().hasStarted());
		assertTrue(activity.findViewById(R.id.radarva).getAnimation().hasStarted());
		assertFalse(share().isVisible());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView2).getVisibility());
		countToTheEnd();
		assertEquals("100%", ((TextView) activity.findViewById(R.id.txtv)).getText().toString());
		for (int n = 0; n < 5; n++) {
			assertEquals(View.VISIBLE, activity.findViewById(LINES[n]).getVisibility());
			// Strips every non-digit, so a text like "Has 42%" yields 42; a line with no digits
			// would make parseInt throw.
			int number = Integer.parseInt(line(n).replaceAll("\\D", ""));
			assertTrue(line(n), number >= 35 && number <= 79);
		}
	}

	/** The device's media scanner: it indexes the file and then reports the scan complete. */
	@Implements(MediaScannerConnection.class)
	public static class ScanReported {
		static final List<String> scanned = new ArrayList<>();

		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			// Reports completion synchronously for each path, so the app's completion callback
			// runs before scanFile returns.
			for (String path : paths) {
				scanned.add(path);
				callback.onScanCompleted(path, Uri.fromFile(new File(path)));
			}
		}
	}

	/**
	 * Clicking the share item opens the name dialog, and the newest AlertDialog is taken to be
	 * that dialog.
	 */
	AlertDialog askForName() {
		shadowOf(activity).clickMenuItem(R.id.share);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = ScanReported.class)
	public void shareSavesAndSharesTheNamedScreenshot() throws Exception {
		countToTheEnd();
		String first = line(0);
		File image = new File(Environment.getExternalStoragePublicDirectory("Phone Scanner"), "Sam.png");

		// Cancel first: the lines, the image file and the started activities must all stay as they
		// were.
		askForName().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs whatever the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, line(0));
		assertFalse(image.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());

		AlertDialog dialog = askForName();
		((EditText) shadowOf(dialog).getView()).setText("Sam");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int n = 0; n < 5; n++) {
			assertTrue(line(n), line(n).startsWith("Sam Has "));
		}
		// A PNG file begins with one non-ASCII byte followed by the ASCII letters PNG, so bytes 1
		// to 3 confirm the format.
		assertEquals("PNG", new String(Files.readAllBytes(image.toPath()), 1, 3, "US-ASCII"));
		assertEquals(List.of(image.getAbsolutePath()), ScanReported.scanned);
		// Sharing wraps an ACTION_SEND intent in a chooser; the inner intent carries the saved
		// file's Uri as its stream, plus a subject with the name.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Sam"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Phone Scanner"));
	}

	@Test
	public void backAsksForTheAdAndLeaves() {
		// Back must start the splash, finish this activity and leave its timer field null.
		activity.onBackPressed();
		assertEquals(OwnSplash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNull(activity.timer);
	}
}
