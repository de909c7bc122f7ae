/*
 * Builds one settings tab as an Android activity, with a toggle kept in the "special_yn"
 * preference, a row counting the apps that AutoWakeLock.runningOnlySpecialProcess returns, and a
 * list of those apps where tapping one offers to delete it. onCreate inflates the table rows
 * through displayScreen and then adds a banner ad. ThreeTabDisplaySettingValue redraws the toggle
 * image and rebuilds the list; it runs after the rows are built, on every resume, after each
 * toggle tap and after each deletion. It reads imageSysDisplay_1099 and textview1100_0, which
 * displayScreen assigns, so displayScreen must run first. An options menu offers a store link,
 * closing the screen, a plain-text share and a KakaoLink share.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.renratro.sensornearcover.vo.SeletedSpecialListadapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implements View.OnClickListener only for the whitelist image button; the toggle image uses its
 * own anonymous listener.
 */
public class SpecialTabIntent extends Activity implements View.OnClickListener{
	/**
	 * The market link is used both by the first menu item and as the install address in the
	 * KakaoLink metadata; the web link is passed to KakaoLink as the page to open.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	private LayoutInflater layoutInflater;
	/**
	 * The menu ids are offsets from Menu.FIRST, so the four items get distinct ids within this
	 * activity's menu.
	 */
	private final static int OPTION_MENU_01 = Menu.FIRST + 1;
	private final static int OPTION_MENU_02 = Menu.FIRST + 2;
	private final static int OPTION_MENU_03 = Menu.FIRST + 3;
	private final static int OPTION_MENU_04 = Menu.FIRST + 4;
	
	private Context mContext;
	private TableLayout tableLayout;
	private ImageView imageSysDisplay_1099;
	private ImageView imageSysDisplay_1100;
	private SeletedSpecialListadapter adapter;
	/**
	 * Holds the list item tapped last. The dialog's confirm callback reads this field when it is
	 * clicked, not a copy taken when the dialog opened.
	 */
	private SysListVO specialVo;
	/**
	 * Built once in onCreate and reused by the toggle listener to restart SensorOnService.
	 */
	private Intent intentService;
	private TextView textview1100_0;
	private LinearLayout layoutAds;
	private TextView textview1100_00;
	private TextView textview1100;
	private AdView adView;
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception during setup is only printed, and the activity stays open with whatever
		// views were assigned before the failure.
		try{
			setContentView(R.layout.include_special_tab);

			layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();
			intentService = new Intent(SpecialTabIntent.this, SensorOnService.class);
			
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);
			
			//화면 레이아웃디자인..
			displayScreen();
			// The ad is added after the table rows, so a failure in the ad setup cannot prevent
			// the settings rows from appearing.
			displayAdView();
			
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Each item gets an icon and a letter shortcut, 'a' to 'd' in menu order.
		MenuItem item01 = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
		item01.setIcon(R.drawable.icon_star);
		item01.setAlphabeticShortcut('a');
		
