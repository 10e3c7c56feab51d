/*
 * Checks OwnSplash, the ad splash. Started through ShowAds, it hides the action bar, animates its
 * dots and shows the own ad until Close finishes it. With no ad available, adType 102 and 107 fall
 * back to the own ad, while 108 just finishes. With no adType, the splash finishes itself after
 * ten seconds and sets finishDueTimeOut.
 */
package com.sm.ownsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.freebigapps.phonescanner.R;
import com.sm.adsf.ShowAds;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	final Application app = RuntimeEnvironment.getApplication();

	OwnSplash start(Intent intent) {
		OwnSplash splash = Robolectric.buildActivity(OwnSplash.class, intent).setup().get();
		// Runs posted work, such as the ad loaders' no-ad reports, before the assertions look at
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	OwnSplash start(int adType) {
		return start(new Intent(app, OwnSplash.class).putExtra("adType", adType));
	}

	static ArrayList<View> closeButtons(OwnSplash splash) {
		ArrayList<View> found = new ArrayList<>();
		splash.getWindow().getDecorView().findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void splashShowsDotsAndTheOwnAdUntilClosed() {
		ShowAds.showFullScreenAds(app);
		OwnSplash splash = start(shadowOf(app).getNextStartedActivity());
		assertFalse(splash.getActionBar().isShowing());
		DotsTextView dots = splash.findViewById(R.id.dots);
		String before = dots.getText().toString();
		// One 300 ms dot period must change the text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNotEquals(before, dots.getText().toString());

		closeButtons(splash).get(0).performClick();
		assertTrue(splash.isFinishing());
		assertTrue(closeButtons(splash).isEmpty());
	}

	@Test
	public void networksWithNoAdFallBackToTheOwnAd() {
		for (int adType : new int[] {102, 107}) {
			OwnSplash splash = start(adType);
			// Exactly one Close button shows the own ad was added once, not once per failure.
			assertEquals(1, closeButtons(splash).size());
			assertFalse(splash.isFinishing());
		}
	}

	@Test
	public void ucWithNoAdFinishes() {
		assertTrue(start(108).isFinishing());
	}

	@Test
	public void splashFinishesAfterTenSeconds() {
		// The flag is static, so it is reset first; a value left by an earlier test then can't
		// pass the final check.
		OwnSplash.finishDueTimeOut = false;
		OwnSplash splash = start(new Intent(app, OwnSplash.class));
		// At 9.9 s the splash must still be open; the next 100 ms reaches the ten-second mark, and
		// it must finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		assertTrue(OwnSplash.finishDueTimeOut);
	}
}
