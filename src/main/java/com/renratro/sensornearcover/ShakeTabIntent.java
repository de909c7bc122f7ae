/*
 * Builds a settings screen by inflating table rows in code, inserting them into a TableLayout, and
 * wiring each row to string preferences read and written through AutoWakeLock. onCreate prepares
 * the inflater, the service intent and the spinner adapters. displayScreen then builds the rows
 * and ends by calling ThreeTabDisplaySettingValue, which loads saved values into them; one-shot
 * flags keep the seek bar and spinner listeners from writing that restore back. Several toggles
 * restart SensorOnService after saving, and a flash test runs two java.util.Timer tasks, one
 * firing the flash and one counting seconds until it stops both. The options menu, a KakaoLink
 * share and an AdMob banner are handled here as well.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 설정
 */
public class ShakeTabIntent extends Activity implements View.OnClickListener {
	/**
	 * Store URI opened by the rate menu item and sent as the install URL in the Kakao meta info.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	/**
	 * Web form of the store listing, passed as the link of the Kakao message.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	/**
	 * Item ids matched in onOptionsItemSelected; the four values must stay distinct from each
	 * other.
	 */
	private static final int OPTION_MENU_01 = 2;
	private static final int OPTION_MENU_02 = 3;
	private static final int OPTION_MENU_03 = 4;
	private static final int OPTION_MENU_04 = 5;

	/**
	 * Banner container; it points to the same view id as adLayoutAlpha.
	 */
	private LinearLayout layoutAds;
	private AdView adView;

	private Context mContext;
	private LayoutInflater layoutInflater;
	private TableLayout tableLayout;
	private LinearLayout adLayoutAlpha;
	/**
	 * While true, seek bar progress changes are not saved; displayScreen sets it to true and the
	 * first callback or the restore clears it.
	 */
	private boolean isDefaultSelectionshakeCalling = true;
	/**
	 * Skips the first onItemSelected of the blink-time spinner, so the selection set while
	 * building the screen is not written back.
	 */
	private boolean isDefaultSelectionFlashTime = true;
	/**
	 * Same one-shot skip for the blinks-per-second spinner.
	 */
	private boolean isDefaultSelectionFlashPerSec = true;
	/**
	 * Stopped and then started again after a toggle is saved, so the service comes back up after
	 * the new value is written.
	 */
	private Intent intentService;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerFlashTime;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerFlashPerSec;
	private TextView textview100shake, textview100shakecontent, textviewshakeseektop,
	textviewPhoneUpper , textview100shakeComment, textviewtRowReceiving ,
	textviewFlashCallYn , textviewFlashMessageYn , textviewFlashTitle , textviewFlashComment ,
	textviewFlashTime , textviewFlashPerSec;
	private ImageView imageView100shake, imageViewRowReceiving,
	imageViewPhoneUpper  , imageViewFlashCallYn , imageViewFlashMessageYn ,
	imageViewFlashTitle;
	private SeekBar seekbarShake;
	private Button imageViewshakeimageBtn ;
	private Spinner spinnerFlashTime , spinnerFlashPerSec;
	/**
	 * Fires FlashTimerTask at the chosen rate; set to null again by flashTimerStop.
	 */
	private Timer timer;
	private FlashTimerTask task;
	/**
	 * Ticks once a second and ends the flash test; runs on its own timer thread.
	 */
	private Timer stopTimer;
	private StopTimerTask stopTask;
	/**
	 * True while a flash test runs; the title row tap flips it and flashTimerStop clears it,
	 * including when the stop task ends the test.
	 */
	private boolean isDefaultFlashTest = false;
	/**
	 * Created with the activity on the main thread, so runnables posted to it can touch views from
	 * the timer threads.
	 */
	private Handler handler = new Handler();
	/** * 타이머 cnt를 담는다. * */
	private int stopTimerCnt = 0;

