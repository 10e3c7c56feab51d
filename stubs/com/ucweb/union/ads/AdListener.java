// Stand-in for the UC Union ad network (not rebuilt).
package com.ucweb.union.ads;

public interface AdListener {
	void onAdLoaded(Ad ad);

	void onAdError(Ad ad, AdError error);

	void onAdShowed(Ad ad);

	void onAdClosed(Ad ad);

	void onAdClicked(Ad ad);
}
