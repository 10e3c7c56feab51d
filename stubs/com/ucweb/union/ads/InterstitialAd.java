// Stand-in for the UC Union ad network (not rebuilt): it has no ad to give.
package com.ucweb.union.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Reports no ad on the main thread after this returns. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdError(InterstitialAd.this, new AdError());
			}
		});
	}

	public void show() {
	}
}
