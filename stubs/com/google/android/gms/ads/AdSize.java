// Stand-in for the ad service's com.google.android.gms.ads.AdSize (the ad library is not rebuilt).
// Only the two sizes the app uses; the sizes are in dp, and a width of -1 means the full width.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Height fixed at 50 dp; the real smart banner varies by screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
