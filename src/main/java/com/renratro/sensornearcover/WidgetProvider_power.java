package com.renratro.sensornearcover;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renratro.sensornearcover.vo.AutoWakeLock;

/**
 * Single-button widget that runs the same lock sequences as the four-button widget. The work is
 * moved onto a worker thread.
 */
public class WidgetProvider_power extends AppWidgetProvider {
	/**
	 * Static and overwritten on every update, receive and thread construction, so the latest
	 * caller's context is used by whichever thread reads it.
	 */
	private static Context mContext = null;				
	private String ACTION_POWER = "com.record.widget.free.only.POWER";
		
	/**
	 * Public static so the worker thread, a static nested class, can reach them without a provider
	 * instance. They are set once and never cleared.
	 */
	public static ComponentName mAdminName = null;
	public static DevicePolicyManager mDPM = null; 	
		
	@Override	
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {				
		try {
			mContext = context;
			RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_power);
			
			// Admin Setting
			setKeyguardManager(context);
						
			Intent RecordIntentPower = new Intent(ACTION_POWER);
			// Request code 0 with a distinct action keeps this PendingIntent apart from those of
			// the four-button widget.
			PendingIntent PendoinPower = PendingIntent.getBroadcast(context, 0, RecordIntentPower, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_power, PendoinPower);			
			
			// update
			final int N = appWidgetIds.length;
			for (int i = 0; i < N; i++) {
				final int widgetID = appWidgetIds[i];
				appWidgetManager.updateAppWidget(widgetID, rViews);				
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	} // End - onUpdate
	
	public static void setKeyguardManager(Context context) throws Exception {
		// Admin Setting
		if (mDPM == null) {			
			mDPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}		
		if (mAdminName == null) {
			mAdminName = new ComponentName(context, InitIntent.MyAdmin.class);				
		}
	} //End - setKeyguardManager
	
	@Override
	public void onReceive(Context context, Intent intent) {    
		mContext = context;
		final String action = intent.getAction();
		
		if (ACTION_POWER.equals(action)) {
			try {							
				// The sleeps in the lock sequence run on this thread, not the receiver's main
				// thread. So onReceive returns at once, and a second tap can start a parallel
				// sequence.
				new ScreenOnOffSleepTimerWidget(context).start();				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}else {
			super.onReceive(context, intent);
		}
	}	
	
	/**
	 * One-shot thread that performs the lock sequence chosen by "patch_yn". It reads the shared
	 * static context instead of keeping its own.
	 */
	public static class ScreenOnOffSleepTimerWidget extends Thread {
		public ScreenOnOffSleepTimerWidget(Context context){
			mContext = context;
		}		
		
		public void run() {				
			try {			
				// Checked once at the start only. An interrupt during a sleep surfaces as
				// InterruptedException and lands in the catch below.
				if (!interrupted()) {					
					// Admin Setting
					setKeyguardManager(mContext);
					
					boolean adminActive = mDPM.isAdminActive(mAdminName);
					if (adminActive) {
						String patch =  AutoWakeLock.getPreferences(mContext, "patch_yn");
						String screenLock_OnOff =  AutoWakeLock.getPreferences(mContext, "screenLock_OnOff");
						
					   	// Same variants and delays as the four-button widget. Change both
					   	// together, or the two widgets will behave differently.
					   	if ( "1 Step".equals(patch) ) {
					   		//1. 화면 암전
					   		mDPM.lockNow();
					   		
					   		Thread.sleep(300);
					   			
					   		//2. Off Wake 잠금화면
				    		if ( "True".equals(screenLock_OnOff) ) {
				    			// 화면 Wake On
				    			AutoWakeLock.setRockScreenOn(mContext);
				    		}else {
				    			// 화면 Wake Powermanager Off
				    			AutoWakeLock.setRockScreenOff(mContext);	
				    		}										
								
							//3. 화면 잠금
				    		mDPM.lockNow();	
					   	}else if ( "2 Step".equals(patch) ) {			    		
				    		//1. Off Wake 잠금화면
				    		AutoWakeLock.setRockScreenOff(mContext);
				    		
				    		//2. 화면 암전
				    		mDPM.lockNow();
				    			
				    		Thread.sleep(300);
							
				    		//3. 잠깐 Wake 켰다가 잠금화면
				    		if ( "True".equals(screenLock_OnOff) ) {
				    			// 화면 Wake On
				    			AutoWakeLock.setRockScreenOn(mContext);
				    		}
				    		
				    		//4. 화면 잠금
				    		mDPM.lockNow();
						}else if ( "3 Step".equals(patch) ) {
							// 1. 화면 암전
							mDPM.lockNow();
							
							Thread.sleep(500);
					    			
							// 2. Off Wake 잠금화면
				    		if ( "True".equals(screenLock_OnOff) ) {
				    			// 화면 Wake On
				    			AutoWakeLock.setRockScreenOn(mContext);
				    		}else {
				    			// 화면 Wake Powermanager Off
				    			AutoWakeLock.setRockScreenOff(mContext);	
				    		}				
							
							// 3. 화면 잠금
							mDPM.lockNow();						
					   	}else if ( "4 Step".equals(patch) ) {
					   		//1. 화면 켜기
				    		if ( "True".equals(screenLock_OnOff) ) {
				    			// 화면 Wake On
				    			AutoWakeLock.setRockScreenOn(mContext);
				    		}else {
				    			// 화면 Wake Powermanager Off
				    			AutoWakeLock.setRockScreenOff(mContext);	
				    		}
				    		// 2. 화면 끄기 
				    		Thread.sleep(400);	
			    			// As in the other widget, this variant sets the wake state first and
			    			// locks only once, after 400 ms.
			    			mDPM.lockNow();	
					   	}else if ( "5 Step".equals(patch) ) {			    		
					   		//1. 화면 암전
					   		mDPM.lockNow();
					   		
					   		Thread.sleep(400);
					   			
					   		//2. Off Wake 잠금화면
				    		if ( "True".equals(screenLock_OnOff) ) {
				    			// 화면 Wake On
				    			AutoWakeLock.setRockScreenOn(mContext);
				    		}else {
				    			// 화면 Wake Powermanager Off
				    			AutoWakeLock.setRockScreenOff(mContext);	
				    		}					
								
							//3. 화면 잠금
							mDPM.lockNow();			    		
					   	}else if ( "6 Step".equals(patch) ) {
					   		//1. Off Wake 잠금화면
					   		AutoWakeLock.setRockScreenOff(mContext);
					   		
					   		//2. 화면 암전
					   		mDPM.lockNow();
					   			
					   		Thread.sleep(400);
								
			    			//3. 잠깐 Wake 켰다가 잠금화면
			    			if ( "True".equals(screenLock_OnOff) ) {
			    				// 화면 Wake On
			    				AutoWakeLock.setRockScreenOn(mContext);
			    			}
			    		
			    			//4. 화면 잠금
			    			mDPM.lockNow();
					   	}else if ( "7 Step".equals(patch) ) {
					   		//1. Off Wake 잠금화면
					   		AutoWakeLock.setRockScreenOff(mContext);
					   		
					   		//2. 화면 암전
					   		mDPM.lockNow();
					   			
					   		Thread.sleep(500);
								
			    			//3. 잠깐 Wake 켰다가 잠금화면
			    			if ( "True".equals(screenLock_OnOff) ) {
			    				// 화면 Wake On
			    				AutoWakeLock.setRockScreenOn(mContext);
			    			}
			    		
			    			//4. 화면 잠금
			    			mDPM.lockNow();
					   	}else {	
							// 바로 끄기
							if ( "True".equals(screenLock_OnOff) ) {
								// 화면 Wake On
								AutoWakeLock.setRockScreenOn(mContext);
							}else {
								// 화면 Wake Powermanager Off
								AutoWakeLock.setRockScreenOff(mContext);	
							}
							// 화면 잠금
							mDPM.lockNow();
					   	}
				    }else {
				    	// Toast needs a Looper, so show it on the main thread
				    	final Context toastContext = mContext;
				    	// The toast is posted with a captured context so a later overwrite of
				    	// mContext cannot change which context it uses.
				    	new Handler(Looper.getMainLooper()).post(new Runnable() {
				    		public void run() {
				    			Toast.makeText(toastContext, toastContext.getApplicationContext().getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();
				    		}
				    	});
				    } 				
				}
			}catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}    
}
