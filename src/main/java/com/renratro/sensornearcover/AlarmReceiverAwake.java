/*
 * Starts SensorOnService on an alarm broadcast, but only while this app's device admin is active
 * and "coverMainYn" reads "False". It then records "True", so a repeated broadcast does nothing.
 */
package com.renratro.sensornearcover;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

public class AlarmReceiverAwake extends BroadcastReceiver{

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
				// An unset preference is not "False", so nothing starts until the flag has been
				// written once.
				if("False".equals(AutoWakeLock.getPreferences(context,"coverMainYn"))){
					// Explicit component in this app's own package, started by class name.
					ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());
					Intent intentService = new Intent();
					intentService.setComponent(cn);
					context.startService(intentService);					
					
					AutoWakeLock.savePreferences(context, "coverMainYn", "True");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
