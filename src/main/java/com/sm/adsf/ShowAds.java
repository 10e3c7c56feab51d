package com.sm.adsf;

import android.content.Context;
import android.content.Intent;

import com.sm.ownsplash.OwnSplash;

public class ShowAds {

	/** Starts the full-screen ad splash as a new task, so any context may ask for it. */
	public static void showFullScreenAds(Context context) {
		Intent intent = new Intent(context, OwnSplash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
