/*
 * Handles system and app broadcasts by starting or stopping the sensor service, starting the
 * orientation service, registering the phone-state listener, or re-arming the daily sleep and wake
 * alarms after boot. Each branch reads saved preferences through AutoWakeLock, where a feature is
 * on only when its stored value is the string "True". Sensor start and stop send a "command" extra
 * to SensorOnService and also call its static register or unregister method directly. Boot
 * re-schedules the alarms from stored hour and minute, since AlarmManager alarms do not survive a
 * reboot.
 */
package com.renratro.sensornearcover.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renratro.sensornearcover.AlarmReceiverAwake;
import com.renratro.sensornearcover.AlarmReceiverSleep;
import com.renratro.sensornearcover.R;
import com.renratro.sensornearcover.service.OrientLockerService;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import java.util.Calendar;

public class BroadCastRcvrCover extends BroadcastReceiver {

	/**
	 * OnReceive 이벤트발생
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Any exception, such as a null action or a stored hour that is not a number, is caught
		// and printed, so the broadcast ends without further work.
		try {
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) { //재부팅 엑션시 진행(부팅후 실행)
				// The sensor service starts at boot only when both the master switch and
				// coverMainYn are "True"; a missing value fails the equals check and leaves it
				// off.
				if("True".equals(AutoWakeLock.getPreferences(context, "system_onOff"))){
					if("True".equals(AutoWakeLock.getPreferences(context, "coverMainYn"))){
						ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
						Intent intentService = new Intent();
						intentService.setComponent(cn);
						context.startService(intentService);
					}
				}
					
				if("True".equals(AutoWakeLock.getPreferences(context, "pickerTimerStop_yn"))){ //취침시간에 자동으로 끄기
					String pickerTimerStop_int_hour_value = AutoWakeLock.getPreferences(context, "pickerTimerStop_int_hour_value");  //시
					String pickerTimerStop_int_min_value = AutoWakeLock.getPreferences(context, "pickerTimerStop_int_min_value");    //분
					// A missing or empty hour or minute becomes "0", so an enabled timer with no
					// saved time is scheduled for 00:00.
					if(pickerTimerStop_int_hour_value == null || "".equals(pickerTimerStop_int_hour_value)) pickerTimerStop_int_hour_value = "0";
					if(pickerTimerStop_int_min_value == null || "".equals(pickerTimerStop_int_min_value)) pickerTimerStop_int_min_value = "0";
					updateDisplayAlarmSetting(context, 1, Integer.parseInt(pickerTimerStop_int_hour_value), Integer.parseInt(pickerTimerStop_int_min_value)); //sleep		    		
				}					
				if("True".equals(AutoWakeLock.getPreferences(context, "pickerTimerStart_yn"))){ //취침시간이후 자동으로 켜기
					String pickerTimerStart_int_hour_value = AutoWakeLock.getPreferences(context, "pickerTimerStart_int_hour_value");      //시
					String pickerTimerStart_int_min_value = AutoWakeLock.getPreferences(context, "pickerTimerStart_int_min_value");    //분
					if(pickerTimerStart_int_hour_value == null || "".equals(pickerTimerStart_int_hour_value)) pickerTimerStart_int_hour_value = "0";
					if(pickerTimerStart_int_min_value == null || "".equals(pickerTimerStart_int_min_value)) pickerTimerStart_int_min_value = "0";
					updateDisplayAlarmSetting(context, 2, Integer.parseInt(pickerTimerStart_int_hour_value), Integer.parseInt(pickerTimerStart_int_min_value)); //wake
				}
			} else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
				// The phone-state listener is registered on each phone-state broadcast while
				// coverMainYn is "True"; exceptions from it are caught here and do not reach the
				// outer handler.
				if("True".equals(AutoWakeLock.getPreferences(context, "coverMainYn"))){
					PhoneState ps;
					try{
						ps = PhoneState.getInstance(context);
						ps.registListener();
					}catch(Exception e)
					{
					}
				}
				
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON )) {  //orientation
				if("True".equals(AutoWakeLock.getPreferences(context, "coverMainYn"))){
					// Any stored ROTATION other than the empty string passes, including a null
					// result, so the orientation service starts on screen-on whenever the cover
					// and SERVICE flags are both "True".
					if(!"".equals(AutoWakeLock.getPreferences(context, "ROTATION"))){  //세로,가로고정 여부
						if("True".equals(AutoWakeLock.getPreferences(context, "SERVICE"))){
							Intent myIntent = new Intent(context, OrientLockerService.class);
							myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							myIntent.putExtra("command", "ACTION_SCREEN_ON");
							context.startService(myIntent);
						}
					}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF )) {
				// 화면 꺼짐은 처리하지 않음
			} else if (intent.getAction().equals("android.intent.action.cover.StopSensor")) {
				ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
				Intent intentService = new Intent();
				intentService.putExtra("command", "StopSensor");
				intentService.setComponent(cn);
				context.startService(intentService);
				// Besides the command delivered to the service, the listener is unregistered
				// directly through the static method.
				SensorOnService.setUnRegisterListener();
				
				Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_sensor_cancel), Toast.LENGTH_SHORT).show();
		    	
			} else if (intent.getAction().equals("android.intent.action.cover.StartSensor")) {
				ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
				Intent intentService = new Intent();
				intentService.putExtra("command", "StartSensor");
				intentService.setComponent(cn);
				context.startService(intentService);
				SensorOnService.setRegisterListener("");
				Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_sensor_start), Toast.LENGTH_SHORT).show();

			} else if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {  //orientation
				Intent myIntent = new Intent(context, OrientLockerService.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myIntent.putExtra("command", "ACTION_USER_PRESENT");
				context.startService(myIntent);
			} else if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
				// State 0 (unplugged) restarts the sensor and 1 (plugged in) stops it; a missing
				// extra gives -1 and falls to default, changing nothing.
				int state = intent.getIntExtra("state", -1);  //0:headsetout,  1 headset in
				ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
				Intent intentService = new Intent();
				switch (state) {
				case 0:
					intentService.putExtra("command", "StartSensor");
					intentService.setComponent(cn);
					context.startService(intentService);
					SensorOnService.setRegisterListener("");
					break;
				case 1:
					intentService.putExtra("command", "StopSensor");
					intentService.setComponent(cn);
					context.startService(intentService);
					SensorOnService.setUnRegisterListener();
					break;
				default:
					break;
				}
			} else if (intent.getAction().equals("android.intent.action.BATTERY_LOW")) {  
				ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
				Intent intentService = new Intent();
				intentService.putExtra("command", "StopSensor");
				intentService.setComponent(cn);
				context.startService(intentService);
				SensorOnService.setUnRegisterListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}//end onreceive

	
	/**
	 * Schedules a daily repeating RTC_WAKEUP alarm at mHour:mMinute, aimed at the sleep receiver
	 * for timerFlag 1 or the wake receiver for 2; any other flag schedules nothing.
	 */
	private void updateDisplayAlarmSetting(Context context, int timerFlag, int mHour, int mMinute) throws Exception{
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    calendar.set(Calendar.HOUR_OF_DAY, mHour);
	    calendar.set(Calendar.MINUTE, mMinute);
	    // Adding zero seconds changes nothing, so seconds and milliseconds keep the current time's
	    // values: at 14:30:42 a 23:00 target becomes 23:00:42.
	    calendar.add(Calendar.SECOND, 0);
	    
	    long sendTimeMillis;
	    // If the target has already passed today it moves one day ahead: at 23:10 a 22:00 target
	    // fires tomorrow at 22:00.
	    if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
	    	sendTimeMillis = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
	    } else {
	    	sendTimeMillis = calendar.getTimeInMillis();
	    }
	    
	    PendingIntent sender;
	    if(timerFlag == 1){ //sleep
	    	// Both alarms use request code 0 but target different receiver classes, so their
	    	// PendingIntents differ and neither replaces the other; scheduling the same flag again
	    	// replaces that flag's earlier alarm.
	    	sender = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiverSleep.class), 0);    		
    		mgr.setRepeating(AlarmManager.RTC_WAKEUP, sendTimeMillis, AlarmManager.INTERVAL_DAY, sender);            
	    } else if(timerFlag == 2){ //wake
	    	sender = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiverAwake.class), 0);     		
    		mgr.setRepeating(AlarmManager.RTC_WAKEUP, sendTimeMillis, AlarmManager.INTERVAL_DAY, sender);            
	    }

	}
	
	
}
