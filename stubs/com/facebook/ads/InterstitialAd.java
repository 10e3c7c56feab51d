// Stand-in for the Facebook Audience Network (not rebuilt): it has no ad to give.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Reports no ad on the main thread after this returns. */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(InterstitialAd.this, new AdError());
			}
		});
	}

	public void show() {
	}
}
