/*
 * Lets the user lay out a cover screen: where each of three text blocks and a missed-call/SMS
 * block sits, plus the text size, colour and display format of the three text blocks, shown over
 * the chosen background. Every control writes its value straight to preferences through
 * AutoWakeLock.savePreferences under a fixed key. ThreeTabDisplaySettingValue reads all those keys
 * back, filling gaps with defaults, and rebuilds the preview; it runs at the end of displayScreen
 * during creation and again on every resume. A text block can be moved by dragging it or with its
 * vertical seekbar, and both paths write the same Y key. A text-step spinner, or touching a block,
 * decides which one of three settings panels is visible, while an options menu, share actions and
 * a banner ad sit around the editor.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.KakaoLink;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * displayScreen has to run before ThreeTabDisplaySettingValue, because the latter uses the views,
 * layout params and seekbars that displayScreen looks up, with no null checks. onCreate keeps that
 * order, and onResume always follows onCreate.
 */
public class ViewCoverIntent extends Activity implements View.OnClickListener{

	/**
	 * Menu item ids start one above Menu.FIRST; onOptionsItemSelected switches on them and passes
	 * any other id to the superclass.
	 */
	private final static int OPTION_MENU_01									= Menu.FIRST+1;
	private final static int OPTION_MENU_02									= Menu.FIRST+2;
	private final static int OPTION_MENU_03									= Menu.FIRST+3;
	private final static int OPTION_MENU_04									= Menu.FIRST+4;
	
	/**
	 * The market: form opens this package's listing in a store app and is also sent as the install
	 * URL in sendKakao; _LINK_URL is the web form of the same listing and is the link passed to
	 * openKakaoAppLink.
	 */
	private final String _LINK_MARKET	= "market://details?id=com.renratro.sensornearcover";
	private final String _LINK_URL		= "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover";
	
	private Spinner spinnerTextStepFlag,spinnerTopFlag,spinnerBottomFlag,spinnerMiddleFlag;
	/**
	 * Both adapters are built in onCreate from string-array resources. The view-flag adapter is
	 * shared by the top, bottom and middle spinners, so all three offer the same entries.
	 */
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerViewFlag,arrayAdapterspinnerTextStepFlag;
	
	private Button btnPreview,btnSetting;
	/**
	 * TextViews used as colour swatches: their background shows the block's current colour, and
	 * tapping one opens colorpicker for that block.
	 */
	private TextView btnTopColor,btnBottomColor,btnMiddleColor;
	
	private LinearLayout layoutAds;
	private AdView adView;
	
	/**
	 * Holds the application context, which most preference reads and writes and the preview and
	 * settings launches go through; a few calls use this or getApplicationContext() instead.
	 */
	private Context mContext;
	
	private DisplayMetrics matrix 										= null;
	/**
	 * Display height in pixels, used as the maximum of the three Y seekbars. The spinner
	 * listeners' parameter of the same name hides this field inside them.
	 */
	private int position 												= 0;
	/**
	 * Maximum of the three text-size seekbars, taken from StringUtil.displayTextSize on the
	 * display height.
	 */
	private int size 													= 0;
	private SeekBar timertextTopSeekbar,timertextBottomSeekbar,timertextMiddleSeekbar,timertextViewerTopSeekbar;
	private SeekBar timertextViewerBottomSeekbar,timertextViewerMiddleSeekbar;
	/**
	 * Each flag is read by one listener to decide whether to save and apply a change, and is then
	 * cleared, so a callback saves only while its flag is false. displayScreen clears the step,
	 * top and bottom flags before wiring the listeners; the middle flags keep Java's default of
	 * false.
	 */
	private boolean isDefaultSelectionTopTextControl,isDefaultSelectionBottomTextControl,isDefaultSelectionMiddleTextControl;
	private boolean isDefaultSelectionTopViewerControl,isDefaultSelectionBottomViewerControl;
	private boolean isDefaultSelectionMiddleViewerControl;
	private boolean isDefaultSelectionTopFlag,isDefaultSelectionBottomFlag,isDefaultSelectionMiddleFlag;
	private boolean isDefaultSelectionStepFlag 							= true;
	private TextView tvTop,tvBotoom,tvMiddle;
	private RelativeLayout rltextTopViewer,rltextBottomViewer,rltextMiddleViewer,rltextMissedViewer;
	
	/**
	 * Live layout params of the four draggable blocks. A block's position is its left and top
	 * margin, and every move edits these objects in place and then calls requestLayout on the
	 * block.
	 */
	private ViewGroup.MarginLayoutParams topParams 						= null;
	private ViewGroup.MarginLayoutParams bottomParams 					= null;
	private ViewGroup.MarginLayoutParams middleParams 					= null;
	private ViewGroup.MarginLayoutParams missedParams 					= null;
    private WindowManager mWindowManager;
	
