/*
 * Lets the user arrange six elements of a call screen layout (contact name text, call-on button,
 * call-off button, blink text, timer text and photo) by dragging them on a preview or by using a
 * position seek bar and a size seek bar. Every change is written to preferences through
 * AutoWakeLock. onCreate reads the screen height, writes resolution presets on first launch, wires
 * the views in displayScreen and then loads a banner ad. The string code timeStepFlag ("0" to "5")
 * names the element that the spinner and seek bars act on. Touching an element sets that code, and
 * so does choosing a spinner item. ThreeTabDisplaySettingValue reads every stored value back,
 * applies it to the views and moves the spinner and seek bars to match.
 */
package com.renratro.sensornearcover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

/**
 * The activity implements OnClickListener with an empty onClick. Each button gets its own
 * anonymous listener in displayScreen instead.
 */
@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("unused")
public class CallWaitIntent extends Activity implements OnClickListener  {
	
	/**
	 * Holds the application context, not the activity. It is used for preference reads and writes
	 * and for starting CallWaitPopup and the settings screen.
	 */
	private Context mContext; 
    
    /**
     * Built from the callwaitflag array resource. The selected index is used directly as the
     * element code: 0 contact, 1 call-on, 2 call-off, 3 blink, 4 timer, 5 photo.
     */
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerViewFlag;
    
	private LinearLayout layoutAds,adLayoutAlpha;    
    private AdView adView;
    
    /**
     * These are the draggable containers. Each one's top and left margins are its stored X and Y
     * position.
     */
    private RelativeLayout rlPhotoViewer, rlContactViewer, rlBlinkViewer, rlTimerViewer;
	private LinearLayout rlCallBtnOnViewer, rlCallBtnOffViewer;
	private TextView btnCallOn, btnCallOff, tvBlink, tvTimer;
	private TextView tvContactName;
    private ImageView imgPhoto;	
	private Button btnCallInit, btnSetting, btnPreview;
	private Spinner spinnerTimeStepFlag;
	private SeekBar timerPositionSeekbar, timerSizeSeekbar;
	
	private WindowManager mWindowManager;        
    /**
     * Filled once in onCreate. Its heightPixels value drives the position seek bar range and the
     * choice of preset in changeBasicShape.
     */
    private DisplayMetrics matrix=null;
    /**
     * position is the screen height in pixels and becomes the position seek bar's max. size comes
     * from AutoWakeLock.displayTextSize and becomes the size seek bar's max.
     */
    private int position=0, size=0;		
		
	/**
	 * The three guard flags start true, but displayScreen clears them before any listener is
	 * attached. Each listener sets its flag to false again after running.
	 */
	private boolean isDefaultSelectionTimeStepFlag = true;
	private boolean isDefaultSelectionPositionControl = true;
	private boolean isDefaultSelectionSizeControl = true;
	
    /**
     * These are the views' own layout params objects. Changing a margin and then calling
     * requestLayout on the container moves that element on screen.
     */
    private MarginLayoutParams photoParams = null, contactParams = null, callOnParams = null, callOffParams = null, blinkParams = null, timerParams = null;   
    
    /**
     * These hold the dragged element's left and top margins at ACTION_DOWN. All six touch
     * listeners share them, so only one drag is tracked at a time.
     */
    private int PREV_X;
    private int PREV_Y;
    /**
     * These hold the raw screen coordinates of the finger at ACTION_DOWN. Raw coordinates are used
     * so the measured distance does not change as the view moves under the finger.
     */
    private float START_X , START_Y;
	/**
	 * Holds the active element code as a string. The empty string is treated like "0" (contact) by
	 * the seek bar listeners, but matches no branch when ThreeTabDisplaySettingValue syncs the
	 * controls.
	 */
	private String timeStepFlag = "0";
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		try {
			
		// Every later findViewById call depends on this layout being set first.
		setContentView(R.layout.include_callwait_tab);
						
		mContext = getApplicationContext();	
		
		adLayoutAlpha = (LinearLayout) findViewById(R.id.adLayout);		
		
		// The spinner uses a white item layout for the closed view and the platform dropdown
		// layout for its list.
		arrayAdapterSpinnerViewFlag = ArrayAdapter.createFromResource(this, R.array.callwaitflag, R.layout.spinner_item_white);
		arrayAdapterSpinnerViewFlag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);		
		matrix = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(matrix); // 스크린세로사이즈		
		// Both ranges come from the display height. For example, an 800-pixel-tall screen gives a
		// position seek bar range of 0 to 800.
		size = AutoWakeLock.displayTextSize(matrix.heightPixels);
		position = matrix.heightPixels;
		
