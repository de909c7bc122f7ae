/*
 * Builds the flip-cover layout editor: a preview with top, middle and bottom time texts, a
 * missed-call block and a notification list that the user can drag, resize and recolor, with every
 * change saved through AutoWakeLock preferences. onCreate reads the screen height to size the
 * seekbar ranges, then displayScreen looks up the views, attaches the listeners and calls
 * ThreeTabDisplaySettingValue. That method reads each saved value back and applies it to the views
 * and controls, and onResume runs it again. The seekbars, spinners, color dialogs and drag
 * listeners write the same preference keys that ThreeTabDisplaySettingValue reads. The four drag
 * listeners share one set of start-point fields, so only one drag is tracked at a time.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.service.MyAccessibilityService;
import com.renratro.sensornearcover.util.SwipeDismissListViewTouchListener;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.KakaoLink;
import com.renratro.sensornearcover.vo.NotificationListadapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 플립커버 화면
 *
 */
public class FlipCoverIntent extends Activity implements View.OnClickListener {

	
	/**
	 * Store link for this package; the rate menu item opens it, and sendKakao sends it as the
	 * install link.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover";
	/**
	 * Web form of the store page; only sendKakao uses it, as the link it shares.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id="+"com.renratro.sensornearcover";
	
	/**
	 * Application context, set in onCreate and used by listeners and callbacks for preference
	 * reads and writes and for starting activities.
	 */
	private Context mContext;
	private LinearLayout adLayoutAlpha;
	/**
	 * One adapter from R.array.timerflag, shared by the top, middle and bottom time-format
	 * spinners, so all three offer the same choices.
	 */
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerViewFlag;
	/**
	 * Adapter for the spinner that picks which settings panel (top, bottom, middle or
	 * notification) is shown.
	 */
	private ArrayAdapter<CharSequence> arrayAdapterspinnerTextStepFlag;
	
	private Button btnPreview = null;
	private Button btnSetting = null;

	/**
	 * TextViews used as color swatches: their background shows the saved color, and a click opens
	 * the color dialog for that text.
	 */
	private TextView btnTopColor; 
	private TextView btnBottomColor; 
	private TextView btnMiddleColor; 
	
	private Spinner spinnerTextStepFlag;
	private Spinner spinnerTopFlag;
	private Spinner spinnerBottomFlag;
	private Spinner spinnerMiddleFlag;
	
	/**
	 * Vertical-position seekbars; their max is the screen height in pixels, so progress maps one
	 * to one onto a top margin in pixels.
	 */
	private SeekBar timertextViewerTopSeekbar;
	private SeekBar timertextViewerBottomSeekbar;
	private SeekBar timertextViewerMiddleSeekbar;
	
	/**
	 * Text-size seekbars; their max is the value StringUtil.displayTextSize returns for the screen
	 * height.
	 */
	private SeekBar timertextTopSeekbar;	
	private SeekBar timertextBottomSeekbar;
	private SeekBar timertextMiddleSeekbar;
	/**
	 * Vertical-position seekbar for the notification list, ranged like the other position
	 * seekbars.
	 */
	private SeekBar timertextViewerNotiSeekbar;

	private LinearLayout layoutAds;
	/**
	 * Draggable preview blocks; their MarginLayoutParams (topParams and the others) hold the left
	 * and top margins that place them.
	 */
	private RelativeLayout rltextBottomViewer;
	private RelativeLayout rltextMiddleViewer;
	private RelativeLayout rlNotificationViewer;
	private RelativeLayout rltextMissedViewer;
	private RelativeLayout rltextTopViewer;
	
	/**
	 * Preview texts whose size, color and time format follow the controls.
	 */
	private TextView tvTop;
	private TextView tvBotoom;
	private TextView tvMiddle;
	
	private AdView adView ;
	/**
	 * Guard flags checked by the seekbar and spinner listeners. While a flag is false, each
	 * callback saves the new value and updates the preview; each callback then sets its flag to
	 * false, so at most one callback is skipped after the flag is set true.
	 */
	private boolean isDefaultSelectionTopTextControl;
	private boolean isDefaultSelectionBottomTextControl;
	private boolean isDefaultSelectionTopViewerControl;
	private boolean isDefaultSelectionBottomViewerControl;
	private boolean isDefaultSelectionMiddleViewerControl;
	private boolean isDefaultSelectionMiddleFlag;
	private boolean isDefaultSelectionTopFlag ;
	private boolean isDefaultSelectionBottomFlag;
	/**
	 * Starts true, but displayScreen sets it to false before it attaches the step spinner's
	 * listener.
	 */
	private boolean isDefaultSelectionStepFlag = true;
	private boolean isDefaultSelectionMiddleTextControl;
	private boolean isDefaultSelectionNotiControl;
	
	private NotificationListadapter adapter;
	
	/**
	 * Menu.FIRST is 1, so the four item ids are 2, 3, 4 and 5.
	 */
	private static final int OPTION_MENU_01 = Menu.FIRST + 1; //평가하기
	private static final int OPTION_MENU_02 = Menu.FIRST + 2; //옵션설정 
	private static final int OPTION_MENU_03 = Menu.FIRST + 3; //공유하기
	private static final int OPTION_MENU_04 = Menu.FIRST + 4; //카카오톡 공유하기
	/**
	 * Used only in onCreate, to read the default display's metrics.
	 */
	private WindowManager mWindowManager;
	
