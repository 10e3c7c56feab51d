/*
 * Shows a waiting screen with animated dots while it loads one full-screen interstitial ad from
 * the network chosen by the "adType" intent extra, then closes itself. onCreate starts a
 * ten-second timer and dispatches on the type: 102 loads AdMob, 107 Facebook, 108 the UC network,
 * and 103 hands off to FullScreenAdvertisment. The AdMob and Facebook listeners fall back to that
 * same controller when loading fails. Static fields hold the running instance and whether the
 * timer has fired, and each load callback checks that flag before showing.
 */
package com.sm.ownsplash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.InterstitialAdListener;
import com.sm.ads.CurrentConfiguration;
import com.sm.fullAds.FullScreenAdvertisment;
import com.sm.lib.R;
import com.ucweb.union.ads.Ad;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.InterstitialAd;

public  class OwnSplash extends Activity {


	com.facebook.ads.InterstitialAd interstitialAdFB;


	DotsTextView dotsTextView ;
	/**
	 * Set to true each time the request goes to FullScreenAdvertisment; nothing in this class
	 * reads it.
	 */
	public static boolean smSPlash = false;

	/**
	 * Set in onCreate so the anonymous listeners can pass the activity to the fallback controller.
	 */
	public static OwnSplash ownSplash;
	public static boolean finishDueTimeOut = false;

	private int adType = 0;
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.waitingdot);
			dotsTextView = (DotsTextView) findViewById(R.id.dots);
			try {
				getActionBar().hide();
			} catch (Exception e) {
			}
			dotsTextView.start();
			ownSplash = this;

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				try {
					// Bundle.getInt returns 0 for a missing key, so extras without "adType" give
					// 0. That value matches no branch below, and only the timer then closes the
					// screen.
					adType = extras.getInt("adType");
				} catch (Exception e) {
					adType = 103;
					e.printStackTrace();
				}
			} else {
				adType = 103;
			}

			// The timer starts before dispatch so that every path, including type 0 and the
			// fallback, ends within ten seconds.
			splashCounter();

			if (adType == 102) {
				adMobFull();
			} else if (adType == 103) {
				smSPlash = true;
				FullScreenAdvertisment.getFullAddController(this)
						.getFullScreenAdd(this,false);
			} else if (adType == 107) {
				adsFacebookFull();
			}
			else if (adType == 108) {
				showUCFullContext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showUCFullContext() {
		try {
			 // 创建InterstitialAd
			interstitial = new InterstitialAd(this);
			 // 调用InterstitialAd对象的setAdListener方法设置广告监听器
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded(Ad ad) {
					finish();
					// show插屏广告
					if (finishDueTimeOut==false)
					{
						// The UC show is skipped once the timer has fired, even though the ad has
						// loaded.
						interstitial.show();
					}
				}

				 // 广告加载失败
				@Override
				public void onAdError(Ad ad, AdError error) {
					// A UC load error only closes the screen; unlike AdMob and Facebook, there is
					// no fallback.
					finish();
				}

				 // 广告内容展示
				@Override
				public void onAdShowed(Ad arg0) {
				}
				 // 关闭广告
				@Override
				public void onAdClosed(Ad arg0) {
				}
				 // 点击广告
				@Override
				public void onAdClicked(Ad arg0) {
				}
			});
			// The UC request is keyed by Extra1_FullID as its publisher id.
			AdRequest request = AdRequest.newBuilder().pub(CurrentConfiguration.Extra1_FullID).build();
			interstitial.loadAd(request); 
		} catch (Exception e) {
			System.out.println("showNADSFull Exeption " + e);
			e.printStackTrace();
		}
	}


	private void adsFacebookFull() {

		interstitialAdFB = new com.facebook.ads.InterstitialAd(
				this, CurrentConfiguration.FB_PLACEMENT_ID_FULL);

		// Set a listener to get notified on changes or when the user interact
		// with the ad.
		interstitialAdFB.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

				// Inside the listener, "this" is not the activity, so the static instance is
				// passed to the same controller used for type 103.
				smSPlash = true;
				FullScreenAdvertisment.getFullAddController(ownSplash)
						.getFullScreenAdd(ownSplash,false);

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				
				finish();
				if (finishDueTimeOut==false)
				{
					interstitialAdFB.show();
				}
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {
				
			}
		});

		// Load the interstitial ad.
		interstitialAdFB.loadAd();

	}



	private void adMobFull() {

		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(CurrentConfiguration.AdMobFullID);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
						
				// Unlike the UC and Facebook paths, AdMob shows first and finishes afterwards.
				if (finishDueTimeOut==false)
				{
					showInterstitial_AdMob();
				}
				finish();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				smSPlash = true;
				FullScreenAdvertisment.getFullAddController(ownSplash)
						.getFullScreenAdd(ownSplash,false);

			}
		});


	}

	private void showInterstitial_AdMob() {

		// The isLoaded check keeps show from being called on an ad that is not ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}


	private void splashCounter() {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// This flag is static and set only here, so once it is true it stays true for
				// later instances and blocks the Facebook, AdMob and UC shows.
				finishDueTimeOut = true;
				finish();
			}
		}, 10000);// 10000 - milliseconds
	}


}