	/**
	 * Adapters are built before displayScreen because the spinners bind them there; any exception
	 * is printed and leaves the screen only partly built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.include_shake_tab);
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Application context used for preferences, strings and toasts throughout the class.
			mContext = getApplicationContext();
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);
			adLayoutAlpha = (LinearLayout) findViewById(R.id.adLayout);
			intentService = new Intent(this, SensorOnService.class);
			// Positions in this adapter select the stop duration in flashTimerStart: 0 gives 1,
			// then 2, 3, 5, 10, 15, and any higher position 60.
			arrayAdapterSpinnerFlashTime = ArrayAdapter.createFromResource(this, R.array.flashtime, R.layout.spinner_item);
			arrayAdapterSpinnerFlashTime.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			// Positions here select the flash period in flashTimerStart: 0 gives 1000 ms, 1 gives
			// 600, 2 gives 250, 3 gives 100.
			arrayAdapterSpinnerFlashPerSec = ArrayAdapter.createFromResource(this, R.array.flashpersec, R.layout.spinner_item);
			arrayAdapterSpinnerFlashPerSec.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			displayScreen();
			displayAdView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All four items share group 0 and order 0, so they are listed in the order they are added;
	 * returning true shows the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item = menu.add(0, OPTION_MENU_01, 0, getResources()
				.getString(R.string.app_optionmenu_like));
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a');

		menu.add(0, OPTION_MENU_02, 0, 
				getResources().getString(R.string.app_optionmenu_setting))
				.setIcon(R.drawable.icon_setting).setAlphabeticShortcut('b');

		menu.add(0, OPTION_MENU_03, 0, 
				getResources().getString(R.string.app_optionmenu_share))
				.setIcon(R.drawable.icon_share).setAlphabeticShortcut('c');

		menu.add(0, OPTION_MENU_04, 0, 
				getResources().getString(R.string.app_optionmenu_kakaoshare))
				.setIcon(R.drawable.btn_kakao).setAlphabeticShortcut('d');
		return true;
	}

	/**
	 * A known id returns true after acting; an unknown id, or a known one whose action throws,
	 * falls through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		try {
			switch (item.getItemId()) {
			case OPTION_MENU_01: // 좋아요
				// If no app handles the URI, startActivity throws, the catch prints it, and the
				// superclass handles the item.
				Uri marketUri = Uri.parse(_LINK_MARKET);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW)
				.setData(marketUri);
				startActivity(marketIntent);
				return result;
			case OPTION_MENU_02: // 설정 
				// Closes this screen and returns to whatever started it.
				finish();
				return result;
			case OPTION_MENU_03: // 공유
				// Plain-text share sheet carrying the title and the content string followed by a
				// short link.
				Intent intentMenu = new Intent(android.content.Intent.ACTION_SEND);
				intentMenu.setType("text/plain");
				intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
				intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
				intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
				intentMenu
				.putExtra(Intent.EXTRA_TEXT, getResources()
						.getString(
								R.string.app_optionmenu_contents)
						+ "\n http://goo.gl/BrcbD");
				startActivity(intentMenu);
				return result;
			case OPTION_MENU_04: // 카카오
				sendKakao();
				return result;
			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = super.onOptionsItemSelected(item);
		return result;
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

	/*****************************
	 * START 에드몹 광고 해제
	 *****************************/

	@Override
	public void onDestroy() {
		// The banner exists only if displayAdView got far enough to create it.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
	}

