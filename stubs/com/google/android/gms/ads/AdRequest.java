// Stand-in for the ad service's com.google.android.gms.ads.AdRequest (the ad library is not rebuilt).
// A request carries nothing; only new AdRequest.Builder().build() is used by the app.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
