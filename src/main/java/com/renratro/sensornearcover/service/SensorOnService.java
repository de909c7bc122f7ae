/*
 * Runs as a long-lived Android service that watches the proximity sensor. It turns the screen off
 * when the sensor is covered and back on when it is uncovered, with optional sounds, vibration,
 * Wi-Fi toggling, process killing and an ongoing notification. onStartCommand copies AutoWakeLock
 * preferences into fields that the worker threads read later. Each sensor reading goes to
 * runCloseScreenStart_PROXIMITY, which cancels whichever delay thread is pending and starts the
 * other: ScreenOnOffSleepTimer locks through the device admin, and ScreenOnWakeTimer acquires the
 * wake lock to light the screen. A java.util.Timer counts seconds after a wake and releases the
 * wake lock once the system screen-off timeout has passed.
 */
package com.renratro.sensornearcover.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renratro.sensornearcover.InitIntent;
import com.renratro.sensornearcover.PopupBigAd;
import com.renratro.sensornearcover.PopupRotation;
import com.renratro.sensornearcover.R;
import com.renratro.sensornearcover.ServiceViewCover;
import com.renratro.sensornearcover.util.BroadCastRcvrCover;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StringUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Acts as its own SensorEventListener; onCreate stores this instance in the static
 * sensorEventListener so the static register and unregister methods use it.
 */
public class SensorOnService extends Service implements SensorEventListener {

	/**
	 * The receiver and filter are built together by registerReceiverCover and cleared together by
	 * unRegisterReceiverCover, so a non-null receiver means it is registered.
	 */
	private IntentFilter filter;
	private BroadCastRcvrCover receiver;
	/**
	 * Pending screen-off delay thread; interrupted and replaced on each covered reading, and
	 * interrupted and dropped on each uncovered one.
	 */
	private ScreenOnOffSleepTimer thread;
	/**
	 * Pending screen-on delay thread; interrupted and dropped on each covered reading.
	 */
	private ScreenOnWakeTimer wakeTimerThread;
	/**
	 * Static so the static setRegisterListener and setUnRegisterListener can reach the sensor set
	 * up in onCreate; before onCreate runs these are null, and those calls end in a caught,
	 * printed exception.
	 */
	private static SensorManager sm;
	private static SensorEventListener sensorEventListener;
	private static Sensor proxSensor;
	/**
	 * Cleared on create and on screen-off registration; while it is false, onSensorChanged drops
	 * the next event and only sets the flag to true.
	 */
	private static boolean orientationPORTRAIT = false;
	private Context mContext;
	private Vibrator vib;
	/**
	 * Vibration length in milliseconds for vib.vibrate; onStartCommand replaces it with the
	 * shake_jindong_int_value preference, which defaults to 200.
	 */
	private int jindongVal = 100;
	private DevicePolicyManager mDPM;
	private ComponentName mAdminName;
	private Notification mNot;
	
	/**
	 * Sound IDs returned by SoundPool.load in setJinSound; they are the handles passed to play and
	 * unload.
	 */
	private int sound_camera, sound_click, sound_cow, sound_dororong, sound_horse, sound_star, sound_ready, sound_gameover;
	private SoundPool sound_pool;
	/**
	 * Staging copies of the preferences: onStartCommand reads each one, replaces null or empty
	 * values with a default, and then copies it into the working fields below.
	 */
	private String imsiTiming="0", imsiTimingOn="0", imsiScrHidden="0", imsiScreenOn_yn="False", imsiScreenOff_yn="False", imsiJinDong_yn="False", imsiCall_yn="False", imsiScreenSound="No Use", imsiScreenSoundOn="No Use"; 
	private int spinnerCoverTiming, spinnerCoverTimingOn, spinerScreenHidden;
	/**
	 * Public and static, so the value is shared across instances; runCloseScreenStart_PROXIMITY
	 * reads these to decide whether to start a delay thread.
	 */
	public static String screenOn_yn, screenOff_yn;
	private String jinDong_yn, call_yn, spinnerScreenSound, spinnerScreenSoundOn;
	private String imsiPatch="False", imsiSpecial_yn="False", imsiJindongVal="200", imsiscreenLock_OnOff="False", imsiorient_yn="False", imsiorientToast_yn="", imsihome_yn="False", imsiwifi_yn="False", imsiServiceOptimizer="No Use", imsiviewCoverYn="False", imsiviewCoverJustYn="False", imsiflipCoverYn="False", imsiflipCoverAlimYn="False";
	private String patch, special_yn, screenLock_OnOff, orient_yn, orientToast_yn, home_yn, wifi_yn, serviceOptimizer, viewCoverYn, viewCoverJustYn, flipCoverYn, flipCoverAlimYn;
	private int sound_ring_1, sound_ring_2;
	/**
	 * tenSecondFlag counts one-second ticks for UpdateTimerTask and is also reset by the
	 * screen-off thread; SCREEN_OFF_TIMEOUT holds the value read in timerStart, which the task
	 * divides by 1000.
	 */
	private int tenSecondFlag = 0, SCREEN_OFF_TIMEOUT = 0;
	
	/**
	 * Created once in onCreate and acquired only by ScreenOnWakeTimer; timerStop, UpdateTimerTask,
	 * the screen-off thread and onDestroy release it, each checking isHeld first.
	 */
	private PowerManager.WakeLock wakeLock;
	private PowerManager mPowerManager;
	
