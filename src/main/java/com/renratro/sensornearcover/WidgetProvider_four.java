/*
 * Home-screen widget with four buttons, each of which sends a broadcast back to this provider, and
 * onReceive dispatches on its action string. The service button starts or stops SensorOnService,
 * flips the "coverMainYn" preference and redraws the start/stop icons. The power button locks the
 * screen through DevicePolicyManager, using a sequence chosen by the "patch_yn" preference. Home
 * launches this app and rotation opens PopupRotation. The service and power paths first call
 * setKeyguardManager to fill mDPM and mAdminName, then act only if the device admin is active;
 * otherwise they show a toast.
 */
package com.renratro.sensornearcover;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

public class WidgetProvider_four extends AppWidgetProvider {
	/**
	 * Admin component built from InitIntent.MyAdmin; isAdminActive checks it to gate the service
	 * and power buttons.
	 */
	private ComponentName mAdminName = null;
	private DevicePolicyManager mDPM = null; 
	
	/**
	 * onReceive compares the incoming action with these exact strings, so each value put on a
	 * PendingIntent must stay identical to the one tested there.
	 */
	private String ACTION_SERVICE = "com.record.widget.free.four.SERVICE";
	private String ACTION_POWER = "com.record.widget.free.four.POWER";	
	private String ACTION_HOME = "com.record.widget.free.four.HOME";
	private String ACTION_ROTATION = "com.record.widget.free.four.ROTATION";
		
	/**
	 * Holds the launch intent most recently built by convertAppDetail.
	 */
	private Intent intentSetting;
		
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {				
		try {
			RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_four);
			
			// Admin Setting
			setKeyguardManager(context);
			
			// SMART_COVER
			Intent RecordIntent = new Intent(ACTION_SERVICE);
			// All four PendingIntents use request code 0 but differ by action, so the system keeps
			// them apart instead of merging them; FLAG_UPDATE_CURRENT reuses a matching one if it
			// already exists.
			PendingIntent RecordPendingIntent = PendingIntent.getBroadcast(context, 0, RecordIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_servce_start, RecordPendingIntent);
			// Start and stop icons share one intent, so tapping either sends ACTION_SERVICE and
			// the toggle logic in onReceive decides the direction.
			rViews.setOnClickPendingIntent(R.id.image_servce_stop, RecordPendingIntent);						
			Intent RecordIntentPower = new Intent(ACTION_POWER);
			PendingIntent PendoinPower = PendingIntent.getBroadcast(context, 0, RecordIntentPower, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_power, PendoinPower);
			Intent RecordIntentHome = new Intent(ACTION_HOME);
			PendingIntent PendoinHome = PendingIntent.getBroadcast(context, 0, RecordIntentHome, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_home, PendoinHome);
			Intent RecordIntentRotation = new Intent(ACTION_ROTATION);			
			PendingIntent PendoinRotation = PendingIntent.getBroadcast(context, 0, RecordIntentRotation, PendingIntent.FLAG_UPDATE_CURRENT);		
			rViews.setOnClickPendingIntent(R.id.image_rotate, PendoinRotation);
			
			// Only the exact string "True" shows the start icon; any other stored value, including
			// null when the preference was never saved, shows the stop icon.
			if ( "True".equals(AutoWakeLock.getPreferences(context, "coverMainYn")) ) {
				rViews.setViewVisibility(R.id.image_servce_start, View.VISIBLE);				
				rViews.setViewVisibility(R.id.image_servce_stop, View.INVISIBLE);
			}else {
				rViews.setViewVisibility(R.id.image_servce_start, View.INVISIBLE);				
				rViews.setViewVisibility(R.id.image_servce_stop, View.VISIBLE);						
			}
			
			// update
			final int N = appWidgetIds.length;
			// The same RemoteViews is pushed to every placed instance of this widget.
			for (int i = 0; i < N; i++) {
				final int widgetID = appWidgetIds[i];
				appWidgetManager.updateAppWidget(widgetID, rViews);				
			}
		} catch (Exception e) {
			// A failure is only printed, and super.onUpdate below still runs.
			e.printStackTrace();			
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	} // End - onUpdate
	
