/*
 * Stops SensorOnService on an alarm broadcast when this app's device admin is active and
 * "coverMainYn" reads "True", turning the flag off first.
 */
package com.renratro.sensornearcover;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

public class AlarmReceiverSleep extends BroadcastReceiver{

	@SuppressWarnings("unused")
	private DevicePolicyManager mDPM;
	@SuppressWarnings("unused")
	private ComponentName mAdminName;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			mDPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			mAdminName = new ComponentName(context, InitIntent.MyAdmin.class);			
			if(mDPM.isAdminActive(mAdminName)) {
				if("True".equals(AutoWakeLock.getPreferences(context,"coverMainYn"))){
					// Clearing the flag first lets AlarmReceiverAwake start the service again on
					// its next broadcast, and the flag stays cleared even if stopService throws.
					AutoWakeLock.savePreferences(context, "coverMainYn", "False");

					ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());
					Intent intentService = new Intent();
					intentService.setComponent(cn);
					context.stopService(intentService);					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