	/**
	 * Raw screen coordinates at ACTION_DOWN and the block's margins at that moment. All four touch
	 * listeners share these fields, so each ACTION_DOWN overwrites whatever the previous drag
	 * left.
	 */
	private float START_X , START_Y;
	private int PREV_X , PREV_Y;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and swallowed, which leaves the activity open with
		// only the part that was built before it.
		try{
			setContentView(R.layout.include_viewcover_tab);
			
			// Kept as the application context, so it outlives this activity.
			mContext = this.getApplicationContext();
			
			arrayAdapterSpinnerViewFlag = ArrayAdapter.createFromResource(this, R.array.timerflag,R.layout.spinner_item_white);
			arrayAdapterSpinnerViewFlag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			arrayAdapterspinnerTextStepFlag = ArrayAdapter.createFromResource(this, R.array.teststepflag,R.layout.spinner_item_white);
			arrayAdapterspinnerTextStepFlag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// The default display's metrics are read once. The resulting values set the seekbar
			// ranges in displayScreen, so they must be filled in before it runs.
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			matrix = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(matrix);
			// Both fields must be set before displayScreen, which uses them as seekbar maximums.
			size = StringUtil.displayTextSize(matrix.heightPixels);
			position = matrix.heightPixels;
			
			// displayScreen wires the views and ends by loading the saved settings; the ad banner
			// is attached after that.
			displayScreen();
			displayAdView();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds four items, each with an icon and a letter shortcut from a to d; returning true
		// lets the menu show.
		super.onCreateOptionsMenu(menu);
		
		MenuItem Item001 = menu.add(0, OPTION_MENU_01, 0,getResources().getString(R.string.app_optionmenu_like));
        Item001.setIcon(R.drawable.icon_star);
        Item001.setAlphabeticShortcut('a');
	
		menu.add(0, OPTION_MENU_02, 0,getResources().getString(R.string.app_optionmenu_setting)).setIcon(R.drawable.icon_setting).setAlphabeticShortcut('b');
		menu.add(0, OPTION_MENU_03, 0,getResources().getString(R.string.app_optionmenu_share)).setIcon(R.drawable.icon_share).setAlphabeticShortcut('c');
		menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(R.drawable.btn_kakao).setAlphabeticShortcut('d');
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		try{
			// Each handled item returns true at once. An unknown id breaks out of the switch and
			// goes to the superclass.
			switch(item.getItemId()){
				case OPTION_MENU_01:
					// If no app handles the market: scheme, startActivity throws
					// ActivityNotFoundException; the catch prints it and control falls through to
					// the superclass call.
					Uri myUri	= Uri.parse(_LINK_MARKET);
					Intent myIntent = new Intent(Intent.ACTION_VIEW).setData(myUri);
					startActivity(myIntent);
					return result;
				case OPTION_MENU_02:
					// Closes only this screen.
					this.finish();
					return result;
				case OPTION_MENU_03:
					// Plain-text send intent with a title and the app's promotional text, started
					// directly without a chooser wrapper.
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					intentMenu.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/BrcbD");
					startActivity(intentMenu);
					return result;
				case OPTION_MENU_04:
					// sendKakao catches its own exceptions, so this case always returns true.
					sendKakao();
					return result;
	        	default:
	        		break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached for an unknown id, or after a caught exception in one of the cases above.
		result = super.onOptionsItemSelected(item);
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Reloads every saved setting before the activity becomes active, so a preference changed
		// while another screen was in front shows up on return. On first launch this is the second
		// load, after the one at the end of displayScreen.
		ThreeTabDisplaySettingValue();
		super.onResume();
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
		// The null check covers an onCreate that failed before displayAdView could create the
		// banner.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
        }
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
			default:
				break;
		}
		
	}
	
	
	/**
	 * Opens a colour dialog that starts at fristColor. The positon string chooses where an OK
	 * result goes: "Top", "Middle", or the bottom block for any other value, null included. The
	 * colour is saved as a signed decimal int string; for example, opaque white 0xFFFFFFFF is
	 * stored as "-1", which Integer.parseInt reads back in ThreeTabDisplaySettingValue. Cancel
	 * changes nothing.
	 */
	public void colorpicker(String positon,int fristColor){
		AmbilWarnaDialog dialog = null;
		
		if("Top".equals(positon)){
			dialog = new AmbilWarnaDialog(this, fristColor,new AmbilWarnaDialog.OnAmbilWarnaListener() {
	        @Override
	             public void onCancel(AmbilWarnaDialog dialog) {
	        		 // cancel was selected by the user
	        	 }
	             @Override
	             public void onOk(AmbilWarnaDialog dialog, int color) {
	            	// color is the color selected by the user.
	            	 AutoWakeLock.savePreferences(mContext,"timertextViwerTopColor",""+color);
	            	 // The swatch and preview text change at once; the saved key is what survives
	            	 // a reload.
	            	 btnTopColor.setBackgroundColor(color);
	            	 tvTop.setTextColor(color);
	             }
	         });
			dialog.show();
		}else if("Middle".equals(positon)){
			dialog = new AmbilWarnaDialog(this, fristColor,new AmbilWarnaDialog.OnAmbilWarnaListener() {
		        @Override
		             public void onCancel(AmbilWarnaDialog dialog) {
		        		 // cancel was selected by the user
				     }
		        @Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
				// color is the color selected by the user.
		            	 AutoWakeLock.savePreferences(mContext,"timertextViwerMiddleColor",""+color);
		            	 btnMiddleColor.setBackgroundColor(color);
		            	 tvMiddle.setTextColor(color);
				}
			});
			dialog.show();
		}else{
			dialog = new AmbilWarnaDialog(this, fristColor,new AmbilWarnaDialog.OnAmbilWarnaListener() {
		        @Override
		             public void onCancel(AmbilWarnaDialog dialog) {
		        		 // cancel was selected by the user
		        	 }
		             @Override
		             public void onOk(AmbilWarnaDialog dialog, int color) {
		            	// color is the color selected by the user.
		            	 AutoWakeLock.savePreferences(mContext,"timertextViwerBottomColor",""+color);
		            	 btnBottomColor.setBackgroundColor(color);
		            	 tvBotoom.setTextColor(color);
		             }
		         });
			dialog.show();
		}
		
	}
	
	
	/**
	 * Looks up every control, sets the seekbar ranges and installs all listeners, then calls
	 * ThreeTabDisplaySettingValue to apply the saved values. The fields it fills are used without
	 * null checks by the listeners and by that loader, so this must run first. An exception stops
	 * the wiring at the point where it happened and is only printed.
	 */
	private void displayScreen(){
		try {
				// These are cleared so that the first callback after setup is saved like any later
				// one.
				isDefaultSelectionTopTextControl =false;
				isDefaultSelectionTopViewerControl=false;
				
				isDefaultSelectionBottomTextControl =false;
				isDefaultSelectionBottomViewerControl=false;
				
				isDefaultSelectionTopFlag = false;
				isDefaultSelectionBottomFlag = false;
				isDefaultSelectionStepFlag = false;
				spinnerTextStepFlag = (Spinner)findViewById(R.id.spinnerTextStepFlag);
				spinnerTextStepFlag.setAdapter(arrayAdapterspinnerTextStepFlag);
				// Saves the chosen index (0, 1 or 2) as textStepFlag, then reloads the whole
				// preview. That reload ends in changeSettingView, which shows the matching panel
				// and selects the same entry again.
				spinnerTextStepFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				     // Here position is the spinner index, not the screen-height field.
				     public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				    	 if(isDefaultSelectionStepFlag == false){
				    		 AutoWakeLock.savePreferences(getApplicationContext(),"textStepFlag",""+position);
				    	 }
				    	 isDefaultSelectionStepFlag = false;
				    	 ThreeTabDisplaySettingValue();
				     }

				     public void onNothingSelected(AdapterView<?> parent) {
				       // Do nothing.
				     }
				});
				
				btnPreview = (Button)findViewById(R.id.btnPreview);
				btnPreview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mContext,ServiceViewCover.class));
					}
				});
				
				btnSetting = (Button)findViewById(R.id.btnSetting);
				btnSetting.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(mContext,ServiceViewCoverSetting.class));
						// overridePendingTransition has to follow startActivity to apply to that
						// launch.
						overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
					}
				});
				
				rltextTopViewer = (RelativeLayout)findViewById(R.id.rltextTopViewer);
				
				rltextBottomViewer = (RelativeLayout)findViewById(R.id.rltextBottomViewer);
				rltextMiddleViewer = (RelativeLayout)findViewById(R.id.rltextMiddleViewer);
				
				rltextMissedViewer = (RelativeLayout)findViewById(R.id.rltextMissedViewer);
				
				tvTop = (TextView)findViewById(R.id.tvTop);
				tvBotoom = (TextView)findViewById(R.id.tvBotoom);
				tvMiddle = (TextView)findViewById(R.id.tvMiddle);

				btnTopColor = (TextView)findViewById(R.id.btnTopColor);
				btnTopColor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A stored colour seeds the dialog. With nothing saved, the dialog starts
						// at white, the same default ThreeTabDisplaySettingValue uses.
						String savedTopColor = AutoWakeLock.getPreferences(mContext,"timertextViwerTopColor");
						if(savedTopColor != null && !"".equals(savedTopColor)){
							colorpicker("Top",Integer.parseInt(savedTopColor));
						}else{
							colorpicker("Top",getResources().getColor(R.color.white));
						}
						
					}
				});
				
				btnBottomColor = (TextView)findViewById(R.id.btnBottomColor);
				btnBottomColor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same as the top swatch, but for the bottom block's colour key.
						String savedBottomColor = AutoWakeLock.getPreferences(mContext,"timertextViwerBottomColor");
						if(savedBottomColor != null && !"".equals(savedBottomColor)){
							colorpicker("Bottom",Integer.parseInt(savedBottomColor));
						}else{
							colorpicker("Bottom",getResources().getColor(R.color.white));
						}
					}
				});
				
				
				btnMiddleColor = (TextView)findViewById(R.id.btnMiddleColor);
				btnMiddleColor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String savedMiddleColor = AutoWakeLock.getPreferences(mContext,"timertextViwerMiddleColor");
						if(savedMiddleColor != null && !"".equals(savedMiddleColor)){
							colorpicker("Middle",Integer.parseInt(savedMiddleColor));
						}else{
							colorpicker("Middle",getResources().getColor(R.color.white));
						}
					}
				});
				
				// getLayoutParams returns the views' own params objects, so later setMargins calls
				// on these fields move the blocks once requestLayout runs.
				topParams = (ViewGroup.MarginLayoutParams) rltextTopViewer.getLayoutParams();
				bottomParams= (ViewGroup.MarginLayoutParams) rltextBottomViewer.getLayoutParams();
				middleParams= (ViewGroup.MarginLayoutParams) rltextMiddleViewer.getLayoutParams();
				
				missedParams = (ViewGroup.MarginLayoutParams)rltextMissedViewer.getLayoutParams();
				
				timertextViewerTopSeekbar = (SeekBar)findViewById(R.id.timertextViewerTopSeekbar);
				// The Y range runs from 0 to the screen height; on a 1920-pixel-tall display that
				// is 0..1920, and SeekBar clamps any setProgress value outside it.
				timertextViewerTopSeekbar.setMax(position);
				timertextViewerTopSeekbar.setProgress(0);
				timertextViewerTopSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						// Saves the new Y and moves the block. This also runs for setProgress
						// calls from the drag listener and from ThreeTabDisplaySettingValue
						// whenever the progress actually changes; in that case it writes the value
						// the seekbar ended up with, after clamping, back to the same key and
						// margin.
						if(isDefaultSelectionTopViewerControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextViwerTopSeekbar_Y_Value",""+progress);
							topParams.topMargin = progress;
							rltextTopViewer.requestLayout();
						}
						isDefaultSelectionTopViewerControl =false;
					}
				});
				
				
				timertextViewerBottomSeekbar = (SeekBar)findViewById(R.id.timertextViewerBottomSeekbar);
				timertextViewerBottomSeekbar.setMax(position);
				timertextViewerBottomSeekbar.setProgress(0);
				timertextViewerBottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						// Same handling as the top Y seekbar, but for the bottom block's key and
						// params.
						if(isDefaultSelectionBottomViewerControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextViwerBottomSeekbar_Y_Value",""+progress);
							bottomParams.topMargin = progress;
							rltextBottomViewer.requestLayout();
						}
						isDefaultSelectionBottomViewerControl =false;
					}
				});
				
				timertextViewerMiddleSeekbar = (SeekBar)findViewById(R.id.timertextViewerMiddleSeekbar);
				timertextViewerMiddleSeekbar.setMax(position);
				timertextViewerMiddleSeekbar.setProgress(0);
				timertextViewerMiddleSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						// Same handling as the top Y seekbar, but for the middle block's key and
						// params.
						if(isDefaultSelectionMiddleViewerControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextViwerMiddleSeekbar_Y_Value",""+progress);
							middleParams.topMargin = progress;
							rltextMiddleViewer.requestLayout();
						}
						isDefaultSelectionMiddleViewerControl =false;
					}
				});
				
				timertextTopSeekbar = (SeekBar)findViewById(R.id.timertextTopSeekbar);
				// The text-size range runs from 0 to size. The progress is used directly as the
				// text size in sp, the unit that TextView.setTextSize(float) assumes.
				timertextTopSeekbar.setMax(size);
				timertextTopSeekbar.setProgress(0);
				timertextTopSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						if(isDefaultSelectionTopTextControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextTopSeekbar_Value",""+progress);
							// The progress becomes the size unchanged, so progress 24 gives 24 sp
							// text and progress 0 gives zero-size text.
							tvTop.setTextSize(Float.parseFloat(progress+""));
						}
						isDefaultSelectionTopTextControl =false;
					}
				});
				
				timertextBottomSeekbar = (SeekBar)findViewById(R.id.timertextBottomSeekbar);
				timertextBottomSeekbar.setMax(size);
				timertextBottomSeekbar.setProgress(0);
				timertextBottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						if(isDefaultSelectionBottomTextControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextBottomSeekbar_Value",""+progress);
							tvBotoom.setTextSize(Float.parseFloat(progress+""));
						}
						isDefaultSelectionBottomTextControl =false;
					}
				});
				
				timertextMiddleSeekbar = (SeekBar)findViewById(R.id.timertextMiddleSeekbar);
				timertextMiddleSeekbar.setMax(size);
				timertextMiddleSeekbar.setProgress(0);
				timertextMiddleSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
						if(isDefaultSelectionMiddleTextControl == false){
							AutoWakeLock.savePreferences(mContext,"timertextMiddleSeekbar_Value",""+progress);
							tvMiddle.setTextSize(Float.parseFloat(progress+""));
						}
						isDefaultSelectionMiddleTextControl =false;
					}
				});
	
				spinnerTopFlag = (Spinner)findViewById(R.id.spinnerTopFlag);
				spinnerTopFlag.setAdapter(arrayAdapterSpinnerViewFlag);
				spinnerTopFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				     public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				    	 // Saves the index as is and passes index + 1 as a string to
				    	 // StringUtil.currentDay, together with the viewCover24hhYn key; for
				    	 // example, index 0 sends "1". An exception from that call is printed, and
				    	 // the flag is still cleared.
				    	 if(isDefaultSelectionTopFlag == false){
				    		 try{
				    			 AutoWakeLock.savePreferences(getApplicationContext(),"spinnerTopFlag",""+position);
						    	 tvTop.setText(StringUtil.currentDay(mContext,position+1+"","viewCover24hhYn"));
				    		 }catch(Exception e){
									e.printStackTrace();
							}
				    	 }
				    	 isDefaultSelectionTopFlag = false;
				     }
	
				     public void onNothingSelected(AdapterView<?> parent) {
				       // Do nothing.
				     }
				});
				
				spinnerBottomFlag = (Spinner)findViewById(R.id.spinnerBottomFlag);
				spinnerBottomFlag.setAdapter(arrayAdapterSpinnerViewFlag);
				spinnerBottomFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				     public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				    	 if(isDefaultSelectionBottomFlag == false){
				    		 try{
				    			 AutoWakeLock.savePreferences(getApplicationContext(),"spinnerBottomFlag",""+position);
						    	 tvBotoom.setText(StringUtil.currentDay(mContext,position+1+"","viewCover24hhYn"));
				    		 }catch(Exception e){
									e.printStackTrace();
							}
				    	 }
				    	 isDefaultSelectionBottomFlag = false;
				     }
	
				     public void onNothingSelected(AdapterView<?> parent) {
				       // Do nothing.
				     }
				});
				
				spinnerMiddleFlag = (Spinner)findViewById(R.id.spinnerMiddleFlag);
				spinnerMiddleFlag.setAdapter(arrayAdapterSpinnerViewFlag);
				spinnerMiddleFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				     public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				    	 if(isDefaultSelectionMiddleFlag == false){
				    		 try{
				    			 AutoWakeLock.savePreferences(getApplicationContext(),"spinnerMiddleFlag",""+position);
						    	 tvMiddle.setText(StringUtil.currentDay(mContext,position+1+"","viewCover24hhYn"));
				    		 }catch(Exception e){
									e.printStackTrace();
							}
				    	 }
				    	 isDefaultSelectionMiddleFlag = false;
				     }
	
				     public void onNothingSelected(AdapterView<?> parent) {
				       // Do nothing.
				     }
				});
				
				// Each block gets its own drag listener. The missed block's listener drives no
				// seekbar and does not change the visible panel.
				rltextTopViewer.setOnTouchListener(mViewTopTouchListener);
				rltextBottomViewer.setOnTouchListener(mViewBottomTouchListener);
				rltextMiddleViewer.setOnTouchListener(mViewMiddleTouchListener);
				rltextMissedViewer.setOnTouchListener(mViewMissedTouchListener);
				
				ThreeTabDisplaySettingValue();
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Dragging a text block moves it and stores its new position
	private View.OnTouchListener mViewTopTouchListener = new View.OnTouchListener() {
		
		// On ACTION_DOWN the top panel becomes the current one, and the raw touch point and
		// current margins are recorded. Each ACTION_MOVE sets the margins to those starting
		// margins plus the finger's travel; for example, down at raw (100, 200) with margins (15,
		// 15), then a move to (130, 260), gives margins (45, 75). Returning true for every event
		// keeps the rest of the gesture coming to this listener.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					// changeSettingView reads textStepFlag from preferences rather than from its
					// argument, so this save has to come before the call.
					AutoWakeLock.savePreferences(mContext,"textStepFlag","0");
					changeSettingView("0");
		    
					START_X = event.getRawX();
		        	START_Y = event.getRawY();
		        	PREV_X = topParams.leftMargin;
		        	PREV_Y = topParams.topMargin;
					break;

			case MotionEvent.ACTION_MOVE:

				int x = (int) (event.getRawX() - START_X);
				int y = (int) (event.getRawY() - START_Y);

				topParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				rltextTopViewer.requestLayout();

					// X and Y are saved on every move event. Then setProgress keeps the seekbar
					// within 0 to the screen height, and when the progress changes, the seekbar's
					// listener saves that value and sets it as the top margin.
					AutoWakeLock.savePreferences(mContext,"timertextViwerTopSeekbar_X_Value",""+(PREV_X + x));
	    			AutoWakeLock.savePreferences(mContext,"timertextViwerTopSeekbar_Y_Value",""+(PREV_Y + y));
	    			timertextViewerTopSeekbar.setProgress(PREV_Y+y);
				break;
			}
			return true;
		}
	};

	private View.OnTouchListener mViewBottomTouchListener = new View.OnTouchListener() {
		
		// Same drag handling as the top block, using the bottom params, keys and seekbar, and
		// selecting panel "1".
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					AutoWakeLock.savePreferences(mContext,"textStepFlag","1");
	    			changeSettingView("1");
				
					START_X = event.getRawX();
		        	START_Y = event.getRawY();
		        	PREV_X = bottomParams.leftMargin;
		        	PREV_Y = bottomParams.topMargin;
		        	
					break;

			case MotionEvent.ACTION_MOVE:

				int x = (int) (event.getRawX() - START_X);
				int y = (int) (event.getRawY() - START_Y);

				bottomParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				rltextBottomViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext,"timertextViwerBottomSeekbar_X_Value",""+(PREV_X + x));
	    			AutoWakeLock.savePreferences(mContext,"timertextViwerBottomSeekbar_Y_Value",""+(PREV_Y + y));
					timertextViewerBottomSeekbar.setProgress(PREV_Y+y);
					
				break;
			}
			return true;
		}
	};
	
	private View.OnTouchListener mViewMiddleTouchListener = new View.OnTouchListener() {
		
		// Same drag handling as the top block, using the middle params, keys and seekbar, and
		// selecting panel "2".
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					AutoWakeLock.savePreferences(mContext,"textStepFlag","2");
					changeSettingView("2");
					
					START_X = event.getRawX();
		        	START_Y = event.getRawY();
		        	PREV_X = middleParams.leftMargin;
		        	PREV_Y = middleParams.topMargin;
					break;

			case MotionEvent.ACTION_MOVE:

				int x = (int) (event.getRawX() - START_X);
				int y = (int) (event.getRawY() - START_Y);

				middleParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				rltextMiddleViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext,"timertextViwerMiddleSeekbar_X_Value",""+(PREV_X + x));
	    			AutoWakeLock.savePreferences(mContext,"timertextViwerMiddleSeekbar_Y_Value",""+(PREV_Y + y));
	    			timertextViewerMiddleSeekbar.setProgress(PREV_Y+y);
	    			
				break;
			}
			return true;
		}
	};
	
	private View.OnTouchListener mViewMissedTouchListener = new View.OnTouchListener() {
		
		// A drag with no panel switch and no seekbar: only the margins and the two Missed position
		// keys change.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					
					START_X = event.getRawX();
		        	START_Y = event.getRawY();
		        	PREV_X = missedParams.leftMargin;
		        	PREV_Y = missedParams.topMargin;
					break;

			case MotionEvent.ACTION_MOVE:

				int x = (int) (event.getRawX() - START_X);
				int y = (int) (event.getRawY() - START_Y);

				missedParams.setMargins(PREV_X + x, PREV_Y + y, 0, 0);
				rltextMissedViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext,"timertextViwerMissedSeekbar_X_Value",""+(PREV_X + x));
	    			AutoWakeLock.savePreferences(mContext,"timertextViwerMissedSeekbar_Y_Value",""+(PREV_Y + y));
	    			
				break;
			}
			return true;
		}
	};
	
	
	/**
	 * Rebuilds the preview from preferences in this order: the four blocks' margins and the Y
	 * seekbars, then text sizes, display formats, colours, background, the missed-call views, and
	 * last the visible panel. A missing or empty value falls back to a default that is used here
	 * but not saved. Everything runs inside one try, so a value that Integer.parseInt rejects
	 * stops the load at that point and leaves the later settings unapplied.
	 */
	private void ThreeTabDisplaySettingValue(){
		try{
			String timertextViwerTopSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerTopSeekbar_X_Value");
			if(timertextViwerTopSeekbar_X_Value == null || "".equals(timertextViwerTopSeekbar_X_Value)){
				// The top block defaults to (15, 15); the bottom, middle and missed blocks default
				// to (30, 30).
				timertextViwerTopSeekbar_X_Value = "15";
			}
			
			String timertextViwerTopSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerTopSeekbar_Y_Value");
			if(timertextViwerTopSeekbar_Y_Value == null || "".equals(timertextViwerTopSeekbar_Y_Value)){
				timertextViwerTopSeekbar_Y_Value = "15";
			}
			
			topParams.setMargins(Integer.parseInt(timertextViwerTopSeekbar_X_Value), 
					Integer.parseInt(timertextViwerTopSeekbar_Y_Value), 0, 0);
			rltextTopViewer.requestLayout();
			// When this changes the seekbar's value, its listener fires and writes the same Y back
			// to the key and the margin, clamped to the seekbar's range.
			timertextViewerTopSeekbar.setProgress(Integer.parseInt(timertextViwerTopSeekbar_Y_Value));
			
			
			
			String timertextViwerBottomSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerBottomSeekbar_X_Value");
			if(timertextViwerBottomSeekbar_X_Value == null || "".equals(timertextViwerBottomSeekbar_X_Value)){
				timertextViwerBottomSeekbar_X_Value = "30";
			}
			
			String timertextViwerBottomSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerBottomSeekbar_Y_Value");
			if(timertextViwerBottomSeekbar_Y_Value == null || "".equals(timertextViwerBottomSeekbar_Y_Value)){
				timertextViwerBottomSeekbar_Y_Value = "30";
			}
			
			bottomParams.setMargins(Integer.parseInt(timertextViwerBottomSeekbar_X_Value), 
					Integer.parseInt(timertextViwerBottomSeekbar_Y_Value), 0, 0);
			rltextBottomViewer.requestLayout();
			timertextViewerBottomSeekbar.setProgress(Integer.parseInt(timertextViwerBottomSeekbar_Y_Value));
			
			
			
			
			String timertextViwerMiddleSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerMiddleSeekbar_X_Value");
			if(timertextViwerMiddleSeekbar_X_Value == null || "".equals(timertextViwerMiddleSeekbar_X_Value)){
				timertextViwerMiddleSeekbar_X_Value = "30";
			}
			
			String timertextViwerMiddleSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerMiddleSeekbar_Y_Value");
			if(timertextViwerMiddleSeekbar_Y_Value == null || "".equals(timertextViwerMiddleSeekbar_Y_Value)){
				timertextViwerMiddleSeekbar_Y_Value = "30";
			}
			
			middleParams.setMargins(Integer.parseInt(timertextViwerMiddleSeekbar_X_Value), 
					Integer.parseInt(timertextViwerMiddleSeekbar_Y_Value), 0, 0);
			rltextMiddleViewer.requestLayout();
			timertextViewerMiddleSeekbar.setProgress(Integer.parseInt(timertextViwerMiddleSeekbar_Y_Value));
			
			
			
			String timertextViwerMissedSeekbar_X_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerMissedSeekbar_X_Value");
			if(timertextViwerMissedSeekbar_X_Value == null || "".equals(timertextViwerMissedSeekbar_X_Value)){
				timertextViwerMissedSeekbar_X_Value = "30";
			}
			
			String timertextViwerMissedSeekbar_Y_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextViwerMissedSeekbar_Y_Value");
			if(timertextViwerMissedSeekbar_Y_Value == null || "".equals(timertextViwerMissedSeekbar_Y_Value)){
				timertextViwerMissedSeekbar_Y_Value = "30";
			}
			
			// The missed block has only margins and no seekbar to keep in step.
			missedParams.setMargins(Integer.parseInt(timertextViwerMissedSeekbar_X_Value), 
					Integer.parseInt(timertextViwerMissedSeekbar_Y_Value), 0, 0);
			rltextMissedViewer.requestLayout();
			
			
			
			
			String timertextOneSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextTopSeekbar_Value");
			if(timertextOneSeekbar_Value == null || "".equals(timertextOneSeekbar_Value)){
				// Default text sizes are 15 for the top block, 60 for the bottom and 30 for the
				// middle. setProgress clamps to the seekbar's 0..size range, but setTextSize uses
				// the saved value as it is.
				timertextOneSeekbar_Value = "15";
			}
			timertextTopSeekbar.setProgress(Integer.parseInt(timertextOneSeekbar_Value));
			tvTop.setTextSize(Float.parseFloat(timertextOneSeekbar_Value));
			

			String timertextBottomSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextBottomSeekbar_Value");
			if(timertextBottomSeekbar_Value == null || "".equals(timertextBottomSeekbar_Value)){
				timertextBottomSeekbar_Value = "60";
			}
			timertextBottomSeekbar.setProgress(Integer.parseInt(timertextBottomSeekbar_Value));
			tvBotoom.setTextSize(Float.parseFloat(timertextBottomSeekbar_Value));
			

			String timertextMiddleSeekbar_Value = AutoWakeLock.getPreferences(getApplicationContext(),"timertextMiddleSeekbar_Value");
			if(timertextMiddleSeekbar_Value == null || "".equals(timertextMiddleSeekbar_Value)){
				timertextMiddleSeekbar_Value = "30";
			}
			timertextMiddleSeekbar.setProgress(Integer.parseInt(timertextMiddleSeekbar_Value));
			tvMiddle.setTextSize(Float.parseFloat(timertextMiddleSeekbar_Value));
			
			
			String spinnerTopFlag_value = AutoWakeLock.getPreferences(this,"spinnerTopFlag");
			if(spinnerTopFlag_value == null|| "".equals(spinnerTopFlag_value)){
				// Default format indexes are 0, 3 and 6 for the top, bottom and middle blocks. The
				// text gets index + 1, so a saved "3" sends "4" to currentDay. If setSelection
				// changes the index, the spinner listener later saves it and sets the same text
				// again.
				spinnerTopFlag_value = "0";
			}
			spinnerTopFlag.setSelection(Integer.parseInt(spinnerTopFlag_value));
			tvTop.setText(StringUtil.currentDay(mContext,(Integer.parseInt(spinnerTopFlag_value)+1)+"","viewCover24hhYn"));
			
			
			String spinnerBootomFlag_value = AutoWakeLock.getPreferences(this,"spinnerBottomFlag");
			if(spinnerBootomFlag_value == null|| "".equals(spinnerBootomFlag_value)){
				spinnerBootomFlag_value = "3";
			}
			spinnerBottomFlag.setSelection(Integer.parseInt(spinnerBootomFlag_value));
			tvBotoom.setText(StringUtil.currentDay(mContext,(Integer.parseInt(spinnerBootomFlag_value)+1)+"","viewCover24hhYn"));
			
			
			String spinnerMiddleFlag_value = AutoWakeLock.getPreferences(this,"spinnerMiddleFlag");
			if(spinnerMiddleFlag_value == null|| "".equals(spinnerMiddleFlag_value)){
				spinnerMiddleFlag_value = "6";
			}
			spinnerMiddleFlag.setSelection(Integer.parseInt(spinnerMiddleFlag_value));
			tvMiddle.setText(StringUtil.currentDay(mContext,(Integer.parseInt(spinnerMiddleFlag_value)+1)+"","viewCover24hhYn"));
			
			
			// Colours are stored as signed decimal ARGB ints. When none is saved, both the swatch
			// and the text use the white colour resource.
			String savedTopColor = AutoWakeLock.getPreferences(mContext,"timertextViwerTopColor");
			if(savedTopColor != null && !"".equals(savedTopColor)){
				btnTopColor.setBackgroundColor(Integer.parseInt(savedTopColor));
				tvTop.setTextColor(Integer.parseInt(savedTopColor));
			}else{
				btnTopColor.setBackgroundColor(getResources().getColor(R.color.white));
				tvTop.setTextColor(getResources().getColor(R.color.white));
			}
			
			
			String savedBottomColor = AutoWakeLock.getPreferences(mContext,"timertextViwerBottomColor");
			if(savedBottomColor != null && !"".equals(savedBottomColor)){
				btnBottomColor.setBackgroundColor(Integer.parseInt(savedBottomColor));
				tvBotoom.setTextColor(Integer.parseInt(savedBottomColor));
			}else{
				btnBottomColor.setBackgroundColor(getResources().getColor(R.color.white));
				tvBotoom.setTextColor(getResources().getColor(R.color.white));
			}
			
			
			String savedMiddleColor = AutoWakeLock.getPreferences(mContext,"timertextViwerMiddleColor");
			if(savedMiddleColor != null && !"".equals(savedMiddleColor)){
				btnMiddleColor.setBackgroundColor(Integer.parseInt(savedMiddleColor));
				tvMiddle.setTextColor(Integer.parseInt(savedMiddleColor));
			}else{
				btnMiddleColor.setBackgroundColor(getResources().getColor(R.color.white));
				tvMiddle.setTextColor(getResources().getColor(R.color.white));
			}
			
			// "0" and any value not listed, null included, give a black background; "1" to "7"
			// each pick a fixed drawable; "8" uses the image at the saved gallery path.
			String bgPosition = AutoWakeLock.getPreferences(getApplicationContext(),"backgroundImage");
			if("0".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
				
			}else if("1".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg2);
				
			}else if("2".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg3);
				
			}else if("3".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg4);
				
			}else if("4".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg5);
		
			}else if("5".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg6);
		
			}else if("6".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg7);
		
			}else if("7".equals(bgPosition)){
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundResource(R.drawable.backg8);
				
			}else if("8".equals(bgPosition)){
				
				// The image is loaded from the saved file path every time this method runs. An
				// empty path, or a file that is gone or unreadable, gives no bitmap and falls back
				// to a black background.
				String imagePath = AutoWakeLock.getPreferences(getApplicationContext(),"backgroundGalleryImagePath");
				Bitmap bitmap= new BitmapDrawable(getResources(),imagePath).getBitmap();
				
				if(bitmap == null){
					((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
				}else{
					
	                // Scales the image to 512 pixels wide and keeps its aspect ratio; for example,
	                // a 1080x1920 image becomes (int)(1920 * 512.0 / 1080) = 910 pixels high. The
	                // 512.0 literal keeps the division in floating point.
	                int height = (int)(bitmap.getHeight() * (512.0 / bitmap.getWidth()));
	                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, height, true);
	                Drawable d= new BitmapDrawable(getResources(),scaled);

					((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundDrawable(d);
					
				}
				
			}else{
				((RelativeLayout)findViewById(R.id.rlAllTop)).setBackgroundColor(getResources().getColor(R.color.black));
			}
			
			
			// Only the exact string "True" shows the missed-call and missed-SMS views, with counts
			// from StringUtil. Anything else, null included, hides all four views.
			String isViewCoverCallSmsYn = AutoWakeLock.getPreferences(mContext,"viewCoverCallSmsYn");
			if("True".equals(isViewCoverCallSmsYn)){
				((TextView)findViewById(R.id.tvMissedCall)).setVisibility(View.VISIBLE);
				((ImageView)findViewById(R.id.imgMissedCall)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tvMissedSms)).setVisibility(View.VISIBLE);
				((ImageView)findViewById(R.id.imgMissedSms)).setVisibility(View.VISIBLE);
				
				String cntMissedCall = StringUtil.rtnMissedCall(mContext);
				((TextView)findViewById(R.id.tvMissedCall)).setText(" "+cntMissedCall+" ");
				String cntMissedSms = StringUtil.rtnMissedSms(mContext);
				((TextView)findViewById(R.id.tvMissedSms)).setText(" "+cntMissedSms);
				
				
			}else{
				((TextView)findViewById(R.id.tvMissedCall)).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.imgMissedCall)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.tvMissedSms)).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.imgMissedSms)).setVisibility(View.GONE);
			}
			
			// Runs last so the panel matching the saved textStepFlag is shown once everything else
			// is in place.
			changeSettingView(AutoWakeLock.getPreferences(getApplicationContext(),"textStepFlag"));
		}catch(Exception e){
							e.printStackTrace();
					}
	}
	
	/**
	 * Shows one of three settings panels and selects the matching entry in spinnerTextStepFlag:
	 * "0" for the top, "1" for the bottom, "2" for the middle. The choice comes from the
	 * textStepFlag preference, not from the parameter, so callers save first. Null or any other
	 * value leaves both the panels and the spinner as they are. When the selection changes, the
	 * spinner listener saves the index and reloads the preview.
	 */
	private void changeSettingView(String textStepFlag){
		if("0".equals(AutoWakeLock.getPreferences(getApplicationContext(),"textStepFlag"))){
			findViewById(R.id.rlTop).setVisibility(View.VISIBLE);
			findViewById(R.id.rlMiddle).setVisibility(View.GONE);
			findViewById(R.id.rlBottom).setVisibility(View.GONE);
			spinnerTextStepFlag.setSelection(0);
    	}else if("1".equals(AutoWakeLock.getPreferences(getApplicationContext(),"textStepFlag"))){
    		findViewById(R.id.rlTop).setVisibility(View.GONE);
			findViewById(R.id.rlMiddle).setVisibility(View.GONE);
			findViewById(R.id.rlBottom).setVisibility(View.VISIBLE);
			spinnerTextStepFlag.setSelection(1);
    	}else if("2".equals(AutoWakeLock.getPreferences(getApplicationContext(),"textStepFlag"))){
    		findViewById(R.id.rlTop).setVisibility(View.GONE);
			findViewById(R.id.rlMiddle).setVisibility(View.VISIBLE);
			findViewById(R.id.rlBottom).setVisibility(View.GONE);
			spinnerTextStepFlag.setSelection(2);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, and this zoom pair then applies to that exit
		// transition.
		overridePendingTransition(R.anim.zoom_disappear,R.anim.zoom_rev_appear);
	}
	
	/**
	 * Builds a list with one four-entry metadata map. When kakaoLink.isAvailableIntent() is true,
	 * it opens the link with the listing URL, share text, package name, version name and title,
	 * encoded as UTF-8. Otherwise nothing happens. Any exception, including a failed package
	 * lookup, is dropped without being printed.
	 */
	private void sendKakao(){
		try{
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			
	        // The Hashtable starts with capacity 1 and grows as the four entries are added.
	        Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
	        metaInfoAndroid.put("os", "android");
	        metaInfoAndroid.put("devicetype", "phone");
	        metaInfoAndroid.put("installurl", _LINK_MARKET);
	        metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
	        metaInfoArray.add(metaInfoAndroid);
			
	        KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
	        
	        if (kakaoLink.isAvailableIntent()) {
	        	String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
	            kakaoLink.openKakaoAppLink(
	            		this, 
	            		_LINK_URL, 
	            		msg, 
	            		getPackageName(), 
	            		getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
	            		getResources().getString(R.string.app_optionmenu_title)+"", "UTF-8", metaInfoArray);
	        } 
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Creates a smart-banner AdView in code with the ad unit id from StaticVoSetting, adds it to
	 * adLayout and requests an ad. If adLayout cannot be found, addView throws and the catch
	 * prints it; adView already exists by then, so onDestroy still destroys it.
	 */
	private void displayAdView(){
		try{
			layoutAds = (LinearLayout)findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER); 
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The random value chooses the entry animation: 1 to 4 each select one of
					// StringUtil's zoom animations, and any other value selects
					// animatZoomTopToCenter.
					int random = StringUtil.randomNumber();
					
					if(layoutAds != null){
						if(random == 1){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						}else if(random ==2){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						}else if(random ==3){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						}else if(random ==4){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()) );
						}else{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
			layoutAds.addView(adView);
			
			// The ad request is sent only after the banner has been added to the layout.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception e){
							e.printStackTrace();
					}
	}

	
}