	/**
	 * Lazily creates the policy manager and admin component once per instance, so the later
	 * isAdminActive and lockNow calls have non-null fields.
	 */
	private void setKeyguardManager(Context context) throws Exception {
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
		final String action = intent.getAction();
		
		if (action.equals(ACTION_SERVICE)) {
			try {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);	
				RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_four);
								
				// Admin Setting
				setKeyguardManager(context);
				// Without an active device admin, nothing is toggled and only the toast in the
				// else branch appears.
				boolean adminActive = mDPM.isAdminActive(mAdminName);
				if (adminActive) {
					// SMART_COVER
					Intent RecordIntent = new Intent(ACTION_SERVICE);
					// updateAppWidget with a ComponentName replaces the widget's whole view set,
					// so every click intent is bound again here; otherwise the buttons would stop
					// responding after this update.
					PendingIntent RecordPendingIntent = PendingIntent.getBroadcast(context, 0, RecordIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_servce_start, RecordPendingIntent);
					rViews.setOnClickPendingIntent(R.id.image_servce_stop, RecordPendingIntent);												
					Intent RecordIntentPower = new Intent(ACTION_POWER);
					PendingIntent PendoinPower = PendingIntent.getBroadcast(context, 0, RecordIntentPower, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_power, PendoinPower);
					Intent RecordIntentHome = new Intent(ACTION_HOME);
					PendingIntent PendoinHome = PendingIntent.getBroadcast(context, 0, RecordIntentHome, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_home, PendoinHome);
					Intent RecordIntentRotation = new Intent(ACTION_ROTATION);
					PendingIntent PendoinRotation = PendingIntent.getBroadcast(context, 0, RecordIntentRotation, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_rotate, PendoinRotation);
					
					ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
					Intent intentService = new Intent();
					intentService.setComponent(cn);
				    
				    // Toggle: a stored "True" stops the service, saves "False" and shows the stop
				    // icon; anything else, such as null on first use, starts the service, saves
				    // "True" and shows the start icon.
				    if ( "True".equals(AutoWakeLock.getPreferences(context, "coverMainYn")) ) {
				    	context.stopService(intentService);
				    	AutoWakeLock.savePreferences(context, "coverMainYn", "False");
				    	rViews.setViewVisibility(R.id.image_servce_start, View.INVISIBLE);				
						rViews.setViewVisibility(R.id.image_servce_stop, View.VISIBLE);
						Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_cancel), Toast.LENGTH_SHORT).show();
				    }else {
				    	context.startService(intentService);
				    	AutoWakeLock.savePreferences(context, "coverMainYn", "True");
				    	rViews.setViewVisibility(R.id.image_servce_start, View.VISIBLE);				
						rViews.setViewVisibility(R.id.image_servce_stop, View.INVISIBLE);						
						Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_start), Toast.LENGTH_SHORT).show();
				    }
				    // Updating by ComponentName redraws every instance of this provider, not one
				    // widget id.
				    ComponentName watchWidget = new ComponentName(context,WidgetProvider_four.class);
				    appWidgetManager.updateAppWidget(watchWidget, rViews);
				}else {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();	
				}				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}else if (action.equals(ACTION_POWER)) {
			try {
				// Admin Setting
				setKeyguardManager(context);				
				boolean adminActive = mDPM.isAdminActive(mAdminName);
				
				if (adminActive) {			
					// patch_yn picks one of the lock sequences below. screenLock_OnOff chooses
					// between setRockScreenOn ("True") and setRockScreenOff (anything else). Any
					// unmatched value, including null, falls to the last branch: one wake call,
					// then a single lockNow with no delay.
					String patch =  AutoWakeLock.getPreferences(context, "patch_yn");
					String screenLock_OnOff =  AutoWakeLock.getPreferences(context, "screenLock_OnOff");
					
			    	// "1 Step": lock, wait 300 ms, make the wake call, then lock again.
			    	if ( "1 Step".equals(patch) ) {
			    		//1. 화면 암전
			    		mDPM.lockNow();
			    		
			    		// The sleep runs on the thread that called onReceive, so it blocks that
			    		// thread for the whole delay.
			    		Thread.sleep(300);
			    			
			    		//2. Off Wake 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}else {
			    			// 화면 Wake Powermanager Off
			    			AutoWakeLock.setRockScreenOff(context);	
			    		}					
			    		
						//3. 화면 잠금
			    		mDPM.lockNow();	
			    	}else if ( "2 Step".equals(patch) ) {			    		
			    		//1. Off Wake 잠금화면
			    		AutoWakeLock.setRockScreenOff(context);
			    		
			    		//2. 화면 암전
			    		mDPM.lockNow();
			    			
			    		// "2 Step": setRockScreenOff runs first, then lock, then 300 ms;
			    		// setRockScreenOn runs only when "True", then a final lock.
			    		Thread.sleep(300);
						
			    		//3. 잠깐 Wake 켰다가 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}
			    		
			    		//4. 화면 잠금
			    		mDPM.lockNow();
			    	}else if ( "3 Step".equals(patch) ) {
			    		
						// 1. 화면 암전
						mDPM.lockNow();
						
						// "3 Step" follows the 1 Step order with a 500 ms pause instead of 300 ms.
						Thread.sleep(500);
				    			
						// 2. Off Wake 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}else {
			    			// 화면 Wake Powermanager Off
			    			AutoWakeLock.setRockScreenOff(context);	
			    		}				
						
						// 3. 화면 잠금
						mDPM.lockNow();			    		
			    	}else if ( "4 Step".equals(patch) ) {
			    		//1. 화면 켜기
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}else {
			    			// 화면 Wake Powermanager Off
			    			AutoWakeLock.setRockScreenOff(context);	
			    		}
			    		// 2. 화면 끄기 
			    		Thread.sleep(400);			    		
		    			// "4 Step": the wake call comes first, then a 400 ms pause, then a single
		    			// lockNow.
		    			mDPM.lockNow();	
			    	}else if ( "5 Step".equals(patch) ) {			    		
						//1. 화면 암전
						mDPM.lockNow();
						
						// "5 Step" follows the 1 Step order with a 400 ms pause.
						Thread.sleep(400);
				    			
						//2. Off Wake 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}else {
			    			// 화면 Wake Powermanager Off
			    			AutoWakeLock.setRockScreenOff(context);	
			    		}					
						
						//3. 화면 잠금
						mDPM.lockNow();			    		
			    	}else if ( "6 Step".equals(patch) ) {
			    		//1. Off Wake 잠금화면
			    		AutoWakeLock.setRockScreenOff(context);
			    		
			    		//2. 화면 암전
			    		mDPM.lockNow();
			    			
			    		// "6 Step" follows the 2 Step order with a 400 ms pause.
			    		Thread.sleep(400);
						
			    		//3. 잠깐 Wake 켰다가 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}
			    		
			    		//4. 화면 잠금
			    		mDPM.lockNow();
			    	}else if ( "7 Step".equals(patch) ) {
			    		//1. Off Wake 잠금화면
			    		AutoWakeLock.setRockScreenOff(context);
			    		
			    		//2. 화면 암전
			    		mDPM.lockNow();
			    			
			    		// "7 Step" follows the 2 Step order with a 500 ms pause.
			    		Thread.sleep(500);
						
			    		//3. 잠깐 Wake 켰다가 잠금화면
			    		if ( "True".equals(screenLock_OnOff) ) {
			    			// 화면 Wake On
			    			AutoWakeLock.setRockScreenOn(context);
			    		}
			    		
			    		//4. 화면 잠금
			    		mDPM.lockNow();
			    	}else {	
						// 바로 끄기
						if ( "True".equals(screenLock_OnOff) ) {
							// 화면 Wake On
							AutoWakeLock.setRockScreenOn(context);
						}else {
							// 화면 Wake Powermanager Off
							AutoWakeLock.setRockScreenOff(context);	
						}
						// 화면 잠금
						mDPM.lockNow();
			    	}
				}else {
					// Admin not active: the power button only shows the toast and never locks.
					Toast.makeText(context, context.getApplicationContext().getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}else if (action.equals(ACTION_HOME)) {			
	    	try {
	    		// Opens this app's own launcher activity.
	    		convertAppDetail(context, context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }else if (action.equals(ACTION_ROTATION)) {
	    	try {
	    		// NEW_TASK is required because the receiver's context is not an Activity;
	    		// CLEAR_TOP with SINGLE_TOP brings back an existing PopupRotation instead of
	    		// stacking a new one.
	    		Intent intentRotationSetting = new Intent(context, PopupRotation.class);
				intentRotationSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK   
						| Intent.FLAG_ACTIVITY_SINGLE_TOP 
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentRotationSetting);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    } 
		}else {
			// Any other action, such as the system's widget update broadcasts, goes to
			// AppWidgetProvider, which routes it to onUpdate and the other callbacks.
			super.onReceive(context, intent);
		}
	}
		
	/**
	 * Looks up the package's launcher intent, keeps it in intentSetting and starts it with the
	 * same flags as the rotation popup, so an existing task is brought forward instead of a second
	 * copy being started.
	 */
	public void convertAppDetail(Context context, String pkgName) throws Exception {
    	intentSetting = context.getPackageManager().getLaunchIntentForPackage(pkgName);
    	intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK   
				| Intent.FLAG_ACTIVITY_SINGLE_TOP 
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(intentSetting);
    }
	
} // End - WidgetProvider_four
