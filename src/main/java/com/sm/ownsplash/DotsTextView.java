package com.sm.ownsplash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Waiting dots: once started, shows one to three dots, one more every 300 ms. */
public class DotsTextView extends TextView {
	private int dots = 0;
	private final Runnable step = new Runnable() {
		public void run() {
			dots = dots % 3 + 1;
			setText("...".substring(0, dots));
			postDelayed(this, 300);
		}
	};

	public DotsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		removeCallbacks(step);
		post(step);
	}
}
