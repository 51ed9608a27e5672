// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner slot that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Requests nothing, unlike the SDK's loadAd, which fetches a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
