/*
 * Builds a full-screen orange overlay that reads "Ad" and has a Close button, and lays it over the
 * activity's content. The factory just returns a fresh instance. Closing removes the overlay, and
 * when OwnSplash.smSPlash is set it also finishes the activity.
 */
package com.sm.fullAds;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sm.ownsplash.OwnSplash;

/** The maker's own full-screen ad: a plain placeholder over the activity, with a Close button. */
public class FullScreenAdvertisment {

	public static FullScreenAdvertisment getFullAddController(Activity activity) {
		return new FullScreenAdvertisment();
	}

	public void getFullScreenAdd(final Activity activity, boolean unused) {
		final LinearLayout ad = new LinearLayout(activity);
		ad.setOrientation(LinearLayout.VERTICAL);
		ad.setGravity(Gravity.CENTER);
		ad.setBackgroundColor(Color.parseColor("#ff9800"));
		// Clickable, so taps land on the overlay rather than on the views beneath it.
		ad.setClickable(true);
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setTextColor(Color.BLACK);
		text.setTextSize(48);
		text.setGravity(Gravity.CENTER);
		ad.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((ViewGroup) ad.getParent()).removeView(ad);
				// Only with this flag set does closing end the host activity, which is how the
				// splash closes after its own ad.
				if (OwnSplash.smSPlash) {
					activity.finish();
				}
			}
		});
		ad.addView(close);
		activity.addContentView(ad, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
