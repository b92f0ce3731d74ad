/*
 * Stand-in for the ad service's banner view (Google Mobile Ads), which is not rebuilt here: a
 * plain empty view that stands in the layout and accepts a request, showing no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
