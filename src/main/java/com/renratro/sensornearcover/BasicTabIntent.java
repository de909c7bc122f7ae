/*
 * Builds a settings screen whose rows are made in code, where each control reads and writes string
 * preferences through AutoWakeLock. When the "coverMainYn" preference is "True", a control also
 * starts or restarts SensorOnService so the running service picks up the change. onCreate creates
 * the three spinner adapters, then displayScreen inflates every row, wires its listeners and
 * appends the rows to the table in display order. TwoTabDisplaySettingValue then paints the saved
 * state onto them, and soundChangeDisplay is rerun after each sound choice to resync the sound
 * spinners and the volume bar with the preferences and AudioManager. Shared boolean flags let each
 * listener skip its first callback, and the options menu and a banner ad sit alongside.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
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
 * Keeps every row control as a field because listeners of one row change controls of another, for
 * example the notification-bar toggle hides or shows imageView46 and imageView47, and
 * TwoTabDisplaySettingValue and soundChangeDisplay restore all of them from preferences after the
 * rows exist.
 */
public class BasicTabIntent extends Activity implements View.OnClickListener
{
    
    /**
     * Menu ids offset from Menu.FIRST; the same constants are passed to menu.add in
     * onCreateOptionsMenu and matched in the switch of onOptionsItemSelected, so the two methods
     * must stay in step when an item is added or renumbered.
     */
    private static final int OPTION_MENU_01 = Menu.FIRST+1;
    private static final int OPTION_MENU_02 = Menu.FIRST+2;
    private static final int OPTION_MENU_03 = Menu.FIRST+3;
    private static final int OPTION_MENU_04 = Menu.FIRST+4;
    
    
    /**
     * A single Intent aimed at SensorOnService, built once in onCreate and reused by every
     * listener that calls startService or stopService, so all of them address the same service.
     */
    private Intent intentService;
    /**
     * Used by the volume bar listener to set a stream's volume and by soundChangeDisplay to read
     * that stream's maximum and current volume; it stays null until onCreate fetches it.
     */
    private AudioManager audioManager=null;
    
    private TableLayout tableLayout;
    private LayoutInflater layoutInflater;
    private Context mContext;
    
    /**
     * Three adapters: two share the soundselectspiner array for the two sound choices, one uses
     * soundkindvalue for the stream choice. They must exist before displayScreen runs, because
     * displayScreen hands them to the spinners.
     */
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSound;
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSoundOn;
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSoundKindOn;
    
    /**
     * These image views act as toggle buttons: a click flips a "True"/"False" preference and swaps
     * the background between setting_start and setting_stop to show the new state.
     */
    private ImageView imageView00;
    private ImageView imageView01;
    
    private ImageView imageView1000_01;
    /**
     * Buttons used as value labels; imageViewJindongimageBtn shows the saved shake value and
     * imageViewSoundimageBtn shows the current volume of the chosen stream. They are placed in
     * rows but given no click handler here.
     */
    private Button    imageViewJindongimageBtn;
    private Button    imageViewSoundimageBtn;
    private ImageView imageView46;
    private ImageView imageView47;
    
    
    private TextView textview00;
    private TextView textview01;
    private TextView textview02;
    private TextView textview1100_2;
    private TextView textview04;
    private TextView textview044;
    private TextView textview045;
    private TextView textview10;
    private TextView textview11;

    private TextView textview1000_01;
    private TextView textview46;
    private TextView textview47;
    
    private TextView textviewSoundKind;
    private TextView textview1009_2;
    
    /**
     * seekbarJindongShake edits the stored shake value (progress plus 50); seekbarSoundShake edits
     * a device stream volume directly, its maximum taken from AudioManager in soundChangeDisplay.
     */
    private SeekBar seekbarJindongShake;
    private SeekBar seekbarSoundShake;
    private Spinner spinnerScreenSound;
    private Spinner spinnerScreenSoundOn;
    private Spinner spinnerSoundKind;
    
    /**
     * _LINK_MARKET is opened by the first menu item and passed as the install address for the
     * KakaoLink share; _LINK_URL is the web address that the KakaoLink share sends.
     */
    private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
    private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
    
    /**
     * While a flag is true, the matching listener ignores its next callback and then clears the
     * flag. displayScreen sets all five back to true before building rows, so the first callback
     * each control fires after setup writes no preference and starts no service.
     */
    private boolean isDefaultSelectionScreenSound = true;
    private boolean isDefaultSelectionScreenSoundOn = true;
    private boolean isDefaultSelectionJindongCalling = true;
    private boolean isDefaultSelectionSound = true;
    private boolean isDefaultSelectionSoundKind = true;
    
    /**
     * layoutAds is the container from the layout that receives the banner; adView is kept so
     * onDestroy can release it and stays null if displayAdView fails before creating it.
     */
    private LinearLayout layoutAds;
    private AdView adView;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run before setContentView and any findViewById call below.
        super.onCreate(savedInstanceState);
        