	/**
	 * cntBigAd counts wakes by ScreenOnWakeTimer and realViewBigAd counts PopupBigAd launches;
	 * both are persisted and reset daily. The other two set how often and how many times the popup
	 * may show.
	 */
	private int cntBigAd=0, realViewBigAd=0, userFixPopupCnt=0, realCountingOfUserFixPopupCnt=20;
	private String installedDate;
	/**
	 * The day the two counters belong to; onStartCommand zeroes them when this differs from
	 * StringUtil.currentDay().
	 */
	private String imsiCurrentDate = "";
	private UpdateTimerTask task;
	private Timer timer;
	
	
	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			
			mContext = getApplicationContext();
			mPowerManager = (PowerManager)getSystemService(POWER_SERVICE);
			// The dim_yn preference picks a dim or a bright wake lock. ACQUIRE_CAUSES_WAKEUP makes
			// acquire() turn the screen on, and ON_AFTER_RELEASE keeps it lit briefly after
			// release.
			if("True".equals(AutoWakeLock.getPreferences(mContext, "dim_yn"))) {
				wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AutoWakeLock1");
			}else {
				wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AutoWakeLock1");
			}
			
			// The static listener has to be set before the first registration, because the static
			// register methods read it.
			sensorEventListener = this;
			sm = (SensorManager)getSystemService(SENSOR_SERVICE);
			proxSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			
			// Clearing the portrait flag makes onSensorChanged ignore the first reading after this
			// registration.
			setOrientationPORTRAIT(false);
			sm.registerListener(sensorEventListener, proxSensor, SensorManager.SENSOR_DELAY_NORMAL);
			mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
			mAdminName = new ComponentName(this, InitIntent.MyAdmin.class);
			
			// Only the actions enabled in preferences at this moment are registered; in this class
			// registerReceiverCover runs only here, so later preference changes apply when the
			// service is created again.
			registerReceiverCover("");
			Intent intentSetting = new Intent(mContext, InitIntent.class);
			intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			Intent intentRotationSetting = new Intent(mContext, PopupRotation.class);
			intentRotationSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
			// These PendingIntents and remoteViews must exist before setNotification_old runs
			// below, because it attaches them to the notification buttons.
			mPendingIntent = PendingIntent.getActivity(mContext, 195, intentSetting, PendingIntent.FLAG_UPDATE_CURRENT);
			mPendingIntentRotation = PendingIntent.getActivity(mContext, 371, intentRotationSetting, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews = new RemoteViews(getPackageName(), R.layout.noti_toggle_select);
		
			setJinSound();
			
			setNotification_old("StartSensor");
			// onStartCommand compares this day with today to choose the popup schedule; an
			// exception earlier in onCreate skips this line and leaves it null.
			installedDate = getAppFirstInstallTime(mContext);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always listens for screen-on, and adds headset plug, phone state and battery low only when
	 * their preferences are "True".
	 */
	private void registerReceiverCover(String VolumeKey) throws Exception {
		receiver = new BroadCastRcvrCover();
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		if("True".equals(AutoWakeLock.getPreferences(mContext, "headset_yn"))) {
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
		}

		// Any one of these five call features adds the phone-state action; the else-if chain stops
		// at the first enabled one, so the action is added at most once.
		if("True".equals(AutoWakeLock.getPreferences(mContext, "call_yn"))) {
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}else if("True".equals(AutoWakeLock.getPreferences(mContext, "shake_call_yn"))) {
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}else if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_upper_call_mute_yn"))) {
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}else if("True".equals(AutoWakeLock.getPreferences(mContext, "flipCoverCallScreenYn"))) {
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}else if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_call_flash_yn"))) {
			filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}
		
		if("True".equals(AutoWakeLock.getPreferences(mContext, "exeLowBattery"))) {
			filter.addAction(Intent.ACTION_BATTERY_LOW);
		}
		
