/*
 * Builds the settings screen for the cover feature: a table of rows is inflated at runtime, and
 * each tap flips a "True"/"False" string preference stored through AutoWakeLock. The two main
 * toggles also restart SensorOnService with a shared intent. TwoTabDisplaySettingValue reads the
 * stored preferences back to set each icon and to show or hide the controls that depend on the
 * master toggle. onCreate must prepare the inflater, spinner adapter and service intent before
 * displayScreen runs, because the rows and listeners use them. The activity also offers an options
 * menu for rating, sharing and closing, a gallery picker whose result is saved as a file path, and
 * a banner ad.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.KakaoLink;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ServiceViewCoverSetting extends Activity implements OnClickListener{
	/**
	 * Application context, set in onCreate; the toggle listeners write preferences through it, so
	 * it must be assigned before displayScreen attaches them.
	 */
	private Context 							mContext;
	private LayoutInflater 						layoutInflater;
	/**
	 * Its positions are stored as the "backgroundImage" preference, so reordering
	 * R.array.viewcoverbgspiner changes what every saved value points to.
	 */
	private ArrayAdapter<CharSequence>			arrayAdapterSpinnerViewCoverBg;
	
	/**
	 * Item IDs 2 to 5 are matched in onOptionsItemSelected; each must stay distinct, or two menu
	 * entries would run the same branch.
	 */
	private static final int 	OPTION_MENU_01 		= 2;
	private static final int 	OPTION_MENU_02 		= 3;
	private static final int 	OPTION_MENU_03 		= 4;
	private static final int 	OPTION_MENU_04 		= 5;
	//-----------------------------------------------------------------------------
	// Marker
	//-----------------------------------------------------------------------------
	
	private final String		_LINK_MARKET 		= "market://details?id=com.renratro.sensornearcover";
	/**
	 * Used as the shared link in sendKakao; _LINK_MARKET serves both the rating menu and the meta
	 * "installurl".
	 */
	private final String		_LINK_URL	 		= "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	/**
	 * Request code for the gallery pick, checked in onActivityResult to recognise that result.
	 */
	private static final int 	GET_PICTURE_URL			= 0;
	
	//-----------------------------------------------------------------------------
	// Service
	//-----------------------------------------------------------------------------
	
	private Intent 								intentService;
	
	//-----------------------------------------------------------------------------
	// Layout
	//-----------------------------------------------------------------------------
	
	private TableLayout 						tableLayout;
	
	//-----------------------------------------------------------------------------
	// Row00
	//-----------------------------------------------------------------------------
	
	private TextView 							textview00;
	private TextView 							textview001;
	/**
	 * Master toggle for "viewCoverYn"; its stored value decides whether the other controls are
	 * visible at all.
	 */
	private ImageView 							imageView00;

	//-----------------------------------------------------------------------------
	// Row02
	//-----------------------------------------------------------------------------
	
	private TextView 							textview01;
	private TextView 							textview02;
	private ImageView 							imageView01;
	
	//-----------------------------------------------------------------------------
	// Row03
	//-----------------------------------------------------------------------------
	
	private TextView 							textviewTRow03;
	private Spinner 							spinnerViewCoverBg;
	/**
	 * Gallery-pick button, made visible only when the stored spinner position is "8".
	 */
	private ImageView 							imageView033;
	
	//-----------------------------------------------------------------------------
	// Row04
	//-----------------------------------------------------------------------------
	
	private TextView 							textview04;
	private ImageView 							imageView04;
	
	//-----------------------------------------------------------------------------
	// Row09
	//-----------------------------------------------------------------------------
	
	private TextView 							textview09;
	private ImageView 							imageView09;
	
	private TextView 							textview10;
	private TextView 							textview033;
	private TextView 							textview05;
	
	//-----------------------------------------------------------------------------
	// Ad
	//-----------------------------------------------------------------------------
	
	private LinearLayout 						layoutAds;
	private AdView 								adView;
	
	/**
	 * While true, the next spinner callback is treated as programmatic and not saved;
	 * displayScreen sets it back to true before building the rows.
	 */
	private boolean 							isDefaultSelectionBg 		= true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// The content view must be set before any findViewById below, or config_table and the
			// ad layout resolve to null.
			setContentView(R.layout.include_service_viewcover_setting);
			
			layoutInflater		   = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mContext 			   = getApplicationContext();
			
			// The adapter is built here because displayScreen binds it to the spinner when it
			// creates that row.
			arrayAdapterSpinnerViewCoverBg = ArrayAdapter.createFromResource(this, R.array.viewcoverbgspiner, R.layout.spinner_item);
			arrayAdapterSpinnerViewCoverBg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// One intent is reused for every startService call, so each toggle simply re-delivers
			// a start command to the same service.
			intentService 		   = new Intent(ServiceViewCoverSetting.this, SensorOnService.class);
			
			tableLayout = (TableLayout)findViewById(R.id.config_table);
			
			// Layout
			displayScreen();
			displayAdView();
			
		}catch (Exception e) {
			// A failure here is only printed, so the screen can be left partly built; the later
			// lookups then fail inside their own try blocks.
			e.printStackTrace();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds four items whose IDs are the OPTION_MENU constants; the shortcut letters a to d let
		// a hardware keyboard choose them.
		super.onCreateOptionsMenu(menu);
		
		MenuItem item01 = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE , getResources().getString(R.string.app_optionmenu_like));
		item01.setIcon(R.drawable.icon_star);
		item01.setAlphabeticShortcut('a');

		MenuItem item02 = menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE , getResources().getString(R.string.app_optionmenu_setting));
		item02.setIcon(R.drawable.icon_setting);
		item02.setAlphabeticShortcut('b');

		MenuItem item03 = menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE , getResources().getString(R.string.app_optionmenu_share));
		item03.setIcon(R.drawable.icon_share);
		item03.setAlphabeticShortcut('c');

		MenuItem item04 = menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE , getResources().getString(R.string.app_optionmenu_kakaoshare));
		item04.setIcon(R.drawable.btn_kakao);
		item04.setAlphabeticShortcut('d');

		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the four known IDs; only unknown IDs fall through to the superclass
		// result.
		boolean result = true;
		try{			
			switch (item.getItemId()) {
			case OPTION_MENU_01 :
				// Menu Like
				Uri marketUri = Uri.parse(_LINK_MARKET); 
				// Opens the store page with ACTION_VIEW; if nothing can handle the URI,
				// startActivity throws and the catch below returns the superclass result.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri); 
				startActivity(marketIntent);
				break;				
			case OPTION_MENU_02 :
				// Menu Exit
				finish();
				break;
			case OPTION_MENU_03 :
				// Menu Share Intent
				Intent intentMenu = new Intent(Intent.ACTION_SEND);
        		intentMenu.setType("text/plain");
        		intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
				intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
				intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
				// The shared text is the localized message followed by a fixed link on a new line.
				intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://link.example/app");
				startActivity(intentMenu);
				break;
			case OPTION_MENU_04 :
				// kakao Tallk share
				sendKakao();
				break;
			default :
				result = super.onOptionsItemSelected(item);
			break;
			}
		}catch(Exception e){
			e.printStackTrace();
			// On any error the method reports the superclass answer instead of true.
			return super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		// adView is null when displayAdView failed before creating it, so the check avoids a crash
		// during teardown.
		if(adView != null){
			adView.destroyDrawingCache();
			adView.destroy();  
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View view) {
		view.getId();
	}
	//-----------------------------------------------------------------------------
	// Custom Method
	//-----------------------------------------------------------------------------
	
	private void displayScreen(){
		try{
			// Resetting the flag makes the spinner's first callback after a rebuild restore the
			// stored choice instead of saving a new one.
			isDefaultSelectionBg = true;
			tableLayout = (TableLayout)findViewById(R.id.config_table);
			//-----------------------------------------------------------------------------
			// Row00
			//-----------------------------------------------------------------------------
			TableRow tRow00 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow00.setBackgroundResource(R.drawable.top_round_75);
			textview00 			= (TextView)tRow00.findViewById(R.id.table_row_text);
			textview00.setText(getApplicationContext().getString(R.string.app_view_cover_yn));
			imageView00 		= (ImageView)tRow00.findViewById(R.id.table_row_image_on);
			imageView00.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing preference does not equal "True", so it counts as off and the
					// first tap turns the feature on. The service is restarted in both branches so
					// it reads the new value, and the refresh then shows or hides the dependent
					// controls.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverYn"))){
						AutoWakeLock.savePreferences(mContext, "viewCoverYn", "False");
						imageView00.setBackgroundResource(R.drawable.setting_stop);
						startService(intentService);
					}else{
						AutoWakeLock.savePreferences(mContext, "viewCoverYn", "True");
						imageView00.setBackgroundResource(R.drawable.setting_start);
						startService(intentService);
					}
					TwoTabDisplaySettingValue();
				}
			}); 
			
			TableRow tRow001 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow001.setBackgroundResource(R.drawable.bottom_round_75);
			textview001 			= (TextView)tRow001.findViewById(R.id.table_row_text);
			textview001.setText(getApplicationContext().getString(R.string.app_view_cover_comment));
			
			//-----------------------------------------------------------------------------
			// Row01
			//-----------------------------------------------------------------------------
			TableRow tRow01 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			textview01 			= (TextView)tRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.app_view_cover_open_now_exit));
			imageView01 		= (ImageView)tRow01.findViewById(R.id.table_row_image_on);
			imageView01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flip-and-restart pattern as the master toggle, but without a refresh,
					// because no other control depends on this value.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverJustYn"))){
						AutoWakeLock.savePreferences(mContext, "viewCoverJustYn", "False");
						imageView01.setBackgroundResource(R.drawable.setting_stop);
						startService(intentService);
					}else{
						AutoWakeLock.savePreferences(mContext, "viewCoverJustYn", "True");
						imageView01.setBackgroundResource(R.drawable.setting_start);
						startService(intentService);
					}
				}
			});
			
			//-----------------------------------------------------------------------------
			// Row02
			//-----------------------------------------------------------------------------
			TableRow tRow02 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow02.setBackgroundResource(R.drawable.bottom_round_75);
			textview02 			= (TextView)tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(R.string.app_view_cover_open_now_exit_comment));
			
			//-----------------------------------------------------------------------------
			// Row03
			//-----------------------------------------------------------------------------
			TableRow tRow03 = (TableRow)layoutInflater.inflate(R.layout.table_row_patch_on, (ViewGroup)findViewById(R.id.table_row_patch_on));
			tRow03.setBackgroundResource(R.drawable.top_round_75);
			textviewTRow03 			= (TextView)tRow03.findViewById(R.id.table_row_patch_text);
			textviewTRow03.setText(getApplicationContext().getString(R.string.app_view_cover_bg_yn));
			spinnerViewCoverBg 				= (Spinner)tRow03.findViewById(R.id.table_row_patch_spinner);
			spinnerViewCoverBg.setAdapter(arrayAdapterSpinnerViewCoverBg);
			spinnerViewCoverBg.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// Example: stored "3" leads the refresh to call setSelection(3), and the
					// callback for position 3 arrives with the flag still true, so nothing is
					// saved. A later user pick of 5 saves "5", and the refresh shows or hides the
					// gallery button.
					if(!isDefaultSelectionBg){
						AutoWakeLock.savePreferences(getApplicationContext(), "backgroundImage", position+"");
					}
					isDefaultSelectionBg = false;
					// The refresh calls setSelection with the position just chosen, so the picker
					// button follows the new value at once.
					TwoTabDisplaySettingValue();
				}
				public void onNothingSelected(AdapterView<?> adapterView) {}
			});
			
			//-----------------------------------------------------------------------------
			// Row033
			//-----------------------------------------------------------------------------
			TableRow tRow033 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));
			tRow033.setBackgroundResource(R.drawable.bottom_round_75);
			textview033 			= (TextView)tRow033.findViewById(R.id.table_row_text);
			textview033.setText(getApplicationContext().getString(R.string.app_view_cover_bg_gallery_yn));
			imageView033 		= (ImageView)tRow033.findViewById(R.id.table_row_image_screen_display);
			imageView033.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Launches an image pick from external media; the chosen item comes back
					// through onActivityResult under GET_PICTURE_URL.
					Intent intent  = new Intent(Intent.ACTION_PICK);
		            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            startActivityForResult(intent, GET_PICTURE_URL);
		            overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
	        });
			//-----------------------------------------------------------------------------
			// Row04
			//-----------------------------------------------------------------------------
			TableRow tRow04 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow04.setBackgroundResource(R.drawable.row_all_round_75);
			textview04 			= (TextView)tRow04.findViewById(R.id.table_row_text);
			textview04.setText(getApplicationContext().getString(R.string.app_view_cover_hour_yn));
			imageView04 		= (ImageView)tRow04.findViewById(R.id.table_row_image_on);
			imageView04.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This toggle and the call/SMS one only write the preference and swap the
					// icon; they neither restart the service nor refresh the other rows.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCover24hhYn"))){
						AutoWakeLock.savePreferences(mContext, "viewCover24hhYn", "False");
						imageView04.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "viewCover24hhYn", "True");
						imageView04.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});
			
			//-----------------------------------------------------------------------------
			// Row09
			//-----------------------------------------------------------------------------
			TableRow tRow09 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow09.setBackgroundResource(R.drawable.row_all_round_75);
			textview09 			= (TextView)tRow09.findViewById(R.id.table_row_text);
			textview09.setText(getApplicationContext().getString(R.string.app_view_cover_sms_call_yn));
			imageView09 		= (ImageView)tRow09.findViewById(R.id.table_row_image_on);
			imageView09.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverCallSmsYn"))){
						AutoWakeLock.savePreferences(mContext, "viewCoverCallSmsYn", "False");
						imageView09.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "viewCoverCallSmsYn", "True");
						imageView09.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});
			// Spacer rows that separate each setting's title row from its description row and from
			// the next group.
			TableRow line01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line02 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line03 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow hiddenEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty04 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty05 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			
			// The indexes 0 to 15 follow the call order, so moving or inserting a row means
			// renumbering every row added after it.
			tableLayout.addView(tRow00, 0);
			tableLayout.addView(line01, 1);
			tableLayout.addView(tRow001, 2);
			tableLayout.addView(hiddenEmpty01, 3);
			tableLayout.addView(tRow01, 4);
			tableLayout.addView(line02, 5);
			tableLayout.addView(tRow02, 6);
			tableLayout.addView(hiddenEmpty02, 7);
			tableLayout.addView(tRow03, 8);
			tableLayout.addView(line03, 9);
			tableLayout.addView(tRow033, 10);
			tableLayout.addView(hiddenEmpty03, 11);
			tableLayout.addView(tRow04, 12);
			tableLayout.addView(hiddenEmpty04, 13);
			tableLayout.addView(tRow09, 14);
			tableLayout.addView(hiddenEmpty05, 15);
			

			// Runs once all rows exist, so every icon and visibility matches the stored
			// preferences when the screen opens.
			TwoTabDisplaySettingValue();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The superclass gets the result first; only the gallery request code is handled here, and
		// any other code is ignored.
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			case GET_PICTURE_URL :
				// A cancelled pick or a result without data leaves the stored path unchanged.
				if (resultCode == RESULT_OK){
					if(data != null){
						try{
							Uri uri = data.getData();
							// Stores the absolute file path, or "" when the lookup fails; the
							// screen is not refreshed afterwards.
							AutoWakeLock.savePreferences(getApplicationContext(), "backgroundGalleryImagePath", getRealPathFromURI(mContext, uri));
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			break;
		}
	}
	
	/**
	 * Resolves a content URI to a file path by querying only the media DATA column and reading the
	 * first row. A null cursor, a missing column or an empty result throws inside the try, so the
	 * method returns "". The finally block closes the cursor on both paths.
	 */
	private String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {  
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}
	
	/**
	 * Reads the stored preferences and sets the icon and visibility of each control. Every branch
	 * compares against "True", so any other value or a missing key shows the stop icon. It is
	 * called from the master toggle, the spinner callback and displayScreen.
	 */
	private void TwoTabDisplaySettingValue(){
		try{
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverYn"))){
				imageView00.setBackgroundResource(R.drawable.setting_start);
				// Turning the master toggle on reveals the dependent controls before their icons
				// are set from their own preferences.
				imageView01.setVisibility(View.VISIBLE);
				spinnerViewCoverBg.setVisibility(View.VISIBLE);
				imageView04.setVisibility(View.VISIBLE);
				imageView09.setVisibility(View.VISIBLE);
				
				if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverJustYn"))){
					imageView01.setBackgroundResource(R.drawable.setting_start);
				}else{
					imageView01.setBackgroundResource(R.drawable.setting_stop);
				}
				
				String backgroundImage = AutoWakeLock.getPreferences(ServiceViewCoverSetting.this, "backgroundImage");
				// A missing or empty value selects position 0. A non-numeric value makes parseInt
				// throw, and the catch at the end skips the icon updates that follow.
				if(backgroundImage == null || "".equals(backgroundImage)){
					spinnerViewCoverBg.setSelection(0);
				}else{	
					spinnerViewCoverBg.setSelection(Integer.parseInt(backgroundImage));
				}
				
				// The string is compared as stored, so a null or empty value also hides the picker
				// button.
				if("8".equals(backgroundImage)){
					imageView033.setVisibility(View.VISIBLE);
				}else{
					imageView033.setVisibility(View.INVISIBLE);
				}
				
				if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCover24hhYn"))){
					imageView04.setBackgroundResource(R.drawable.setting_start);
				}else{
					imageView04.setBackgroundResource(R.drawable.setting_stop);
				}

				if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "viewCoverCallSmsYn"))){
					imageView09.setBackgroundResource(R.drawable.setting_start);
				}else{
					imageView09.setBackgroundResource(R.drawable.setting_stop);
				}
			}else{
				// With the master toggle off, every dependent control, the gallery button
				// included, is hidden. Their icons keep whatever state they last had.
				imageView00.setBackgroundResource(R.drawable.setting_stop);
				imageView01.setVisibility(View.INVISIBLE);
				spinnerViewCoverBg.setVisibility(View.INVISIBLE);
				imageView033.setVisibility(View.INVISIBLE);
				imageView04.setVisibility(View.INVISIBLE);
				imageView09.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the closing transition overrides the default one.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
	private void sendKakao() {
		try {  
			// Builds a single meta entry describing the Android phone target with its install and
			// launch URIs, passed as the last argument to openKakaoAppLink.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");  
			metaInfoArray.add(metaInfoAndroid);
			final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// The link is sent only when KakaoLink reports that its intent can be handled;
			// otherwise the menu tap does nothing.
			if (kakaoLink.isAvailableIntent()) {
				String msg = getResources().getString(R.string.app_optionmenu_contents); 
				// The version name is read from the package manager; a lookup failure or any other
				// exception is dropped by the empty catch.
				kakaoLink.openKakaoAppLink(ServiceViewCoverSetting.this, _LINK_URL, msg, this.getPackageName(), this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName, getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
			}
		} catch (Exception e) {
		}
	}	
	/**
	 * Creates a smart-banner AdView at runtime, attaches it to adLayout and requests an ad; any
	 * failure is printed and the screen runs without an ad.
	 */
	private void displayAdView() {
		try {
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The ad unit ID comes from StaticVoSetting.publisherId, so every screen that uses it
			// shares one unit.
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Values 1 to 4 choose a zoom animation from that side; any other value from
					// randomNumber falls back to top-to-center.
					int random = StringUtil.randomNumber();
					if(layoutAds != null){
						if(random == 1){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						}else if(random == 2){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						}else if(random == 3){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						}else if(random == 4){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						}else{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}	
				}
			});
			// The view is attached before loadAd so the loaded banner has a parent to animate in.
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
