/*
 * Builds a settings screen of switch rows, a level spinner and two link rows. Each choice is saved
 * as a string through AutoWakeLock preferences, and SensorOnService is started or restarted after
 * each change. onCreate prepares the layout, inflater, service intent and spinner adapter, loads a
 * banner ad, then calls displayScreen. displayScreen inflates and wires every row, adds them to
 * the table in a fixed order, and ends with ThreeTabDisplaySettingValue, which paints each switch
 * and the spinner from the saved values. Switches store "True" or "False"; any other stored value,
 * including none, reads as off.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * 클래스 설명
 *	스마트 탭 설정 화면 Activity
 */
public class SmartTabIntent extends Activity implements View.OnClickListener{	
	
	/**
	 * Item ids passed to Menu.add in onCreateOptionsMenu and matched again by the switch in
	 * onOptionsItemSelected, so both places must use the same constants.
	 */
	private static final int OPTION_MENU_01= 2;
	private static final int OPTION_MENU_02= 3;
	private static final int OPTION_MENU_03= 4;
	private static final int OPTION_MENU_04= 5;
	
	/**
	 * Application context, set in onCreate before any listener can run; used for preference
	 * writes, toasts and starting WhiteListIntent.
	 */
	private Context mContext;
	private LayoutInflater layoutInflater;
	private TableLayout tableLayout;		
	private ImageView imageViewPhoneUpper;
	
	private TextView textviewPhoneUpper, textview100shakeComment;	
	private TextView textview10;
	private TextView textview10wifi;
	private TextView textview11;
	private TextView textview003hedset;
	private TextView textview001Manager;
	private TextView textview00tRow10_01;
	private TextView textview00tRow10_02;
	private TextView textview07;
	private TextView textview07_01;
	private TextView textview00Manager;
	private TextView textview002;
	private TextView textview003;
	
	private ImageView imageView07;
	private ImageView imageView07_01;
	private ImageView imageView00Manager;
	private ImageView imageView002;	
	private ImageView imageView003;	
	private ImageView imageView00tRow10_01;
	private ImageView imageView00tRow10_02;
	
	/**
	 * One explicit Intent for SensorOnService, shared by every switch listener and the spinner, so
	 * they all start or stop the same service.
	 */
	private Intent intentService;
	private Spinner spinnerScreenOptimizer;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerScreenOptimizer;
	
	/**
	 * Both store links go to sendKakao: the market-scheme one as the install URL in the meta info,
	 * the web one as the shared link.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	
	/**
	 * Set to true right before the spinner is wired, so the first onItemSelected callback is
	 * ignored. That callback reports the position restored from preferences, not a user choice.
	 * The callback then sets this to false for good.
	 */
	private boolean isDefaultSelectionSensorOptimizer = true;

