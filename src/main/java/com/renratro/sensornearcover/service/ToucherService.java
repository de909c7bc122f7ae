package com.renratro.sensornearcover.service;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.InitIntent;
import com.renratro.sensornearcover.R;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StringUtil;

/**
 * Floating overlay window shown while the service is started; dragging moves it and a tap runs the
 * action stored under "float_item". Its views and layout params are static, so all code using them
 * sees the last instance created.
 */
public class ToucherService extends Service {
	
	private static Context mContext;

	public static WindowManager mWindowManager; //윈도우
	public static WindowManager.LayoutParams mParams;
	
	public static TextView mPopupView;
	public static LinearLayout searchingOnepostionLL;

	private LayoutInflater layoutInflater; //레이아웃 들고오는 객체
	public static View viewlayout ; //레이아웃이 담기는 변수
	
	private View vwOneLayout;		//XML을 실질적으로 들고 오는 객체
	
	private float START_X, START_Y; //토우치의 x,y좌표, 좌표보정을 위한
	private int PREV_X, PREV_Y; //관찬 좌표보정을 위한
	/**
	 * -1 means screen bounds have not been read yet; they are filled lazily on first display or
	 * first touch.
	 */
	private int MAX_X = -1 , MAX_Y = -1;
	private int lastX ; //마지막 고정된 X좌표
	private int lastY ; //마지막 고정된 Y좌표
	
    private Object sbservice; //알림바를 내리기 위한
    
