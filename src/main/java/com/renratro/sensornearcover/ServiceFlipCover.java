/*
 * Shows a full-screen activity above the lock screen whose three text views, two counters,
 * background and notification list are laid out from stored preferences. onCreate adds the
 * lock-screen window flags, inflates the layout, publishes the instance in a static field, then
 * calls displayScreen. displayScreen looks up the containers and their margin params and hands off
 * to ThreeTabDisplaySettingValue. That method reads each preference through
 * AutoWakeLock.getPreferences, falls back to fixed defaults on null or empty values, and applies
 * positions, text sizes, text, colours and background, plus an optional swipe-dismissable list.
 * onDestroy calls MyAccessibilityService.delete when a preference asks for it, releases the ad
 * view and resets the static field.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.service.MyAccessibilityService;
import com.renratro.sensornearcover.util.SwipeDismissListViewTouchListener;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.NotificationListadapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;

public class ServiceFlipCover extends Activity implements
View.OnClickListener {
	
	private Context mContext;
	/**
	 * A component reaching this screen through the field can call close() to finish it; the field
	 * starts null and is set back to null when its instance is destroyed, so callers must check
	 * it.
	 */
	public static Activity viewActivity; 
	
	private TextView tvTop, tvBotoom, tvMiddle;
	
	/**
	 * Margin params of the five positioned containers, cached by displayScreen; they belong to the
	 * live views, so a setMargins call only shows once that container's requestLayout is called.
	 */
	private ViewGroup.MarginLayoutParams topParams  = null;
	private ViewGroup.MarginLayoutParams bottomParams  = null;
	private ViewGroup.MarginLayoutParams middleParams  = null;
	private ViewGroup.MarginLayoutParams missedParams  = null;
	private ViewGroup.MarginLayoutParams notiParams  = null;
	private RelativeLayout rltextTopViewer , rltextBottomViewer,
	rltextMiddleViewer, rltextMissedViewer, rlNotificationViewer;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState);
		try {
			
			// FLAG_SHOW_WHEN_LOCKED lets the window draw above the keyguard, and
			// FLAG_DISMISS_KEYGUARD asks the system to dismiss a non-secure keyguard.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			
			// Must come before displayScreen, because findViewById returns null until this layout
			// is inflated.
			setContentView(R.layout.service_flipcover); 
			
			mContext = getApplicationContext(); 
			// Kept in a static field so other components can reach this screen; onDestroy clears
			// it, so it never refers to a finished activity.
			viewActivity = this;
			displayScreen();
			
		} catch (Exception e) {
			// Any setup failure is only printed; the activity stays open with whatever part of the
			// layout was already configured.
			e.printStackTrace();
		}
	}

	/**
	 * Public so code holding viewActivity can end the screen; finish() leads to onDestroy, which
	 * runs the cleanup below.
	 */
	public void close()
	{
		finish();
	}
	
	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		try {
			// The delete runs only for the exact string "True"; a missing or differently cased
			// preference leaves the data in place.
			String flipCoverExitDelYn = AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverExitDelYn");
			if("True".equals(flipCoverExitDelYn)) {
				MyAccessibilityService.delete("");
			}
		} catch (Exception e) {
			// Caught here so the ad teardown and the static reset below still run when the
			// preference read or delete throws.
			e.printStackTrace();
		}
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		// Compared with this so that destroying an older instance does not clear a newer one that
		// already replaced the field.
		if (viewActivity == this) {
			viewActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void displayScreen() {
		try {
			rltextTopViewer =  (RelativeLayout)findViewById(R.id.rltextTopViewer);
			rltextBottomViewer =  (RelativeLayout)findViewById(R.id.rltextBottomViewer);
			rltextMiddleViewer =  (RelativeLayout)findViewById(R.id.rltextMiddleViewer);
			rltextMissedViewer =  (RelativeLayout)findViewById(R.id.rltextMissedViewer);
			rlNotificationViewer =  (RelativeLayout)findViewById(R.id.rlNotificationViewer);
			
			tvTop = (TextView)findViewById(R.id.tvTop);
			tvBotoom = (TextView)findViewById(R.id.tvBotoom);
			tvMiddle = (TextView)findViewById(R.id.tvMiddle);

			// A ClassCastException from any of these casts is caught below, and then none of the
			// settings are applied.
			topParams  = (ViewGroup.MarginLayoutParams)rltextTopViewer.getLayoutParams();
			bottomParams  = (ViewGroup.MarginLayoutParams)rltextBottomViewer.getLayoutParams();
			middleParams  = (ViewGroup.MarginLayoutParams)rltextMiddleViewer.getLayoutParams();
			missedParams  = (ViewGroup.MarginLayoutParams)rltextMissedViewer.getLayoutParams();
			notiParams  = (ViewGroup.MarginLayoutParams)rlNotificationViewer.getLayoutParams();
			
			// Must run after all the lookups above, since it dereferences every view and params
			// field they set.
			ThreeTabDisplaySettingValue();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A NumberFormatException from a non-numeric stored value propagates to displayScreen, so
	 * every setting after the failing one keeps its layout default.
	 */
	private void ThreeTabDisplaySettingValue() throws Exception{
		
		String getTextDisplay = "";
    	
    	// Top Display Setting Start 
		getTextDisplay = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerTopSeekbar_X_Value_Flip");
    	// Null and empty both fall back to the default; with nothing stored, the top container
    	// gets a left and top margin of 15 pixels each.
    	if(getTextDisplay == null || "".equals(getTextDisplay)) {
    		getTextDisplay = "15";
    	}
    	
		String getTextDisplayYTop = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerTopSeekbar_Y_Value_Flip");
    	if(getTextDisplayYTop == null || "".equals(getTextDisplayYTop)) {
    		getTextDisplayYTop = "15";
    	}
    	// Only left and top margins come from preferences; right and bottom are forced to 0.
    	topParams.setMargins(Integer.parseInt(getTextDisplay), Integer.parseInt(getTextDisplayYTop), 0, 0);
    	rltextTopViewer.requestLayout();
    	// Top Display Setting END
    	
    	
		// Bottom Display Setting Start 
		getTextDisplay = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerBottomSeekbar_X_Value_Flip");
    	if(getTextDisplay == null || "".equals(getTextDisplay)) {
    		getTextDisplay = "30";
    	}
    	
		String getTextDisplayYBottom = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerBottomSeekbar_Y_Value_Flip");
    	if(getTextDisplayYBottom == null || "".equals(getTextDisplayYBottom)) {
    		getTextDisplayYBottom = "30";
    	}
    	bottomParams.setMargins(Integer.parseInt(getTextDisplay), Integer.parseInt(getTextDisplayYBottom), 0, 0);
    	rltextBottomViewer.requestLayout();
    	// Bottom Display Setting End
    	
    	
		// Middle Display Setting Start 
		getTextDisplay = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMiddleSeekbar_X_Value_Flip");
    	if(getTextDisplay == null || "".equals(getTextDisplay)) {
    		getTextDisplay = "30";
    	}
    	
		String getTextDisplayYMiddle = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMiddleSeekbar_Y_Value_Flip");
    	if(getTextDisplayYMiddle == null || "".equals(getTextDisplayYMiddle)) {
    		getTextDisplayYMiddle = "30";
    	}
    	middleParams.setMargins(Integer.parseInt(getTextDisplay), Integer.parseInt(getTextDisplayYMiddle), 0, 0);
    	rltextMiddleViewer.requestLayout();
    	// Middle Display Setting End
    	
		// Missed Display Setting Start 
		getTextDisplay = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMissedSeekbar_X_Value_Flip");
    	if(getTextDisplay == null || "".equals(getTextDisplay)) {
    		getTextDisplay = "30";
    	}
    	
		String getTextDisplayYMissed = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMissedSeekbar_Y_Value_Flip");
    	if(getTextDisplayYMissed == null || "".equals(getTextDisplayYMissed)) {
    		getTextDisplayYMissed = "30";
    	}
    	missedParams.setMargins(Integer.parseInt(getTextDisplay), Integer.parseInt(getTextDisplayYMissed), 0, 0);
    	rltextMissedViewer.requestLayout();
    	// Missed Display Setting End
		
    	String getTextDisplayNoti = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerNotiSeekbar_Y_Value");
    	// This key has no _Flip suffix, unlike the others, and only the top margin is applied, so
    	// the notification container moves vertically only.
    	if(getTextDisplayNoti == null || "".equals(getTextDisplayNoti)) {
    		getTextDisplayNoti = "30";
    	}
    	notiParams.setMargins(0, Integer.parseInt(getTextDisplayNoti), 0, 0);
    	rlNotificationViewer.requestLayout();
    	
    	
    	// Text Size Start
    	String timertextTopSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextTopSeekbar_Value_Flip");
    	if(timertextTopSeekbar_Value == null || "".equals(timertextTopSeekbar_Value)) {
    		timertextTopSeekbar_Value = "15";
    	}
    	// setTextSize(float) uses scaled pixels, so a stored "15" means 15sp.
    	tvTop.setTextSize(Float.parseFloat(timertextTopSeekbar_Value));
    	
    	String timertextBottomSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextBottomSeekbar_Value_Flip");
    	if(timertextBottomSeekbar_Value == null || "".equals(timertextBottomSeekbar_Value)) {
    		timertextBottomSeekbar_Value = "60";
    	}
    	tvBotoom.setTextSize(Float.parseFloat(timertextBottomSeekbar_Value));
    	
    	String timertextMiddleSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextMiddleSeekbar_Value_Flip");
    	if(timertextMiddleSeekbar_Value == null || "".equals(timertextMiddleSeekbar_Value)) {
    		timertextMiddleSeekbar_Value = "60";
    	}
    	tvMiddle.setTextSize(Float.parseFloat(timertextMiddleSeekbar_Value));
    	// Text Size End
    	
    	
    	// Day and Text Display Start
    	String spinnerTopFlag_value = AutoWakeLock.getPreferences(this, "spinnerTopFlagFlip");
    	if(spinnerTopFlag_value == null || "".equals(spinnerTopFlag_value)) {
    		spinnerTopFlag_value = "0";
    	}
    	// The stored spinner index is shifted by one before being passed; a stored "2" is sent as
    	// "3", and a missing value as "1".
    	tvTop.setText(StringUtil.currentDay(mContext, String.valueOf(Integer.parseInt(spinnerTopFlag_value)+1), "flipCover24hhYn"));
    	
    	String  spinnerBootomFlag_value = AutoWakeLock.getPreferences(this, "spinnerBottomFlagFlip");
    	if(spinnerBootomFlag_value == null || "".equals(spinnerBootomFlag_value)) {
    		spinnerBootomFlag_value = "0";
    	}
    	tvBotoom.setText(StringUtil.currentDay(mContext, String.valueOf(Integer.parseInt(spinnerBootomFlag_value)+1), "flipCover24hhYn"));
    	
    	String spinnerMiddleFlag_value = AutoWakeLock.getPreferences(this, "spinnerMiddleFlagFlip");
    	if(spinnerMiddleFlag_value == null || "".equals(spinnerMiddleFlag_value)) {
    		spinnerMiddleFlag_value = "0";
    	}
    	tvMiddle.setText(StringUtil.currentDay(mContext, String.valueOf(Integer.parseInt(spinnerMiddleFlag_value)+1), "flipCover24hhYn"));
    	// Day and Text Display End
    	
    	// Color seeting start
    	String timertextViwerTopColor = AutoWakeLock.getPreferences(mContext, "timertextViwerTopColorFlip");
	    	// The colour is stored as the decimal string of a packed colour int and parsed back;
	    	// null or empty falls back to white.
	    	if(timertextViwerTopColor != null && !"".equals(timertextViwerTopColor)) {
	    		tvTop.setTextColor(Integer.parseInt(timertextViwerTopColor));
		}else{
	    		tvTop.setTextColor(getResources().getColor(R.color.white));
	    	}
    	
    	String timertextViwerBottomColor = AutoWakeLock.getPreferences(mContext, "timertextViwerBottomColorFlip");
	    	if(timertextViwerBottomColor != null && !"".equals(timertextViwerBottomColor)) {
	    		tvBotoom.setTextColor(Integer.parseInt(timertextViwerBottomColor));
	    	}else{
	    		tvBotoom.setTextColor(getResources().getColor(R.color.white));
	    	}
    	
    	String timertextViwerMiddleColor = AutoWakeLock.getPreferences(mContext, "timertextViwerMiddleColorFlip");
	    	if(timertextViwerMiddleColor != null && !"".equals(timertextViwerMiddleColor)) {
	    		tvMiddle.setTextColor(Integer.parseInt(timertextViwerMiddleColor));
		}else{
			tvMiddle.setTextColor(getResources().getColor(R.color.white));
		}
    	// Color seeting End
    	
    	// Display Background setting start
    	String backgroundImage = AutoWakeLock.getPreferences(getApplicationContext(), "backgroundImageFlip");
		// "0" and any unlisted or missing value give a black background; "1" to "7" select bundled
		// drawables, and "8" uses the stored gallery image path.
		if("0".equals(backgroundImage)) {
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
	    	
	    }else if("1".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg2);
	    	
	    }else if("2".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg3);
	    	
	    }else if("3".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg4);
	    	
	    }else if("4".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg5);
	    	
	    }else if("5".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg6);
	    	
	    }else if("6".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg7);
	    	
	    }else if("7".equals(backgroundImage)) {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg8);
	    
	    }else if("8".equals(backgroundImage)) {
    	
	    	String imagepath = AutoWakeLock.getPreferences(getApplicationContext(), "flipBackgroundGalleryImagePath");
	    	
	    	if("".equals(imagepath)) {
	    		
	    		((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
	    	}else{
				
				// BitmapDrawable decodes the file at the path, and getBitmap returns null when
				// decoding fails, which the check below turns into a black background.
				Bitmap bitmap = new BitmapDrawable(getResources(), imagepath).getBitmap();
				if (bitmap == null) {
					// image file could not be decoded
					((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
				} else {
				// 너비 512px로 비율을 유지해 부드럽게 축소합니다.
				int nh = (int) ( bitmap.getHeight() * (512.0 / bitmap.getWidth()) );
				// For example, a 1024x768 image gives nh = 768 * (512.0 / 1024) = 384, so the
				// background becomes 512x384.
				Bitmap scaled = Bitmap.createScaledBitmap( bitmap, 512, nh, true);
				
				Drawable dw = new BitmapDrawable(getResources(), scaled);
				((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundDrawable(dw);
				}
				
			}
	    	
	    	
	    	
	    }else {
	    	((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
	    	
	    	
	    }
    	// Display Background setting end
    	
    	
    	((TextView)findViewById(R.id.tvMissedCall)).setVisibility(View.GONE);
    	((ImageView)findViewById(R.id.imgMissedCall)).setVisibility(View.GONE);
    	
    	((TextView)findViewById(R.id.tvMissedSms)).setVisibility(View.GONE);
    	((ImageView)findViewById(R.id.imgMissedSms)).setVisibility(View.GONE);
    	
    	// The missed call and SMS views above are always hidden; the notification list is shown
    	// only when flipCoverAlimYn is exactly "True", otherwise it is made INVISIBLE, which
    	// unlike GONE keeps its space in the layout.
    	ListView listViewNoti = ((ListView)findViewById(R.id.listViewNoti));
    	
    	if("True".equals(AutoWakeLock.getPreferences(mContext, "flipCoverAlimYn"))) {
    		
	    	// Rows come from AutoWakeLock.getNotificationList and are held in the adapter field,
	    	// which the swipe callback reads later.
	    	ArrayList<SysListVO> arraylist = AutoWakeLock.getNotificationList(mContext);
	        this.adapter = new NotificationListadapter(mContext,
	        		R.layout.table_row_notification_list,
	        		arraylist);
	        listViewNoti.setDividerHeight(2);
			listViewNoti.setDivider(getResources().getDrawable(R.drawable.line));
			listViewNoti.setAdapter(adapter);
			listViewNoti.setVisibility(View.VISIBLE);
	    	// Swipe-to-dismiss is attached only when SDK_INT is above 11; on older versions the
	    	// list is shown without it.
	    	if(Build.VERSION.SDK_INT > 11) {
	    		SwipeDismissListViewTouchListener touchListener =
						new SwipeDismissListViewTouchListener(
								listViewNoti,
								new SwipeDismissListViewTouchListener.DismissCallbacks() {
									@Override
									public boolean canDismiss(int position) {
										// Every row may be swiped away.
										return true;
									}
	
									@Override
									public void onDismiss(ListView listView, int[] reverseSortedPositions) {
										// Positions arrive highest first, so removing one row does
										// not shift the indices of rows still waiting to be
										// removed.
										for (int position : reverseSortedPositions) {
											// The closure reads the adapter field at dismiss time,
											// so reassigning the adapter later changes which list
											// a swipe removes from. The row goes from the database
											// too, by its eventtime.
											try {
												MyAccessibilityService.deleteColName(adapter.getItem(position).getRowNum());
											} catch (Exception e) {
												// If the database delete throws, the exception is
												// printed and the row is still removed from the
												// list.
												e.printStackTrace();
											}
											adapter.remove(adapter.getItem(position));
										}
										// One refresh after the loop covers all rows removed in
										// this swipe.
										adapter.notifyDataSetChanged();
									}
								});
						listViewNoti.setOnTouchListener(touchListener);
						// Setting this scroll listener is required to ensure that during
						// ListView scrolling,
						// we don't look for swipes.
						listViewNoti.setOnScrollListener(touchListener.makeScrollListener());
	    	}
    	} else {
    		listViewNoti.setVisibility(View.INVISIBLE);
    		
    	}
    	
		
	}
	@Override
	public void onBackPressed() {
		
		// The default handling finishes the activity, which leads to onDestroy and its cleanup.
		super.onBackPressed();
	}
	
	private NotificationListadapter adapter;
	private LinearLayout layoutAds;
	private AdView adView;
	/**
	 * Builds a smart banner AdView, adds it to adLayout and starts a load; the listener only
	 * animates the container once an ad has arrived.
	 */
	private void displayAdView() {
		try {
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);

			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);

			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Values 1 to 4 pick a zoom direction; any other value from randomNumber falls
					// back to the top-to-center zoom.
					int random = StringUtil.randomNumber();
					if (layoutAds != null) {
						if (random == 1) {
							layoutAds.setAnimation(
									StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} else if (random == 2) {
							layoutAds.setAnimation(
									StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} else if (random == 3) {
							layoutAds.setAnimation(
									StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} else if (random == 4) {
							layoutAds.setAnimation(
									StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						} else {
							layoutAds.setAnimation(
									StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
			layoutAds.addView(adView);
			AdRequest adRequest =
					new AdRequest.Builder().build();
			// The AdView is kept in the field so onDestroy can destroy it along with the activity.
			adView.loadAd(adRequest);
		} catch (Exception e) {
			// A failure while building or adding the ad is only printed, leaving the screen
			// without a banner.
			e.printStackTrace();

		}

	}
	
	
}
