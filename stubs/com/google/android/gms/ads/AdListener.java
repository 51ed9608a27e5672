// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app calls.
package com.google.android.gms.ads;

/** Told when an ad's full-screen view closes. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
