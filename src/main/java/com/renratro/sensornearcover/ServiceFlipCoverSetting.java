/*
 * Builds and runs a settings screen for a cover feature. Its rows sit in a TableLayout and are
 * backed by string preferences read and written through AutoWakeLock. onCreate builds everything
 * once, in this order: the spinner adapter, then the service intent, then every row from inflated
 * layouts through displayScreen, then the banner ad. Each toggle flips a "True"/"False"
 * preference. The master switch, the alarm switch and the spinner then call
 * TwoTabDisplaySettingValue, which re-reads the stored values and decides which controls are
 * visible and which icon each shows. The options menu, the gallery picker result and the delete
 * dialog are extra entry points that act on the same preferences or launch other screens.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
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
import com.renratro.sensornearcover.service.MyAccessibilityService;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.KakaoLink;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Flip cover setting screen.
 */
public class ServiceFlipCoverSetting extends Activity implements
	View.OnClickListener 
{	
	/**
	 * Request code passed to startActivityForResult by the gallery button and matched again in
	 * onActivityResult. A result with any other request code is passed to the superclass and
	 * nothing is stored.
	 */
	private static final int GET_PICTURE_URL = 0;
	
	/** Constant variable related with menu. 메뉴와 관련된 상수 변수. */
	private static final int OPTION_MENU_01 = Menu.FIRST + 1;
	/**
	 * The four menu ids run from Menu.FIRST + 1 to Menu.FIRST + 4 and are distinct, so
	 * onOptionsItemSelected can switch on them; any other id falls through to the superclass.
	 */
	private static final int OPTION_MENU_02 = Menu.FIRST + 2;
	private static final int OPTION_MENU_03 = Menu.FIRST + 3;
	private static final int OPTION_MENU_04 = Menu.FIRST + 4;
	
	/**
	 * Opened by the star menu item, and also sent as the install address in the sharing metadata
	 * built in sendKakao.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	/**
	 * Passed as the link target when sendKakao opens the shared message.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	
	/**
	 * Obtained in onCreate before displayScreen runs, because every row is inflated through it.
	 */
	private LayoutInflater layoutInflater;
	private TableLayout tableLayout;
	private TextView 
		textview00,textview01,textview02,textview033,
		textview04,textview05,textview09,textview10,
		textview11,textview12,textview14,textview15,
		textview16,textview20,textview21,textViewTRow03,textViewDelete;
	/**
	 * Kept as fields rather than locals because TwoTabDisplaySettingValue changes their icons and
	 * visibility long after displayScreen has built them.
	 */
	private ImageView imageView00,imageView01,imageView033,
		imageView04,imageView09,imageView11,imageView15,
		imageView16,imageView20,imageViewDelete;
	private Spinner spinnerViewCoverBg;
	/**
	 * True while the spinner's next selection event comes from the code rather than from the user.
	 * The listener skips saving while it is true and then clears it.
	 */
	private boolean isDefaultSelectionBg = true;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerViewCoverBg;
	/**
	 * Application context set in onCreate before displayScreen, so it is already set when any
	 * toggle handler saves a preference through it.
	 */
	private Context mContext;
	private LinearLayout layoutAds;
	/**
	 * One intent created in onCreate and reused each time the master switch starts
	 * SensorOnService.
	 */
	private Intent intentService;
	/**
	 * Held so onDestroy can release the banner; it stays null if displayAdView failed before
	 * creating it.
	 */
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try 
		{
			// The content view must be set first, because the later findViewById calls for the
			// table and the ad layout search this layout.
			setContentView(R.layout.include_service_flipcover_setting);
			
			// Layout Inflater 때문에 필요함.
			this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			this.mContext = getApplicationContext();
			
			// spinner 및 array adapter 설정
			arrayAdapterSpinnerViewCoverBg = ArrayAdapter.createFromResource(this,
					R.array.viewcoverbgspiner, R.layout.spinner_item);
			// The adapter is built before displayScreen, which attaches it to the spinner; in the
			// reverse order the spinner would get a null adapter.
			arrayAdapterSpinnerViewCoverBg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// Built once here and started from the master toggle in both directions.
			intentService = new Intent(this, SensorOnService.class);
			
			// View Cover 설정화면에 보여질 설정 값
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			
			// Screen Display
			displayScreen();
			
			// Advertise
			displayAdView();
			
		}
		catch (Exception e) 
		{
			// Any failure in setup is only printed, so the screen can be left partly built, for
			// example without the ad if displayAdView never ran.
			e.printStackTrace();
		}
		
	}// onCreate
	
	/**
	 * Step 1: Create an Option Menu. 옵션 메뉴 생성.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// All four items are added with order 0, so they appear in the order they are added here.
		super.onCreateOptionsMenu(menu);
		
		MenuItem item = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
		item.setIcon(R.drawable.icon_star); // 아이콘 설정
		item.setAlphabeticShortcut('a');
		
		// [ > Setting ] 합니다.
		item = menu.add(0, OPTION_MENU_02, 0, getResources().getString(R.string.app_optionmenu_setting));
		item.setIcon(R.drawable.icon_setting); // 아이콘 설정
		item.setAlphabeticShortcut('b');
		
		// 공유하기.
		item = menu.add(0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_share));
		item.setIcon(R.drawable.icon_share); // 아이콘 설정
		item.setAlphabeticShortcut('c');
		
		item = menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare));
		item.setIcon(R.drawable.btn_kakao); // 아이콘 설정
		item.setAlphabeticShortcut('d');
				
		// Returning true lets the menu be shown.
		return true;
	}// onCreateOptionsMenu
	
	/**
	 * Step 2: Actions on Option Menu. 옵션 메뉴 액션
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Stays false when no case matches or when a case throws before setting it; either way the
		// item is then passed to the superclass.
		boolean returnBoolean = false;
		
		try 
		{
			switch (item.getItemId()) 
			{
				case OPTION_MENU_01: // 별 주기(Like)
					
					// Intent Data 생성
					Uri marketUri = Uri.parse(_LINK_MARKET);
					
					// Opens the store page through whichever app handles the market scheme. If
					// none exists, startActivity throws, the catch prints it, and the item falls
					// through to the superclass.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
					startActivity(marketIntent);
					
					returnBoolean = true;
					break;
					
				case OPTION_MENU_02: // [ > Setting ]
					
					// Closes this screen and returns to the one that opened it.
					finish();
					
					returnBoolean = true;
					break;
					
				case OPTION_MENU_03: // 공유하기.
					
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					// The shared text is the localized contents string followed by a short link on
					// a new line.
					intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/BrcbD");

					startActivity(intentMenu);
					
					returnBoolean = true;
					break;
				
				case OPTION_MENU_04: // Kakao로 정보 보내기.
					// sendKakao swallows its own errors, so this item is always reported as
					// handled.
					sendKakao();
					returnBoolean = true;
					break;
					
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// Only unhandled or failed items reach the superclass.
		if (returnBoolean == false) {
			returnBoolean = super.onOptionsItemSelected(item);
		}
		
		return returnBoolean;
	}// onOptionsItemSelected
	
	// --------------------------------------------
	// 각종 이벤트.
	// --------------------------------------------
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}// onStart
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}// onPause
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}// onStop
	
	public void onDestroy() {
		
		// The ad is destroyed before super.onDestroy while its layout still exists. The null check
		// covers the case where displayAdView threw before creating it.
		if(adView != null)
		{
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
		
	}// onDestroy
	
	// --------------------------------------------
	// 각종 버튼 및 내부 이벤트.
	// --------------------------------------------
	
	public void onClick(View v) {
		
	}// onClick
	
	/**
	 * Display Screen 화면 보여주기.
	 */
	private void displayScreen() {
		
		try 
		{
			// Reset each time the screen is built, so the selection event caused by attaching the
			// adapter is not treated as a user choice.
			isDefaultSelectionBg = true;
			
			// Looked up again here so displayScreen does not depend on onCreate having set the
			// field.
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			
			// Flip Cover Yn
			TableRow tableRow00 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			
			tableRow00.setBackgroundResource(R.drawable.top_round_75);
			
			textview00 = (TextView) tableRow00.findViewById(R.id.table_row_text);
			textview00.setText(getApplicationContext().getString(R.string.app_flip_cover_yn));
			
			imageView00 = (ImageView) tableRow00.findViewById(R.id.table_row_image_on);
			imageView00.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// Any stored value other than exactly "True", including a missing one, counts
					// as off, so the first tap on a fresh install turns the feature on.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverYn"))) 
					{
						// Save Flip Cover Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverYn", "False");
						imageView00.setBackgroundResource(R.drawable.setting_stop);
						// SensorOnService is started whether the switch was turned on or off, so
						// the service runs again after every change.
						startService(intentService);
					} 
					else 
					{
						// Save Flip Cover Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverYn", "True");
						imageView00.setBackgroundResource(R.drawable.setting_start);
						startService(intentService);
					}
					
					// The master switch controls whether every other control is visible, so the
					// whole display is recomputed instead of only this icon.
					TwoTabDisplaySettingValue();
					
				}// EndClick
				
			});
			
			// Flip Cover Comment
			TableRow tableRow01 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			
			tableRow01.setBackgroundResource(R.drawable.bottom_round_75);
			
			textview01 = (TextView) tableRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.app_flip_cover_comment));
			textview01.setTextColor(getResources().getColor(R.color.dim_grey));
			
			// ViewCoverBg - Spinner
			TableRow tableRow03 = (TableRow) layoutInflater.inflate(R.layout.table_row_patch_on,
					(ViewGroup) findViewById(R.id.table_row_patch_on));
			
			tableRow03.setBackgroundResource(R.drawable.top_round_75);
			
			textViewTRow03 = (TextView) tableRow03.findViewById(R.id.table_row_patch_text);
			textViewTRow03.setText(getApplicationContext().getString(R.string.app_view_cover_bg_yn));
			
			spinnerViewCoverBg = (Spinner) tableRow03.findViewById(R.id.table_row_patch_spinner);
			spinnerViewCoverBg.setAdapter(arrayAdapterSpinnerViewCoverBg);
			spinnerViewCoverBg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// The first selection comes from setting the adapter and is not saved
					if (isDefaultSelectionBg == false) 
					{
						// The position is stored as a decimal string. TwoTabDisplaySettingValue
						// reads it back with Integer.parseInt and compares it with "8" to show the
						// gallery button.
						AutoWakeLock.savePreferences(getApplicationContext(), "backgroundImageFlip", String.valueOf(position));
					}
					
					// Cleared after the first event, so every later selection is saved.
					isDefaultSelectionBg = false;
					// Refreshing after a selection re-applies the saved position (the same one
					// just chosen) and shows or hides the gallery button. Example: choosing
					// position 8 stores "8", and the refresh makes imageView033 visible.
					TwoTabDisplaySettingValue();
					
				}// onItemSelected
				
				public void onNothingSelected(AdapterView<?> parent) {
				}// onNothingSelected
				
			}// item select
				);
			
			// Background screen - custom ( Gallery )
			TableRow tableRow033 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display,
					(ViewGroup) findViewById(R.id.table_row_screen_display));
			
			tableRow033.setBackgroundResource(R.drawable.bottom_round_75);
			
			textview033 = (TextView) tableRow033.findViewById(R.id.table_row_text);
			textview033.setText(getApplicationContext().getString(R.string.app_view_cover_bg_gallery_yn));
			
			imageView033 = (ImageView) tableRow033.findViewById(R.id.table_row_image_screen_display);
			imageView033.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					Intent intent = new Intent(
							Intent.ACTION_PICK);
					// Asks for a pick from the external images collection. The chosen item comes
					// back in onActivityResult under GET_PICTURE_URL.
					intent.setType("vnd.android.cursor.dir/image");
					intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent,GET_PICTURE_URL);
					// Called right after starting the picker so the zoom animation applies to that
					// transition.
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					
				}// end onClick
				
			});
			
			// 24시간 사용 여부
			TableRow tableRow04 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			
			tableRow04.setBackgroundResource(R.drawable.row_all_round_75);
			
			textview04 = (TextView) tableRow04.findViewById(R.id.table_row_text);
			textview04.setText(getApplicationContext().getString(R.string.app_view_cover_hour_yn));
			
			imageView04 = (ImageView) tableRow04.findViewById(R.id.table_row_image_on);
			imageView04.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// This toggle and the exit-delete and screen-off toggles only swap their own
					// icon and do not call TwoTabDisplaySettingValue, because they change no other
					// row's visibility.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCover24hhYn"))) 
					{
						// Save 24 Hour Yn
						AutoWakeLock.savePreferences(mContext, "flipCover24hhYn", "False");
						imageView04.setBackgroundResource(R.drawable.setting_stop);
					} 
					else 
					{
						// Save 24 Hour Yn
						AutoWakeLock.savePreferences(mContext, "flipCover24hhYn", "True");
						imageView04.setBackgroundResource(R.drawable.setting_start);
					}
					
				}// EndClick
				
			});
			
			// Notification Yn
			TableRow tableRow09 = (TableRow) layoutInflater.inflate(R.layout.table_row,
					(ViewGroup) findViewById(R.id.table_row));
			
			tableRow09.setBackgroundResource(R.drawable.top_round_75);
			
			textview09 = (TextView) tableRow09.findViewById(R.id.table_row_text);
			textview09.setText(getApplicationContext().getString(R.string.app_flip_cover_notification_yn));
			
			imageView09 = (ImageView) tableRow09.findViewById(R.id.table_row_image_on);
			imageView09.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// 3. Alarm On
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverAlimYn"))) 
					{
						// Save Alarm On/Off
						AutoWakeLock.savePreferences(mContext, "flipCoverAlimYn", "False");
						imageView09.setBackgroundResource(R.drawable.setting_stop);
					} 
					else 
					{
						// Save Alarm On/Off
						AutoWakeLock.savePreferences(mContext, "flipCoverAlimYn", "True");
						imageView09.setBackgroundResource(R.drawable.setting_start);
					}
					
					// 2. Table Display
					TwoTabDisplaySettingValue();
					
				}// EndClick
				
			});
			
			TableRow tableRow10 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			
			tableRow10.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview10 = (TextView) tableRow10.findViewById(R.id.table_row_text);
			textview10.setText(getApplicationContext().getString(R.string.app_flip_cover_notification_comment));
			textview10.setTextColor(getResources().getColor(R.color.dim_grey));
			
			// Exit, Delete Yn
			TableRow tableRow11 = (TableRow) layoutInflater.inflate(R.layout.table_row,
					(ViewGroup) findViewById(R.id.table_row));
			
			tableRow11.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview11 = (TextView) tableRow11.findViewById(R.id.table_row_text);
			textview11.setText(getApplicationContext().getString(R.string.app_flip_cover_noti_exit_delete_yn));
			
			imageView11 = (ImageView) tableRow11.findViewById(R.id.table_row_image_on);
			imageView11.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// 3. Alarm Exit Delete On
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverExitDelYn"))) 
					{
						// Save Alarm Exit Del Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverExitDelYn", "False");
						imageView11.setBackgroundResource(R.drawable.setting_stop);
					} 
					else 
					{
						// Save Alarm Exit Del Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverExitDelYn", "True");
						imageView11.setBackgroundResource(R.drawable.setting_start);
					}
					
				}// EndClick
				
			});
			
			TableRow tableRow12 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			
			tableRow12.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview12 = (TextView) tableRow12.findViewById(R.id.table_row_text);
			textview12.setText(getApplicationContext().getString(R.string.app_flip_cover_noti_exit_delete_commont));
			textview12.setTextColor(getResources().getColor(R.color.dim_grey));
			
			// 11. Exit Delete
			TableRow tableRowDelete = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display,
					(ViewGroup) findViewById(R.id.table_row_screen_display));
			
			tableRowDelete.setBackgroundResource(R.drawable.bottom_round_75);
			
			textViewDelete = (TextView) tableRowDelete.findViewById(R.id.table_row_text);
			textViewDelete.setText(getApplicationContext().getString(R.string.app_flip_cover_noti_message_delete));
			textViewDelete.setTextColor(getResources().getColor(R.color.cus_root));
			
			imageViewDelete = (ImageView) tableRowDelete.findViewById(R.id.table_row_image_screen_display);
			imageViewDelete.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Only opens a confirmation dialog; nothing is deleted until the user confirms
					// there.
					deleteApp();
				}// end onClick
				
			});
			
			// View Cover Comment
			TableRow tableRow14 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			
			tableRow14.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview14 = (TextView) tableRow14.findViewById(R.id.table_row_text);
			textview14.setText(getApplicationContext().getString(R.string.app_flip_cover_notification_comment_two));
			textview14.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			
			// ------------------------------------------------------------------------
			// 접근 권한 설정
			// ------------------------------------------------------------------------
			
			// Accessibility Setting
			TableRow tableRow15 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display,
					(ViewGroup) findViewById(R.id.table_row_screen_display));
			
			tableRow15.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview15 = (TextView) tableRow15.findViewById(R.id.table_row_text);
			textview15.setText(getApplicationContext().getString(R.string.onetab_system_accesibility));
			
			imageView15 = (ImageView) tableRow15.findViewById(R.id.table_row_image_screen_display);
			imageView15.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					try 
					{
						// 접근성 설정 화면	표시.
						Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						// FLAG_ACTIVITY_NEW_TASK starts the system accessibility settings as a
						// separate task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						
						// Any failure to open the settings screen is swallowed without a message,
						// and the user sees no change.
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
						
					} catch (Exception e) {
						
					}
					
				}// end onClick
				
			});
			
			// Accessibility App Selection
			TableRow tableRow16 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display,
					(ViewGroup) findViewById(R.id.table_row_screen_display));
			
			tableRow16.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview16 = (TextView) tableRow16.findViewById(R.id.table_row_text);
			textview16.setText(getApplicationContext().getString(R.string.onetab_system_accesibility_app_selection));
			
			imageView16 = (ImageView) tableRow16.findViewById(R.id.table_row_image_screen_display);
			imageView16.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					try 
					{
						// This button, imageView16, is never hidden by TwoTabDisplaySettingValue,
						// so it stays usable even when the feature is off.
						startActivity(new Intent(getApplicationContext(), AccessibilityAppList.class));
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
				}// end onClick
				
			});
			
			// Screen Off When Save Message
			TableRow tableRow20 = (TableRow) layoutInflater.inflate(R.layout.table_row,
					(ViewGroup) findViewById(R.id.table_row));
			
			tableRow20.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview20 = (TextView) tableRow20.findViewById(R.id.table_row_text);
			textview20.setText(getApplicationContext().getString(R.string.app_flip_cover_save_screen_off_yn));
			
			imageView20 = (ImageView) tableRow20.findViewById(R.id.table_row_image_on);
			imageView20.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// Stores a missing value as "True" on the first tap, like the other toggles.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverMsgScreenOnYn"))) 
					{
						// Save Message Screen On Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverMsgScreenOnYn", "False");
						imageView20.setBackgroundResource(R.drawable.setting_stop);
					} 
					else 
					{
						// Save Message Screen On Yn
						AutoWakeLock.savePreferences(mContext, "flipCoverMsgScreenOnYn", "True");
						imageView20.setBackgroundResource(R.drawable.setting_start);
					}
					
				}// EndClick
				
			});
			
			TableRow tableRow21 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview,
					(ViewGroup) findViewById(R.id.table_row_textview));
			
			tableRow21.setBackgroundResource(R.drawable.middle_round_empty_75);
			
			textview21 = (TextView) tableRow21.findViewById(R.id.table_row_text);
			textview21.setText(getApplicationContext().getString(R.string.app_flip_cover_save_screen_off_title));
			textview21.setTextColor(getResources().getColor(R.color.dim_grey));
			
			// ---------------------------------------------
			
			TableRow line00 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line02 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line03 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line04 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line05 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line06 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow line07 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow LLine01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow LLine02 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow LLine03 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow LLine04 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,
					(ViewGroup) findViewById(R.id.table_line));
			
			TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow hiddenEmpty02 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow hiddenEmpty03 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow hiddenEmpty04 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow hiddenEmpty05 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,
					(ViewGroup) findViewById(R.id.table_hidden_empty));
			
			// ----------------------------------------------------
			// Table Row Add
			// ----------------------------------------------------
			tableLayout.addView(tableRow00, 0);
			// The indices run 0 to 29 without gaps, so each row is appended after the one before
			// it. Skipping an index would make addView throw once the index is larger than the
			// current child count.
			tableLayout.addView(line00, 1);
			
			tableLayout.addView(tableRow01, 2);
			tableLayout.addView(hiddenEmpty01, 3);
			
			tableLayout.addView(tableRow03, 4);
			tableLayout.addView(line01, 5);
			
			tableLayout.addView(tableRow033, 6);
			tableLayout.addView(hiddenEmpty03, 7);
			
			tableLayout.addView(tableRow04, 8);
			tableLayout.addView(hiddenEmpty04, 9);
			
			tableLayout.addView(tableRow09, 10);
			tableLayout.addView(line02, 11);
			
			tableLayout.addView(tableRow10, 12);
			tableLayout.addView(LLine01, 13);
			
			tableLayout.addView(tableRow15, 14);
			tableLayout.addView(line04, 15);
			
			tableLayout.addView(tableRow14, 16);
			tableLayout.addView(LLine02, 17);
			
			tableLayout.addView(tableRow16, 18);
			tableLayout.addView(LLine03, 19);
			
			tableLayout.addView(tableRow20, 20);
			tableLayout.addView(line03, 21);
			
			tableLayout.addView(tableRow21, 22);
			tableLayout.addView(LLine04, 23);
			
			tableLayout.addView(tableRow11, 24);
			tableLayout.addView(line06, 25);
			
			tableLayout.addView(tableRow12, 26);
			tableLayout.addView(line07, 27);
			
			tableLayout.addView(tableRowDelete, 28);
			tableLayout.addView(hiddenEmpty05, 29);
			
			// Two Display Setting Value
			TwoTabDisplaySettingValue();
			
		} catch (Exception e) {
			// An exception while building the rows is only printed. Rows added before the failure
			// stay, and the refresh at the end is skipped.
			e.printStackTrace();
		}
		
	}// displayScreen
	
	/**
	 * Delete App
	 */
	private void deleteApp() {
		
		try 
		{
			// The dialog only confirms; the deletion itself happens in the positive button's
			// listener.
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_flip_cover_noti_message_delete))
					.setMessage(getString(R.string.app_flip_cover_noti_message_delete_execute))
					.setPositiveButton(getString(R.string.app_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									
									try 
									{
										// Calls the static delete on the accessibility service
										// class directly, so no running instance is looked up
										// here. Any exception it throws is printed and the dialog
										// still closes.
										MyAccessibilityService.delete("");
										
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
									}
									
								}
							}).setNegativeButton(getString(R.string.app_setting_cancel),
							new DialogInterface.OnClickListener() {
								// Cancelling only dismisses the dialog; no preference changes.
								public void onClick(DialogInterface dialog, int whichButton) {
									/* User clicked Cancel */
									dialog.cancel();
								}
							});
			
			alert.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}// END deleteApp
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnValue) 
	{
		
		// Only GET_PICTURE_URL results are handled; any other request code leaves the preferences
		// unchanged.
		super.onActivityResult(requestCode, resultCode, returnValue);
		switch (requestCode) 
		{
			case GET_PICTURE_URL:
				// A cancelled pick or a result without data stores nothing and keeps any earlier
				// path.
				if (resultCode == RESULT_OK && null != returnValue) 
				{
					try 
					{
						// Gallery Real Path
						
						Uri uri = returnValue.getData();
						// Stores a file path rather than the content Uri. If the lookup fails,
						// getRealPathFromURI gives back the empty string it starts with, and that
						// is what gets saved.
						AutoWakeLock.savePreferences(getApplicationContext(),
								"flipBackgroundGalleryImagePath", getRealPathFromURI(mContext, uri));
						
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
		}
	}// END onActivityResult
	
	/**
	 * Real Path
	 */
	private String getRealPathFromURI(Context context, Uri contentUri) {
		
		Cursor cursor = null;
		String returnString = "";
		
		try 
		{
			String[] proj = { MediaStore.Images.Media.DATA };
			// Asks the content resolver for only the DATA column of the picked item.
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			// If the query returned null, this line throws; the catch then leaves returnString at
			// its initial value.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			
			// The boolean result is not checked. With zero rows, the getString below throws
			// instead, and that failure ends in the same catch.
			cursor.moveToFirst();
			
			returnString = cursor.getString(column_index);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Closes the cursor on success and on failure alike; it is null only when the query
			// itself returned null or threw.
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		
		// Either the file path of the first row or the initial empty string after any failure.
		return returnString;
	}// END getRealPathFromURI
	
	/**
	 * Two Tab Display Setting Value. 2. 화면 보여지는 것을 결정한다.
	 */
	private void TwoTabDisplaySettingValue() {
		
		// Visibility rules: with the master switch off, every control except imageView16 is
		// hidden. With it on, all are shown, and then the alarm switch hides or keeps the
		// exit-delete, delete, accessibility and screen-off controls.
		try 
		{
			// 1. Flip Cover 사용 여부 확인
			if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverYn"))) 
			{
				// Set Visible - True
				imageView00.setBackgroundResource(R.drawable.setting_start);
				
				// Everything in this branch is made visible first. The alarm branch below runs
				// later and can hide some of it again, so the two steps must stay in this order.
				spinnerViewCoverBg.setVisibility(View.VISIBLE);
				
				imageView04.setVisibility(View.VISIBLE);
				
				imageView09.setVisibility(View.VISIBLE);
				imageView11.setVisibility(View.VISIBLE);
				imageViewDelete.setVisibility(View.VISIBLE);
				
				imageView15.setVisibility(View.VISIBLE);
				imageView20.setVisibility(View.VISIBLE);
				
				// 5. View Cover Bg Background
				String strViewCoverBg = AutoWakeLock.getPreferences(this, "backgroundImageFlip");
				// A missing or empty value selects the first spinner entry.
				if (strViewCoverBg == null || "".equals(strViewCoverBg)) 
				{
					spinnerViewCoverBg.setSelection(0);
				} 
				else 
				{
					// A non-numeric stored value makes parseInt throw. The outer catch then skips
					// the rest of this refresh, so the gallery, 24-hour and alarm icons keep their
					// previous state.
					spinnerViewCoverBg.setSelection(Integer.parseInt(strViewCoverBg));
				}
				
				// Item 8 is the gallery image
				if ("8".equals(strViewCoverBg)) 
				{
					// Compared as a string, so only exactly "8" shows the gallery button. A stored
					// value like "08" would select position 8 in the spinner but keep the button
					// hidden.
					imageView033.setVisibility(View.VISIBLE);
				}
				else 
				{
					imageView033.setVisibility(View.INVISIBLE);
				}
				
				// 6. 24시간 사용 여부
				if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCover24hhYn"))) 
				{
					// Shows the current 24-hour state; its visibility was already set above.
					imageView04.setBackgroundResource(R.drawable.setting_start);
				} 
				else 
				{
					imageView04.setBackgroundResource(R.drawable.setting_stop);
				}
				
				// 3. Alarm 설정을 할 것인가?
				if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverAlimYn"))) 
				{
					// Set Value - True
					imageView09.setBackgroundResource(R.drawable.setting_start);
					
					// 2. Exit Delete Yn
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverExitDelYn"))) 
					{
						// The exit-delete icon reflects its stored state only while alarms are on;
						// when alarms are off the icon is hidden instead.
						imageView11.setBackgroundResource(R.drawable.setting_start);
					} 
					else 
					{
						imageView11.setBackgroundResource(R.drawable.setting_stop);
					}
					
					// 13. Exit
					imageViewDelete.setVisibility(View.VISIBLE);
					
					// 15. Accessibility Setting
					imageView15.setVisibility(View.VISIBLE);
					
					// Message Screen Off
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverMsgScreenOnYn"))) 
					{
						// Screen-off icon: "True" shows the start image; anything else, including
						// a missing value, shows the stop image.
						imageView20.setBackgroundResource(R.drawable.setting_start);
					} 
					else 
					{
						imageView20.setBackgroundResource(R.drawable.setting_stop);
					}
					
				} 
				else 
				{
					// Set Value - False
					imageView09.setBackgroundResource(R.drawable.setting_stop);
					
					// 2. Exit Delete YN
					imageView11.setVisibility(View.INVISIBLE);
					
					// 13. Exit Button
					imageViewDelete.setVisibility(View.INVISIBLE);
					
					// 15. Accessibility Setting
					imageView15.setVisibility(View.INVISIBLE);
					
					// Message Screen Off
					imageView20.setVisibility(View.INVISIBLE);
				}
				
			} 
			else 
			{
				// Set Visible - False
				imageView00.setBackgroundResource(R.drawable.setting_stop);
				
				// The spinner is only hidden. Its selection and the stored background value stay
				// as they are.
				spinnerViewCoverBg.setVisibility(View.INVISIBLE);
				
				// View Cover Bg - Image
				imageView033.setVisibility(View.INVISIBLE);
				
				// View Cover Time
				imageView04.setVisibility(View.INVISIBLE);
				
				imageView09.setVisibility(View.INVISIBLE);
				imageView11.setVisibility(View.INVISIBLE);
				imageViewDelete.setVisibility(View.INVISIBLE);
				
				imageView15.setVisibility(View.INVISIBLE);
				imageView20.setVisibility(View.INVISIBLE);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}// END TwoTabDisplaySettingValue
	
	/**
	 * Back Press Override
	 */
	@Override
	public void onBackPressed() {
		
		// The back transition is overridden after super.onBackPressed so the reverse zoom replaces
		// the default exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
		
	}// OnBackPressed
	
	// --------------------------------------------------
	// 카카오 메세지 보내기
	// --------------------------------------------------
	private void sendKakao() {
		
		try 
		{
			// Holds a single platform entry describing how to install and launch the app from the
			// shared message.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			// Launch address used by the shared message to open the app on the receiving device.
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			
			metaInfoArray.add(metaInfoAndroid);
			
			// If the link helper reports no usable app, the method ends without sending and
			// without telling the user.
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			
			// 검증
			if ( kakaoLink.isAvailableIntent())  
			{
				
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				
				// The version name comes from the package manager. A lookup failure there, or any
				// error in opening the link, is swallowed by the empty catch below.
				kakaoLink.openKakaoAppLink
				(
					this, 
					_LINK_URL,
					msg, 
					getPackageName(),
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName, 
					getResources().getString(R.string.app_optionmenu_title), 
					"UTF-8", 
					metaInfoArray
				);
			}
			
		} catch (Exception e) {
			
		}
		
	}// END sendKakao
	
	// --------------------------------------------------
	// 광고 추가.
	// --------------------------------------------------
	private void displayAdView() 
	{
		// The ad view is created, configured, added to the layout and then loaded, in that order.
		// Any failure is printed and the screen works without an ad.
		try 
		{
			// Advertise
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			// Created in code rather than in the layout, so onDestroy can only release it through
			// this field.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The ad unit id comes from StaticVoSetting, so every banner on this screen uses that
			// one id.
			adView.setAdUnitId(StaticVoSetting.publisherId);
			
			adView.setAdListener(new AdListener() 
			{
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					// The returned number picks an entry animation for the ad container. For
					// example, 2 chooses the right-to-center zoom, and any value other than 1 to 4
					// falls through to the top-to-center zoom.
					int random = StringUtil.randomNumber();
					
					// layoutAds is set before the listener is registered, so this check only
					// matters if findViewById found no ad layout.
					if (layoutAds != null) 
					{
						
						if (random == 1) 
						{
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} 
						else if (random == 2) 
						{
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} 
						else if (random == 3) 
						{
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} 
						else if (random == 4) 
						{
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						} 
						else 
						{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
					
				}
				
			});
			
			// The view is attached before the request is made, so the banner is already in the
			// layout when it loads.
			layoutAds.addView(adView);
			
			// Start loading the ad in the background.
			AdRequest adRequest = new AdRequest.Builder().build();
			// The load runs in the background; onAdLoaded above runs only after an ad arrives, and
			// a failed load leaves the container without an animation.
			adView.loadAd(adRequest);
			
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
			
	}

}