		mContext.registerReceiver(receiver, filter);
	}	
	
	/**
	 * Does nothing when no receiver is registered; clearing the field lets a second call skip
	 * unregisterReceiver, which throws for a receiver that is not registered.
	 */
	private void unRegisterReceiverCover() throws Exception {
		if(receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
			filter = null;
		}
	}
	
	/**
	 * Built in onCreate: mPendingIntent opens InitIntent and mPendingIntentRotation opens
	 * PopupRotation from the notification.
	 */
	private PendingIntent mPendingIntent = null, mPendingIntentRotation=null;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent, or one with no "command" extra, leaves command not equal to either
			// toggle, so it takes the settings-reload path.
			String command = "";
			if(intent != null) {
				command = intent.getStringExtra("command");
			}
			// The two toggle commands only redraw the notification; settings, timers and delay
			// threads stay as they are.
			if("StopSensor".equals(command) || "StartSensor".equals(command)) {
				setNotification_old(command);
			}else {
				imsiTiming = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerCoverTiming");
				imsiTimingOn = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerCoverTimingOn");
				imsiScrHidden = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerScreenHidden");
				imsiScreenOn_yn = AutoWakeLock.getPreferences(SensorOnService.this, "screenOn_yn");
				imsiScreenOff_yn = AutoWakeLock.getPreferences(SensorOnService.this, "screenOff_yn");
				imsiJinDong_yn = AutoWakeLock.getPreferences(SensorOnService.this, "jinDong_yn");
				imsiCall_yn = AutoWakeLock.getPreferences(SensorOnService.this, "call_yn");
				imsiScreenSound = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerScreenSound");
				imsiScreenSoundOn = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerScreenSoundOn");
				imsiPatch = AutoWakeLock.getPreferences(SensorOnService.this, "patch_yn");
				imsiSpecial_yn = AutoWakeLock.getPreferences(SensorOnService.this, "special_yn");
				imsiJindongVal = AutoWakeLock.getPreferences(SensorOnService.this, "shake_jindong_int_value");
				imsiscreenLock_OnOff = AutoWakeLock.getPreferences(SensorOnService.this, "screenLock_OnOff");
				imsiorient_yn = AutoWakeLock.getPreferences(SensorOnService.this, "orient_yn");
				imsiorientToast_yn = AutoWakeLock.getPreferences(SensorOnService.this, "orientToast_yn");
				imsihome_yn = AutoWakeLock.getPreferences(SensorOnService.this, "home_yn");
				imsiwifi_yn = AutoWakeLock.getPreferences(SensorOnService.this, "wifi_yn");
				imsiServiceOptimizer = AutoWakeLock.getPreferences(SensorOnService.this, "serviceOptimizer_Level");
				imsiviewCoverYn = AutoWakeLock.getPreferences(SensorOnService.this, "viewCoverYn");
				imsiviewCoverJustYn = AutoWakeLock.getPreferences(SensorOnService.this, "viewCoverJustYn");
				imsiflipCoverYn = AutoWakeLock.getPreferences(SensorOnService.this, "flipCoverYn");
				imsiflipCoverAlimYn = AutoWakeLock.getPreferences(SensorOnService.this, "flipCoverAlimYn");
				
				// Null or empty preferences get defaults; spinnerScreenHidden also treats "0" as
				// unset and becomes 15000.
				if(imsiTiming==null || "".equals(imsiTiming)) {
					imsiTiming = "0";
				}
				if(imsiTimingOn==null || "".equals(imsiTimingOn)) {
					imsiTimingOn = "0";
				}
				if(imsiScrHidden==null || "".equals(imsiScrHidden) || "0".equals(imsiScrHidden)) {
					imsiScrHidden = "15000";
				}if(imsiScreenOn_yn==null || "".equals(imsiScreenOn_yn)) {
					imsiScreenOn_yn = "True";
				}if(imsiScreenOff_yn==null || "".equals(imsiScreenOff_yn)) {
					imsiScreenOff_yn = "True";
				}if(imsiJinDong_yn==null || "".equals(imsiJinDong_yn)) {
					imsiJinDong_yn = "False";
				}if(imsiCall_yn==null || "".equals(imsiCall_yn)) {
					imsiCall_yn = "False";
				}if(imsiScreenSound==null || "".equals(imsiScreenSound)) {
					imsiScreenSound = "No Use";
				}if(imsiScreenSoundOn==null || "".equals(imsiScreenSoundOn)) {
					imsiScreenSoundOn = "No Use";
				}if(imsiPatch==null || "".equals(imsiPatch)) {
					imsiPatch = "1 Step";
				}if(imsiSpecial_yn==null || "".equals(imsiSpecial_yn)) {
					imsiSpecial_yn = "False";
				}if(imsiJindongVal==null || "".equals(imsiJindongVal)) {
					imsiJindongVal = "200"; 
				}if(imsiscreenLock_OnOff==null || "".equals(imsiscreenLock_OnOff)) {
					imsiscreenLock_OnOff = "False";
				}if(imsiorient_yn==null || "".equals(imsiorient_yn)) {
					imsiorient_yn = "False";
				}if(imsihome_yn==null || "".equals(imsihome_yn)) {
					imsihome_yn = "False";
				}if(imsiwifi_yn==null || "".equals(imsiwifi_yn)) {
					imsiwifi_yn = "False";
				}if(imsiServiceOptimizer==null || "".equals(imsiServiceOptimizer)) {
					imsiServiceOptimizer = "No Use";
				}if(imsiviewCoverYn==null || "".equals(imsiviewCoverYn)) {
					imsiviewCoverYn = "False";
				}if(imsiviewCoverJustYn==null || "".equals(imsiviewCoverJustYn)) {
					imsiviewCoverJustYn = "False";
				}if(imsiflipCoverYn==null || "".equals(imsiflipCoverYn)) {
					imsiflipCoverYn = "False";
				}if(imsiflipCoverAlimYn==null || "".equals(imsiflipCoverAlimYn)) {
					imsiflipCoverAlimYn = "False";
				}
				
				// Popup schedule. On the install day every 50th wake may show it while
				// realViewBigAd ≤ 1, so at wakes 50 and 100. On other days every 20th wake
				// qualifies while realViewBigAd ≤ 3, so at 20, 40, 60 and 80.
				userFixPopupCnt = 3;
				realCountingOfUserFixPopupCnt = 20;
				if(installedDate.equals(StringUtil.currentDay())) {
					userFixPopupCnt = 1;
					realCountingOfUserFixPopupCnt = 50;
				}
				
				// parseInt throws on non-numeric text; the catch below then leaves this field and
				// every later one at its previous value.
				spinnerCoverTiming = Integer.parseInt(imsiTiming);
				spinnerCoverTimingOn = Integer.parseInt(imsiTimingOn);
				spinerScreenHidden = Integer.parseInt(imsiScrHidden);
				screenOn_yn = imsiScreenOn_yn;
				screenOff_yn = imsiScreenOff_yn;
				jinDong_yn = imsiJinDong_yn;
				call_yn = imsiCall_yn;
				spinnerScreenSound = imsiScreenSound;
				spinnerScreenSoundOn = imsiScreenSoundOn;
				patch = imsiPatch;
				special_yn = imsiSpecial_yn;
				jindongVal = Integer.parseInt(imsiJindongVal);
				screenLock_OnOff = imsiscreenLock_OnOff;
				orient_yn = imsiorient_yn;
				orientToast_yn = imsiorientToast_yn;
				home_yn = imsihome_yn;
				wifi_yn = imsiwifi_yn;
				serviceOptimizer = imsiServiceOptimizer;
				viewCoverYn = imsiviewCoverYn;
				viewCoverJustYn = imsiviewCoverJustYn;
				flipCoverYn = imsiflipCoverYn;
				flipCoverAlimYn = imsiflipCoverAlimYn;
				
				// timerStop releases the wake lock and cancels the seconds counter, so the
				// reloaded settings start from a released state.
				timerStop();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Restores the persisted counters on every start command, because they survive a
			// service restart only through preferences.
			String imsi_cntBigAd = AutoWakeLock.getPreferences(SensorOnService.this, "cntBigAd");
			if(imsi_cntBigAd==null || "".equals(imsi_cntBigAd)) {
				imsi_cntBigAd = "0";
			}
			cntBigAd = Integer.parseInt(imsi_cntBigAd);
			
			String imsi_realViewBigAd = AutoWakeLock.getPreferences(SensorOnService.this, "realViewBigAd");
			if(imsi_realViewBigAd==null || "".equals(imsi_realViewBigAd)) {
				imsi_realViewBigAd = "0";
			}
			realViewBigAd = Integer.parseInt(imsi_realViewBigAd);
			
			imsiCurrentDate = AutoWakeLock.getPreferences(SensorOnService.this, "imsiCurrentDate");
			if(imsiCurrentDate==null || "".equals(imsiCurrentDate)) {
				imsiCurrentDate = StringUtil.currentDay();
			}
			// On a new day both counters drop to zero and are saved together with the new day, so
			// the popup limits apply per day.
			if(!imsiCurrentDate.equals(StringUtil.currentDay())) {
				cntBigAd=0;
				realViewBigAd=0;
				imsiCurrentDate = StringUtil.currentDay(); 
				AutoWakeLock.savePreferences(mContext, "cntBigAd", String.valueOf(cntBigAd));
				AutoWakeLock.savePreferences(mContext, "realViewBigAd", String.valueOf(realViewBigAd));
				AutoWakeLock.savePreferences(mContext, "imsiCurrentDate", imsiCurrentDate);
			}

		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Shows an empty foreground notification or leaves the foreground, depending on
	 * system_alimMsg; any exception is ignored.
	 */
	private void setNotification(String flag) {
		try {
			if("True".equals(AutoWakeLock.getPreferences(mContext, "system_alimMsg"))) {
				startForeground(7970, new Notification());
			}else {
				stopForeground(true);
			}
		}catch(Exception e) {}

	} 
	
	/**
	 * Created in onCreate and reused by each setNotification_old call, which sets its images and
	 * click intents again.
	 */
	private RemoteViews remoteViews=null;
	/**
	 * Builds the ongoing notification and enters the foreground when system_alimMsg is "True";
	 * flag sets the state of the start/stop button.
	 */
	private void setNotification_old(String flag) {
		int apiVersion = android.os.Build.VERSION.SDK_INT;
		try {
			if("True".equals(AutoWakeLock.getPreferences(mContext, "system_alimMsg"))) {
				if(apiVersion >= Build.VERSION_CODES.HONEYCOMB){
					 
					remoteViews.setImageViewResource(R.id.powerOff, R.drawable.button_power);
					remoteViews.setOnClickPendingIntent(R.id.powerOff, PendingIntent.getBroadcast(mContext, 0, new Intent("com.record.widget.free.only.POWER"), PendingIntent.FLAG_UPDATE_CURRENT));
					
					// While running (StartSensor) the toggle shows a stop image and its click
					// broadcasts the StopSensor action; otherwise it shows play and broadcasts
					// StartSensor. Both use request code 0 with FLAG_UPDATE_CURRENT.
					if("StartSensor".equals(flag)) {
						remoteViews.setImageViewResource(R.id.service_togle, R.drawable.button_stop);
						remoteViews.setOnClickPendingIntent(R.id.service_togle, PendingIntent.getBroadcast(mContext, 0, new Intent("android.intent.action.cover.StopSensor"), PendingIntent.FLAG_UPDATE_CURRENT));
					}else {
						 remoteViews.setImageViewResource(R.id.service_togle, R.drawable.button_play);
						 remoteViews.setOnClickPendingIntent(R.id.service_togle, PendingIntent.getBroadcast(mContext, 0, new Intent("android.intent.action.cover.StartSensor"), PendingIntent.FLAG_UPDATE_CURRENT));
					}
					
					remoteViews.setImageViewResource(R.id.rotation_service, R.drawable.button_rotate);
					remoteViews.setOnClickPendingIntent(R.id.rotation_service, mPendingIntentRotation);
					
					remoteViews.setImageViewResource(R.id.home_service, R.drawable.button_navi);
					remoteViews.setOnClickPendingIntent(R.id.home_service, mPendingIntent);
					
					mNot = new NotificationCompat.Builder(mContext)
							.setContentTitle(mContext.getString(R.string.app_toast_message_smartcover))
					        .setContentText(mContext.getString(R.string.app_toast_message_smartcover_excute))
					        .setSmallIcon(R.drawable.redsun)
					        .setTicker(mContext.getString(R.string.app_toast_message_smartcover_excute))
					        .setAutoCancel(false)
					        .setOngoing(true)
					        .setContent(remoteViews)
					        .build();
					
				} else {
					// Before Honeycomb the custom button view is skipped, and tapping the
					// notification opens InitIntent.
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
																					.setContentTitle(mContext.getString(R.string.app_toast_message_smartcover))
																					.setContentText(mContext.getString(R.string.app_toast_message_smartcover_excute))
																					.setSmallIcon(R.drawable.redsun)
																					.setTicker(mContext.getString(R.string.app_toast_message_smartcover_excute))
																					.setAutoCancel(false)
																					.setOngoing(true)
																					.setContentIntent(mPendingIntent);
					mNot = mBuilder.build();
				}
				
				// The fixed ID 7970 is used on every path, so each call replaces the same
				// foreground notification.
				startForeground(7970, mNot);
			}else {
				// With notifications off, API 18 and above leaves the foreground; older versions
				// stay in the foreground with an empty Notification.
				if (apiVersion > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					stopForeground(true);
				}else {
					startForeground(7970, new Notification());
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Returns the last-modified day of the installed APK file, formatted as yyyyMMdd in the device
	 * locale; any failure returns the fixed default string.
	 */
	private String getAppFirstInstallTime(Context context) {
		String installedDate = "20140101";
		try {
			Locale locale = context.getResources().getConfiguration().locale;
		    SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd",locale );
		    PackageManager packageManager = context.getPackageManager();
		    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		    File applicationFile = new File(applicationInfo.sourceDir);
		    long installed = applicationFile.lastModified();
		    installedDate = formatter.format(new Date(installed));
		} catch (Exception e) {
		   
		}
		return installedDate;
	}
	
	/**
	 * Acts only when orient_yn is "True": landscape stops sensor events and portrait restarts
	 * them, each with an optional toast.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		try {
			if("True".equals(orient_yn)) {
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        	setUnRegisterListener();
		        	if("True".equals(orientToast_yn)) {
		        		Toast.makeText(mContext, mContext.getString(R.string.app_orient_toast_smart_cover_cancel), Toast.LENGTH_LONG).show();
		        	}
		        	
		        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		        	// An empty flag keeps the portrait flag as it is, so the first event after
		        	// re-registering is not dropped.
		        	setRegisterListener("");
		        	if("True".equals(orientToast_yn)) {
		        		Toast.makeText(mContext, mContext.getString(R.string.app_orient_toast_smart_cover_start), Toast.LENGTH_LONG).show();
		        	}
		        	
		        }
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Waits spinnerCoverTiming seconds and then, if the screen is still on, locks the device. An
	 * interrupt during the sleep throws InterruptedException into the empty catch and ends the
	 * run, which is how a new reading cancels it.
	 */
	private class ScreenOnOffSleepTimer extends Thread {
		public void run() {
			try {
				
				// interrupted() also clears the flag; an interrupt that arrives before run starts
				// makes the thread exit here without sleeping.
				if(!interrupted()) {
					sleep(spinnerCoverTiming*1000);
						
					// Nothing happens if the screen already went off during the delay.
					if (mPowerManager.isScreenOn()) {
						
						if("True".equals(home_yn)) {
							AutoWakeLock.executeHomeEvent(mContext);
						}
						
						if (wakeLock != null && wakeLock.isHeld()) {
							wakeLock.release();
						}
						
						// Locking needs an active device admin; without one, only the home event
						// and the view-cover finish run.
						if(mDPM.isAdminActive(mAdminName)) {
							// The patch preference picks a sequence of lockNow calls, pauses and
							// lock-screen toggles. Steps 2, 6, 7 and any unlisted value call
							// setRockScreenOff first and setRockScreenOn only if screenLock_OnOff
							// is "True". Steps 1, 3 and 5 choose on or off between two locks, and
							// step 4 locks only once. Delays range from 300 to 600 ms.
							if("1 Step".equals(patch)) {
								mDPM.lockNow();
								sleep(300);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}else {
									AutoWakeLock.setRockScreenOff(mContext);
								}
								mDPM.lockNow();
								
							}else if("2 Step".equals(patch)) {
								AutoWakeLock.setRockScreenOff(mContext);
								mDPM.lockNow();
								sleep(300);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}
								mDPM.lockNow();
								
							}else if("3 Step".equals(patch)) {
								mDPM.lockNow();
								sleep(500);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}else {
									AutoWakeLock.setRockScreenOff(mContext);
								}
								mDPM.lockNow();
								
							}else if("4 Step".equals(patch)) {
								
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}else {
									AutoWakeLock.setRockScreenOff(mContext);
								}
								sleep(400);
								mDPM.lockNow();
								
							}else if("5 Step".equals(patch)) {
								mDPM.lockNow();
								sleep(400);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}else {
									AutoWakeLock.setRockScreenOff(mContext);
								}
								mDPM.lockNow();
								
							}else if("6 Step".equals(patch)) {
								AutoWakeLock.setRockScreenOff(mContext);
								mDPM.lockNow();
								sleep(400);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}
								mDPM.lockNow();
								
							}else if("7 Step".equals(patch)) {
								AutoWakeLock.setRockScreenOff(mContext);
								mDPM.lockNow();
								sleep(500);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}
								mDPM.lockNow();
								
							}else {
								AutoWakeLock.setRockScreenOff(mContext);
								mDPM.lockNow();
								sleep(600);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setRockScreenOn(mContext);
								}
								mDPM.lockNow();
								
							}
							
							// The sound, vibration, Wi-Fi toggle and optimizer run only after a lock
							// that was attempted through the device admin.
							doIngAfterLock();
							KillOptimizerMethod();
							// Resets the shared tick count to its start value after a lock.
							tenSecondFlag = 1;
						}
						
						// With the view cover on, closes the recorded ServiceViewCover activity,
						// whether or not the admin lock ran.
						if("True".equals(viewCoverYn)) {
							if(ServiceViewCover.viewActivity != null) {
								ServiceViewCover.viewActivity.finish();
							}
						}
					}
					
				}
				
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Waits spinnerCoverTimingOn milliseconds, not multiplied by 1000 as the off delay is. If the
	 * screen is off, it acquires the wake lock to turn it on, plays the chosen sound, calls
	 * executeWifiToggle with "True" when enabled, and counts the wake for the popup schedule.
	 */
	public class ScreenOnWakeTimer extends Thread {
		public void run() {
			try {
				
				if(!interrupted()) {
					
					sleep(spinnerCoverTimingOn);
						
					if (!mPowerManager.isScreenOn()) {
						// Releasing first keeps acquire() from adding a second hold to the
						// reference-counted wake lock.
						if (wakeLock != null && wakeLock.isHeld()) {
							wakeLock.release();
						}
						wakeLock.acquire();
							
						// spinnerScreenSoundOn names the sound, and "No Use" or any unlisted value
						// plays nothing. The play arguments are full left and right volume,
						// priority 0, no loop and normal rate.
						if("Camera".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_camera, 1, 1, 0, 0, 1);
						}else if("Click".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_click, 1, 1, 0, 0, 1);
						}else if("Dororong".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_dororong, 1, 1, 0, 0, 1);
						}else if("Cow".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_cow, 1, 1, 0, 0, 1);
						}else if("Horse".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_horse, 1, 1, 0, 0, 1);
						}else if("Star".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_star, 1, 1, 0, 0, 1);
						}else if("Ready".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ready, 1, 1, 0, 0, 1);
						}else if("Gameover".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_gameover, 1, 1, 0, 0, 1);
						}else if("Ring_1".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1);
						}else if("Ring_2".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ring_2, 1, 1, 0, 0, 1);
						}
						
						if("True".equals(wifi_yn)) {
							AutoWakeLock.executeWifiToggle(mContext, "True");
						}
						
						try{
							
							cntBigAd++;
							AutoWakeLock.savePreferences(mContext, "cntBigAd", String.valueOf(cntBigAd));
							// Passes only on exact multiples of realCountingOfUserFixPopupCnt (20
							// or 50); the count keeps rising between passes.
							if(cntBigAd%realCountingOfUserFixPopupCnt==0) {
								if(realViewBigAd <=userFixPopupCnt) {
									Intent resultIntentPop = new Intent(mContext, PopupBigAd.class);
									resultIntentPop.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(resultIntentPop);
									
									realViewBigAd++;
									AutoWakeLock.savePreferences(mContext, "realViewBigAd", String.valueOf(realViewBigAd));
								}
							}
						}catch(Exception e) {
							e.printStackTrace();
						}
						
					}
				}
			} catch (Exception e) {
			}							
		}

	}
	
	/**
	 * Static so it can stop sensor events without an instance; it uses the listener and sensor
	 * saved in onCreate.
	 */
	public static void setUnRegisterListener() {
		try {
			sm.unregisterListener(sensorEventListener, proxSensor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Re-registers the proximity listener. With "ACTION_SCREEN_OFF" it first clears the portrait
	 * flag so the next event is dropped, and unregistering first leaves exactly one registration.
	 */
	public static void setRegisterListener(String actionFlag) {
		try {
			if("ACTION_SCREEN_OFF".equals(actionFlag)) {
				setOrientationPORTRAIT(false);
			}
			setUnRegisterListener();
			sm.registerListener(sensorEventListener, proxSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Instance getter for the static flag, so all instances see the same value.
	 */
	public boolean isOrientationPORTRAIT() {
		return orientationPORTRAIT;
	}

	public static void setOrientationPORTRAIT(boolean mOrientationPORTRAIT) {
		SensorOnService.orientationPORTRAIT = mOrientationPORTRAIT;
	}
	
	/**
	 * Gets the vibrator and creates a 10-stream SoundPool on the stream chosen by spinnerSoundKind
	 * (0 ring, 1 music, 2 notification, 3 system, anything else music). It then loads ten sounds
	 * and must run before any play call, because sound_pool is null until then.
	 */
	private void setJinSound() {
		try {
			
			vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			
			String soundKindPosition = AutoWakeLock.getPreferences(SensorOnService.this, "spinnerSoundKind");
			if("0".equals(soundKindPosition)) {				
				sound_pool = new SoundPool(10, AudioManager.STREAM_RING, 0);
			}else if("1".equals(soundKindPosition)) {
				sound_pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			}else if("2".equals(soundKindPosition)) {
				sound_pool = new SoundPool(10, AudioManager.STREAM_NOTIFICATION, 0);
			}else if("3".equals(soundKindPosition)) {
				sound_pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
			}else {
				sound_pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			}
			
			// Each load returns an ID stored in its field; loading is asynchronous, so a play
			// right after start-up can find the sound not yet ready.
			sound_camera = sound_pool.load(mContext, R.raw.camera , 1);
			sound_click = sound_pool.load(mContext, R.raw.click01 , 1);
			sound_dororong = sound_pool.load(mContext, R.raw.hangout , 1);
			sound_star = sound_pool.load(mContext, R.raw.star , 1);
			sound_horse = sound_pool.load(mContext, R.raw.horse , 1);
			sound_cow = sound_pool.load(mContext, R.raw.cow , 1);
			sound_ready = sound_pool.load(mContext, R.raw.ready , 1);
			sound_gameover = sound_pool.load(mContext, R.raw.gameover , 1);
			sound_ring_1 = sound_pool.load(mContext, R.raw.ring_one , 1);
			sound_ring_2 = sound_pool.load(mContext, R.raw.ring_two , 1);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void onDestroy() {
		// Saves the counters first, and gives each cleanup step its own try so one failure does
		// not skip the rest.
		try {
			
			try {
				AutoWakeLock.savePreferences(SensorOnService.this, "cntBigAd", String.valueOf(cntBigAd));
				AutoWakeLock.savePreferences(SensorOnService.this, "realViewBigAd", String.valueOf(realViewBigAd));
				AutoWakeLock.savePreferences(SensorOnService.this, "imsiCurrentDate", imsiCurrentDate);
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				sm.unregisterListener(sensorEventListener, proxSensor);
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				unRegisterReceiverCover();
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			try {

				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}
				
				// Cancels the seconds counter so its task does not fire after destroy.
				timerStop();
				
				// Removes the notification together with the foreground state.
				stopForeground(true);
				if(vib!=null) {
					vib = null;
				}
				if (sound_pool!=null) {
					// unload() takes the sound IDs returned by load()
					sound_pool.unload(sound_camera);
					sound_pool.unload(sound_click);
					sound_pool.unload(sound_dororong);
					sound_pool.unload(sound_cow);
					sound_pool.unload(sound_horse);
					sound_pool.unload(sound_star);
					sound_pool.unload(sound_ready);
					sound_pool.unload(sound_gameover);
					sound_pool.unload(sound_ring_1);
					sound_pool.unload(sound_ring_2);
					sound_pool.release();
					sound_pool = null;
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			// Only proximity events are handled, and only after the portrait flag is set; the
			// event that finds the flag false is dropped.
			if (isOrientationPORTRAIT()) {
				// Holds the service monitor while a reading swaps the delay threads, so two
				// readings never swap them at once.
				synchronized (this) {
					switch (event.sensor.getType()) {
						case Sensor.TYPE_PROXIMITY:
							runCloseScreenStart_PROXIMITY(event.values[0]);
							
							break;
					}
				}
			}else {
				setOrientationPORTRAIT(true);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Treats a zero reading as covered and any other value as uncovered. Uncovered starts the
	 * seconds counter, cancels a pending screen-off and, with screenOn_yn, restarts the screen-on
	 * delay. Covered does the reverse with screenOff_yn, unless a special app is on top.
	 */
	public void runCloseScreenStart_PROXIMITY(float xVal) throws Exception {
		if(xVal != 0 && xVal!=0.0000) {
			// timerStart first releases the wake lock through timerStop; interrupting a sleeping
			// thread makes it leave run without acting.
			timerStart();
			if(thread != null) {
				thread.interrupt();
				thread = null;
			}
			if("True".equals(screenOn_yn)) {
				if(wakeTimerThread != null) {
					wakeTimerThread.interrupt();
					wakeTimerThread = null;
				}
				wakeTimerThread = new ScreenOnWakeTimer();
				wakeTimerThread.start();
			}
		}else {
			
			// a registered special app in the foreground keeps the screen on
			if("True".equals(special_yn)) {
				// Returning here leaves any running timer, wake lock and delay threads untouched.
				if(getTopPkgYn()) {
					return;
				}
			}
			
			// timerStop also releases the wake lock, so the screen can time out on its own even
			// when screenOff_yn is not "True".
			timerStop();
			if(wakeTimerThread != null) {
				wakeTimerThread.interrupt();
				wakeTimerThread = null;
			}
			
			if("True".equals(screenOff_yn)) {
				if(thread != null) {
					thread.interrupt();
					thread = null;
				}
				thread = new ScreenOnOffSleepTimer();
				thread.start();
			}
		}
	}

	/**
	 * Accuracy changes need no handling; only the reading in onSensorChanged is used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Plays spinnerScreenSound, vibrates for jindongVal milliseconds when jinDong_yn is "True",
	 * and calls executeWifiToggle with "False" when wifi_yn is "True".
	 */
	private void doIngAfterLock() {
		try {
			
			if("Camera".equals(spinnerScreenSound)) {
				sound_pool.play(sound_camera, 1, 1, 0, 0, 1);
			}else if("Click".equals(spinnerScreenSound)) {
				sound_pool.play(sound_click, 1, 1, 0, 0, 1);
			}else if("Dororong".equals(spinnerScreenSound)) {
				sound_pool.play(sound_dororong, 1, 1, 0, 0, 1);
			}else if("Cow".equals(spinnerScreenSound)) {
				sound_pool.play(sound_cow, 1, 1, 0, 0, 1);
			}else if("Horse".equals(spinnerScreenSound)) {
				sound_pool.play(sound_horse, 1, 1, 0, 0, 1);
			}else if("Star".equals(spinnerScreenSound)) {
				sound_pool.play(sound_star, 1, 1, 0, 0, 1);
			}else if("Ready".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ready, 1, 1, 0, 0, 1);
			}else if("Gameover".equals(spinnerScreenSound)) {
				sound_pool.play(sound_gameover, 1, 1, 0, 0, 1);
			}else if("Ring_1".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ring_1, 1, 1, 0, 0, 1);
			}else if("Ring_2".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ring_2, 1, 1, 0, 0, 1);
			}
			
			if("True".equals(jinDong_yn)) {
				vib.vibrate(jindongVal);
			}
			if("True".equals(wifi_yn)) {
				AutoWakeLock.executeWifiToggle(mContext, "False");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 시간 측정.*/
	private void timerStart() {
		// Starts from a clean state: timerStop cancels any earlier timer and releases the wake
		// lock, and then the count starts again at 1.
		try {
			timerStop();
			tenSecondFlag = 1;
			// Read as milliseconds, since UpdateTimerTask divides it by 1000 to get a number of
			// ticks.
			SCREEN_OFF_TIMEOUT = AutoWakeLock.getScreenOffTimeout(mContext);
			task = new UpdateTimerTask();
			timer = new Timer();
			// The first run comes after 1 ms and then once per second; each run is one tick.
			timer.schedule(task, 1, 1000);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from inside UpdateTimerTask too, where cancelling the running timer stops later runs
	 * after the current one finishes.
	 */
	private void timerStop() {
		try {

			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			
			if(timer != null) {
				timer.cancel();
				timer = null;
			}if(task != null) {
				task.cancel();
				task = null;
			} 
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When tenSecondFlag reaches SCREEN_OFF_TIMEOUT/1000, releases the wake lock and stops itself.
	 * Example with 30000: timerStart sets 1, and run k (counting from 0) sees k+1, so the release
	 * happens on run 29, about 29 s after the start. A timeout under 1000 gives 0 and releases on
	 * the first run.
	 */
	class UpdateTimerTask extends TimerTask{
		public void run() {
			try {
				if(tenSecondFlag >= SCREEN_OFF_TIMEOUT/1000) {
					if (wakeLock != null && wakeLock.isHeld()) {
						wakeLock.release();
					}
					timerStop();
					tenSecondFlag = 0;
				}
				tenSecondFlag++;
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Kills other running processes after a lock, by serviceOptimizer level: "1" kills every
	 * process, "2" those mapped to a non-system app or with background importance, and "3" only
	 * non-system apps. Processes whose <name>_WhiteList preference is "WhiteList" and this app's
	 * own process name are skipped, and any other level, such as "No Use", does nothing.
	 */
	private void KillOptimizerMethod()  {
		try {
			 
			ActivityManager activitymanager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activitymanager.getRunningAppProcesses();
			List<ApplicationInfo> packs = getPackageManager().getInstalledApplications(PackageManager.GET_ACTIVITIES);
			// Keyed by package name but looked up by process name below, so a process whose name
			// differs from its package gets null.
			Map<String, ApplicationInfo> pidMap = new TreeMap<String, ApplicationInfo>();
			
			for(ApplicationInfo app : packs) {
				pidMap.put(app.packageName, app);
			}
			
			if("1".equals(serviceOptimizer)) {
				for (ActivityManager.RunningAppProcessInfo rapi : appProcessInfo) {
					if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext, rapi.processName + "_WhiteList"))) {
						if(!rapi.processName.equals("com.renratro.sensornearcover")) {
							// Three calls per process: killBackgroundProcesses by name,
							// killProcess by pid, and restartPackage by name.
							activitymanager.killBackgroundProcesses(rapi.processName);
							android.os.Process.killProcess(rapi.pid);
							activitymanager.restartPackage(rapi.processName);
						}
					}
				}
			}else if("2".equals(serviceOptimizer)) {
				for (ActivityManager.RunningAppProcessInfo rapi : appProcessInfo) {
					ApplicationInfo appL = pidMap.get(rapi.processName);
					// Grouped as (known app and not system) or background. FLAG_SYSTEM is bit 0,
					// so the masked value is 1 only for system apps. Because of the ||, background
					// processes pass even when no app matches.
					if(appL != null && ((appL.flags & ApplicationInfo.FLAG_SYSTEM) != 1) || (rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)) {
						if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext, rapi.processName + "_WhiteList"))) {
							if(!rapi.processName.equals("com.renratro.sensornearcover")) {
								activitymanager.killBackgroundProcesses(rapi.processName);
								android.os.Process.killProcess(rapi.pid);
								activitymanager.restartPackage(rapi.processName);
							}
						}
					}
				}
			}else if("3".equals(serviceOptimizer)) {
				for (ActivityManager.RunningAppProcessInfo rapi : appProcessInfo) {
					ApplicationInfo appL = pidMap.get(rapi.processName);
					if(appL != null && (appL.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
						if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext, rapi.processName + "_WhiteList"))) {
							if(!rapi.processName.equals("com.renratro.sensornearcover")) {
								activitymanager.killBackgroundProcesses(rapi.processName);
								android.os.Process.killProcess(rapi.pid);
								activitymanager.restartPackage(rapi.processName);
							}
						}
					}
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// 잠금전 special app 처리: 최상위 앱이 Special App 인지 확인.
	private boolean getTopPkgYn() {

		// Below API 21 it reads the top task; from 21 on it scans running processes.
		if (Build.VERSION.SDK_INT < 21) {
            return getPreLollipop();
        }else {
        	return getLollipop();
        }
		
	}
	
	/**
	 * True when the package of the top activity in the most recent task has the preference value
	 * "Special App"; an empty task list or any other failure gives false.
	 */
	private boolean getPreLollipop() {
		try {
			ActivityManager.RunningTaskInfo currentTask = activityManager().getRunningTasks(1).get(0);
			ComponentName currentActivity = currentTask.topActivity;
			System.out.println("->"+currentActivity.getPackageName());
			if("Special App".equals(AutoWakeLock.getPreferences(mContext, currentActivity.getPackageName()))) {
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			return false;
        }
	}
	
	/**
	 * Reads the non-public processState field by reflection and returns true for the first
	 * foreground process with an unknown reason code, processState 2, and a package marked
	 * "Special App". A missing field or any other failure gives false.
	 */
	private boolean getLollipop() {
		try {
			Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
					int state = processStateField.getInt(process);
					if (state == 2) {
						for (int i = 0; i < process.pkgList.length; i++) {
							if("Special App".equals(AutoWakeLock.getPreferences(mContext, process.pkgList[i]))) {
								return true;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Fetched from the application context on each call rather than cached.
	 */
	private ActivityManager activityManager() {
		return (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
}