	//애드몹
	private AdView adView;
	/**
	 * Container looked up by R.id.adLayout that receives the AdView; its animation is replaced
	 * each time an ad loads.
	 */
	private LinearLayout layoutAds;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Any exception in setup is only printed, so a failure leaves a partly built screen
		// instead of closing the activity.
		try{
				// UI 셋팅
				setContentView(R.layout.include_smart_tab);
				// The inflater, service intent and adapter must exist before displayScreen runs.
				// It inflates rows with the inflater, hands the adapter to the spinner and
				// captures the intent in listeners.
				layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mContext = this.getApplicationContext();
				intentService = new Intent(SmartTabIntent.this, SensorOnService.class);

				tableLayout = (TableLayout) findViewById(R.id.config_table_three);

				
				// Entry positions in this array are what ThreeTabDisplaySettingValue selects from
				// the stored level. The array order and the stored numbers 0 to 3 therefore have
				// to line up.
				arrayAdapterSpinnerScreenOptimizer = ArrayAdapter.createFromResource(this, R.array.optimizerselectspiner, R.layout.spinner_item);
				arrayAdapterSpinnerScreenOptimizer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	

				// 화면 공통 애드몹
				displayAdView();

				// 화면 Display에 따른 셋팅
				displayScreen();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Every item is in group 0 with order 0, so they appear in the order added. Each gets an
		// icon and a shortcut letter from a to d.
		super.onCreateOptionsMenu(menu);
	    //컨텍스트 메뉴
    
		MenuItem item1 = menu.add(0,OPTION_MENU_01,0,getResources().getString(R.string.app_optionmenu_like));
		item1.setIcon(R.drawable.icon_star);
		item1.setAlphabeticShortcut('a');
		
		MenuItem item2 = menu.add(0,OPTION_MENU_02,0,getResources().getString(R.string.app_optionmenu_setting));
		item2.setIcon(R.drawable.icon_setting);
		item2.setAlphabeticShortcut('b');
		
		MenuItem item3 = menu.add(0,OPTION_MENU_03,0,getResources().getString(R.string.app_optionmenu_share));
		item3.setIcon(R.drawable.icon_share);
		item3.setAlphabeticShortcut('c');

		MenuItem item4 = menu.add(0,OPTION_MENU_04,0,getResources().getString(R.string.app_optionmenu_kakaoshare));
		item4.setIcon(R.drawable.btn_kakao);
		item4.setAlphabeticShortcut('d');

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true from inside the switch. Unknown ids, and any exception thrown
		// by startActivity (for example when no app handles the intent), fall through to the
		// superclass result below.
		boolean rtnVal = true;
		
		try{
		    switch(item.getItemId()){
		    	
			    // Opens the store page of the package with the .pro suffix through the market
			    // scheme. If no app can open it, the exception is caught below and the superclass
			    // result is returned.
			    case OPTION_MENU_01:
			        // 프로 버전 마켓 페이지 열기
					Uri uri = Uri.parse("market://details?id=com.renratro.sensornearcover.pro");
			        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri); 
			        startActivity(intent);
			        return rtnVal;
			        
			     
			    // Only finishes this screen, returning to whichever activity is below it in the
			    // task.
			    case OPTION_MENU_02:
			        // 설정 화면으로
			    	SmartTabIntent.this.finish();
			        return rtnVal;
			        
			    // Plain-text share sent straight to startActivity without a chooser. The text is
			    // the contents string, a newline and a short link; the subject is empty.
			    case OPTION_MENU_03:
					// SNS 공유하기 				
					Intent intentMenu = new Intent(android.content.Intent.ACTION_SEND); 
					intentMenu.setType("text/plain"); 
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT); 
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, ""); 
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title)); 
					intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/BrcbD"); 
					startActivity(intentMenu);
					
			        return rtnVal;			        
			    // sendKakao catches its own exceptions, so this case returns true even when
			    // sharing fails.
			    case OPTION_MENU_04:
			    	// 카카오 톡 공유이동
			        sendKakao();
			        return rtnVal;			        
			    default:
			        break;
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
		
		rtnVal = super.onOptionsItemSelected(item);
		return rtnVal;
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
		// Destroy the AdView.
    	if (adView != null) {
    		// Releases the ad before super.onDestroy. adView stays null if displayAdView failed
    		// before creating it, hence the check.
    		adView.destroyDrawingCache();
    		adView.destroy();
    	}

    	super.onDestroy();
    }
    

	/**
	 * Required by View.OnClickListener. The rows use their own anonymous listeners, so nothing is
	 * done here.
	 */
	@Override
	public void onClick(View v) {
	}
	
	// 화면 Display에 따른 셋팅
	private void displayScreen(){
		// An exception while building stops adding rows at that point and is only printed.
		try{
			// 스피너 최초 선택 이벤트는 무시
			isDefaultSelectionSensorOptimizer = true;
			
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);
			
			// 메니저
		   	TableRow tRowManager = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		   	// Each setting forms a card: a top_round row with the switch, a separator line, a
		   	// bottom_round summary row, then an empty spacer. The rounded backgrounds depend on
		   	// that vertical order in the table.
		   	tRowManager.setBackgroundResource(R.drawable.top_round_75);
		   	textview00Manager = (TextView) tRowManager.findViewById(R.id.table_row_text);	
		   	textview00Manager.setText(getApplicationContext().getString(R.string.smartab_home_excute_yn));
		   	imageView00Manager = (ImageView) tRowManager.findViewById(R.id.table_row_image_on);
		   	imageView00Manager.setOnClickListener(new View.OnClickListener(){
		   		//홈 실행
				@Override
				public void onClick(View v) {
					// Pattern shared with the wifi, cache and history listeners. The stored
					// "True"/"False" is flipped and the icon set to match. startService is called
					// only while coverMainYn is "True", so a disabled service is not launched. A
					// missing value counts as off, so the first tap stores "True".
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "home_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "home_yn", "False");
						imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "home_yn", "True");
						imageView00Manager.setBackgroundResource(R.drawable.setting_start);
					}
					// 실행 가능 서비스이면
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);						
					}
				}});
		   	
		   	// 매니저
		   	TableRow tRow001Manager = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
		   	tRow001Manager.setBackgroundResource(R.drawable.bottom_round_75);
		   	textview001Manager = (TextView) tRow001Manager.findViewById(R.id.table_row_text);
		   	textview001Manager.setText(getApplicationContext().getString(R.string.smartab_home_excute_summary));
	
		   	
		   	// 와이파이 접속시 체크
		   	TableRow tRow002 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		   	tRow002.setBackgroundResource(R.drawable.top_round_75);
		   	textview002 = (TextView) tRow002.findViewById(R.id.table_row_text);	
		   	textview002.setText(getApplicationContext().getString(R.string.onetab_wfi_excute_yn));
		   	imageView002 = (ImageView) tRow002.findViewById(R.id.table_row_image_on);
		   	imageView002.setOnClickListener(new View.OnClickListener(){
		   		//와이파이
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "wifi_yn"))){
						// Writes go through mContext while reads use getApplicationContext().
						// mContext was set from getApplicationContext(), so both refer to the same
						// preferences.
						AutoWakeLock.savePreferences(mContext, "wifi_yn", "False");
						imageView002.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "wifi_yn", "True");
						imageView002.setBackgroundResource(R.drawable.setting_start);
					}
					// 실행 가능 서비스이면
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);						
					}
				}});
		   	
		   	// 와이파이 접속시 요약
		   	TableRow tRow10wifi = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));	
		   	tRow10wifi.setBackgroundResource(R.drawable.bottom_round_75);	
		    textview10wifi = (TextView) tRow10wifi.findViewById(R.id.table_row_text);	
		   	textview10wifi.setText(getApplicationContext().getString(R.string.onetab_wfi_excute_summary));
		   		   	 
		   	
		   	
		   	// 유무선 이어폰 체결시 체크 TableRow_003
		   	TableRow tRow003 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		   	tRow003.setBackgroundResource(R.drawable.top_round_75);
		   	textview003 = (TextView) tRow003.findViewById(R.id.table_row_text);	
		   	textview003.setText(getApplicationContext().getString(R.string.smart_earphone_yn));
		   	imageView003 = (ImageView) tRow003.findViewById(R.id.table_row_image_on);
		   	imageView003.setOnClickListener(new View.OnClickListener(){
		   		//이어폰
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "headset_yn"))){
						AutoWakeLock.savePreferences(mContext, "headset_yn", "False");
						imageView003.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "headset_yn", "True");
						imageView003.setBackgroundResource(R.drawable.setting_start);
					}
					// Unlike the home and wifi switches, this one stops and then starts the
					// service whatever coverMainYn holds. The service is therefore started after a
					// headset change even when the main flag is off.
					stopService(intentService);
					startService(intentService);
				}});
		   	
		   	// 유무선 이어폰 체결시 요약
		   	TableRow tRow003hedSet = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));	
		   	tRow003hedSet.setBackgroundResource(R.drawable.bottom_round_75);	
		    textview003hedset = (TextView) tRow003hedSet.findViewById(R.id.table_row_text);	
		   	textview003hedset.setText(getApplicationContext().getString(R.string.smart_earphone_comment));
		   	
		   	
		   	// 최적화 레벨 설정 스피너
		   	TableRow tRow10 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup) findViewById(R.id.table_row_covertiming));
		   	tRow10.setBackgroundResource(R.drawable.top_round_75);
		   	textview10 = (TextView) tRow10.findViewById(R.id.table_row_covertiming_text);
			textview10.setText(getApplicationContext().getString(R.string.threetab_optimizer_title));
			// The spinner lives inside the covertiming row layout and is looked up there, not in
			// the activity content.
			spinnerScreenOptimizer = (Spinner) tRow10.findViewById(R.id.table_row_covertiming_spinner);
			//적용
			spinnerScreenOptimizer.setAdapter(arrayAdapterSpinnerScreenOptimizer);
			// 선택 실행 리스너 부착
			spinnerScreenOptimizer.setOnItemSelectedListener(
					new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							
							String spCnt = "";
												
							// 처음 적용시에는 제외 처리하기 위해
							if(!isDefaultSelectionSensorOptimizer){
								
								// The chosen entry's text becomes the stored level; for example,
								// picking "Suitable" saves "2". Any text other than the four known
								// labels is saved as "3".
								spCnt = arrayAdapterSpinnerScreenOptimizer.getItem(position).toString();
								
								// 스피너 텍스트에 따라 그 동일 리스트 index 결정
								if("No Use".equals(spCnt)){	spCnt="0";
								}else if("Strong".equals(spCnt)){ spCnt="1";	
								}else if("Suitable".equals(spCnt)){ spCnt="2";
								}else if("Safe".equals(spCnt)){ spCnt="3";
								}else{ spCnt="3";}
								
								// 설정값 저장
								AutoWakeLock.savePreferences(getApplicationContext(), "serviceOptimizer_Level", spCnt);	    					
										 
	    						// 실행 가능 서비스이면
	    						if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
	    							startService(intentService);						
	    						}
								
							}
							// Reached on every callback, so only the very first one is skipped.
							// Later restorations would need the flag reset to true first.
							isDefaultSelectionSensorOptimizer = false;
							return;
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			
			// 캐쉬 정리
		   	TableRow tRow10_01 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		   	// Inflated and wired like the other switches, using the middle_round background shared
		   	// by the rows in the optimizer card.
		   	tRow10_01.setBackgroundResource(R.drawable.middle_round_empty_75);
		   	textview00tRow10_01 = (TextView) tRow10_01.findViewById(R.id.table_row_text);	
		   	textview00tRow10_01.setText(getApplicationContext().getString(R.string.threetab_optimizer_cache_summary));
		   	imageView00tRow10_01 = (ImageView) tRow10_01.findViewById(R.id.table_row_image_on);
		   	imageView00tRow10_01.setOnClickListener(new View.OnClickListener(){
		   		//캐쉬
				@Override
				public void onClick(View v) {
					// Same flip-and-restart rule as the home switch, applied to serviceCacheYn.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "serviceCacheYn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceCacheYn", "False");
						imageView00tRow10_01.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceCacheYn", "True");
						imageView00tRow10_01.setBackgroundResource(R.drawable.setting_start);
					}
					// 실행 가능 서비스이면
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);						
					}
				}});
		   	
		   	// 최근 기록 정리
		   	TableRow tRow10_02 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		   	tRow10_02.setBackgroundResource(R.drawable.middle_round_empty_75);
		   	textview00tRow10_02 = (TextView) tRow10_02.findViewById(R.id.table_row_text);	
		   	textview00tRow10_02.setText(getApplicationContext().getString(R.string.threetab_optimizer_history_summary));
		   	imageView00tRow10_02 = (ImageView) tRow10_02.findViewById(R.id.table_row_image_on);
		   	imageView00tRow10_02.setOnClickListener(new View.OnClickListener(){
		   		//최근 기록
				@Override
				public void onClick(View v) {
					// Same flip-and-restart rule, applied to serviceHistoryYn.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "serviceHistoryYn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceHistoryYn", "False");
						imageView00tRow10_02.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceHistoryYn", "True");
						imageView00tRow10_02.setBackgroundResource(R.drawable.setting_start);
					}				
					// 실행 가능 서비스이면
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);						
					}
				}});
		   	
		   	// 최적화 설명 텍스트
		   	TableRow tRow11 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
		   	tRow11.setBackgroundResource(R.drawable.middle_round_empty_75);
		   	textview11 = (TextView) tRow11.findViewById(R.id.table_row_text);
		   	textview11.setText(getApplicationContext().getString(R.string.threetab_optimizer_summary));
		   	

			// _07 Table Row
		   	TableRow tRow07 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup) findViewById(R.id.table_row_screen_display));	
		   	tRow07.setBackgroundResource(R.drawable.middle_round_empty_75);	
		   	textview07 = (TextView) tRow07.findViewById(R.id.table_row_text);
		   	// Prefixed with "- " and drawn in the title colour so it reads as a sub-item under the
		   	// optimizer description.
		   	textview07.setText("- "+getApplicationContext().getString(R.string.ram_except_sub_title));
		   	textview07.setTextColor(getResources().getColor(R.color.cus_title_color));
		   	imageView07 = (ImageView) tRow07.findViewById(R.id.table_row_image_screen_display);
		   	imageView07.setOnClickListener(new View.OnClickListener(){				
				@Override
				public void onClick(View v) {
					// Started from the application context, followed by the zoom transition used
					// elsewhere on this screen.
					startActivity(new Intent(mContext, WhiteListIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}});
		   	
		   	
		   	// 배터리 매니저 앱 실행 (없으면 마켓으로 이동)
		   	TableRow tRow07_01 = (TableRow) layoutInflater.inflate(R.layout.table_row_more, (ViewGroup) findViewById(R.id.table_row));	
		   	tRow07_01.setBackgroundResource(R.drawable.bottom_round_75);	
		   	textview07_01 = (TextView) tRow07_01.findViewById(R.id.table_row_text);
		   	textview07_01.setText(getApplicationContext().getString(R.string.threetab_optimizer_learn_summary));
		   	textview07_01.setTextColor(getResources().getColor(R.color.cus_title_color));
		   	imageView07_01 = (ImageView) tRow07_01.findViewById(R.id.table_row_image_whitelist);
		   	imageView07_01.setOnClickListener(new View.OnClickListener(){
		   	
				@Override
				public void onClick(View v) {
					Intent intentSettings;
					try{		    		   
					   // getLaunchIntentForPackage returns null when the package is not installed
					   // or has no launcher activity. startActivity then throws, and control moves
					   // to the store fallback in the catch.
					   intentSettings = getPackageManager().getLaunchIntentForPackage("com.manager.act");					   
					   startActivity(intentSettings);
					   overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					   
					}catch(Exception e){
						// If no app can handle a market: link either, the user is told so, as in
						// DialogSimple.
						try{
							startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.manager.act")));
						}catch(Exception e1){
							Toast.makeText(mContext, "No search app", Toast.LENGTH_SHORT).show();
						}
						// The transition is applied whether or not the store intent could be
						// started.
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					}					
				}});

		   	
			
		   	//phone upper TableRow
			TableRow tRowPhoneUpper = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup) findViewById(R.id.table_row_screen_on));
			tRowPhoneUpper.setBackgroundResource(R.drawable.top_round_75);
		   	textviewPhoneUpper = (TextView) tRowPhoneUpper.findViewById(R.id.table_row_text);	
		   	textviewPhoneUpper.setText(mContext.getString(R.string.threetab_call_upside_down_mute_title));
		   	imageViewPhoneUpper = (ImageView) tRowPhoneUpper.findViewById(R.id.table_row_image_on);
		   	imageViewPhoneUpper.setOnClickListener(new View.OnClickListener(){
		   		//폰을 뒤집으면 통화 음소거
				@Override
				public void onClick(View v) {
					// Unlike the rows above, this switch reads and writes only through mContext;
					// the stored key is phone_upper_call_mute_yn.
					if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_upper_call_mute_yn"))){
						AutoWakeLock.savePreferences(mContext, "phone_upper_call_mute_yn", "False");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "phone_upper_call_mute_yn", "True");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_start);
					}
					
					// Like the headset switch, restarts the service without checking coverMainYn.
					stopService(intentService);
					startService(intentService);
				}});
		   	
		   	TableRow tRowPhoneUpperComment = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
		   	tRowPhoneUpperComment.setBackgroundResource(R.drawable.bottom_round_75);
		   	textview100shakeComment = (TextView)tRowPhoneUpperComment.findViewById(R.id.table_row_text);
		   	textview100shakeComment.setText(mContext.getString(R.string.threetab_call_upside_down_mute_comment));
		   	
		   	// 구분선
		   	TableRow lineManager01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow lineManager02 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow lineManager03 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));	   	
		   	TableRow lineManager04 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));	   	
		   	TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));	   	
		   	TableRow hiddenEmpty02 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
		   	TableRow hiddenEmpty03 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
		   	TableRow hiddenEmpty04 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
		   	
		   	// Spare rows; row3 and row5 are inflated but not added to tableLayout below.
		   	TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));		   	
		   	TableRow row1 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow row2 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow row3 = (TableRow) layoutInflater.inflate(R.layout.table_row_line, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow row4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
		   	TableRow row5 = (TableRow) layoutInflater.inflate(R.layout.table_row_line, (ViewGroup) findViewById(R.id.table_line));


		   	// Indices run 0 to 23 without gaps, so each addView lands at the end and the final
		   	// order is exactly the order of these calls. Inserting a row in the middle means
		   	// shifting every later index.
		   	tableLayout.addView(tRowManager, 0);
		   	tableLayout.addView(lineManager01, 1);
		   	tableLayout.addView(tRow001Manager, 2);
		   	tableLayout.addView(hiddenEmpty01, 3);
		   	
		   	tableLayout.addView(tRow002, 4);
		   	tableLayout.addView(lineManager02, 5);
		   	tableLayout.addView(tRow10wifi, 6);
		   	tableLayout.addView(hiddenEmpty02, 7);
		   	
		   	tableLayout.addView(tRow003, 8);
		   	tableLayout.addView(lineManager03, 9);
		   	tableLayout.addView(tRow003hedSet, 10);
		   	tableLayout.addView(hiddenEmpty03, 11);
		   	
		   	tableLayout.addView(tRowPhoneUpper, 12);
		   	tableLayout.addView(lineManager04, 13);
		   	tableLayout.addView(tRowPhoneUpperComment, 14);
		   	tableLayout.addView(hiddenEmpty04, 15);		   	 
		   	// The optimizer card starts right after the call-mute spacer. It opens with the
		   	// top_round spinner row and closes with the bottom_round row that launches the
		   	// external app.
		   	tableLayout.addView(tRow10, 16);
		   	tableLayout.addView(row1, 17);
		   	tableLayout.addView(tRow11, 18);
		   	tableLayout.addView(row2, 19);
		   	tableLayout.addView(tRow07, 20);
		   	tableLayout.addView(row4, 21);
		   	tableLayout.addView(tRow07_01, 22);
		   	tableLayout.addView(row, 23);
		   	
		   	// 저장된 설정값을 화면에 반영
		   	ThreeTabDisplaySettingValue();
		   	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// 저장된 설정값으로 불러오기
	private void ThreeTabDisplaySettingValue() throws Exception {
		
		// Same rule as the listeners: only the exact string "True" shows setting_start; anything
		// else shows setting_stop.
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "home_yn"))){
			imageView00Manager.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
		}	
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "wifi_yn"))){
			imageView002.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageView002.setBackgroundResource(R.drawable.setting_stop);
		}	
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "headset_yn"))){
			imageView003.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageView003.setBackgroundResource(R.drawable.setting_stop);
		}	
		   	
		
		int spinnerScreenOptimizerCntInt = 0;
		// A stored level of "0" to "3" becomes the spinner position directly; any other value
		// falls back to 0. Example: "2" selects position 2. The skip flag is still true at that
		// point, so the first callback does not re-save the value or restart the service.
		String spinnerScreenOptimizerCnt = AutoWakeLock.getPreferences(SmartTabIntent.this, "serviceOptimizer_Level");
		if(spinnerScreenOptimizerCnt.equals("0")){	spinnerScreenOptimizerCntInt = 0;		
		}else if(spinnerScreenOptimizerCnt.equals("1")){ spinnerScreenOptimizerCntInt = 1;
		}else if(spinnerScreenOptimizerCnt.equals("2")){ spinnerScreenOptimizerCntInt = 2;
		}else if(spinnerScreenOptimizerCnt.equals("3")){ spinnerScreenOptimizerCntInt = 3;	
		}else{ spinnerScreenOptimizerCntInt = 0;}
		
		// Must run after the adapter and listener are attached and while
		// isDefaultSelectionSensorOptimizer is still true.
		spinnerScreenOptimizer.setSelection(spinnerScreenOptimizerCntInt); // 최종 포지션 변수변경값
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "serviceCacheYn"))){
			imageView00tRow10_01.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageView00tRow10_01.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "serviceHistoryYn"))){
			imageView00tRow10_02.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageView00tRow10_02.setBackgroundResource(R.drawable.setting_stop);
		}
		// 화면 애니메이션 
		StringUtil.listViewAnimation(tableLayout);
	}
	
	//Dialog(단순)
	private void DialogSimple(){ 
		// The dialog cannot be dismissed by back or outside taps, so only Yes or No closes it. Yes
		// opens the pro store page with a zoom transition, or shows a toast if nothing handles the
		// market link. No just cancels.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this); 

	    alt_bld.setMessage(getApplicationContext().getString(R.string.app_pro_version_content_special))
	    .setCancelable(false)
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog,int id) {
	    		try{					
					Uri uri = Uri.parse("market://details?id=com.renratro.sensornearcover.pro"); 
		            Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri); 
		            startActivity(intent);
		            overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		            
				}catch(Exception e){
					Toast.makeText(mContext, "No search app", Toast.LENGTH_SHORT).show();
				}
	        	
	        }
	    })
	    .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog,int id) {
	        	dialog.cancel();
	        }
	    });
	    
	    AlertDialog alert = alt_bld.create();  
	    alert.setTitle(getApplicationContext().getString(R.string.app_pro_version_title));  
	    alert.setIcon(R.drawable.icon_star);  
	    alert.show();	    	    
	}
	
	@Override 
	public void onBackPressed() { 
    	// overridePendingTransition comes right after super.onBackPressed, which finishes the
    	// activity, so the reverse zoom applies to this exit.
    	super.onBackPressed();
    	overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	} 
	
	/**
	 * ADMob 셋팅
	 * **/
	private void displayAdView(){
		try{
						
			// If adLayout is missing, addView below throws. The catch prints the error and
			// onCreate still goes on to displayScreen, so the screen works without an ad.
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// Smart banner sized to the screen width, using the ad unit id kept in
			// StaticVoSetting.publisherId.
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener(){
	    		@Override
	    		public void onAdLoaded(){
	    			super.onAdLoaded();
	    			
	    			//애니메이션 처리 1-> center, 2-> right, 3-> left, 4-> bottom, 그 외 -> top
	    			int random = StringUtil.randomNumber();
	    			// Runs on each successful load, so the entrance animation is picked again for
	    			// every ad.
	    			if(layoutAds!=null){
	    				
	    				if(random==1){	// 중앙에서 커졌다 사라지는 애니메이션
	    					layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
		    			}else if(random==2){	// 오른쪽에서 왼쪽으로 나왔다 사라지는 애니메이션
		    				layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
		    			
		    			}else if(random==3){	// 왼쪽에서 오른쪽으로 나왔다 사라지는 애니메이션
		    				layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
		    			
		    			}else if(random==4){	// 아래에서 위로 나왔다 사라지는 애니메이션
		    				layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
			    			
		    			}else{	// 그 외: 위에서 아래로 나왔다 사라지는 애니메이션
		    				layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
		    			}			    			
	    			}
	    		}
	    	});				
			
			// The view is attached to the layout before the request is issued.
			layoutAds.addView(adView);
			
			// A default request with no extra targeting.
			AdRequest adRequest = new AdRequest.Builder().build();
			
		    adView.loadAd(adRequest); 
	    	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 카카오 공유하기 링크 분리
	 * **/
	private void sendKakao(){
		
	    try {
		    // 카카오 링크 메타 정보 구성
	    	ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

	    	// One meta entry describes an Android phone target. The install URL is the market
	    	// link, and the execute URL is a custom scheme meant to open the app. The initial
	    	// capacity of 1 only sizes the table at first; it grows to hold all four keys.
	    	Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
	    	metaInfoAndroid.put("os", "android");
	    	metaInfoAndroid.put("devicetype", "phone");
	    	metaInfoAndroid.put("installurl", _LINK_MARKET);
	    	metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
	    	metaInfoArray.add(metaInfoAndroid);

		    // Built from the application context. When isAvailableIntent is false, nothing is sent
		    // and the user gets no message.
		    KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

		    if(kakaoLink.isAvailableIntent()){	
		    	String msg = getResources().getString(R.string.app_optionmenu_contents);	    	 
		    	// Passes the web link, the share text, this package's name and version name, the
		    	// title, "UTF-8" and the meta list. getPackageInfo can throw
		    	// NameNotFoundException; like every other failure here, it lands in the empty
		    	// catch below and is silently dropped.
		    	kakaoLink.openKakaoAppLink(this, _LINK_URL, msg ,
		    			getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
		    			getResources().getString(R.string.app_optionmenu_title), "UTF-8",
		    			metaInfoArray);

		    }
	    } catch (Exception e) {
	        
	    }
	}
	

}
