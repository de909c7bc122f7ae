/*
 * Shows a screen that switches a stored "whitelist_yn" flag on or off and, while it is on, lists
 * the entries returned by AutoWakeLock.runningOnlyWhiteProcess in a ListView along with their
 * count. onCreate loads the layout, adds an ad banner, and then builds six table rows in
 * displayScreen. ThreeTabDisplaySettingValue rereads the flag and updates the toggle icon, the
 * count text and the list. It runs at the end of displayScreen, on every resume, and after each
 * toggle. The options menu offers a store page, closing the screen, a plain-text share and a
 * KakaoLink share.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.renratro.sensornearcover.vo.SeletedWhiteListListadapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Handles only the whitelist image click itself; the on/off toggle uses its own anonymous
 * listener.
 */
public class WhiteListIntent  extends Activity implements View.OnClickListener {

    /**
     * These views are assigned in displayScreen. If ThreeTabDisplaySettingValue runs before that,
     * the null fields throw, and its catch only prints the trace.
     */
    private TextView textview1100_00;
    private TextView textview1100_0;
    private TextView textview1100;
    private ImageView imageSysDisplay_1099;
    private ImageView imageSysDisplay_1100;
    private LayoutInflater layoutInflater;
    private TableLayout tableLayout;
    /**
     * Used as the "installurl" entry in the Kakao metadata, while _LINK_URL is passed as the Kakao
     * link itself.
     */
    private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
    private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";

    /**
     * Item IDs that onOptionsItemSelected switches on; each must stay distinct.
     */
    private static final int OPTION_MENU_01 = 2;
    private static final int OPTION_MENU_02 = 3;
    private static final int OPTION_MENU_03 = 4;
    private static final int OPTION_MENU_04 = 5;

    private AdView adView;
    private LinearLayout layoutAds;

