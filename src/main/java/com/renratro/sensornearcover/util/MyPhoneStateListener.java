/*
 * Reacts to phone call state changes by starting or stopping extra call features according to
 * stored preferences. Each callback re-reads the flags, and when RINGING arrives it can start a
 * ShakeSensor, pause the SensorOnService listener, open the CallWaitPopup screen after a delay and
 * start a Flash timer. IDLE and OFFHOOK undo these steps. IDLE also re-registers the screen-off
 * listener and rejects the call through an open popup. The ShakeSensor and Flash objects live in
 * fields between callbacks, so a feature started on RINGING can be stopped on a later state
 * change.
 */
package com.renratro.sensornearcover.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.renratro.sensornearcover.CallWaitPopup;
import com.renratro.sensornearcover.R;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

public class MyPhoneStateListener extends PhoneStateListener {
	private final Context mContext;
	private static MyPhoneStateListener listener = null;
	private ShakeSensor shakeSensor;
	private Flash flash;
	/**
	 * Lazily created shared instance; the Context passed on the first call is kept, and contexts
	 * passed later are ignored.
	 */
	public static MyPhoneStateListener getInstance(Context context) {
		if (listener == null) {
			listener = new MyPhoneStateListener(context);
		}
		return listener;
	}

	private MyPhoneStateListener(Context context) {
		mContext = context;
	}

	/**
	 * A new ShakeSensor is built on each RINGING so its shake count and saved ringer mode start
	 * fresh; the threshold must be set before sensorStart registers the listeners.
	 */
	private void sensorStart(boolean shakeFlag, boolean muteFlag) throws Exception{
		shakeSensor = new ShakeSensor(mContext,shakeFlag,muteFlag);
		shakeSensor.setShakeThreshold(AutoWakeLock.getPreferences(mContext, "shake_call_int_value"));
		shakeSensor.sensorStart();
	}
	private void sensorStop() throws Exception{
		if(shakeSensor != null){
			shakeSensor.sensorStop();
			// Clearing the field makes a second stop, for example IDLE after OFFHOOK, do nothing.
			shakeSensor = null;
		}
	}

	@Override
	public void onCallStateChanged(int state, final String incomingNumber) {
		try {
			 // Preferences are read on every state change, so changed settings apply from the next
			 // call event; a flag counts as on only when it equals the exact string "True".
			 final String coverMainYn = AutoWakeLock.getPreferences(mContext, "coverMainYn");
			 final String shake_call_yn = AutoWakeLock.getPreferences(mContext, "shake_call_yn");
			 final String phone_upper_call_mute_yn = AutoWakeLock.getPreferences(mContext, "phone_upper_call_mute_yn");
			 final String call_yn = AutoWakeLock.getPreferences(mContext,"call_yn");
			 final String flipCoverCallScreenYn = AutoWakeLock.getPreferences(mContext,"flipCoverCallScreenYn");
			 final String phone_call_flash_yn = AutoWakeLock.getPreferences(mContext,"phone_call_flash_yn");

				// The Flash is created only while its feature is enabled and is kept until IDLE or
				// OFFHOOK stops it and clears the field.
				if("True".equals(phone_call_flash_yn)){
					if(flash == null){
						flash = new Flash(mContext);
					}
				}
			 
			switch (state) {
			// Call ended or no call: stop the sensors, restore the screen-off listener and close
			// any waiting popup.
			case TelephonyManager.CALL_STATE_IDLE:
				 if("True".equals(coverMainYn)){
					 if("True".equals(shake_call_yn) || "True".equals(phone_upper_call_mute_yn ) ){
						 sensorStop();
					 }
				 }
				if ("True".equals(call_yn) && "True".equals(coverMainYn)) {
					SensorOnService.setRegisterListener("ACTION_SCREEN_OFF");
				}
				if(CallWaitPopup.mActivity != null){
					CallWaitPopup.rejectCall();
				}
				if ("True".equals(phone_call_flash_yn) && "True".equals(coverMainYn)) {
					flash.flashTimerStop();
					flash = null;
				}
				break;
			// Incoming call: the mute flag turns on face-down silencing and the shake flag turns
			// on shake-to-answer, and both are passed to one sensor instance.
			case TelephonyManager.CALL_STATE_RINGING:
				if ("True".equals(coverMainYn)) {
					if ("True".equals(shake_call_yn)
							|| "True".equals(phone_upper_call_mute_yn)) {
						boolean shakeFlag = false;
						boolean muteFlag = false;

						if ("True".equals(phone_upper_call_mute_yn)) {
							muteFlag = true;
						}
						if ("True".equals(shake_call_yn)) {
							Toast.makeText(mContext,mContext.getString(R.string.threetab_shake_call_toast_summary),Toast.LENGTH_LONG).show();
							shakeFlag = true;
						}
						sensorStart(shakeFlag,muteFlag);
					}
				}
				if ("True".equals(call_yn) && "True".equals(coverMainYn)) {
					SensorOnService.setUnRegisterListener();
				}
				if("True".equals(flipCoverCallScreenYn) && "True".equals(coverMainYn)){
					// The Handler posts to the Looper of the thread running this callback, so the
					// popup opens 700 ms after the ringing state is reported.
					Handler callActionHandler = new Handler();
					Runnable runRingActivity = new Runnable() {
						@Override
						public void run()
						{
							Intent myIntent = new Intent(mContext, CallWaitPopup.class);
							// NEW_TASK is needed because mContext may not be an Activity;
							// CLEAR_TOP and SINGLE_TOP reuse a CallWaitPopup already on top
							// instead of stacking another.
							myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							myIntent.putExtra("incomingNumber", incomingNumber);
							mContext.startActivity(myIntent);
						}
					};
					callActionHandler.postDelayed(runRingActivity, 700);
				}
				if ("True".equals(phone_call_flash_yn) && "True".equals(coverMainYn)) {
					flash.flashTimerStart();
				}
				break;
			// Call answered: stop the sensors and flash but keep the SensorOnService listener
			// unregistered.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				 if("True".equals(coverMainYn)){
					 if("True".equals(shake_call_yn) || "True".equals(phone_upper_call_mute_yn ) ){
						 sensorStop();
					 }
				 }
				if ("True".equals(call_yn) && "True".equals(coverMainYn)) {
					SensorOnService.setUnRegisterListener();
				}
				if ("True".equals(phone_call_flash_yn) && "True".equals(coverMainYn)) {
					flash.flashTimerStop();
					flash = null;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
