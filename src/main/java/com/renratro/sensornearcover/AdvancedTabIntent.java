/*
 * Shows an advanced settings screen whose rows are built in code, and writes each choice as a
 * "True"/"False" string preference through AutoWakeLock. Most toggles flip one preference, swap
 * the row's start/stop icon, and then start or restart SensorOnService so the running service acts
 * on the new value. The two timer rows schedule daily repeating alarms through AlarmManager to
 * AlarmReceiverSleep or AlarmReceiverAwake, with the time chosen in a TimePickerDialog. The shared
 * timerFlag field tells the one time listener which timer it is serving. onCreate must create the
 * inflater, service intent and pending intents before displayScreen, because the row listeners and
 * the settings refresh use them; it also adds an options menu and a banner ad.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implements View.OnClickListener, but every real click handler is an anonymous listener attached
 * inside displayScreen.
 */
public class AdvancedTabIntent extends Activity implements View.OnClickListener {
	/**
	 * Application context, used in the pending intents, the low-battery preference writes and the
	 * no-market toast, so none of them holds this activity.
	 */
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * The same explicit intent is reused for every startService and stopService call, so each
	 * toggle targets one SensorOnService.
	 */
	private Intent intentService;
	/**
	 * Both are broadcast PendingIntents with request code 0; they stay distinct because their
	 * intents name different receiver classes. The timer-off branches pass the same objects to
	 * alarmManager.cancel to remove the alarm scheduled earlier.
	 */
	private PendingIntent  senderSleep, senderAwake;              
	private AlarmManager  alarmManager;  
	
	/**
	 * View references kept as fields so the click listeners, the time listener and
	 * ThreeTabDisplaySettingValue can update the same rows after displayScreen has built them.
	 */
	private TextView textview001Missedcall, textview001Dim, textview001Manager, textview00tRowMissedCall, 
			textview00ManagerToast, textview00Manager, textview00tRowDim, textview10055_02, textview10055_01,
			textview100AlarmContent, textview100timerStart, textview100timerStop, textview004, textviewBattert;
	private ImageView  imageView10055_01, imageView004, imageView00Manager, imageView00ManagerToast, 
			imageView00tRowDim, imageView100timerStart, imageView100timerStop, imageView00tRowMissedCall;
	/**
	 * The table that receives every row created in displayScreen; it is looked up again there
	 * before rows are added.
	 */
	private TableLayout tableLayout;
	/**
	 * Market scheme link, used by the rating menu item and as the install address in the KakaoLink
	 * meta info.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	/**
	 * Web store link, passed to KakaoLink as the shared page.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	private int timerFlag = 0;	/** 1 : stop timer, 2 : start timer */

	/**
	 * Created in displayAdView and released in onDestroy.
	 */
	private AdView adView;
	/**
	 * Container that holds the ad view and plays the animation picked when an ad loads.
	 */
	private LinearLayout layoutAds;

	/**
	 * Option ids start at Menu.FIRST + 1, so each stays non-zero and different from Menu.NONE;
	 * onOptionsItemSelected switches on these values.
	 */
	private static final int OPTION_MENU_01 = Menu.FIRST + 1;
    private static final int OPTION_MENU_02 = Menu.FIRST + 2;
    private static final int OPTION_MENU_03 = Menu.FIRST + 3;
    private static final int OPTION_MENU_04 = Menu.FIRST + 4;
	  
