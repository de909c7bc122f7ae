/*
 * Shows a full-screen incoming-call popup over the lock screen, with the caller's name, number and
 * photo, where the user answers or rejects by dragging one of two buttons onto a blinking target.
 * onCreate positions and sizes every view from string preferences read through AutoWakeLock, fills
 * in the caller, then starts a 600 ms timer that cycles the target's arrow backgrounds. Dropping
 * the answer button sends a headset-hook media-button broadcast and starts a once-a-second mm:ss
 * clock. Dropping the reject button ends the call through the telephony service and starts a 300
 * ms blink timer that finishes the activity after about three seconds. The clock, the reject
 * timer, the views they touch and the activity itself live in static fields so the static
 * rejectCall and timer code can reach them, and onDestroy stops every timer and resets those
 * statics.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class CallWaitPopup extends Activity{

	/**
	 * Static so the static rejectCall and UpdateTimerTask can finish this activity and reach
	 * system services; set in onCreate and cleared in onDestroy.
	 */
	public static Activity mActivity;
	/**
	 * Runs updateTimerThread; it is created when the class loads, so it is bound to the looper of
	 * the thread that first loads this class.
	 */
	public static Handler customHandler = new Handler();
	public static Context mContext;

	private RelativeLayout rlAllTop;

	private RelativeLayout rlContactViewer;
	private LinearLayout rlCallBtnOnViewer;
	private LinearLayout rlCallBtnOffViewer;
	private RelativeLayout rlBlinkViewer;
	private RelativeLayout rlTimerViewer;

	private RelativeLayout rlPhotoViewer;
	private ImageView imgPhoto;
	
	/**
	 * Static because the static updateTimerThread, rejectCall and UpdateTimerTask change these
	 * views; they point at the views of the most recently created popup.
	 */
	public static TextView tvTimer, tvBlink, btnCallOn, btnCallOff;
	private TextView tvContactName, textViewCombo;

	/**
	 * Margin params of the movable containers, read once in displayView. The touch listeners
	 * change callOnParams and callOffParams in place, and the drop tests read blinkParams, so
	 * these must be loaded before any touch arrives.
	 */
	private ViewGroup.MarginLayoutParams photoParams=null;
	private ViewGroup.MarginLayoutParams contactParams=null;
	private ViewGroup.MarginLayoutParams timerParams=null;
	private ViewGroup.MarginLayoutParams callOnParams=null;
	private ViewGroup.MarginLayoutParams callOffParams=null;
	private ViewGroup.MarginLayoutParams blinkParams=null;

	/**
	 * Size of the drop target and of the two draggable buttons, filled at the end of displayView
	 * and used to find each button's centre and the target box.
	 */
	private int tvBlinkMeasureWidth=0;
	private int CallOnMeasureWidth=0;
	private int CallOffMeasureWidth=0;
	private int tvBlinkMeasureHeight=0;
	private int CallOnMeasureHeight=0;
	private int CallOffMeasureHeight=0;

	/**
	 * Drag state shared by both button listeners: the raw touch point and the container margins at
	 * ACTION_DOWN, used to move the container and to snap it back on ACTION_UP.
	 */
	private int PREV_X, PREV_Y;
	private float START_X, START_Y;

	/**
	 * Call clock: startTime is the uptime at answer, timeInMilliseconds the time since then,
	 * timeSwapBuff the total banked by stopTimer, and updatedTime their sum shown on tvTimer.
	 * updatedTime above zero is also how rejectCall and timerRejectStart tell an answered call
	 * from an unanswered one.
	 */
	public static long startTime = 0;
	public static long timeInMilliseconds = 0;
	public static long timeSwapBuff = 0L;
	public static long updatedTime = 0L;

	/**
	 * Reject blink timer and its task; stopSecondFlag counts the task's ticks from 1 and decides
	 * both show or hide and when to finish.
	 */
	public static Timer timerReject = null;
	public static UpdateTimerTask taskReject = null;
	public static int stopSecondFlag = 1;
	private Vibrator vib;

	/**
	 * The Timer runs on its own thread, so each animation step is posted through this handler,
	 * created with the activity, to change the view on the activity's thread.
	 */
	private Handler handlersIncoming = new Handler();
	public static Timer timerIncoming = null;
	private UpdateTimerTaskIncoming taskIncoming = null;

	/**
	 * Drawable ids the incoming animation cycles through. Answering swaps them to the arrxxx set,
	 * and the running task shows the new set on its next step because it reads these fields each
	 * time.
	 */
	private int arr01 = R.drawable.arr01;
	private int arr02 = R.drawable.arr02;
	private int arr03 = R.drawable.arr03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything after setContentView depends on the views found in displayView. An exception
		// anywhere here is only printed, so the later steps, including the arrow timer, are then
		// skipped.
		try {
			// Lets the popup appear over the lock screen, wakes the screen and keeps it on while
			// the popup is shown.
			getWindow().addFlags(
					LayoutParams.FLAG_DISMISS_KEYGUARD
					| LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| LayoutParams.FLAG_TURN_SCREEN_ON
					| LayoutParams.FLAG_KEEP_SCREEN_ON
					);		
			setContentView(R.layout.popup_call_activity);
			mActivity = this;
			mContext = getApplicationContext();
			vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			displayView();
			Intent intent = getIntent();
			// The extra is null when the launching intent does not carry it, and that value is
			// passed on as it is.
			String incomingNumber = "";
			if(intent!=null) {
				incomingNumber = intent.getStringExtra("incomingNumber");
			}
			processCallingContact(incomingNumber);
			timerIncomingStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places a text view over the timer area, sized like tvBlink, with text one third of the timer
	 * size preference (15 gives 5), and fades it from opaque to transparent over 1000 ms on an
	 * accelerating curve. fillAfter keeps it transparent, and the end callback drops the field
	 * reference. Unlike displayView, this reads the size preference with no default, so a missing
	 * value makes parseFloat throw.
	 */
	private void incomingAnimation() {
		if(textViewCombo!=null)
		{
			textViewCombo = null;
			rlAllTop.removeView(textViewCombo);
		}
		int centerX = timerParams.leftMargin + (tvBlinkMeasureWidth/2);
		int centerY = timerParams.topMargin + (tvBlinkMeasureHeight/2);
		textViewCombo  = new TextView(this);
		RelativeLayout.LayoutParams noparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noparams.leftMargin =  timerParams.leftMargin;
		noparams.topMargin =  timerParams.topMargin;
		noparams.width = tvBlinkMeasureWidth;
		noparams.height = tvBlinkMeasureHeight;
		textViewCombo.setLayoutParams(noparams);
		textViewCombo.setGravity(Gravity.CENTER);
		String rlTimerViewerSize_Value = AutoWakeLock.getPreferences(getApplicationContext(), "rlTimerViewerSize_Value");
		textViewCombo.setTextSize(Float.parseFloat(rlTimerViewerSize_Value)/3);
		textViewCombo.setTextColor(Color.CYAN);
		textViewCombo.setText("전화 왔어요.");
		rlAllTop.addView(textViewCombo);
		ScaleAnimation animcombo = new ScaleAnimation(0, 50, 0, 50, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animcombo.setDuration(1000);
		AlphaAnimation alphaAnicomboTobtn = new AlphaAnimation(1, 0);
		alphaAnicomboTobtn.setDuration(1000);
		AnimationSet aniSetcomboTobtn = new AnimationSet(true);
		aniSetcomboTobtn.setInterpolator(new AccelerateInterpolator());
		aniSetcomboTobtn.addAnimation(alphaAnicomboTobtn);
		aniSetcomboTobtn.setFillAfter(true);
		aniSetcomboTobtn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				if(textViewCombo!=null) {
					textViewCombo = null;
				}
			}
		});
		textViewCombo.startAnimation(aniSetcomboTobtn);
	}

	/**
	 * Shows the contact lookup result on the first line and the formatted number on the second;
	 * imgPhoto is handed to the lookup together with the number.
	 */
	private void processCallingContact(String incomingNumber) throws Exception{
		tvContactName.setText(AutoWakeLock.contactslookup(mContext, incomingNumber, imgPhoto)+"\n"+PhoneNumberUtils.formatNumber(incomingNumber));
	}

	/**
	 * Finds the views, then reads each element's position and size as strings, using a default
	 * when the preference is null or empty, and applies them as top-left margins or as layout
	 * width and height. Every value goes through parseInt or parseFloat, so a non-numeric setting
	 * throws, the catch below prints it, and every later setting, the touch listeners and the
	 * measured sizes stay unapplied.
	 */
	private void displayView() {
		try{
			rlAllTop = (RelativeLayout)findViewById(R.id.rlAllTop);

			tvContactName = (TextView)findViewById(R.id.tvContactName);
			btnCallOn = (TextView)findViewById(R.id.btnCallOn);
			btnCallOff = (TextView)findViewById(R.id.btnCallOff);
			tvBlink = (TextView)findViewById(R.id.tvBlink);
			tvTimer = (TextView)findViewById(R.id.tvTimer);
			imgPhoto = (ImageView)findViewById(R.id.imgPhoto);
			rlPhotoViewer = (RelativeLayout)findViewById(R.id.rlPhotoViewer);
			rlContactViewer = (RelativeLayout)findViewById(R.id.rlContactViewer);
			rlCallBtnOnViewer = (LinearLayout)findViewById(R.id.rlCallBtnOnViewer);
			rlCallBtnOffViewer = (LinearLayout)findViewById(R.id.rlCallBtnOffViewer);
			rlBlinkViewer = (RelativeLayout)findViewById(R.id.rlBlinkViewer);
			rlTimerViewer = (RelativeLayout)findViewById(R.id.rlTimerViewer);

			// Raises both button containers above their siblings so they are drawn over the other
			// views while dragged across them.
			rlCallBtnOnViewer.bringToFront();
			rlCallBtnOffViewer.bringToFront();

			photoParams = (ViewGroup.MarginLayoutParams) rlPhotoViewer.getLayoutParams();
			contactParams = (ViewGroup.MarginLayoutParams) rlContactViewer.getLayoutParams();
			callOnParams = (ViewGroup.MarginLayoutParams) rlCallBtnOnViewer.getLayoutParams();
			callOffParams = (ViewGroup.MarginLayoutParams) rlCallBtnOffViewer.getLayoutParams();
			blinkParams = (ViewGroup.MarginLayoutParams) rlBlinkViewer.getLayoutParams();
			timerParams = (ViewGroup.MarginLayoutParams) rlTimerViewer.getLayoutParams();

			// Example: with no stored photo position, the photo container gets margins of 100 and
			// 100 from the top left.
			String rlPhotoViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoViewer_X_Value");
			rlPhotoViewer_X_Value = rlPhotoViewer_X_Value==null || "".equals(rlPhotoViewer_X_Value)?"100":rlPhotoViewer_X_Value;
			String rlPhotoViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoViewer_Y_Value");
			rlPhotoViewer_Y_Value = rlPhotoViewer_Y_Value==null || "".equals(rlPhotoViewer_Y_Value)?"100":rlPhotoViewer_Y_Value;
			photoParams.setMargins( Integer.parseInt(rlPhotoViewer_X_Value),  Integer.parseInt(rlPhotoViewer_Y_Value),0,0);
			rlPhotoViewer.requestLayout();			

			String rlPhotoSize_Value = AutoWakeLock.getPreferences(mContext, "rlPhotoSize_Value");
			rlPhotoSize_Value = rlPhotoSize_Value==null || "".equals(rlPhotoSize_Value)?"72":rlPhotoSize_Value;
			RelativeLayout.LayoutParams pparam = (RelativeLayout.LayoutParams)imgPhoto.getLayoutParams();
			pparam.width = Integer.parseInt(rlPhotoSize_Value);
			pparam.height = Integer.parseInt(rlPhotoSize_Value);
			imgPhoto.setLayoutParams(pparam);

			String rlContactViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewer_X_Value");
			rlContactViewer_X_Value = rlContactViewer_X_Value==null || "".equals(rlContactViewer_X_Value)?"15":rlContactViewer_X_Value;
			String rlContactViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewer_Y_Value");
			rlContactViewer_Y_Value = rlContactViewer_Y_Value==null || "".equals(rlContactViewer_Y_Value)?"15":rlContactViewer_Y_Value;
			contactParams.setMargins( Integer.parseInt(rlContactViewer_X_Value),  Integer.parseInt(rlContactViewer_Y_Value),0,0);
			rlContactViewer.requestLayout();

			String rlContactViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlContactViewerSize_Value");
			rlContactViewerSize_Value = rlContactViewerSize_Value==null || "".equals(rlContactViewerSize_Value)?"15":rlContactViewerSize_Value;
			tvContactName.setTextSize(Float.parseFloat(rlContactViewerSize_Value));

			String rlTimerCallOn_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOn_X_Value");
			rlTimerCallOn_X_Value = rlTimerCallOn_X_Value==null || "".equals(rlTimerCallOn_X_Value)?"100":rlTimerCallOn_X_Value;
			String rlTimerCallOn_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOn_Y_Value");
			rlTimerCallOn_Y_Value = rlTimerCallOn_Y_Value==null || "".equals(rlTimerCallOn_Y_Value)?"100":rlTimerCallOn_Y_Value;
			callOnParams.setMargins( Integer.parseInt(rlTimerCallOn_X_Value),  Integer.parseInt(rlTimerCallOn_Y_Value),0,0);
			rlCallBtnOnViewer.requestLayout();

			String rlTimerCallOnSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOnSize_Value");
			rlTimerCallOnSize_Value = rlTimerCallOnSize_Value==null || "".equals(rlTimerCallOnSize_Value)?"72":rlTimerCallOnSize_Value;
			LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams)btnCallOn.getLayoutParams();
			lparam.width = Integer.parseInt(rlTimerCallOnSize_Value);
			lparam.height = Integer.parseInt(rlTimerCallOnSize_Value);
			btnCallOn.setLayoutParams(lparam);

			String rlTimerCallOff_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOff_X_Value");
			rlTimerCallOff_X_Value = rlTimerCallOff_X_Value==null || "".equals(rlTimerCallOff_X_Value)?"200":rlTimerCallOff_X_Value;
			String rlTimerCallOff_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOff_Y_Value");
			rlTimerCallOff_Y_Value = rlTimerCallOff_Y_Value==null || "".equals(rlTimerCallOff_Y_Value)?"100":rlTimerCallOff_Y_Value;
			callOffParams.setMargins( Integer.parseInt(rlTimerCallOff_X_Value),  Integer.parseInt(rlTimerCallOff_Y_Value),0,0);
			rlCallBtnOffViewer.requestLayout();

			String rlTimerCallOffSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerCallOffSize_Value");
			rlTimerCallOffSize_Value = rlTimerCallOffSize_Value==null || "".equals(rlTimerCallOffSize_Value)?"72":rlTimerCallOffSize_Value;
			LinearLayout.LayoutParams lsparam = (LinearLayout.LayoutParams)btnCallOff.getLayoutParams();
			lsparam.width = Integer.parseInt(rlTimerCallOffSize_Value);
			lsparam.height = Integer.parseInt(rlTimerCallOffSize_Value);
			btnCallOff.setLayoutParams(lsparam);

			String rlBlinkViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewer_X_Value");
			rlBlinkViewer_X_Value = rlBlinkViewer_X_Value==null || "".equals(rlBlinkViewer_X_Value)?"150":rlBlinkViewer_X_Value;
			String rlBlinkViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewer_Y_Value");
			rlBlinkViewer_Y_Value = rlBlinkViewer_Y_Value==null || "".equals(rlBlinkViewer_Y_Value)?"150":rlBlinkViewer_Y_Value;
			blinkParams.setMargins( Integer.parseInt(rlBlinkViewer_X_Value),  Integer.parseInt(rlBlinkViewer_Y_Value),0,0);
			rlBlinkViewer.requestLayout();

			String rlBlinkViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlBlinkViewerSize_Value");
			rlBlinkViewerSize_Value = rlBlinkViewerSize_Value==null || "".equals(rlBlinkViewerSize_Value)?"15":rlBlinkViewerSize_Value;
			
			RelativeLayout.LayoutParams lTparam = (RelativeLayout.LayoutParams)tvBlink.getLayoutParams();
			// The blink target is seven times as wide as it is high: the default 15 gives 105 by
			// 15.
			lTparam.width = Integer.parseInt(rlBlinkViewerSize_Value)*7;
			lTparam.height = Integer.parseInt(rlBlinkViewerSize_Value);
			tvBlink.setLayoutParams(lTparam);

			String rlTimerViewer_X_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewer_X_Value");
			rlTimerViewer_X_Value = rlTimerViewer_X_Value==null || "".equals(rlTimerViewer_X_Value)?"15":rlTimerViewer_X_Value;
			String rlTimerViewer_Y_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewer_Y_Value");
			rlTimerViewer_Y_Value = rlTimerViewer_Y_Value==null || "".equals(rlTimerViewer_Y_Value)?"15":rlTimerViewer_Y_Value;
			timerParams.setMargins( Integer.parseInt(rlTimerViewer_X_Value),  Integer.parseInt(rlTimerViewer_Y_Value),0,0);
			rlTimerViewer.requestLayout();

			String rlTimerViewerSize_Value = AutoWakeLock.getPreferences(mContext, "rlTimerViewerSize_Value");
			rlTimerViewerSize_Value = rlTimerViewerSize_Value==null || "".equals(rlTimerViewerSize_Value)?"15":rlTimerViewerSize_Value;
			tvTimer.setTextSize(Float.parseFloat(rlTimerViewerSize_Value));

			// The clock stays hidden until a successful answer drop shows it.
			tvTimer.setVisibility(View.INVISIBLE);

			rlCallBtnOnViewer.setOnTouchListener(mViewCallOnTouchListener);
			rlCallBtnOffViewer.setOnTouchListener(mViewCallOffTouchListener);

			// Passing 0 for both specs measures tvBlink unconstrained, so the target box used by
			// the drop tests is the size tvBlink asks for on its own, not the width and height set
			// above.
			tvBlink.measure(0, 0);       //must call measure!
			tvBlinkMeasureWidth = tvBlink.getMeasuredWidth();    //get width
			tvBlinkMeasureHeight = tvBlink.getMeasuredHeight();    //get height

			// the call buttons use their configured size as the touch area
			btnCallOn.measure(0, 0);
			CallOnMeasureWidth = Integer.parseInt(rlTimerCallOnSize_Value);
			CallOnMeasureHeight = Integer.parseInt(rlTimerCallOnSize_Value);

			btnCallOff.measure(0, 0);
			CallOffMeasureWidth = Integer.parseInt(rlTimerCallOffSize_Value);
			CallOffMeasureHeight = Integer.parseInt(rlTimerCallOffSize_Value);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vibrates for 200 ms when flipCoverCallJindongYn is stored as exactly "True", broadcasts a
	 * headset-hook key-up as an ordered media-button intent, and starts the clock right after
	 * sending it.
	 */
	private void answerCall() {
		try {
			if("True".equals(AutoWakeLock.getPreferences(mContext, "flipCoverCallJindongYn"))) {
				vib.vibrate(200);
			}
			Intent new_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			new_intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			sendOrderedBroadcast(new_intent, null);
			startTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the answer time and posts the first tick at once; updateTimerThread keeps itself
	 * going from there.
	 */
	private void startTimer() throws Exception{
		startTime = SystemClock.uptimeMillis();
		customHandler.postDelayed(updateTimerThread, 0);
	}

	/**
	 * Banks the time measured so far into timeSwapBuff and removes the pending tick, so the shown
	 * value freezes; a later startTimer would count on from that banked total.
	 */
	public static void stopTimer() throws Exception{
		timeSwapBuff += timeInMilliseconds;
		customHandler.removeCallbacks(updateTimerThread);
	}

	/**
	 * Moves the answer container with the finger and, on release, answers if the drop hits the
	 * target, then always returns the container to where the drag began. Returning true keeps the
	 * rest of the gesture's events coming to this listener.
	 */
	private View.OnTouchListener mViewCallOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				START_X = event.getRawX();
				START_Y = event.getRawY();
				PREV_X = callOnParams.leftMargin;
				PREV_Y = callOnParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				int pointLeftPosition = callOnParams.leftMargin+CallOnMeasureWidth/2;
				int pointTopPosition = callOnParams.topMargin+CallOnMeasureHeight/2;
				// The drop counts only when the centre of the dragged button lies strictly inside
				// the box of tvBlink. For example, with a left margin of 100 and a size of 72, the
				// centre x is 136, which must fall strictly between the blink margin and that
				// margin plus the measured blink width. Once the button is hidden (answered or
				// rejected) its container still takes drags, but a drop no longer counts.
				if(btnCallOn.getVisibility() == View.VISIBLE
						&& (pointLeftPosition>blinkParams.leftMargin&& pointLeftPosition<(blinkParams.leftMargin+tvBlinkMeasureWidth))
						&&( pointTopPosition>blinkParams.topMargin && pointTopPosition<(blinkParams.topMargin+tvBlinkMeasureHeight))) {
					// On a hit the clock appears and the answer button hides, which also blocks
					// further answer drops; the arrow drawables switch to the arrxxx set.
					tvTimer.setVisibility(View.VISIBLE);
					tvTimer.setTextColor(Color.CYAN);
					btnCallOn.setVisibility(View.INVISIBLE);
					arr01 = R.drawable.arrxxx01;
					arr02 = R.drawable.arrxxx02;
					arr03 = R.drawable.arrxxx03;
					answerCall();
				}
				// Snapping back uses the margins saved at ACTION_DOWN, hit or miss.
				callOnParams.setMargins( PREV_X, PREV_Y,0,0);
				rlCallBtnOnViewer.requestLayout();			
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: DOWN at raw x 300 with a left margin of 100, then MOVE to raw x 340,
				// gives a left margin of 140.
				int x_cord = (int) (event.getRawX() - START_X);
				int y_cord = (int) (event.getRawY() - START_Y);
				callOnParams.setMargins( PREV_X + x_cord, PREV_Y + y_cord,0,0);
				rlCallBtnOnViewer.requestLayout();
				break;
			}
			return true;
		}
	};

	/**
	 * Uses the same drag and drop test as the answer listener, with the reject sizes. A hit
	 * vibrates when the same preference is "True" and calls rejectCall. Answering does not hide
	 * the reject button, so dropping it after an answered call ends that call and stops the clock.
	 */
	private View.OnTouchListener mViewCallOffTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				START_X = event.getRawX();
				START_Y = event.getRawY();
				PREV_X = callOffParams.leftMargin;
				PREV_Y = callOffParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				int pointLeftPosition = callOffParams.leftMargin+CallOffMeasureWidth/2;
				int pointTopPosition = callOffParams.topMargin+CallOffMeasureHeight/2;
				if(btnCallOff.getVisibility() == View.VISIBLE
						&& (pointLeftPosition>blinkParams.leftMargin&& pointLeftPosition<(blinkParams.leftMargin+tvBlinkMeasureWidth))
						&&( pointTopPosition>blinkParams.topMargin && pointTopPosition<(blinkParams.topMargin+tvBlinkMeasureHeight))) {
					if("True".equals(AutoWakeLock.getPreferences(mContext, "flipCoverCallJindongYn"))) {
						vib.vibrate(200);
					}
					rejectCall();
				}
				callOffParams.setMargins( PREV_X, PREV_Y,0,0);
				rlCallBtnOffViewer.requestLayout();			
				break;
			case MotionEvent.ACTION_MOVE:
				int x_cord = (int) (event.getRawX() - START_X);
				int y_cord = (int) (event.getRawY() - START_Y);
				callOffParams.setMargins( PREV_X + x_cord, PREV_Y + y_cord,0,0);
				rlCallBtnOffViewer.requestLayout();
				break;
			}
			return true;
		}
	};

	/**
	 * Example: 125,400 ms in total gives 125 s, which is 2 min and 5 s, shown as 02:05. Each run
	 * reposts itself one second later until stopTimer removes it. The value comes from uptime, not
	 * from counting ticks, so a late tick still shows the total since startTime.
	 */
	public static Runnable updateTimerThread = new Runnable() 
	{
		public void run() 
		{
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			tvTimer.setText(""+String.format("%02d", mins)+":"+String.format("%02d", secs));
			customHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Hides both buttons first, so any further drop is ignored, then ends the call. When the clock
	 * has run, it turns the timer red and stops it, and in either case it starts the reject blink
	 * that closes the popup.
	 */
	public static void rejectCall() {
		try {
			btnCallOff.setVisibility(View.INVISIBLE);
			btnCallOn.setVisibility(View.INVISIBLE);
			TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// The end-call path goes through reflection on the TelephonyManager's hidden
			// getITelephony method, then calls endCall on the returned binder. Where ITelephony
			// has no endCall (Android 10 and later), TelecomManager ends the call instead. Any
			// other failure is caught below, so the buttons stay hidden even if the call is not
			// ended.
			Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
			Method getITelephonyMethod = telephonyClass.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			ITelephony telephonyService = (ITelephony) getITelephonyMethod.invoke(telephony);
			try {
				ITelephony.class.getMethod("endCall").invoke(telephonyService);
			} catch (NoSuchMethodException e) {
				((TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE)).endCall();
			}
			// Reached only if ending the call did not throw; otherwise the blink and the finish
			// that follows are skipped too.
			if(updatedTime>0) {
				tvTimer.setTextColor(mContext.getResources().getColor(R.color.panel_color_red_nor));
				stopTimer();
			}
			timerRejectStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any earlier reject timer, resets the tick count to 1, and blinks tvBlink for an
	 * unanswered call or tvTimer for an answered one. Ticks come 1 ms after scheduling and then
	 * every 300 ms on the Timer's thread, and each is posted to handlersReject to change views.
	 */
	public static void timerRejectStart() {
		try {
			timerRejectStop();
			stopSecondFlag = 1;
			if(updatedTime<1) {
				taskReject = new UpdateTimerTask(tvBlink);
			} else {
				taskReject = new UpdateTimerTask(tvTimer);
			}
			timerReject = new Timer();
			timerReject.schedule(taskReject, 1, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fields that are already null are skipped, and nulling them afterwards lets timerRejectStart
	 * and onDestroy call this again without effect.
	 */
	public static void timerRejectStop() {
		try {
			if (timerReject != null) {
				timerReject.cancel();
				timerReject = null;
			}
			if(taskReject !=null){
				taskReject.cancel();
				taskReject = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Steps every 600 ms after a 1 ms delay. It resets stopSecondFlag as the reject timer does,
	 * though only the reject task reads that count.
	 */
	private void timerIncomingStart() {
		try {
			timerIncomingStop();
			stopSecondFlag = 1;
			taskIncoming = new UpdateTimerTaskIncoming();
			timerIncoming = new Timer();
			timerIncoming.schedule(taskIncoming, 1, 600);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like timerRejectStop, it skips null fields and nulls them after cancelling, so repeated
	 * calls do nothing.
	 */
	private void timerIncomingStop() {
		try {
			if (timerIncoming != null) {
				timerIncoming.cancel();
				timerIncoming = null;
			}
			if(taskIncoming !=null){
				taskIncoming.cancel();
				taskIncoming = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so the static rejectCall can create it; it reaches the views and the activity through
	 * the static fields.
	 */
	public static class UpdateTimerTask extends TimerTask {

		View blinkingView;
		public UpdateTimerTask(View blinkingView) {
			super();
			this.blinkingView = blinkingView;
		}
		public void run() {
			try {
				handlersReject.post(new Runnable() {
					public void run() {
						// Trace from the reset value 1: counts 1 to 10 alternate, shown on odd and
						// hidden on even. Count 11 shows both views, stops the timer and finishes
						// the activity, about 3 s after the start (1 ms plus ten 300 ms gaps).
						// tvBlink blinks along with blinkingView even when blinkingView is
						// tvTimer.
						if(stopSecondFlag%2==0) {
							blinkingView.setVisibility(View.INVISIBLE);
							tvBlink.setVisibility(View.INVISIBLE);
						} else {
							blinkingView.setVisibility(View.VISIBLE);
							tvBlink.setVisibility(View.VISIBLE);
						}
						if(stopSecondFlag>10) {
							timerRejectStop();
							// Set to 0 so the increment below leaves the count at 1.
							stopSecondFlag = 0 ;
							mActivity.finish();
						}
						stopSecondFlag++;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Static so the static task can post to it; created when the class loads, so its posts run on
	 * that thread's looper.
	 */
	public static Handler handlersReject = new Handler();
	/**
	 * An inner rather than static class, so each step reads the activity's current arr fields and
	 * posts through handlersIncoming.
	 */
	class UpdateTimerTaskIncoming extends TimerTask {
		private int timing = 0;
		public void run() {
			try {
				handlersIncoming.post(new Runnable() {
					public void run() {
						// Steps 0, 1 and 2 show arr01, arr02 and arr03, then wrap back to 0, so
						// one full cycle takes three ticks, 1.8 s.
						if(timing==0) {
							tvBlink.setBackgroundResource(arr01);
							timing = 1;
						} else {
							if(timing==1) {
								tvBlink.setBackgroundResource(arr02);
								timing = 2;
							} else {
								if(timing==2) {
									tvBlink.setBackgroundResource(arr03);
									timing = 0;
								}
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Stops both timers and the clock, then zeroes the static clock values so the next popup
	 * starts from 00:00 and treats its call as unanswered, and clears the static activity and
	 * context references.
	 */
	@Override
	protected void onDestroy() {
		try {
			timerIncomingStop();
			timerRejectStop();
			stopTimer();
			startTime = 0;
			timeInMilliseconds = 0;
			timeSwapBuff = 0L;
			updatedTime = 0L;

			mActivity = null;
			mContext = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Back leaves the popup through the default handling, after which onDestroy runs its cleanup;
	 * the call itself is not touched here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onStart() {
		super.onStart();		
	}
}
