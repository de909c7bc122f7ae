// Stand-in for the ad service's com.google.android.gms.ads.AdView (the ad library is not rebuilt).
// No network and no ids kept: loadAd shows a grey "Ad" placeholder sized from the AdSize, then
// posts the listener's onAdLoaded to the view's handler, so the app's ad animation code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	// The unit id is not kept; no ad is fetched.
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		float density = getResources().getDisplayMetrics().density;
		// A missing size falls back to the smart banner here; the real AdView throws if size or
		// unit id is unset.
		AdSize size = (adSize == null) ? AdSize.SMART_BANNER : adSize;
		int width = (size.widthDp < 0) ? getResources().getDisplayMetrics().widthPixels : (int) (size.widthDp * density + 0.5f);
		int height = (int) (size.heightDp * density + 0.5f);

		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setBackgroundColor(Color.LTGRAY);
		removeAllViews();
		addView(placeholder, new FrameLayout.LayoutParams(width, height));

		// View.post runs on the view's handler (queued until the view is attached), so the
		// listener runs after loadAd returns, as it would after a real load.
		post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		adListener = null;
		removeAllViews();
	}
}