    /**
     * Built once in onCreate and reused by the toggle to start SensorOnService.
     */
    private Intent intentService;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The order matters: layoutInflater must be set before displayScreen inflates rows. Any
        // exception skips the remaining steps and leaves a partly built screen.
        try {
            setContentView(R.layout.whitelist_intent);
            this.layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tableLayout = (TableLayout)findViewById(R.id.config_table_three);
            intentService = new Intent(this, SensorOnService.class);
            // displayAdView catches its own exceptions, so an ad failure does not stop
            // displayScreen from running.
            displayAdView();
            displayScreen();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Each item carries one of the ID constants, with shortcut letters 'a' to 'd' in menu
        // order.
        MenuItem item01 = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
        item01.setIcon(R.drawable.icon_star);
        item01.setAlphabeticShortcut('a');
        MenuItem item02 = menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.app_optionmenu_setting));
        item02.setIcon(R.drawable.icon_setting);
        item02.setAlphabeticShortcut('b');
        MenuItem item03 = menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share));
        item03.setIcon(R.drawable.icon_share);
        item03.setAlphabeticShortcut('c');
        MenuItem item04 = menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
        item04.setIcon(R.drawable.btn_kakao);
        item04.setAlphabeticShortcut('d');
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            Uri uri = null;
            switch(item.getItemId()) {
            case OPTION_MENU_01:
                // Opens the store page of the ".pro" package. If no app handles ACTION_VIEW for
                // this URI, startActivity throws, the catch prints the trace, and control falls
                // through to super.
                uri = Uri.parse("market://details?id=com.renratro.sensornearcover.pro");
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(intent);
                return true;
            case OPTION_MENU_02:
                // The "setting" item just finishes this screen and returns to the previous
                // activity.
                finish();
                return true;
            case OPTION_MENU_03:
                Intent intentMenu = new Intent(Intent.ACTION_SEND);
                intentMenu.setType("text/plain");
                intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
                intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
                intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
                // The shared body is the contents string, a newline, then a short link.
                intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n" +" http://goo.gl/iziqW");
                startActivity(intentMenu);
                return true;
            case OPTION_MENU_04:
                sendKakao();
                return true;
                default: break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Reached for IDs not in the switch and after any caught exception.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so coming back from WhiteList shows the current list and
        // count. On first launch this runs after the refresh at the end of displayScreen, so the
        // list is built twice.
        ThreeTabDisplaySettingValue();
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
        // The null check covers an onCreate that failed before the ad view was created; the ad is
        // released before super.
        if (adView != null) {adView.destroyDrawingCache(); adView.destroy();};
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the whitelist image ID is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.table_row_image_whitelist:
                Intent intent = new Intent(this, WhiteList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
                break;
        }
    }

    private void displayScreen(){
        try {
            // This looks the table up again, although onCreate already assigned it.
            tableLayout = (TableLayout)findViewById(R.id.config_table_three);
            TableRow tRow1100_00 = (TableRow)layoutInflater.inflate(R.layout.table_row_basic, (ViewGroup)findViewById(R.id.table_row));
            // The top, middle and bottom rounded backgrounds make the three content rows look like
            // one grouped panel.
            tRow1100_00.setBackgroundResource(R.drawable.top_round_75);
            textview1100_00 = (TextView)tRow1100_00.findViewById(R.id.table_row_text);
            textview1100_00.setText(getApplicationContext().getString(R.string.ram_except_title));
            textview1100_00.setTextColor(getResources().getColor(R.color.cus_root));
            imageSysDisplay_1099 = (ImageView)tRow1100_00.findViewById(R.id.table_row_image_on);
            imageSysDisplay_1099.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "True" counts as on. A missing or any other value is
                    // treated as off, so the first tap sets it to "True".
                    if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "whitelist_yn"))) {
                        AutoWakeLock.savePreferences(getApplicationContext(), "whitelist_yn", "False");
                        imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
                    } else {
                        AutoWakeLock.savePreferences(getApplicationContext(), "whitelist_yn", "True");
                        imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
                    }
                    // The service start is sent only while "coverMainYn" is "True". On a running
                    // service, startService delivers another start command instead of creating a
                    // second instance.
                    if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn"))) {
                        startService(intentService);
                    }
                    // Rebuilds the list and count so they match the flag just saved.
                    ThreeTabDisplaySettingValue();
                }
            });
            TableRow lineOne_4_0 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            TableRow tRow1100_0 = (TableRow)layoutInflater.inflate(R.layout.table_row_more, (ViewGroup)findViewById(R.id.table_row_whitelist));
            tRow1100_0.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview1100_0 = (TextView)tRow1100_0.findViewById(R.id.table_row_text);
            textview1100_0.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
            imageSysDisplay_1100 = (ImageView)tRow1100_0.findViewById(R.id.table_row_image_whitelist);
            // Routed to this activity's onClick, which opens the WhiteList screen.
            imageSysDisplay_1100.setOnClickListener(this);

            TableRow lineOne_4 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            TableRow tRow1100_1 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
            tRow1100_1.setBackgroundResource(R.drawable.bottom_round_75);
            textview1100 = (TextView)tRow1100_1.findViewById(R.id.table_row_text);
            textview1100.setText(getApplicationContext().getString(R.string.ram_except_summary));
            textview1100.setTextColor(getResources().getColor(R.color.cus_title_color));
            TableRow hiddenEmpty22 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
            // 테이블 열 추가
            tableLayout.addView(tRow1100_00, 0);
            tableLayout.addView(lineOne_4_0, 1);
            tableLayout.addView(tRow1100_0, 2);
            tableLayout.addView(lineOne_4, 3);
            tableLayout.addView(tRow1100_1, 4);
            tableLayout.addView(hiddenEmpty22, 5);

            ThreeTabDisplaySettingValue();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void ThreeTabDisplaySettingValue(){
        try {
            ListView listView = (ListView)findViewById(R.id.listView1);
            // The same exact "True" check as the toggle: a missing preference takes the else
            // branch.
            if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "whitelist_yn"))) {
                imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_start);
                // A new list and a new adapter are built on every call; no earlier adapter is
                // reused.
                ArrayList<SysListVO> list = AutoWakeLock.runningOnlyWhiteProcess(getApplicationContext());
                SeletedWhiteListListadapter adapter = new SeletedWhiteListListadapter(getApplicationContext(), R.layout.table_row_special_list, list);
                listView.setDividerHeight(2);
                listView.setDivider(getResources().getDrawable(R.drawable.line));
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                // For example, three returned entries produce "- Whitelist Count : 3".
                textview1100_0.setText("- Whitelist Count : " + list.size());
                listViewAnimation("listview", listView);
            } else {
                imageSysDisplay_1099.setBackgroundResource(R.drawable.setting_stop);
                textview1100_0.setText("");
                // INVISIBLE, unlike GONE, keeps the list's space in the layout.
                listView.setVisibility(View.INVISIBLE);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fade-plus-slide layout animation for the list. Only a gubun of "listview" applies
     * it; any other value builds it and discards it.
     */
    private void listViewAnimation(String gubun, ListView lt) {
        AnimationSet set = new AnimationSet(true);
        // The fade runs over 50 ms. The slide starts one full view height above and drops into
        // place over 200 ms. Both parts start together within the set.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,  -1.0f,  Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(200);
        set.addAnimation(animation);
        // The delay of 0.5 is a fraction of the animation's duration. With the 200 ms slide as the
        // longest part, each list row starts about 100 ms after the previous one.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        if ("listview".equals(gubun))   {lt.setLayoutAnimation(controller);}
    }

    @Override
    public void onBackPressed() {
     super.onBackPressed();
     // Plays the reverse zoom so leaving mirrors the zoom used when opening WhiteList.
     overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
    }

    private void sendKakao() {
        try {
            // 메시지 타입이 필요한 만큼 메타정보를 ArrayList로 구성
            ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
            // Hashtable rejects null keys and values. Every value put here is a literal or a
            // constant.
            Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
            metaInfoAndroid.put("os", "android");
            metaInfoAndroid.put("devicetype", "phone");
            metaInfoAndroid.put("installurl", _LINK_MARKET);
            // The custom-scheme URL given to Kakao as "executeurl" for launching the app.
            metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
            metaInfoArray.add(metaInfoAndroid);
			 KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
             // If KakaoLink reports that it cannot send an intent, nothing happens and the user
             // gets no message.
             if (kakaoLink.isAvailableIntent()) {
                 String strMessage = getResources().getString(R.string.app_optionmenu_contents);
                 kakaoLink.openKakaoAppLink(this, _LINK_URL, strMessage, this.getPackageName(),
                                            this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName,
                                            getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
             }
        } catch(Exception e) {

        }
    }

    private void displayAdView() {
        try {
            this.layoutAds = (LinearLayout)findViewById(R.id.adLayout);
            //애드몹 생성
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit ID is read from StaticVoSetting.publisherId.
            adView.setAdUnitId(StaticVoSetting.publisherId);
            adView.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // The random number picks the banner's entrance animation. Values 1–4 select a
                    // specific direction, and any other value falls to top-to-center.
                    int randomNum = StringUtil.randomNumber();
                    if(layoutAds!=null) {
                        if(randomNum==1) layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
                        else if(randomNum==2) layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
                        else if(randomNum==3) layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
                        else if(randomNum==4) layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
                        else layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
                    }
                }
            });
            // The view is attached before loading starts. loadAd works asynchronously, and
            // onAdLoaded runs later when an ad arrives.
            layoutAds.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch(Exception e){e.printStackTrace();}
    }
}
