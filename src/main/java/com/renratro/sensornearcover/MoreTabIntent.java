/*
 * Builds a "more" screen: a header row naming the developer, a list of other apps supplied by
 * MyAppListadapter that slides and fades in, an options menu, and a banner ad. The menu can open
 * the store listing, return to the previous screen, share text through the system chooser, or send
 * a KakaoLink message. Tapping list positions 0 to 5 tries to launch the matching installed
 * package and, on any exception, opens its store page through startStoreLink, which shows a toast
 * if that also fails. Menu cases that are handled return true directly, while unknown items and
 * failed actions fall through to the superclass.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.vo.KakaoLink;
import com.renratro.sensornearcover.vo.MyAppListadapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 더보기 화면 Activity
 */
public class MoreTabIntent extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	//더보기 OptionMenu
	private static final int OPTION_MENU_01  = Menu.FIRST + 1;
	/**
	 * These ids are used both when adding the menu items and in the switch of
	 * onOptionsItemSelected, so the two must stay in step.
	 */
	private static final int OPTION_MENU_02  = Menu.FIRST + 2;
	private static final int OPTION_MENU_03  = Menu.FIRST + 3;
	private static final int OPTION_MENU_04  = Menu.FIRST + 4;
	
	//레이아웃 View 설정을 위한 LayoutInflater 
	private LayoutInflater layoutInflater;	
	private LinearLayout layoutAds;
	
	//ConfigurationTab TableLayout View
	private TableLayout tableLayout;
	
	//Configuration TableLayout 에 row 에 대한 값 정의
	private TextView textview06;	
	private TextView textview07;
	private TextView textview08;
	private TextView textview09;
	private TextView textview10;	

	/**
	 * Header text view; it is the only row that displayScreen adds to the table.
	 */
	private TextView textview111;
	
	/**
	 * Store-scheme link used by the rating menu item and as the install URL in the KakaoLink meta
	 * data.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	/**
	 * Web form of the store page, passed to KakaoLink as the link to share.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	
	/**
	 * Kept in a field so onDestroy can release it.
	 */
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		try
		{
			setContentView(R.layout.include_more_tab);
			// Must be set before displayScreen, which inflates the header row with it.
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			
			displayScreen();
			displayAdView();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 메뉴버튼을 누르면 해당 화면에 대한 메뉴 생성 설정
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);
		
		// All items share group 0 with no explicit order, so they appear in the order they are
		// added, with shortcuts 'a' to 'd'.
		MenuItem item = menu.add(0, OPTION_MENU_01, 
				Menu.NONE, 
				getResources().getString(R.string.app_optionmenu_like));
		
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a');
		

		MenuItem item02 = menu.add(0, OPTION_MENU_02, 
				Menu.NONE, 
				getResources().getString(R.string.app_optionmenu_setting));
		
		item02.setIcon(R.drawable.icon_setting);
		item02.setAlphabeticShortcut('b');
		
		
		MenuItem item03 = menu.add(0, OPTION_MENU_03, 
				Menu.NONE, 
				getResources().getString(R.string.app_optionmenu_share));
		
		item03.setIcon(R.drawable.icon_share);
		item03.setAlphabeticShortcut('c');

		MenuItem item05 = menu.add(0, OPTION_MENU_04, 
				Menu.NONE, 
				getResources().getString(R.string.app_optionmenu_kakaoshare));
		
		item05.setIcon(R.drawable.btn_kakao);
		item05.setAlphabeticShortcut('d');
		
		return true;
	}
	
	/**
	 * 메뉴버튼 클릭시 설정되는 메소드
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays true for each handled case; it is replaced only on the path that reaches the
		// superclass call.
		boolean result = true;
		
		try
		{
			switch(item.getItemId())
			{
				//현재 앱에 관하여 평점 주기
				case OPTION_MENU_01 :
					
					// If no app can handle the store URI, startActivity throws; the catch prints
					// it and the item goes to the superclass.
					Uri marketUri = Uri.parse(_LINK_MARKET);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
					startActivity(marketIntent);
					return result;
				
				//그외 설정 보여주기
				case OPTION_MENU_02 : 
					// Closes this screen and returns to whichever activity started it.
					finish();
					return result;
				
				//Send To 와 같이 공유하기
				case OPTION_MENU_03 : 
						
						// Plain-text share: the subject is empty, the title and body come from
						// resources, and a short link is appended to the body after a newline.
						Intent intentMenu = new Intent(Intent.ACTION_SEND);
						intentMenu.setType("text/plain");		
						 
						intentMenu.addCategory(Intent.CATEGORY_DEFAULT);		
						intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
						intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));				
						intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/BrcbD");
						
						startActivity(intentMenu);
					return result;
					
					
					//카카오톡 전송
				case OPTION_MENU_04 : 

							//전송
							sendKakao();
							
					return result;					
									
					//그 외 선택창은 아래에서 처리  
				default : 
					break;										
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//처리되지 않았거나 예외가 난 경우 상위 클래스에 맡김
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
	public void onDestroy(){
		
		//애드몹 Destroy
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
	    }
		
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();

		// Every id reaches the default branch, so a click routed here has no effect.
		switch (viewId) {
			default:
			break;
		}
	}
	
	/**
	 * layout 에 대한 wiget 을 가져옴
	 */	
	private void displayScreen()
	{
		try
		{
			// The table receives only the developer header, at index 0.
			tableLayout = (TableLayout) findViewById(R.id.config_table);      
            
	        //첫번째 Row
	        TableRow tRow111 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview_two,
	                (ViewGroup) findViewById(R.id.table_row_textview));
	        
	        tRow111.setBackgroundResource(R.drawable.row_all_round_75);
	        textview111 = (TextView) tRow111.findViewById(R.id.table_row_text_one);
	        textview111.setText(getApplicationContext().getString(R.string.twotab_developer));
        
	        textview111.setTextColor(getResources().getColor(R.color.cus_root));
	        
	     
	        //Row 추가하기
	        tableLayout.addView(tRow111, 0);

	        
	        //리스트 데이터를 표시하여 준다. 		    
	
			MyAppListadapter adapter = new MyAppListadapter(getApplicationContext(), R.layout.table_row_myapp_list);		    
			ListView listView = (ListView) findViewById(R.id.listView1);

			listView.setOnItemClickListener(this);
			// setDivider resets the height to the drawable's own, so the 2 px height comes after it.
			listView.setDivider(getResources().getDrawable(R.drawable.line));		
			listView.setDividerHeight(2);
			listView.setAdapter(adapter);
			
			
			// Only the "listview" mode applies the animation; any other string leaves the list
			// unanimated.
			listViewAnimation("listview", listView);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}		
	
	/**
	 * 개발자의 다른 앱 리스트를 클릭했을때 , 설치된 앱 실행 또는 play store 로 이동
	 */	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// getLaunchIntentForPackage returns null when the package is not installed, and
		// startActivity then throws, which sends the flow to the store page in the catch.
		// Positions above 5 do nothing.
		if(position == 0)
		{
			try {
			
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.renratro.screenfilter");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.renratro.screenfilter"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
		else if(position == 1)
		{
			try {
			
				// Same launch-or-store pattern as position 0, with a different package.
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.renratro.refresh.smartcover");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.renratro.refresh.smartcover"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
		else if(position == 2)
		{
			try {
			
				// Same pattern again; only the package name differs between branches.
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.renratro.quick.toucher");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.renratro.quick.toucher"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
		else if(position == 3)
		{
			try {
			
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.renratro.orientation.locker.fresh");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.renratro.orientation.locker.fresh"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
		else if(position == 4)
		{
			try {
			
				// Same pattern; the launch and store branches must name the same package.
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.manager.act");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.manager.act"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
		else if(position == 5)
		{
			try {
			
				// Last mapped position, 5; a longer adapter list gives taps that have no effect.
				Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.renratro.powermanager");
				startActivity(intentSettings);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			
			} 
			catch (Exception e) {			
				Intent intent = new Intent(	Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.renratro.powermanager"));
			
				startStoreLink(intent);
			
				//애니메이션 효과 주기
				overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);			
			}		
		}
	}

	/** With no store app to take the link either, the user is told so instead. */
	private void startStoreLink(Intent intent) {
		try {
			// Throws when no installed app can open the store URI, which is caught below.
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "No search app", Toast.LENGTH_SHORT).show();
		}
	}
		
	/**
	 * listView 에 Animation 을 정의하기 
	 * 
	 * @param mode : listView 에 대한 mode 값
	 * @param listView : Animation 을 적용 할 ListView
	 */
	private void listViewAnimation(String mode, ListView listView) 
	{
		// Passing true makes the fade and the slide share one interpolator; both start together, a
		// 50 ms fade-in and a 400 ms slide from one width left and one height up.
		AnimationSet set = new AnimationSet(true);
	
		Animation animation = new AlphaAnimation(0.0f,
				1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(400);
		set.addAnimation(animation);

		// The delay is a fraction of the animation's 400 ms duration, so each row starts 200 ms
		// after the one before: row 0 at 0 ms, row 1 at 200 ms, row 2 at 400 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
	
		if ("listview".equals(mode)) 
		{
			listView.setLayoutAnimation(controller);
		} 
	}	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)	
	{	

		// Every key is passed to the superclass unchanged.
		return super.onKeyDown(keyCode, event);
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
	 * kakaolink 라이브러리를 사용하여 전송하는 방법 
	 */
	private void sendKakao() {
		//커스텀 메타 정보들을 저장하기 위한 array			
        try {
			// KakaoLink takes a list of meta maps; only one Android entry is added here.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			//실행, 설치를 위한  Meta 정보들
	        Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			// Four keys describe the target platform: OS, device type, the store link for
			// installing, and a custom-scheme URL for opening the app.
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			
			metaInfoArray.add(metaInfoAndroid);
			
			//KakaoLink 를 가져오기
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

			//intent 가용성 체크
			if (kakaoLink.isAvailableIntent()) {
				
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				// The arguments are the web link, the share message, this package name, its
				// version name read from the package manager, the title, the text encoding, and
				// the meta list.
				kakaoLink.openKakaoAppLink(this,
						_LINK_URL,
				       msg,
				       getPackageName(),
				       getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
				       getResources().getString(R.string.app_optionmenu_title),
				       "UTF-8", metaInfoArray);
			}
			
		} catch (Exception e) {
		}
	} 	
	
	
	/**
	 * 애드몹 광고 화면에 붙이기
	 */
	private void displayAdView()
	{
		try
		{		
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			
			// Created in code with the SMART_BANNER size and the shared unit id from
			// StaticVoSetting before any request is made.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);
			
			AdListener adListener = new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					// A result from 1 to 4 picks center, right, left or bottom zoom; any other
					// value uses the top-to-center zoom.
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
			
			// The view is added to the layout before loadAd, so the banner appears in place as
			// soon as it loads.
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
