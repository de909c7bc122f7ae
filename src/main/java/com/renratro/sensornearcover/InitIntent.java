/*
 * Main settings screen of the app: it turns device-admin rights on and off, starts and stops
 * SensorOnService, and links to the other setting screens, the system settings, sharing and
 * uninstall. onCreate gets the layout, the service intent and the device-policy handles, writes
 * first-install defaults in init, and attaches a banner ad. onResume rebuilds both tables through
 * displayScreen each time. OneTabDisplaySettingValue and serviceOnOFfDisplay then set which switch
 * icons show and whether the feature table is visible, using DevicePolicyManager.isAdminActive and
 * the "coverMainYn" preference. The admin toggle goes to the system add-admin screen, and its
 * result comes back in onActivityResult under REQUEST_ENABLE.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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

public class InitIntent extends Activity implements OnClickListener {
	
	/**
	 * Menu ids start at Menu.FIRST + 1, so the four items get FIRST+1 to FIRST+4.
	 * onOptionsItemSelected matches them in its switch, so each id must stay unique there.
	 */
	private static final int		OPTION_MENU_01			= Menu.FIRST + 1;
	private static final int		OPTION_MENU_02			= Menu.FIRST + 2;
	private static final int		OPTION_MENU_03			= Menu.FIRST + 3;	
	private static final int		OPTION_MENU_04			= Menu.FIRST + 4;

	/**
	 * Set once in onCreate. displayScreen uses it to inflate every table row on each resume.
	 */
	private LayoutInflater	layoutInflater;
	/**
	 * Application context. It is used for preference reads and writes and for the intents started
	 * from row listeners, so it does not depend on this activity instance.
	 */
	private Context					mContext;

	/**
	 * Identifies the MyAdmin receiver below. Every isAdminActive, removeActiveAdmin and add-admin
	 * request in this class passes this same component.
	 */
	private ComponentName		mAdminName;
	private DevicePolicyManager	mDPM;
	/**
	 * Request code for the add-admin screen. onActivityResult reacts only when the returned
	 * requestCode equals this value.
	 */
	private int					REQUEST_ENABLE			= 1;
	
	/**
	 * These icon fields are reassigned each time displayScreen runs, so they always point at the
	 * rows currently shown. Methods such as OneTabDisplaySettingValue and adminActiveOnOff read
	 * them and must run only after displayScreen has set them.
	 */
	private ImageView				imageView01, imageView02, imageView03, imageView17, imageView18,
									imageView10, imageView11, imageView12, imageView13, imageView14,
									imageView15, imageView16, imageViewSmart, imageViewFloat, imageView91, 
									imageViewDelete, imageViewNotice;
	/**
	 * Text fields for the rows, refreshed on every rebuild the same way as the icons.
	 * textview001Service is the one later rewritten to show admin status.
	 */
	private TextView				textview01, textview02, textview03, textview04, textview05, textview06, textview07, textview08, textview09,
									textview10, textview11, textview12, textview13, textview14, textview15, textview16, textview17, textview18,
									textview19, textviewSmart, textviewFloat, textview91, textview92, textview001Service, textviewDelete, textviewNotice,
									textview99;	
	/**
	 * One explicit intent for SensorOnService, shared by every start and stop call in the activity
	 * except the uninstall path. That path builds an equal intent of its own.
	 */
	private Intent					intentService;
	/**
	 * tableLayout holds the admin switch, the status text and the service switch.
	 * tableLayoutMiddle holds the feature rows, which are shown only when admin rights are active
	 * and "coverMainYn" is "True".
	 */
	private TableLayout				tableLayout, tableLayoutMiddle;
		
	/**
	 * Created in displayAdView and released in onDestroy. It stays null if displayAdView fails
	 * before the assignment, which is why onDestroy checks for null.
	 */
	private AdView					adView;
	private LinearLayout			layoutAds;
	
	/**
	 * The market URI is used by the "like" menu item and as the install URL in the sendKakao
	 * metadata. The https form is passed to KakaoLink as the link.
	 */
	private final String	_LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	private final String	_LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every step after super.onCreate sits in one try block. An exception is only logged, and
		// all later setup steps are skipped.
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.init_intent);

			// Inflater for the table rows built in displayScreen.
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();
			    		
    		// Built before init(), because init may start the service with it right away.
    		intentService = new Intent(this, SensorOnService.class);
    		
			// Get a DevicePolicyManager
			mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// Initialize a ComponentName object by class extending
			// DeviceAdminReceiver.
			mAdminName = new ComponentName(InitIntent.this, MyAdmin.class);
			
			// Both tables are filled later by displayScreen, which onResume calls after onCreate
			// finishes.
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			tableLayoutMiddle = (TableLayout) findViewById(R.id.config_table_middle);

			// Runs once per activity creation. On a first install it also opens the notice dialog
			// over the screen.
			init();
    		
			// The ad layout is set up once here, not on each resume, so it is not rebuilt with the
			// tables.
			displayAdView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Restores the service when the stored main switch is on, then applies first-install defaults.
	 * Each default is written only when its key is still empty, so any value already stored is
	 * kept. After that, the install marker is set so the block does not run again.
	 */
	private void init() {
		try {
			// Runs on every onCreate. If the service is already running, startService only
			// delivers another start request and does not create a second instance.
			if("True".equals(AutoWakeLock.getPreferences(mContext,"coverMainYn"))) {
	    		startService(intentService);
	    	}
			// 첫 설치 시 기본값 저장
    		if("".equals(AutoWakeLock.getPreferences(this,"Installed_20190315"))) { 
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"patch_yn"))){    				
	    			// Unlike the other keys, this one gets a text value rather than "True".
	    			AutoWakeLock.savePreferences(mContext, "patch_yn", "1 Step");
	    		}
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"screenOn_yn"))){
	    			AutoWakeLock.savePreferences(mContext, "screenOn_yn", "True");
	    		}
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"screenOff_yn"))){
	    			AutoWakeLock.savePreferences(mContext, "screenOff_yn", "True");
	    		}
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"system_alimMsg"))){
	    			AutoWakeLock.savePreferences(mContext, "system_alimMsg", "True");
	    		}
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"call_yn"))){
	    			AutoWakeLock.savePreferences(mContext, "call_yn", "True");
	    		}
	    		if("".equals(AutoWakeLock.getPreferences(mContext,"screenLock_OnOff"))){
	    			AutoWakeLock.savePreferences(mContext, "screenLock_OnOff", "True");
	    		}
	    		// Written after the defaults. If an exception is thrown before this line, the
	    		// marker stays empty and the defaults block runs again on the next launch.
	    		AutoWakeLock.savePreferences(mContext, "Installed_20190315", "True");
	    		
	    		// The notice dialog opens automatically only on this first run. Later it opens
	    		// only from the notice row in the middle table.
	    		historyDialog();
	    	}
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the app's notice text with a single confirm button. The click handler is empty because
	 * the dialog closes itself when a button is pressed. This method is also called from the
	 * notice row.
	 */
	private void historyDialog() throws Exception {
		AlertDialog.Builder d1 = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.app_setting_message))
			.setMessage(getString(R.string.app_init_message))
			.setPositiveButton(getString(R.string.app_confirm), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {		
					}
		});
		
		d1.show();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// All four items use group 0 and order 0, so they appear in the order they are added.
    	// Returning true lets the menu be shown.
    	super.onCreateOptionsMenu(menu);

    	MenuItem menu1 = menu.add( 0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
    	menu1.setIcon(R.drawable.icon_star);
    	menu1.setAlphabeticShortcut('a');
    	MenuItem menu2 = menu.add( 0, OPTION_MENU_02, 0, getResources().getString(R.string.app_optionmenu_setting));
    	menu2.setIcon(R.drawable.icon_setting);
    	menu2.setAlphabeticShortcut('b');
    	MenuItem menu3 = menu.add( 0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_share));
    	menu3.setIcon(R.drawable.icon_share);
    	menu3.setAlphabeticShortcut('c');
    	MenuItem menu4 = menu.add( 0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare));
    	menu4.setIcon(R.drawable.btn_kakao);
    	menu4.setAlphabeticShortcut('d');

    	return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			// Each handled item returns true. If the started activity cannot be found, the
			// exception is logged and control falls through to super.onOptionsItemSelected.
			switch (item.getItemId()) {
			case OPTION_MENU_01:
				// 게시버전 다운로드 처리
				Uri	marketUri = Uri.parse(_LINK_MARKET);
	        	// ACTION_VIEW on the market URI opens this app's store listing, if an app on the
	        	// device handles that scheme.
	        	Intent intentList = new Intent(Intent.ACTION_VIEW).setData(marketUri);
	        	
	        	startActivity(intentList);
			return true;
	    	case OPTION_MENU_02:
				// Opens the same screen as the settings row (tRow11) in the middle table, with the
				// same zoom transition.
				Intent intent = new Intent(mContext, BasicTabIntent.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		    return true;
	    	case OPTION_MENU_03:
	    		// A plain-text ACTION_SEND carrying a title and the promotional text. The system
	    		// picks or asks for the receiving app.
	    		Intent intentMenu = new Intent(Intent.ACTION_SEND);

	    		intentMenu.setType("text/plain");
	    		intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
	    		intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
	    		intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
	    		intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/BrcbD");

	    		startActivity(intentMenu);
	    	return true;
	    	case OPTION_MENU_04:
	    		// sendKakao catches its own exceptions silently, so nothing reaches the catch
	    		// below from this branch.
	    		sendKakao();
	    	return true;
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    protected void onStart() {

        super.onStart();        
    }
    
    @Override
    protected void onResume() {
        // The tables are rebuilt on every resume. This way, changes made in the sub-screens, the
        // add-admin screen or the system settings show up when the user returns.
        super.onResume();
        
        displayScreen();  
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
    	// Destroy the AdView.
    	if (adView != null) {
    	  adView.destroyDrawingCache();
    	  adView.destroy();
    	}
		
		super.onDestroy(); 
	}
	 
	public void onClick(View v) {
		final int viewValue = v.getId();
		
		switch (viewValue) {
		
			default:
				break;
		}
	}
	
	/**
	 * Rebuilds both tables from scratch. Each call clears them first, so repeated resumes do not
	 * stack duplicate rows. Every row is a new inflation, and the fields are pointed at the new
	 * instances. The row order and the rounded backgrounds (top, middle, bottom, or all corners)
	 * group the rows visually. For example, tRow10 has a top background, tRow11, tRow12 and
	 * tRowSmart have middle ones, and tRow13 has a bottom one, so together they look like one
	 * card.
	 */
	private void displayScreen() {
		try {
			tableLayout.removeAllViews();
			tableLayoutMiddle.removeAllViews();

			TableRow tRow01= (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));  
			// Top-rounded here, with the status row (tRow001) bottom-rounded, so the admin switch
			// and its status read as one card.
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			textview01 = (TextView) tRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.twotab_gigi_manager));
			// 1. 기기관리자 ON / OFF
			imageView01 = (ImageView)tRow01.findViewById(R.id.table_row_image_on);
			imageView01.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					// Either deactivates admin at once or asks the system to activate it. See
					// adminActiveOnOff.
					adminActiveOnOff();
				}
			});
			
			// 기기관리자와 서비스 사이에 음영
			TableRow lineService01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden_service, (ViewGroup)findViewById(R.id.table_line_service));
			// 서비스 상태 안내
			TableRow tRow001= (TableRow)layoutInflater.inflate(R.layout.table_row_service, (ViewGroup)findViewById(R.id.table_row_textview_service));
			// Starts with the "not active" text in red. OneTabDisplaySettingValue at the end of
			// this method overwrites it when admin is active.
			tRow001.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Service = (TextView) tRow001.findViewById(R.id.table_row_text_service);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));
			textview001Service.setTextColor(Color.RED);
			
			// 기기관리자와 서비스 사이에 음영
			TableRow hiddenEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			
			TableRow tRow02= (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));  
			tRow02.setBackgroundResource(R.drawable.row_all_round_75);
			textview02 = (TextView) tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(R.string.onetab_service_excute));  
			// 2. 서비스 실행 / 종료
			imageView02 = (ImageView)tRow02.findViewById(R.id.table_row_image_on);
			imageView02.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					
			    	// The toggle reads the stored preference, not whether the service is actually
			    	// running. It flips the preference, starts or stops the service to match, and
			    	// swaps the icon.
			    	if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"coverMainYn"))) {		    		
	    	    		stopService(intentService);	    	    		
	    	    		// 메인 스위치 
						AutoWakeLock.savePreferences(mContext,"coverMainYn","False");
						
						imageView02.setBackgroundResource(R.drawable.setting_stop);
			    	} else {
		    	    	startService(intentService);
						AutoWakeLock.savePreferences(mContext,"coverMainYn","True");		    		
			    		
			    		imageView02.setBackgroundResource(R.drawable.setting_start);
			    	}
			    	
					// Shows or hides the feature table for the new state. The layout animation is
					// attached after that, so the table uses it when its rows are next laid out.
					serviceOnOFfDisplay();
					listViewAnimation(tableLayoutMiddle);
				}
			});
			
			// Fixed order in the top table: admin switch, shading line, status text, spacer,
			// service switch.
			tableLayout.addView(tRow01, 0);
			tableLayout.addView(lineService01, 1);
			tableLayout.addView(tRow001, 2);
			tableLayout.addView(hiddenEmpty01, 3);
			tableLayout.addView(tRow02, 4);
			
			
			// Each navigation row below opens its own screen with the zoom enter and exit
			// animations. The only difference between rows is the target class and the text.
			TableRow tRow10= (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow10.setBackgroundResource(R.drawable.top_round_75);
			textview10 = (TextView) tRow10.findViewById(R.id.table_row_text);
			textview10.setText(getApplicationContext().getString(R.string.init_screen_onoff));
			imageView10 = (ImageView)tRow10.findViewById(R.id.table_row_image_screen_display);
			imageView10.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CoverTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow11 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow11.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview11 = (TextView) tRow11.findViewById(R.id.table_row_text);
			textview11.setText(getApplicationContext().getString(R.string.init_setting));
			imageView11 = (ImageView)tRow11.findViewById(R.id.table_row_image_screen_display);
			imageView11.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BasicTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow12 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow12.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview12 = (TextView) tRow12.findViewById(R.id.table_row_text);
			textview12.setText(getApplicationContext().getString(R.string.init_advanced));
			imageView12 = (ImageView)tRow12.findViewById(R.id.table_row_image_screen_display);
			imageView12.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AdvancedTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});

			TableRow tRowSmart = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowSmart.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewSmart = (TextView) tRowSmart.findViewById(R.id.table_row_text);
			textviewSmart.setText(getApplicationContext().getString(R.string.init_smart));
			imageViewSmart = (ImageView)tRowSmart.findViewById(R.id.table_row_image_screen_display);
			imageViewSmart.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SmartTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow13 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow13.setBackgroundResource(R.drawable.bottom_round_75);
			textview13 = (TextView) tRow13.findViewById(R.id.table_row_text);
			textview13.setText(getApplicationContext().getString(R.string.init_special_app));
			imageView13 = (ImageView)tRow13.findViewById(R.id.table_row_image_screen_display);
			imageView13.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SpecialTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRowFloat = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowFloat.setBackgroundResource(R.drawable.row_all_round_75);
			textviewFloat = (TextView) tRowFloat.findViewById(R.id.table_row_text);
			textviewFloat.setText(getApplicationContext().getString(R.string.onetab_service_float_excute));
			// The float and shake rows are single cards with all corners rounded and a highlighted
			// text colour, which sets them apart from the grouped rows above.
			textviewFloat.setTextColor(getResources().getColor(R.color.panel_color_dblue_hl));
			imageViewFloat = (ImageView)tRowFloat.findViewById(R.id.table_row_image_screen_display);
			imageViewFloat.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FloatIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow14 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow14.setBackgroundResource(R.drawable.row_all_round_75);
			textview14 = (TextView) tRow14.findViewById(R.id.table_row_text);
			textview14.setText(getApplicationContext().getString(R.string.init_receive_call_app));
			textview14.setTextColor(getResources().getColor(R.color.panel_color_dblue_hl));
			imageView14 = (ImageView)tRow14.findViewById(R.id.table_row_image_screen_display);
			imageView14.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShakeTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow03= (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow03.setBackgroundResource(R.drawable.top_round_75);
			textview03 = (TextView) tRow03.findViewById(R.id.table_row_text);
			textview03.setText(getString(R.string.app_view_cover));
			imageView03 = (ImageView)tRow03.findViewById(R.id.table_row_image_screen_display);
			imageView03.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ViewCoverIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow17 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow17.setBackgroundResource(R.drawable.bottom_round_75);
			textview17 = (TextView) tRow17.findViewById(R.id.table_row_text);
			textview17.setText(getString(R.string.app_flip_cover));
			imageView17 = (ImageView)tRow17.findViewById(R.id.table_row_image_screen_display);
			imageView17.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FlipCoverIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow15 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow15.setBackgroundResource(R.drawable.row_all_round_75);
			textview15 = (TextView) tRow15.findViewById(R.id.table_row_text);
			textview15.setText(getApplicationContext().getString(R.string.onetab_system_display));
			textview15.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView15 = (ImageView)tRow15.findViewById(R.id.table_row_image_screen_display);
			imageView15.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					try {
						// Opens the system display settings. NEW_TASK starts it in its own task,
						// and the empty catch ignores devices where the settings screen cannot be
						// opened.
						Intent goToDisplay = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
						goToDisplay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(goToDisplay);
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					} catch (Exception e) {
					}
				}
			});
			
			TableRow tRow16= (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow16.setBackgroundResource(R.drawable.bottom_round_75);
			textview16 = (TextView) tRow16.findViewById(R.id.table_row_text);
			textview16.setText(getApplicationContext().getString(R.string.onetab_system_accesibility));
			textview16.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView16 = (ImageView)tRow16.findViewById(R.id.table_row_image_screen_display);
			imageView16.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {					
					try {
						// Same pattern, for the system accessibility settings.
						Intent accesibility = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
						accesibility.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(accesibility);
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					} catch (Exception e) {
					}
				}
			});
			

			TableRow tRowMore = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowMore.setBackgroundResource(R.drawable.row_all_round_75);
			textview18 = (TextView) tRowMore.findViewById(R.id.table_row_text);
			textview18.setText(getApplicationContext().getString(R.string.init_more_app));
			imageView18 = (ImageView)tRowMore.findViewById(R.id.table_row_image_screen_display);
			imageView18.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MoreTabIntent.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			// 삭제하기
			TableRow tRowDelete = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			// Asks for confirmation before stopping the service, removing admin rights and
			// uninstalling. See deleteApp.
			tRowDelete.setBackgroundResource(R.drawable.row_all_round_75);
			textviewDelete = (TextView) tRowDelete.findViewById(R.id.table_row_text);
			textviewDelete.setText(getApplicationContext().getString(R.string.setting_smartcover_uninstall_title));
			textviewDelete.setTextColor(getResources().getColor(R.color.cus_root));
			imageViewDelete = (ImageView)tRowDelete.findViewById(R.id.table_row_image_screen_display);
			imageViewDelete.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
					deleteApp();
				}
			});
			
			// Pro 버전
			TableRow tRowPro= (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowPro.setBackgroundResource(R.drawable.top_round_75);
			textview91 = (TextView) tRowPro.findViewById(R.id.table_row_text);
			textview91.setText(getApplicationContext().getString(R.string.setting_smartcover_proVersion_title));
			imageView91 = (ImageView)tRowPro.findViewById(R.id.table_row_image_screen_display);
			imageView91.setOnClickListener(new OnClickListener() {		
				public void onClick(View v) {
				}
			});

			TableRow tRow92 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow92.setBackgroundResource(R.drawable.bottom_round_75);
        	textview92 = (TextView) tRow92.findViewById(R.id.table_row_text);
        	textview92.setText(getApplicationContext().getString(R.string.setting_smartcover_proVersion_summary));
			
			// In this row the text view itself is the click target. It gets its own background and
			// opens PopupBigAd.
			TableRow tRowAds= (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRowAds.setBackgroundResource(R.drawable.row_all_round_75);
			textview99 = (TextView) tRowAds.findViewById(R.id.table_row_text);
			textview99.setText(getApplicationContext().getString(R.string.app_bigbanner_summary));
			textview99.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			textview99.setBackgroundResource(R.drawable.popup_detail_menu);
			textview99.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intentAds = new Intent(getApplicationContext(), PopupBigAd.class);
					
					startActivity(intentAds);
				}
			});
			
			TableRow tRow07 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));  
			// Header for the group of explanation rows that follow. The rows use the two-text
			// layout with middle-rounded backgrounds, and the group is closed by the
			// bottom-rounded notice row.
			tRow07.setBackgroundResource(R.drawable.top_round_75);
        	textview07 = (TextView) tRow07.findViewById(R.id.table_row_text);
        	textview07.setText(getApplicationContext().getString(R.string.twotab_brief_contents));
        	textview07.setTextColor(getResources().getColor(R.color.cus_root));
        	
        	// 1
        	TableRow tRow06 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow06.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview06 = (TextView) tRow06.findViewById(R.id.table_row_text_one);
        	textview06.setText(getApplicationContext().getString(R.string.twotab_brief_contents_one));

        	// 2
        	TableRow tRow08 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow08.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview08 = (TextView) tRow08.findViewById(R.id.table_row_text_one);
        	textview08.setText(getApplicationContext().getString(R.string.twotab_brief_contents_two));
        	
        	// 3
        	TableRow tRow09 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow09.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview09 = (TextView) tRow09.findViewById(R.id.table_row_text_one);
        	textview09.setText(getApplicationContext().getString(R.string.twotab_brief_contents_three));

        	TableRow tRow05 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow05.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview05 = (TextView) tRow05.findViewById(R.id.table_row_text_one);
        	textview05.setText(getApplicationContext().getString(R.string.twotab_brief_contents_four));
			
        	TableRow tRow04 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));  
			tRow04.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview04 = (TextView) tRow04.findViewById(R.id.table_row_text_one);
        	textview04.setText(getApplicationContext().getString(R.string.main_widget_yn));
			// The last explanation line is shown in red to stand out from the others.
			textview04.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			
			
			TableRow tRowNotice = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowNotice.setBackgroundResource(R.drawable.bottom_round_75);
			textviewNotice = (TextView) tRowNotice.findViewById(R.id.table_row_text);
			textviewNotice.setText(getApplicationContext().getString(R.string.app_setting_message));
			textviewNotice.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageViewNotice = (ImageView)tRowNotice.findViewById(R.id.table_row_image_screen_display);
			// Reopens the first-run notice dialog. The exception that historyDialog declares is
			// caught here and only logged.
			imageViewNotice.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						historyDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		
			// 회색 선 추가
			TableRow lineService11 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			// Each separator and spacer needs its own inflated instance, because a view can have
			// only one parent. One row cannot be added at several positions.
			TableRow lineService12 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService13 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService14 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow row1 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow row2 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow row3 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			TableRow lineService18 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService19 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService20 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			TableRow lineService21 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService22 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow lineService23 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow row4 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			// 외부뷰 추가
			TableRow hiddenEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty04 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty05 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty06 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty07 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty08 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty09 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty10 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty11 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			
			// Each addView takes the next index, so a row's position is simply the order of the
			// calls. For example, tRow10 goes to 0, lineService11 to 1 and tRow11 to 2. A row
			// inserted between two calls shifts every later row by one, with no manual
			// renumbering.
			int cntLine = 0;
			
			tableLayoutMiddle.addView(tRow10, cntLine);
			tableLayoutMiddle.addView(lineService11, ++cntLine);
			tableLayoutMiddle.addView(tRow11, ++cntLine);
			tableLayoutMiddle.addView(lineService12, ++cntLine);
			tableLayoutMiddle.addView(tRow12, ++cntLine);
			tableLayoutMiddle.addView(lineService13, ++cntLine);
			tableLayoutMiddle.addView(tRowSmart, ++cntLine);
			tableLayoutMiddle.addView(lineService14, ++cntLine);
			tableLayoutMiddle.addView(tRow13, ++cntLine);
			// 사이 어두운 ----- 
			tableLayoutMiddle.addView(hiddenEmpty02, ++cntLine);			
			tableLayoutMiddle.addView(tRowFloat, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty03, ++cntLine);
			tableLayoutMiddle.addView(tRow14, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty04, ++cntLine);
			tableLayoutMiddle.addView(tRow03, ++cntLine);
			tableLayoutMiddle.addView(row1, ++cntLine);
			tableLayoutMiddle.addView(tRow17, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty05, ++cntLine);
			tableLayoutMiddle.addView(tRow15, ++cntLine);
			tableLayoutMiddle.addView(row2, ++cntLine);
			tableLayoutMiddle.addView(tRow16, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty06, ++cntLine);
			tableLayoutMiddle.addView(tRow07, ++cntLine);
			tableLayoutMiddle.addView(lineService18, ++cntLine);
			tableLayoutMiddle.addView(tRow06, ++cntLine);
			tableLayoutMiddle.addView(lineService19, ++cntLine);
			tableLayoutMiddle.addView(tRow09, ++cntLine);
			tableLayoutMiddle.addView(lineService21, ++cntLine);
			tableLayoutMiddle.addView(tRow05, ++cntLine);
			tableLayoutMiddle.addView(lineService22, ++cntLine);
			tableLayoutMiddle.addView(tRow04, ++cntLine);
			tableLayoutMiddle.addView(lineService23, ++cntLine);
			tableLayoutMiddle.addView(tRowNotice, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty08, ++cntLine);
			// 광고 안내
			tableLayoutMiddle.addView(tRowAds, ++cntLine);
			
			tableLayoutMiddle.addView(hiddenEmpty09, ++cntLine);
			tableLayoutMiddle.addView(tRowMore, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty10, ++cntLine);
			// 삭제하기
			tableLayoutMiddle.addView(tRowDelete, ++cntLine);
			tableLayoutMiddle.addView(hiddenEmpty11, ++cntLine);

			// Called last because it reads imageView01, imageView02 and textview001Service, which
			// this method has just reassigned.
			OneTabDisplaySettingValue();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void DialogSimple() {
		try {
			Uri	marketUri = Uri.parse("market://details?id=com.renratro.sensornearcover.pro");
        	Intent intentList = new Intent(Intent.ACTION_VIEW).setData(marketUri);
        	
        	startActivity(intentList);
        	overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "No search app", Toast.LENGTH_SHORT).show();
		}	
   }
	
	/**
	 * Sets the top table to the current admin state. When admin is active, the switch icon shows
	 * start, the status text shows success, and the service switch is visible with the icon the
	 * preference calls for. When admin is off, the icons show stop, the red default text returns,
	 * and the service switch is hidden. INVISIBLE keeps the switch's space in the row.
	 */
	private void OneTabDisplaySettingValue() throws Exception {
    	if (mDPM.isAdminActive(mAdminName)) {
    		imageView01.setBackgroundResource(R.drawable.setting_start);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_success_summary));
			textview001Service.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			
    		// 기기 관리를 켜 놨으면 서비스 설정이 뜬다
			imageView02.setVisibility(View.VISIBLE);

			// 동작 스위치 실행/종료
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"coverMainYn"))) {
				imageView02.setBackgroundResource(R.drawable.setting_start);
			}
			else 
			{
				imageView02.setBackgroundResource(R.drawable.setting_stop);
			}
			
		} else {
			imageView01.setBackgroundResource(R.drawable.setting_stop);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));
			textview001Service.setTextColor(Color.RED);

			// 기기 관리를 안켜 놨으면 서비스 설정이 안뜨고,
			imageView02.setVisibility(View.INVISIBLE);
		}
    	
    	// Always runs at the end, so the feature table's visibility matches whichever admin branch
    	// was taken.
    	serviceOnOFfDisplay();
	}

	/**
	 * The feature table is visible only when admin is active and "coverMainYn" is "True". If
	 * either is false, it is INVISIBLE, so it keeps its place in the layout.
	 */
	private void serviceOnOFfDisplay() {
		try {
			if(mDPM.isAdminActive(mAdminName)) {
				// 주 기능 사용yes/no
				if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"coverMainYn"))) {
					tableLayoutMiddle.setVisibility(View.VISIBLE);
				} else {
					tableLayoutMiddle.setVisibility(View.INVISIBLE);	
				}
			} else {
				tableLayoutMiddle.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the entrance for the table's rows. Each row fades in from alpha 0 to 1 over 50 ms and
	 * slides down from one row height above its place (-1.0 relative to itself on Y) over 100 ms.
	 * The AnimationSet takes its duration from the longer 100 ms child. A delay of 0.5 therefore
	 * starts each row about 50 ms after the one before it.
	 */
	private void listViewAnimation(TableLayout tableLayoutMiddle) {
		AnimationSet set = new AnimationSet(true);

        // Both animations are added to one set, so the fade and the slide play together on each
        // row.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
          0.0f, Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF,
          0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        // The controller is attached to the table passed in, not to the field of the same name,
        // although both callers pass that field.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        tableLayoutMiddle.setLayoutAnimation(controller);
	}
	
	/**
	 * Toggles device-admin rights. When they are active, the method first saves "coverMainYn" as
	 * "False" and stops the service, so init will not restart the service on a later launch. It
	 * then hides the service switch, removes admin and resets the status row. When they are not
	 * active, it opens the system add-admin screen, and the result arrives in onActivityResult.
	 */
	private void adminActiveOnOff() {
		// 디바이스 관리자에 등록이 되었는지 안되었는지
    	try {
    		if (mDPM.isAdminActive(mAdminName)) {
    			// 서비스 비활성화 추가로직;
    			AutoWakeLock.savePreferences(mContext,"coverMainYn","False");  
    			stopService(intentService);

    			imageView02.setBackgroundResource(R.drawable.setting_stop);
				// The service switch is hidden before removal because it should not be used
				// without admin rights. OneTabDisplaySettingValue applies the same rule.
				imageView02.setVisibility(View.INVISIBLE);
    	    		
				// Deactivate Admin.
				mDPM.removeActiveAdmin(mAdminName);
				
				
				// 서비스 설정 소스
				imageView01.setBackgroundResource(R.drawable.setting_stop);
				textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));
				textview001Service.setTextColor(Color.RED);
				serviceOnOFfDisplay();
				
				// 메인 on / Off - 애니메션 추가
				listViewAnimation(tableLayoutMiddle);
    	    		
    	    } else {
    	    	// Try to become active
    	    	Intent intent = new Intent(
    	    			DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    	    	// The extras name the receiver to activate and give the explanation text the
    	    	// system screen shows to the user.
    	    	intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
    	    	intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
    	    			getApplicationContext().getString(R.string.app_gigimanager_explaination));
    	    	// Nothing changes on screen here. onActivityResult and the following onResume
    	    	// refresh the state once the user answers.
    	    	startActivityForResult(intent, REQUEST_ENABLE);
    	    }
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Runs before onResume when the add-admin screen closes. The result code sets the switch's
		// visibility first, but OneTabDisplaySettingValue then checks isAdminActive again, and
		// that check decides the final state.
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// Check for the result from our "Enable" intent
			if (REQUEST_ENABLE == requestCode) {
				if (resultCode == RESULT_OK) {
					// User has activated this application as an admin.
					imageView02.setVisibility(View.VISIBLE);
				} else {
					imageView02.setVisibility(View.INVISIBLE);
				}
				
		    	OneTabDisplaySettingValue();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 디바이스 관리자를 해지시키고 앱을 삭제시킨다.
	 */
	private void deleteApp(){
    	try {
			// 해당 프로그램을 삭제시킨다.
			AlertDialog.Builder d2 = new AlertDialog.Builder(InitIntent.this)
				.setTitle(getString(R.string.app_uninstall))
				.setMessage(getString(R.string.app_uninstall_comment))
				.setIcon(R.drawable.ic_delete_pressed)
				.setPositiveButton(getString(R.string.app_confirm), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							
							try {
				    			AutoWakeLock.savePreferences(mContext,"coverMainYn","False");
				    			stopService(new Intent(mContext, SensorOnService.class));
				    			
							}catch(Exception e) {
								e.printStackTrace();
							}							
				    		
							if(mDPM.isAdminActive(mAdminName)) {
								// Deactivate Admin.
								mDPM.removeActiveAdmin(mAdminName);
							}
									    		
				    		// The "package:" URI names this app's own package as the target of the
				    		// DELETE action.
				    		Uri packageURI = Uri.parse("package:" + getPackageName());
			    			Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI)
			    			.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			    			startActivity(uninstallIntent);
						}
				})
			.setNegativeButton(getString(R.string.app_setting_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			
			d2.show();
    	} catch (Exception e) {
			e.printStackTrace();
    	}	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The device-admin receiver that mAdminName refers to. It is public static with a no-argument
	 * constructor so the system can create it. onReceive is overridden with an empty body, so the
	 * base class's dispatch to callbacks such as onEnabled does not happen.
	 */
	public static class MyAdmin extends DeviceAdminReceiver {
		// Empty Constructor
		public MyAdmin() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
		}

		void showToast(Context context, String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 카카오톡으로 컨텐츠 작성하여 전송하기.
	 */
	private void sendKakao() {
		try {
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			// The initial capacity of 1 is only a starting size. The Hashtable grows to hold the
			// four entries.
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			metaInfoArray.add(metaInfoAndroid);
			
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

			if (kakaoLink.isAvailableIntent()) {
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				kakaoLink.openKakaoAppLink(this,_LINK_URL, msg,  
					getPackageName(), getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName,
						getResources().getString(R.string.app_optionmenu_title)
					, "UTF-8", metaInfoArray);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Creates the banner in code with SMART_BANNER size and the unit id from StaticVoSetting. It
	 * adds the banner to the adLayout container and then requests an ad. The listener adds an
	 * entrance animation to the container each time an ad finishes loading.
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
			          
			          // Picks the entrance animation. The values 1 to 4 choose center, right, left
			          // and bottom, and any other value falls to the final branch, the top
			          // animation.
			          int	random = StringUtil.randomNumber();
			          
			          // Checked because layoutAds is assigned in the same try block as the
			          // listener, so this handler should not assume the container was found.
			          if(layoutAds != null) {
			          if(random == 1) {
			        	  // center To center
			        	  layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));

			          } else if(random == 2) {
			        	  // right To center
			        	  layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));	        	  

			          } else if(random == 3) {
			        	  // Left To center
			        	  layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));

			          } else if(random == 4) {
			        	  // Bottom To center
			        	  layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));

			          } else {
			        	  // Top To center
			        	  layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
			          }
			          }
			      } // end onAdLoaded -> Ads Animation
			    });// end addListener

			 
			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			layoutAds.addView(adView);

			// Initiate a generic request to load it with an ad.
			AdRequest adRequest = new AdRequest.Builder().build();
		
			// Loading starts only after the view is in the hierarchy. onAdLoaded runs later, when
			// an ad arrives.
			adView.loadAd(adRequest);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