	private DisplayMetrics matrix = null;
	/**
	 * Screen height in pixels, used as the max of the position seekbars. The spinner callbacks
	 * have a parameter of the same name, and inside them that name means the item index, not this
	 * field.
	 */
	private int position = 0 ;
	/**
	 * Max of the text-size seekbars, computed from the screen height.
	 */
	private int size = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		try {
			// The layout must be set before any findViewById call in displayScreen or
			// displayAdView.
			setContentView(R.layout.include_flipcover_tab);
			mContext = getApplicationContext();
			
			adLayoutAlpha = (LinearLayout)findViewById(R.id.adLayout);
			//spinner xml 값구성
			arrayAdapterSpinnerViewFlag = ArrayAdapter.createFromResource(this, R.array.timerflag, R.layout.spinner_item_white);
			// The closed spinner uses the white item layout, and the opened list uses the stock
			// platform dropdown row.
			arrayAdapterSpinnerViewFlag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			arrayAdapterspinnerTextStepFlag = ArrayAdapter.createFromResource(this, R.array.flipteststepflag, R.layout.spinner_item_white);
			arrayAdapterspinnerTextStepFlag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			
	    	matrix = new DisplayMetrics();
			// Fills matrix with the display size. Its heightPixels feeds both seekbar ranges
			// below.
			mWindowManager.getDefaultDisplay().getMetrics(matrix);
			
			// Example: on a 1920-pixel-high screen, position becomes 1920 and size is whatever
			// displayTextSize returns for 1920.
			size = StringUtil.displayTextSize(matrix.heightPixels);
			position = matrix.heightPixels ;

			// displayScreen has to run first: it builds the views and layout params, and
			// ThreeTabDisplaySettingValue uses them again in onResume.
			displayScreen();
			displayAdView();	
		} catch (Exception e) {
			// If any step throws, the rest of onCreate is skipped, and later calls that use views
			// or params not yet assigned will throw inside their own try blocks.
			e.printStackTrace();
		}
	}
	
	/**
	  * 상단 메뉴옵션
	  */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds four items in order (rate, close, share, share by message), each with an icon and a
		// one-letter shortcut.
		super.onCreateOptionsMenu(menu);

		MenuItem menuFirst = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
		menuFirst.setIcon(R.drawable.icon_star);
		menuFirst.setAlphabeticShortcut('a');

		menu.add(0, OPTION_MENU_02, 0,getResources().getString(R.string.app_optionmenu_setting)).setIcon(R.drawable.icon_setting)
				.setAlphabeticShortcut('b');

		menu.add(0, OPTION_MENU_03, 0,getResources().getString(R.string.app_optionmenu_share)).setIcon(R.drawable.icon_share)
				.setAlphabeticShortcut('c');

		menu.add(0, OPTION_MENU_04, 0,getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(R.drawable.btn_kakao)
				.setAlphabeticShortcut('d');
		
		// Returning true makes the menu show.
		return true;
	}
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            try {		
                final Uri marketUri;
                final Intent marketIntent;
                Intent intentMenu; 
	                // Handled items return true. Unknown ids, or an exception thrown by a handler,
	                // fall through to the superclass result at the end.
	                switch (item.getItemId()) {
	                case OPTION_MENU_01: {
						marketUri = Uri.parse(_LINK_MARKET);
						marketIntent = new Intent(Intent.ACTION_VIEW)
								.setData(marketUri);
						// Throws if no installed app handles the market scheme. The catch below
						// logs it, and the method then returns the superclass result.
						startActivity(marketIntent);
						return true;
					}
	                case OPTION_MENU_02:
	                		// Closes this screen and goes back to the activity below it.
	                		finish(); 
		                return true;
	                case OPTION_MENU_03:
		            	// Plain-text share intent with the app title and a promotional message.
		            	// The system chooser or default handler picks the receiving app.
		            	intentMenu = new Intent(Intent.ACTION_SEND);
		            	intentMenu.setType("text/plain");
		            	intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
		            	intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
		            	intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
		            	intentMenu.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.app_optionmenu_contents)+ "\n http://goo.gl/BrcbD");
						startActivity(intentMenu);
	                	return true;
	                	
	                case OPTION_MENU_04:
	                	// sendKakao swallows its own exceptions, so this case always returns true.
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
		
		super.onResume();
		// Reapplies every saved value each time the screen comes back, so changes made on other
		// screens, such as the settings screen, show up here.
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
		// The banner is released before the activity is torn down. It is null when displayAdView
		// failed before creating it.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		// Each button sets up its own anonymous listener in displayScreen.

	}

	/**
	 * 색상선택 창 Active
	 * @param positon [Top,Middle,Bottom] 구별값
	 * @param firstColor 현재 배경색상 값
	 */
	public void colorpicker(String positon,int firstColor){
		
        // Chooses the preference key, swatch and preview text by the positon string. Any value
        // other than "Top" or "Middle" goes to the bottom branch.
        if ("Top".equals(positon)) {
        	AmbilWarnaDialog dialog = new AmbilWarnaDialog(FlipCoverIntent.this, firstColor, new AmbilWarnaDialog.OnAmbilWarnaListener(){ 
	      	  @Override public void onCancel(AmbilWarnaDialog dialog){}

	      	  @Override 
		      public void onOk(AmbilWarnaDialog dialog, int color) { 
		    		// The color is saved as a decimal int string. Opaque colors have the alpha
		    		// byte set, so they are negative, for example opaque red 0xFFFF0000 is stored
		    		// as "-65536". Integer.parseInt reads that back unchanged.
		    		AutoWakeLock.savePreferences(mContext, "timertextViwerTopColorFlip", color+"");	
		    		btnTopColor.setBackgroundColor(color);
		    		tvTop.setTextColor(color);
		      }
        	});
        	dialog.show();
        }else if ("Middle".equals(positon)) {
	       	AmbilWarnaDialog dialog = new AmbilWarnaDialog(FlipCoverIntent.this, firstColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		      public void onCancel(AmbilWarnaDialog dialog){}
		      
		      public void onOk(AmbilWarnaDialog dialog, int color) {
		      		AutoWakeLock.savePreferences(mContext, "timertextViwerMiddleColorFlip", color+"");	
		      		btnMiddleColor.setBackgroundColor(color);
		      		tvMiddle.setTextColor(color);
		      }
       });
       dialog.show();
       }else{
		    	AmbilWarnaDialog dialog = new AmbilWarnaDialog(FlipCoverIntent.this, firstColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			      public void onCancel(AmbilWarnaDialog dialog){}
			      
			      public void onOk(AmbilWarnaDialog dialog, int color) {
			    		AutoWakeLock.savePreferences(mContext, "timertextViwerBottomColorFlip", color+"");	
			    		btnBottomColor.setBackgroundColor(color);
			    		tvBotoom.setTextColor(color);
			      }
	        });
	        dialog.show();
        }   
	}
	/**
	 * Looks up every control, sets its range and starting progress, and attaches listeners that
	 * save each change and update the preview. It ends by applying the saved values through
	 * ThreeTabDisplaySettingValue. It runs once, from onCreate.
	 */
	@SuppressWarnings("deprecation")
	private void displayScreen() {

		try {
			// Clears the guard flags so the first callbacks after setup are treated as real
			// changes.
			isDefaultSelectionTopTextControl = false;
			isDefaultSelectionBottomTextControl = false;
			isDefaultSelectionTopViewerControl = false;
			isDefaultSelectionBottomViewerControl = false;
			isDefaultSelectionNotiControl = false;
			isDefaultSelectionTopFlag = false;
			isDefaultSelectionBottomFlag = false;
			isDefaultSelectionStepFlag = false;
			
			spinnerTextStepFlag = (Spinner)findViewById(R.id.spinnerTextStepFlag);
			spinnerTextStepFlag.setAdapter(arrayAdapterspinnerTextStepFlag);
			// When a panel is picked, its index is saved as textStepFlagFlip, and then
			// ThreeTabDisplaySettingValue reapplies everything. That ends in changeSettingView,
			// which shows the panel for the saved index.
			spinnerTextStepFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					if(!isDefaultSelectionStepFlag){
						AutoWakeLock.savePreferences(getApplicationContext(), "textStepFlagFlip", String.valueOf(position));	
					}
					  
					 isDefaultSelectionStepFlag = false;
					 // Runs even when saving was skipped, so the panels still follow the spinner.
					 ThreeTabDisplaySettingValue();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		
			btnPreview = (Button)findViewById(R.id.btnPreview );
			btnPreview.setOnClickListener(new View.OnClickListener() {
				 @Override 
				 public void onClick(View arg0) {
					// Opens the full-screen cover activity so the saved layout can be checked.
					startActivity(new Intent(mContext, ServiceFlipCover.class));
				 }
			});
			
			btnSetting = (Button)findViewById(R.id.btnSetting );
			btnSetting.setOnClickListener(new View.OnClickListener() {
					 @Override 
					 public void onClick(View arg0) {
						Intent intent = new Intent(mContext, ServiceFlipCoverSetting.class);
					    startActivity(intent); 
						// Zoom transition, matched by the reverse transition in onBackPressed.
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					 }
			});
			
			//==========================> Top
			rltextTopViewer = (RelativeLayout)findViewById(R.id.rltextTopViewer);  
			
			//==========================> Bottom
			rltextBottomViewer = (RelativeLayout)findViewById(R.id.rltextBottomViewer);  			

			//==========================> Middle
			rltextMiddleViewer = (RelativeLayout)findViewById(R.id.rltextMiddleViewer);  
			
			//==========================> Missed
			rltextMissedViewer = (RelativeLayout)findViewById(R.id.rltextMissedViewer);  
			
			//==========================> Noti
			rlNotificationViewer = (RelativeLayout)findViewById(R.id.rlNotificationViewer);  
			
			tvTop= (TextView)findViewById(R.id.tvTop);
			tvBotoom= (TextView)findViewById(R.id.tvBotoom);

			tvMiddle= (TextView)findViewById(R.id.tvMiddle); 
			
			btnTopColor = (TextView)findViewById(R.id.btnTopColor);
			btnTopColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A missing or empty saved color opens the dialog at white. Otherwise the
					// dialog opens at the parsed saved int, and a string that does not parse
					// throws NumberFormatException.
					String savedTopColor = AutoWakeLock.getPreferences(mContext, "timertextViwerTopColorFlip");
					if(savedTopColor == null || "".equals(savedTopColor)){
						colorpicker("Top", getResources().getColor(R.color.white));
					}else{
						colorpicker("Top", Integer.parseInt(savedTopColor));					
					}
				}
			});
			
			btnBottomColor = (TextView)findViewById(R.id.btnBottomColor);
			btnBottomColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String savedBottomColor = AutoWakeLock.getPreferences(mContext, "timertextViwerBottomColorFlip");
					if(savedBottomColor	== null || "".equals(savedBottomColor)){
						colorpicker("Bottom", getResources().getColor(R.color.white));	
					}else{					
						colorpicker("Bottom", Integer.parseInt(savedBottomColor));					
					}
				}
			});
			
			btnMiddleColor = (TextView)findViewById(R.id.btnMiddleColor);
			btnMiddleColor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String savedMiddleColor = AutoWakeLock.getPreferences(mContext, "timertextViwerMiddleColorFlip");
					if(savedMiddleColor	== null || "".equals(savedMiddleColor)){
						colorpicker("Middle", getResources().getColor(R.color.white));
					}else{
						colorpicker("Middle", Integer.parseInt(savedMiddleColor));					
					}
				}
			});
			
			 // These params are the live objects the views use. Changing their margins and then
			 // calling requestLayout moves the block, and the touch listeners and
			 // ThreeTabDisplaySettingValue need them to be set here first.
			 topParams = (ViewGroup.MarginLayoutParams) rltextTopViewer.getLayoutParams();
			bottomParams = (ViewGroup.MarginLayoutParams) rltextBottomViewer.getLayoutParams();
			middleParams = (ViewGroup.MarginLayoutParams) rltextMiddleViewer.getLayoutParams();
			 missedParams = (ViewGroup.MarginLayoutParams) rltextMissedViewer.getLayoutParams();
			 notiParams = (ViewGroup.MarginLayoutParams) rlNotificationViewer.getLayoutParams();
			
			timertextViewerTopSeekbar = (SeekBar)findViewById(R.id.timertextViewerTopSeekbar);		
			// Progress starts at 0 and is later set to the saved Y. SeekBar keeps progress between
			// 0 and max.
			timertextViewerTopSeekbar.setMax(position);
			timertextViewerTopSeekbar.setProgress(0);
			timertextViewerTopSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 

				  		// Saves the progress as the Y value and moves the block to it. This also
				  		// runs when code calls setProgress, for example during a drag or when
				  		// ThreeTabDisplaySettingValue applies saved values, and then the clamped
				  		// progress replaces the margin just set.
				  		if(!isDefaultSelectionTopViewerControl){
							AutoWakeLock.savePreferences(mContext, "timertextViwerTopSeekbar_Y_Value_Flip", progress+"");
							topParams.topMargin = progress;
							rltextTopViewer.requestLayout();
				  		}
				  		
				  		 isDefaultSelectionTopViewerControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			
			timertextViewerBottomSeekbar = (SeekBar)findViewById(R.id.timertextViewerBottomSeekbar);
			timertextViewerBottomSeekbar.setMax(position);
			timertextViewerBottomSeekbar.setProgress(0);
			timertextViewerBottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				  		
				  		// Same as the top seekbar, for the bottom block and its Y key.
				  		if(!isDefaultSelectionBottomViewerControl){
				  			AutoWakeLock.savePreferences(mContext, "timertextViwerBottomSeekbar_Y_Value_Flip", progress+"");
				  			bottomParams.topMargin = progress;
				  			rltextBottomViewer.requestLayout();
				  		}

				  		isDefaultSelectionBottomViewerControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			
			timertextViewerMiddleSeekbar = (SeekBar)findViewById(R.id.timertextViewerMiddleSeekbar);
			timertextViewerMiddleSeekbar.setMax(position);
			timertextViewerMiddleSeekbar.setProgress(0);
			timertextViewerMiddleSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
				  		
				  		// Same as the top seekbar, for the middle block and its Y key.
				  		if(!isDefaultSelectionMiddleViewerControl){
				  			AutoWakeLock.savePreferences(mContext, "timertextViwerMiddleSeekbar_Y_Value_Flip", progress+"");
				  			middleParams.topMargin = progress;
				  			rltextMiddleViewer.requestLayout();
				  		}

				  		isDefaultSelectionMiddleViewerControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});

			//===========> Text Size 조절
			timertextTopSeekbar = (SeekBar)findViewById(R.id.timertextTopSeekbar);
			// Range 0..size. A saved size larger than size shows the bar at its max, but the text
			// still uses the saved size.
			timertextTopSeekbar.setMax(size);
			timertextTopSeekbar.setProgress(0);
			timertextTopSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
				  		
				  		// Saves the size and applies it. TextView.setTextSize(float) takes scaled
				  		// pixels, and parsing progress+"" as a float gives the same number as
				  		// progress.
				  		if(!isDefaultSelectionTopTextControl){
				  			AutoWakeLock.savePreferences(mContext, "timertextTopSeekbar_Value_Flip", progress+"");
				  			tvTop.setTextSize(Float.parseFloat(progress+""));
				  		}
				  		
				  		isDefaultSelectionTopTextControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			
			timertextBottomSeekbar = (SeekBar)findViewById(R.id.timertextBottomSeekbar);
			timertextBottomSeekbar.setMax(size);
			timertextBottomSeekbar.setProgress(0);
			timertextBottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				  		
				  		// Same as the top size seekbar, for the bottom text.
				  		if(!isDefaultSelectionBottomTextControl){
				  			AutoWakeLock.savePreferences(mContext, "timertextBottomSeekbar_Value_Flip", progress+"");
				  			tvBotoom.setTextSize(Float.parseFloat(progress+""));
				  		}
				  		
				  		isDefaultSelectionBottomTextControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			
			timertextMiddleSeekbar = (SeekBar)findViewById(R.id.timertextMiddleSeekbar);
			timertextMiddleSeekbar.setMax(size);
			timertextMiddleSeekbar.setProgress(0);
			timertextMiddleSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
				  		
				  		// Same as the top size seekbar, for the middle text.
				  		if(!isDefaultSelectionMiddleTextControl){
				  			AutoWakeLock.savePreferences(mContext, "timertextMiddleSeekbar_Value_Flip", progress+"");
				  			tvMiddle.setTextSize(Float.parseFloat(progress+""));
				  		}

				  		isDefaultSelectionMiddleTextControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			//===========> Text Size 조절
			
			//spinner 시간단위 설정
			spinnerTopFlag = (Spinner)findViewById(R.id.spinnerTopFlag);
			// Spinner callbacks come later, after layout, not during setSelection. The flag
			// therefore only affects whichever callback comes next.
			spinnerTopFlag.setAdapter(arrayAdapterSpinnerViewFlag);
			spinnerTopFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Saves the zero-based index, but passes index+1 as a string to
					// StringUtil.currentDay. For example, index 0 is saved as "0" and formatted
					// with "1".
					if(!isDefaultSelectionTopFlag){
						try {
							AutoWakeLock.savePreferences(getApplicationContext(), "spinnerTopFlagFlip", String.valueOf(position));
							tvTop.setText(StringUtil.currentDay(mContext, position+1+"", "flipCover24hhYn"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// Cleared even when saving failed, so the next selection is saved.
					isDefaultSelectionTopFlag = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			spinnerBottomFlag = (Spinner)findViewById(R.id.spinnerBottomFlag);
			spinnerBottomFlag.setAdapter(arrayAdapterSpinnerViewFlag);
			spinnerBottomFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Same as the top spinner, for the bottom text and its key.
					if(!isDefaultSelectionBottomFlag){
						try {			
							AutoWakeLock.savePreferences(getApplicationContext(), "spinnerBottomFlagFlip", String.valueOf(position));
							tvBotoom.setText(StringUtil.currentDay(mContext, position+1+"", "flipCover24hhYn"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
					
					isDefaultSelectionBottomFlag = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			spinnerMiddleFlag = (Spinner)findViewById(R.id.spinnerMiddleFlag);
			spinnerMiddleFlag.setAdapter(arrayAdapterSpinnerViewFlag);
			spinnerMiddleFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Same as the top spinner, for the middle text and its key.
					if(!isDefaultSelectionMiddleFlag){
						try {
							AutoWakeLock.savePreferences(getApplicationContext(), "spinnerMiddleFlagFlip", String.valueOf(position));
							tvMiddle.setText(StringUtil.currentDay(mContext, position+1+"", "flipCover24hhYn"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				
					isDefaultSelectionMiddleFlag = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			
			//notification
			timertextViewerNotiSeekbar = (SeekBar)findViewById(R.id.timertextViewerNotiSeekbar);		
			// Position seekbar for the notification list. Only its top margin changes, because the
			// list has no drag listener.
			timertextViewerNotiSeekbar.setMax(position);
			timertextViewerNotiSeekbar.setProgress(0);
			timertextViewerNotiSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				  	@Override
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 

				  		if(!isDefaultSelectionNotiControl){
							// Saved under timertextViwerNotiSeekbar_Y_Value, the key
							// ThreeTabDisplaySettingValue reads for the list's top margin.
							AutoWakeLock.savePreferences(mContext, "timertextViwerNotiSeekbar_Y_Value", progress+"");
							notiParams.topMargin = progress;
							rlNotificationViewer.requestLayout();
				  		}
				  		
				  		isDefaultSelectionNotiControl = false;
				    }
					@Override
				    public void onStartTrackingTouch(SeekBar seekBar) { 
				    }
				   @Override
				    public void onStopTrackingTouch(SeekBar seekBar) { 
				    }
				});
			
			
			//터치 이벤트
			rltextTopViewer.setOnTouchListener(mViewTopTouchListener);
			// Four blocks can be dragged. The notification list is moved only by its seekbar.
			rltextBottomViewer.setOnTouchListener(mViewBottomTouchListener);
			rltextMiddleViewer.setOnTouchListener(mViewMiddleTouchListener);
			rltextMissedViewer.setOnTouchListener(mViewMissedTouchListener);

			// Applies saved values now that every view, param and listener is in place.
			ThreeTabDisplaySettingValue();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads every saved layout, size, format, color and background value and applies it to the
	 * views and controls, using a fixed default when a key is missing or empty. A stored value
	 * that does not parse throws, and the catch at the end then skips every later step. It runs
	 * from displayScreen, from onResume and from the step spinner's callback.
	 */
	@SuppressWarnings("deprecation")
	private void ThreeTabDisplaySettingValue() {

		try {
	
			String timertextViwerTopSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerTopSeekbar_X_Value_Flip");
			// Top block defaults: X 15 and Y 15. The other blocks default to 30.
			if(timertextViwerTopSeekbar_X_Value == null || "".equals(timertextViwerTopSeekbar_X_Value)  ){		
				timertextViwerTopSeekbar_X_Value = "15";
			}
			
			String timertextViwerTopSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerTopSeekbar_Y_Value_Flip");	
			if(timertextViwerTopSeekbar_Y_Value == null || "".equals(timertextViwerTopSeekbar_Y_Value)  ){
				timertextViwerTopSeekbar_Y_Value = "15";
			}
			// Sets both margins, then moves the seekbar to the Y value. If that changes the
			// progress, the seekbar listener saves the clamped Y and sets topMargin to it. For
			// example, a saved Y of -20 ends up as 0.
			topParams.setMargins(Integer.parseInt(timertextViwerTopSeekbar_X_Value),Integer.parseInt(timertextViwerTopSeekbar_Y_Value), 0, 0);
			rltextTopViewer.requestLayout();
			timertextViewerTopSeekbar.setProgress(Integer.parseInt(timertextViwerTopSeekbar_Y_Value));
			
			//===========================================================================================================
			
			String timertextViwerBottomSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerBottomSeekbar_X_Value_Flip");	
			if(timertextViwerBottomSeekbar_X_Value == null || "".equals(timertextViwerBottomSeekbar_X_Value)  ){
				timertextViwerBottomSeekbar_X_Value = "30";
			}
			
			String timertextViwerBottomSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerBottomSeekbar_Y_Value_Flip");		
			if(timertextViwerBottomSeekbar_Y_Value == null || "".equals(timertextViwerBottomSeekbar_Y_Value)  ){
				timertextViwerBottomSeekbar_Y_Value = "30";
			}
			
			// Same pattern for the bottom block.
			bottomParams.setMargins(Integer.parseInt(timertextViwerBottomSeekbar_X_Value),Integer.parseInt(timertextViwerBottomSeekbar_Y_Value), 0, 0);
			rltextBottomViewer.requestLayout();
			timertextViewerBottomSeekbar.setProgress(Integer.parseInt(timertextViwerBottomSeekbar_Y_Value));
			
			//===========================================================================================================
			
			String timertextViwerMiddleSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMiddleSeekbar_X_Value_Flip");		
			if(timertextViwerMiddleSeekbar_X_Value == null || "".equals(timertextViwerMiddleSeekbar_X_Value)  ){
				timertextViwerMiddleSeekbar_X_Value = "30";
			}
			
			String timertextViwerMiddleSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMiddleSeekbar_Y_Value_Flip");		
			if(timertextViwerMiddleSeekbar_Y_Value == null || "".equals(timertextViwerMiddleSeekbar_Y_Value)  ){
				timertextViwerMiddleSeekbar_Y_Value = "30";
			}
			// Same pattern for the middle block.
			middleParams.setMargins(Integer.parseInt(timertextViwerMiddleSeekbar_X_Value),Integer.parseInt(timertextViwerMiddleSeekbar_Y_Value), 0, 0);
			rltextMiddleViewer.requestLayout();
			timertextViewerMiddleSeekbar.setProgress(Integer.parseInt(timertextViwerMiddleSeekbar_Y_Value));
			
			//===========================================================================================================
			
			String timertextViwerMissedSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMissedSeekbar_X_Value_Flip");	
			if(timertextViwerMissedSeekbar_X_Value == null || "".equals(timertextViwerMissedSeekbar_X_Value)  ){
				timertextViwerMissedSeekbar_X_Value = "30";
			}
			
			String timertextViwerMissedSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerMissedSeekbar_Y_Value_Flip");		
			if(timertextViwerMissedSeekbar_Y_Value == null || "".equals(timertextViwerMissedSeekbar_Y_Value)  ){
				timertextViwerMissedSeekbar_Y_Value = "30";
			}
			// The missed-call block has no seekbar, so its saved X and Y are applied as they are,
			// negatives included.
			missedParams.setMargins(Integer.parseInt(timertextViwerMissedSeekbar_X_Value), (Integer.parseInt(timertextViwerMissedSeekbar_Y_Value)), 0, 0);
			rltextMissedViewer.requestLayout();
			
			//===========================================================================================================
			String timertextViwerNotiSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextViwerNotiSeekbar_Y_Value");		
			if(timertextViwerNotiSeekbar_Y_Value == null || "".equals(timertextViwerNotiSeekbar_Y_Value)  ){
				timertextViwerNotiSeekbar_Y_Value = "30";
			}
			// The notification list has only a vertical setting, so its left margin is always 0
			// here.
			notiParams.setMargins(0, Integer.parseInt(timertextViwerNotiSeekbar_Y_Value), 0, 0);
			rlNotificationViewer.requestLayout();
			timertextViewerNotiSeekbar.setProgress(Integer.parseInt(timertextViwerNotiSeekbar_Y_Value));
			//===========================================================================================================
			
			String timertextOneSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextTopSeekbar_Value_Flip");				
			if(timertextOneSeekbar_Value == null || "".equals(timertextOneSeekbar_Value)  ){
				timertextOneSeekbar_Value = "15";
			}
			// Progress is clamped to the bar's range, but the text size uses the saved value
			// unclamped.
			timertextTopSeekbar.setProgress(Integer.parseInt(timertextOneSeekbar_Value));
			tvTop.setTextSize(Float.parseFloat(timertextOneSeekbar_Value));
			
			String timertextBottomSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextBottomSeekbar_Value_Flip");				
			if(timertextBottomSeekbar_Value == null || "".equals(timertextBottomSeekbar_Value)  ){
				// Bottom text defaults to 60, top to 15 and middle to 30.
				timertextBottomSeekbar_Value = "60";
			}
			timertextBottomSeekbar.setProgress(Integer.parseInt(timertextBottomSeekbar_Value));
			tvBotoom.setTextSize(Float.parseFloat(timertextBottomSeekbar_Value));

			String timertextMiddleSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(), "timertextMiddleSeekbar_Value_Flip");				
			if(timertextMiddleSeekbar_Value == null || "".equals(timertextMiddleSeekbar_Value)  ){
				timertextMiddleSeekbar_Value = "30";
			}
			timertextMiddleSeekbar.setProgress(Integer.parseInt(timertextMiddleSeekbar_Value));
			tvMiddle.setTextSize(Float.parseFloat(timertextMiddleSeekbar_Value));
		
			String spinnerTopFlag_value = AutoWakeLock.getPreferences(this, "spinnerTopFlagFlip");	
			if(spinnerTopFlag_value == null || "".equals(spinnerTopFlag_value)  ){
				spinnerTopFlag_value ="0";
			}
			// Defaults are index 0 for top, 3 for bottom and 6 for middle, so the formatter
			// receives "1", "4" and "7".
			spinnerTopFlag.setSelection(Integer.parseInt(spinnerTopFlag_value));
			// The text is set directly, because the spinner callback for this selection runs later
			// and may be skipped by its flag.
			tvTop.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerTopFlag_value)+1+"", "flipCover24hhYn"));
			
			String spinnerBootomFlag_value = AutoWakeLock.getPreferences(this, "spinnerBottomFlagFlip");	
			if(spinnerBootomFlag_value == null || "".equals(spinnerBootomFlag_value)  ){
				spinnerBootomFlag_value ="3";
			}
			spinnerBottomFlag.setSelection(Integer.parseInt(spinnerBootomFlag_value));
			tvBotoom.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerBootomFlag_value)+1+"", "flipCover24hhYn"));
			
			String spinnerMiddleFlag_value = AutoWakeLock.getPreferences(this, "spinnerMiddleFlagFlip");	
			if(spinnerMiddleFlag_value == null || "".equals(spinnerMiddleFlag_value)  ){
				spinnerMiddleFlag_value ="6";
			}
			spinnerMiddleFlag.setSelection(Integer.parseInt(spinnerMiddleFlag_value));
			tvMiddle.setText(StringUtil.currentDay(mContext, Integer.parseInt(spinnerMiddleFlag_value)+1+"", "flipCover24hhYn"));

			
			//색상===========================================================================================================
			String savedTopColor = AutoWakeLock.getPreferences(mContext, "timertextViwerTopColorFlip");
			// An empty or missing saved color means white for both the swatch and the text.
			if(savedTopColor != null && !"".equals(savedTopColor) ){
				btnTopColor.setBackgroundColor(Integer.parseInt(savedTopColor));
				tvTop.setTextColor(Integer.parseInt(savedTopColor));
			}else{
				btnTopColor.setBackgroundColor(getResources().getColor(R.color.white));
				tvTop.setTextColor(getResources().getColor(R.color.white));
			}
			
			String savedBottomColor = AutoWakeLock.getPreferences(mContext, "timertextViwerBottomColorFlip");
			if(savedBottomColor	!= null && !"".equals(savedBottomColor) ){
				btnBottomColor.setBackgroundColor(Integer.parseInt(savedBottomColor));
				tvBotoom.setTextColor(Integer.parseInt(savedBottomColor));
			}else{
				btnBottomColor.setBackgroundColor(getResources().getColor(R.color.white));	
				tvBotoom.setTextColor(getResources().getColor(R.color.white));
			}
			
			String savedMiddleColor = AutoWakeLock.getPreferences(mContext, "timertextViwerMiddleColorFlip");
			if(savedMiddleColor	!= null && !"".equals(savedMiddleColor) ){
				btnMiddleColor.setBackgroundColor(Integer.parseInt(savedMiddleColor)); 
				tvMiddle.setTextColor(Integer.parseInt(savedMiddleColor));
			}else{
				btnMiddleColor.setBackgroundColor(getResources().getColor(R.color.white)); 	
				tvMiddle.setTextColor(getResources().getColor(R.color.white));
			}
			
			//배경================================================================================================
			String bgPosition = AutoWakeLock.getPreferences(getApplicationContext(), "backgroundImageFlip");	
			
				// Values "0" to "7" pick black or one of seven bundled backgrounds, and "8" uses a
				// gallery image. Any other value, null included, falls to black in the last
				// branch.
				if("0".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
				}
				else if("1".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg2);
				}
				else if("2".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg3);
				}
				else if("3".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg4);
				}
				else if("4".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg5);
				}
				else if("5".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg6);
				}
				else if("6".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg7);
				}
				else if("7".equals(bgPosition)){
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg8);
				}
				else if("8".equals(bgPosition)){	
					// Path saved for the chosen gallery image.
					String imagePath =  AutoWakeLock.getPreferences(getApplicationContext(), "flipBackgroundGalleryImagePath");
					// An empty path, or a file that is gone or unreadable, gives no bitmap and
					// falls back to black.
					Bitmap original = new BitmapDrawable(getResources(), imagePath).getBitmap();
					if(original == null){
						((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
					}else{
						// Scales to a width of 512 and keeps the aspect ratio. For example, a
						// 1080x1920 image gives 1920 * (512.0 / 1080) = 910.2, cut to 910, so the
						// result is 512x910.
						int height = (int) (original.getHeight() * (512.0 / original.getWidth()));
						Bitmap scaled = Bitmap.createScaledBitmap(original, 512, height, true);
						Drawable d = new BitmapDrawable(getResources(), scaled);
						((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundDrawable(d);
					}
				}else{
					((RelativeLayout) findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
				}
			
           ((TextView) findViewById(R.id.tvMissedCall)).setVisibility(View.GONE);
           ((ImageView) findViewById(R.id.imgMissedCall)).setVisibility(View.GONE); 
           ((TextView) findViewById(R.id.tvMissedSms)).setVisibility(View.GONE);
           ((ImageView) findViewById(R.id.imgMissedSms)).setVisibility(View.GONE); 
           
           // The list is shown only when flipCoverAlimYn is exactly "True". Otherwise it is
           // hidden.
           ListView listViewNoti = (ListView)findViewById(R.id.listViewNoti);
       		
           //알리미 Yn
			if("True".equals(AutoWakeLock.getPreferences(mContext, "flipCoverAlimYn"))){
          		// Rebuilt on every call, so the list shows the current stored notifications each
          		// time the screen resumes.
          		ArrayList<SysListVO> arraylist = AutoWakeLock.getNotificationList(mContext);
           		adapter = new NotificationListadapter(mContext, R.layout.table_row_notification_list, arraylist);
         		// Thin line drawable between rows.
         		listViewNoti.setDividerHeight(2);
          		listViewNoti.setDivider(getResources().getDrawable(R.drawable.line));
          		listViewNoti.setAdapter(adapter);	
          		listViewNoti.setVisibility(View.VISIBLE);
          		 
          		 // Swipe-to-dismiss is attached only when the API level is 12 or higher.
          		 if (Build.VERSION.SDK_INT > 11) {
         		        SwipeDismissListViewTouchListener touchListener =  new SwipeDismissListViewTouchListener(
         		                        listViewNoti,
         		                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
         		                            @Override
         		                            public boolean canDismiss(int position) {
         		                                // Every row can be swiped away.
         		                                return true;
         		                            }

         		                            @Override
         		                            public void onDismiss(ListView listView,
         		                                    int[] reverseSortedPositions) {
         		                                // Positions arrive highest first, so removing one
         		                                // row does not shift the index of a row still to be
         		                                // removed.
         		                                for (int position : reverseSortedPositions) {
         		                                	// The row goes from the database too, by its
         		                                	// eventtime, so it does not come back on reload.
         		                                	try {
         		                                		// If the delete throws, the error is logged and the
         		                                		// row is still removed from the list.
         		                                		MyAccessibilityService.deleteColName(adapter.getItem(position).getRowNum());
         		                                	} catch (Exception e) {
         		                                		e.printStackTrace();
         		                                	}
         		                                	adapter.remove(adapter.getItem(position));                               	
         		                                }
         		                            	// Redraws the list once after all removals.
         		                            	adapter.notifyDataSetChanged();
         		                            }
         		                        });
         		                listViewNoti.setOnTouchListener(touchListener);
         		                // The scroll listener from the swipe helper is installed with the
         		                // touch listener, so the two work together on this list.
         		                listViewNoti.setOnScrollListener(touchListener.makeScrollListener());
         		        }
          			
           }else{
        	   // INVISIBLE hides the list but keeps its space in the layout.
        	   listViewNoti.setVisibility(View.INVISIBLE);
           }
           // Shows the panel for the saved step. A missing value leaves the panels as they are.
           changeSettingView(AutoWakeLock.getPreferences(getApplicationContext(), "textStepFlagFlip"));	   
           
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * Shows one of four settings panels and syncs the step spinner: "0" top, "1" bottom, "2" middle,
   * "3" notification. Any other string, null included, changes nothing. The drag listeners call it
   * on touch down, and ThreeTabDisplaySettingValue calls it at the end.
   */
  private void changeSettingView(String textStepFlagFlip) {
	  
	  if("0".equals(textStepFlagFlip)){
		  findViewById(R.id.rlTop).setVisibility(View.VISIBLE);
		  findViewById(R.id.rlMiddle).setVisibility(View.GONE);
		  findViewById(R.id.rlBottom).setVisibility(View.GONE);
		  findViewById(R.id.rlNoti).setVisibility(View.GONE);
		  // Setting the same selection again does not trigger a new callback, so this does not
		  // loop back into ThreeTabDisplaySettingValue.
		  spinnerTextStepFlag.setSelection(0);
	  }else if("1".equals(textStepFlagFlip)){
		  findViewById(R.id.rlTop).setVisibility(View.GONE);
		  findViewById(R.id.rlMiddle).setVisibility(View.GONE);
		  findViewById(R.id.rlBottom).setVisibility(View.VISIBLE);
		  findViewById(R.id.rlNoti).setVisibility(View.GONE);
		  spinnerTextStepFlag.setSelection(1);
	  }else if("2".equals(textStepFlagFlip)){
		  findViewById(R.id.rlTop).setVisibility(View.GONE);
		  findViewById(R.id.rlMiddle).setVisibility(View.VISIBLE);
		  findViewById(R.id.rlBottom).setVisibility(View.GONE);
		  findViewById(R.id.rlNoti).setVisibility(View.GONE);
		  spinnerTextStepFlag.setSelection(2);
	  }else if("3".equals(textStepFlagFlip)){
		  findViewById(R.id.rlTop).setVisibility(View.GONE);
		  findViewById(R.id.rlMiddle).setVisibility(View.GONE);
		  findViewById(R.id.rlBottom).setVisibility(View.GONE);
		  findViewById(R.id.rlNoti).setVisibility(View.VISIBLE);
		  spinnerTextStepFlag.setSelection(3);
	  }
  }
	
 
	@Override
	public void onBackPressed() {
		super.onBackPressed();   
		// Must follow super.onBackPressed so the transition applies to this closing activity.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);	
	}

	
	 /**
	    * Top Touch Event
	    */
	   private View.OnTouchListener mViewTopTouchListener = new View.OnTouchListener() {
		   // Drags the top block. Touch down selects the top panel and records the finger and
		   // margin start points. Each move sets the margins to the start margins plus the finger
		   // offset, then saves them. Returning true keeps the rest of the gesture coming to this
		   // listener.
		   public boolean onTouch(View v, MotionEvent event) {
			     switch (event.getAction()) {

			     case MotionEvent.ACTION_DOWN: {

			    	 // Touching a block saves and shows its settings panel.
			    	 AutoWakeLock.savePreferences(mContext, "textStepFlagFlip", "0");	
			    	 changeSettingView("0");
			    	 
			    	 // Raw screen coordinates are used so the offset is not affected by the block
			    	 // moving under the finger.
			    	 START_X = event.getRawX();
			    	 START_Y = event.getRawY();
			    	 
			    	 PREV_X = topParams.leftMargin;
			    	 PREV_Y = topParams.topMargin;

			     }
			     break;
			     
			     case MotionEvent.ACTION_MOVE: {

			    	 // Example: touch down at raw (100, 400) with margins (15, 15), then a move to
			    	 // (130, 380) gives x = 30 and y = -20, so the margins become (45, -5).
			    	 int x = (int)(event.getRawX() - START_X);
			    	 int y = (int)(event.getRawY() - START_Y);
		    	     topParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
		    	     rltextTopViewer.requestLayout();
		    	     
					AutoWakeLock.savePreferences(mContext, "timertextViwerTopSeekbar_X_Value_Flip", (PREV_X+x)+"");
					AutoWakeLock.savePreferences(mContext, "timertextViwerTopSeekbar_Y_Value_Flip", (PREV_Y+y)+"");
					// With the same example, setProgress(-5) clamps to 0. If that changes the
					// progress, the seekbar listener saves Y as "0" and sets topMargin to 0, in
					// place of the -5 saved just before.
					timertextViewerTopSeekbar.setProgress(PREV_Y + y);
			      }
			     break;
			     }
			     return true;
       }
   };
   
   /**
    * Same drag logic as the top block, for the bottom block. It selects step "1" and writes the
    * bottom keys.
    */
   private View.OnTouchListener mViewBottomTouchListener = new View.OnTouchListener() {
	   public boolean onTouch(View v, MotionEvent event) {
		     switch (event.getAction()) {

		     case MotionEvent.ACTION_DOWN: {

		    	 // Selecting the bottom block shows panel "1".
		    	 AutoWakeLock.savePreferences(mContext, "textStepFlagFlip", "1");	
		    	 changeSettingView("1");
		    	 
		    	 START_X = event.getRawX();
		    	 START_Y = event.getRawY();
		    	 
		    	 PREV_X = bottomParams.leftMargin;
		    	 PREV_Y = bottomParams.topMargin;

		     }
		     break;
		     
		     case MotionEvent.ACTION_MOVE: {

		    	 int x = (int)(event.getRawX() - START_X);
		    	 int y = (int)(event.getRawY() - START_Y);
		    	 bottomParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
		    	 rltextBottomViewer.requestLayout();
		    	     
				AutoWakeLock.savePreferences(mContext, "timertextViwerBottomSeekbar_X_Value_Flip", (PREV_X+x)+"");
				AutoWakeLock.savePreferences(mContext, "timertextViwerBottomSeekbar_Y_Value_Flip", (PREV_Y+y)+"");
				timertextViewerBottomSeekbar.setProgress(PREV_Y + y);
		      }
		     break;
		     }
		     return true;
	   }
	};
	
	/**
	 * Same drag logic, for the middle block. It selects step "2" and writes the middle keys.
	 */
	private View.OnTouchListener mViewMiddleTouchListener = new View.OnTouchListener() {
		   public boolean onTouch(View v, MotionEvent event) {
			     switch (event.getAction()) {

			     case MotionEvent.ACTION_DOWN: {

			    	 AutoWakeLock.savePreferences(mContext, "textStepFlagFlip", "2");	
			    	 changeSettingView("2");
			    	 
			    	 START_X = event.getRawX();
			    	 START_Y = event.getRawY();
			    	 
			    	 PREV_X = middleParams.leftMargin;
			    	 PREV_Y = middleParams.topMargin;

			     }
			     break;
			     
			     case MotionEvent.ACTION_MOVE: {

			    	 int x = (int)(event.getRawX() - START_X);
			    	 int y = (int)(event.getRawY() - START_Y);
			    	 middleParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				     rltextMiddleViewer.requestLayout();
			    	     
					AutoWakeLock.savePreferences(mContext, "timertextViwerMiddleSeekbar_X_Value_Flip", (PREV_X+x)+"");
					AutoWakeLock.savePreferences(mContext, "timertextViwerMiddleSeekbar_Y_Value_Flip", (PREV_Y+y)+"");
					timertextViewerMiddleSeekbar.setProgress(PREV_Y + y);
			      }
			     break;
			     }
			     return true;
	   }
	};
	
	
	/**
	 * Drags the missed-call block. It does not change the step or any seekbar, so negative margins
	 * are saved and applied as they are.
	 */
	private View.OnTouchListener mViewMissedTouchListener = new View.OnTouchListener() {
		   public boolean onTouch(View v, MotionEvent event) {
			     switch (event.getAction()) {

			     case MotionEvent.ACTION_DOWN: {

			    	 // Overwrites the shared start fields, so a touch on one block ends tracking
			    	 // of any other block.
			    	 START_X = event.getRawX();
			    	 START_Y = event.getRawY();
			    	 
			    	 PREV_X = missedParams.leftMargin;
			    	 PREV_Y = missedParams.topMargin;

			     }
			     break;
			     
			     case MotionEvent.ACTION_MOVE: {

			    	 int x = (int)(event.getRawX() - START_X);
			    	 int y = (int)(event.getRawY() - START_Y);
			    	 missedParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				     rltextMissedViewer.requestLayout();
			    	     
					AutoWakeLock.savePreferences(mContext, "timertextViwerMissedSeekbar_X_Value_Flip", (PREV_X+x)+"");
					AutoWakeLock.savePreferences(mContext, "timertextViwerMissedSeekbar_Y_Value_Flip", (PREV_Y+y)+"");
			      }
			     break;
			     }
			     return true;
	   }
	};
	
	 /**
	    * 카카오톡 초대하기
	    */
	   private void sendKakao(){
		   // Sends an invitation through KakaoLink if that helper reports an app that can take it.
		   // Any exception, including a failed package lookup, is swallowed without logging.
		   try {
				 ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

				 // One metadata entry for Android phones, with the store link for installing and a
				 // custom link for opening the app.
				 Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
				 metaInfoAndroid.put("os", "android");
				 metaInfoAndroid.put("devicetype", "phone");
				 metaInfoAndroid.put("installurl", _LINK_MARKET);
				 metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
				 metaInfoArray.add(metaInfoAndroid);
		
	              KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
	              // If no app can receive the link, nothing happens and nothing is shown.
	              if (kakaoLink.isAvailableIntent()) {
	              	final String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
	              	
	              	// Sends the store web link, the share message, this package name, the
	              	// installed version name, the title and the UTF-8 encoding.
	              	kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
	              			getResources().getString(R.string.app_optionmenu_title)+"", "UTF-8", metaInfoArray);
	              }
	} catch (Exception e) {
	}
}
	 //============================> 구글애드몹
		private ViewGroup.MarginLayoutParams topParams;
		/**
		 * Live layout params of the five blocks, assigned in displayScreen and changed in place to
		 * move the blocks.
		 */
		private ViewGroup.MarginLayoutParams bottomParams;
		private ViewGroup.MarginLayoutParams middleParams;
		private ViewGroup.MarginLayoutParams missedParams;
		private ViewGroup.MarginLayoutParams notiParams;
		/**
		 * Drag state shared by all four touch listeners: margins at touch down, and the raw finger
		 * position at touch down.
		 */
		private int PREV_X;
		private int PREV_Y;
		private float START_X;
		private float START_Y;
		
		/**
		 * Creates a smart banner, adds it to the ad layout and starts an ad request. On each
		 * successful load, it plays one of five zoom-in animations chosen by
		 * StringUtil.randomNumber. Errors are logged and leave the screen without a banner.
		 */
		private void displayAdView() {
			
			try {
				layoutAds = (LinearLayout) findViewById(R.id.adLayout);
				// Create the adView
				adView = new AdView(this);
				// Smart banner size adapts the banner to the screen width.
				adView.setAdSize(AdSize.SMART_BANNER);
				// The ad unit id comes from StaticVoSetting.publisherId.
				adView.setAdUnitId(StaticVoSetting.publisherId);
	
				adView.setAdListener(new AdListener() {
					public void onAdLoaded() {
						super.onAdLoaded();
						int random = StringUtil.randomNumber();
						// The null check guards the callback in case the layout lookup found no
						// view.
						if (layoutAds != null) {
	
							// Values 1 to 4 pick the center, right, left and bottom animations.
							// Any other value picks the top animation.
							if (random == 1) {
								layoutAds.setAnimation(StringUtil
										.animatZoomCenterToCenter(getApplicationContext()));
							} else if (random == 2) {
								layoutAds.setAnimation(StringUtil
										.animatZoomRightToCenter(getApplicationContext()));
							} else if (random == 3) {
								layoutAds.setAnimation(StringUtil
										.animatZoomLeftToCenter(getApplicationContext()));
							} else if (random == 4) {
								layoutAds.setAnimation(StringUtil
										.animatZoomBottomToCenter(getApplicationContext()));
							} else {
								layoutAds.setAnimation(StringUtil
										.animatZoomTopToCenter(getApplicationContext()));
							}
						}
					}
				});
				// Added to the layout before loadAd, so the banner is in the view tree when the
				// first ad arrives.
				layoutAds.addView(adView);
				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest.Builder().build();
				// The request carries no extra targeting.
				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		}
}
