/*
 * Shows a settings screen with two on/off options stored as "True"/"False" preference strings:
 * turning the screen on when a call rings, and a vibration option that is visible only while the
 * first is on. onCreate looks up the views, builds the table rows in displayScreen, then attaches
 * a banner ad in displayAdView. Each toggle's click listener flips its own preference, swaps its
 * image, and calls TwoTabDisplaySettingValue, which re-reads both stored values to set both images
 * and the vibration toggle's visibility. Changing the screen option also restarts SensorOnService
 * when the "coverMainYn" preference is "True".
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

/**
 * CallWaitIntentSetting Activity 는 전화벨울릴시 화면 켬 유무를 설정 Activity
 * 화면 최초 실행시 , 각 Row 의 클릭시 설정 유무에 따라 Row 의 image 로 값을 설정
 */
public class CallWaitIntentSetting extends Activity implements View.OnClickListener {
	
	//Activity Context Setting
	private Context mContext;
	
	//레이아웃 View 설정을 위한 LayoutInflater 
	private LayoutInflater layoutInflater;	
	/**
	 * Container that receives the AdView; the ad listener also reads it to animate the banner once
	 * an ad loads.
	 */
	private LinearLayout layoutAds;
	
	//서비스에 대한 Intent
	private Intent intentService;
	
	//Configuration 에 있는 TableLayou View
	private TableLayout tableLayout;
	
	// 1TabRow 중 String Value TextView, ImageView
	private TextView textview00;
	/**
	 * Toggle image for the screen-on preference, shared by its click listener and
	 * TwoTabDisplaySettingValue.
	 */
	private ImageView imageView00;
	
	// 2TabRow 중 String Value TextView
	private TextView textview01;
	
	// 3TabRow 중 String Value TextView, ImageView
	private TextView textview02;
	/**
	 * Toggle image for the vibration preference; it is set INVISIBLE whenever the screen-on
	 * preference is not "True".
	 */
	private ImageView imageView02;	
	