		MenuItem item02 =menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.app_optionmenu_setting));
		item02.setIcon(R.drawable.icon_setting);
		item02.setAlphabeticShortcut('b');
		
		MenuItem item04 =menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share));
		item04.setIcon(R.drawable.icon_share);
		item04.setAlphabeticShortcut('c');
		
		MenuItem item05 =menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
		item05.setIcon(R.drawable.btn_kakao);
		item05.setAlphabeticShortcut('d');
        
		return true;
	}

	/* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
        	switch (item.getItemId()) {
            case OPTION_MENU_01:
            	Uri marketUri = Uri.parse(_LINK_MARKET);
       			Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
       			startActivity(browserIntent);
                return true;
            case OPTION_MENU_02:
            	// This item only closes the activity, returning to whatever started it.
            	finish();
                return true;
            case OPTION_MENU_03:
            	Intent intentMenu = new Intent(Intent.ACTION_SEND);
        	    intentMenu.setType("text/plain");
        	    intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
        	    // The subject is left empty; the body is the contents string, then a newline and a
        	    // space, then a short link.
        	    intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
        	    intentMenu.putExtra(Intent.EXTRA_TITLE, this.getResources().getString(R.string.app_optionmenu_title));
        	    intentMenu.putExtra(Intent.EXTRA_TEXT,this.getResources().getString(R.string.app_optionmenu_contents)+ "\n "+ "http://goo.gl/BrcbD");
        	    startActivity(intentMenu);
                return true;
            case OPTION_MENU_04:
            	this.sendKakao();
            	return true;
            }
        }catch(Exception ex){
        	ex.printStackTrace();
        }
       	// Ids not handled above, and any case that throws, fall through to the default handling.
       	return super.onOptionsItemSelected(item);

    }
	
	

	protected void onStart(){
		super.onStart();
	}
	protected void onResume(){
		super.onResume();
		// Refreshing here makes the toggle and list reflect preferences changed while the activity
		// was away, for example after returning from SpecialList.
		ThreeTabDisplaySettingValue();
	}
	protected void onPause(){
		super.onPause();
	}
	protected void onStop(){
		super.onStop();
	}
	public void onDestroy(){
		// adView stays null if displayAdView failed before assigning it, hence the check.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.table_row_image_whitelist:
			startActivity(new Intent(SpecialTabIntent.this, SpecialList.class));
			// Opens with a zoom pair; onBackPressed uses the reverse pair when leaving.
			overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
			break;
	  	default:
	  		break;
	  	}
	}
	
	private void displayScreen(){
		
		try{
			// Looks up the same table that onCreate already assigned.
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);
			
			TableRow tRow1100_00 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
			tRow1100_00.setBackgroundResource(R.drawable.top_round_75);
			textview1100_00 = (TextView) tRow1100_00.findViewById(R.id.table_row_text);
			textview1100_00.setText(getApplicationContext().getString(R.string.twotab_whitelist_on_yn));
			
			imageSysDisplay_1099 = (ImageView) tRow1100_00.findViewById(R.id.table_row_image_on);
        	imageSysDisplay_1099.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the exact string "True" counts as on. An unset or any other value is
					// treated as off, so the first tap on a fresh install writes "True".
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "special_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "special_yn", "False");
						imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "special_yn", "True");
						imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
					}
					
					// The service is restarted only while "coverMainYn" is "True"; calling
					// startService on a running service delivers a new start command, so it can
					// pick up the changed setting.
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))){
						startService(intentService);
					}
					// The refresh sets the toggle image again from the stored value and rebuilds
					// the list.
					ThreeTabDisplaySettingValue();
				}
			});
        	
        	
        	//--------------------- Line -----------
        	TableRow lineOne_4_0 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
        	
        	
        	TableRow tRow1100_0 = (TableRow) layoutInflater.inflate(R.layout.table_row_whitelist, (ViewGroup) findViewById(R.id.table_row_whitelist));
        	tRow1100_0.setBackgroundResource(R.drawable.middle_round_empty_75);
        	textview1100_0 = (TextView) tRow1100_0.findViewById(R.id.table_row_text);
        	textview1100_0.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
        	
        	// The only view registered with this activity's onClick, which opens SpecialList.
        	imageSysDisplay_1100 = (ImageView) tRow1100_0.findViewById(R.id.table_row_image_whitelist);
        	imageSysDisplay_1100.setOnClickListener(this);
        	
        	//--------------------- Line -----------
			TableRow lineOne_4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			
			
			TableRow tRow1100_1 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow1100_1.setBackgroundResource(R.drawable.bottom_round_75);
			textview1100 = (TextView) tRow1100_1.findViewById(R.id.table_row_text);
        	textview1100.setText(getApplicationContext().getString(R.string.twotab_whitelist_on_yn_summary));
        	
        	TableRow hiddenEmpty22 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
        	
        	
        	// Rows go in at fixed indices 0 to 5: toggle, spacer line, app-count row, spacer line,
        	// summary text, empty row. Running displayScreen a second time would insert another
        	// full set.
        	tableLayout.addView(tRow1100_00,0);
        	tableLayout.addView(lineOne_4_0,1);
        	tableLayout.addView(tRow1100_0,2);
        	tableLayout.addView(lineOne_4,3);
        	tableLayout.addView(tRow1100_1,4);
        	tableLayout.addView(hiddenEmpty22,5);
        	
        	//화면에 셋팅값 보여주기....			
			ThreeTabDisplaySettingValue();
			
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		

	}
	
	
	/**
	 * Rebuilds the tab state from preferences. If displayScreen has not assigned the image or text
	 * view, the resulting exception is printed and the screen keeps its old values. Each call
	 * creates a fresh adapter and a new item listener that replace the previous ones.
	 */
	private void ThreeTabDisplaySettingValue(){
		
		try{
			ArrayList<SysListVO> arraylist;
			ListView listView = (ListView)findViewById(R.id.listView1);
			
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "special_yn"))){
				imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
			}else{
				imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
			}
			
			// The list size drives the count label, so three matching apps show "- Apps : 3".
			arraylist = AutoWakeLock.runningOnlySpecialProcess(getApplicationContext());
   	    	adapter = new SeletedSpecialListadapter(getApplicationContext(), R.layout.table_row_special_list, arraylist);
			textview1100_0.setText("- Apps : " + arraylist.size());
   	    	listView.setAdapter(adapter);
   	    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   	     		@Override
   				public void onItemClick(AdapterView<?> p, View v,int position, long id) {
  	     			try{
  	     				// The tapped item is stored in a field because popDeleteApps and its
  	     				// dialog callback take no parameters.
  	     				specialVo = (SysListVO) adapter.getItem(position);
  	     				popDeleteApps();
  	     				
		     		}catch(Exception ex){
		     			ex.printStackTrace();
		     		}
   	     		}
   		     });
   	    	
   	  	  	// The layout animation is set again on every refresh, so the items animate in each
   	  	  	// time the adapter is replaced.
   	  	  	listViewAnimation("listview",listView);
   			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void popDeleteApps(){
   			
		try{
			
			// The icon is looked up by the package name in specialVo.getValue(). If that package
			// is not installed, getApplicationIcon throws NameNotFoundException, which is caught
			// below, and no dialog appears.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
										.setTitle(" "+specialVo.getName())
										.setMessage(getString(R.string.app_delete_special_app_comment))
										.setIcon(this.getApplicationContext().getPackageManager().getApplicationIcon(specialVo.getValue()))
										.setPositiveButton(getString(R.string.app_confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which){
												try{
													// Deleting comes before the refresh so the rebuilt
													// list and count are read after the preference
													// change.
													deletePreferences(specialVo.getValue());
													ThreeTabDisplaySettingValue();
												}catch(Exception ex){
													ex.printStackTrace();	
												}
											}
										})
										.setNegativeButton(getString(R.string.app_setting_cancel), 
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which){
												// Cancel only dismisses the dialog and changes
												// nothing.
												dialog.cancel();
											}
										});
									builder.show();
									
		}catch(Exception e){
			System.out.println("eeeee" +e);
		}
	}
	
	
	/**
	 * Opens a preferences file named after the package and removes the key of the same name from
	 * it. commit writes synchronously, so the change is stored before the caller's refresh runs.
	 */
	private void deletePreferences(String writePkgName){
		SharedPreferences jumsu = getSharedPreferences(writePkgName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = jumsu.edit();
		editor.remove(writePkgName);
		editor.commit();
	}
	
	
	/**
	 * Fades each list item in over 50 ms while sliding it from one full width left and one full
	 * height above into place over 400 ms. The set lasts as long as its longest part, 400 ms, and
	 * the delay of 0.5 staggers items by 200 ms each, so the third item starts at 400 ms. The
	 * controller is applied only when flag is "listview".
	 */
	private void listViewAnimation(String flag, ListView listView){
		
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f,1.0f);
	    animation.setDuration(50);
	    set.addAnimation(animation);
	
	    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,-1.0f, Animation.RELATIVE_TO_SELF,0.0f);
		animation.setDuration(400);
		set.addAnimation(animation);
		
		LayoutAnimationController controller = new LayoutAnimationController(set,0.5f); 
		if("listview".equals(flag)){
			listView.setLayoutAnimation(controller);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key straight to the default handling; back navigation is customised in
		// onBackPressed instead.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is overridden after finishing starts, so the exit uses the reverse zoom
		// pair.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
	
	
	/**
	 * 카카오톡 공유하기
	 */
	private void sendKakao(){
		
		try{
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
		    
			/**
			 * Android 일 경우
			 */
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		    // A single metadata entry for Android phones carries the install link and the URI
		    // scheme used to launch the app.
		    metaInfoAndroid.put("os", "android");
		    metaInfoAndroid.put("devicetype", "phone");
		    metaInfoAndroid.put("installurl", _LINK_MARKET);
		    metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");

		    metaInfoArray.add(metaInfoAndroid);

		    // If isAvailableIntent reports false, nothing is sent and the user sees no message.
		    KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
		    
		    // check, intent is available.
		    if (kakaoLink.isAvailableIntent()) {
		    	String message = this.getResources().getString(R.string.app_optionmenu_contents);
		    	
		    	// The version name is read from PackageManager for this package, and the text is
		    	// encoded as "UTF-8". getPackageInfo throws NameNotFoundException, which the catch
		    	// below prints.
		    	kakaoLink.openKakaoAppLink(this,_LINK_URL, message, this.getPackageName(), this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName, this.getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void displayAdView(){
		
		try{
			
			layoutAds = (LinearLayout)findViewById(R.id.adLayout);
			
			// The banner is created in code, sized as a smart banner and tied to the unit id in
			// StaticVoSetting.publisherId.
			adView = new AdView(this);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(StaticVoSetting.publisherId);
		    adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// 광고가 로드될 때 호출됨.
					super.onAdLoaded();
					
					// A random number picks the entry animation. Values 1 to 4 map to centre,
					// right, left and bottom zooms, and any other value falls to the top zoom.
					int number = StringUtil.randomNumber();
					if(layoutAds != null){
						if(number ==1){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						}else if(number ==2){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						}else if(number ==3){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						}else if(number ==4){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						}else{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
		    
		    // The banner is attached before the request is made. If adLayout is missing, the
		    // exception lands after adView was assigned, so onDestroy still destroys it.
		    layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	

}
