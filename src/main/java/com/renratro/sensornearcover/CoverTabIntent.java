/*
 * Builds a settings screen at runtime by inflating table-row layouts into a TableLayout. The rows
 * are toggles and spinners bound to string preferences read and written through AutoWakeLock. When
 * the "coverMainYn" preference is "True", changing a setting starts, or stops then starts,
 * SensorOnService so it picks up the new value. onCreate loads the spinner adapters first, then
 * displayScreen inflates and wires the rows, inserts them in a fixed order and calls
 * OneTabDisplaySettingValue to restore the saved state. The options menu opens the store page,
 * closes the screen, or shares the app through ACTION_SEND or KakaoLink, and a banner ad is loaded
 * into a separate layout.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class CoverTabIntent extends Activity implements View.OnClickListener {
	/**
	 * The market scheme opens the store app directly and is also sent as the install URL in the
	 * Kakao meta info; the https form below is the link passed to KakaoLink.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";

	private TextView textview10, textview11, textview10_01, textview11_01,
			textview01, textview02, textview1000, textview001Patch,
			textviewPatch, textview100_01;
	private ImageView imageView10, imageView1000, imageView10_01;
	private Spinner	spinnerPatch, spinnerCoverTiming, spinnerCoverTimingOn;
	/**
	 * Each flag makes its spinner listener ignore the first onItemSelected callback, which a
	 * Spinner delivers for its initial selection rather than a user choice, so restoring a value
	 * never re-saves it or starts the service.
	 */
	private boolean isDefaultSelectionPatch = true, isDefaultSelectionCoverTiming = true,
			isDefaultSelectionCoverTimingOn = true;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerPatch, arrayAdapterSpinnerCoverTiming,
			arrayAdapterSpinnerCoverTimingOn;
	private Context mContext;
	private AdView adView;
	private Intent intentService;

	private LayoutInflater layoutInflater;
	private TableLayout tableLayout;
	private LinearLayout layoutAds;

	/**
	 * Menu.FIRST is 1, so these ids are 2 to 5; the Kakao item uses OPTION_MENU_04 + 1, which is
	 * 6, and the switch below must use the same expression.
	 */
	private static final int OPTION_MENU_01 = Menu.FIRST + 1, OPTION_MENU_02 = Menu.FIRST + 2,
			OPTION_MENU_03 = Menu.FIRST + 3, OPTION_MENU_04 = Menu.FIRST + 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The content view must be set before any findViewById call, because displayScreen and
			// displayAdView look up config_table and adLayout in it.
			setContentView(R.layout.include_cover_tab);

			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();
			intentService = new Intent(this, SensorOnService.class);

			tableLayout = (TableLayout) findViewById(R.id.config_table);

			// The adapters are built before displayScreen because it binds them to the spinners,
			// and OneTabDisplaySettingValue calls getPosition on the cover-timing adapter.
			arrayAdapterSpinnerPatch = ArrayAdapter.createFromResource(this, R.array.patchspiner,
					R.layout.spinner_item);
			arrayAdapterSpinnerPatch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			//arrayAdapterSpinnerCoverTiming에 리소스추가
			arrayAdapterSpinnerCoverTiming = ArrayAdapter.createFromResource(this, R.array.covertimingspiner,
					R.layout.spinner_item);
			arrayAdapterSpinnerCoverTiming.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			//arrayAdapterSpinnerCoverTimingOn에 리소스추가
			arrayAdapterSpinnerCoverTimingOn = ArrayAdapter.createFromResource(this, R.array.covertimingspineron,
					R.layout.spinner_item);
			arrayAdapterSpinnerCoverTimingOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			displayScreen();

			displayAdView();

		} catch (Exception e) {
			// A failure anywhere in setup is only logged, so the activity can stay open with a
			// partly built table or no ad.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Every item is added with order 0, so they appear in the order of these add calls.
		MenuItem item1 = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
		item1.setIcon(R.drawable.icon_star);
		item1.setAlphabeticShortcut('a');

		MenuItem item2 = menu.add(0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_setting));
		item2.setIcon(R.drawable.icon_setting);
		item2.setAlphabeticShortcut('b');

		MenuItem item3 = menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_share));
		item3.setIcon(R.drawable.icon_share);
		item3.setAlphabeticShortcut('c');

		MenuItem item4 = menu.add(0, OPTION_MENU_04 + 1, 0, getResources().getString(R.string.app_optionmenu_kakaoshare));
		item4.setIcon(R.drawable.btn_kakao);
		item4.setAlphabeticShortcut('d');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		try {
			switch (item.getItemId()) {
			case OPTION_MENU_01:

				// If no app handles the market scheme, startActivity throws; the catch logs it and
				// control falls through to super.onOptionsItemSelected.
				Uri parseUri = Uri.parse(_LINK_MARKET);
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(parseUri);
				startActivity(intent);
				return result;

			case OPTION_MENU_03:
				// The settings item only closes this screen and returns to whatever started it.
				this.finish();
				return result;

			case OPTION_MENU_04:
				Intent intentMenu = new Intent(android.content.Intent.ACTION_SEND);
				intentMenu.setType("text/plain");
				intentMenu.addCategory(android.content.Intent.CATEGORY_DEFAULT);
				intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
				intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
				// The share text is the localized contents string followed by a newline and a
				// short link to the app.
				intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)
						+ "\n http://goo.gl/BrcbD");
				startActivity(intentMenu);
				return result;

			case OPTION_MENU_04 + 1:
				sendKakao();
				return result;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached for ids not in the switch and after any exception, so the framework
		// decides the return value in both cases.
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

	@Override
	public void onDestroy() {

		// adView stays null if displayAdView failed before creating it; otherwise it is released
		// before the activity is torn down.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}

		super.onDestroy();

	}

	public void onClick(View v) {

	}

	private void displayScreen() {
		try {
			
			// The flags are set again so that, after the spinners are rebound below, their first
			// callback is skipped as it is on first creation.
			isDefaultSelectionPatch = true;
			isDefaultSelectionCoverTiming = true;
			isDefaultSelectionCoverTimingOn = true;
			
			tableLayout = (TableLayout) findViewById(R.id.config_table);

			
			TableRow tRowpatch = (TableRow) layoutInflater.inflate(R.layout.table_row_patch_on, (ViewGroup) findViewById(R.id.table_row_patch_on));
			// The top, middle and bottom rounded backgrounds visually group neighbouring rows into
			// cards, such as this patch row with the summary row at index 2.
			tRowpatch.setBackgroundResource(R.drawable.top_round_75);
			
			textviewPatch = (TextView) tRowpatch.findViewById(R.id.table_row_patch_text);
			textviewPatch.setText(this.getApplicationContext().getString(R.string.onetab_patch_title));
			
			spinnerPatch = (Spinner) tRowpatch.findViewById(R.id.table_row_patch_spinner);
			
			spinnerPatch.setAdapter(arrayAdapterSpinnerPatch);
			spinnerPatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					
					// After the first callback, the chosen text is saved only while "coverMainYn"
					// is "True", so a choice made while it is off is not stored.
					if (!isDefaultSelectionPatch) {
						if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
							// The saved value is the item text itself, for example "3 Step", which
							// OneTabDisplaySettingValue maps back to position 2.
							AutoWakeLock.savePreferences(getApplicationContext(), "patch_yn", "" + arrayAdapterSpinnerPatch.getItem(arg2));
							// The service is started without stopping it first, unlike the
							// toggles, so a running service gets a new start request instead of a
							// restart.
							startService(intentService);
						}
					}
					isDefaultSelectionPatch = false;
				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			
			TableRow lineService2 = (TableRow) layoutInflater.inflate(
					R.layout.table_row_line_hidden_service,
					(ViewGroup) findViewById(R.id.table_line_service));
			
			TableRow tRow001Patch = (TableRow) layoutInflater.inflate(R.layout.table_row_service, (ViewGroup) findViewById(R.id.table_row_textview_service));
			tRow001Patch.setBackgroundResource(R.drawable.bottom_round_75);
			
			textview001Patch = (TextView) tRow001Patch.findViewById(R.id.table_row_text_service);
			textview001Patch.setText(this.getApplicationContext().getString(R.string.onetab_patch_summary));
			textview001Patch.setTextColor(this.getResources().getColor(R.color.panel_color_red_nor));
			
			TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));

			TableRow tRow100 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup) findViewById(R.id.table_row_screen_on));
			tRow100.setBackgroundResource(R.drawable.top_round_75);
			textview10_01 = (TextView) tRow100.findViewById(R.id.table_row_text);
			textview10_01.setText(this.getApplicationContext().getString(R.string.twotab_screen_on_yn));
			imageView10_01 = (ImageView) tRow100.findViewById(R.id.table_row_image_on);
			imageView10_01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Any value other than "True", including an empty one, counts as off, so a tap
					// turns it on and shows the timing spinner; turning it off hides the spinner
					// with INVISIBLE, which keeps its space in the row.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOn_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenOn_yn", "False");
						imageView10_01.setBackgroundResource(R.drawable.setting_stop);
						spinnerCoverTimingOn.setVisibility(View.INVISIBLE);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenOn_yn", "True");
						imageView10_01.setBackgroundResource(R.drawable.setting_start);
						spinnerCoverTimingOn.setVisibility(View.VISIBLE);
					}

					// Stopping and then starting forces the service to restart with the new value,
					// but only while "coverMainYn" is "True".
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
						stopService(intentService);
						startService(intentService);
					}

				}
			});
			
			
			
			TableRow tRow100_01 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup) findViewById(R.id.table_row_covertiming));
			tRow100_01.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview100_01 = (TextView) tRow100_01.findViewById(R.id.table_row_covertiming_text);
			textview100_01.setText(this.getApplicationContext().getString(R.string.twotab_screen_off_yn_summary2));
			textview100_01.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			
			spinnerCoverTimingOn = (Spinner) tRow100_01.findViewById(R.id.table_row_covertiming_spinner);
			
			
			spinnerCoverTimingOn.setAdapter(arrayAdapterSpinnerCoverTimingOn);
			spinnerCoverTimingOn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// Unlike the patch and cover-timing spinners, this value is saved whether or
					// not "coverMainYn" is "True"; only the service start depends on it.
					if (!isDefaultSelectionCoverTimingOn) {
						
						// The displayed seconds are converted to a millisecond string, for example
						// "0.5" becomes "500" and "2" becomes "2000"; any other text is stored
						// unchanged.
						String coverTimeingOn = "" + arrayAdapterSpinnerCoverTimingOn.getItem(arg2);
						
						if("0".equals(coverTimeingOn)) {
							coverTimeingOn = "0";
						} else if("0.5".equals(coverTimeingOn)) {
							coverTimeingOn = "500";
						} else if("1".equals(coverTimeingOn)) {
							coverTimeingOn = "1000";
						} else if("2".equals(coverTimeingOn)) {
							coverTimeingOn = "2000";
						}
						AutoWakeLock.savePreferences(getApplicationContext(), "spinnerCoverTimingOn", coverTimeingOn);

						if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
							startService(intentService);
						}
					}
					isDefaultSelectionCoverTimingOn = false;
				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			
			
			
			
			
			// The hidden line rows only add spacing between the visible rows; two are inflated
			// here because each is placed at a different index below.
			TableRow lineOne_3 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			TableRow lineOne_3_01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));

			TableRow tRow110 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow110.setBackgroundResource(R.drawable.bottom_round_75);
			textview11_01 = (TextView) tRow110.findViewById(R.id.table_row_text);
			textview11_01.setText(this.getApplicationContext().getString(R.string.twotab_screen_on_summary));
			
			
			
			TableRow lineHidden1 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			TableRow hiddenEmpty02 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow tRow1000 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup) findViewById(R.id.table_row_screen_on));
			tRow1000.setBackgroundResource(R.drawable.top_round_75);
			textview1000 = (TextView) tRow1000.findViewById(R.id.table_row_text);
			textview1000.setText(this.getApplicationContext().getString(R.string.onetab_covertiming));
			imageView1000 = (ImageView) tRow1000.findViewById(R.id.table_row_image_on);
			imageView1000.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOff_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenOff_yn", "False");
						imageView1000.setBackgroundResource(R.drawable.setting_stop);
						spinnerCoverTiming.setVisibility(View.INVISIBLE);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenOff_yn", "True");
						imageView1000.setBackgroundResource(R.drawable.setting_start);
						spinnerCoverTiming.setVisibility(View.VISIBLE);
					}

					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
						stopService(intentService);
						startService(intentService);
					}

				}
			});
			
			TableRow tRow01 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup) findViewById(R.id.table_row_covertiming));
			tRow01.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview01 = (TextView) tRow01.findViewById(R.id.table_row_covertiming_text);
			textview01.setText(this.getApplicationContext().getString(R.string.twotab_screen_off_yn_summary2));
			textview01.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			
			spinnerCoverTiming = (Spinner) tRow01.findViewById(R.id.table_row_covertiming_spinner);
			
			
			spinnerCoverTiming.setAdapter(arrayAdapterSpinnerCoverTiming);
			spinnerCoverTiming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					
					if (!isDefaultSelectionCoverTiming) {
						if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
							AutoWakeLock.savePreferences(getApplicationContext(), "spinnerCoverTiming", "" + arrayAdapterSpinnerCoverTiming.getItem(arg2));
							startService(intentService);
						}
					}
					isDefaultSelectionCoverTiming = false;
				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			TableRow tRow02 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow02.setBackgroundResource(R.drawable.bottom_round_75);
			textview02 = (TextView) tRow02.findViewById(R.id.table_row_text);
			textview02.setText(this.getApplicationContext().getString(R.string.onetab_covertiming_summary));
			textview02.setTextColor(this.getResources().getColor(R.color.cus_title_color));

			// This card toggles the "screenLock_OnOff" preference, and the bottom row at index 18
			// explains it.
			TableRow tRow10 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			tRow10.setBackgroundResource(R.drawable.top_round_75);
			textview10 = (TextView) tRow10.findViewById(R.id.table_row_text);
			textview10.setText(this.getApplicationContext().getString(R.string.app_screen_lock));
			imageView10 = (ImageView) tRow10.findViewById(R.id.table_row_image_on);
			imageView10.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// This handler works like the other toggles but changes no spinner visibility,
					// since this card has no spinner.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenLock_OnOff"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenLock_OnOff", "False");
						imageView10.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "screenLock_OnOff", "True");
						imageView10.setBackgroundResource(R.drawable.setting_start);
					}

					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
						stopService(intentService);
						startService(intentService);
					}

				}
			});

			TableRow tRow11 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow11.setBackgroundResource(R.drawable.bottom_round_75);
			textview11 = (TextView) tRow11.findViewById(R.id.table_row_text);
			textview11.setText(this.getApplicationContext().getString(R.string.app_screen_lock_title));
			textview11.setTextColor(this.getResources().getColor(R.color.cus_title_color));

			
			
			

			TableRow linehidden4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			
			TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_line, (ViewGroup) findViewById(R.id.table_line));
			TableRow linehidden5 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			
			TableRow hiddenEmpty03 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow hiddenEmpty04 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			
			

			// The explicit indices 0 to 19 fix the on-screen order, which differs from the
			// inflation order; for example, lineOne_3_01 is placed at 5, ahead of lineOne_3 at 7.
			tableLayout.addView(tRowpatch, 0);
			tableLayout.addView(lineService2, 1);
			tableLayout.addView(tRow001Patch, 2);
			tableLayout.addView(hiddenEmpty01, 3);
			tableLayout.addView(tRow100, 4);
			tableLayout.addView(lineOne_3_01, 5);
			tableLayout.addView(tRow100_01, 6);
			tableLayout.addView(lineOne_3, 7);
			tableLayout.addView(tRow110, 8);
			tableLayout.addView(hiddenEmpty02, 9);
			tableLayout.addView(tRow1000, 10);
			tableLayout.addView(linehidden4, 11);
			tableLayout.addView(tRow01, 12);
			tableLayout.addView(lineHidden1, 13);
			tableLayout.addView(tRow02, 14);
			tableLayout.addView(hiddenEmpty03, 15);
			tableLayout.addView(tRow10, 16);
			tableLayout.addView(linehidden5, 17);
			tableLayout.addView(tRow11, 18);
			tableLayout.addView(hiddenEmpty04, 19);
			// Restoring runs only after every row is inflated and added, because it uses the views
			// found above, and any exception it throws is caught by this method's handler.
			OneTabDisplaySettingValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void OneTabDisplaySettingValue() throws Exception {
		
		imageView10_01.setVisibility(View.VISIBLE);
		// An empty stored value is replaced by "True", so the screen-on toggle starts out on.
		if ("".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOn_yn"))) {
			AutoWakeLock.savePreferences(getApplicationContext(), "screenOn_yn", "True");
		}
		
		
		// This reverses the listener's conversion: "0", "500", "1000" and "2000" select positions
		// 0 to 3, for example "1000" selects 2, and any other value selects 0.
		int spinnerCoverTimingOnInt = 0;
		String spinnerCoverTimingOnCnt = AutoWakeLock.getPreferences(this, "spinnerCoverTimingOn");
		if("0".equals(spinnerCoverTimingOnCnt)) {
			spinnerCoverTimingOnInt = 0;
		} else if("500".equals(spinnerCoverTimingOnCnt)) {
			spinnerCoverTimingOnInt = 1;
		} else if("1000".equals(spinnerCoverTimingOnCnt)) {
			spinnerCoverTimingOnInt = 2;
		} else if("2000".equals(spinnerCoverTimingOnCnt)) {
			spinnerCoverTimingOnInt = 3;
		}
		// The first onItemSelected this selection produces is skipped by
		// isDefaultSelectionCoverTimingOn, so it does not write the value back.
		spinnerCoverTimingOn.setSelection(spinnerCoverTimingOnInt);
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOn_yn"))) {
			imageView10_01.setBackgroundResource(R.drawable.setting_start);
			spinnerCoverTimingOn.setVisibility(View.VISIBLE);
		} else {
			imageView10_01.setBackgroundResource(R.drawable.setting_stop);
			spinnerCoverTimingOn.setVisibility(View.INVISIBLE);
		}
		
		imageView1000.setVisibility(View.VISIBLE);
		// The screen-off toggle gets the same empty-to-"True" default as the screen-on toggle.
		if ("".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOff_yn"))) {
			AutoWakeLock.savePreferences(getApplicationContext(), "screenOff_yn", "True");
		}		
		String spinnerCoverTimingCnt = AutoWakeLock.getPreferences(this, "spinnerCoverTiming");
		// The spinner listener saves the adapter item text, so the position is that text's place
		// in the adapter.
		if (spinnerCoverTimingCnt != null && !"".equals(spinnerCoverTimingCnt)) {
			spinnerCoverTiming.setSelection(arrayAdapterSpinnerCoverTiming.getPosition(spinnerCoverTimingCnt));
		}
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenOff_yn"))) {
			imageView1000.setBackgroundResource(R.drawable.setting_start);
			spinnerCoverTiming.setVisibility(View.VISIBLE);
		} else {
			imageView1000.setBackgroundResource(R.drawable.setting_stop);
			spinnerCoverTiming.setVisibility(View.INVISIBLE);
		}
		
		spinnerPatch.setVisibility(View.VISIBLE);
		// A stored "N Step" selects position N-1, for example "5 Step" selects 4; any other text,
		// including empty, selects 0.
		String spinnerPatchCnt = AutoWakeLock.getPreferences(this, "patch_yn");
		int spinnerPatchCntInt = 0;
		if (spinnerPatchCnt.equals("1 Step")) {
			spinnerPatchCntInt = 0;
		} else if (spinnerPatchCnt.equals("2 Step")) {
			spinnerPatchCntInt = 1;
		} else if (spinnerPatchCnt.equals("3 Step")) {
			spinnerPatchCntInt = 2;
		} else if (spinnerPatchCnt.equals("4 Step")) {
			spinnerPatchCntInt = 3;
		} else if (spinnerPatchCnt.equals("5 Step")) {
			spinnerPatchCntInt = 4;
		} else if (spinnerPatchCnt.equals("6 Step")) {
			spinnerPatchCntInt = 5;
		} else if (spinnerPatchCnt.equals("7 Step")) {
			spinnerPatchCntInt = 6;
		} else if (spinnerPatchCnt.equals("8 Step")) {
			spinnerPatchCntInt = 7;
		}

		spinnerPatch.setSelection(spinnerPatchCntInt);
		// The screen-lock toggle has no default written here, so an empty value shows the stop
		// icon.
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "screenLock_OnOff"))) {
			imageView10.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView10.setBackgroundResource(R.drawable.setting_stop);
		}
				
		// The animation starts only after all rows hold their restored state.
		StringUtil.listViewAnimation(tableLayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calling this after super.onBackPressed, which finishes the activity, replaces the
		// default exit transition with the zoom animations.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}

	/**
	 * 카카오 톡공유를 위한 메소드
	 * 
	 */
	private void sendKakao() {
		// Any failure, such as the package lookup for versionName, is silently swallowed, so the
		// menu item then does nothing.
		try {

			/** [ ( 받는사람) MetaInfo ] ( 선택사항 ) os, devicetype에 따라 실행 버튼이 다를 경우 사용 */
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			/** [ 안드로이드 MetaInfo ] */
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			// The custom executeurl scheme is the link sent with the message, and installurl gives
			// the store page for receivers without the app.
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");

			/** [ MetaInfo 세팅 ] */
			metaInfoArray.add(metaInfoAndroid);

			final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

			// The message is sent only when isAvailableIntent reports true; otherwise the method
			// returns without any feedback.
			if (kakaoLink.isAvailableIntent()) {

				/** [ ( 전달할) 메세지 ] */
				String msg = getResources().getString(R.string.app_optionmenu_contents);

				kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, this.getPackageName(),
						this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName,
						"" + getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The banner uses the smart size and the ad unit id held in StaticVoSetting.publisherId, and
	 * is added to adLayout before the request is made.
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
					// StringUtil.randomNumber chooses the entrance animation: 1 to 4 select the
					// centre, right, left and bottom zooms, and any other value selects the top
					// zoom.
					int random = StringUtil.randomNumber();
					// The null check protects the callback if adLayout was not found, since the
					// callback can arrive later than the setup code.
					if (layoutAds != null) {
						if (random == 1){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} else if (random == 2){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} else if (random == 3){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} else if (random == 4){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						} else {
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
						
					}
				}
			});

			// The view is attached before loadAd so the loaded banner has a parent to show in; if
			// layoutAds is null, this line throws and the catch below only logs it.
			layoutAds.addView(adView);

		    AdRequest adRequest = new AdRequest.Builder().build();
			
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
