/*
 * Registers the shared MyPhoneStateListener for call-state events once per PhoneState instance,
 * and the isRegist flag blocks repeated registration.
 */
package com.renratro.sensornearcover.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneState  {
	private final Context mContext;
	private static PhoneState phoneState = null;
	private boolean isRegist = false;
	
	public static PhoneState getInstance(Context context) {
		if (phoneState == null) {
			phoneState = new PhoneState(context);
		}
		return phoneState;
	}

	private PhoneState(Context context){
		mContext = context;
	}
	
	public void registListener() throws Exception{
		if (!isRegist) {
			TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			MyPhoneStateListener customPhoneListener = MyPhoneStateListener.getInstance(mContext);
			// LISTEN_NONE first clears any earlier subscription of this same listener, and then
			// call-state events are requested.
			telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
			telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			isRegist = true;
		}
		
	}
}