		// init must run after position is set, because changeBasicShape chooses its preset set by
		// comparing position with 1280 and 800.
		init();
		
		// displayScreen binds the views and their params. It has to come before any code that
		// reads photoParams or the other params fields.
		displayScreen();
		
		displayAdView();
		
		} catch (Exception e) {		
			e.printStackTrace();
		}	
	}
	

	/**
	 * Runs the presets only when the marker key reads as the empty string, which on a fresh
	 * install means first launch. The marker is written afterwards, so later launches keep the
	 * user's layout. The preset values are stored as preferences, and displayScreen's call to
	 * ThreeTabDisplaySettingValue later applies them to the views.
	 */
	private void init() throws Exception {		
		if("".equals(AutoWakeLock.getPreferences(this, "Installed_201417"))) {						
			// 최초 실행시 기본 배치값 적용
			changeBasicShape();
						
			AutoWakeLock.savePreferences(mContext, "Installed_201417", "True");
		}
	}
	

	
	
	@Override
	protected void onStart() {	
		super.onStart();			
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();		
		
		// Re-reads all stored values each time the activity comes to the front, so values written
		// while it was hidden are shown.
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
		// The ad view is destroyed before super.onDestroy so it is released while the activity is
		// still valid.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();	
	}
	
	
	@Override
	public void onClick(View v) {
	}

	
	
	
	/**
	 * Deprecation is suppressed for the single-argument PhoneNumberUtils.formatNumber call below.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 
	 * 음성수신 화면설정 
	 * @return void
	 */
	private void displayScreen() {
		
		try {			
			// Clearing the guards here means the first callback of each control already writes to
			// preferences.
			isDefaultSelectionTimeStepFlag = false;
			
			isDefaultSelectionPositionControl = false;
			isDefaultSelectionSizeControl = false;
			 		
	        tvContactName = (TextView) findViewById(R.id.tvContactName);
	        btnCallOn = (TextView) findViewById(R.id.btnCallOn);
	        btnCallOff = (TextView) findViewById(R.id.btnCallOff);
	        tvBlink = (TextView) findViewById(R.id.tvBlink);
	        tvTimer = (TextView) findViewById(R.id.tvTimer);
	        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);	 	        
	        
	        // The first line shows whatever AutoWakeLock.contactslookup returns for the stored
	        // number; that call is also given imgPhoto. The second line shows the same number
	        // formatted by PhoneNumberUtils.
	        tvContactName.setText(AutoWakeLock.contactslookup(mContext, AutoWakeLock.getPhoneNumber(mContext),imgPhoto)+"\n"+PhoneNumberUtils.formatNumber(AutoWakeLock.getPhoneNumber(mContext)));		

	        btnPreview = (Button) findViewById(R.id.btnPreview);
	        btnPreview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {		  
				        // mContext is the application context, and starting an activity from a
				        // non-activity context needs FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP reuses the
				        // popup if it is already on top, instead of stacking a second copy.
				        Intent myIntent = new Intent(mContext, CallWaitPopup.class);
				        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				        
				        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);				        
				        myIntent.putExtra("incomingNumber", AutoWakeLock.getPhoneNumber(mContext)); //번호
				        
				        startActivity(myIntent);
				        
					} catch (Exception e) {						
						e.printStackTrace();
					}
					
				}
			});
	        
	        btnSetting = (Button) findViewById(R.id.btnSetting);
	        btnSetting.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					startActivity(new Intent(mContext, CallWaitIntentSetting.class));
					// Plays the zoom animations for this transition instead of the default window
					// animation.
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					
				}
			});
	        
	        btnCallInit = (Button) findViewById(R.id.btnCallInit);	        
	        btnCallInit.setOnClickListener(new OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		// Rewrites the resolution presets and reapplies them, the same as on first
	        		// launch. The button is hidden with GONE right after this listener is set.
	        		changeBasicShape();
				}

	        });
	        
	        btnCallInit.setVisibility(View.GONE);


	        spinnerTimeStepFlag = (Spinner) findViewById(R.id.spinnerTimeStepFlag);
	        spinnerTimeStepFlag.setAdapter(arrayAdapterSpinnerViewFlag);
	        spinnerTimeStepFlag.setOnItemSelectedListener(new OnItemSelectedListener() {
	        	@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {										
					if (!isDefaultSelectionTimeStepFlag) {
						
						AutoWakeLock.savePreferences(mContext, "timeStepFlag",""+position+"");
						timeStepFlag = String.valueOf(position);						
						
					}					
					isDefaultSelectionTimeStepFlag = false;
					ThreeTabDisplaySettingValue();	
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});


	        // photodPosition,contactPosition,callOnPosition,callOffPosition,blinkPosition,timerPosition
	        rlPhotoViewer = (RelativeLayout) findViewById(R.id.rlPhotoViewer); 
	        rlContactViewer = (RelativeLayout) findViewById(R.id.rlContactViewer); 
	        rlCallBtnOnViewer = (LinearLayout) findViewById(R.id.rlCallBtnOnViewer);
	        rlCallBtnOffViewer = (LinearLayout) findViewById(R.id.rlCallBtnOffViewer);
	        rlBlinkViewer = (RelativeLayout) findViewById(R.id.rlBlinkViewer);
	        rlTimerViewer = (RelativeLayout) findViewById(R.id.rlTimerViewer);

	        // These casts assume each container sits in a parent whose params extend
	        // MarginLayoutParams. A ClassCastException here is caught and stops the rest of setup.
	        photoParams = (MarginLayoutParams) rlPhotoViewer.getLayoutParams();	        
	        contactParams = (MarginLayoutParams) rlContactViewer.getLayoutParams();
	        callOnParams = (MarginLayoutParams) rlCallBtnOnViewer.getLayoutParams();
	        callOffParams = (MarginLayoutParams) rlCallBtnOffViewer.getLayoutParams();
	        blinkParams = (MarginLayoutParams) rlBlinkViewer.getLayoutParams();
	        timerParams = (MarginLayoutParams) rlTimerViewer.getLayoutParams();
	        
	        timerPositionSeekbar = (SeekBar) findViewById(R.id.timerPositionSeekbar);
	        // The range is 0 to the screen height in pixels. Android clamps setProgress to this
	        // range, so a Y beyond it is reported as 0 or max.
	        timerPositionSeekbar.setMax(position);
	        timerPositionSeekbar.setProgress(0);
	        timerPositionSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					
					if (!isDefaultSelectionPositionControl) {
										
						// The empty string is handled like "0", so with no saved flag the seek bar
						// moves the contact block.
						if("".equals(timeStepFlag) || "0".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlContactViewer_Y_Value", progress+""); 
							
							contactParams.topMargin = progress;
							rlContactViewer.requestLayout();
							
						} else if("1".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_Y_Value", progress+"");
							
							callOnParams.topMargin = progress;
							rlCallBtnOnViewer.requestLayout();
							
						} else if("2".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_Y_Value", progress+"");
							
							callOffParams.topMargin = progress;
							rlCallBtnOffViewer.requestLayout();
							
						} else if("3".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlBlinkViewer_Y_Value", progress+"");
							
							blinkParams.topMargin = progress;
							rlBlinkViewer.requestLayout();
							
						} else if("4".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerViewer_Y_Value", progress+""); 
							
							timerParams.topMargin = progress;
							rlTimerViewer.requestLayout();
							
						} else if("5".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlPhotoViewer_Y_Value", progress+""); 
							
							photoParams.topMargin = progress;
							rlPhotoViewer.requestLayout();
							
						}	        	        		
						
					}
					
					isDefaultSelectionPositionControl = false;					
				}
			});
	        
	        timerSizeSeekbar = (SeekBar) findViewById(R.id.timerSizeSeekbar);
	        // The range is 0 to the value from displayTextSize. Every saved size uses the same
	        // bar, whether it is a text size or a pixel size.
	        timerSizeSeekbar.setMax(size);
	        timerSizeSeekbar.setProgress(0);
	        timerSizeSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}				
				// Progress means a different unit for each element. For contact and timer it is a
				// text size in scaled pixels. For the call buttons and the photo it is a square
				// side in pixels. For blink it is a height with width = height × 7; for example,
				// progress 15 gives 105 × 15.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					
					if (!isDefaultSelectionSizeControl) {
										
						if("".equals(timeStepFlag) || "0".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlContactViewerSize_Value", progress+"");
							
							tvContactName.setTextSize(Float.parseFloat(progress+""));
							
						} else if("1".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerCallOnSize_Value", progress+"");
							
							// Casting to LinearLayout.LayoutParams requires the call buttons to
							// sit directly in a LinearLayout. The blink and photo views below
							// require a RelativeLayout parent in the same way.
							LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) btnCallOn.getLayoutParams();
							lparam.width =  progress; 
							lparam.height = progress;
							btnCallOn.setLayoutParams(lparam);								
							
						} else if("2".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerCallOffSize_Value", progress+"");
							
							LinearLayout.LayoutParams lsparam = (LinearLayout.LayoutParams) btnCallOff.getLayoutParams();
							lsparam.width =  progress; 
							lsparam.height = progress;
							btnCallOff.setLayoutParams(lsparam);								
							
						} else if("3".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlBlinkViewerSize_Value", progress+"");
							
							RelativeLayout.LayoutParams lTparam = (RelativeLayout.LayoutParams) tvBlink.getLayoutParams();
							lTparam.width =  progress*7; 
							lTparam.height = progress;
							tvBlink.setLayoutParams(lTparam);								
							
						} else if("4".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlTimerViewerSize_Value", progress+""); 
							
							tvTimer.setTextSize(Float.parseFloat(progress+""));																						
							
						} else if("5".equals(timeStepFlag)) {
							
							AutoWakeLock.savePreferences(mContext, "rlPhotoSize_Value", progress+"");
							
							RelativeLayout.LayoutParams pparam = (RelativeLayout.LayoutParams) imgPhoto.getLayoutParams();
							pparam.width =  progress; 
							pparam.height = progress;
							imgPhoto.setLayoutParams(pparam);								
							
						}	        	        		
						
					}

					isDefaultSelectionSizeControl = false;					
				}
			});	
			
	        // One listener per container; each also selects its own element code when touched.
	        rlPhotoViewer.setOnTouchListener(mViewPhotoTouchListener);	        
	        rlContactViewer.setOnTouchListener(mViewContactTouchListener);
	        rlCallBtnOnViewer.setOnTouchListener(mViewCallOnTouchListener);
	        rlCallBtnOffViewer.setOnTouchListener(mViewCallOffTouchListener);
	        rlBlinkViewer.setOnTouchListener(mViewBlinkTouchListener);
	        rlTimerViewer.setOnTouchListener(mViewTimerTouchListener);
	        
	        ThreeTabDisplaySettingValue();
	 
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	
	    
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewPhotoTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// The code is set before setSelection so the seek bars act on the photo even
					// before the spinner callback runs.
					timeStepFlag = "5";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","5");
					spinnerTimeStepFlag.setSelection(5);
					
					START_X = event.getRawX(); //절대 좌표 구해주는 함수
					START_Y = event.getRawY(); 
					
					PREV_X = photoParams.leftMargin;
					PREV_Y = photoParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					// The new margin is the margin at touch-down plus the finger's travel. For
					// example, PREV_Y 100, START_Y 500 and a current raw Y of 560 give a top
					// margin of 160.
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); 
					
					
					photoParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlPhotoViewer.requestLayout();

					// Preferences are written on every move event, not only when the finger is
					// released.
					AutoWakeLock.savePreferences(mContext, "rlPhotoViewer_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlPhotoViewer_Y_Value", ""+(PREV_Y+disY)+""); 
							
					// This keeps the position bar in step with the drag, and triggers the position
					// listener, which writes the same Y key.
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};
	
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewContactTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// The contact block uses element code 0, which matches spinner index 0.
					timeStepFlag = "0";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","0");
					spinnerTimeStepFlag.setSelection(0);					
					
					START_X = event.getRawX(); //사용자의 터치시작값
					START_Y = event.getRawY();
					
					PREV_X = contactParams.leftMargin;
					PREV_Y = contactParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); // 시작 터치좌표값을 현재 좌표값을 뺌으로서 좌표이동이 처리됨
					
					contactParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlContactViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext, "rlContactViewer_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlContactViewer_Y_Value", ""+(PREV_Y+disY)+"");
							
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};
	
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewCallOnTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// The call-on container uses element code 1; its keys use the rlTimerCallOn
					// prefix.
					timeStepFlag = "1";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","1");
					spinnerTimeStepFlag.setSelection(1);
					
					START_X = event.getRawX(); //절대 좌표 구해주는 함수
					START_Y = event.getRawY(); 
					
					PREV_X = callOnParams.leftMargin;
					PREV_Y = callOnParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); 

					
					callOnParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlCallBtnOnViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_Y_Value", ""+(PREV_Y+disY)+""); 
							
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};
	
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewCallOffTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// The call-off container uses element code 2; its keys use the rlTimerCallOff
					// prefix.
					timeStepFlag = "2";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","2");
					spinnerTimeStepFlag.setSelection(2);
					
					START_X = event.getRawX(); //절대 좌표 구해주는 함수
					START_Y = event.getRawY(); 
					
					PREV_X = callOffParams.leftMargin;
					PREV_Y = callOffParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); 

					
					callOffParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlCallBtnOffViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_Y_Value", ""+(PREV_Y+disY)+""); 
							
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};
	
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewBlinkTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// The blink container uses element code 3.
					timeStepFlag = "3";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","3");
					spinnerTimeStepFlag.setSelection(3);
					
					START_X = event.getRawX(); //절대 좌표 구해주는 함수
					START_Y = event.getRawY(); 
					
					PREV_X = blinkParams.leftMargin;
					PREV_Y = blinkParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); 

					
					blinkParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlBlinkViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext, "rlBlinkViewer_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlBlinkViewer_Y_Value", ""+(PREV_Y+disY)+"");
							
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};	
	
	
	/**
	 * 
	 * 컨텐츠 영역 드래그및 드롭 사용자 터치이벤트 리스너
	 */
	private OnTouchListener mViewTimerTouchListener = new OnTouchListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			
				case MotionEvent.ACTION_DOWN:
					
					// 설정값 넣는 부분...
					
					timeStepFlag = "4";
					
					AutoWakeLock.savePreferences(mContext, "timeStepFlag","4");
					spinnerTimeStepFlag.setSelection(4);
					
					START_X = event.getRawX(); //절대 좌표 구해주는 함수
					START_Y = event.getRawY(); 
					
					PREV_X = timerParams.leftMargin;
					PREV_Y = timerParams.topMargin;
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					break;
					
				case MotionEvent.ACTION_MOVE:
					{   
					
					int disX = (int)(event.getRawX() - START_X); //x좌표의 이동거리
					int disY = (int)(event.getRawY() - START_Y); 

					
					timerParams.setMargins(PREV_X+disX, PREV_Y+disY, 0, 0);
					
					rlTimerViewer.requestLayout();

					AutoWakeLock.savePreferences(mContext, "rlTimerViewer_X_Value", ""+(PREV_X+disX)+""); 
					AutoWakeLock.savePreferences(mContext, "rlTimerViewer_Y_Value", ""+(PREV_Y+disY)+"");
							
					timerPositionSeekbar.setProgress(PREV_Y+disY);
					
					break;
					}
				}  
			return true;
		}  
	};	
	
	

	
	/**
	 * 
	 * 저장된 배치값을 화면에 반영
	 * @return void
	 */
	private void ThreeTabDisplaySettingValue() {
		
		try {
				
        timeStepFlag = AutoWakeLock.getPreferences(mContext, "timeStepFlag");
				        																					
        String rlPhotoViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoViewer_X_Value");
        if(rlPhotoViewer_X_Value == null || "".equals(rlPhotoViewer_X_Value)){
        	rlPhotoViewer_X_Value = "100";
        } String rlPhotoViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoViewer_Y_Value");
        if(rlPhotoViewer_Y_Value == null || "".equals(rlPhotoViewer_Y_Value)){
        	rlPhotoViewer_Y_Value = "100";
        }
        
        // The photo default is a margin of (100, 100). The default size on the next lines is a 72
        // × 72 pixel square.
        photoParams.setMargins(Integer.parseInt(rlPhotoViewer_X_Value), Integer.parseInt(rlPhotoViewer_Y_Value), 0, 0);
        rlPhotoViewer.requestLayout();
        
        
        String rlPhotoSize_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoSize_Value");
        if(rlPhotoSize_Value == null || "".equals(rlPhotoSize_Value)){
        	rlPhotoSize_Value = "72";
        }
		RelativeLayout.LayoutParams pparam = (RelativeLayout.LayoutParams) imgPhoto.getLayoutParams();
		pparam.width =  Integer.parseInt(rlPhotoSize_Value); 
		pparam.height = Integer.parseInt(rlPhotoSize_Value);
		imgPhoto.setLayoutParams(pparam);	        	        	        
        

        
        
        String rlContactViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewer_X_Value");
        if(rlContactViewer_X_Value == null || "".equals(rlContactViewer_X_Value)){
        	rlContactViewer_X_Value = "15";
        } String rlContactViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewer_Y_Value");
        if(rlContactViewer_Y_Value == null || "".equals(rlContactViewer_Y_Value)){
        	rlContactViewer_Y_Value = "15";
        }
        
        // The contact default is a margin of (15, 15), and its default text size is 15.
        contactParams.setMargins(Integer.parseInt(rlContactViewer_X_Value), Integer.parseInt(rlContactViewer_Y_Value), 0, 0);
        rlContactViewer.requestLayout();
        
        
        String rlContactViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewerSize_Value");
        if(rlContactViewerSize_Value == null || "".equals(rlContactViewerSize_Value)){
        	rlContactViewerSize_Value = "15"; 
        }
        
        tvContactName.setTextSize(Float.parseFloat(rlContactViewerSize_Value));
      
        
        
        String rlTimerCallOn_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOn_X_Value");
        if(rlTimerCallOn_X_Value == null || "".equals(rlTimerCallOn_X_Value)){
        	rlTimerCallOn_X_Value = "100";
        } String rlTimerCallOn_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOn_Y_Value");
        if(rlTimerCallOn_Y_Value == null || "".equals(rlTimerCallOn_Y_Value)){
        	rlTimerCallOn_Y_Value = "100";
        }
        
        callOnParams.setMargins(Integer.parseInt(rlTimerCallOn_X_Value), Integer.parseInt(rlTimerCallOn_Y_Value), 0, 0);
        rlCallBtnOnViewer.requestLayout();
        
        
        String rlTimerCallOnSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOnSize_Value");
        if(rlTimerCallOnSize_Value == null || "".equals(rlTimerCallOnSize_Value)){
        	rlTimerCallOnSize_Value = "72"; 
        }
        
		LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) btnCallOn.getLayoutParams();
		lparam.width =  Integer.parseInt(rlTimerCallOnSize_Value);
		lparam.height = Integer.parseInt(rlTimerCallOnSize_Value);
		btnCallOn.setLayoutParams(lparam);
        
      
        
        
        
        String rlTimerCallOff_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOff_X_Value");
        if(rlTimerCallOff_X_Value == null || "".equals(rlTimerCallOff_X_Value)){
        	rlTimerCallOff_X_Value = "200";
        } String rlTimerCallOff_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOff_Y_Value");
        if(rlTimerCallOff_Y_Value == null || "".equals(rlTimerCallOff_Y_Value)){
        	rlTimerCallOff_Y_Value = "100";
        }
        
        // The call-off default X is 200, to the right of the call-on default of 100 on the same Y
        // of 100. This keeps the two buttons from stacking when nothing is stored.
        callOffParams.setMargins(Integer.parseInt(rlTimerCallOff_X_Value), Integer.parseInt(rlTimerCallOff_Y_Value), 0, 0);
        rlCallBtnOffViewer.requestLayout();
        
        
        String rlTimerCallOffSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOffSize_Value");
        if(rlTimerCallOffSize_Value == null || "".equals(rlTimerCallOffSize_Value)){
        	rlTimerCallOffSize_Value = "72"; 
        }
        
		LinearLayout.LayoutParams lsparam = (LinearLayout.LayoutParams) btnCallOff.getLayoutParams();
		lsparam.width =  Integer.parseInt(rlTimerCallOffSize_Value);
		lsparam.height = Integer.parseInt(rlTimerCallOffSize_Value);
		btnCallOff.setLayoutParams(lsparam);        
        
      

        
        
        
        String rlBlinkViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewer_X_Value");
        if(rlBlinkViewer_X_Value == null || "".equals(rlBlinkViewer_X_Value)){
        	rlBlinkViewer_X_Value = "150";
        } String rlBlinkViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewer_Y_Value");
        if(rlBlinkViewer_Y_Value == null || "".equals(rlBlinkViewer_Y_Value)){
        	rlBlinkViewer_Y_Value = "150";
        }
        
        blinkParams.setMargins(Integer.parseInt(rlBlinkViewer_X_Value), Integer.parseInt(rlBlinkViewer_Y_Value), 0, 0);
        rlBlinkViewer.requestLayout();
        
        String rlBlinkViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewerSize_Value");
        if(rlBlinkViewerSize_Value == null || "".equals(rlBlinkViewerSize_Value)){
        	rlBlinkViewerSize_Value = "15"; 
        }
        
		RelativeLayout.LayoutParams lTparam = (RelativeLayout.LayoutParams) tvBlink.getLayoutParams();
		// Blink width is seven times its stored size, matching the size seek bar's rule. The
		// default of 15 gives 105 × 15 pixels.
		lTparam.width =  Integer.parseInt(rlBlinkViewerSize_Value)*7;
		lTparam.height = Integer.parseInt(rlBlinkViewerSize_Value);
		tvBlink.setLayoutParams(lTparam);			
		
        
        
        
        
        String rlTimerViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewer_X_Value");
        if(rlTimerViewer_X_Value == null || "".equals(rlTimerViewer_X_Value)){
        	rlTimerViewer_X_Value = "15";
        } String rlTimerViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewer_Y_Value");
        if(rlTimerViewer_Y_Value == null || "".equals(rlTimerViewer_Y_Value)){
        	rlTimerViewer_Y_Value = "15";
        }
        
        timerParams.setMargins(Integer.parseInt(rlTimerViewer_X_Value), Integer.parseInt(rlTimerViewer_Y_Value), 0, 0);
        rlTimerViewer.requestLayout();
        
        
        String rlTimerViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewerSize_Value");
        if(rlTimerViewerSize_Value == null || "".equals(rlTimerViewerSize_Value)){
        	rlTimerViewerSize_Value = "15"; 
        }
        
        tvTimer.setTextSize(Float.parseFloat(rlTimerViewerSize_Value));
								
        	

		// These lines print the screen size and the stored placement of each element to standard
		// output.
		System.out.println("핸폰 사이즈   : "+matrix.widthPixels +"  :  "+ matrix.heightPixels);

		System.out.println("연락처 위   치   : "+rlContactViewer_X_Value +"  :  "+ rlContactViewer_Y_Value);	        		
		System.out.println("연락처 사 이 즈 : "+rlContactViewerSize_Value); 
		System.out.println("수신 아이콘 위   치   : "+rlTimerCallOn_X_Value +"  :  "+ rlTimerCallOn_Y_Value);	                
		System.out.println("수신 아이콘 사 이 즈 : "+rlTimerCallOnSize_Value); 				
		System.out.println("거절 아이콘 위   치   : "+rlTimerCallOff_X_Value +"  :  "+ rlTimerCallOff_Y_Value);	                
		System.out.println("거절 아이콘 사 이 즈 : "+rlTimerCallOffSize_Value); 				
		System.out.println("Blink 아이콘 위   치   : "+rlBlinkViewer_X_Value +"  :  "+ rlBlinkViewer_Y_Value);	                
		System.out.println("Blink 아이콘 사 이 즈 : "+rlBlinkViewerSize_Value); 				
		System.out.println("Timer 아이콘 위   치   : "+rlTimerViewer_X_Value +"  :  "+ rlTimerViewer_Y_Value);	                
		System.out.println("Timer 아이콘 사 이 즈 : "+rlTimerViewerSize_Value); 
		
		
		
		// Only codes "0" to "5" are handled. Any other code, including empty, leaves the spinner
		// and seek bars where they are. Moving the seek bars here triggers their listeners, which
		// write the same values back to the element that is already active.
		if ("0".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(0);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlContactViewer_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlContactViewerSize_Value));
			
		} else if ("1".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(1);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlTimerCallOn_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlTimerCallOnSize_Value));
			
		} else if ("2".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(2);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlTimerCallOff_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlTimerCallOffSize_Value));
			
		} else if ("3".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(3);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlBlinkViewer_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlBlinkViewerSize_Value));
			
		} else if ("4".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(4);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlTimerViewer_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlTimerViewerSize_Value));
			
		} else if ("5".equals(timeStepFlag)) {
			
			spinnerTimeStepFlag.setSelection(5);
			timerPositionSeekbar.setProgress(Integer.parseInt(rlPhotoViewer_Y_Value));
			timerSizeSeekbar.setProgress(Integer.parseInt(rlPhotoSize_Value));
			
		}
 
		} catch (Exception e) {			
			e.printStackTrace();
		}
 
	}	
	
	
	

	
	/**
	 * 
	 * 세팅 값 초기화 및 항목별 첫번째 값들을 출력한다.
	 * @return void
	 */
	private void changeBasicShape() {

		// photodPosition,contactPosition,callOnPosition,callOffPosition,blinkPosition,timerPosition
		// 1280 x 800
		if (position >= 1280) { 
						
			AutoWakeLock.savePreferences(mContext, "rlContactViewer_X_Value", "209");
			AutoWakeLock.savePreferences(mContext, "rlContactViewer_Y_Value", "120");
			AutoWakeLock.savePreferences(mContext, "rlContactViewerSize_Value", "22");
			
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_X_Value", "53");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_Y_Value", "231");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOnSize_Value", "121");
			
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_X_Value", "561");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_Y_Value", "235");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOffSize_Value", "119");			
			
			AutoWakeLock.savePreferences(mContext, "rlBlinkViewer_X_Value", "214");
			AutoWakeLock.savePreferences(mContext, "rlBlinkViewer_Y_Value", "270");
			AutoWakeLock.savePreferences(mContext, "rlBlinkViewerSize_Value", "45");			
			
			AutoWakeLock.savePreferences(mContext, "rlTimerViewer_X_Value", "308");
			AutoWakeLock.savePreferences(mContext, "rlTimerViewer_Y_Value", "317");
			AutoWakeLock.savePreferences(mContext, "rlTimerViewerSize_Value", "25");
			
		// 480 x 800
		} else if (position >= 800) { 
						
			AutoWakeLock.savePreferences(mContext, "rlContactViewer_X_Value", "118");
			AutoWakeLock.savePreferences(mContext, "rlContactViewer_Y_Value", "57");
			AutoWakeLock.savePreferences(mContext, "rlContactViewerSize_Value", "23");
			
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_X_Value", "38");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOn_Y_Value", "145");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOnSize_Value", "74");
			
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_X_Value", "394");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOff_Y_Value", "146");
			AutoWakeLock.savePreferences(mContext, "rlTimerCallOffSize_Value", "68");			
			
			AutoWakeLock.savePreferences(mContext, "rlTimerViewer_X_Value", "152");
			AutoWakeLock.savePreferences(mContext, "rlTimerViewer_Y_Value", "156");
			AutoWakeLock.savePreferences(mContext, "rlTimerViewerSize_Value", "50");

		}
		

		// Applies the values just written to the views.
		ThreeTabDisplaySettingValue();  	   
	    
	}
	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Called after super so the reverse zoom animation replaces the default one for the
		// closing transition.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);  
	}	
    

	/**
	 * admob 배너 광고 표시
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
	  				
	  				// StringUtil.randomNumber picks the entry animation: 1 zooms from the center,
	  				// 2 from the right, 3 from the left, 4 from the bottom, and any other value
	  				// from the top.
	  				int random = StringUtil.randomNumber();
	  				
	                 if (layoutAds != null) { 
	                     if (random == 1) {                        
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
		 
	        // The view is attached before loadAd, so the onAdLoaded animation runs on a banner
	        // that is already laid out.
	        layoutAds.addView(adView);		
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}


	
}