    /**
     * Dialog ids passed to showDialog; onCreateDialog picks the stop-timer or start-timer
     * preferences by these values.
     */
    static final int TIME_DIALOG_ID = 1;  
    static final int TIME_DIALOG_ID_2 = 2;  
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.include_advanced_tab);
			// The inflater must exist before displayScreen, which inflates every row through it.
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();
			// Built before displayScreen so the row listeners can start and stop the service as
			// soon as they are attached.
			intentService = new Intent(this, SensorOnService.class);
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);

			 // Explicit intents for the two receivers; the sleep one backs the stop timer and the
			 // awake one the start timer.
			 Intent intentAlarmSleep = new Intent(mContext, AlarmReceiverSleep.class);
			 Intent intentAlarmAwake = new Intent(mContext, AlarmReceiverAwake.class); 
			 
			 alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);            
			 // Flags 0 return the existing PendingIntent if an equal one is already registered, so
			 // cancel in the click handlers matches an alarm set in an earlier session of this
			 // screen.
			 senderSleep = PendingIntent.getBroadcast(mContext, 0, intentAlarmSleep, 0);
			 senderAwake = PendingIntent.getBroadcast(mContext, 0, intentAlarmAwake, 0);
			 
			// Rows come first so the settings refresh at the end of displayScreen finds the image
			// and text views; the ad is independent of them.
			displayScreen();
			displayAdView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Adds four items in insertion order: rate, back to settings, plain-text share and KakaoLink
     * share, each with an icon and a letter shortcut from a to d.
     */
    @Override	// Option Menu
    public boolean onCreateOptionsMenu(Menu menu) { 
        super.onCreateOptionsMenu(menu);
        
		MenuItem item =menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a');
		
		menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.app_optionmenu_setting)).setIcon(R.drawable.icon_setting).setAlphabeticShortcut('b');
        menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share)).setIcon(R.drawable.icon_share).setAlphabeticShortcut('c');
        menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(R.drawable.btn_kakao).setAlphabeticShortcut('d');
        return true;
    }
	
    /**
     * Returns true for the four known ids; anything else, or an exception while handling one,
     * falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
			switch (item.getItemId()) {
			case OPTION_MENU_01: // 마켓 평가
				// Opens the app's store page through the market scheme; if no app handles it,
				// startActivity throws and the catch only prints the trace.
				Uri marketUri = Uri.parse(_LINK_MARKET);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
				startActivity(marketIntent);
				return true;
			case OPTION_MENU_02: // setting
				// Closes this screen so the user goes back to the activity that opened it.
				finish();
				return true;
			case OPTION_MENU_03:	// 공유하기
				// Plain-text send intent with an empty subject, a title string and the message
				// text followed by a short link on a new line; the system lets the user pick the
				// target app.
				Intent intentMenu = new Intent(android.content.Intent.ACTION_SEND);
				intentMenu.setType("text/plain");
				intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
				intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
				intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
				intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/BrcbD");
				startActivity(intentMenu);
				return true;
			case OPTION_MENU_04: // 카카오톡 공유하기
				sendKakao();
				return true;
				
			default:
				break;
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * The ad view is destroyed before super.onDestroy so its resources are released while the
	 * activity is still alive.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Has no cases, so clicks routed to this listener do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Builds every settings row in code and inserts them at fixed indexes 0..28. Each index must
	 * equal the current child count at insertion time, or addView throws. That exception is
	 * swallowed by the catch below, and the rows after it are never shown.
	 */
	private void displayScreen() {
		try {
			// Each row is inflated with a lookup result as the parent argument; inflate(resource,
			// root) attaches to that parent only when it is non-null, otherwise the row is
			// returned unattached and ready for tableLayout.addView.
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);
			final TableRow tRowManager = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
			tRowManager.setBackgroundResource(R.drawable.top_round_75);
			textview00Manager = (TextView) tRowManager.findViewById(R.id.table_row_text);
			textview00Manager.setText(getApplicationContext().getString(R.string.threetab_orient_title));
			
			imageView00Manager = (ImageView) tRowManager.findViewById(R.id.table_row_image_on);
			// Orientation toggle: flips orient_yn, and hides the toast sub-toggle while
			// orientation is off so its option can only be changed when the main option is on.
			imageView00Manager.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orient_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "orient_yn", "False");
						imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
						imageView00ManagerToast.setVisibility(View.INVISIBLE);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "orient_yn", "True");
						imageView00Manager.setBackgroundResource(R.drawable.setting_start);
						imageView00ManagerToast.setVisibility(View.VISIBLE);
					}

					// The service is only started when the cover feature is on (coverMainYn is
					// True); startService on a running service delivers a new start request rather
					// than a second instance.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);
					}
				}
			});

			final TableRow lineManager = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow001Manager = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
			tRow001Manager.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview001Manager = (TextView) tRow001Manager.findViewById(R.id.table_row_text);
			textview001Manager.setText(getApplicationContext().getString(R.string.threetab_orient_toast_on_explanation));
			
			final TableRow lineManagerToast = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRowManagerToast = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
			tRowManagerToast.setBackgroundResource(R.drawable.bottom_round_75);
			textview00ManagerToast = (TextView) tRowManagerToast.findViewById(R.id.table_row_text);
			textview00ManagerToast.setText(getApplicationContext().getString(R.string.threetab_orient_title_toast_summary));
			textview00ManagerToast.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView00ManagerToast = (ImageView) tRowManagerToast.findViewById(R.id.table_row_image_on);
			// Flips orientToast_yn on its own; its visibility is driven by the orientation toggle
			// above and by ThreeTabDisplaySettingValue.
			imageView00ManagerToast.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orientToast_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "orientToast_yn", "False");
						imageView00ManagerToast.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "orientToast_yn", "True");
						imageView00ManagerToast.setBackgroundResource(R.drawable.setting_start);
					}

					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);
					}
				}
			});

			final TableRow hiddenEmptyDim = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));
			
			final TableRow tRowDim = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
			tRowDim.setBackgroundResource(R.drawable.top_round_75);
			textview00tRowDim = (TextView) tRowDim.findViewById(R.id.table_row_text);
			textview00tRowDim.setText(getApplicationContext().getString(R.string.threetab_dim_title));
			
			imageView00tRowDim = (ImageView) tRowDim.findViewById(R.id.table_row_image_on);
			// Dim toggle: flips dim_yn, then stops and starts the service so it begins again from
			// the new value, but only while coverMainYn is True.
			imageView00tRowDim.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "dim_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "dim_yn", "False");
						imageView00tRowDim.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "dim_yn", "True");
						imageView00tRowDim.setBackgroundResource(R.drawable.setting_start);
					}
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						stopService(intentService);
						startService(intentService);
					}
				}
			});
			
			final TableRow lineDim = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow001Dim = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
			tRow001Dim.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Dim = (TextView) tRow001Dim.findViewById(R.id.table_row_text);
			textview001Dim.setText(getApplicationContext().getString(R.string.threetab_dim_summary));
			
			final TableRow hiddenEmpty = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));

			final TableRow tRowMissedCall = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
			tRowMissedCall.setBackgroundResource(R.drawable.top_round_75);
			textview00tRowMissedCall = (TextView) tRowMissedCall.findViewById(R.id.table_row_text);
			textview00tRowMissedCall.setText(getApplicationContext().getString(R.string.threetab_missedcall_title));
			
			imageView00tRowMissedCall = (ImageView) tRowMissedCall.findViewById(R.id.table_row_image_on);
			// The missed-call row never changes a preference; its image only opens the pro-version
			// dialog.
			imageView00tRowMissedCall.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					DialogSimple();
				}
			});
			
			final TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow001lineMissedcall = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
			tRow001lineMissedcall.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Missedcall = (TextView) tRow001lineMissedcall.findViewById(R.id.table_row_text);
			textview001Missedcall.setText(getApplicationContext().getString(R.string.threetab_missedcall_explanation));
			textview001Missedcall.setTextColor(Color.parseColor("#c0c0c0"));
			
			final TableRow hiddenEmpty55 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));

			final TableRow tRow10055 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on,(ViewGroup)findViewById(R.id.table_row_screen_on));
			tRow10055.setBackgroundResource(R.drawable.top_round_75);
			textview10055_01 = (TextView) tRow10055.findViewById(R.id.table_row_text);
			textview10055_01.setText(getApplicationContext().getString(R.string.twotab_call_off_yn));	// 전화 수신시에는 센서 해제
			
			imageView10055_01 = (ImageView) tRow10055.findViewById(R.id.table_row_image_on);
			// Call toggle: flips call_yn and always restarts the service, whatever coverMainYn
			// holds.
			imageView10055_01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "call_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "call_yn", "False");
						imageView10055_01.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "call_yn", "True");
						imageView10055_01.setBackgroundResource(R.drawable.setting_start);
					}
					stopService(intentService);
					startService(intentService);
				}
			});

			// 구분선
			final TableRow lineOne_6 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow10055_2 = (TableRow) layoutInflater.inflate( R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow10055_2.setBackgroundResource(R.drawable.bottom_round_75);
			textview10055_02 = (TextView) tRow10055_2.findViewById(R.id.table_row_text);
			textview10055_02.setText(getApplicationContext().getString(R.string.twotab_call_off_yn_summary));
			
			// Section header of the timer block; its text view is stored in the same field that
			// the next row reuses, so the field ends up pointing at the summary row.
			final TableRow tRow100Timer = (TableRow) layoutInflater.inflate( R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow100Timer.setBackgroundResource(R.drawable.top_round_75);
			textview100AlarmContent = (TextView) tRow100Timer.findViewById(R.id.table_row_text);
			textview100AlarmContent.setText(getApplicationContext().getString(R.string.threetab_alarm_timer_title));
			textview100AlarmContent.setTextColor(getResources().getColor(R.color.cus_root));

			final TableRow lineOne_10 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow100AlarmContent = (TableRow) layoutInflater.inflate( R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow100AlarmContent.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview100AlarmContent = (TextView) tRow100AlarmContent.findViewById(R.id.table_row_text);
			textview100AlarmContent.setText(getApplicationContext().getString(R.string.threetab_alarm_summary));
			
			// 구분선
			final TableRow row1 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow100TimerStop = (TableRow) layoutInflater.inflate( R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			tRow100TimerStop.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview100timerStop = (TextView) tRow100TimerStop.findViewById(R.id.table_row_text);
			textview100timerStop.setText(getApplicationContext().getString(R.string.threetab_alarm_stop_summary));
			textview100timerStop.setTextColor(getResources().getColor(R.color.cus_title_color));
			
			imageView100timerStop = (ImageView) tRow100TimerStop.findViewById(R.id.table_row_image_on);
			// Stop-timer toggle. When on, it turns off by saving False, cancelling the sleep alarm
			// and resetting the text colour. When off, it does not save anything here; it sets
			// timerFlag to 1 and opens the picker, and the preference becomes True only if the
			// user confirms a time.
			imageView100timerStop.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_yn", "False");
						imageView100timerStop.setBackgroundResource(R.drawable.setting_stop);
						// Cancels any repeating alarm scheduled with senderSleep, so the receiver
						// stops being woken daily.
						alarmManager.cancel(senderSleep);
						textview100timerStop.setTextColor(getResources().getColor(R.color.cus_title_color));
						
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))	{
							startService(intentService);
						}
					} else {
						timerFlag = 1;
						showDialog(TIME_DIALOG_ID);    	    
					}
				}
			});
			// 구분선
			final TableRow row2 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			
			final TableRow tRow100TimerStart = (TableRow) layoutInflater.inflate( R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			tRow100TimerStart.setBackgroundResource(R.drawable.bottom_round_75);
			textview100timerStart = (TextView) tRow100TimerStart.findViewById(R.id.table_row_text);
			textview100timerStart.setText(getApplicationContext().getString(R.string.threetab_alarm_start_summary));
			textview100timerStart.setTextColor(getResources().getColor(R.color.cus_title_color));
			
			imageView100timerStart = (ImageView) tRow100TimerStart.findViewById(R.id.table_row_image_on);
			// Start-timer toggle, the mirror of the stop timer: it cancels senderAwake when
			// turning off, or sets timerFlag to 2 and opens the second picker when turning on.
			imageView100timerStart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_yn", "False");
						imageView100timerStart.setBackgroundResource(R.drawable.setting_stop);
						alarmManager.cancel(senderAwake);
						textview100timerStart.setTextColor(getResources().getColor(R.color.cus_title_color));
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))	{
							startService(intentService);
						}
					} else {
						timerFlag = 2;
						showDialog(TIME_DIALOG_ID_2);
					}
				}
			});
			
			final TableRow tRow004 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on,(ViewGroup)findViewById(R.id.table_row_screen_on));
			tRow004.setBackgroundResource(R.drawable.top_round_75);
			textview004 = (TextView) tRow004.findViewById(R.id.table_row_text);
			textview004.setText(getApplicationContext().getString(R.string.app_setting_low_battery_yn));
			
			imageView004 = (ImageView) tRow004.findViewById(R.id.table_row_image_on);
			// Low-battery toggle: flips exeLowBattery and always restarts the service, like the
			// call toggle.
			imageView004.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "exeLowBattery"))) {
						AutoWakeLock.savePreferences(mContext, "exeLowBattery", "False");
						imageView004.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(mContext, "exeLowBattery", "True");
						imageView004.setBackgroundResource(R.drawable.setting_start);
					}
					stopService(intentService);
					startService(intentService);
				}
			});

			final TableRow tRow003LowBattert = (TableRow) layoutInflater.inflate( R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow003LowBattert.setBackgroundResource(R.drawable.bottom_round_75);
			textviewBattert = (TextView) tRow003LowBattert.findViewById(R.id.table_row_text);
			textviewBattert.setTextColor(getResources().getColor(R.color.cus_title_color));
			
			// A level of -1 means no warning level is known, so the text is shown without a
			// number; for example, a level of 15 gives the comment followed by " (15 %)".
			if(AutoWakeLock.getLowBatteryWarningLevel() != -1)
				textviewBattert.setText(getString(R.string.app_setting_low_battery_comment)+" ("+AutoWakeLock.getLowBatteryWarningLevel() + " %)");
			else
				textviewBattert.setText(getApplicationContext().getString(R.string.app_setting_low_battery_comment));

			// 구분선
			final TableRow lineOne_13 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			final TableRow lineOne_14 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
			final TableRow lineOne_15 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));

			final TableRow hiddenEmpty36 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));
			final TableRow hiddenEmpty37 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));

			// The table order is grouped as call, dim, orientation with its toast option, timers,
			// low battery and missed call, each group split by separator lines and spacer rows.
			tableLayout.addView(tRow10055, 0);
			tableLayout.addView(lineOne_6, 1);
			tableLayout.addView(tRow10055_2, 2);
			tableLayout.addView(hiddenEmpty55, 3);
			
			tableLayout.addView(tRowDim, 4);
			tableLayout.addView(lineDim, 5);
			tableLayout.addView(tRow001Dim, 6);
			tableLayout.addView(hiddenEmptyDim, 7);
			
			tableLayout.addView(tRowManager, 8);
			tableLayout.addView(lineManager, 9);
			tableLayout.addView(tRow001Manager, 10);
			tableLayout.addView(lineManagerToast, 11);
			tableLayout.addView(tRowManagerToast, 12);
			tableLayout.addView(hiddenEmpty, 13);
  
			tableLayout.addView(tRow100Timer, 14);
			tableLayout.addView(lineOne_10, 15);
			tableLayout.addView(tRow100AlarmContent, 16);
			tableLayout.addView(lineOne_13, 17);
			
			tableLayout.addView(tRow100TimerStop, 18);
			tableLayout.addView(lineOne_14, 19);
			tableLayout.addView(tRow100TimerStart, 20);
			tableLayout.addView(hiddenEmpty36, 21);
			
			tableLayout.addView(tRow004, 22);
			tableLayout.addView(lineOne_15, 23);
			tableLayout.addView(tRow003LowBattert, 24);
			tableLayout.addView(hiddenEmpty37, 25);
			tableLayout.addView(tRowMissedCall, 26);
			tableLayout.addView(row, 27);
			tableLayout.addView(tRow001lineMissedcall, 28);
			
			// Runs after every row is in the table, so each referenced view exists before its
			// icon, colour and text are set from the stored preferences.
			ThreeTabDisplaySettingValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Brings the icons, colours and timer texts in line with the stored preferences and then
	 * animates the table. Any value other than "True", including a missing one, shows the stop
	 * state. A non-numeric stored hour or minute makes Integer.parseInt throw, and the exception
	 * goes to the caller.
	 */
	private void ThreeTabDisplaySettingValue() throws Exception{
		 if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "dim_yn"))) {
			 imageView00tRowDim.setBackgroundResource(R.drawable.setting_start);
		 } else {
			 imageView00tRowDim.setBackgroundResource(R.drawable.setting_stop);
		 }
		 // The toast sub-toggle gets an icon only while orientation is on; otherwise it is made
		 // invisible, matching the orientation click handler.
		 if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orient_yn"))) {
			imageView00Manager.setBackgroundResource(R.drawable.setting_start);
			if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orientToast_yn"))) {
				imageView00ManagerToast.setBackgroundResource(R.drawable.setting_start);
			} else {
				imageView00ManagerToast.setBackgroundResource(R.drawable.setting_stop);
			}	
		} else {
			imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
			imageView00ManagerToast.setVisibility(View.INVISIBLE);
		}
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "call_yn"))) {
			imageView10055_01.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView10055_01.setBackgroundResource(R.drawable.setting_stop);
		}
		
		// An active timer is shown with the red text colour, an inactive one with the normal title
		// colour; the click handlers and the time listener set the same colours.
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_yn"))) {
			imageView100timerStop.setBackgroundResource(R.drawable.setting_start);
			textview100timerStop.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
		} else {
			imageView100timerStop.setBackgroundResource(R.drawable.setting_stop);
			textview100timerStop.setTextColor(getResources().getColor(R.color.cus_title_color));
		}
		
		String hourOfDay_ = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStop_int_hour_value");
		
		// A missing or empty hour counts as 0, so parseInt below always gets a value.
		if((hourOfDay_ == null) || ("".equals(hourOfDay_)))	
			hourOfDay_ = "0";
		 
		String minute_ = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStop_int_min_value");
		
		// Minutes are padded to two digits: "0" becomes "00" and "5" becomes "05"; a missing value
		// becomes "0" and is shown as is.
		if((minute_ == null) || ("".equals(minute_)))	
			minute_ = "0";
		 else if("0".equals(minute_))	
			 minute_ = "00";
		 else if(minute_.length() < 2)
			 minute_ = "0"+minute_;
		
		// Converts the stored 24-hour value to a 12-hour label. Hours under 12 are AM and the rest
		// PM, and only hours above 12 are reduced by 12. Tracing it: 13 gives "1 PM", 12 gives "12
		// PM" and 0 gives "0 AM".
		String hourOfDay_text = "AM";
		 if(Integer.parseInt(hourOfDay_) < 12)		
			 hourOfDay_text = "AM";
		 else		hourOfDay_text = "PM";
		 	int hourOfDay_int = 0;
		 	if(Integer.parseInt(hourOfDay_) > 12)	hourOfDay_int = Integer.parseInt(hourOfDay_) - 12;
		 	else    hourOfDay_int = Integer.parseInt(hourOfDay_);
		 	
		// The label reads like "- summary [ 7 : 05 AM ]" for a stored hour of 7 and minute of 5.
		textview100timerStop.setText("- "+getApplicationContext().getString(R.string.threetab_alarm_stop_summary)+" [ "+hourOfDay_int+" : "+minute_+" "+hourOfDay_text+" ]");
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_yn"))) {
			imageView100timerStart.setBackgroundResource(R.drawable.setting_start);
			textview100timerStart.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
		} else {
			imageView100timerStart.setBackgroundResource(R.drawable.setting_stop);
			textview100timerStart.setTextColor(getResources().getColor(R.color.cus_title_color));
		}
		 
		// The start timer is read and formatted with the same defaults, padding and AM/PM rules as
		// the stop timer above.
		String hourOfDay_start = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStart_int_hour_value");
		if((hourOfDay_start == null) || ("".equals(hourOfDay_start)))	hourOfDay_start = "0";
		String minute_start = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStart_int_min_value");
		if((minute_start == null) || ("".equals(minute_start)))	
			minute_start = "0";
		 else if("0".equals(minute_start))	
			 minute_start = "00";
		 else if(minute_start.length() < 2)
			 minute_start = "0"+minute_start;
		String hourOfDay_text_start = "AM";
		 if(Integer.parseInt(hourOfDay_start) < 12)		
			 hourOfDay_text_start = "AM";
		 else		hourOfDay_text_start = "PM";
		 	int hourOfDay_int_start = 0;
		 	if(Integer.parseInt(hourOfDay_start) > 12)	hourOfDay_int_start = Integer.parseInt(hourOfDay_start) - 12;
		 	else    hourOfDay_int_start = Integer.parseInt(hourOfDay_start);
		textview100timerStart.setText("- "+getApplicationContext().getString(R.string.threetab_alarm_start_summary)+" [ "+hourOfDay_int_start+" : "+minute_start+" "+hourOfDay_text_start+" ]");
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "exeLowBattery"))) {
			imageView004.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView004.setBackgroundResource(R.drawable.setting_stop);
		}
		
		// Runs once all rows are filled, so the whole table is animated together.
		StringUtil.listViewAnimation(tableLayout);
	}

	
	/**
	 * Turns the picked hour and minute into the next matching wall-clock time and schedules a
	 * daily repeating alarm for the timer chosen by timerFlag.
	 */
	private void updateDisplayAlarmSetting(int mHour, int mMinute) throws Exception{
		Calendar calendar = Calendar.getInstance();
		// Starts from the current date and time, so after HOUR_OF_DAY and MINUTE are set, the
		// seconds and milliseconds are still those of the moment of the call.
		calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.add(Calendar.SECOND, 0);
        
        // 알람설정 일설정
       long sendTimeMillis = 0;
        // A time already passed today is moved one day (86,400,000 ms) ahead. For example, at
        // 22:00 a pick of 07:30 gives tomorrow at 07:30, while a pick of 23:15 stays today.
        if ( calendar.getTimeInMillis() < System.currentTimeMillis() )
            sendTimeMillis = ( calendar.getTimeInMillis() + (24*60*60*1000) );
        else
            sendTimeMillis = calendar.getTimeInMillis();
        
       // timerFlag 1 schedules senderSleep and 2 schedules senderAwake, both repeating every 24
       // hours; any other value schedules nothing.
       if(timerFlag == 1){
    	   // 알람 설정
           alarmSetting(sendTimeMillis, (24*60*60*1000), senderSleep);
       } else if(timerFlag == 2){
    	   // 알람 설정
           alarmSetting(sendTimeMillis, (24*60*60*1000), senderAwake);
       }
	}
	
	/**
	 * The one listener used by both time dialogs; it relies on timerFlag having been set by the
	 * toggle that opened the dialog.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
	    new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	        	try {

	 				// Saves the timer as on with the picked hour and minute, then updates the
	 				// icon, the label and the red colour. The service is started only when
	 				// coverMainYn is True, and the alarm is scheduled afterwards.
	 				if(timerFlag == 1){
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_yn", "True");
	 					imageView100timerStop.setBackgroundResource(R.drawable.setting_start);
	 					// Hours are stored in the picker's 24-hour form as decimal strings, which
	 					// is what onCreateDialog and ThreeTabDisplaySettingValue parse back.
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_int_hour_value", hourOfDay+"");
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_int_min_value", minute+"");	
	 					String hourOfDay_text = "";
						 if(hourOfDay < 12)		hourOfDay_text = "AM";
						 else		hourOfDay_text = "PM";
						 int hourOfDay_int = 0;
						 // Same 12-hour conversion as in ThreeTabDisplaySettingValue; for example,
						 // 18:07 shows as "6 : 07 PM".
						 if(hourOfDay > 12)	hourOfDay_int = hourOfDay - 12;
						 else    hourOfDay_int = hourOfDay;
	 					String minute_ = minute+"";
	 					if(minute == 0)	minute_ = "00";
	 					else if(minute < 10)	minute_ = "0"+minute;
						textview100timerStop.setText("- "+getApplicationContext().getString(R.string.threetab_alarm_stop_summary)+" [ "+hourOfDay_int+" : "+minute_+" "+hourOfDay_text+" ]");
						textview100timerStop.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))	startService(intentService);
	 				} else if(timerFlag == 2){
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_yn", "True");
	 					imageView100timerStart.setBackgroundResource(R.drawable.setting_start);
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_int_hour_value", hourOfDay+"");
	 					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_int_min_value", minute+"");	
	 					String hourOfDay_text = "";
						 if(hourOfDay < 12)		hourOfDay_text = "AM";
						 else		hourOfDay_text = "PM";
						 int hourOfDay_int = 0;
						 if(hourOfDay > 12)	hourOfDay_int = hourOfDay - 12;
						 else    hourOfDay_int = hourOfDay;
	 					String minute_ = minute+"";
	 					if(minute == 0)	minute_ = "00";
	 					else if(minute < 10)	minute_ = "0"+minute;
						textview100timerStart.setText("- "+getApplicationContext().getString(R.string.threetab_alarm_start_summary)+" [ "+hourOfDay_int+" : "+minute_+" "+hourOfDay_text+" ]");
						textview100timerStart.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))	startService(intentService);
	 				}
					// Runs for both timer values once the display and preferences are updated; an
					// exception here is only printed, leaving the preference saved as on.
					updateDisplayAlarmSetting(hourOfDay, minute);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    };

	    /**
	     * The activity calls this only the first time each dialog id is shown and then reuses the
	     * dialog, so the picker starts at the stored time as it was then, or 0:00 when nothing is
	     * stored yet.
	     */
	    @Override 
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case TIME_DIALOG_ID:
				try {
					String hhour = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStop_int_hour_value");
					if((hhour == null) || ("".equals(hhour)))	hhour = "0";
					String mmin = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStop_int_min_value");
					if((mmin == null) || ("".equals(mmin)))	mmin = "0";
					
					// The final false requests a 12-hour picker; the listener still receives
					// hourOfDay from 0 to 23.
					return new TimePickerDialog(this, mTimeSetListener, Integer.parseInt(hhour), Integer.parseInt(mmin), false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TIME_DIALOG_ID_2:
				try {
					String hhour_2 = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStart_int_hour_value");
					if((hhour_2 == null) || ("".equals(hhour_2)))	hhour_2 = "0";
					String mmin_2 = AutoWakeLock.getPreferences(getApplicationContext(),"pickerTimerStart_int_min_value");
					if((mmin_2 == null) || ("".equals(mmin_2)))	mmin_2 = "0";
					
					return new TimePickerDialog(this, mTimeSetListener, Integer.parseInt(hhour_2), Integer.parseInt(mmin_2), false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Returned for unknown ids, or when reading or parsing the stored time throws.
			return null;
		}
		
	/**
	 * Schedules with RTC_WAKEUP, so the broadcast is sent at the given wall-clock time and wakes
	 * the device if it is asleep.
	 */
	private void alarmSetting(long startTime, long intevalTime, PendingIntent pIntent){
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, intevalTime, pIntent);
	}
	
	/**
	 * Plays the insa animation on the given text view with restart repeat mode.
	 */
	private void aniInsa(TextView view) {
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.insa);
		ani.setRepeatMode(Animation.RESTART);
		view.startAnimation(ani);
	}
	
	/**
	 * The transition is applied after super.onBackPressed finishes the activity, so it sets this
	 * screen's closing animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
	
	/**
	 * Non-cancelable dialog: Yes opens the store page of the pro package, and No only dismisses
	 * it.
	 */
	private void DialogSimple() {	// 다이얼로그
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		alt_bld.setMessage(getApplicationContext().getString(R.string.app_pro_version_content_special))
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								try {
									Uri marketUri = Uri.parse("market://details?id=com.renratro.sensornearcover.pro");
									Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
									startActivity(marketIntent);
									overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);	// 앱설치
								} catch (Exception e) {
									// Reached when startActivity throws, for example when no
									// installed app handles the market scheme.
									Toast.makeText(mContext, "No search app", Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(getApplicationContext().getString(R.string.app_pro_version_title));
		alert.setIcon(R.drawable.icon_star);
		alert.show();
	}
	
		/**
		 * Builds Android meta info with the install link and an execute URI, then opens the
		 * KakaoLink message with the store page, the app version and UTF-8 encoding. Nothing
		 * happens when KakaoLink reports no usable intent, and any exception is dropped without
		 * output.
		 */
		private void sendKakao() {
			try {
				// 1. 메타정보(meta info) 설정
				ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

				Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
				metaInfoAndroid.put("os", "android");
				metaInfoAndroid.put("devicetype", "phone");
				metaInfoAndroid.put("installurl", _LINK_MARKET);
				metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
				metaInfoArray.add(metaInfoAndroid);
				
				// 2. 카카오톡 실행 가능 여부 확인 (Available 여부로 분기 처리하길 권장)
				KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
				// Sharing runs only when this check passes, so no intent is sent when it fails.
				if (kakaoLink.isAvailableIntent()) {
					// 3. 카카오톡으로 공유하기 (메시지는 위에서 이미 작성한 메시지를 사용)
					String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
					// The version name comes from the package manager; if that lookup throws, the
					// shared catch below ends the method.
					kakaoLink.openKakaoAppLink(this, _LINK_URL, msg,
							getPackageName(), getPackageManager().getPackageInfo(
									getPackageName(), 0).versionName, getResources().getString(R.string.app_optionmenu_title)+"", "UTF-8", metaInfoArray);
					
				}
			} catch (Exception e) {
			}
		}
		
		/**
		 * Creates a smart banner with the publisher id from StaticVoSetting, adds it to the ad
		 * container and requests an ad; any failure here is only printed.
		 */
		private void displayAdView() {
			try {
				layoutAds = (LinearLayout) findViewById(R.id.adLayout);
				adView = new AdView(this);
			    adView.setAdSize(AdSize.SMART_BANNER);
			    adView.setAdUnitId(StaticVoSetting.publisherId);
				
				// set the ad listener
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						
						// The value picks the entrance animation: 1 to 4 each map to a zoom
						// direction, and every other value uses the top-to-center zoom.
						int random = StringUtil.randomNumber();
						if(layoutAds != null){
							if(random == 1){
								layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
							}else if(random == 2) {
								layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
							}else if(random == 3) {
								layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
							}else if(random == 4) {
								layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
							} else {
								layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
							}
						}
					}
				});
				// Add the AdView to the view hierarchy. The view will have
				// no size until the ad is loaded.
				layoutAds.addView(adView);
				// Initiate a generic request to load it with an ad
				
				AdRequest adRequest = new AdRequest.Builder().build();
				// The request is made after the view is in the layout; onAdLoaded above runs when
				// an ad arrives.
				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
}
