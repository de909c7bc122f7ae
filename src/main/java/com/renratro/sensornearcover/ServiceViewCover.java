/*
 * Shows a screen over the lock screen with three text blocks built by StringUtil.currentDay,
 * placed, sized and coloured from saved preferences, plus a chosen background and optional
 * missed-call and SMS counts. onCreate sets the window flags, inflates the layout, publishes the
 * instance through the static viewActivity and calls displayScreen. displayScreen looks up the
 * views and their layout params, then ThreeTabDisplaySettingValue applies all the preferences in
 * one pass. Any exception during setup is caught and printed, so the settings not yet applied are
 * skipped and the layout keeps its inflated values.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StringUtil;

public class ServiceViewCover extends Activity implements OnClickListener{
	
	private RelativeLayout rltextTopViewer;
	private RelativeLayout rltextBottomViewer;
	private RelativeLayout rltextMiddleViewer;
	private RelativeLayout rltextMissedViewer;
	
	private TextView tvTop;
	private TextView tvBotoom;
	private TextView tvMiddle;

	public static Activity viewActivity;
	/**
	 * Application context used for preference reads and StringUtil calls; it stays null until
	 * onCreate assigns it, which happens before displayScreen runs.
	 */
	private Context mContext;
	
	/**
	 * Filled by displayScreen and null before it. ThreeTabDisplaySettingValue calls setMargins on
	 * them, so it must run after they are assigned.
	 */
	private MarginLayoutParams topParams = null;
	private MarginLayoutParams bottomParams = null;
	private MarginLayoutParams middleParams = null;
	private MarginLayoutParams missedParams = null;
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// Show over the lock screen and dismiss the keyguard
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	        
	        // Must come before displayScreen, because every findViewById there would return null
	        // without an inflated layout.
	        setContentView(R.layout.service_viewcover);
			
			mContext = this.getApplicationContext();
			// The static reference lets other classes reach this instance, e.g. to call close().
			// It is set only after setContentView succeeds, and cleared in onDestroy.
			viewActivity = this;
			
			displayScreen();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lets other code end the cover through viewActivity; onDestroy then clears that static
	 * reference.
	 */
	public void close() {
		finish();
	}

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
		// The identity check keeps an older instance being destroyed from clearing the reference
		// to a newer cover that has already replaced it.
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
			rltextTopViewer = (RelativeLayout) findViewById(R.id.rltextTopViewer);
			rltextBottomViewer = (RelativeLayout) findViewById(R.id.rltextBottomViewer);
			rltextMiddleViewer = (RelativeLayout) findViewById(R.id.rltextMiddleViewer);
			rltextMissedViewer = (RelativeLayout) findViewById(R.id.rltextMissedViewer);
			
			tvTop = (TextView) findViewById(R.id.tvTop);
			tvBotoom = (TextView) findViewById(R.id.tvBotoom);
			tvMiddle = (TextView) findViewById(R.id.tvMiddle);
			
			// Each cast needs the container's parent to supply MarginLayoutParams, otherwise a
			// ClassCastException is caught below. The params are changed in place later, so no
			// setLayoutParams call is needed.
			topParams = (MarginLayoutParams) rltextTopViewer.getLayoutParams();
			bottomParams = (MarginLayoutParams) rltextBottomViewer.getLayoutParams();
			middleParams = (MarginLayoutParams) rltextMiddleViewer.getLayoutParams();
			missedParams = (MarginLayoutParams) rltextMissedViewer.getLayoutParams();
			
			// A NumberFormatException from a non-numeric saved value stops here, leaving later
			// settings such as the background at their layout defaults.
			ThreeTabDisplaySettingValue();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each value falls back to a default only when it is null or empty. The defaults are margins
	 * of 15 for the top block and 30 for the others, and text sizes of 15 for the top and 60 for
	 * the others. Settings are applied in order: margins, sizes, texts, colours, background, then
	 * missed counts.
	 */
	private void ThreeTabDisplaySettingValue() throws Exception {
			
		String timertextViwerTopSeekbar_X_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerTopSeekbar_X_Value");
		
		String timertextViwerTopSeekbar_Y_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerTopSeekbar_Y_Value");

		// Only null or empty selects the default; a value like "abc" passes this test, and
		// parseInt then throws, ending the whole method.
		if (timertextViwerTopSeekbar_X_Value == null || "".equals(timertextViwerTopSeekbar_X_Value)) {
			timertextViwerTopSeekbar_X_Value = "15";
		}	
		
		if (timertextViwerTopSeekbar_Y_Value == null || "".equals(timertextViwerTopSeekbar_Y_Value)) {
			timertextViwerTopSeekbar_Y_Value = "15";
		}	
		
		// Only the left and top margins are set, with right and bottom zero, so X and Y offset the
		// block from the left and top edges. With the defaults, the block sits 15 px in from each
		// edge.
		topParams.setMargins(Integer.parseInt(timertextViwerTopSeekbar_X_Value), 
				Integer.parseInt(timertextViwerTopSeekbar_Y_Value), 0, 0);		
		// Changing the params object alone does not trigger a new layout pass; requestLayout makes
		// the new margins take effect.
		rltextTopViewer.requestLayout();
		
		String timertextViwerBottomSeekbar_X_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerBottomSeekbar_X_Value");
		
		String timertextViwerBottomSeekbar_Y_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerBottomSeekbar_Y_Value");
		
		if (timertextViwerBottomSeekbar_X_Value == null || "".equals(timertextViwerBottomSeekbar_X_Value)) {
			timertextViwerBottomSeekbar_X_Value = "30";
		}
		
		if (timertextViwerBottomSeekbar_Y_Value == null || "".equals(timertextViwerBottomSeekbar_Y_Value)) {
			timertextViwerBottomSeekbar_Y_Value = "30";
		}
		
		bottomParams.setMargins(Integer.parseInt(timertextViwerBottomSeekbar_X_Value), 
				Integer.parseInt(timertextViwerBottomSeekbar_Y_Value), 0, 0);
		rltextBottomViewer.requestLayout();
		
		
		String timertextViwerMiddleSeekbar_X_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerMiddleSeekbar_X_Value");
		
		String timertextViwerMiddleSeekbar_Y_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerMiddleSeekbar_Y_Value");
		
		if (timertextViwerMiddleSeekbar_X_Value == null || "".equals(timertextViwerMiddleSeekbar_X_Value)) {
			timertextViwerMiddleSeekbar_X_Value = "30";
		}
		
		if (timertextViwerMiddleSeekbar_Y_Value == null || "".equals(timertextViwerMiddleSeekbar_Y_Value)) {
			timertextViwerMiddleSeekbar_Y_Value = "30";
		}
		
		middleParams.setMargins(Integer.parseInt(timertextViwerMiddleSeekbar_X_Value), 
				Integer.parseInt(timertextViwerMiddleSeekbar_Y_Value), 0, 0);
		rltextMiddleViewer.requestLayout();	
		
		
		// Reads are ordered differently here than for the other blocks, but the result is the
		// same: each coordinate gets its own default of 30.
		String timertextViwerMissedSeekbar_X_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerMissedSeekbar_X_Value");
		
		if (timertextViwerMissedSeekbar_X_Value == null || "".equals(timertextViwerMissedSeekbar_X_Value)) {
			timertextViwerMissedSeekbar_X_Value = "30";
		}
		
		String timertextViwerMissedSeekbar_Y_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextViwerMissedSeekbar_Y_Value");
		
		if (timertextViwerMissedSeekbar_Y_Value == null || "".equals(timertextViwerMissedSeekbar_Y_Value)) {
			timertextViwerMissedSeekbar_Y_Value = "30";
		}
		
		missedParams.setMargins(Integer.parseInt(timertextViwerMissedSeekbar_X_Value), 
				Integer.parseInt(timertextViwerMissedSeekbar_Y_Value), 0, 0);
		rltextMissedViewer.requestLayout();		
		

		// setTextSize(float) treats the value as scaled pixels (sp), so a stored "15" gives 15sp
		// text.
		String timertextOneSeekbar_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextTopSeekbar_Value");

		if (timertextOneSeekbar_Value == null || "".equals(timertextOneSeekbar_Value)) {
			timertextOneSeekbar_Value = "15";
		}
		
		tvTop.setTextSize(Float.parseFloat(timertextOneSeekbar_Value));
		
		String timertextBottomSeekbar_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextBottomSeekbar_Value");
		
		if (timertextBottomSeekbar_Value == null || "".equals(timertextBottomSeekbar_Value)) {
			timertextBottomSeekbar_Value = "60";
		}
		
		tvBotoom.setTextSize(Float.parseFloat(timertextBottomSeekbar_Value));
		
		String timertextMiddleSeekbar_Value = AutoWakeLock.getPreferences(this
				.getApplicationContext(), "timertextMiddleSeekbar_Value");
		
		if (timertextMiddleSeekbar_Value == null || "".equals(timertextMiddleSeekbar_Value)) {
			timertextMiddleSeekbar_Value = "60";
		}
		
		tvMiddle.setTextSize(Float.parseFloat(timertextMiddleSeekbar_Value));
		


		// These reads use the activity itself as context, while the colour reads use mContext.
		String spinnerTopFlag_value = AutoWakeLock.getPreferences(this, "spinnerTopFlag");
		
		if (spinnerTopFlag_value == null || "".equals(spinnerTopFlag_value)) {
			spinnerTopFlag_value = "0";
		}
		
		// The integer addition happens before the string concatenation, so a stored "0" passes "1"
		// and a stored "2" passes "3", turning a zero-based choice into one-based.
		tvTop.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerTopFlag_value) + 1+"","viewCover24hhYn"));
		
		
		String spinnerBootomFlag_value = AutoWakeLock.getPreferences(this, "spinnerBottomFlag");
		
		if (spinnerBootomFlag_value == null || "".equals(spinnerBootomFlag_value)) {
			spinnerBootomFlag_value = "0";
		}
		
		tvBotoom.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerBootomFlag_value) + 1+"","viewCover24hhYn"));
		
		
		String spinnerMiddleFlag_value = AutoWakeLock.getPreferences(this, "spinnerMiddleFlag");
		
		if (spinnerMiddleFlag_value == null || "".equals(spinnerMiddleFlag_value)) {
			spinnerMiddleFlag_value = "0";
		}
		
		tvMiddle.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerMiddleFlag_value) + 1+"","viewCover24hhYn"));
		
		
		// The colour is stored as a signed int string, so an opaque ARGB colour appears as a
		// negative number such as "-1", which parseInt accepts. An unset colour uses the white
		// resource.
		String timertextViwerTopColor = AutoWakeLock.getPreferences(mContext, "timertextViwerTopColor");
		if(timertextViwerTopColor!=null&&!"".equals(timertextViwerTopColor)){
			tvTop.setTextColor(Integer.parseInt(timertextViwerTopColor));
		}else{
			tvTop.setTextColor(getResources().getColor(R.color.white));
		}
		
		
		String timertextViwerBottomColor = AutoWakeLock.getPreferences(mContext, "timertextViwerBottomColor");
		if(timertextViwerBottomColor!=null&&!"".equals(timertextViwerBottomColor)){
			tvBotoom.setTextColor(Integer.parseInt(timertextViwerBottomColor));
		}else{
			tvBotoom.setTextColor(getResources().getColor(R.color.white));
		}
		
		
		String timertextViwerMiddleColor = AutoWakeLock.getPreferences(mContext, "timertextViwerMiddleColor");
		if(timertextViwerMiddleColor!=null&&!"".equals(timertextViwerMiddleColor)){
			tvMiddle.setTextColor(Integer.parseInt(timertextViwerMiddleColor));
		}else{
			tvMiddle.setTextColor(getResources().getColor(R.color.white));
		}	

		// Placing the literal first in each equals call means a null preference never throws and
		// falls to the final else. Values "1" to "7" map to backg2 to backg8, one higher than the
		// stored digit. "8" means a gallery image. Any other value gives black.
		String backgroundImage = AutoWakeLock.getPreferences(getApplicationContext(), "backgroundImage");
		if("0".equals(backgroundImage)){
			
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
			
		}else if("1".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg2);
			
		}else if("2".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg3);
			
			
		}else if("3".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg4);
			
			
		}else if("4".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg5);
			
			
		}else if("5".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg6);
			
			
		}else if("6".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg7);
			
			
		}else if("7".equals(backgroundImage)){			
		
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundResource(R.drawable.backg8);
			
			
		}else if("8".equals(backgroundImage)){	
			
			// The saved path is loaded as a file; an empty path, or a file that is gone or
			// unreadable, gives no bitmap and falls back to black.
			String backgroundGalleryImagePath = AutoWakeLock.getPreferences(mContext, "backgroundGalleryImagePath");
			// This BitmapDrawable constructor decodes the given file path, and getBitmap returns
			// null when decoding produced nothing.
			Bitmap image = new BitmapDrawable(this.getResources(), backgroundGalleryImagePath).getBitmap();
			if(image == null){
				((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
			}else{
				// Scale the gallery image to a width of 512 keeping its aspect ratio
				// The height is scaled by the same factor as the width, which becomes 512. For
				// example, 1024x768 gives 768 * 0.5 = 384, so the result is 512x384.
				int nh = (int) ( image.getHeight() * ( 512.0 / image.getWidth() ));
				// The true filter argument smooths the image while it is resized, rather than
				// sampling the nearest pixels.
				Bitmap scaled = Bitmap.createScaledBitmap(image, 512, nh, true);
				
				Drawable mDrawable = new BitmapDrawable(getResources(),scaled);
				((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundDrawable(mDrawable);
			}
		}else{
			
			((RelativeLayout)findViewById(R.id.rlMainViewer)).setBackgroundColor(getResources().getColor(R.color.black));
		}		
		
		
		// The comparison is exact and case-sensitive, so "true", null or any other value hides
		// both counts and their icons. The spaces around the counts pad them against the
		// neighbouring icons.
		if("True".equals(AutoWakeLock.getPreferences(mContext, "viewCoverCallSmsYn"))){
			
			String cntMissedCall = StringUtil.rtnMissedCall(mContext);
			((TextView)findViewById(R.id.tvMissedCall)).setText(" "+cntMissedCall+" ");
			
			String cntMissedSms = StringUtil.rtnMissedSms(mContext);
			((TextView)findViewById(R.id.tvMissedSms)).setText(" "+cntMissedSms);
			
		}else{
			((TextView)findViewById(R.id.tvMissedCall)).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.imgMissedCall)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.tvMissedSms)).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.imgMissedSms)).setVisibility(View.GONE);	
		}
		
	}	

	/**
	 * super.onBackPressed finishes the activity, after which onDestroy clears viewActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