        try
        {
            // The layout must contain config_table, which receives the rows, and adLayout, which
            // receives the banner.
            setContentView(R.layout.include_basic_tab);
            
            // The inflater is held in a field because displayScreen inflates every row template
            // with it.
            layoutInflater= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The application context is kept for the volume bar listener, which reads the
            // "spinnerSoundKind" preference through it when a drag ends.
            mContext = this.getApplicationContext();
            
            // Created once here and reused by every start or stop call on this screen.
            intentService = new Intent(this, SensorOnService.class);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            
            tableLayout=(TableLayout)findViewById(R.id.config_table);
            
            
            // Each spinner gets its own adapter even where two share one array, and each uses
            // spinner_item for the closed view and the platform dropdown layout for the open list.
            arrayAdapterSpinnerSound = ArrayAdapter.createFromResource(this, R.array.soundselectspiner, R.layout.spinner_item);
            arrayAdapterSpinnerSound.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            arrayAdapterSpinnerSoundOn = ArrayAdapter.createFromResource(this, R.array.soundselectspiner, R.layout.spinner_item);
            arrayAdapterSpinnerSoundOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            arrayAdapterSpinnerSoundKindOn = ArrayAdapter.createFromResource(this, R.array.soundkindvalue, R.layout.spinner_item);
            arrayAdapterSpinnerSoundKindOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            // Order matters: displayScreen needs the inflater, the intent, the AudioManager and
            // the adapters set above, and displayAdView only needs the content view.
            displayScreen();
            displayAdView();
            
        }
        catch(Exception e)
        {
            // A failure during setup is printed and the activity stays open with whatever was
            // built; displayScreen and displayAdView also catch their own errors, so a failure in
            // one does not stop the other from running.
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        
        // Four items in one group with order 0, so they appear in the order added; each gets an
        // icon and a letter shortcut from 'a' to 'd'. Returning true makes the menu show.
        MenuItem item01 = menu.add(0, OPTION_MENU_01,0, getResources().getString(R.string.app_optionmenu_like));
        item01.setIcon(R.drawable.icon_star);
        item01.setAlphabeticShortcut('a');

        MenuItem item02 = menu.add(0, OPTION_MENU_02,0, getResources().getString(R.string.app_optionmenu_setting));
        item02.setIcon(R.drawable.icon_setting);
        item02.setAlphabeticShortcut('b');
        
        MenuItem item03 = menu.add(0, OPTION_MENU_03,0, getResources().getString(R.string.app_optionmenu_share));
        item03.setIcon(R.drawable.icon_share);
        item03.setAlphabeticShortcut('c');
        
        MenuItem item04 = menu.add(0, OPTION_MENU_04,0, getResources().getString(R.string.app_optionmenu_kakaoshare));
        item04.setIcon(R.drawable.btn_kakao);
        item04.setAlphabeticShortcut('d');
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        boolean result = true;
        
        try
        {
            
            // Each handled case returns true at once; only an unknown id, or an exception thrown
            // inside a case, falls through to the superclass call at the end.
            switch(item.getItemId())
            {
                
                // Opens the market link with ACTION_VIEW; if no activity can handle it,
                // startActivity throws, the catch below prints it and the superclass handles the
                // item.
                case OPTION_MENU_01:
                    Uri market_uri = Uri.parse(_LINK_MARKET);
                    Intent intent01 = new Intent(Intent.ACTION_VIEW).setData(market_uri);
                    startActivity(intent01);
                    return result;
                case OPTION_MENU_02:
                    // Closes this screen and returns to whatever activity started it.
                    finish();
                    return result;
                case OPTION_MENU_03:
                    // Builds a plain-text ACTION_SEND intent from the title and contents string
                    // resources, with a short link appended on a new line after the contents, and
                    // lets the system pick the target app.
                    Intent intentMenu = new Intent(Intent.ACTION_SEND);
                    intentMenu.setType("text/plain");
                    intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
                    intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
                    intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
                    intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/BrcbD");
                    startActivity(intentMenu);
                    return result;
                case OPTION_MENU_04:
                    // sendKakao handles its own errors and shows nothing on failure, so this case
                    // returns true in every outcome.
                    sendKakao();
                    return result;
                default:
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached for ids not in the switch or after a caught exception, letting the superclass
        // decide the result.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onDestroy()
    {
        // adView is null when displayAdView failed before creating it, hence the check. Releasing
        // the banner before super.onDestroy lets it free its resources while the activity is still
        // valid.
        if (adView != null) {
            adView.destroyDrawingCache();
            adView.destroy();
        }
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
                
        }
    }
    
    private void displayScreen()
    {
        try
        {
            
            // Resetting the flags here ties them to the rows about to be built, so each new
            // control skips its first callback even if this method runs again.
            isDefaultSelectionScreenSound = true;
            isDefaultSelectionScreenSoundOn = true;
            isDefaultSelectionJindongCalling = true;
            isDefaultSelectionSound = true;
            isDefaultSelectionSoundKind = true;
            

            // Looked up again here, so this method does not depend on onCreate having set the
            // field first.
            tableLayout=(TableLayout)findViewById(R.id.config_table);
            
            // Each row is inflated from a template and given a background by its place in its
            // block in the final table order: top_round_75 first, middle_round_empty_75 inside,
            // bottom_round_75 last. Moving a row to another place in its block or to another block
            // means changing its background as well.
            TableRow tableRow00 =(TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
            tableRow00.setBackgroundResource(R.drawable.top_round_75);
            textview00 = (TextView)tableRow00.findViewById(R.id.table_row_text);
            textview00.setText(this.getApplicationContext().getString(R.string.twotab_booting_auto_start));
            imageView00 = (ImageView)tableRow00.findViewById(R.id.table_row_image_on);
            // Flips "system_onOff": "True" becomes "False", and any other stored value, including
            // a missing one, becomes "True". Unlike the other toggles it does not start or restart
            // the service.
            imageView00.setOnClickListener(
                                           new View.OnClickListener()
                                           {
                                               public void onClick(View v)
                                               {
                                                   String use_Yn = AutoWakeLock.getPreferences(getApplicationContext(), "system_onOff");
                                                   if("True".equals(use_Yn))
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "system_onOff", "False");
                                                       imageView00.setBackgroundResource(R.drawable.setting_stop);
                                                   }
                                                   else
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "system_onOff", "True");
                                                       imageView00.setBackgroundResource(R.drawable.setting_start);
                                                   }
                                               }
                                           }
                                           );
            // Row templates with no text, used only as separators between rows of a block;
            // table_row_hidden_empty rows are used between blocks.
            TableRow tableRowLineOne =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            TableRow tableRow02 =(TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
            tableRow02.setBackgroundResource(R.drawable.bottom_round_75);
            textview02 = (TextView)tableRow02.findViewById(R.id.table_row_text);
            textview02.setText(this.getApplicationContext().getString(R.string.twotab_booting_auto_start_summary));
            
            TableRow tableRowHiddenEmpty =(TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));
           
            
            TableRow tableRow01 =(TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
            tableRow01.setBackgroundResource(R.drawable.top_round_75);
            textview01 = (TextView)tableRow01.findViewById(R.id.table_row_text);
            textview01.setText(this.getApplicationContext().getString(R.string.twotab_alimbar_yn));
            imageView01 = (ImageView)tableRow01.findViewById(R.id.table_row_image_on);
            // Flips "system_alimMsg" and shows or hides the two rows' toggles that depend on it,
            // then restarts the service when "coverMainYn" is "True".
            imageView01.setOnClickListener(
                                           new View.OnClickListener()
                                           {
                                               public void onClick(View v)
                                               {
                                                   String use_Yn = AutoWakeLock.getPreferences(getApplicationContext(), "system_alimMsg");
                                                   if("True".equals(use_Yn))
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "system_alimMsg", "False");
                                                       imageView01.setBackgroundResource(R.drawable.setting_stop);
                                                       
                                                       // INVISIBLE rather than GONE, so the rows keep their
                                                       // height and the table does not shift when the
                                                       // toggle changes; TwoTabDisplaySettingValue applies
                                                       // the same rule on load.
                                                       imageView46.setVisibility(View.INVISIBLE);
                                                       imageView47.setVisibility(View.INVISIBLE);
                                                   }
                                                   else
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "system_alimMsg", "True");
                                                       imageView01.setBackgroundResource(R.drawable.setting_start);
                                                       
                                                       imageView46.setVisibility(View.VISIBLE);
                                                       imageView47.setVisibility(View.VISIBLE);
                                                   }
                                                   
                                                   String coverMainYn = AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn");
                                                   if("True".equals(coverMainYn))
                                                   {
                                                       // Stopped and then started, rather than only
                                                       // started, so the service runs again from a fresh
                                                       // start with the new setting.
                                                       stopService(intentService);
                                                       startService(intentService);
                                                   }
                                               }
                                           }
                                           );
            
            
            TableRow tableRowLineOne_2 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            TableRow tableRow04 =(TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
            tableRow04.setBackgroundResource(R.drawable.bottom_round_75);
            textview04 = (TextView)tableRow04.findViewById(R.id.table_row_text);
            textview04.setText(this.getApplicationContext().getString(R.string.twotab_alimbar_yn_summary));
            textview04.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
            
            TableRow tableRowLineOne_3 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            TableRow tableRow044 =(TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
            tableRow044.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview044 = (TextView)tableRow044.findViewById(R.id.table_row_text);
            textview044.setText(this.getApplicationContext().getString(R.string.twotab_alimbar_power_summary));
            
            TableRow tableRowLineOne_4 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            TableRow tableRow045 =(TableRow) layoutInflater.inflate(R.layout.table_row_textview,(ViewGroup)findViewById(R.id.table_row_textview));
            tableRow045.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview045 = (TextView)tableRow045.findViewById(R.id.table_row_text);
            textview045.setText(this.getApplicationContext().getString(R.string.twotab_alimbar_power_summary_two));
            
            
            
            
            
            // Toggle row for "memory_sounYn"; its toggle is shown only while "system_alimMsg" is
            // "True", and it writes only the preference, with no service call.
            TableRow tableRow46 =(TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
            tableRow46.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview46 = (TextView)tableRow46.findViewById(R.id.table_row_text);
            textview46.setText(this.getApplicationContext().getString(R.string.alim_memory_sound_yn));
            textview46.setTextColor(getResources().getColor(R.color.cus_title_color));
            imageView46 = (ImageView)tableRow46.findViewById(R.id.table_row_image_on);
            imageView46.setOnClickListener(
                                           new View.OnClickListener()
                                           {
                                               public void onClick(View v)
                                               {
                                                   // Same flip rule as the other toggles: only the
                                                   // exact string "True" counts as on, so null or any
                                                   // other text is treated as off and is replaced by
                                                   // "True".
                                                   String use_Yn = AutoWakeLock.getPreferences(getApplicationContext(), "memory_sounYn");
                                                   if("True".equals(use_Yn))
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "memory_sounYn", "False");
                                                       imageView46.setBackgroundResource(R.drawable.setting_stop);
                                                   }
                                                   else
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "memory_sounYn", "True");
                                                       imageView46.setBackgroundResource(R.drawable.setting_start);
                                                   }
                                               }
                                           }
                                           );
            
            
            TableRow tableRow47 =(TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup)findViewById(R.id.table_row));
            tableRow47.setBackgroundResource(R.drawable.bottom_round_75);
            textview47 = (TextView)tableRow47.findViewById(R.id.table_row_text);
            textview47.setText(this.getApplicationContext().getString(R.string.alim_rotation_jindon_yn));
            textview47.setTextColor(getResources().getColor(R.color.cus_title_color));
            
            imageView47 = (ImageView)tableRow47.findViewById(R.id.table_row_image_on);
            // Flips "rotation_jinYn"; like imageView46, it is hidden while "system_alimMsg" is not
            // "True" and does not touch the service.
            imageView47.setOnClickListener(
                                           new View.OnClickListener()
                                           {
                                               public void onClick(View v)
                                               {
                                                   String use_Yn = AutoWakeLock.getPreferences(getApplicationContext(), "rotation_jinYn");
                                                   if("True".equals(use_Yn))
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "rotation_jinYn", "False");
                                                       imageView47.setBackgroundResource(R.drawable.setting_stop);
                                                   }
                                                   else
                                                   {
                                                       AutoWakeLock.savePreferences(getApplicationContext(), "rotation_jinYn", "True");
                                                       imageView47.setBackgroundResource(R.drawable.setting_start);
                                                   }
                                               }
                                           }
                                           );
           
            
         
            TableRow tableRowHiddenEmpty2 =(TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));

            // First row of the shake block: a toggle for "jinDong_yn" that also enables or
            // disables the shake bar built further down.
            TableRow tableScreenOn =(TableRow) layoutInflater.inflate(R.layout.table_row_screen_on,(ViewGroup)findViewById(R.id.table_row_screen_on));
            tableScreenOn.setBackgroundResource(R.drawable.top_round_75);
            textview1000_01 = (TextView)tableScreenOn.findViewById(R.id.table_row_text);
            textview1000_01.setText(this.getApplicationContext().getString(R.string.twotab_jindong_on_yn));
            imageView1000_01 = (ImageView)tableScreenOn.findViewById(R.id.table_row_image_on);
            imageView1000_01.setOnClickListener(
                                                new View.OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        String coverJinYn = AutoWakeLock.getPreferences(getApplicationContext(), "jinDong_yn");
                                                        if("True".equals(coverJinYn))
                                                        {
                                                            AutoWakeLock.savePreferences(getApplicationContext(), "jinDong_yn", "False");
                                                            imageView1000_01.setBackgroundResource(R.drawable.setting_stop);
                                                            // The bar is disabled while the feature is off, so
                                                            // it can only be dragged while "jinDong_yn" is
                                                            // "True"; TwoTabDisplaySettingValue applies the same
                                                            // rule on load.
                                                            seekbarJindongShake.setEnabled(false);
                                                        }
                                                        else
                                                        {
                                                            AutoWakeLock.savePreferences(getApplicationContext(), "jinDong_yn", "True");
                                                            imageView1000_01.setBackgroundResource(R.drawable.setting_start);
                                                            seekbarJindongShake.setEnabled(true);
                                                        }
                                                        
                                                        String coverMainYn = AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn");
                                                        if("True".equals(coverMainYn))
                                                        {
                                                            // startService alone, without a stop, delivers a new
                                                            // start request to the service if it is already
                                                            // running.
                                                            startService(intentService);
                                                        }
                                                    }
                                                }
                                                );

            TableRow tableRowLineThree =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            // Shows the help text next to a button whose text is the current shake value; the
            // button serves only as a label here.
            TableRow tableScreenOnSettingBtn =(TableRow) layoutInflater.inflate(R.layout.table_row_display_button,(ViewGroup)findViewById(R.id.table_row_display_btn));
            tableScreenOnSettingBtn.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview1100_2 = (TextView)tableScreenOnSettingBtn.findViewById(R.id.table_row_text_btn);
            textview1100_2.setText(this.getApplicationContext().getString(R.string.twotab_jindong_on_yn_summary));
            textview1100_2.setTextColor(getResources().getColor(R.color.cus_title_color));
            imageViewJindongimageBtn = (Button)tableScreenOnSettingBtn.findViewById(R.id.table_row_image_button);
            imageViewJindongimageBtn.setTextColor(Color.BLUE);
                        
            TableRow tableRowLineThree_1 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            
            // The shake bar row; its label is imageViewJindongimageBtn in the row above, which is
            // why that button must be found before this listener can fire.
            TableRow tableScreenOnSeekBtn =(TableRow) layoutInflater.inflate(R.layout.table_row_seek,(ViewGroup)findViewById(R.id.table_row_seekbar));
            tableScreenOnSeekBtn.setBackgroundResource(R.drawable.bottom_round_75);
            seekbarJindongShake = (SeekBar)tableScreenOnSeekBtn.findViewById(R.id.row_seekbar);
            seekbarJindongShake.setMax(950);//한번의 흔드는 형태의 이벤트가 발생했을때 인식 값으로 이것은 포지션에 값을 따라 가서 판단 한다.
            // A placeholder position until TwoTabDisplaySettingValue applies the saved value; it
            // is set before the listener is attached, so it triggers no handler.
            seekbarJindongShake.setProgress(50);
            seekbarJindongShake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                                                           {
                                                               // The first progress change after setup, normally
                                                               // the one made by TwoTabDisplaySettingValue, is
                                                               // skipped so that loading the saved value does not
                                                               // write it back.
                                                               if(!isDefaultSelectionJindongCalling)
                                                               {
                                                                   // The bar runs 0 to 950 and 50 is added before
                                                                   // showing and saving, so the stored value runs 50 to
                                                                   // 1000; dragging to 450 shows and saves "500", and
                                                                   // dragging to 0 saves "50".
                                                                   imageViewJindongimageBtn.setText(""+(progress + 50));
                                                                   AutoWakeLock.savePreferences(getApplicationContext(), "shake_jindong_int_value", ""+(progress + 50));
                                                               }
                                                               // Cleared after every call, so only the first call
                                                               // after displayScreen is skipped.
                                                               isDefaultSelectionJindongCalling = false;
                                                           }
                                                           
                                                           public void onStartTrackingTouch(SeekBar seekBar) {
                                                           }
                                                           
                                                           // The service is started once when the drag ends
                                                           // rather than on every step, and only when
                                                           // "coverMainYn" is "True".
                                                           public void onStopTrackingTouch(SeekBar seekBar) {
                                                               String coverMainYn = AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn");
                                                               if("True".equals(coverMainYn))
                                                               {
                                                                   startService(intentService);
                                                               }
                                                           }
                                                           });
           

            
            
            TableRow tableRowHiddenEmpty44 =(TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));

            // Header row of the sound block; its button shows the current volume of the chosen
            // stream and is updated by the volume bar and by soundChangeDisplay.
            TableRow tableSoundOnBtn =(TableRow) layoutInflater.inflate(R.layout.table_row_display_button,(ViewGroup)findViewById(R.id.table_row_display_btn));
            tableSoundOnBtn.setBackgroundResource(R.drawable.top_round_75);
            textview1009_2 = (TextView)tableSoundOnBtn.findViewById(R.id.table_row_text_btn);
            textview1009_2.setText(this.getApplicationContext().getString(R.string.twotab_sound_on_yn));
            textview1009_2.setTextColor(getResources().getColor(R.color.cus_root));
            imageViewSoundimageBtn = (Button)tableSoundOnBtn.findViewById(R.id.table_row_image_button);
            imageViewSoundimageBtn.setTextColor(Color.BLUE);
            
            TableRow tableRowLineFive =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            // Row with a label and a spinner for choosing which audio stream the volume bar
            // controls; soundChangeDisplay hides the spinner while both sound choices are "No
            // Use".
            TableRow tableScreenOn_5 =(TableRow) layoutInflater.inflate(R.layout.table_row_covertiming,(ViewGroup)findViewById(R.id.table_row_covertiming));
            tableScreenOn_5.setBackgroundResource(R.drawable.middle_round_empty_75);
            
            textviewSoundKind = (TextView)tableScreenOn_5.findViewById(R.id.table_row_covertiming_text);
            textviewSoundKind.setText(this.getApplicationContext().getString(R.string.app_basic_soundkind));
            textviewSoundKind.setTextColor(getResources().getColor(R.color.cus_title_color));
            
            spinnerSoundKind = (Spinner)tableScreenOn_5.findViewById(R.id.table_row_covertiming_spinner);
            spinnerSoundKind.setAdapter(arrayAdapterSpinnerSoundKindOn);
            // Stores the stream index as a string such as "2". The service is restarted while the
            // cover feature is on, and then the volume bar is rebuilt for the newly chosen stream.
            spinnerSoundKind.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
                                                       public void onItemSelected(AdapterView parent, View view, int position, long id){
                                                           // Skips the first selection callback after setup so
                                                           // that the initial selection writes nothing and
                                                           // restarts nothing.
                                                           if(!isDefaultSelectionSoundKind)
                                                           {
                                                               AutoWakeLock.savePreferences(getApplicationContext(), "spinnerSoundKind", String.valueOf(position));
                                                               
                                                               if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn")))
                                                               {
                                                                   stopService(intentService);
                                                                   startService(intentService);
                                                               }
                                                               
                                                               // Rereads the new index and resets the volume bar's
                                                               // maximum, position and label to the newly chosen
                                                               // stream.
                                                               soundChangeDisplay();
                                                           }
                                                           // Cleared after every call, so later selections are
                                                           // saved.
                                                           isDefaultSelectionSoundKind = false;
                                                       }
                                                       public void onNothingSelected(AdapterView parent){
                                                           // Do nothing.
                                                       }
                                                       });
            
            
            TableRow tableRowLineTwo =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            
            TableRow tableScreenOnSeekBtn2 =(TableRow) layoutInflater.inflate(R.layout.table_row_seek,(ViewGroup)findViewById(R.id.table_row_seekbar));
            tableScreenOnSeekBtn2.setBackgroundResource(R.drawable.middle_round_empty_75);
            seekbarSoundShake = (SeekBar)tableScreenOnSeekBtn2.findViewById(R.id.row_seekbar);
            // The volume bar's maximum is set not here but in soundChangeDisplay, from the chosen
            // stream's maximum volume, so its progress is a raw volume index for that stream.
            seekbarSoundShake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                                                         {
                                                             // While dragging, only the label changes; the device
                                                             // volume is set once, when the drag ends.
                                                             if(!isDefaultSelectionSound)
                                                             {
                                                                 imageViewSoundimageBtn.setText(""+progress);
                                                             }
                                                             isDefaultSelectionSound = false;
                                                         }
                                                         
                                                         public void onStartTrackingTouch(SeekBar seekBar) {
                                                         }
                                                         
                                                         // Applies the dragged value as the volume of the
                                                         // stream picked by "spinnerSoundKind": "0" ring, "1"
                                                         // music, "2" notification, "3" system, and any other
                                                         // value, including none saved, music.
                                                         // soundChangeDisplay uses the same mapping, so the
                                                         // two must change together.
                                                         public void onStopTrackingTouch(SeekBar seekBar) {
                                                             
                                                             String indexValue = AutoWakeLock.getPreferences(mContext, "spinnerSoundKind");
                                                             
                                                             if("0".equals(indexValue))
                                                             {
                                                                 // FLAG_PLAY_SOUND asks the system to play a short
                                                                 // sound at the new level, giving audible feedback of
                                                                 // the chosen volume.
                                                                 audioManager.setStreamVolume(AudioManager.STREAM_RING, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
                                                             }
                                                             else if("1".equals(indexValue))
                                                             {
                                                                 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
                                                             }
                                                             else if("2".equals(indexValue))
                                                             {
                                                                 audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
                                                             }
                                                             else if("3".equals(indexValue))
                                                             {
                                                                 audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
                                                             }
                                                             else
                                                             {
                                                                 // Falls back to the music stream, matching the
                                                                 // fallback in soundChangeDisplay that selects
                                                                 // spinner item 1 for an unknown index.
                                                                 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
                                                             }
                                                         }
                                                         });
            
            
            TableRow tableRowLineFive_5 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            
            // Spinner row for "spinnerScreenSound"; the value saved is the item's text, not its
            // position.
            TableRow tableScreenOn2 =(TableRow) layoutInflater.inflate(R.layout.table_row_covertiming,(ViewGroup)findViewById(R.id.table_row_covertiming));
            tableScreenOn2.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview10 = (TextView)tableScreenOn2.findViewById(R.id.table_row_covertiming_text);
            textview10.setText(this.getApplicationContext().getString(R.string.twotab_soundOff_yn_summary));
            textview10.setTextColor(getResources().getColor(R.color.cus_title_color));
            spinnerScreenSound = (Spinner)tableScreenOn2.findViewById(R.id.table_row_covertiming_spinner);
            spinnerScreenSound.setAdapter(arrayAdapterSpinnerSound);
            spinnerScreenSound.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
                                                         public void onItemSelected(AdapterView parent, View view, int position, long id){
                                                             // Skips the first selection callback after setup so
                                                             // that filling the spinner does not save the current
                                                             // value or start the service.
                                                             if(!isDefaultSelectionScreenSound)
                                                             {
                                                                 
                                                                 // Saves the displayed text of the chosen item, for
                                                                 // example "Camera"; soundChangeDisplay maps that
                                                                 // text back to a position when rebuilding the
                                                                 // spinner.
                                                                 String values = arrayAdapterSpinnerSound.getItem(position).toString();
                                                                 AutoWakeLock.savePreferences(getApplicationContext(), "spinnerScreenSound", values);
                                                                 
                                                                 String coverMainYn = AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn");
                                                                 if("True".equals(coverMainYn))
                                                                 {
                                                                     // Only a start request is sent, not a stop and start
                                                                     // as for the stream spinner.
                                                                     startService(intentService);
                                                                 }
                                                                 
                                                                 // Resyncs the block: when both sound choices are now
                                                                 // "No Use", the volume bar is disabled and the
                                                                 // stream spinner hidden, otherwise both are usable.
                                                                 soundChangeDisplay();
                                                             }
                                                             
                                                             isDefaultSelectionScreenSound = false;
                                                         }
                                                         
                                                         public void onNothingSelected(AdapterView parent){
                                                             // Do nothing.
                                                         }
                                                         });
            
            TableRow tableRowLineSix =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            // Second sound choice, saved under "spinnerScreenSoundOn" with the same text-based
            // scheme and the same service and resync steps as the one above.
            TableRow tableScreenOn3 =(TableRow) layoutInflater.inflate(R.layout.table_row_covertiming,(ViewGroup)findViewById(R.id.table_row_covertiming));
            tableScreenOn3.setBackgroundResource(R.drawable.bottom_round_75);
            textview11 = (TextView)tableScreenOn3.findViewById(R.id.table_row_covertiming_text);
            textview11.setText(this.getApplicationContext().getString(R.string.twotab_soundOn_yn_summary));
            textview11.setTextColor(getResources().getColor(R.color.cus_title_color));
            spinnerScreenSoundOn = (Spinner)tableScreenOn3.findViewById(R.id.table_row_covertiming_spinner);
            spinnerScreenSoundOn.setAdapter(arrayAdapterSpinnerSoundOn);
            spinnerScreenSoundOn.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
                                                           public void onItemSelected(AdapterView parent, View view, int position, long id){
                                                               // Same first-callback skip as the other spinners,
                                                               // using its own flag so each spinner is muted
                                                               // independently.
                                                               if(!isDefaultSelectionScreenSoundOn)
                                                               {
                                                                   String values = arrayAdapterSpinnerSoundOn.getItem(position).toString();
                                                                   AutoWakeLock.savePreferences(getApplicationContext(), "spinnerScreenSoundOn", values);
                                                                   
                                                                   String coverMainYn = AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn");
                                                                   if("True".equals(coverMainYn))
                                                                   {
                                                                       startService(intentService);
                                                                   }
                                                                   
                                                                   soundChangeDisplay();
                                                               }
                                                               
                                                               isDefaultSelectionScreenSoundOn = false;
                                                           }
                                                           
                                                           public void onNothingSelected(AdapterView parent){
                                                               // Do nothing.
                                                           }
                                                           });
            
         
            TableRow tableRowLineEleven =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));
            TableRow tableRowLineEleven_2 =(TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup)findViewById(R.id.table_line));

            
            TableRow tableRowHiddenEmpty45 =(TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty,(ViewGroup)findViewById(R.id.table_hidden_empty));
            
            // Indices run 0 to 26 in call order, so each row is appended after the one before and
            // the table reads: the "system_onOff" block, the shake block, the sound block, then
            // the "system_alimMsg" block. Reordering these calls moves rows on screen.
            tableLayout.addView(tableRow00,0);
            tableLayout.addView(tableRowLineOne,1);
            tableLayout.addView(tableRow02,2);
            tableLayout.addView(tableRowHiddenEmpty,3);
            tableLayout.addView(tableScreenOn,4);
            tableLayout.addView(tableRowLineThree,5);
            tableLayout.addView(tableScreenOnSettingBtn,6);
            tableLayout.addView(tableRowLineThree_1,7);
            tableLayout.addView(tableScreenOnSeekBtn,8);
            tableLayout.addView(tableRowHiddenEmpty44,9);
            tableLayout.addView(tableSoundOnBtn,10);
            tableLayout.addView(tableRowLineFive,11);
            tableLayout.addView(tableScreenOn_5,12);
            tableLayout.addView(tableRowLineTwo,13);
            tableLayout.addView(tableScreenOnSeekBtn2,14);
            tableLayout.addView(tableRowLineFive_5,15);
            tableLayout.addView(tableScreenOn2,16);
            tableLayout.addView(tableRowLineSix,17);
            tableLayout.addView(tableScreenOn3,18);
            tableLayout.addView(tableRowHiddenEmpty45,19);
            // The "system_alimMsg" block is built early in this method but placed last, after the
            // sound block.
            tableLayout.addView(tableRow01,20);
            tableLayout.addView(tableRowLineOne_2,21);
            tableLayout.addView(tableRow04,22);
            tableLayout.addView(tableRowLineEleven,23);
            tableLayout.addView(tableRow46,24);
            tableLayout.addView(tableRowLineEleven_2,25);
            tableLayout.addView(tableRow47,26);
            
            
            // Runs only after every row exists, because it sets state on views from all the
            // blocks, including the two dependent toggles and both seek bars.
            TwoTabDisplaySettingValue();
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Paints the saved preferences onto the rows: each toggle shows setting_start only when its
     * key is exactly "True", the shake bar gets its saved position, then soundChangeDisplay syncs
     * the sound block. An exception at any step is printed and skips the steps after it.
     */
    private void TwoTabDisplaySettingValue()
    {
        try
        {
            
            // A missing or unrecognised value shows as off, matching the flip rule in the click
            // listeners.
            String use_Yn = AutoWakeLock.getPreferences(getApplicationContext(), "system_onOff");
            if("True".equals(use_Yn))
            {
                imageView00.setBackgroundResource(R.drawable.setting_start);
            }
            else
            {
                imageView00.setBackgroundResource(R.drawable.setting_stop);
            }
            
            String use_Yn_3 = AutoWakeLock.getPreferences(getApplicationContext(), "system_alimMsg");
            if("True".equals(use_Yn_3))
            {
                imageView01.setBackgroundResource(R.drawable.setting_start);
                // Visibility of the two dependent toggles follows "system_alimMsg", the same rule
                // the click listener on imageView01 applies.
                imageView46.setVisibility(View.VISIBLE);
                imageView47.setVisibility(View.VISIBLE);
            }
            else
            {
                imageView01.setBackgroundResource(R.drawable.setting_stop);
                imageView46.setVisibility(View.INVISIBLE);
                imageView47.setVisibility(View.INVISIBLE);
            }
            
            // The backgrounds of the dependent toggles are set even while hidden, so they are
            // right as soon as the notification-bar toggle shows them.
            String use_Yn_7 = AutoWakeLock.getPreferences(getApplicationContext(), "memory_sounYn");
            if("True".equals(use_Yn_7))
            {
                imageView46.setBackgroundResource(R.drawable.setting_start);
            }
            else
            {
                imageView46.setBackgroundResource(R.drawable.setting_stop);
            }
            
            
            String use_Yn_9 = AutoWakeLock.getPreferences(getApplicationContext(), "rotation_jinYn");
            if("True".equals(use_Yn_9))
            {
                imageView47.setBackgroundResource(R.drawable.setting_start);
            }
            else
            {
                imageView47.setBackgroundResource(R.drawable.setting_stop);
            }
            
            
            
            // use_Yn_1000 is reused further down to decide whether the shake bar can be dragged.
            String use_Yn_1000 = AutoWakeLock.getPreferences(getApplicationContext(), "jinDong_yn");
            if("True".equals(use_Yn_1000))
            {
                imageView1000_01.setBackgroundResource(R.drawable.setting_start);
            }
            else
            {
                imageView1000_01.setBackgroundResource(R.drawable.setting_stop);
            }
            
            // With nothing saved, "500" is used, which puts the bar at 450. A saved value that is
            // not a number makes parseInt below throw, which ends this method in its catch before
            // the sound block is synced.
            String valueStr9 = AutoWakeLock.getPreferences(getApplicationContext(), "shake_jindong_int_value");
            if(valueStr9==null || "".equals(valueStr9))
            {
                valueStr9 = "500";
            }
            // The stored value is progress + 50, so the bar position is the stored value less 50,
            // and the label shows the stored string.
            seekbarJindongShake.setProgress(Integer.parseInt(valueStr9) - 50);
            
            
            // The label shows the saved value either way; only whether the bar can be dragged
            // depends on "jinDong_yn".
            if("True".equals(use_Yn_1000))
            {
                imageViewJindongimageBtn.setText(valueStr9);
                seekbarJindongShake.setEnabled(true);
            }
            else
            {
                imageViewJindongimageBtn.setText(valueStr9);
                seekbarJindongShake.setEnabled(false);
            }
            imageViewJindongimageBtn.setTextColor(Color.BLUE);
            
            
            // Done last so the sound block is synced only after the other rows have their state.
            soundChangeDisplay();
            StringUtil.listViewAnimation(tableLayout);
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the sound block from preferences: both sound spinners from their saved text, the
     * volume bar and stream spinner enabled or hidden by those choices, then the bar's maximum,
     * position and label from AudioManager for the stream picked by "spinnerSoundKind".
     */
    private void soundChangeDisplay()
    {
        try
        {
            // The text-to-position table below must match the order of the soundselectspiner
            // array, since the listeners save the adapter's item text at the chosen position; "No
            // Use" is 0 and "Ring_2" is 10.
            String spinnerValue= AutoWakeLock.getPreferences(this, "spinnerScreenSound");
            int postion = 0;
            if(spinnerValue.equals("No Use"))
            {
                postion = 0;
            }
            else if(spinnerValue.equals("Camera"))
            {
                postion = 1;
            }
            else if(spinnerValue.equals("Click"))
            {
                postion = 2;
            }
            else if(spinnerValue.equals("Dororong"))
            {
                postion = 3;
            }
            else if(spinnerValue.equals("Star"))
            {
                postion = 4;
            }
            else if(spinnerValue.equals("Horse"))
            {
                postion = 5;
            }
            else if(spinnerValue.equals("Cow"))
            {
                postion = 6;
            }
            else if(spinnerValue.equals("Ready"))
            {
                postion = 7;
            }
            else if(spinnerValue.equals("Gameover"))
            {
                postion = 8;
            }
            else if(spinnerValue.equals("Ring_1"))
            {
                postion = 9;
            }
            else if(spinnerValue.equals("Ring_2"))
            {
                postion = 10;
            }
            else
            {
                // An unknown value is treated as "No Use", so the spinner shows item 0 and the
                // volume-bar check below counts this choice as unused.
                spinnerValue = "No Use";
                postion = 0;
            }
            // Selecting position 0 for an unknown value shows "No Use" but does not save it; the
            // preference keeps its old text until the user picks an item.
            spinnerScreenSound.setSelection(postion);
            
            
            // Same mapping and fallback as above, for the second sound choice.
            String spinnerValue2= AutoWakeLock.getPreferences(this, "spinnerScreenSoundOn");
            int postion2 = 0;
            if(spinnerValue2.equals("No Use"))
            {
                postion2 = 0;
            }
            else if(spinnerValue2.equals("Camera"))
            {
                postion2 = 1;
            }
            else if(spinnerValue2.equals("Click"))
            {
                postion2 = 2;
            }
            else if(spinnerValue2.equals("Dororong"))
            {
                postion2 = 3;
            }
            else if(spinnerValue2.equals("Star"))
            {
                postion2 = 4;
            }
            else if(spinnerValue2.equals("Horse"))
            {
                postion2 = 5;
            }
            else if(spinnerValue2.equals("Cow"))
            {
                postion2 = 6;
            }
            else if(spinnerValue2.equals("Ready"))
            {
                postion2 = 7;
            }
            else if(spinnerValue2.equals("Gameover"))
            {
                postion2 = 8;
            }
            else if(spinnerValue2.equals("Ring_1"))
            {
                postion2 = 9;
            }
            else if(spinnerValue2.equals("Ring_2"))
            {
                postion2 = 10;
            }
            else
            {
                spinnerValue2 = "No Use";
                postion2 = 0;
            }
            spinnerScreenSoundOn.setSelection(postion2);
            
            
            // The volume bar and stream spinner are switched off only when both sound choices are
            // "No Use"; if either plays a sound, both stay usable.
            if("No Use".equals(spinnerValue) && "No Use".equals(spinnerValue2))
            {
                seekbarSoundShake.setEnabled(false);
                spinnerSoundKind.setVisibility(View.INVISIBLE);
            }
            else
            {
                seekbarSoundShake.setEnabled(true);
                spinnerSoundKind.setVisibility(View.VISIBLE);
            }
            
            // 스피너 값 동작 하기 위해서 쓴다.
            String indexValue = AutoWakeLock.getPreferences(this, "spinnerSoundKind");
            // For each stream, the bar's maximum comes first and then its position, so the
            // position fits the stream's range; the label shows the same current volume. Example:
            // with index "1" and a music stream of 15 steps at 7, the bar gets maximum 15,
            // position 7 and label "7".
            if("0".equals(indexValue))
            {
                spinnerSoundKind.setSelection(0);
                
                seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
                seekbarSoundShake.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
                imageViewSoundimageBtn.setText(audioManager.getStreamVolume(AudioManager.STREAM_RING)+"");
            }
            else if("1".equals(indexValue))
            {
                spinnerSoundKind.setSelection(1);
                
                seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                seekbarSoundShake.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                imageViewSoundimageBtn.setText(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+"");
            }
            else if("2".equals(indexValue))
            {
                spinnerSoundKind.setSelection(2);
                
                seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
                seekbarSoundShake.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
                imageViewSoundimageBtn.setText(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)+"");
            }
            else if("3".equals(indexValue))
            {
                spinnerSoundKind.setSelection(3);
                
                seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
                seekbarSoundShake.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
                imageViewSoundimageBtn.setText(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)+"");
            }
            else
            {
                spinnerSoundKind.setSelection(1);
                
                seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                seekbarSoundShake.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                imageViewSoundimageBtn.setText(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+"");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed so the zoom animations apply to the transition of this
        // activity as it closes.
        overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
    }
    
    /**
     * Shares the app through KakaoLink: builds launch metadata, and only if KakaoLink reports that
     * its intent is available opens the link with the web address, the contents text, the package
     * name, the installed version name and the title, in UTF-8.
     */
    private void sendKakao()
    {
        try
        {
            // A list holding one map; the map gives the platform, device type, install link and
            // the address used to start the app.
            ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
            // Hashtable rejects null keys and values; every value put below is a non-null
            // constant, so the puts cannot throw.
            Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);

            metaInfoAndroid.put("os", "android");
            metaInfoAndroid.put("devicetype", "phone");
            metaInfoAndroid.put("installurl", _LINK_MARKET);
            metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
            metaInfoArray.add(metaInfoAndroid);
            
            KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
            // When the check fails, the method ends with nothing shown to the user.
            if (kakaoLink.isAvailableIntent()) {
                String msg = getResources().getString(R.string.app_optionmenu_contents);
                
                // The version name is read from the package manager; if that lookup throws, the
                // exception is caught below and the share does not open.
                kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName, getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    /**
     * Creates a smart banner with the unit id from StaticVoSetting, attaches a listener that
     * animates the ad container on load, adds the banner to the adLayout container and requests an
     * ad. An exception is printed and leaves the screen without an ad.
     */
    private  void displayAdView(){
        try{
            layoutAds     = (LinearLayout)findViewById(R.id.adLayout);
            adView = new AdView(this);
            // Size and unit id are set before loadAd is called, which the ads library needs for a
            // request.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(StaticVoSetting.publisherId);
            adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     super.onAdLoaded();
                                     
                                     // Each time onAdLoaded runs, the container gets an entrance
                                     // animation picked by StringUtil.randomNumber: 1 to 4 choose
                                     // the center, right, left and bottom zooms, and any other
                                     // value the top zoom.
                                     int animation = StringUtil.randomNumber();
                                     // layoutAds is checked here because the callback can run
                                     // later, after setup.
                                     if( layoutAds != null ){
                                         if( animation == 1 ){
                                             layoutAds.setAnimation( StringUtil.animatZoomCenterToCenter( getApplicationContext() ) );
                                         }else if( animation == 2 ){
                                             layoutAds.setAnimation( StringUtil.animatZoomRightToCenter( getApplicationContext() ) );
                                         }else if( animation == 3 ){
                                             layoutAds.setAnimation( StringUtil.animatZoomLeftToCenter( getApplicationContext() ) );
                                         }else if( animation == 4 ){
                                             layoutAds.setAnimation( StringUtil.animatZoomBottomToCenter( getApplicationContext() ) );
                                         }else{
                                             layoutAds.setAnimation( StringUtil.animatZoomTopToCenter( getApplicationContext() ) );
                                         }
                                     }
                                 }
                                 });
            // The banner must be in the view tree before loadAd runs so it has a place to show; if
            // adLayout is not found, layoutAds is null, this call throws, and no ad is requested.
            layoutAds.addView( adView );
            AdRequest adRequest = new AdRequest.Builder().build();
            
            // A fresh default request with no targeting options is built for each call.
            adView.loadAd( adRequest );
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
}