	/**
	 * Kept in a field so onDestroy can release it.
	 */
	private AdView adView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception during setup is only printed, so a failure leaves the screen partly built
		// instead of closing the activity.
		try {
			// 레이아웃 정의 
			setContentView(R.layout.include_call_wait_intent_setting);

			// Must be set before displayScreen, which inflates every row through it.
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			
			//Application Context Setting
			mContext = getApplicationContext();
			
			//설정 목록 TableLayout Setting
			tableLayout = (TableLayout) findViewById(R.id.config_table);      
            
			// Built once and reused by the screen toggle's listener for both stopService and
			// startService.
			intentService = new Intent(CallWaitIntentSetting.this, SensorOnService.class);
			
            //레이아웃 및 이벤트에 대한 설정
            displayScreen();
            displayAdView();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 액티비티와 관련된 이벤트 메소드 */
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
	public void onDestroy(){
		// Null when displayAdView failed before it created the view.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();

		// Every id reaches the default branch, so a click routed here does nothing.
		switch (viewId) {
			default:
				break;
		}
	}
	
	/**
	 * layout 에 대한 wiget 을 가져옴
	 */
	private void displayScreen() {
		
		try {
			tableLayout = (TableLayout) findViewById(R.id.config_table);      
		    
			//첫번째 Row
			TableRow tRow00 = (TableRow) layoutInflater.inflate(R.layout.table_row,
					(ViewGroup) findViewById(R.id.table_row));		
			
			// The top-rounded background pairs with the bottom-rounded second row, so the toggle
			// and its explanation read as one block.
			tRow00.setBackgroundResource(R.drawable.top_round_75);
			textview00 = (TextView) tRow00.findViewById(R.id.table_row_text);
			textview00.setText(getApplicationContext().getString(R.string.app_flip_cover_call_screen_yn));
			imageView00 = (ImageView) tRow00.findViewById(R.id.table_row_image_on);
		
			imageView00.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					try {
						//현재 설정이 켜져 있는 경우 
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverCallScreenYn")))  {
							
							AutoWakeLock.savePreferences(mContext, "flipCoverCallScreenYn",  "False");
							imageView00.setBackgroundResource(R.drawable.setting_stop);
					
						} else {
							AutoWakeLock.savePreferences(mContext, "flipCoverCallScreenYn",  "True");
							imageView00.setBackgroundResource(R.drawable.setting_start);
						}
					
																	
						//해당 서비스가 실행이 되어 있다면 다시 시작
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))
						{
							stopService(intentService);
							startService(intentService);
						}	
				
						//2번째 탭 데이터 설정
						TwoTabDisplaySettingValue();		
					
						} catch (Exception e) {
							e.printStackTrace();
						}				
				}
			});
	
		
			//두번째 Row
			TableRow tRow01 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, 
					(ViewGroup) findViewById(R.id.table_row_textview));
			
			tRow01.setBackgroundResource(R.drawable.bottom_round_75);
			textview01 = (TextView) tRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.app_flip_cover_call_screen_comment));
		
			// The second row is explanatory text with no toggle, drawn in a dimmed color.
			textview01.setTextColor(getResources().getColor(R.color.dim_grey));
		
		
			//세번째 Row
			TableRow tRow02 = (TableRow) layoutInflater.inflate(R.layout.table_row, 
					(ViewGroup) findViewById(R.id.table_row));
			
			// All corners are rounded because this row stands alone after a blank spacer.
			tRow02.setBackgroundResource(R.drawable.row_all_round_75);
			textview02 = (TextView) tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(R.string.app_flip_cover_call_vibration_yn));
		
			imageView02 = (ImageView) tRow02.findViewById(R.id.table_row_image_on);
		
			imageView02.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
				
					try {
					
						//현재 설정이 켜져 있는 경우 
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverCallJindongYn")))  {
							
							AutoWakeLock.savePreferences(mContext, "flipCoverCallJindongYn",  "False");
							imageView02.setBackgroundResource(R.drawable.setting_stop);
					
						} else {
							AutoWakeLock.savePreferences(mContext, "flipCoverCallJindongYn",  "True");
							imageView02.setBackgroundResource(R.drawable.setting_start);
						}
					
						// Unlike the screen toggle, a vibration change does not restart the
						// service; it only re-syncs the images.
						TwoTabDisplaySettingValue();
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			//배경 보이지 않는 라인 설정
			TableRow hiddenTRow00 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, 
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow hiddenTRow01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, 
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow hiddenTRow02 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, 
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow hiddenTRow03 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, 
					(ViewGroup) findViewById(R.id.table_line));
			
			//배경 보이지 않는 Row 설정 2개 (Table Row 와 Table Row 사이 공백 Space 설정)
			TableRow hiddenEmpty00 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,  
					(ViewGroup) findViewById(R.id.table_hidden_empty));
		
			TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, 
					(ViewGroup) findViewById(R.id.table_hidden_empty));
		
		
			// Positions 0 to 5 stack, top to bottom: toggle row, hidden line, comment row, spacer,
			// vibration row, spacer. Inserting at an index shifts later children, so these calls
			// must keep this order.
			tableLayout.addView(tRow00, 0);
			tableLayout.addView(hiddenTRow00, 1);
		
			tableLayout.addView(tRow01, 2);
			tableLayout.addView(hiddenEmpty00, 3);
		
			tableLayout.addView(tRow02, 4);
			tableLayout.addView(hiddenEmpty01, 5);
		
			//2번째 , 3번째 탭 데이터 설정
			TwoTabDisplaySettingValue();		
		
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}

	/**
	 * 저장된 설정값에 따라 화면의 ImageView 들을 설정
	 */
	private void TwoTabDisplaySettingValue()
	{
		try {
				
			//진동 설정 값에 따라 ImageView 값 설정하기
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverCallJindongYn")))
			{
				imageView02.setBackgroundResource(R.drawable.setting_start);
			}
			else
			{
				imageView02.setBackgroundResource(R.drawable.setting_stop);
			}

		
			//화면 켬 설정이 된 경우에만 진동 설정 버튼을 보이게 한다
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverCallScreenYn")))
			{
				imageView00.setBackgroundResource(R.drawable.setting_start);
				imageView02.setVisibility(View.VISIBLE);
			}
			else
			{
				imageView00.setBackgroundResource(R.drawable.setting_stop);
				imageView02.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}					
	}	
	

	@Override
	public void onBackPressed() {
		// Called after super.onBackPressed, so the finishing activity leaves with the zoom
		// animations.
		super.onBackPressed();
		
		/* 화면 종료시의 애니메이션 */	 	        
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
	
	/**
	 * 애드몹 광고 화면에 붙이기
	 */
	private void displayAdView()
	{
		try
		{		
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			
			// Size and unit id are set before loadAd, which needs both.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);
			
			AdListener adListener = new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					// The random result picks one of five zoom-in animations: 1 to 4 map to
					// center, right, left and bottom, and any other value falls through to top.
					int result = StringUtil.randomNumber();		
					
					if(layoutAds != null)
					{
						if(result == 1)
						{
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));					
						}						
						else if(result == 2)
						{
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));					
						}
						else if(result == 3)
						{
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));					
						}
						else if(result == 4)
						{
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));					
						}
						else
						{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));					
						}						
					}
					
				}	        	
	        };
	        
			adView.setAdListener(adListener);
			
			// The view is added to the container before the request, so it shows as soon as an ad
			// loads.
			layoutAds.addView(adView);			
			AdRequest adRequest = new AdRequest.Builder().build();			
			adView.loadAd(adRequest);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	

	
}
