// Stand-in for the ad service's com.google.android.gms.ads.AdListener (the ad library is not rebuilt).
// The app only overrides onAdLoaded, which AdView calls after it shows its placeholder.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the real listener also has failure and open callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