	public static DevicePolicyManager mDPM;
	public static ComponentName mAdminName; 
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); //윈도우에 붙이기 위한
			
			DisplayMetrics matrix = new DisplayMetrics(); //상태바, 네비게이션바가 포함된 화면크기 알아내기
			mWindowManager.getDefaultDisplay().getMetrics(matrix);
			
		    sbservice = getApplication().getSystemService( "statusbar" ); 		//알림바를 내리기 위한
			
			// TYPE_PHONE plus FLAG_NOT_FOCUSABLE lets the overlay take touches while keys and
			// focus stay with the app underneath.
			mParams = new WindowManager.LayoutParams( 
					   WindowManager.LayoutParams.WRAP_CONTENT
					 , WindowManager.LayoutParams.WRAP_CONTENT 
					// 윈도잉 시스템에서 해당 팝업뷰의 UI 속성값
					//   시스템의 다른 뷰 위에 위치
					//   상태창보다 낮고 터치 이벤트를 받음
					, WindowManager.LayoutParams.TYPE_PHONE 
					// 해당 팝업뷰가 포커스를 가질 때의 윈도잉 시스템 UI 속성값
					//   어떤 뷰가 포커스를 얻을 때,
					//   그 뷰를 포함한 모든 뷰는 입력 포커스를 잃는다.
					//   해당 플래그는 포커스를 잃을 경우 움직임인식 등을 계속 받음
					, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
					, PixelFormat.TRANSLUCENT ); 
			mParams.gravity = Gravity.CENTER; //팝업뷰를 중앙에 배치
			
			mContext = this.getApplicationContext();
			
			//powerOnOff를 위한 기기관리자
            mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            mAdminName = new ComponentName(this, InitIntent.MyAdmin.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			// Restores the last dragged position; an empty or missing preference leaves the field
			// at 0.
			String imsiX = AutoWakeLock.getPreferences(mContext, "lastX");
			String imsiY = AutoWakeLock.getPreferences(mContext, "lastY");
			
			if(imsiX != null && !"".equals(imsiX)){
				lastX = Integer.parseInt(imsiX) ;					
			}
			if(imsiY != null && !"".equals(imsiY)){
				lastY = Integer.parseInt(imsiY) ;					
			}
			
			displayOneLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each start inflates a fresh layout and adds it. The window of an earlier start is removed
	 * first, so only the one referenced in viewlayout is shown.
	 */
	private void displayOneLayout() {
		
		try {
			removeView();
			viewlayout = getOneLayout();
			viewlayout.setOnTouchListener(mViewTouchListener);
			mWindowManager.addView(viewlayout, mParams);
			
			// Must come after addView so the display metrics are read once the window system is in
			// use.
			if(MAX_X == -1) setMaxPosition(); //풀 사이즈 활용 값세팅
			
			String seekbarPointerDIYRoundVal = AutoWakeLock.getPreferences(mContext, "seekbarPointerDIYRoundVal");
			int  imsiPointerRoundVal = 100;
			if(seekbarPointerDIYRoundVal != null && !"".equals(seekbarPointerDIYRoundVal)){
				imsiPointerRoundVal = Integer.parseInt(seekbarPointerDIYRoundVal);
			}
			
			//DIY추가분
			String filePath = StringUtil.getDIYfilePath();
			
			String pointerIcon = AutoWakeLock.getPreferences(mContext, "pointerIcon");
			if(pointerIcon != null && !"".equals(pointerIcon)){
				if("smartcover01".equals(pointerIcon)){	
					// The saved round value is halved before use, e.g. 100 gives a corner radius
					// of 50.
					Drawable dra = new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/"+pointerIcon+".jpg"), imsiPointerRoundVal/2));
					mPopupView.setBackgroundDrawable(dra);
				} else if("smartcover02".equals(pointerIcon)){
					Drawable dra = new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/"+pointerIcon+".jpg"), imsiPointerRoundVal/2));
					mPopupView.setBackgroundDrawable(dra);
				} else if("smartcover03".equals(pointerIcon)){
					Drawable dra = new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/"+pointerIcon+".jpg"), imsiPointerRoundVal/2));
					mPopupView.setBackgroundDrawable(dra);
				} else if("smartcover04".equals(pointerIcon)){
					Drawable dra = new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/"+pointerIcon+".jpg"), imsiPointerRoundVal/2));
					mPopupView.setBackgroundDrawable(dra);
				} else if("smartcover05".equals(pointerIcon)){
					Drawable dra = new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/"+pointerIcon+".jpg"), imsiPointerRoundVal/2));
					mPopupView.setBackgroundDrawable(dra);
				} else {
					// Any other non-empty value is taken as a drawable resource id stored as text;
					// a non-numeric value throws and ends setup here.
					mPopupView.setBackgroundResource(Integer.parseInt(pointerIcon));  //선택된 아이콘 리소스
				}
			} else {
				mPopupView.setBackgroundResource(R.drawable.floater_iphone);  //디폴트 아이콘
			}

			
			
			
			String seekbarPointerBrightVal = AutoWakeLock.getPreferences(mContext, "seekbarPointerBrightVal");
			
			if(seekbarPointerBrightVal != null && !"".equals(seekbarPointerBrightVal)){
				// Alpha runs 0 to 255; the stored seekbar value is passed straight through.
				mPopupView.getBackground().setAlpha(Integer.parseInt(seekbarPointerBrightVal));
			}else{
				mPopupView.getBackground().setAlpha(255);  //디폴트 255
			}
			
			
			
			String imsiPointerSize = AutoWakeLock.getPreferences(mContext, "seekbarPointerSizeVal");
			
	        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) mPopupView.getLayoutParams();
			if(imsiPointerSize != null && !"".equals(imsiPointerSize)){  
					
				// Width and height are set from one value, so the pointer is always square, 100 px
				// by default.
				lparam.width = Integer.parseInt(imsiPointerSize);
				lparam.height = Integer.parseInt(imsiPointerSize);
				mPopupView.setLayoutParams(lparam);
			} else {
					
				lparam.width = 100;
				lparam.height = 100;
				mPopupView.setLayoutParams(lparam);
			}
			
			
			
			// A saved position with either coordinate at 0 is treated as unset and the window
			// stays centred.
			if(lastX != 0 && lastY != 0 ){
				mParams.x = lastX ;
				mParams.y = lastY ;
			}
			mWindowManager.updateViewLayout(viewlayout, mParams);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setOneLayout() throws Exception {		
		vwOneLayout = layoutInflater.inflate(R.layout.position_one, null);
		searchingOnepostionLL = (LinearLayout) vwOneLayout.findViewById(R.id.searchingOnepostionLL);
		mPopupView = (TextView) vwOneLayout.findViewById(R.id.textviewOnePosition);
	}
	
	private View getOneLayout() throws Exception {
		setOneLayout();
		return vwOneLayout;
	}	

	/**
	 * Bounds are the full display size, so a position is clamped to the screen size and not to
	 * screen size minus view size.
	 */
	private void setMaxPosition() {
		try {
			if(matrix == null) {
				matrix = new DisplayMetrics();
			}
			mWindowManager.getDefaultDisplay().getMetrics(matrix); //화면크기 얻기
			MAX_X = matrix.widthPixels;
			MAX_Y = matrix.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private DisplayMetrics matrix = null;
	/**
	 * Clamps the window position into -MAX..MAX on each axis (with CENTER gravity the position is
	 * an offset from the centre, so left of or above it is negative) and saves the result as the
	 * new last position.
	 */
	private void optimizePosition() {
		try {
			if(mParams.x > MAX_X) mParams.x = MAX_X;
			if(mParams.y > MAX_Y) mParams.y = MAX_Y;
			if(mParams.x < -MAX_X) mParams.x = -MAX_X;
			if(mParams.y < -MAX_Y) mParams.y = -MAX_Y;
			
			AutoWakeLock.savePreferences(mContext, "lastX", mParams.x+"");  //xy좌표 저장하기
			AutoWakeLock.savePreferences(mContext, "lastY", mParams.y+"");  //xy좌표 저장하기
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rotation swaps width and height, so bounds are re-read before the position is clamped
	 * against them, and the clamped position is applied to the window.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			setMaxPosition();
			optimizePosition();
			mWindowManager.updateViewLayout(viewlayout, mParams);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void removeView() {
		try {
			if(mWindowManager != null && viewlayout != null) {
				mWindowManager.removeView(viewlayout); 
				viewlayout = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		removeView();
		super.onDestroy();
	}
	
	//드겍하는 기능
	private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				if (MAX_X == -1) setMaxPosition(); //풀 사이즈 활용 값세팅
				
				START_X = event.getRawX();
				START_Y = event.getRawY();
				PREV_X = mParams.x;
				PREV_Y = mParams.y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves follow raw screen coordinates relative to the press point, e.g. press at
				// 200 then move to 260 shifts x by 60 from PREV_X.
				int x_diff_move = (int) (event.getRawX() - START_X);
				int y_diff_move = (int) (event.getRawY() - START_Y);
				
				mParams.x = PREV_X + x_diff_move;
				mParams.y = PREV_Y + y_diff_move;
				
				lastX = PREV_X + x_diff_move;
				lastY = PREV_Y + y_diff_move;
					
				mWindowManager.updateViewLayout(viewlayout,mParams);
				
				break;
			case MotionEvent.ACTION_UP:
				// Movement under 6 px on both axes counts as a tap: the action runs and the
				// position is not saved. Any larger move on either axis saves the new position.
				int x_diff = Math.abs(PREV_X-mParams.x);
					if (x_diff < 6) {
						int y_diff = Math.abs(PREV_Y-mParams.y);
						if (y_diff < 6 ) {
							String eachPointerItem = AutoWakeLock.getPreferences(mContext, "float_item");  
							//1:home, 2:long press home, 3:flash, 4:notification Bar, 0: powerOnOff 
							executeProcess(eachPointerItem);
							break;
						}
					}
					
				try {
					AutoWakeLock.savePreferences(mContext, "lastX", mParams.x+"");
					AutoWakeLock.savePreferences(mContext, "lastY", mParams.y+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Codes "1" home, "2" long-press home, "0" power, "3" flash, "4" notification bar; any other
	 * value, including null, falls back to power.
	 */
	private void executeProcess(String input) {
		try{
			if("1".equals(input)){
				AutoWakeLock.executeHomeEvent(getApplicationContext());
			} else if("2".equals(input)){
				AutoWakeLock.executeLongPressHomeEvent(getApplicationContext());
			} else if("0".equals(input)){
				AutoWakeLock.executePowerOnoff(getApplicationContext());
			} else if("3".equals(input)){
				AutoWakeLock.executeFlash();
			} else if("4".equals(input)){
				AutoWakeLock.executeNotificationFloatingDown(getApplicationContext() , sbservice);	
			} else {
				 AutoWakeLock.executePowerOnoff(getApplicationContext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
} //ToucherService end