	/*****************************
	 * END 에드몹 광고
	 *****************************/

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	/**************************START*************************
	 * @description 화면출력
	 **************************START*************************/
	private void displayScreen() {
		// Each row is inflated, styled and wired here, and then every row is inserted into
		// tableLayout by index; any exception stops the rest of the build, including the restore.
		try {

			// Re-armed so that a progress callback fired during build and restore is not saved as
			// a user choice.
			isDefaultSelectionshakeCalling = true; // 초기화
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);

			final TableRow tRowShake = (TableRow) layoutInflater
					.inflate(R.layout.table_row_screen_on,
							(ViewGroup) findViewById(R.id.table_row_screen_on));
			// Top, middle and bottom rounded backgrounds mark the first, inner and last row of a
			// visual group; keep this pattern when adding rows.
			tRowShake.setBackgroundResource(R.drawable.top_round_75);
			textview100shake = (TextView) tRowShake
					.findViewById(R.id.table_row_text);
			textview100shake.setText(mContext
					.getString(R.string.threetab_shake_call_title));
			imageView100shake = (ImageView) tRowShake
					.findViewById(R.id.table_row_image_on);
			imageView100shake.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only the exact string "True" counts as on, so a missing or null value reads
					// as off and the first tap turns the feature on.
					if ("True".equals(AutoWakeLock.getPreferences(
							mContext, "shake_call_yn"))) {
						AutoWakeLock.savePreferences(mContext,
								"shake_call_yn", "False");
						imageView100shake.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(
								mContext,mContext.getString(R.string.threetab_toast_shake_call_stop),
								Toast.LENGTH_SHORT).show();
						// With shake off, the seek bar is disabled so the threshold cannot change.
						seekbarShake.setEnabled(false);
					} else {
						AutoWakeLock.savePreferences(mContext,
								"shake_call_yn", "True");
						imageView100shake.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(
								mContext,
								mContext.getString(R.string.threetab_toast_shake_call_start),
								Toast.LENGTH_SHORT).show();
						seekbarShake.setEnabled(true);
					}

					//SENSOR 서비스 다시 재동작한다.
					stopService(intentService);
					startService(intentService);

				}
			});

			////////////////////////////////////////////////////////////////////////////
			final TableRow tRowshakeseektop = (TableRow) layoutInflater
					.inflate(R.layout.table_row_display_button,
							(ViewGroup) findViewById(R.id.table_row_display_btn));
			tRowshakeseektop.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewshakeseektop = (TextView) tRowshakeseektop
					.findViewById(R.id.table_row_text_btn);
			textviewshakeseektop.setText(mContext
					.getString(R.string.threetab_shake_call_summary_two));
			textviewshakeseektop.setTextColor(getResources().getColor(
					R.color.cus_title_color));
			// This button only displays the current threshold; it is given no click listener here.
			imageViewshakeimageBtn = (Button) tRowshakeseektop
					.findViewById(R.id.table_row_image_button);

			///////////////////////////////////////////////////////////////////////////////////
			final TableRow tRowShakeseek = (TableRow) layoutInflater.inflate(
					R.layout.table_row_seek,
					(ViewGroup) findViewById(R.id.table_row_seekbar));
			tRowShakeseek.setBackgroundResource(R.drawable.middle_round_empty_75);
			seekbarShake = (SeekBar) tRowShakeseek
					.findViewById(R.id.row_seekbar);
			// Progress runs from 0 to 6500 and the saved value adds 500, so stored thresholds
			// range from 500 to 7000. This setProgress comes before the listener is attached, so
			// it fires no callback.
			seekbarShake.setMax(6500);
			seekbarShake.setProgress(500);
			seekbarShake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					// For example, dragging to progress 1500 shows and saves "2000"; the first
					// callback after the flag is re-armed is dropped.
					if (!isDefaultSelectionshakeCalling) {
						progress += 500;
						imageViewshakeimageBtn.setText(progress + "");
						AutoWakeLock.savePreferences(mContext,
								"shake_call_int_value", progress + "");
					}
					// Cleared after any callback, so every later change is saved.
					isDefaultSelectionshakeCalling = false;
				}
			});

			///////////////////////////////////////////////////////////////////////////////////
			final TableRow tRowShakecontent = (TableRow) layoutInflater
					.inflate(R.layout.table_row_textview,
							(ViewGroup) findViewById(R.id.table_row_textview));
			tRowShakecontent
			.setBackgroundResource(R.drawable.bottom_round_75);
			textview100shakecontent = (TextView) tRowShakecontent
					.findViewById(R.id.table_row_text);
			textview100shakecontent.setText(mContext
					.getString(R.string.threetab_shake_call_summary));

			///////////////////////////////////////////////////////////////////////////////////
			final TableRow tRowPhoneUpper = (TableRow) layoutInflater
					.inflate(R.layout.table_row_screen_on,
							(ViewGroup) findViewById(R.id.table_row_screen_on));
			tRowPhoneUpper.setBackgroundResource(R.drawable.top_round_75);
			textviewPhoneUpper = (TextView) tRowPhoneUpper
					.findViewById(R.id.table_row_text);
			textviewPhoneUpper.setText(mContext
					.getString(R.string.threetab_call_upside_down_mute_title));
			imageViewPhoneUpper = (ImageView) tRowPhoneUpper
					.findViewById(R.id.table_row_image_on);
			imageViewPhoneUpper.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same toggle rule as the shake row: exactly "True" switches to "False",
					// anything else to "True", and the service is restarted afterwards.
					if ("True".equals(AutoWakeLock.getPreferences(mContext,
							"phone_upper_call_mute_yn"))) {
						AutoWakeLock.savePreferences(mContext,
								"phone_upper_call_mute_yn",
								"False");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(mContext,
								"phone_upper_call_mute_yn",
								"True");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_start);
					}
					//SENSOR 서비스 다시 재동작한다.
					stopService(intentService);
					startService(intentService);
				}
			});

			final TableRow tRowPhoneUpperComment = (TableRow) layoutInflater
					.inflate(R.layout.table_row_textview,
							(ViewGroup) findViewById(R.id.table_row_textview));
			tRowPhoneUpperComment.setBackgroundResource(R.drawable.bottom_round_75);
			textview100shakeComment = (TextView) tRowPhoneUpperComment
					.findViewById(R.id.table_row_text);
			textview100shakeComment.setText(mContext
					.getString(R.string.threetab_call_upside_down_mute_comment));

			//수신 화면값 세팅
			final TableRow tRowReceiving = (TableRow) layoutInflater
					.inflate(R.layout.table_row_screen_display,
							(ViewGroup) findViewById(R.id.table_row_screen_display));
			// Fully rounded because this row stands alone between spacer rows.
			tRowReceiving.setBackgroundResource(R.drawable.row_all_round_75);
			textviewtRowReceiving = (TextView) tRowReceiving
					.findViewById(R.id.table_row_text);
			textviewtRowReceiving.setText(getString(R.string.threetab_call_receving_screen_comment));
			imageViewRowReceiving = (ImageView) tRowReceiving.findViewById(R.id.table_row_image_screen_display);
			imageViewRowReceiving.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the call screen settings with a zoom transition, which must follow
					// startActivity directly.
					startActivity(new Intent(mContext, CallWaitIntent.class));
					overridePendingTransition(R.anim.zoom_appear , R.anim.zoom_disappear);
				}
			});

			///////////////////////////////////////////////////////////////////////////////////
			//카메라 플래쉬 테스트  - START 
			final TableRow tRowFlashTitle = (TableRow) layoutInflater
					.inflate(R.layout.table_row_screen_on,
							(ViewGroup) findViewById(R.id.table_row_screen_on));
			tRowFlashTitle.setBackgroundResource(R.drawable.top_round_75);
			textviewFlashTitle = (TextView) tRowFlashTitle
					.findViewById(R.id.table_row_text);
			textviewFlashTitle.setText(mContext.getString(R.string.app_flash_alim_service));
			imageViewFlashTitle = (ImageView) tRowFlashTitle.findViewById(R.id.table_row_image_on);
			imageViewFlashTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flash test state lives only in isDefaultFlashTest and is not saved; a
					// second tap stops the timers at once.
					if (!isDefaultFlashTest) {
						imageViewFlashTitle.setBackgroundResource(R.drawable.setting_start);
						isDefaultFlashTest = true;
						flashTimerStart();
					} else {
						imageViewFlashTitle.setBackgroundResource(R.drawable.setting_stop);
						isDefaultFlashTest = false;
						flashTimerStop();
					}
				}
			});

			final TableRow tRowFlashComment = (TableRow) layoutInflater
					.inflate(R.layout.table_row_textview,
							(ViewGroup) findViewById(R.id.table_row_textview));
			tRowFlashComment.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashComment = (TextView) tRowFlashComment.findViewById(R.id.table_row_text);
			textviewFlashComment.setText(mContext.getString(R.string.app_flash_alim_comment));

			//RING 발생시 FLASH  YN
			final TableRow tRowFlashCallYn = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on,(ViewGroup) findViewById(R.id.table_row_screen_on));
			tRowFlashCallYn.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashCallYn = (TextView) tRowFlashCallYn.findViewById(R.id.table_row_text);
			textviewFlashCallYn.setText(mContext.getString(R.string.app_flash_alim_call_yn));
			imageViewFlashCallYn = (ImageView) tRowFlashCallYn
					.findViewById(R.id.table_row_image_on);
			imageViewFlashCallYn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles flash on incoming calls and restarts the service after saving, like
					// the rows above.
					if ("True".equals(AutoWakeLock.getPreferences(mContext,"phone_call_flash_yn"))) {
						AutoWakeLock.savePreferences(mContext,"phone_call_flash_yn","False");
						imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(mContext,"phone_call_flash_yn","True");
						imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_start);
					}

					// SENSOR 서비스 다시 재동작한다.
					stopService(intentService);
					startService(intentService);

				}
			});

			//메세지 수신시 FLASH YN START
			final TableRow tRowFlashMessageYn = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on,(ViewGroup) findViewById(R.id.table_row_screen_on));
			tRowFlashMessageYn.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashMessageYn = (TextView) tRowFlashMessageYn.findViewById(R.id.table_row_text);
			textviewFlashMessageYn.setText(mContext.getString(R.string.app_flash_alim_message_yn));
			imageViewFlashMessageYn = (ImageView) tRowFlashMessageYn.findViewById(R.id.table_row_image_on);
			imageViewFlashMessageYn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles flash on messages; unlike the other toggles it only saves and does
					// not restart the service.
					if ("True".equals(AutoWakeLock.getPreferences(mContext,"phone_message_flash_yn"))) {
						AutoWakeLock.savePreferences(mContext,"phone_message_flash_yn","False");
						imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(mContext,"phone_message_flash_yn","True");
						imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});

			///////////////////////////////////////////////////////////////////////////////////
			// 시간 spinner
			final TableRow tRowFlashTime = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming,(ViewGroup) findViewById(R.id.table_row_covertiming));
			tRowFlashTime.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashTime = (TextView) tRowFlashTime.findViewById(R.id.table_row_covertiming_text);
			textviewFlashTime.setText(getApplicationContext().getString(R.string.app_flash_alim_blink_time));
			textviewFlashTime.setTextColor(getResources().getColor(R.color.cus_root));
			spinnerFlashTime = (Spinner) tRowFlashTime.findViewById(R.id.table_row_covertiming_spinner);
			spinnerFlashTime.setAdapter(arrayAdapterSpinnerFlashTime);
			spinnerFlashTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				{
					// The first selection event is skipped; only later ones store the position, as
					// a decimal string, which flashTimerStart compares against "0" to "5".
					if (!isDefaultSelectionFlashTime) {
						AutoWakeLock.savePreferences(getApplicationContext(),"spinnerFlashTimePosition", String.valueOf(position));
					}
					isDefaultSelectionFlashTime = false;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			///////////////////////////////////////////////////////////////////////////////////
			// 초당 깜빡임 횟수 spinner
			final TableRow tRowFlashPerSec = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming,(ViewGroup) findViewById(R.id.table_row_covertiming));
			tRowFlashPerSec.setBackgroundResource(R.drawable.bottom_round_75);
			textviewFlashPerSec = (TextView) tRowFlashPerSec.findViewById(R.id.table_row_covertiming_text);
			textviewFlashPerSec.setText(getApplicationContext().getString(R.string.app_flash_alim_sec_blink_cnt));
			textviewFlashPerSec.setTextColor(getResources().getColor(R.color.cus_root));
			spinnerFlashPerSec = (Spinner) tRowFlashPerSec.findViewById(R.id.table_row_covertiming_spinner);
			spinnerFlashPerSec.setAdapter(arrayAdapterSpinnerFlashPerSec);
			spinnerFlashPerSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				{
					// Same pattern for the per-second count, whose stored position flashTimerStart
					// compares against "0" to "3".
					if (!isDefaultSelectionFlashPerSec) {
						AutoWakeLock.savePreferences(getApplicationContext(),"spinnerFlashPerSecPosition", String.valueOf(position));
					}
					isDefaultSelectionFlashPerSec = false;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			///////////////////////////////////////////////////////////////////////////////////
			// CAMERA FLASH END END END END END

			final TableRow line_1 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			final TableRow line_2 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			final TableRow line_3 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			final TableRow line_4 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));

			final TableRow row = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			final TableRow row1 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			final TableRow row2 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			final TableRow row3 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			final TableRow row4 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));

			// Spacer rows that separate the groups.
			final TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty_two,(ViewGroup) findViewById(R.id.table_hidden_empty_two));
			final TableRow hiddenEmpty02 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty_two,(ViewGroup) findViewById(R.id.table_hidden_empty_two));
			final TableRow hiddenEmpty03 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty_two,(ViewGroup) findViewById(R.id.table_hidden_empty_two));
			final TableRow hiddenEmpty04 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty_two,(ViewGroup) findViewById(R.id.table_hidden_empty_two));
			// Indices rise by one in listing order, so the rows appear in exactly this sequence;
			// inserting a row means shifting every later index.
			tableLayout.addView(tRowShake, 0);
			tableLayout.addView(line_1, 1);
			tableLayout.addView(tRowshakeseektop, 2);
			tableLayout.addView(line_2, 3);
			tableLayout.addView(tRowShakeseek, 4);
			tableLayout.addView(line_3, 5);
			tableLayout.addView(tRowShakecontent, 6); //shake tab end

			tableLayout.addView(hiddenEmpty01, 7);
			tableLayout.addView(tRowPhoneUpper, 8);
			tableLayout.addView(line_4, 9);
			tableLayout.addView(tRowPhoneUpperComment, 10); 

			tableLayout.addView(hiddenEmpty02, 11);
			tableLayout.addView(tRowReceiving, 12);
			tableLayout.addView(hiddenEmpty03, 13);
			tableLayout.addView(tRowFlashTitle, 14);
			tableLayout.addView(row, 15);
			tableLayout.addView(tRowFlashComment, 16);
			tableLayout.addView(row1, 17);
			tableLayout.addView(tRowFlashCallYn, 18);
			tableLayout.addView(row2, 19);
			tableLayout.addView(tRowFlashTime, 20);
			tableLayout.addView(row3, 21);
			tableLayout.addView(tRowFlashPerSec, 22);
			tableLayout.addView(hiddenEmpty04, 23);

			// Must run last, because it uses the views assigned above and its setProgress and
			// setSelection calls reach the listeners set up here.
			ThreeTabDisplaySettingValue();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**************************END*************************
	 * @description 화면구성
	 **************************END*************************/

	/**************************START*************************
	 * @description 카메라 플래쉬 테스트 진행
	 **************************START*************************/
	private void flashTimerStart()
	{
		try {
			// The counter is reset before the stop timer is scheduled, so each test counts from
			// zero.
			stopTimerCnt = 0;
			task = new FlashTimerTask();
			timer = new Timer();
			String spinnerPos1 = AutoWakeLock.getPreferences(mContext,"spinnerFlashPerSecPosition");
			// Missing, empty, "0" or any unmatched value gives one flash call per second; each
			// schedule waits 500 ms before the first call.
			if (spinnerPos1 == null || "".equals(spinnerPos1) || "0".equals(spinnerPos1)) {
				timer.schedule(task,500,1000);
			} else {
				if ("1".equals(spinnerPos1)) {
					timer.schedule(task, 500, 600);
				} else if ("2".equals(spinnerPos1)) {
					timer.schedule(task, 500, 250);
				} else if ("3".equals(spinnerPos1)) {
					timer.schedule(task, 500, 100);
				} else {
					timer.schedule(task, 500, 1000);
				}
			}

			String spinnerPos2 = AutoWakeLock.getPreferences(mContext,"spinnerFlashTimePosition");
			// Maps the spinner position to the number of stop ticks; missing, empty or "0" gives
			// 1, and unmatched values give 60.
			if (spinnerPos2 == null || "".equals(spinnerPos2) || "0".equals(spinnerPos2)) {
				stopTask = new StopTimerTask(1);
			} else {
				if ("1".equals(spinnerPos2)) {
					stopTask = new StopTimerTask(2);
				} else if ("2".equals(spinnerPos2)) {
					stopTask = new StopTimerTask(3);
				} else if ("3".equals(spinnerPos2)) {
					stopTask = new StopTimerTask(5);
				} else if ("4".equals(spinnerPos2)) {
					stopTask = new StopTimerTask(10);
				} else if ("5".equals(spinnerPos2)) {
					stopTask = new StopTimerTask(15);
				} else {
					stopTask = new StopTimerTask(60);
				}
			}
			stopTimer = new Timer();
			// First tick after 1 s, then one each second; with setting 1 the counter reads 0, 1, 2
			// on the first three ticks and the test stops at about 3 s.
			stopTimer.schedule(stopTask,1000,1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void flashTimerStop()
	{
		try {
			// Runs either on the main thread from a tap or on the stop timer thread; both timers
			// and their tasks are cancelled and set to null.
			stopTimerCnt = 0;
			isDefaultFlashTest = false;
			if (timer != null) {timer.cancel();timer = null;}
			if (task != null) {task.cancel();task = null;}
			if (stopTimer != null) {stopTimer.cancel();stopTimer = null;}
			if (stopTask != null) {stopTask.cancel();stopTask = null;}
			// Called after both timers are cancelled, so no flash task fires after
			// AutoWakeLock.releaseCamera.
			AutoWakeLock.releaseCamera();
			// Posted through the main-thread handler because this method can run on a timer
			// thread, where views must not be changed.
			handler.post(new Runnable() {
				public void run() {
					imageViewFlashTitle.setBackgroundResource(R.drawable.setting_stop);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts stop-timer ticks in the shared stopTimerCnt and ends the test once the count passes
	 * the limit given to the constructor.
	 */
	private class StopTimerTask extends TimerTask
	{
		private int stopSettingvalue = 0;
		public StopTimerTask(int stopSettingvalue)
		{
			this.stopSettingvalue = stopSettingvalue;
		}
		@Override
		public void run() {
			try {
				// The check runs before the increment, so a limit of n stops on tick n + 2; after
				// the stop the counter is left at 1, and the next start resets it.
				if (stopTimerCnt > this.stopSettingvalue) {
					flashTimerStop();
				}
				stopTimerCnt++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each tick calls AutoWakeLock.executeFlash on the flash timer thread; exceptions are printed
	 * and the timer keeps running.
	 */
	private class FlashTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				AutoWakeLock.executeFlash();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**************************END*************************
	 * 카메라 플래쉬 테스트 진행.
	 **************************END*************************/

	private void ThreeTabDisplaySettingValue() throws Exception {
		// THREE TAB

		String shakeProcgressVal = AutoWakeLock.getPreferences(mContext,
				"shake_call_int_value");
		// A missing value falls back to 500, the lowest threshold, which maps to progress 0.
		if (shakeProcgressVal == null || "".equals(shakeProcgressVal)) {
			shakeProcgressVal = "500";
		}
		// Stored values are offset by 500 (see the seek bar listener). For example, "2000" becomes
		// progress 1500. A non-numeric value throws here, and the exception ends this method.
		// The restore fires no callback when the progress is unchanged, so the skip ends here.
		seekbarShake.setProgress((Integer.parseInt(shakeProcgressVal) - 500));
		isDefaultSelectionshakeCalling = false;
		// The on/off image and the seek bar enabled state both follow the shake preference; the
		// button shows the stored threshold either way.
		if ("True".equals(AutoWakeLock.getPreferences(mContext,"shake_call_yn"))) {
			imageView100shake.setBackgroundResource(R.drawable.setting_start);
			imageViewshakeimageBtn.setText(shakeProcgressVal);
			seekbarShake.setEnabled(true);
		} else {
			imageView100shake.setBackgroundResource(R.drawable.setting_stop);
			imageViewshakeimageBtn.setText(shakeProcgressVal);
			seekbarShake.setEnabled(false);
		}
		// Blue marks the threshold as a value rather than a label.
		imageViewshakeimageBtn.setTextColor(Color.BLUE);

		if ("True".equals(AutoWakeLock.getPreferences(mContext,"phone_upper_call_mute_yn"))) {
			imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_stop);
		}

		//카메라 착신 여부 
		if ("True".equals(AutoWakeLock.getPreferences(mContext,"phone_call_flash_yn"))) {
			imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_stop);
		}

		//문자 착신시 
		if ("True".equals(AutoWakeLock.getPreferences(mContext,"phone_message_flash_yn"))) {
			imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_stop);
		}

		//깜빡임 시간 스피너 선택
		String spinnerPosVal = AutoWakeLock.getPreferences(mContext,"spinnerFlashTimePosition");
		// The stored position is parsed as an integer; a non-numeric value throws and skips the
		// rest of this method. The selection event that follows is the one the spinner flag drops.
		if (spinnerPosVal != null && !"".equals(spinnerPosVal)) 
		{
			spinnerFlashTime.setSelection(Integer.parseInt(spinnerPosVal));
		} else {
			spinnerFlashTime.setSelection(0);
		}

		//초당 깜빡이는 횟수 
		String spinnerPosVal2 = AutoWakeLock.getPreferences(mContext,"spinnerFlashPerSecPosition");
		// Same restore for the per-second spinner, with 0 when nothing is stored.
		if (spinnerPosVal2 != null && !"".equals(spinnerPosVal2)) 
		{
			spinnerFlashPerSec.setSelection(Integer.parseInt(spinnerPosVal2));
		} else {
			spinnerFlashPerSec.setSelection(0);
		}

		// Applied once all rows hold their restored values.
		StringUtil.listViewAnimation(tableLayout);

	}

	/**
	 * The transition is set right after the superclass finishes the activity, so the reverse zoom
	 * plays on the way out.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear , R.anim.zoom_rev_appear);
	}

	/**
	 * Sends a KakaoLink message with campaign meta info; every exception, including a failed
	 * package lookup, is swallowed without output.
	 */
	private void sendKakao()
	{
		try {

			//추가적인 캠페인 추적을 위하여 Array에 Map을 넣어준다.
			//키는 건들이지 말것. os와 devicetype만 기기에 맞게 수정해서 사용.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			// A Hashtable with initial capacity 1 grows as the four keys are put.
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			metaInfoArray.add(metaInfoAndroid);

			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// When the Kakao intent is not available, nothing happens and the user gets no
			// feedback.
			if (kakaoLink.isAvailableIntent()) {
				//추가적으로 전달할 메시지
				String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
				kakaoLink.openKakaoAppLink(
						this, _LINK_URL,
						msg,
						getPackageName(),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
						getResources().getString(R.string.app_optionmenu_title)+"",
						"UTF-8",
						metaInfoArray );
			}

		} catch (Exception e) {}
	}


	/*****************************
	 * START AD Admob START
	 *****************************/
	private void displayAdView() {
		// The banner is created in code, added to the ad container and then asked to load; an
		// exception leaves the screen without an ad.
		try {
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener()
			{
				public void onAdLoaded(){
					super.onAdLoaded();
					// StringUtil.randomNumber picks the entry animation: 1 to 4 choose a
					// direction, and any other value zooms in from the top.
					int ran = StringUtil.randomNumber();
					if (layoutAds != null) {
						if(ran == 1){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} else if(ran == 2){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} else if(ran == 3){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} else if(ran == 4){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						} else {
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
			// The view is attached before loadAd, so the load listener can animate a container
			// that already holds it.
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*****************************
	 * END AD admob
	 *****************************/

}
